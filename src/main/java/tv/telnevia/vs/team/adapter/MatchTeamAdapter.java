/*
 * Binds team match entries: badge, name, remark, level icon, a report button, and a collapsible
 * nested list of the team's members. Each row keeps its expand state in the arrow view's tag, and
 * every bind resets it to collapsed. setupExpand, toggleExpand and updateExpand read and write
 * that tag to show or hide the member list. Report clicks inside a member list go to an
 * OnReportClickListener together with the inner adapter.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.data.UserRankItem;
import tv.telnevia.vs.team.common.TeamConstants;

public class MatchTeamAdapter extends BaseQuickAdapter<TeamRankBean, BaseViewHolder> {
    /**
     * Set by the caller through setReportListener; while it is null, report clicks in member lists
     * do nothing.
     */
    private OnReportClickListener reportListener;

    public MatchTeamAdapter() {
        super(R.layout.item_team_mode_rank);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamRankBean item) {
        bindTeam(viewHolder, item);
    }

    protected void bindTeam(BaseViewHolder holder, TeamRankBean item) {
        holder.setGone(R.id.tv_rank, false);
        ImageLoader2.load(mContext, item.getBadge_url(), (ImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, item.getTeam_name());

        String remark = item.getIs_rebut();
        boolean remarkEmpty = StringUtils.isEmpty(remark);
        // The remark text is shown only when it is non-empty.
        holder.setGone(R.id.tv_desc, !remarkEmpty);
        holder.setText(R.id.tv_desc, remark);

        setupExpand((ImageView) holder.getView(R.id.iv_expand), holder.getView(R.id.v_line), holder.getView(R.id.recycler_view));

        holder.setEnabled(R.id.iv_report, !item.isReported());

        holder.setImageResource(R.id.iv_level, TeamConstants.getLevelIcon(item.getLevel()));

        List<UserRankItem> data = item.getTeam_info();
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // The layout manager and inner adapter are created once per recycled row and then reused;
        // later binds only replace the member data.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);

        }
        MatchTeamInnerAdapter adapter = (MatchTeamInnerAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new MatchTeamInnerAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.replaceData(data);
        recyclerView.setVisibility(View.GONE);

        final MatchTeamInnerAdapter rowAdapter = adapter;
        // The listener is replaced on every bind so it refers to this row's inner adapter. The
        // position comes from the inner list, so the item passed on is the member that was tapped.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserRankItem item = rowAdapter.getItem(position);
                int childId = view.getId();
                if (childId == R.id.iv_report) {
                    if (reportListener != null) {
                        reportListener.onReport(rowAdapter, item);
                    }
                }
            }
        });

    }


    private void setupExpand(final ImageView ivExpand, final View view_line, final RecyclerView recyclerView) {
        // Resetting the tag to false on every bind means a recycled or rebound row always starts
        // collapsed, whatever state the previous item had.
        ivExpand.setTag(false);

        updateExpand(ivExpand, view_line, recyclerView);

        ivExpand.setOnClickListener(v -> toggleExpand(ivExpand, view_line, recyclerView, v));
    }

    private void toggleExpand(ImageView ivExpand, View view_line, RecyclerView recyclerView, View v) {
        // The tag must already hold a Boolean, and setupExpand sets one before the click listener
        // is attached.
        boolean flag = ((Boolean) ivExpand.getTag());
        flag = !flag;
        ivExpand.setTag(flag);

        updateExpand(ivExpand, view_line, recyclerView);
    }

    private void updateExpand(ImageView ivExpand, View view_line, RecyclerView recyclerView) {
        boolean flag = (boolean) ivExpand.getTag();

        if (flag) {
            view_line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ivExpand.setImageResource(R.drawable.btn_team_rank_arrow_up);
        } else {
            view_line.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            ivExpand.setImageResource(R.drawable.btn_team_rank_arrow_down);
        }
    }

    public void setReportListener(OnReportClickListener listener) {
        this.reportListener = listener;
    }

    public interface OnReportClickListener {
        /**
         * innerAdapter is the member list that contains item, so the receiver can act on that list
         * directly.
         */
        void onReport(MatchTeamInnerAdapter innerAdapter, UserRankItem item);
    }
}
