/*
 * Draws a horizontal timeline of series events, each with a prize, an optional start date and
 * time, a status icon, and a line connecting it to the next event. The line's width is derived
 * from the screen width and the number of events. The selected row shows a mark. selectedPosition
 * starts at -1 and is set either by the first "now" event bound while enabled is true, or by
 * setScheduleType while enabled is true, which then rebinds every row.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class ScheduleAdapter extends BaseScheduleAdapter<SeriesEventBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected yet, which lets the first "now" event claim the selection
     * during binding.
     */
    private int selectedPosition = -1;
    /**
     * These view fields hold the views of the row most recently bound. bindEvent reassigns them at
     * its start, so they are only meaningful within a single bind.
     */
    private NumberTextView prizeView;
    private ImageView iconView;
    private NumberTextView dateView;
    private NumberTextView minuteView;
    private View lineView;
    private ImageView selectView;
    private float screenWidth;
    /**
     * Start times are formatted with these two patterns into a month-day string and an hour-minute
     * string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public ScheduleAdapter() {
        super(R.layout.item_rv_schedule_detail);
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SeriesEventBean eventBean) {
        bindEvent(baseViewHolder, eventBean);
    }

    protected void bindEvent(BaseViewHolder helper, SeriesEventBean eventBean) {

        prizeView = helper.getView(R.id.tv_prize);
        iconView = helper.getView(R.id.iv_icon);
        dateView = helper.getView(R.id.tv_date);
        minuteView = helper.getView(R.id.tv_minute);
        lineView = helper.getView(R.id.v_line);
        selectView = helper.getView(R.id.iv_select);

        // 填充赛事奖品
        prizeView.setText(eventBean.getPrize());

        // 赛程时间
        if (eventBean.getStartTime() == 0) {
            // A start time of 0 means there is no schedule time, so both time views are hidden and
            // take no space.
            dateView.setVisibility(View.GONE);
            minuteView.setVisibility(View.GONE);
        } else {
            // 设置日期 月份日期
            dateView.setVisibility(View.VISIBLE);
            // 设置赛程时间 小时分钟
            minuteView.setVisibility(View.VISIBLE);
            // Start times are in seconds, so they are multiplied by 1000 for Date's millisecond
            // constructor.
            Date date = new Date(eventBean.getStartTime() * 1000);
            String dateStr = dateFormat.format(date);
            String timeStr = timeFormat.format(date);
            dateView.setText(dateStr);
            minuteView.setText(timeStr);
        }

        // selfStatus 2现在;3未开始;其他已完成
        List<SeriesEventBean> data = (ArrayList<SeriesEventBean>) getData();
        int position = helper.getAdapterPosition();

        // With a single event, the line, colors and icon are left untouched, and only the
        // selection mark below is applied.
        if (data.size() > 1) {

            // 设置是否显示赛程之间连接线
            if (data.size() - 1 == position) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            // 设置赛程之间连接线的长度
            int size = data.size();
            // Each event takes 46 units of width and 48 more are reserved; the remainder is split
            // across the gaps between events. For example, with a screen width of 360 and 3
            // events, (360 - 48 - 138) / 2 = 87, which is converted as dip. Lists of five or more
            // events all use the five-event spacing.
            switch (size) {
                case 2:
                    float length2 = screenWidth - 48 - 92;
                    lineView.getLayoutParams().width = DensityUtils.dipToPx(mContext, length2);
                    break;
                case 3:
                    float length3 = screenWidth - 48 - 138;
                    lineView.getLayoutParams().width = DensityUtils.dipToPx(mContext, length3 / 2);
                    break;
                case 4:
                    float length4 = screenWidth - 48 - 184;
                    lineView.getLayoutParams().width = DensityUtils.dipToPx(mContext, length4 / 3);
                    break;
                default:
                    float length5 = screenWidth - 48 - 230;
                    lineView.getLayoutParams().width = DensityUtils.dipToPx(mContext, length5 / 4);
                    break;
            }

            int selfStatus = eventBean.getSelfStatus();

            switch (selfStatus) {
                case 2: // 现在
                    // Only the first "now" row bound while enabled takes the selection; later ones
                    // find selectedPosition is no longer -1 and leave it.
                    if (enabled && selectedPosition == -1) {
                        selectedPosition = position;
                    }
                    prizeView.setTextColor(mContext.getResources().getColor(R.color.white));
                    dateView.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                    minuteView.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
                    Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_schedule_now)).into(iconView);
                    lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_3b3b49));
                    break;
                case 3: // 未开始
                    prizeView.setTextColor(mContext.getResources().getColor(R.color.color_57596c));
                    dateView.setTextColor(mContext.getResources().getColor(R.color.color_57596c));
                    minuteView.setTextColor(mContext.getResources().getColor(R.color.color_57596c));
                    Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_schedule_coming)).into(iconView);
                    lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_3b3b49));
                    break;
                default: // 已完成
                    prizeView.setTextColor(mContext.getResources().getColor(R.color.color_57596c));
                    dateView.setTextColor(mContext.getResources().getColor(R.color.color_57596c));
                    // 最后一轮且为单场时显示当前图标，否则显示完成图标
                    if (data.size() - 1 == position && eventBean.getSingle() == 1) {
                        Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_schedule_now)).into(iconView);
                    } else {
                        Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_schedule_complete)).into(iconView);
                    }
                    minuteView.setTextColor(mContext.getResources().getColor(R.color.color_57596c));
                    // Lines after finished events are orange, while lines after current or
                    // upcoming events stay grey.
                    lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff8420));
                    break;
            }
        }

        // 标记选中
        selectView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }



    @Override
    public void setScheduleType(int scheduleType) {
        // While the adapter is disabled, the call is ignored and the current selection stays.
        if (enabled == false) {
            return;
        }
        // The value is stored as an adapter position. notifyDataSetChanged rebinds every row, so
        // the old mark hides and the new one shows.
        selectedPosition = scheduleType;
        notifyDataSetChanged();
    }


    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
