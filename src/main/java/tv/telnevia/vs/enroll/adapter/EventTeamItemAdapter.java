/*
 * Binds team rows that each expand to show a nested list of members. bindTeamItem sets the team
 * name and badge and restores the expanded state stored on the TeamBean without animation. It then
 * attaches a toggle to the detail button, and bindMembers fills the nested RecyclerView. The
 * expanded flag lives on the bean, not on the view, so it survives row recycling.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.TeamBean;
import tv.telnevia.vs.profile.view.ExpandableLayout;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class EventTeamItemAdapter extends BaseQuickAdapter<TeamBean, BaseViewHolder> {
    /**
     * Event given at construction, possibly null; its room id becomes the nested adapter's event
     * id.
     */
    private SimpleEventBean event;

    public EventTeamItemAdapter(@Nullable List<TeamBean> data, SimpleEventBean event) {
        super(R.layout.item_event_detail_team, data);

        this.event = event;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean item) {
        bindTeamItem(helper, item);
    }

    protected void bindTeamItem(BaseViewHolder holder, TeamBean item) {
        if (item == null)
            return;

        ExpandableLayout expandableLayout = holder.getView(R.id.expandable_layout);
        TeamAvatarImageView iv_user = holder.getView(R.id.iv_user);
        View btn_detail = holder.getView(R.id.btn_detail);
        ImageView iv_detail = holder.getView(R.id.iv_detail);
        TeamNickTextView tv_user = holder.getView(R.id.tv_user);
        tv_user.getContext();

        //设置名字
        tv_user.setNick(item.getTeamName());
        tv_user.setRed(item.getRed());
        //设置头像
        iv_user.setAvatar(item.getBadgeUrl());
        iv_user.setFrameUrl(item.getMasterPendantUrl());
        iv_user.setBackgroundColor(item.getBadgeColor());
        if (item.isExpanded()) {
            expandableLayout.expand();
            iv_detail.setImageResource(R.drawable.ic_fold_36);
        } else {
            expandableLayout.collapse();
            iv_detail.setImageResource(R.drawable.ic_expand_36);
        }

        // The listener captures this bind's item and views. It is replaced on each rebind, so a
        // recycled row toggles the bean it now shows.
        btn_detail.setOnClickListener(v -> toggleExpand(item, expandableLayout, iv_detail, v));

        bindMembers(holder, item);
    }

    /**
     * Flips the bean's flag first, then animates the layout and swaps the icon to match, e.g. a
     * collapsed team becomes expanded and shows the fold icon.
     */
    private static void toggleExpand(TeamBean item, ExpandableLayout expandableLayout, ImageView iv_detail, View v) {
        item.setExpanded(!item.isExpanded());
        if (item.isExpanded()) {
            expandableLayout.expand(true);
            iv_detail.setImageResource(R.drawable.ic_fold_36);
        } else {
            expandableLayout.collapse(true);
            iv_detail.setImageResource(R.drawable.ic_expand_36);
        }
    }

    private void bindMembers(BaseViewHolder holder, TeamBean bean) {
        RecyclerView rv_list = holder.getView(R.id.list_members);

        // A layout without a member list skips member binding, including the expand sync below.
        if (rv_list == null)
            return;

        ImageView iv_detail = holder.getView(R.id.iv_detail);
        ExpandableLayout expandableLayout = holder.getView(R.id.expandable_layout);

        // The nested adapter is created once per row view and reused on rebinds, where only its
        // data is swapped. The cast expects the list to hold an EventContestantItemAdapter or
        // none.
        EventContestantItemAdapter itemAdapter = (EventContestantItemAdapter) rv_list.getAdapter();

        if (itemAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(rv_list.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(layoutManager);

            itemAdapter = new EventContestantItemAdapter();
            rv_list.setAdapter(itemAdapter);
            rv_list.setAlpha(0.9F);
            // With a null event, the nested adapter keeps its default event id.
            if (event != null)
                itemAdapter.setEventId(event.getRoomId());

        }

        itemAdapter.setNewData(bean.getUserRoom());

        // Repeats the unanimated expand sync from bindTeamItem, so the state is right whichever
        // path runs last.
        if (bean.isExpanded()) {
            expandableLayout.expand();
            iv_detail.setImageResource(R.drawable.ic_fold_36);
        } else {
            expandableLayout.collapse();
            iv_detail.setImageResource(R.drawable.ic_expand_36);
        }
    }
}
