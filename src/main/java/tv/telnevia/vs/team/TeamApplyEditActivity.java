/*
 * Fills in and submits a request to join a team whose id arrives as the "source" string extra.
 * Choosing a game drives the rest of the form: onGameSelected stores it, then rebuilds the
 * location and dan pickers from GameConfig using that game's type code. Each picker either becomes
 * a selectable dialog or gets a fixed first value with its picker icon hidden. Six photo slots are
 * run by TakePhotoManager, which receives activity results and asks the ViewBinder watcher to
 * re-check; the form counts as valid when at least one photo path exists. submitApply posts every
 * field to ApiUrls.teamInPost, and on success broadcasts a team state change over EventBus and
 * closes.
 */
package tv.telnevia.vs.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.setting.TakePhotoManager;
import tv.telnevia.vs.setting.view.TakePhotoItemView;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.utils.ViewBinder;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

/**
 * 申请入队编辑表单
 */
public class TeamApplyEditActivity extends BaseUIActivity implements View.OnClickListener {
    private RelativeLayout gameLayout;
    private RelativeLayout locationLayout;
    private View danLayout;

    private TextView gameView;
    private TextView locationView;
    private TextView danView;

    private XEditText qqEdit;
    private XEditText wechatEdit;
    private XEditText phoneEdit;

    private Button applyButton;
    private FlexboxLayout photoLayout;

    private TakePhotoItemView photoItem0;
    private TakePhotoItemView photoItem1;
    private TakePhotoItemView photoItem2;
    private TakePhotoItemView photoItem3;
    private TakePhotoItemView photoItem4;
    private TakePhotoItemView photoItem5;
    private TakePhotoManager photoManager;

    private String teamId;
    private ViewBinder formWatcher;
    /**
     * Mirrors the watcher's last validity result, which depends only on whether photos exist;
     * onBackPressed reads it.
     */
    private boolean hasChanges;

    private List<String> gameOptions;
    /**
     * Reused list that updateGameDialog clears and refills, one bean per game name.
     */
    private ArrayList<BottomSelectDialogBean> gameItems;
    private BottomSelectDialog gameDialog;

    private List<String> locationOptions;
    /**
     * Null until a game is chosen, and also null when the game uses a fixed location; showDialog
     * ignores null.
     */
    private BottomSelectDialog locationDialog;

    private List<String> danOptions;
    /**
     * Same null rules as locationDialog, driven by the game's special mode instead.
     */
    private BottomSelectDialog danDialog;

    /**
     * Holds at most one name, the current game, and is sent as the ga_games list.
     */
    private List<String> selectedGames = new ArrayList<>();

    private View locationIconView;
    private View danIconView;

    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TeamApplyEditActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("入队申请");

        gameLayout = findViewById(R.id.game_layout);
        gameLayout.setOnClickListener(this);
        gameView = findViewById(R.id.tv_game);

        locationLayout = findViewById(R.id.location_layout);
        locationLayout.setOnClickListener(this);
        locationView = findViewById(R.id.tv_location);
        locationIconView = findViewById(R.id.iv_location);

        danLayout = findViewById(R.id.dan_layout);
        danLayout.setOnClickListener(this);
        danView = findViewById(R.id.tv_dan);
        danIconView = findViewById(R.id.iv_dan);

        qqEdit = findViewById(R.id.et_qq);
        wechatEdit = findViewById(R.id.et_wechat);
        phoneEdit = findViewById(R.id.et_phone);

