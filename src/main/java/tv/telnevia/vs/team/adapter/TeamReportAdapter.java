/*
 * Binds a team report row: the bean's name is split into parts and styled through SpanUtils, and
 * the check icon is chosen from the bean's checked flag.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamReportBean;

public class TeamReportAdapter extends BaseQuickAdapter<TeamReportBean, BaseViewHolder> {
    public TeamReportAdapter() {
        super(R.layout.item_team_report);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamReportBean bean) {
        bindItem(holder, bean);
    }

    protected void bindItem(BaseViewHolder holder, TeamReportBean bean) {
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        // The split must yield at least two parts, because split[0] and split[1] are read without
        // a length check; a shorter result throws ArrayIndexOutOfBoundsException, and a null name
        // throws before that.
        String[] split = bean.getName().split("");
        // In SpanUtils a style call applies to the text appended just before it, so only the
        // second part gets the foreground color and the first keeps the view's own color.
        SpanUtils.with(tvName)
                .append(split[0])
                .append("" + split[1])
                .setForegroundColor(ColorUtils.string2Int(""))
                .create();
        ivCheck.setImageResource(bean.isChecked() ? R.drawable.ic_selected : R.drawable.ic_unselected);
    }
}
