/*
 * Renders a list of stages for one event, each with a title, an optional time and a dot, joined by
 * connecting lines. Stages with status 1 are highlighted with an orange dot and white text, while
 * all others use a grey dot and grey text. The last stage has no line after it and hides its time.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class ScheduleSelectAdapter extends BaseQuickAdapter<SeriesEventBean.TimeListBean, BaseViewHolder> {


    /**
     * These fields are reassigned at the start of every bindTime and hold only the views of the
     * row currently being bound.
     */
    private ImageView dotView;
    private TextView stateView;
    private NumberTextView timeView;
    private View lineView;
    /**
     * Month-day hour-minute pattern used for the stage times.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ScheduleSelectAdapter() {
        super(R.layout.item_rv_schedule_select);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SeriesEventBean.TimeListBean timeListBean) {
        bindTime(baseViewHolder, timeListBean);
    }

    protected void bindTime(BaseViewHolder helper, SeriesEventBean.TimeListBean timeListBean) {

        dotView = helper.getView(R.id.iv_dot);
        stateView = helper.getView(R.id.tv_state);
        timeView = helper.getView(R.id.tv_time);
        lineView = helper.getView(R.id.v_line);

        // 渲染状态标题
        stateView.setText(timeListBean.getTitle());

        // 渲染时间
        if (timeListBean.getTime() != 0) {
            Date date = new Date(timeListBean.getTime() * 1000);
            String timeStr = timeFormat.format(date);
            timeView.setText(timeStr);
        } else {
            timeView.setText("");
        }

        // 最后一项隐藏连接线和时间
        List<SeriesEventBean.TimeListBean> data = (ArrayList<SeriesEventBean.TimeListBean>) getData();
        int position = helper.getAdapterPosition();

        // The last row hides both its line and its time view, even when the time text was set
        // above.
        if (data.size() - 1 == position) {
            lineView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }

        // 变色条件
        if (timeListBean.getStatus() == 1) {
            Glide.with(mContext).load(Integer.valueOf(R.drawable.shape_oval_rad_ff8420)).into(dotView);
            stateView.setTextColor(mContext.getResources().getColor(R.color.white));
            timeView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            Glide.with(mContext).load(Integer.valueOf(R.drawable.shape_oval_4b4b61)).into(dotView);
            stateView.setTextColor(mContext.getResources().getColor(R.color.color_4b4b61));
            timeView.setTextColor(mContext.getResources().getColor(R.color.color_4b4b61));
        }
    }
}
