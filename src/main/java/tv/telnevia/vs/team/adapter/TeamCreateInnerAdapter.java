/*
 * Binds team summary rows with the team name and its red flag, a badge avatar over the badge
 * colour, the member count or a full label, the notice text, unread state and a do-not-disturb
 * icon. Unread display comes from ViewUtils, and when the team has no pending request messages and
 * RongIM reports CONNECTED, ViewUtils is also asked to load unread state, with this adapter passed
 * along.
 */
package tv.telnevia.vs.team.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamCreateInnerAdapter extends BaseQuickAdapter<TeamItemBean, BaseViewHolder> {

    public TeamCreateInnerAdapter() {
        super(R.layout.item_team_create_inner);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamItemBean item) {
        bindTeam(helper, item);
    }

    protected void bindTeam(BaseViewHolder helper, TeamItemBean bean) {

        TeamNickTextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setNick(bean.getTeamName());
        tv_name.setRed(bean.getRed());

        TeamAvatarImageView iv_avatar = helper.getView(R.id.iv_avatar);
        iv_avatar.setBackgroundColor(bean.getBadgeColor());
        iv_avatar.setAvatar(bean.getBadgeUrl());

        int membersCount = bean.getMembersCount();
        // 人数
        int overCount = bean.getTeamMaxUserCount();
        // A count at or above the maximum shows 已满 instead of a number; with a maximum of 10, a
        // count of 10 shows 已满 and a count of 7 shows "7人".
        helper.setText(R.id.tv_full, membersCount >= overCount ? "已满" : membersCount + "人");
        // The right margin is reset to 0 on every bind, so a recycled row never keeps a margin
        // from another layout state.
        setRightMargin(helper.getView(R.id.tv_full),0);
        TextView iv_disturb = helper.getView(R.id.tv_notice);
        // 公告
        String Notice = bean.getNotice();
        ViewUtils.setTextSafe(iv_disturb, StringUtils.isEmpty(Notice) ? "暂无公告" : "公告：" + Notice);
        // 未读状态，没有申请消息且融云已连接时再查询一次
        ViewUtils.bindTeamUnreadView(helper, bean);
        // The connection check limits the extra unread lookup to times when RongIM is connected,
        // and teams with pending requests skip it.
        if (bean.getMsgRequestCount() <= 0 && RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            ViewUtils.loadTeamUnreadState(helper, bean, this);
        }
        // The visibility of the iv_disturb icon follows doNotDisturb() on every bind.
        helper.setGone(R.id.iv_disturb, bean.doNotDisturb());

    }

    /**
     * Takes the margin in dp and converts it with SizeUtils; the params are set again so the new
     * margin takes effect in layout.
     */
    private void setRightMargin(TextView tv, float right) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        params.rightMargin = SizeUtils.dp2px(right);
        tv.setLayoutParams(params);
    }
}
