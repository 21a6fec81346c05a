/*
 * Shows a fixed-width dialog that asks the user to confirm one team and an action, taken from its
 * arguments. On confirm it asks a TeamListPresenter to update to or join that team by id. The
 * dialog passes itself to the presenter as its TeamView, so the callbacks below receive the
 * results. Loading is shown and hidden through MonkeyLoadingDialog. On success a toast appears and
 * the dialog closes; after a join the team home screen also opens.
 */
package tv.telnevia.vs.team.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.team.mvp.contract.view.TeamView;
import tv.telnevia.vs.team.mvp.presenter.TeamListPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;

/**
 * Asks the user to confirm upgrading to or joining the selected team.
 */
public class TeamUpgradeConfirmDialog extends BaseDialogFragment implements TeamView {

    private TeamItemBean teamBean;
    private TextView titleView;
    private TeamAvatarImageView avatarView;
    private Button confirmButton;
    private ImageView closeButton;
    private TeamListPresenter presenter;
    // 0 = upgrade, otherwise join
    private int actionType = 0;

    /**
     * Puts the team and action code in the arguments bundle so initData can read them back when
     * the view is built; any action other than 0 means join.
     */
    public static TeamUpgradeConfirmDialog newInstance(AppCompatActivity activity, TeamItemBean item, int action) {
        TeamUpgradeConfirmDialog dialog = new TeamUpgradeConfirmDialog();
        dialog.setActivity(activity);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle args = new Bundle();
        args.putParcelable("team_bean", item);
        args.putInt("type", action);
        dialog.setArguments(args);
        return dialog;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Must run after initView because it writes into the views found there, and it creates the
     * presenter that confirm clicks use. With no arguments, actionType stays 0 and the button
     * shows the update label; with no team, the title and avatar keep their layout defaults.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            teamBean = args.getParcelable("team_bean");
            actionType = args.getInt("type");
        }

        presenter = new TeamListPresenter(this);

        if (teamBean != null) {
            // The title is the selected label followed directly by the team name, with no
            // separator added here.
            titleView.setText(getString(R.string.selected) + teamBean.getTeamName());
            avatarView.setAvatar(teamBean.getBadgeUrl());
        }
        if (actionType == 0) {
            confirmButton.setText(getString(R.string.confirm_update));
        } else {
            confirmButton.setText(getString(R.string.confirm_join));
        }
    }

    private void initEvent() {
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        avatarView = view.findViewById(R.id.taiv);
        confirmButton = view.findViewById(R.id.btn);
        closeButton = view.findViewById(R.id.iv_close);
    }

    /**
     * With no team the button does nothing; otherwise the same action code that chose the button
     * label picks the presenter call, both keyed by team id.
     */
    private void onConfirmClick(View view) {
        if (teamBean == null) {
            return;
        }
        if (actionType == 0) {
            presenter.updateTeam(teamBean.getTeamId());
        } else {
            presenter.joinTeam(teamBean.getTeamId());
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(hostActivity);
    }

    @Override
    public void onJoinSucceed(int teamId) {
        // The toast is shown even when isUnavailable is true; only navigation and dismissal are
        // skipped.
        ToastUtils.show(hostActivity.getString(R.string.join_succeed));
        if (!isUnavailable()) {
            TeamHomeActivity.start(teamId);
            dismiss();
        }
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onUpdateSucceed() {
        ToastUtils.show(hostActivity.getString(R.string.update_succeed));
        if (!isUnavailable()) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast needs the layout's root to be a LinearLayout. The calls run in order: bind
        // views, then fill them and create the presenter, then attach click handlers.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_team_upgrade_confirm, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window are checked before use. Outside taps do not cancel the dialog,
        // the width is 288 dp converted to pixels, and the height follows the content.
        if(getDialog()!=null&&getDialog().getWindow()!=null&&getContext()!=null){
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setLayout(DensityUtils2.dpToPx(hostActivity, 288.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
