/*
 * Lists the user's teams with the name, badge, member count or full label, notice, unread dot and
 * do-not-disturb icon, and gives non-creators an exit action revealed by swiping. Confirming the
 * exit posts leaveTeam. On code 200 the row is removed, the team's cached message status is
 * cleared and the ExitListener is told. A row may carry a CountDown as its item view tag, which is
 * cancelled when the holder is recycled.
 */
package tv.telnevia.vs.team.adapter;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.utils.CountDown;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.swipemenu.SwipeMenuLayout;

public class TeamApplyInnerAdapter extends BaseQuickAdapter {

    /**
     * The host activity that owns the exit confirmation dialog.
     */
    private final FragmentActivity activity;
    /**
     * Optional, and notified only after a successful leave.
     */
    private ExitListener exitListener;

    public TeamApplyInnerAdapter(FragmentActivity activity) {
        super(R.layout.item_team_apply_inner);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertApply(helper, (TeamItemBean) item);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.recycleHolder((BaseViewHolder) holder);
    }

    protected void convertApply(BaseViewHolder helper, TeamItemBean item) {
        final SwipeMenuLayout smLayout = helper.getView(R.id.swipe_container);
        final boolean isCreator = item.isCreateTeam();
        // Creators cannot swipe, so the exit button stays out of reach for a team they created.
        smLayout.setSwipeEnable(!isCreator);
        // The listener is reset on each bind and captures this item and holder, so the dialog acts
        // on the team now shown.
        helper.getView(R.id.right).setOnClickListener((v)->{
            showExitDialog(item,helper,v);
        });

        final TeamNickTextView nameView = helper.getView(R.id.tv_name);
        nameView.setNick(item.getTeamName());
        nameView.setRed(item.getRed());

        final TeamAvatarImageView avatarImageView = helper.getView(R.id.iv_avatar);
        avatarImageView.setAvatar(item.getBadgeUrl());
        avatarImageView.setBackgroundColor(item.getBadgeColor());
        final int fullCount = item.getMembersCount();
        // For example, 5 members with a maximum of 5 give the full label, and 3 of 5 give "3人".
        helper.setText(R.id.tv_full,fullCount >= item.getTeamMaxUserCount() ? "已满" : fullCount + "人");
        // The margin is reset to 0 dp on every bind, so a recycled row starts from the same
        // layout.
        setRightMargin(helper.getView(R.id.tv_full), 0);
        final String rawNotice = item.getNotice();
        final String notice = StringUtils.isEmpty(rawNotice ) ? "暂无公告" : "公告：" + rawNotice;
        ViewUtils.setTextSafe(helper.getView(R.id.tv_notice), notice);
        helper.addOnClickListener(R.id.content);

        //来个小红点
        ViewUtils.bindTeamUnreadView(helper, item);
        // The unread state is loaded through ViewUtils only when the request count is zero or less
        // and the RongIM connection is CONNECTED. Otherwise the local binding stands.
        if (item.getMsgRequestCount() <= 0) {
            //从云端获取数据
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                ViewUtils.loadTeamUnreadState(helper, item, this);
            }
        }
        //是否 勿扰
        helper.setGone(R.id.iv_disturb,item.doNotDisturb());
    }

    private void showExitDialog(TeamItemBean item,BaseViewHolder helper,View v){
        DialogHelper.showDialog(activity, "是否退出战队", "确认要狠心离开与小伙伴一同奋斗的战队吗？",
                "再考虑下", "狠心离开", new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        // The position is read when the user confirms, not at bind time, so it
                        // reflects any moves made while the dialog was open.
                        quitTeam(item,helper.getLayoutPosition(),dialog);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissDialog(dialog);
                    }
                });
    }

    private void setRightMargin(TextView tvFull, float rightMargin) {
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) tvFull.getLayoutParams();
        mp.rightMargin = SizeUtils.dp2px(rightMargin);
        tvFull.setLayoutParams(mp);
    }

    public void recycleHolder(BaseViewHolder holder) {
        // A missing tag means there is nothing to cancel. Any tag present is taken as a CountDown.
        CountDown helper = findRecycleHelper(holder.itemView);
        if (helper != null) {
            helper.cancel();
        }
        super.onViewRecycled(holder);
    }


    private CountDown findRecycleHelper(View v) {
        return v == null
                || v.getTag() == null ? null : (CountDown) v.getTag();
    }

    private void dismissDialog(DialogInterface dialog){
        if(dialog != null){
            dialog.dismiss();
        }
    }


    private void quitTeam(TeamItemBean item, int position, DialogInterface dialog) {
        // A null item returns without a request and without dismissing the dialog.
        if (item == null) {
            return;
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.leaveTeam)
                .addParam("team_id", item.getTeamId())
                .build()
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, String msg, int code) {
                        // Any other code leaves the list and the cache untouched, but the dialog
                        // is still dismissed.
                        if (code == 200) {
                            notifyItemRemoved(position);
                            getData().remove(item);
                            // The cache key is "team_" plus the team id, so id 42 gives team_42.
                            DataManager.getInstance().clearTeamMsgStatus("team_" + item.getTeamId());
                            if(exitListener != null){
                                exitListener.onTeamExited(item);
                            }
                        }
                        dismissDialog(dialog);
                        ToastUtil.showToastAsync("您已成功退出战队");
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // A failure only closes the dialog, and the row stays.
                        dismissDialog(dialog);
                    }
                });
    }

    public void setExitListener(ExitListener exitListener){
        this.exitListener = exitListener;
    }

    /**
     * Called once for each successful leave, with the removed team.
     */
    public interface ExitListener{
        void onTeamExited(TeamItemBean bean);
    }
}
