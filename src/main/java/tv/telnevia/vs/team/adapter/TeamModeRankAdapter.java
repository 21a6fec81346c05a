/*
 * Shows one row per ranked team with logo, name, rank, level icon and an optional description,
 * plus a collapsible nested list of the team's players. Each recycled row creates its nested
 * TeamRankInnerAdapter and layout manager once, then refills the data on every bind. The arrow
 * view's tag holds the open state, and every bind resets it to collapsed. Report taps inside the
 * nested list go to the OnReportListener together with that inner adapter, so the host can update
 * the right nested list.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.data.UserRankItem;
import tv.telnevia.vs.team.common.TeamConstants;

public class TeamModeRankAdapter extends BaseQuickAdapter<TeamRankBean, BaseViewHolder> {
    private OnReportListener reportListener;

    public TeamModeRankAdapter() {
        super(R.layout.item_team_mode_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamRankBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, TeamRankBean item) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_rank = holder.getView(R.id.tv_rank);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        ImageView iv_expand = holder.getView(R.id.iv_expand);
        ImageView iv_report = holder.getView(R.id.iv_report);
        View v_line = holder.getView(R.id.v_line);
        RecyclerView recycler_view = holder.getView(R.id.recycler_view);

        ImageLoader2.load(mContext, item.getTeam_img(), iv_avatar);
        tv_name.setText(item.getTeam_name());
        tv_rank.setText(item.getRank());
        String is_rebut = item.getIs_rebut();
        // The description is shown only when is_rebut is non-empty.
        ViewUtils.setVisibleOrGone(tv_desc, !StringUtils.isEmpty(is_rebut));
        ViewUtils.setTextSafe(tv_desc, is_rebut);
        bindExpand(iv_expand, v_line, recycler_view);
        // The outer report icon is disabled once the team is marked reported.
        iv_report.setEnabled(!item.isReported());
        holder.setImageResource(R.id.iv_level, TeamConstants.getLevelIcon(item.getLevel()));

        // The layout manager and inner adapter stay attached to the recycled view, so later binds
        // reuse them and only swap data.
        if (recycler_view.getLayoutManager() == null) {
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        }
        TeamRankInnerAdapter innerAdapter = (TeamRankInnerAdapter) recycler_view.getAdapter();
        if (innerAdapter == null) {
            innerAdapter = new TeamRankInnerAdapter();
            recycler_view.setAdapter(innerAdapter);
        }
        innerAdapter.replaceData(item.getTeam_info());
        recycler_view.setVisibility(View.GONE);

        // innerAdapter is reassigned above, so the anonymous listener captures this copy, which is
        // never reassigned.
        TeamRankInnerAdapter innerAdapter1 = innerAdapter;
        // Replaced on each bind, so the listener always looks up the tapped item in this row's
        // current inner adapter.
        innerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserRankItem item = innerAdapter1.getItem(position);
                if (view.getId() == R.id.iv_report) {
                    if (reportListener != null) {
                        reportListener.onReport(innerAdapter1, item);
                    }
                }
            }
        });
    }

    private void bindExpand(ImageView iv_expand, View v_line, RecyclerView recycler_view) {
        // Resets to collapsed on every bind, so a recycled view left open by another team starts
        // closed. A row scrolled away and back also closes.
        iv_expand.setTag(false);
        updateExpandState(iv_expand, v_line, recycler_view);
        iv_expand.setOnClickListener(v -> onExpandClick(iv_expand, v_line, recycler_view, v));
    }

    private void onExpandClick(ImageView iv_expand, View v_line, RecyclerView recycler_view, View v) {
        // The tag always holds a Boolean here, because bindExpand sets it before attaching this
        // listener.
        boolean expand = (boolean) iv_expand.getTag();
        iv_expand.setTag(!expand);
        updateExpandState(iv_expand, v_line, recycler_view);

    }

    private void updateExpandState(ImageView iv_expand, View v_line, RecyclerView recycler_view) {
        // When open, the line and nested list are visible with the up arrow; when closed, both are
        // gone and the arrow points down.
        if ((boolean)iv_expand.getTag()) {
            v_line.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.VISIBLE);
            iv_expand.setImageResource(R.drawable.btn_team_rank_arrow_up);
        } else {
            v_line.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
            iv_expand.setImageResource(R.drawable.btn_team_rank_arrow_down);
        }
    }

    public void setReportListener(OnReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public interface OnReportListener {
        void onReport(TeamRankInnerAdapter innerAdapter, UserRankItem item);
    }
}
