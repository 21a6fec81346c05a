/*
 * Binds each role group as a header line plus a nested vertical member list that uses its own
 * member adapter.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ultra.UltraChannelRoleMembersBean;

/**
 * A channel's role groups: the role name with its member count, then the role's members.
 */
public class RoleMembersGroupAdapter extends BaseQuickAdapter<UltraChannelRoleMembersBean, BaseViewHolder> {

    public RoleMembersGroupAdapter(@Nullable List<UltraChannelRoleMembersBean> data) {
        super(R.layout.item_role_members_group, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UltraChannelRoleMembersBean item) {
        // A null user list counts as zero members, so the header reads "Admin - 0"; a role with
        // three users shows "Admin - 3".
        int count = item.getUserList() == null ? 0 : item.getUserList().size();
        helper.setText(R.id.tv_role_name, item.getName() + " - " + count);
        RecyclerView members = helper.getView(R.id.recycler_members);
        // A fresh layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous group's members. The member list is a copy, so the adapter does not share
        // the bean's list.
        members.setLayoutManager(new LinearLayoutManager(members.getContext()));
        members.setAdapter(new UltraChannelMemberAdapter(item.getUserList() == null ? new ArrayList<>()
                : new ArrayList<>(item.getUserList())));
    }
}
