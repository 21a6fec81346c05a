/*
 * Binds the team home list, where type-1 items are section headings and type-0 items are team rows
 * that can swipe open an exit button. Tapping the exit button logs analytics events and opens a
 * confirm dialog. Confirming calls the leave endpoint, which on HTTP 200 removes the row and tells
 * the TeamLeaveListener. Tapping a row's content is passed to the adapter's normal item click
 * listener with the row's current layout position.
 */
package tv.telnevia.vs.team.adapter;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DialogUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.view.swipemenu.SwipeMenuLayout;

public class TeamAdapter extends BaseMultiItemQuickAdapter<TeamItemBean, BaseViewHolder> {
    /**
     * Used as the host for the confirm dialog.
     */
    private final FragmentActivity activity;
    private TeamLeaveListener listener;

    public TeamAdapter(BaseCompatActivity activity) {
        super(new ArrayList<>());
        this.activity = activity;
        // Type 1 maps to the heading layout and type 0 to the team row layout; bindItem handles
        // only these two types.
        addItemType(1, R.layout.item_team_home_head);
        addItemType(0, R.layout.item_team_home_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, TeamItemBean item) {
        switch (item.getItemType()) {
            case 0:
                View content = holder.getView(R.id.content);
                //中部的父布局
                SwipeMenuLayout swipe = holder.getView(R.id.swipe_container);
                //自己创建的战队不可以侧滑
                swipe.setSwipeEnable(!item.isCreateTeam());
                //退出战队的按钮
                View right = holder.getView(R.id.right);
                right.setOnClickListener(v -> showExitDialog(item, holder, v));
                holder.setText(R.id.tv_name, item.getTeamName());

                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                ImageLoader.loadWithPlaceholder(mContext, item.getBadgeUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, iv_avatar);

                String numberStr = "目前战队人数: " + item.getMembersCount() + "人";
                holder.setText(R.id.tv_member_number, numberStr);

                // The full label is shown only when the member count equals the maximum, for
                // example 10 of 10; with 9 of 10 it is hidden.
                holder.setGone(R.id.tv_full, item.getMembersCount() == item.getTeamMaxUserCount());

                // The position is read from the holder at click time, so it stays current after
                // rows above it have been removed.
                content.setOnClickListener(v -> onContentClick(holder, v));
                break;
            case 1:
                holder.setText(R.id.tv_head, item.getTitle());
                break;
        }
    }

    private void showExitDialog(TeamItemBean item, BaseViewHolder holder, View v) {
        Analytics.onEvent("team_exitteam_click");
        DialogUtils.showConfirmDialog(activity, "确认退出战队", "确定退出与小伙伴们一起战斗的战队吗？", "取消", "确定", new DialogUtils.DialogActionListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Analytics.onEvent("team_exitteampopups_cancel");
                dismissDialog(dialog);
            }

            @Override
            public void onConfirm(DialogInterface dialog, Editable editable) {
                Analytics.onEvent("team_exitteampopups_confirm");
                // The position is taken when the user confirms, not when the row was bound, so
                // earlier removals do not shift it.
                exitTeam(item, holder.getLayoutPosition(), dialog);
            }

        });
    }

    @SuppressWarnings("unchecked")
    private void onContentClick(BaseViewHolder holder, View v) {

        setOnItemClick(v, holder.getLayoutPosition());
    }

    //退出战队
    private void exitTeam(TeamItemBean item, int position, DialogInterface dialog) {
        if (item == null) return;

        new HttpRequest.Builder()
                .url(ApiUrls.LEAVE_TEAM)
                .param("team_id", item.getTeamId())
                .build()
                .enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, String body, int code) {
                        if (code == 200) {
                            // The removal is announced for the old position before the item is
                            // dropped from the data list by identity.
                            notifyItemRemoved(position);
                            getData().remove(item);
                            //通知监听者更新界面
                            if (listener != null) {
                                listener.onTeamLeave(item);
                            }
                        }
                        // Both of these run on every onSuccess call, and only the removal depends
                        // on code 200; on failure the dialog is only closed.
                        dismissDialog(dialog);
                        ToastUtils.show("退出战队成功，记得常回家看看～");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        dismissDialog(dialog);
                    }
                });
    }

    private void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setTeamLeaveListener(TeamLeaveListener listener) {
        this.listener = listener;
    }

    public interface TeamLeaveListener {
        void onTeamLeave(TeamItemBean item);
    }
}