        applyButton = findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);
        photoLayout = findViewById(R.id.photo_layout);

        photoItem0 = findViewById(R.id.photo_item_0);
        photoItem1 = findViewById(R.id.photo_item_1);
        photoItem2 = findViewById(R.id.photo_item_2);
        photoItem3 = findViewById(R.id.photo_item_3);
        photoItem4 = findViewById(R.id.photo_item_4);
        photoItem5 = findViewById(R.id.photo_item_5);

        // The game dialog is created here but filled in initialData. updateGameDialog skips its
        // work while gameDialog is null, so the dialog must exist first.
        gameDialog = BottomSelectDialog.newSingleInstance(this);
        gameDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onNameSelected(String name) {
                onGameSelected(name);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoManager is created in initialData, so any result that arrives before that is
        // dropped by this check.
        if (photoManager != null) {
            photoManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle bundle = getIntent().getExtras();
        // Kept as a string. It is sent as-is and parsed to an int only for the change event.
        teamId = bundle.getString("source");
        // Watches the apply button, the game text and the location text. The validity check
        // ignores those views and tests only for photos; onChanged stores the outcome in
        // hasChanges.
        formWatcher = ViewBinder.of(this)
                .watch((View) applyButton)
                .watch(gameView)
                .watch(locationView)
                .listener(new ViewBinder.FormChangeListener() {
                    @Override
                    public boolean isValid(ViewBinder holder) {
                        return hasPhotos();

                    }

                    @Override
                    public void onChanged(boolean isValid) {
                        hasChanges = isValid;
                    }
                })
                .build();

        photoManager = new TakePhotoManager(this);
        photoManager.bindView(photoLayout);
        photoManager.addPhotoItems(photoItem0, photoItem1, photoItem2, photoItem3, photoItem4, photoItem5);
        // Adding or removing a photo is not a view change the watcher can see, so the manager's
        // callback forces a refresh to re-evaluate validity.
        photoManager.setChangeListener(new TakePhotoManager.PhotoChangeListener() {
            @Override
            public void onChanged() {
                if (formWatcher != null) {
                    formWatcher.refresh();
                }
            }
        });


        gameItems = new ArrayList<>();
        gameOptions = GameConfig.getInstance().getAllNames();
        updateGameDialog();
    }

    private boolean hasPhotos() {
        // False before photoManager exists, and false while getPhotoPaths is empty.
        return photoManager != null && !ObjectUtils.isEmpty(photoManager.getPhotoPaths());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                submitApply();
                break;
            case R.id.game_layout:
                showGameDialog();
                break;
            case R.id.location_layout:
                showLocationDialog();
                break;
            case R.id.dan_layout:
                showDanDialog();
                break;
        }
    }

    /**
     * The dan options come from the chosen game's type code, so without a game a toast asks for
     * one and nothing opens.
     */
    private void showDanDialog() {
        if (!checkGameSelected()) {
            return;
        }
        showDialog(danDialog);
    }

    private boolean checkGameSelected() {
        if (StringUtils.isEmpty((CharSequence) getSelectedGame())) {
            ToastUtil.showToast("请选择您擅长的游戏");
            return false;
        }
        return true;
    }

    /**
     * The chosen game is read back from the gameView text rather than from selectedGames; empty
     * text means none is chosen.
     */
    private String getSelectedGame() {
        return gameView.getText().toString();
    }

    private void showLocationDialog() {
        if (!checkGameSelected()) {
            return;
        }
        showDialog(locationDialog);
    }

    /**
     * Every value is read from the views and edit fields at click time. qq, wx and phonenum come
     * from getTextEx, and pics comes from the manager's current photo paths.
     */
    private void submitApply() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInPost)
                .addParam("team_id", teamId)
                .addParam("ga_games", selectedGames)
                .addParam("ga_pos", locationView.getText().toString())
                .addParam("grade", danView.getText().toString())
                .addParam("qq", qqEdit.getTextEx())
                .addParam("wx", wechatEdit.getTextEx())
                .addParam("phonenum", phoneEdit.getTextEx())
                .addParam("pics", photoManager.getPhotoPaths())
                .build()
                .execute(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data, String url, int requestId) {
                        handleSubmitResult(data, url, requestId);
                    }

                    public void handleSubmitResult(final ResultData data, String url, int requestId) {
                        int code = data.getCode();
                        if (code == 0) {
                            ToastUtil.showToastAsync("提交成功");
                            // notifyTeamChanged runs 500 ms after the success toast is queued,
                            // through a new Handler.
                            new Handler().postDelayed(() -> notifyTeamChanged(), 500L);
                        } else {
                            onFail(code, data.getMessage());
                        }
                    }

                    private void notifyTeamChanged() {
                        TeamEventbusBean eventbusBean = new TeamEventbusBean();
                        try {
                            // If teamId is not numeric, the exception is printed and the event is
                            // still posted, but without a team id set.
                            eventbusBean.setTeamId(Integer.parseInt(teamId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        eventbusBean.setPosition(4);
                        EventBusKey.EventBusMsg busMsg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, eventbusBean);
                        EventBus.getDefault().post(busMsg);
                        // The screen closes only after the event is posted, on the success path.
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        // Empty messages produce no toast, so a failure without text passes
                        // silently.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToastAsync(message);
                        }
                    }
                });
    }

    private void showGameDialog() {
        // If GameConfig returned nothing at startup, the names are fetched again each time the
        // picker opens.
        if (ObjectUtils.isEmpty(gameOptions)) {
            gameOptions = GameConfig.getInstance().getAllNames();
        }
        updateGameDialog();
        showDialog(gameDialog);
    }

    private void updateGameDialog() {
        if (gameDialog != null) {
            gameItems.clear();
            // Rebuilds the items from gameOptions; for example, three names give three selectable
            // entries.
            for (String name : gameOptions) {
                BottomSelectDialogBean bean = new BottomSelectDialogBean();
                bean.setName(name);
                gameItems.add(bean);
            }
            gameDialog.setData(gameItems);
        }
    }


    private void onGameSelected(String name) {
        // Choosing the same game again returns early, so location and dan keep their values. A
        // different game resets both through the two update calls.
        if (name.equals(getSelectedGame())) {
            return;
        }
        gameView.setText(name);
        selectedGames.clear();
        selectedGames.add(name);
        updateLocationOptions();
        updateDanOptions();
    }

    /**
     * For a special mode the picker icon is hidden, no dialog is built and the first alt-mode
     * entry is filled in. Otherwise a fresh dialog replaces the old one and dan is cleared. The
     * fixed branch needs a non-empty danOptions list.
     */
    private void updateDanOptions() {
        int modeId = GameConfig.getInstance().getTypeCode(getSelectedGame());
        danOptions = GameConfig.getInstance().getAltModeList(modeId);
        boolean isSpecialMode = GameConfig.getInstance().isSpecialMode(modeId);
        boolean showDanIcon = !isSpecialMode;
        ViewUtils.setVisibleOrHidden(danIconView, showDanIcon);
        if (showDanIcon) {
            danDialog = BottomSelectDialog.newInstance(this, danOptions, new BottomSelectDialog.OnSelectListener() {
                @Override
                public void onNameSelected(String name) {
                    ViewUtils.setTextSafe(danView, name);
                }
            });
            ViewUtils.setTextSafe(danView, "");
        } else {
            danDialog = null;
            ViewUtils.setTextSafe(danView, danOptions.get(0));
        }
    }

    private void updateLocationOptions() {
        int modeId = GameConfig.getInstance().getTypeCode(getSelectedGame());
        locationOptions = GameConfig.getInstance().getModeList(modeId);
        // Games that need a server id get a fixed location: the first mode entry, with no icon and
        // no dialog. Other games get a new dialog, and the location text is cleared until the user
        // picks.
        boolean showLocationIcon = !GameConfig.getInstance().needsServerId(modeId);
        ViewUtils.setVisibleOrHidden(locationIconView, showLocationIcon);
        if (showLocationIcon) {
            locationDialog = BottomSelectDialog.newInstance(this, locationOptions, new BottomSelectDialog.OnSelectListener() {
                @Override
                public void onNameSelected(String name) {
                    ViewUtils.setTextSafe(locationView, name);
                }
            });
            ViewUtils.setTextSafe(locationView, "");
        } else {
            locationDialog = null;
            ViewUtils.setTextSafe(locationView, locationOptions.get(0));
        }
    }

    private void showDialog(BottomSelectDialog groupDialog) {
        if (groupDialog != null) {
            groupDialog.display();
        }
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked when the watcher last reported valid or when photos exist now;
        // only with neither does back close directly.
        if (hasChanges) {
            confirmDiscard();
        } else if (hasPhotos()) {
            confirmDiscard();
        } else {
            super.onBackPressed();
        }
    }

    private void confirmDiscard() {
        DialogHelper.showDialog(getContext(),
                "是否放弃正在编辑的申请？", "",
                "取消", "确认",
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DialogHelper.dismissQuietly(dialog);
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        // Confirming closes the screen and drops the dialog; cancelling only
                        // dismisses it.
                        finish();
                        DialogHelper.dismissQuietly(dialog);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_apply_edit;
    }
}
