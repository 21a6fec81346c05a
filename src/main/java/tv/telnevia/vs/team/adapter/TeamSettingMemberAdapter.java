/*
 * Feeds a list of team members, capped at five, with a trailing add slot while there is room.
 * setNewData shapes the list before handing it to the library, and bindItem then shows either the
 * member layout or the add layout for each entry, depending on its rvType.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamUserInfo;

public class TeamSettingMemberAdapter extends BaseQuickAdapter<TeamUserInfo, BaseViewHolder> {

    public TeamSettingMemberAdapter() {
        super(R.layout.item_rv_member_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamUserInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TeamUserInfo item) {
        // rvType 0 is a member entry, anything else is the "add" slot
        if (item.getRvType() == 0) {
            // setGone takes a visible flag: true shows the view and false hides it, so these two
            // lines show the member content and hide the add layout.
            helper.setGone(R.id.cl_content, true);
            helper.setGone(R.id.cl_add, false);
            Glide.with(mContext)
                    .load(item.getPhotoUrl())
                    .error(R.drawable.ic_avatar)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_nick, item.getNick());
            if (item.isVip()) {
                // The guard badge needs both VIP status and isFaced; non-VIP members get all three
                // VIP decorations hidden.
                helper.setGone(R.id.iv_guard, item.isFaced());
                helper.setGone(R.id.iv_ring_vip, true);
                helper.setGone(R.id.iv_vip_top, true);
            } else {
                helper.setGone(R.id.iv_guard, false);
                helper.setGone(R.id.iv_ring_vip, false);
                helper.setGone(R.id.iv_vip_top, false);
            }
            helper.setGone(R.id.iv_leader, item.isLeader());
        } else {
            helper.setGone(R.id.cl_content, false);
            helper.setGone(R.id.cl_add, true);
        }
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.iv_add);
    }

    @Override
    public void setNewData(List<TeamUserInfo> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Example: seven entries become the first five and get no add slot; three entries become
        // four, the last being the add slot; null becomes a lone add slot.
        if (data.size() > 5) {
            data = data.subList(0, 5);
        }
        if (data.size() < 5) {
            TeamUserInfo tuf = new TeamUserInfo();
            tuf.setRvType(1);
            data.add(tuf);
        }
        super.setNewData(data);
    }
}
