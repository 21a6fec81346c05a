/*
 * Binds ranked team results whose rows expand into a member list. bindTeamResult shows the badge
 * and name, then either a placeholder rank or the rank, score and kills, and dims the row when the
 * team has rebut text. It then wires the expand toggle and calls bindMembers. Expanded state is
 * stored on each RankedTeamBean so it survives recycling. setEventId must be called before a row
 * is first bound, because the nested adapter gets the event id only when it is created.
 */
package tv.telnevia.vs.enroll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.peace.RankedTeamBean;
import tv.telnevia.vs.profile.view.ExpandableLayout;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class EventTeamResultsItemAdapter extends BaseQuickAdapter<RankedTeamBean, BaseViewHolder> {
    /**
     * Copied into each nested member adapter once, when that adapter is created.
     */
    private int eventId;
    private int eventType;
    /**
     * When true, the rank shows "- -" and the score, kill and rebut texts are hidden.
     */
    private boolean hideRank = false;

    public EventTeamResultsItemAdapter() {
        super(R.layout.item_event_results_team);
    }

    public EventTeamResultsItemAdapter(@Nullable List<RankedTeamBean> data) {
        super(R.layout.item_event_results_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankedTeamBean item) {
        bindTeamResult(helper, item);
    }

    public void setHideRank(boolean hideRank) {
        this.hideRank = hideRank;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    protected void bindTeamResult(BaseViewHolder holder, RankedTeamBean item) {
        if (item == null)
            return;

        ExpandableLayout expandableLayout = holder.getView(R.id.expandable_layout);
        View btn_detail = holder.getView(R.id.btn_detail);
        ImageView iv_detail = holder.getView(R.id.iv_detail);

        TextView tv_rank = holder.getView(R.id.tv_rank);
        TeamAvatarImageView iv_user = holder.getView(R.id.iv_user);
        TeamNickTextView tv_user_name = holder.getView(R.id.tv_user_name);
        TextView tv_rebut = holder.getView(R.id.tv_rebut);
        TextView tv_scores = holder.getView(R.id.tv_scores);
        TextView tv_extra_desc = holder.getView(R.id.tv_extra_desc);

        //设置头像
        iv_user.setAvatar(item.getBadgeUrl());
        iv_user.setFrameUrl(item.getMasterPendantUrl());
        iv_user.setBackgroundColor(item.getBadgeColor());
        tv_user_name.setNick(item.getTeamName());
        tv_user_name.setRed(item.getRed());

        // This branch leaves text colours, avatar alpha and any medal drawable from an earlier
        // bind in place.
        if (hideRank) {
            tv_rank.setText("- -");

            tv_scores.setVisibility(View.GONE);
            tv_extra_desc.setVisibility(View.GONE);
            tv_rebut.setVisibility(View.GONE);
        } else {
            // Ranks 1 to 3 show a medal with empty text. Any other rank, e.g. 12, clears the
            // drawable and shows "12".
            tv_rank.setText("");
            switch (item.getRank()) {
                case 1:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_rank1, 0, 0, 0);
                    break;
                case 2:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_rank2, 0, 0, 0);
                    break;
                case 3:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_rank3, 0, 0, 0);
                    break;
                default:
                    tv_rank.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    tv_rank.setText(String.valueOf(item.getRank()));
                    break;
            }

            tv_scores.setVisibility(View.VISIBLE);
            tv_extra_desc.setVisibility(View.VISIBLE);

            // A team without rebut text draws at full opacity with white scores. A team with rebut
            // text drops the avatar to 60% opacity, and its score and kill texts share one colour.
            if (TextUtils.isEmpty(item.getRebut())) {
                tv_rebut.setVisibility(View.GONE);

                tv_user_name.setTextColor(R.color.color_9191b0);
                iv_user.setAlpha(1F);

                tv_extra_desc.setTextColor(mContext.getResources().getColor(R.color.color_9191b0));
                tv_scores.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv_rebut.setVisibility(View.VISIBLE);
                tv_rebut.setText(item.getRebut());

                tv_user_name.setTextColor(R.color.color_9191b0);
                iv_user.setAlpha(0.6F);

                int rebutColor = mContext.getResources().getColor(R.color.color_666684);
                tv_extra_desc.setTextColor(rebutColor);
                tv_scores.setTextColor(rebutColor);
            }

            //显示积分
            if (!TextUtils.isEmpty(item.getPoint())) {
                tv_scores.setText(item.getPoint());
                tv_scores.setVisibility(View.VISIBLE);
            } else {
                tv_scores.setVisibility(View.GONE);
            }

            //显示击杀
            if (!TextUtils.isEmpty(item.getRankKills())) {
                tv_extra_desc.setText(item.getRankKills());
                tv_extra_desc.setVisibility(View.VISIBLE);
            } else {
                tv_extra_desc.setVisibility(View.GONE);
            }
        }

        // The listener captures this bind's item, so a recycled row toggles the team it now shows.
        btn_detail.setOnClickListener(v -> toggleExpand(item, expandableLayout, iv_detail, v));

        bindMembers(holder, item);
    }

    /**
     * Flips the flag stored on the bean first, then animates the layout and icon to match the new
     * value.
     */
    private static void toggleExpand(RankedTeamBean item, ExpandableLayout expandableLayout, ImageView iv_detail, View v) {
        item.setExpanded(!item.isExpanded());
        if (item.isExpanded()) {
            expandableLayout.expand(true);
            iv_detail.setImageResource(R.drawable.ic_fold_36);
        } else {
            expandableLayout.collapse(true);
            iv_detail.setImageResource(R.drawable.ic_expand_36);
        }
    }

    private void bindMembers(BaseViewHolder holder, RankedTeamBean item) {
        RecyclerView rv_list = holder.getView(R.id.list_members);

        if (rv_list == null)
            return;

        ImageView iv_detail = holder.getView(R.id.iv_detail);
        ExpandableLayout expandableLayout = holder.getView(R.id.expandable_layout);

        EventContestantItemAdapter itemAdapter = (EventContestantItemAdapter) rv_list.getAdapter();

        if (itemAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(rv_list.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(layoutManager);

            itemAdapter = new EventContestantItemAdapter();
            rv_list.setAdapter(itemAdapter);
            // Set only here, so a later setEventId call does not reach nested adapters that
            // already exist.
            itemAdapter.setEventId(eventId);
            itemAdapter.setMenuEnabled(true);
        }

        // Passes false when the team has rebut text and true otherwise. It is evaluated on every
        // bind so that a recycled row follows its current team.
        itemAdapter.setEnabled(TextUtils.isEmpty(item.getRebut()));
        itemAdapter.setNewData(item.getUserRoom());

        // Restores the stored state without animation, since the row may have been recycled from
        // another team.
        if (item.isExpanded()) {
            expandableLayout.expand();
            iv_detail.setImageResource(R.drawable.ic_fold_36);
        } else {
            expandableLayout.collapse();
            iv_detail.setImageResource(R.drawable.ic_expand_36);
        }
    }
}
