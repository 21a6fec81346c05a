/*
 * Binds the members of a four-player team to list rows and marks the leader. When the current
 * session user leads the team and selection is on, each other member gets a checkbox that reports
 * ticks through CheckStateListener. Whether the current user leads is computed from the data in
 * the constructor and again in replaceData, so rows bound afterwards see the new answer. Avatar
 * taps show a toast, except in room modes 3 and 4.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.login.session.UserSession;

public class FoursomeMemberListAdapter extends BaseQuickAdapter<FoursomeUserInfo, BaseViewHolder> {

    private CheckStateListener checkStateListener;
    private MKUser currentUser;
    private int roomMode;
    private GameEvent gameEvent;
    private boolean selectable;
    /**
     * Holds the cached result of isUserLeader for the session user, checked against the current
     * data.
     */
    private boolean currentUserIsLeader;

    public FoursomeMemberListAdapter(List<FoursomeUserInfo> data, GameEvent gameEvent) {
        super(R.layout.item_foursome_member, data);
        roomMode = gameEvent.getRoomMode();
        this.gameEvent = gameEvent;
        currentUser = UserSession.getUser();
        // Requires a logged-in session user, whose uid is looked up in the initial data.
        currentUserIsLeader = isUserLeader(currentUser.getUid(), data);
    }

    @Override
    public void replaceData(Collection<? extends FoursomeUserInfo> newData) {
        // Recomputed before super.replaceData so that the rebinds it triggers use the new leader
        // status.
        currentUserIsLeader = isUserLeader(currentUser.getUid(), newData);
        super.replaceData(newData);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinds every row so the checkboxes appear or disappear at once.
        notifyDataSetChanged();
    }

    public void setCheckStateListener(CheckStateListener listener) {
        checkStateListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoursomeUserInfo item) {
        bindMember(helper, item);
    }

    protected void bindMember(BaseViewHolder helper, FoursomeUserInfo item) {
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_member_name = helper.getView(R.id.txt_member_name);
        CheckBox checkbox_flag = helper.getView(R.id.checkbox_flag);
        ImageView txt_member_role = helper.getView(R.id.txt_member_role);
        if (null != item) {
            // indexOf matches by equals, so two equal entries both get the first one's background.
            // With a single row, the position-0 branch wins and the row gets the top-rounded
            // shape.
            int position = mData.indexOf(item);
            if (position == 0) {
                helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_top_2a2a3a));
            } else if (position == mData.size() - 1) {
                helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_bottom_2a2a3a));
            } else {
                helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_2a2a3a_2));
            }
            tv_member_name.setText(item.getNick());
            if (item.getIsLeader() == 1) {
                checkbox_flag.setVisibility(View.GONE);
                txt_member_role.setVisibility(View.VISIBLE);
            } else {
                txt_member_role.setVisibility(View.GONE);
                if (currentUserIsLeader && selectable) {
                    checkbox_flag.setVisibility(View.VISIBLE);
                    // The old listener is removed before the reset, so unticking a recycled box
                    // does not report a change for the member it showed before.
                    checkbox_flag.setOnCheckedChangeListener(null);
                    // Every bind starts the box unticked. The adapter does not keep tick state, so
                    // the listener's owner has to track it.
                    checkbox_flag.setChecked(false);
                    checkbox_flag.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        onMemberChecked(item, buttonView, isChecked);
                    });
                } else {
                    checkbox_flag.setVisibility(View.GONE);
                }
            }
            ImageLoader2.loadImage(mContext, item.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, iv_avatar);
            // In these two room modes the avatar ignores taps, and empty slots keep the loaded
            // image.
            if (roomMode == 3 || roomMode == 4) {
                iv_avatar.setOnClickListener(null);
            } else {
                if (item.isNull()) {
                    // An empty slot shows the add icon in place of an avatar, and tapping it shows
                    // a different toast from a filled slot.
                    iv_avatar.setImageResource(R.drawable.ic_add);
                }
                iv_avatar.setOnClickListener(v -> showMemberHint(item, v));
            }
        }
    }

    private void onMemberChecked(FoursomeUserInfo item, CompoundButton buttonView, boolean isChecked) {
        if (null != checkStateListener) {
            checkStateListener.onCheckStateChanged(isChecked, item.getUid());
        }
    }

    private static void showMemberHint(FoursomeUserInfo item, View v) {
        if (item.isNull()) {
            ToastUtil.showToastAsync("邀请队员");
        } else {
            ToastUtil.showToastAsync("队员信息");
        }
    }


    /**
     * Returns true only if some entry has this uid and a leader flag of 1. A null or empty
     * collection gives false.
     */
    public static boolean isUserLeader(int uid, Collection<? extends FoursomeUserInfo> newData) {
        boolean isLeader = false;
        if (null != newData) {
            for (FoursomeUserInfo foursomeUserInfo : newData) {
                if (foursomeUserInfo.getUid() == uid && foursomeUserInfo.getIsLeader() == 1) {
                    isLeader = true;
                    break;
                }
            }
        }
        return isLeader;
    }

    public interface CheckStateListener {
        void onCheckStateChanged(boolean isChecked, int uid);
    }
}
