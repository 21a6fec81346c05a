/*
 * Binds team member cards on the team home screen: the avatar, the nick with its badge and user
 * type, a captain or vice-captain label, and either official-auth text or the member's signature.
 * Avatar taps go to the adapter's item-child click listener.
 */
package tv.telnevia.vs.team.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ExtraInfoBean;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class TeamHomeMemberAdapter extends BaseQuickAdapter<TeamChatMember, BaseViewHolder> {
    public TeamHomeMemberAdapter() {
        super(R.layout.item_team_home_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamChatMember item) {
        bindMember(helper, item);
    }

    protected void bindMember(BaseViewHolder helper, TeamChatMember bean) {

        AvatarImageView iv_avatar = helper.getView(R.id.aiv);

        NickTextView tv_nick = helper.getView(R.id.ntv_nick);
        TextView tv_leader = helper.getView(R.id.tv_leader);
        TextView tv_auth = helper.getView(R.id.tv_authentication);
        TextView tv_sign = helper.getView(R.id.tv_sign);

        iv_avatar.setAvatar(bean.getPhotoUrl());
        tv_nick.setNick(bean.getNick());
        tv_nick.setBadge(bean.getBadge());
        tv_nick.setUserType(bean.getUserType());

        boolean isCaptain = bean.isLeader();
        boolean isViceCaptain = bean.isViceLeader();
        // Captain takes priority, so a member flagged as both leader and vice leader shows only
        // the leader label.
        if (isCaptain) {
            tv_leader.setVisibility(View.VISIBLE);
            tv_leader.setText(mContext.getString(R.string.leader));
        } else if (isViceCaptain) {
            tv_leader.setVisibility(View.VISIBLE);
            tv_leader.setText(mContext.getString(R.string.vice_leader));
        } else {
            tv_leader.setVisibility(View.GONE);
        }

        ExtraInfoBean infoBean = bean.getExtraInfoBean();
        String signature = bean.getIntroduction();
        // An empty or null signature falls back to the sign_empty_hint string.
        if (!TextUtils.isEmpty(signature)) {
            tv_sign.setText(signature);
        } else {
            tv_sign.setText(mContext.getString(R.string.sign_empty_hint));
        }

        // Official-auth text replaces the signature line when it is non-empty; null extra info or
        // empty auth text shows the signature instead.
        if (infoBean == null) {
            tv_auth.setVisibility(View.GONE);
            tv_sign.setVisibility(View.VISIBLE);
        } else {
            //如果官方认证文字不为空则显示认证栏，为空则不显示
            String officialAuthText = infoBean.officialAuthText;
            if (!TextUtils.isEmpty(officialAuthText)) {
                tv_auth.setText(officialAuthText);
                tv_auth.setVisibility(View.VISIBLE);
                tv_sign.setVisibility(View.GONE);
            } else {
                tv_auth.setVisibility(View.GONE);
                tv_sign.setVisibility(View.VISIBLE);
            }
        }

        // Registers avatar taps with the adapter's item-child click listener, so the host handles
        // them by position.
        helper.addOnClickListener(R.id.aiv);

    }
}
