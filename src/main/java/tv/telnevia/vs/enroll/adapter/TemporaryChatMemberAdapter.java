/*
 * Shows a member list for a voice channel in three row kinds: section titles, online members and
 * offline members. Each row is bound from a TeamChatMember. The list items double as shared state:
 * toggle clicks write the new state back onto the item, and updateMicState changes one item and
 * then redraws its row. Clicks on an online member's hearing or mic area and on any "more" button
 * are passed to one MemberActionListener. Whether the own row or other rows get the hearing or mic
 * control depends on the user read from UserSession and on the temporary flag.
 */
package tv.telnevia.vs.enroll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.NickTextView;

/**
 * 临时频道用户列表适配器，带有说、听权限控制
 */
public class TemporaryChatMemberAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Read from UserSession only in the constructor, so a change of user later is not seen by this
     * adapter.
     */
    private MKUser currentUser;
    /**
     * When true, the role label shows only on the current user's own row; when false, it follows
     * getRole() == 1.
     */
    private boolean temporary = false;
    private MemberActionListener listener;

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the first member whose uid matches. If no member has that uid, nothing changes.
     * If mData is null, the method returns at once.
     */
    public void updateMicState(int uid, boolean isMicClosed) {
        if (mData == null) return;
        for (int i = 0; i < mData.size(); i++) {
            TeamChatMember member = (TeamChatMember) mData.get(i);
            if (member != null && member.getUid() == uid) {
                member.setMicClosed(isMicClosed);
                // The header count is added because adapter positions include header views. For
                // example, with one header, data index 3 is redrawn at position 4.
                notifyItemChanged(i + getHeaderLayoutCount());
                break;
            }
        }
    }

    /**
     * The view type numbers must match TeamChatMember.getItemType(): 0 is a section title, 1 is an
     * online row and 2 is an offline row.
     */
    public TemporaryChatMemberAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_temp_voice_member_title);
        addItemType(1, R.layout.item_team_member_online);
        addItemType(2, R.layout.item_team_member_offline);
        currentUser = UserSession.getUser();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TeamChatMember teamChatMember = (TeamChatMember) item;
        bindItem(helper, teamChatMember);
    }

    /**
     * Any item type other than 0, 1 or 2 binds nothing and leaves the recycled view as it was.
     */
    protected void bindItem(final BaseViewHolder helper, final TeamChatMember item) {
        switch (item.getItemType()) {
            case 1:
                bindOnlineMember(helper, item);
                break;
            case 2:
                bindOfflineMember(helper, item);
                break;
            case 0:
                TextView tvTitle = helper.getView(R.id.tv_head);
                View viewPrefix = helper.getView(R.id.view_prefix);
                tvTitle.setText(item.getTitle());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // The first title in the list gets an 8dp top margin and every later title gets
                // 30dp, which separates the sections. The LayoutParams are changed in place on the
                // item view.
                if (helper.getAdapterPosition() == 0) {
                    layoutParams.topMargin = DensityUtils.dipToPx(tvTitle.getContext(), 8.0f);
                } else {
                    layoutParams.topMargin = DensityUtils.dipToPx(tvTitle.getContext(), 30.0f);
                }
                // The marker colour depends on the title text: a title containing "离线" gets the
                // offline shape, and any other title, including an empty one, gets the online
                // shape.
                if (!TextUtils.isEmpty(tvTitle.getText()) && tvTitle.getText().toString().contains("离线")) {
                    viewPrefix.setBackgroundResource(R.drawable.shape_temp_voice_offline);
                } else {
                    viewPrefix.setBackgroundResource(R.drawable.shape_temp_voice_online);
                }
                break;
            default:
                break;
        }
    }

    private void bindOnlineMember(BaseViewHolder helper, final TeamChatMember item) {
        // With no logged-in user the method returns, so a recycled holder keeps whatever a
        // previous bind left in it.
        if (currentUser == null) return;

        ImageView img_member_head = helper.getView(R.id.img_member_head);
        ImageLoader2.loadWithPlaceholder(img_member_head.getContext(), item.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, img_member_head);
        final NickTextView txt_member_name = helper.getView(R.id.txt_member_name);
        ImageView btn_more = helper.getView(R.id.btn_more);

        final View lyt_chat_voice = helper.getView(R.id.lyt_chat_voice);
        final View lyt_chat_mic = helper.getView(R.id.lyt_chat_mic);
        final CheckBox lyt_chat_voice_switch = helper.getView(R.id.btn_chat_voice);
        final CheckBox lyt_chat_mic_switch = helper.getView(R.id.btn_chat_mic);
        View txt_member_role = helper.getView(R.id.txt_member_role);

        txt_member_name.setNick(item.getNick());
        txt_member_name.setBadge(item.getBadge());
        txt_member_name.setUserType(item.getUserType());
        final LottieAnimationView img_member_mic = helper.getView(R.id.img_member_mic);
        if (item.isMicClosed()) {
            img_member_mic.setImageAssetsFolder("microphone");
            img_member_mic.setAnimation("microphone.json");
            img_member_mic.playAnimation();
        } else {
            img_member_mic.pauseAnimation();
            img_member_mic.setImageResource(R.drawable.ic_microphone_off_small);
        }

        // On the current user's own row the mic control is shown and the hearing control is
        // hidden; on other rows it is the other way round.
        if (temporary) {
            if (currentUser.getUid() == item.getUid()) {
                lyt_chat_voice.setVisibility(View.GONE);
                txt_member_role.setVisibility(View.VISIBLE);
                lyt_chat_mic.setVisibility(View.VISIBLE);
                // 麦克风按钮：未禁麦=开
                lyt_chat_mic_switch.setChecked(!item.isMicClosed());
            } else {
                lyt_chat_voice.setVisibility(View.VISIBLE);
                lyt_chat_mic.setVisibility(View.GONE);
                txt_member_role.setVisibility(View.GONE);
            }
        } else {
            if (currentUser.getUid() == item.getUid()) {
                lyt_chat_voice.setVisibility(View.GONE);
                lyt_chat_mic.setVisibility(View.VISIBLE);
                // 麦克风按钮：未禁麦=开
                lyt_chat_mic_switch.setChecked(!item.isMicClosed());
            } else {
                lyt_chat_voice.setVisibility(View.VISIBLE);
                lyt_chat_mic.setVisibility(View.GONE);
            }
            // A role value of 1 shows the role label; any other value hides it.
            if (item.getRole() == 1) {
                txt_member_role.setVisibility(View.VISIBLE);
            } else {
                txt_member_role.setVisibility(View.GONE);
            }
        }
        // 听、麦控制按钮：未禁麦=开, 未禁听=开
        lyt_chat_voice_switch.setEnabled(false);//整个view设置点击事件,这儿线禁用点击事件
        lyt_chat_voice_switch.setClickable(false);
        // A checked box means this member's voice is shielded, because the box shows
        // item.isShieldVoice() directly.
        lyt_chat_voice_switch.setChecked(item.isShieldVoice());
        // The lambda holds on to this item, so onVoiceClicked writes onto the same object that the
        // next bind reads.
        lyt_chat_voice.setOnClickListener(view -> onVoiceClicked(lyt_chat_voice_switch, item, view));
        // 麦克风按钮：未禁麦=开
        lyt_chat_mic_switch.setEnabled(false);//整个view设置点击事件,这儿线禁用点击事件
        lyt_chat_mic_switch.setClickable(false);
        lyt_chat_mic.setOnClickListener(view -> onMicClicked(lyt_chat_mic_switch, item, view));

        // “更多”按钮
        btn_more.setOnClickListener(view -> onMoreButtonClicked(item, view));
    }

    /**
     * Flips the checkbox before reporting, so the listener gets the new state. The flip happens
     * even with no listener set, and the new state is kept on the member for its next bind.
     */
    private void onVoiceClicked(CheckBox lyt_chat_voice_switch, TeamChatMember item, View view) {
        // Example: if the box is checked, it becomes unchecked, shieldVoice is set to false and
        // the listener gets false.
        if (lyt_chat_voice_switch.isChecked()) {
            lyt_chat_voice_switch.setChecked(false);
        } else {
            lyt_chat_voice_switch.setChecked(true);
        }
        item.setShieldVoice(lyt_chat_voice_switch.isChecked());
        if (listener != null) {
            listener.onVoiceToggled(lyt_chat_voice_switch.isChecked(), item);
        }
    }

    /**
     * Unlike onVoiceClicked, this leaves the checkbox and the item unchanged and reports the
     * negation of the current box state. A checked box (mic open) gives false. The row redraws
     * once updateMicState is called with the new state.
     */
    private void onMicClicked(CheckBox lyt_chat_mic_switch, TeamChatMember item, View view) {
        if (listener != null) {
            listener.onMicToggled(!lyt_chat_mic_switch.isChecked(), item);
        }
    }

    private void onMoreButtonClicked(TeamChatMember item, View view) {
        if (listener != null) {
            listener.onMoreClicked(item);
        }
    }

    /**
     * No currentUser null check is made here, so with temporary set, currentUser must not be null
     * when an offline row is bound.
     */
    private void bindOfflineMember(BaseViewHolder helper, final TeamChatMember item) {
        ImageView img_member_head = helper.getView(R.id.img_member_head);
        ImageView btn_more = helper.getView(R.id.btn_more);
        final View lyt_chat_voice = helper.getView(R.id.lyt_chat_voice);
        View txt_member_role = helper.getView(R.id.txt_member_role);

        ImageLoader2.loadWithPlaceholder(img_member_head.getContext(), item.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, img_member_head);
        final NickTextView txt_member_name = helper.getView(R.id.txt_member_name);

        // Offline rows never show the hearing control and have no mic control bound.
        lyt_chat_voice.setVisibility(View.GONE);
        if (temporary) {
            if (currentUser.getUid() == item.getUid()) {
                txt_member_role.setVisibility(View.VISIBLE);
            } else {
                txt_member_role.setVisibility(View.GONE);
            }
        } else {
            if (item.getRole() == 1) {
                txt_member_role.setVisibility(View.VISIBLE);
            } else {
                txt_member_role.setVisibility(View.GONE);
            }
        }
        // The avatar is dimmed to 60% opacity. Only this offline layout type sets the alpha, and a
        // holder is reused only within its own view type.
        img_member_head.setAlpha(0.6f);
        txt_member_name.setNick(item.getNick());
        txt_member_name.setBadge(item.getBadge());
        txt_member_name.setUserType(item.getUserType());
        btn_more.setOnClickListener(view -> onOfflineMoreClicked(item, view));
    }

    private void onOfflineMoreClicked(TeamChatMember item, View view) {
        if (listener != null) {
            listener.onMoreClicked(item);
        }
    }
    /**
     * The boolean passed to both toggle callbacks means "off": true means hearing that member
     * (shieldVoice) or the own mic should be turned off.
     */
    public interface MemberActionListener {
        void onVoiceToggled(boolean enabled, TeamChatMember member);
        void onMicToggled(boolean enabled, TeamChatMember member);
        /**
         * Fired by the "more" button on both online and offline rows, with no difference between
         * the two.
         */
        void onMoreClicked(TeamChatMember member);
    }
}
