/*
 * Binds a selectable report reason row: the reason name, an optional description in parentheses,
 * and a checkbox icon that reflects the checked state.
 */
package tv.telnevia.vs.team.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ReportReasonBean;

public class ProfileReportAdapter extends BaseQuickAdapter {

    public ProfileReportAdapter() {
        super(R.layout.item_profile_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertReason(helper, (ReportReasonBean) item);
    }

    protected void convertReason(BaseViewHolder helper, ReportReasonBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        String reason = item.getReasonName();
        // Without a description the name is shown plain. Otherwise SpanUtils builds one spanned
        // text in which the grey colour applies only to the last appended part, the parenthesised
        // description.
        if(TextUtils.isEmpty(item.getDesc())){
            tvName.setText(reason);
        }else {
            SpanUtils.with(tvName)
                    .append(reason)
                    .append("（" + item.getDesc() + "）")
                    .setForegroundColor(ColorUtils.string2Int("#9CA0BA"))
                    .create();
        }
        // The icon is set on every bind, so a recycled row never keeps another reason's check
        // state.
        ivCheck.setImageResource(item.isChecked()?R.drawable.ic_checkbox_selected:R.drawable.ic_checkbox_unselect);
    }
}
