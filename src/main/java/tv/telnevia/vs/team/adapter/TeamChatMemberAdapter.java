/*
 * Binds a team voice-chat member list with three row layouts picked by each item's type: section
 * titles, online members and offline members. The host passes in the viewing user and a manager
 * flag through setCurrentUser, and a MemberActionListener that receives voice-shield, mic and more
 * taps from the rows. setCurrentUser must run before online rows bind, because they skip binding
 * while no user is set. setMicClosedByUid changes one member's mic flag in the data list and
 * rebinds only that row, which also refreshes its mic animation and mic box.
 */
package tv.telnevia.vs.team.adapter;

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
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.NickTextView;

public class TeamChatMemberAdapter extends BaseMultiItemQuickAdapter<TeamChatMember, BaseViewHolder> {

    // 条目类型：0 标题，1 在线成员，2 离线成员
    public TeamChatMemberAdapter(List<TeamChatMember> data) {
        super(data);
        addItemType(0, R.layout.item_team_member_title);
        addItemType(1, R.layout.item_team_member_online);
        addItemType(2, R.layout.item_team_member_offline);
    }

    /**
     * The viewing user, compared by uid with each member to decide whether a row is the viewer's
     * own.
     */
    private MKUser currentUser;
    /**
     * When true, the viewer's own row is labelled 队长 whatever its role, and other rows show a
     * label only for role 5; when false, every row is labelled from its own role.
     */
    private boolean isManager;

    /**
     * Only stores the values and does not refresh anything, so rows that are already bound keep
     * their old labels until the caller rebinds them.
     */
    public void setCurrentUser(MKUser data, boolean isManager) {
        currentUser = data;
        this.isManager = isManager;
    }

