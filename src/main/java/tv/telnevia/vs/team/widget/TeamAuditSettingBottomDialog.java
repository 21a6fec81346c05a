/*
 * Shows a bottom sheet listing the audit setting values 0, 1 and 2 with the current one marked,
 * and asks for a team's setting to change when another value is tapped. A tap sends teamId and the
 * chosen value through a TeamPresenter that was given this dialog as its listener. When
 * onCodeReceived is called, it toasts, broadcasts a team-state change on EventBus, marks the
 * received code as selected, and closes the sheet after a short delay. onFinish shows the shared
 * loading dialog and onRetry hides it. newInstance sets teamId and auditType, which are read when
 * the views are built; the plain constructor leaves both at 0.
 */
package tv.telnevia.vs.team.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.team.adapter.AuditAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamAuditSettingBottomDialog extends BaseBottomDialogFragment implements TeamApi.TeamViewListener {

    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    private AuditAdapter adapter;
    private TeamPresenter auditApi;
    private int auditType = 0;
    /**
     * Team whose setting is changed and which is named in the EventBus message. It stays 0 unless
     * set through newInstance.
     */
    private int teamId = 0;

    public TeamAuditSettingBottomDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static TeamAuditSettingBottomDialog newInstance(AppCompatActivity activity, int teamid, int auditType) {
        TeamAuditSettingBottomDialog fragment = new TeamAuditSettingBottomDialog(activity);
        fragment.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.teamId = teamid;
        fragment.auditType = auditType;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LinearLayout mViewGroup = (LinearLayout) inflater.inflate(R.layout.dialog_audit_setting_bottom, container, false);
        initViews(mViewGroup);
        setupList();
        setupListeners();
        return mViewGroup;
    }

    @Override
    public void onStart() {
        // Sets the content to 85% of screen height, for example 1700 px on a 2000 px screen. This
        // runs after onCreateView, which assigned contentLayout.
        super.onStart();
        // 初始化默认的高度
        contentLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(mActivity) * 0.85);
    }

    private void initViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        adapter = new AuditAdapter();
        // The adapter's selected value starts as the current setting, so the tap handler can skip
        // taps on it.
        adapter.setSelected(this.auditType);
    }

    private void setupList() {
        auditApi = new TeamPresenter(this);
        ArrayList<Integer> list = new ArrayList<>();
        // Item values equal their positions, so a tap's position and the setting value it sends
        // coincide.
        list.add(0);
        list.add(1);
        list.add(2);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, 1));
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> TeamAuditSettingBottomDialog.this.onItemClick(adapter, view, position));
    }

    /**
     * Ignores rapid repeat taps and taps on the value already selected, so only a real change is
     * sent. The selection is not moved here; it changes in onCodeReceived.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        int oldStatus = this.adapter.getSelected();
        int itemStatus = this.adapter.getData().get(position);
        if (oldStatus == itemStatus) {
            return;
        }
        auditApi.onVisibilityChanged(teamId, itemStatus);
    }

    /**
     * The toast and EventBus message go out even when the activity is finishing; only the adapter
     * update and the dismissal are skipped. The event carries position 0 and this teamId, and the
     * code received becomes the selected value.
     */
    @Override
    public void onCodeReceived(int code) {
        TeamEventbusBean bean = new TeamEventbusBean();
        bean.setPosition(0);
        bean.setTeamId(teamId);
        ToastUtil.showToast(getString(R.string.change_succeed));
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, bean);
        EventBus.getDefault().post(msg);
        if (isActivityFinishing()) {
            return;
        }
        adapter.setSelected(code);
        // Dismissing 200 ms later keeps the new selection visible briefly. dismissIfAlive checks
        // again because the activity may have started finishing during the wait.
        App.postToMainThreadDelayed(this::dismissIfAlive, 200L);
    }

    private void dismissIfAlive() {
        if (!isActivityFinishing()) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the base class to create a BottomSheetDialog. On show the sheet opens
        // fully expanded, skips the collapsed state when dragged down, and can still be swiped
        // away.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                //获取到BottomSheetDialog的根部局
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    //可以用BottomSheetBehavior 设置高度、状态等
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                    BottomSheetBehavior.from(bottomSheet).setHideable(true);
                }
            }
        });
        return dialog;
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(mActivity);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }
}
