/*
 * Lets the user choose between two rows, named qq and wechat, and save that choice. initialData
 * reads the uid extra and asks the presenter for the bind list. onBindInfoList fills both rows,
 * marks which are bound and, if either is, calls loadOrder. onGradeServerLoaded receives a count
 * that sets the stored choice. Tapping a row moves the check mark and enables Save only when the
 * choice differs from the stored one. Save sends the choice and locks the rows until
 * onWithdrawSuccess finishes the screen or onMessage unlocks them.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ProfileEditDanActivity extends BaseUIActivity implements ProfileContract.ProfileView {
    private ProfilePresenter presenter;

    /**
     * Stays -1 when the launching intent carries no uid extra.
     */
    private int uid = -1;
    /**
     * The bound flags are set in onBindInfoList and decide which rows take clicks there, after a
     * save fails in onMessage, and in onGradeServerLoaded.
     */
    boolean qqBound = false;
    boolean wechatBound = false;
    /**
     * 0 means the qq row and 1 the wechat row; initialSelected is the stored choice against which
     * setSelected compares.
     */
    private int selectedIndex;
    private int initialSelected;
    private ImageView qqIcon;
    private TextView qqGradeText;
    private ConstraintLayout qqLayout;
    private ImageView wechatIcon;
    private TextView wechatGradeText;
    private ConstraintLayout wechatLayout;
    private TextView describeText;
    private Button saveButton;
    private RelativeLayout selectedQqLayout;
    private TextView selectedQqText;
    private RelativeLayout selectedWechatLayout;
    private TextView selectedWechatText;

    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, ProfileEditDanActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.profile_edit_dan));
        findViews();
    }

    @Override
    protected void initialData() {
        uid = getIntent().getIntExtra("uid", -1);
        presenter = new ProfilePresenter(this);
        presenter.loadCertPage(uid);
    }

    /**
     * Index 0 shows the qq check mark and any other index the wechat one. Save is enabled only
     * when the index differs from initialSelected. For example, with initialSelected 1, tapping
     * wechat disables Save and tapping qq enables it.
     */
    private void setSelected(int index) {
        if (index == initialSelected) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }

        if (index == 0) {
            selectedQqLayout.setVisibility(View.VISIBLE);
            selectedWechatLayout.setVisibility(View.GONE);
        } else {
            selectedQqLayout.setVisibility(View.GONE);
            selectedWechatLayout.setVisibility(View.VISIBLE);
        }
        selectedIndex = index;
    }

    @Override
    protected void initialEvent() {
        saveButton.setOnClickListener(this::onSaveClick);
        qqLayout.setOnClickListener(this::onQqClick);
        wechatLayout.setOnClickListener(this::onWechatClick);
    }

    /**
     * Sends selectedIndex + 1, so qq is sent as 1 and wechat as 2, the same numbering
     * onGradeServerLoaded receives. The button and both rows stop taking clicks until onMessage
     * sees the setHpjjGradeServerid flag or the screen finishes.
     */
    private void onSaveClick(View view) {
        presenter.loadExtraPage(selectedIndex + 1);
        saveButton.setClickable(false);
        qqLayout.setClickable(false);
        wechatLayout.setClickable(false);
    }

    private void onQqClick(View view) {
        setSelected(0);
    }

    private void onWechatClick(View view) {
        setSelected(1);
    }

    /**
     * Only entries with game id 1 are used; server id 1 fills the qq row and any other server id
     * fills the wechat row. A grade counts as bound when it is non-empty and does not contain the
     * no_temp string. Bound grades use color_dab58a, the rest use color_9ca0ba, and an empty grade
     * shows dan_no_value_information instead.
     */
    @Override
    public void onBindInfoList(List<BindInfo> infos) {
        if (isDestroy(this)) return;

        for (BindInfo info : infos) {
            if (info.getGameId() == 1) {
                int style = AppUtils.getRankIcon(info.getGrade());
                if (info.getServerId() == 1) {       //QQ
                    Glide.with(mContext).load(Integer.valueOf(style)).into(qqIcon);
                    String gradeText = info.getGrade();
                    if (!TextUtils.isEmpty(gradeText) && !gradeText.contains(getResources().getString(R.string.no_temp))) {
                        qqBound = true;
                        qqGradeText.setTextColor(getResources().getColor(R.color.color_dab58a));
                        qqGradeText.setText(gradeText);
                    } else {
                        qqGradeText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                        if (!TextUtils.isEmpty(gradeText)) {
                            qqGradeText.setText(gradeText);
                        } else {
                            qqGradeText.setText(R.string.dan_no_value_information);
                        }
                    }
                } else {        //Wechat
                    Glide.with(mContext).load(Integer.valueOf(style)).into(wechatIcon);
                    String gradeText = info.getGrade();
                    if (!TextUtils.isEmpty(gradeText) && !gradeText.contains(getResources().getString(R.string.no_temp))) {
                        wechatBound = true;
                        wechatGradeText.setTextColor(getResources().getColor(R.color.color_dab58a));
                        wechatGradeText.setText(gradeText);
                    } else {
                        wechatGradeText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                        if (!TextUtils.isEmpty(gradeText)) {
                            wechatGradeText.setText(gradeText);
                        } else {
                            wechatGradeText.setText(R.string.dan_no_value_information);
                        }
                    }
                }
            }
        }

        qqLayout.setClickable(qqBound);
        wechatLayout.setClickable(wechatBound);

        // With neither row bound, Save stays disabled and loadOrder is not requested, so
        // onGradeServerLoaded has nothing to set.
        if (!qqBound && !wechatBound) {      //都没绑定
            saveButton.setEnabled(false);
        } else {
            presenter.loadOrder();
        }

    }

    /**
     * Reports success, then closes the screen.
     */
    @Override
    public void onWithdrawSuccess() {
        ToastUtil.showToast(getResources().getString(R.string.save_succeed));
        // EVENT_BUS_EDIT_PEACE_DAN_SUCCESS is posted before finishing so other screens can refresh.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENT_BUS_EDIT_PEACE_DAN_SUCCESS));
        finish();
    }

    /**
     * Only the setHpjjGradeServerid flag is handled. It undoes the lock from onSaveClick, making
     * Save clickable and each row clickable only if bound; the message text is not used.
     */
    @Override
    public void onMessage(String flag, String message) {
        switch (flag) {
            case "setHpjjGradeServerid": {
                saveButton.setClickable(true);
                qqLayout.setClickable(qqBound);
                wechatLayout.setClickable(wechatBound);
                break;
            }
        }
    }

    /**
     * count is taken as the stored choice plus one: 1 means qq and 2 means wechat. Both "selected"
     * labels are hidden first and reappear only when the stored row is also bound. For example,
     * count 2 with wechat unbound leaves both labels hidden, yet selectedIndex is still 1. A count
     * of 0 gives initialSelected -1, so tapping either row enables Save.
     */
    @Override
    public void onGradeServerLoaded(int count) {
        if (isDestroy(this)) return;

        selectedQqText.setVisibility(View.GONE);
        selectedWechatText.setVisibility(View.GONE);
        initialSelected = count - 1;
        selectedIndex = initialSelected;

        if (count == 1 && qqBound) {
            setSelected(initialSelected);
            selectedQqText.setVisibility(View.VISIBLE);
        } else if (count == 2 && wechatBound) {
            setSelected(initialSelected);
            selectedWechatText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the shared loading dialog, which onRetry dismisses.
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
     * Each presenter Call is handed to the base class through addCallToList.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_dan_edit;
    }

    /**
     * Called from initialView before initialEvent wires the click listeners on these views.
     */
    private void findViews() {
        qqIcon = (ImageView) findViewById(R.id.iv_dan_qq);
        qqGradeText = (TextView) findViewById(R.id.tv_dan_qq);
        qqLayout = (ConstraintLayout) findViewById(R.id.cl_qq);
        wechatIcon = (ImageView) findViewById(R.id.iv_dan_wechat);
        wechatGradeText = (TextView) findViewById(R.id.tv_dan_wechat);
        wechatLayout = (ConstraintLayout) findViewById(R.id.cl_wechat);
        describeText = (TextView) findViewById(R.id.tv_describe);
        saveButton = (Button) findViewById(R.id.btn_save);
        selectedQqLayout = (RelativeLayout) findViewById(R.id.rl_selected_qq);
        selectedQqText = (TextView) findViewById(R.id.tv_selected_qq);
        selectedWechatLayout = (RelativeLayout) findViewById(R.id.rl_selected_wechat);
        selectedWechatText = (TextView) findViewById(R.id.tv_selected_wechat);
    }
}