    /**
     * May stay null; every click handler checks it before calling, so taps then have no effect
     * apart from the voice box flipping.
     */
    private MemberActionListener listener;

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamChatMember item) {
        bindMember(helper, item);
    }

    /**
     * Dispatches on item type; any type other than 0, 1 or 2 leaves the recycled row as it was.
     */
    protected void bindMember(BaseViewHolder helper, TeamChatMember member) {
        switch (member.getItemType()) {
            case 0:
                TextView textView = helper.getView(R.id.tv_head);
                textView.setText(member.getTitle());
                // The cast works only while the title TextView is the row's root view, because
                // only direct RecyclerView children carry RecyclerView.LayoutParams.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
                // A title at adapter position 0 gets an 8dp top margin, and any later title gets
                // 30dp to set it apart from the member rows above it.
                if (helper.getAdapterPosition() == 0) {
                    params.topMargin = DensityUtils.dipToPx(textView.getContext(), 8);
                } else {
                    params.topMargin = DensityUtils.dipToPx(textView.getContext(), 30);
                }
                break;
            case 1:
                bindOnlineMember(helper, member);
                break;
            case 2:
                bindOfflineMember(helper, member);
                break;
            default:
                break;
        }
    }

    /**
     * Does a linear scan and updates only the first member whose uid matches; if there is no
     * match, nothing is changed or refreshed.
     */
    public void setMicClosedByUid(int uid, boolean isClosed) {
        if (getData() == null) {
            return;
        }

        int pos = -1;

        for (int i = 0; i < getData().size(); i++) {
            TeamChatMember member = getData().get(i);

            if (member != null) {
                if (member.getUid() == uid) {
                    member.setMicClosed(isClosed);
                    pos = i;
                    break;
                }
            }
        }

        if (pos >= 0) {
            // Adapter positions count header views, so the data index is shifted by the header
            // count; with one header and a match at index 3, row 4 is refreshed.
            notifyItemChanged(pos + getHeaderLayoutCount());
        }
    }

    // 在线麦上成员
    private void bindOnlineMember(BaseViewHolder helper, final TeamChatMember member) {
        if (currentUser == null) {
            return;
        }

        //头像
        ImageView ivAvatar = helper.getView(R.id.img_member_head);
        ImageLoader2.loadAvatar(ivAvatar.getContext(), member.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivAvatar);
        //昵称
        NickTextView nickTextView = helper.getView(R.id.txt_member_name);
        //更多查看
        ImageView ivMore = helper.getView(R.id.btn_more);
        //屏蔽语音
        View lytChatVoice = helper.getView(R.id.lyt_chat_voice);
        //开麦
        View lytChatMic = helper.getView(R.id.lyt_chat_mic);
        CheckBox cbVoice = helper.getView(R.id.btn_chat_voice);
        CheckBox cbMic = helper.getView(R.id.btn_chat_mic);

        TextView tvRole = helper.getView(R.id.txt_member_role);
        // 设置昵称
        nickTextView.setNick(member.getNick());
        // 设置光环
        nickTextView.setBadge(member.getBadge());
        // 设置是否显示VIP勋章
        nickTextView.setUserType(member.getUserType());

        LottieAnimationView lottieAnimationView = helper.getView(R.id.img_member_mic);
        // A true isMicClosed loads and plays the Lottie asset from the microphone folder; false
        // stops the animation and shows the static ic_microphone_off_small drawable.
        if (member.isMicClosed()) {
            lottieAnimationView.setImageAssetsFolder("microphone");
            lottieAnimationView.setAnimation("microphone.json");
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setImageResource(R.drawable.ic_microphone_off_small);
        }

        // 角色：1 队长，5 副队长
        if (isManager) {
            if (currentUser.getUid() == member.getUid()) {//自己不能屏蔽自己的语音，可以开麦
                lytChatVoice.setVisibility(View.GONE);
                tvRole.setText("队长");
                tvRole.setVisibility(View.VISIBLE);
                lytChatMic.setVisibility(View.VISIBLE);

                //设置开闭麦状态
                cbMic.setChecked(!member.isMicClosed());
            } else {
                //其他人可以屏蔽语音
                lytChatVoice.setVisibility(View.VISIBLE);
                lytChatMic.setVisibility(View.GONE);
                // For a manager, other rows are labelled only when the member has role 5; a role-1
                // member who is not the viewer gets no label.
                if (member.getRole() == 5) {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText("副队长");
                } else {
                    tvRole.setVisibility(View.GONE);
                }
            }
        } else {
            if (currentUser.getUid() == member.getUid()) {//自己不能屏蔽自己的语音，可以开麦
                lytChatVoice.setVisibility(View.GONE);
                lytChatMic.setVisibility(View.VISIBLE);

                //设置开闭麦状态
                cbMic.setChecked(!member.isMicClosed());
            } else {
                lytChatVoice.setVisibility(View.VISIBLE);
                lytChatMic.setVisibility(View.GONE);
            }
            // A non-manager sees the role label from each member's own role, including on the
            // viewer's own row.
            if (member.getRole() == 1) {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText("队长");
            } else if (member.getRole() == 5) {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText("副队长");
            } else {
                tvRole.setVisibility(View.GONE);
            }
        }
        // Both boxes are disabled and unclickable so that taps reach the surrounding layouts,
        // which own the listeners; the boxes only display state.
        cbVoice.setEnabled(false);
        cbVoice.setClickable(false);
        cbVoice.setChecked(member.isShieldVoice());
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures the member of this row.
        lytChatVoice.setOnClickListener((View v) -> {
            onVoiceCheckClicked(cbVoice, member, v);
        });

        cbMic.setEnabled(false);
        cbMic.setClickable(false);
        lytChatMic.setOnClickListener((View v) -> {
            onMicCheckClicked(cbMic, member, v);
        });

        ivMore.setOnClickListener((View v) -> onMoreClick(member, v));
    }

    /**
     * Flips the box first, then copies the new state into the member and reports it. With no
     * listener set, the box still flips but the member keeps its old shield value.
     */
    private void onVoiceCheckClicked(CheckBox cbVoice, TeamChatMember member, View v) {

        if (cbVoice.isChecked()) {
            cbVoice.setChecked(false);
        } else {
            cbVoice.setChecked(true);
        }
        if (listener != null) {
            member.setShieldVoice(cbVoice.isChecked());
            listener.onShieldChanged(cbVoice.isChecked(), member);
        }
    }

    /**
     * Leaves the box unchanged and reports the inverse of its current state as the requested
     * state; a checked box (mic open) sends false. The box changes only when the row rebinds after
     * the member's mic flag changes, for example through setMicClosedByUid.
     */
    private void onMicCheckClicked(CheckBox cbMic, TeamChatMember member, View v) {
        if (listener != null) {
            listener.onMicChanged(!cbMic.isChecked(), member);
        }
    }

    private void onMoreClick(TeamChatMember member, View v) {
        if (listener != null) {
            listener.onMoreClick(member);
        }
    }

    // 离线成员
    private void bindOfflineMember(BaseViewHolder helper, final TeamChatMember member) {
        //头像
        ImageView ivOfflineAvatar = helper.getView(R.id.img_member_head);
        //更多查看
        ImageView ivMore = helper.getView(R.id.btn_more);
        //屏蔽语音
        View lytChatVoice = helper.getView(R.id.lyt_chat_voice);
        TextView tvRole = helper.getView(R.id.txt_member_role);

        ImageLoader2.loadAvatar(ivOfflineAvatar.getContext(), member.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, ivOfflineAvatar);

        //昵称
        NickTextView tvNickname = helper.getView(R.id.txt_member_name);

        // Offline rows never show the voice-shield control, and the more button is their only
        // action.
        lytChatVoice.setVisibility(View.GONE);
        if (isManager) {
            if (currentUser.getUid() == member.getUid()) {//自己显示为队长
                tvRole.setText("队长");
                tvRole.setVisibility(View.VISIBLE);
            } else {
                if (member.getRole() == 5) {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText("副队长");
                } else {
                    tvRole.setVisibility(View.GONE);
                }
            }
        } else {
            if (member.getRole() == 1) {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText("队长");
            } else if (member.getRole() == 5) {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText("副队长");
            } else {
                tvRole.setVisibility(View.GONE);
            }
        }

        // Dims the avatar to 60% opacity to mark the member as offline.
        ivOfflineAvatar.setAlpha(0.6f);

        // 设置昵称
        tvNickname.setNick(member.getNick());
        // 设置光环
        tvNickname.setBadge(member.getBadge());
        // 设置是否显示VIP勋章
        tvNickname.setUserType(member.getUserType());

        ivMore.setOnClickListener((View v) -> onMoreTapped(member, v));

    }

    private void onMoreTapped(TeamChatMember member, View v) {
        if (listener != null) {
            listener.onMoreClick(member);
        }
    }

    /**
     * Implemented by the host screen to apply member actions; onMicChanged's first argument is the
     * negation of the mic box state at the moment of the tap.
     */
    public interface MemberActionListener {
        void onShieldChanged(boolean isShield, TeamChatMember member);

        void onMicChanged(boolean isShield, TeamChatMember member);

        void onMoreClick(TeamChatMember member);
    }
}
