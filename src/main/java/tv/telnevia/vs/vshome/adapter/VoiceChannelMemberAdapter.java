/*
 * Adapter listing voice-channel members. Each row shows the avatar and a decorated nickname, plus
 * a talking indicator and mute or mic-off markers. The row instead shows a "blocked" label when
 * the member's voice is blocked. The update methods change one flag on the matching member in the
 * adapter's data and call notifyItemChanged. That re-runs convert for that row, so the views
 * always reflect the current bean state. Clicks on an avatar go to the listener registered with
 * setOnMemberClickListener.
 */
package tv.telnevia.vs.vshome.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.NickTextView;

public class VoiceChannelMemberAdapter extends BaseQuickAdapter<TeamChatMember, BaseViewHolder> {

    /**
     * Can be null, in which case avatar clicks do nothing. It is read when the click happens, not
     * when the row is bound.
     */
    private OnMemberClickListener clickListener;

    public VoiceChannelMemberAdapter(List<TeamChatMember> data) {
        super(R.layout.item_voice_room_member, data);
    }

    /**
     * Writes every view on each bind, because the library reuses holders across members.
     */
    private void bindMemberView(BaseViewHolder helper, TeamChatMember item) {
        ImageView avatar = helper.getView(R.id.img_member_head);
        ImageView ivTalking = helper.getView(R.id.iv_talking);
        TextView tvBlocked = helper.getView(R.id.tv_voice_blocked);
        ImageLoader2.loadPhoto(avatar.getContext(), item.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, avatar);
        NickTextView nk = helper.getView(R.id.txt_member_name);
        CheckBox chkSpeak = helper.getView(R.id.btn_chat_voice);
        CheckBox chkMic = helper.getView(R.id.btn_chat_mic);
        nk.setNick(item.getNick());
        nk.setBadge(item.getBadge());
        nk.setUserType(item.getUserType());
        nk.setRoleColor(item.getRoleColor());
        // The talking indicator follows the mic flag: it shows whenever the mic is not closed.
        if (!item.isMicClosed()) {
            ivTalking.setVisibility(View.VISIBLE);
        } else {
            ivTalking.setVisibility(View.GONE);
        }
        // A blocked member shows only the label. The mute and mic check boxes are hidden whatever
        // their flags are.
        if (item.isVoiceBlocked()) {
            chkSpeak.setVisibility(View.GONE);
            chkMic.setVisibility(View.GONE);
            tvBlocked.setVisibility(View.VISIBLE);
        } else {
            tvBlocked.setVisibility(View.GONE);
            // Each check box appears only when its flag is set and is then shown checked. It is
            // made unclickable, so it only displays state.
            chkSpeak.setVisibility(item.isVoiceMuted() ? View.VISIBLE : View.GONE);
            chkMic.setVisibility(item.isMicClosed() ? View.VISIBLE : View.GONE);
            chkSpeak.setChecked(item.isVoiceMuted());
            chkMic.setChecked(item.isMicClosed());
            chkSpeak.setClickable(false);
            chkMic.setClickable(false);
        }
        // The lambda captures this bind's item, so a click reports the member currently shown in
        // the row.
        avatar.setOnClickListener(view -> dispatchMemberClick(item, view));
    }

    private void dispatchMemberClick(TeamChatMember item, View view) {
        if (clickListener != null) {
            clickListener.onMemberClick(item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamChatMember item) {
        bindMemberView(helper, item);
    }

    public void setOnMemberClickListener(OnMemberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Linear search by uid. Only the first matching member is changed and redrawn. With no match,
     * or with null data, nothing happens.
     */
    public void updateMicClosed(int uid, boolean value) {
        if (this.mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                TeamChatMember bean = mData.get(i);
                if (bean != null) {
                    if (bean.getUid() == uid) {
                        bean.setMicClosed(value);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    public void updateVoiceMuted(int uid, boolean value) {
        if (this.mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                TeamChatMember bean = mData.get(i);
                if (bean != null) {
                    if (bean.getUid() == uid) {
                        bean.setVoiceMuted(value);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same search as the other update methods. Here the data is checked through
     * ListUtils.isNotEmpty rather than a null test.
     */
    public void updateVoiceBlocked(int uid, boolean value) {
        if (ListUtils.isNotEmpty(this.mData)) {
            for (int i = 0; i < mData.size(); i++) {
                TeamChatMember bean = mData.get(i);
                if (bean != null) {
                    if (bean.getUid() == uid) {
                        bean.setVoiceBlocked(value);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The speaking flag is stored and the row is refreshed, but bindMemberView does not read it.
     */
    public void updateSpeaking(int uid, boolean value) {
        if (this.mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                TeamChatMember bean = mData.get(i);
                if (bean != null) {
                    if (bean.getUid() == uid) {
                        bean.setSpeaking(value);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives the member whose avatar was tapped.
     */
    public interface OnMemberClickListener {
        public void onMemberClick(TeamChatMember chatMember);
    }
}
