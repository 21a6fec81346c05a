/*
 * Shows team members with gender, role and coach marks and a last-login line, and lets the user
 * tick members by tapping anywhere on a row. The adapter owns a set of ticked uids, and each bind
 * sets the checkbox from that set. Each tap flips the box, tells the CheckStateListener, and then
 * records whatever state the box ends in. The set survives replaceData, so a uid that was ticked
 * before new data arrives stays ticked.
 */
package tv.telnevia.vs.enroll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.TeamUserInfo;
import tv.telnevia.vs.login.session.UserSession;

public class MembersSelectAdapter extends BaseQuickAdapter<TeamUserInfo, BaseViewHolder> {

    private GameEvent gameEvent;
    private CheckStateListener selectionListener;
    // uids whose box is ticked, so a recycled row shows its own member's state
    private Set<Integer> checkedUids = new HashSet<>();
    private MKUser currentUser;
    private int mode;

    public MembersSelectAdapter(List<TeamUserInfo> data) {
        super(R.layout.item_enroll_member, data);
        currentUser = UserSession.getUser();
    }

    /**
     * Only delegates; the ticked uids are kept across new data.
     */
    @Override
    public void replaceData(Collection<? extends TeamUserInfo> newData) {
        super.replaceData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamUserInfo item) {
        bindMember(helper, item);
    }

    public void setSelectionListener(CheckStateListener listener) {
        selectionListener = listener;
    }

    protected void bindMember(BaseViewHolder helper, TeamUserInfo item) {
        RoundedImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_nick = helper.getView(R.id.tv_nick);
        TextView txt_login_time = helper.getView(R.id.txt_login_time);
        CheckBox checkbox_flag = helper.getView(R.id.checkbox_flag);
        ImageView iv_leader = helper.getView(R.id.iv_leader);
        ImageView iv_coach = helper.getView(R.id.iv_coach);
        if (null != item) {
            //设置队长
            helper.setGone(R.id.iv_leader, item.isLeader());
            ImageView iv_gender = helper.getView(R.id.iv_gender);
            // Sex codes 1 and 2 select the two gendered icons, and any other value gets the unset
            // icon.
            switch (item.getSex()) {
                case 1:
                    Glide.with(mContext).load(R.drawable.ic_boy).into(iv_gender);
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.ic_girl).into(iv_gender);
                    break;
                default:
                    Glide.with(mContext).load(R.drawable.ic_gender_unset).into(iv_gender);
                    break;
            }
            tv_nick.setText(item.getNick());
            if (item.getRole() == 1) {
                iv_leader.setVisibility(View.VISIBLE);
            } else {
                iv_leader.setVisibility(View.GONE);
                // Only non-leader rows make the checkbox visible here.
                checkbox_flag.setVisibility(View.VISIBLE);
            }
            // A coach flag of 1 gives the nick a highlight colour and shows the coach icon; any
            // other value resets the nick to white, which matters for recycled rows.
            if (item.getIsCoach() == 1) {
                tv_nick.setTextColor(mContext.getResources().getColor(R.color.color_e7c391));
                iv_coach.setVisibility(View.VISIBLE);
            } else {
                tv_nick.setTextColor(mContext.getResources().getColor(R.color.white));
                iv_coach.setVisibility(View.GONE);
            }
            // The box cannot take touches itself. Taps go through the row listener, so the uid set
            // and the listener stay in step with what the box shows.
            checkbox_flag.setEnabled(false);
            checkbox_flag.setClickable(false);
            checkbox_flag.setChecked(checkedUids.contains(item.getUid()));
            // The listener is set again on every bind so a recycled row toggles its current
            // member.
            helper.itemView.setOnClickListener(v -> toggleCheck(checkbox_flag, item, v));
            ImageLoader2.loadImage(mContext, item.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, iv_avatar);
            // With no update time, the login-time text is cleared.
            if (!TextUtils.isEmpty(item.getUpdateTime())) {
                // The update time is a decimal count of seconds, scaled to milliseconds, so "90"
                // becomes 90000. A non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                String timeDesc = DateUtils.formatTimeAgoWithMonths(Long.valueOf(item.getUpdateTime()) * 1000L, 30);
                txt_login_time.setText(mContext.getString(R.string.recently_login, timeDesc));
            } else {
                txt_login_time.setText("");
            }
        }
    }

    private void toggleCheck(CheckBox checkbox_flag, TeamUserInfo item, View v) {
        // The box is flipped first so the listener sees the new state.
        if (checkbox_flag.isChecked()) {
            checkbox_flag.setChecked(false);
        } else {
            checkbox_flag.setChecked(true);
        }
        if (null != selectionListener) {
            selectionListener.onCheckStateChanged(checkbox_flag, item);
        }
        // Read after the listener, which may undo the tick.
        if (checkbox_flag.isChecked()) {
            checkedUids.add(item.getUid());
        } else {
            checkedUids.remove(item.getUid());
        }
    }

    public interface CheckStateListener {
        void onCheckStateChanged(CheckBox checkBox, TeamUserInfo userInfo);
    }
}
