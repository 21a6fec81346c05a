/*
 * Lists users blocked from a team and, in edit mode, lets rows be swiped to reveal a delete
 * action. Start passes the team id and edit flag as extras. initialData reads them and asks
 * TeamPresenter for data. The presenter reports back through the TeamViewListener callbacks
 * implemented here: the list result, a removal result, loading show and hide, and calls to track.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.adapter.TeamBlackListAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamBlackListActivity extends BaseUIActivity implements TeamApi.TeamViewListener {
    private int teamId;
    private TextView hintView;
    private RecyclerView recyclerView;
    private TeamBlackListAdapter adapter;
    private TeamPresenter teamPresenter;

    /**
     * The edit flag decides whether rows can be swiped open for deletion and which hint text is
     * shown.
     */
    public static void start(Context context, int teamId, boolean isEdit) {
        Intent intent = new Intent(context, TeamBlackListActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("edit", isEdit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_black_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setMiddleTitle(getString(R.string.blacklist1));
        hintView = findViewById(R.id.tv_hint);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamBlackListAdapter();

        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_exchange_empty);
        emptyView.setContent(getString(R.string.no_record));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initialData() {
        boolean isEdit = getIntent().getBooleanExtra("edit", false);
        if (isEdit) {
            hintView.setText(getString(R.string.black_list_hint));
        } else {
            hintView.setText(getString(R.string.black_list_hint1));
        }
        // Swipe is only enabled when editing, so the delete button cannot be reached in view-only
        // mode.
        adapter.setSwipeEnabled(isEdit);

        // A missing extra yields team id 0, which is still passed to the presenter.
        teamId = getIntent().getIntExtra("team_id", 0);
        teamPresenter = new TeamPresenter(this);
        // The same request is issued again after a removal in onCancelled to refresh the list.
        teamPresenter.onCodeChanged(teamId);
    }

    @Override
    protected void initialEvent() {
        adapter.setOnItemChildClickListener(this::onChildClick);
    }

    /**
     * The delete area opens a confirmation, and the avatar opens that user's profile by uid.
     */
    private void onChildClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.rl_delete) {
            showRemoveDialog(position);
        } else if (v.getId() == R.id.aiv) {
            UserActivity.start(this, ((TeamBlackListBean.ListBean) this.adapter.getData().get(position)).getUid());
        }
    }

    /**
     * Only the confirm action triggers removal; cancel does nothing.
     */
    private void showRemoveDialog(int pos) {
        DialogHelper.showTextDialog(TeamBlackListActivity.this, "确认删除", "确定将该用户从黑名单中删除？", "取消", false
                , "确定 ", true, true, new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable inputText) {
                        removeFromBlacklist(pos);
                    }
                });
    }

    /**
     * The uid is looked up by row position when the dialog is confirmed, together with the team id
     * and a fixed 0.
     */
    private void removeFromBlacklist(int pos) {
        teamPresenter.onPageChanged(teamId, ((TeamBlackListBean.ListBean) adapter.getData().get(pos)).getUid(), 0);
    }


    /**
     * Ignored if the activity is already destroyed, so late results touch no released views.
     */
    @Override
    public void onBlackListLoaded(TeamBlackListBean bean) {
        if (isDestroy(this)) {
            return;
        }
        // A null list leaves the current rows in place instead of clearing them.
        if (null != bean.getList()) {
            adapter.setNewData(bean.getList());
        }
        // The hint and rounded card background appear only for a non-empty list; otherwise the
        // adapter's empty view shows on a plain background.
        if (null != bean.getList() && bean.getList().size() != 0) {
            hintView.setVisibility(View.VISIBLE);
            recyclerView.setBackground(getDrawable(R.drawable.shape_corner_25263d_4dp));
        } else {
            hintView.setVisibility(View.GONE);
            recyclerView.setBackground(null);
        }

    }

    /**
     * After a successful removal, a toast is shown and the list is requested again for the same
     * team.
     */
    @Override
    public void onCancelled() {
        if (isDestroy(this)) {
            return;
        }
        ToastUtil.showToast(getString(R.string.removed_from_black_list));
        teamPresenter.onCodeChanged(teamId);
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        teamEventbusBean.setPosition(0);
        teamEventbusBean.setTeamId(teamId);
    }

    /**
     * This callback shows the loading dialog, and onRetry below dismisses it.
     */
    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Each call the presenter reports is handed to addCallToList on the base activity.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
