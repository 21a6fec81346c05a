/*
 * Lets the user edit an existing team's name, games, signature, badge and screenshots, then saves
 * them and broadcasts the change. initialData requests the pay-badge status and the team info
 * together, and only asks for the badge list once the pay status has arrived. The pay status
 * inserts a special slot at badge position 0, so preset badges always start at position 1. Slot 0
 * either opens the badge payment dialog (unpaid) or the photo picker whose image is uploaded into
 * it (paid). An Rx stream re-validates the form on every text or adapter change and enables the
 * commit button, whose save callback posts an EventBus message and finishes.
 */
package tv.telnevia.vs.team;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.setting.ScreenShotHelper;
import tv.telnevia.vs.shop.pay.PayChannel;
import tv.telnevia.vs.shop.pay.PayHelper;
import tv.telnevia.vs.shop.pay.PayManager;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.adapter.ScreenShotAdapter;
import tv.telnevia.vs.team.adapter.TeamCreateAdapter;
import tv.telnevia.vs.team.common.TeamBindManager;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamContract;
import tv.telnevia.vs.team.network.presenter.TeamNetworkPresenter;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.widget.TeamBadgePayDialog;
import tv.telnevia.vs.team.widget.TeamBadgePaySucceedDialog;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.PhotoSourceItem;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

/**
 * <p>
 * 编辑战队Activity
 *
 */

public class TeamEditActivity extends BaseUIActivity implements TeamContract.TeamNetworkCallback {

    /**
     * Chooses what a click on badge slot 0 does and is also the item type of that slot; the server
     * sets it in onPayBadgeInfoLoaded, and a successful payment sets it to 1.
     */
    private int payType = 0;  //0 未支付 1 已支付(支付成功回显时会有变化)
    /**
     * Default shown in the pay dialog until onPayBadgeInfoLoaded replaces it with the server
     * price.
     */
    private double price = 20;

    private RecyclerView badgeRecycler;
    private Button commitButton;
    private EditText nameEdit;
    private TextView gameText;
    private EditText signEdit;
    private ImageView clearNameButton;
    private TextView signCountText;

    private TeamCreateAdapter badgeAdapter;

    private ScreenShotHelper screenShotHelper;
    private RecyclerView screenShotRecycler;

    private TeamNetworkPresenter teamPresenter;

    private BottomSelectDialog gameDialog;

    /**
     * Read from the "team_id" extra, or -1 when the extra is missing.
     */
    private int teamId;
    /**
     * These five strings first hold the server values from onTeamInfoLoaded, are overwritten by
     * submitTeam, and are what onTeamUpdated puts into the broadcast event.
     */
    private String teamName;
    private String gaGames;
    private String signature;
    private String badgeUrl;
    private String pictures;

    private InputMethodManager inputMethodManager;
    private View decorView;
    private ImagePicker imagePicker;
    private BottomDialog photoDialog;

    private TeamBadgePayDialog payDialog;

    private TextView.OnEditorActionListener editorActionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_edit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("编辑战队");
        badgeRecycler = (RecyclerView) findViewById(R.id.rv_badge);
        commitButton = (Button) findViewById(R.id.btn_commit);
        nameEdit = (EditText) findViewById(R.id.et_name);
        gameText = (TextView) findViewById(R.id.tv_game);
        signEdit = (EditText) findViewById(R.id.et_sign);
        signCountText = (TextView) findViewById(R.id.tv_count_sign);
        clearNameButton = (ImageView) findViewById(R.id.iv_clear);
        screenShotRecycler = (RecyclerView) findViewById(R.id.rv_screen_shot);

        badgeAdapter = new TeamCreateAdapter();
        // Four badges per row.
        badgeRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        badgeRecycler.setAdapter(badgeAdapter);
        // A zero change duration keeps selection updates from animating when a badge is
        // reselected.
        badgeRecycler.getItemAnimator().setChangeDuration(0);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView may return null here; the editor listener only hides the keyboard when it
        // is non-null.
        decorView = getWindow().peekDecorView();
        initScreenShotHelper();

        gameDialog = BottomSelectDialog.create(this);
    }

    @Override
    protected void initialData() {
        teamId = getIntent().getIntExtra("team_id", -1);
        teamPresenter = new TeamNetworkPresenter(this);
        // Its callback inserts slot 0 and only then requests the badge list, which keeps presets
        // after the slot.
        teamPresenter.loadPayBadgeInfo();
        teamPresenter.loadTeamInfo(teamId);
        // Fills the game dialog synchronously from the names TeamBindManager already holds.
        loadGameList();
    }

    @Override
    protected void initialEvent() {
        bindFormValidation();
        // Position 0 is the pay/upload slot; any other position is a preset badge that is selected
        // directly.
        badgeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                onBadgeSlotClick();
            } else {
                badgeAdapter.select(position);
            }
        });
        clearNameButton.setOnClickListener(v -> nameEdit.getText().clear());
        commitButton.setOnClickListener(v -> {
            submitTeam();
        });
        // Both a path result and a uri result end in uploadBadgeImage, so a picked image always
        // becomes the slot 0 badge; a cancel changes nothing.
        imagePicker = new ImagePicker(new ImagePicker.ImagePickerCallback() {
            @Override
            public void onImagePath(String imagePath) {
                uploadBadgeImage(imagePath);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onImageUri(Uri uri) {
                // The picker hands on a file uri, or null for a picture it could not read or a
                // lost crop result.
                if (uri != null) {
                    uploadBadgeImage(uri.getPath());
                } else {
                    ToastUtils.show("上传图片失败");
                }
            }
        });
        // An empty game list is rebuilt from TeamBindManager instead of showing an empty dialog;
        // the user has to tap again to see it.
        gameText.setOnClickListener((view) -> {
            if (gameList.size() > 0) {
                gameDialog.showDialog();
            } else {
                ToastUtils.show("游戏列表获取中...");
                loadGameList();
            }
        });

        editorActionListener = (textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && decorView != null) {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; returning false leaves the Done
                // action to the default handling as well.
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 2);
            }
            return false;
        };
        nameEdit.setOnEditorActionListener(editorActionListener);
        signEdit.setOnEditorActionListener(editorActionListener);
        gameDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelected(ArrayList<BottomSelectDialogBean> list) {
                // Joins the selected names with "、", e.g. A and B selected gives "A、B" once the
                // trailing separator is removed; with nothing selected the text becomes empty and
                // validation fails.
                StringBuilder sb = new StringBuilder();
                for (BottomSelectDialogBean b : list) {
                    if (b.isSelected()) {
                        sb.append(b.getName()).append("、");
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                gameText.setText(sb.toString());
            }
        });
    }

    /**
     * Uploads the image and, on success, stores its URL in slot 0 and selects it; an empty path, a
     * failure or an error only shows a toast.
     */
    private void uploadBadgeImage(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            showLoading();
            FileUploader.uploadImage(
                    imagePath, new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String imageUrl) {
                            hideLoading();
                            // Requires slot 0 to exist, which onPayBadgeInfoLoaded inserts.
                            badgeAdapter.getData().get(0).setBadge_url(imageUrl);
                            badgeAdapter.select(0);
                        }

                        @Override
                        public void onFailure(String s1, String s2) {
                            hideLoading();
                            ToastUtils.show("上传图片失败");
                        }

                        @Override
                        public void onError(Exception e) {
                            hideLoading();
                            ToastUtils.show("上传图片失败");
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
        } else {
            ToastUtils.show("上传图片失败");
        }
    }

    /**
     * The same list instance is handed to gameDialog, so loadGameList refills it in place rather
     * than replacing it.
     */
    private ArrayList<BottomSelectDialogBean> gameList = new ArrayList<>();

    private void loadGameList() {
        ArrayList<String> list = new ArrayList<>(TeamBindManager.getInstance().getGameNames());
        gameList.clear();
        for (String name : list) {
            BottomSelectDialogBean b = new BottomSelectDialogBean();
            b.setName(name);
            gameList.add(b);
        }
        gameDialog.setData(gameList);
    }

    private void initScreenShotHelper() {
        screenShotHelper = new ScreenShotHelper(this, screenShotRecycler, 6);
    }

    private void bindFormValidation() {
        // combineLatest emits only after all five sources have emitted once; the text bindings and
        // dataChanges emit their current value on subscription, so the button state is set right
        // away and again after every change.
        Observable.combineLatest(RxTextView.textChanges(nameEdit),
                RxTextView.textChanges(gameText),
                RxTextView.textChanges(signEdit),
                RxRecyclerViewAdapter.dataChanges(badgeAdapter),
                RxRecyclerViewAdapter.dataChanges(screenShotHelper.getAdapter()),
                this::validateForm)
                .doOnNext(this::setCommitEnabled).subscribe();
    }

    /**
     * Besides returning validity, it updates the clear button and the signature counter. The form
     * is valid only when the trimmed name, game text and signature are non-empty, a badge is
     * selected and the first screenshot item has type 2; e.g. a name of three spaces trims to
     * length 0, hides the clear button and disables commit.
     */
    private Boolean validateForm(CharSequence teamName, CharSequence game, CharSequence sign, TeamCreateAdapter adapter, ScreenShotAdapter screenShotAdapter) throws Exception {
        int nameCount = teamName.toString().trim().length();
        clearNameButton.setVisibility(nameCount > 0 ? View.VISIBLE : View.GONE);
        int gameCount = game.toString().trim().length();
        int signCount = sign.toString().trim().length();
        if (signCount > 0)
            signCountText.setTextColor(getResources().getColor(R.color.white));
        else
            signCountText.setTextColor(getResources().getColor(R.color.color_4b4b61));
        // Shows the trimmed length, so " ab " displays 2.
        signCountText.setText(String.valueOf(signCount));
        boolean nameValid = nameCount > 0;
        boolean gameValid = gameCount > 0;
        boolean signValid = signCount > 0;
        boolean badgeValid = adapter.getSelectedPosition() > -1;
        return nameValid && gameValid && signValid && badgeValid && screenShotAdapter.getData().get(0).getType() == 2;
    }

    private void setCommitEnabled(Boolean isEnable) throws Exception {
        commitButton.setEnabled(isEnable);
    }

    /**
     * Unpaid opens the payment dialog; paid opens the photo source choice.
     */
    private void onBadgeSlotClick() {
        if (payType == 0) {
            Analytics.onEvent("team_teaminformation_buybadge");
            showBadgePayDialog();
        } else {
            showPhotoSourceDialog();
        }
    }

    private void showBadgePayDialog() {
        Bundle bundle = new Bundle();
        bundle.putDouble("price", price);
        bundle.putInt("type", 1);
        payDialog = TeamBadgePayDialog.newInstance(bundle);
        // The confirm button is bound in the view-created callback, after the dialog's view
        // exists.
        payDialog.setOnViewCreatedListener((() -> bindPayConfirmButton()));
        payDialog.show(getSupportFragmentManager());
    }

    private void bindPayConfirmButton() {
        payDialog.getConfirmButton().setOnClickListener(this::onPayConfirmClick);
    }

    private void onPayConfirmClick(View view) {
        Analytics.onEvent("team_payment_confirm");
        // Selector positions 0, 1 and 2 map to payBadge codes 1, 2 and 3, logged as WeChat, Alipay
        // and bonus payment; any other position does nothing.
        switch (payDialog.getPayTypeSelector().getSelectedPosition()) {
            case 0:
                Analytics.onEvent("team_payment_wechat");
                teamPresenter.payBadge(1);
                break;
            case 1:
                Analytics.onEvent("team_payment_alipay");
                teamPresenter.payBadge(2);
                break;
            case 2:
                Analytics.onEvent("team_payment_bonus");
                teamPresenter.payBadge(3);
                break;
            default:
                break;
        }
    }

    private void onPhotoSourceChosen(PhotoSourceItem sourceItem) {
        // All three permissions are requested whichever source was chosen; position 0 takes a
        // photo and 1 picks from the album, matching the order the items are added in
        // showPhotoSourceDialog.
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                switch (sourceItem.getPosition()) {
                    case 0:
                        imagePicker.takePhoto(TeamEditActivity.this);
                        break;
                    case 1:
                        imagePicker.pickFromAlbum(TeamEditActivity.this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPermissionDenied() {
                PermissionUtils.showPermissionDeniedDialog(TeamEditActivity.this);
            }
        });
    }

    private void showPhotoSourceDialog() {
        // Built once and reused on later clicks.
        if (photoDialog == null) {
            photoDialog = new BottomDialog(getContext());
            PhotoSourceItem takePhotoSource = new PhotoSourceItem(getResources().getString(R.string.take_photo));
            photoDialog.addItem(takePhotoSource);
            PhotoSourceItem pickPhotoSource = new PhotoSourceItem(getResources().getString(R.string.select_photo));
            photoDialog.addItem(pickPhotoSource);
            photoDialog.setShowTitle(false);
            photoDialog.setShowCancel(true);
            photoDialog.setOnBottomDialogListener(new BottomDialog.OnBottomDialogListener() {
                @Override
                public void onItemClick(PhotoSourceItem sourceItem) {
                    onPhotoSourceChosen(sourceItem);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        photoDialog.show();
    }

    /**
     * Copies the form into the fields that onTeamUpdated later broadcasts; the game text is not
     * trimmed, unlike name and signature. The selected badge position is valid here because the
     * commit button is only enabled while validateForm finds a selection.
     */
    private void submitTeam() {
        teamName = nameEdit.getText().toString().trim();
        gaGames = gameText.getText().toString();
        signature = signEdit.getText().toString().trim();
        badgeUrl = badgeAdapter.getData().get(badgeAdapter.getSelectedPosition()).getBadge_url();
        StringBuilder sb = new StringBuilder();
        // Appends every screenshot URL followed by a comma; at least one URL is needed, because
        // the deletion below indexes sb.length() - 1.
        for (String s : screenShotHelper.getImageUrls()) {
            sb.append(s).append(",");
        }
        // Removes the trailing comma, so "a,b," becomes "a,b". pictures carries the screenshot
        // URLs, which onTeamUpdated sends as pics.
        sb.deleteCharAt(sb.length() - 1);
        pictures = sb.toString();
        // The presenter answers through onTeamUpdated.
        teamPresenter.editTeam(
                teamId,
                teamName,
                gaGames,
                signature,
                badgeUrl,
                pictures);
    }

    @Override
    public void onTeamInfoLoaded(TeamItemBean teamItemBean) {
        // Each presenter callback returns early when isDestroy(this) reports true, so no views are
        // touched afterwards.
        if (isDestroy(this)) return;
        teamName = teamItemBean.getTeamName();
        gaGames = teamItemBean.getGa_games();
        signature = teamItemBean.getSignature();
        // Kept so onBadgeListLoaded can preselect the current badge; that only happens if this
        // callback has run before the badge list arrives.
        badgeUrl = teamItemBean.getBadgeUrl();
        // The name and its cursor at the end are only set for a non-empty name.
        if (!TextUtils.isEmpty(teamItemBean.getTeamName())) {
            nameEdit.setText(teamItemBean.getTeamName());
            nameEdit.setSelection(teamItemBean.getTeamName().length());
        }
        gameText.setText(gaGames);
        signEdit.setText(signature);
        applyScreenShots(teamItemBean.getPics());
    }

    @Override
    public void onTeamUpdated() {
        if (isDestroy(this)) return;
        ToastUtils.show("保存成功");
        TeamEventbusBean eventbusBean = new TeamEventbusBean();
        // Type 1 together with the submitted values lets listeners update without refetching.
        eventbusBean.setType(1);
        eventbusBean.setTeamId(teamId);
        eventbusBean.setTeamName(teamName);
        eventbusBean.setGames(gaGames);
        eventbusBean.setSignature(signature);
        eventbusBean.setBadgeUrl(badgeUrl);
        eventbusBean.setPics(pictures);
        // EVENTBUS_TEAM_STATE_CHANGE is the message TeamSettingMemberActivity listens for in order to reload the team
        // info.
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE,
                eventbusBean);
        EventBus.getDefault().post(msg);
        // The screen closes only after a successful save; a failed save keeps the form.
        finish();
    }

    @Override
    public void onBadgeListLoaded(List<TeamBadgeBean.ListBean> list) {
        if (isDestroy(this)) return;
        // Presets are appended after slot 0, which was inserted before this list was requested.
        badgeAdapter.addData(list);
        if (!TextUtils.isEmpty(badgeUrl)) {
            boolean isNeedAdd = true;
            // Searches positions 1 through size-1. Slot 0 is skipped.
            for (int i = 1; i < badgeAdapter.getData().size(); i++) {
                if (badgeUrl.equals(badgeAdapter.getData().get(i).getBadge_url())) {
                    badgeAdapter.select(i);
                    isNeedAdd = false;
                    break;
                }
            }
            // An unmatched URL is treated as a previously uploaded custom badge only when the
            // badge is paid; e.g. paid with an unknown URL puts that URL into slot 0 and selects
            // it, while unpaid leaves nothing selected so commit stays disabled until a badge is
            // picked.
            if (isNeedAdd && payType == 1) {
                badgeAdapter.getData().get(0).setBadge_url(badgeUrl);
                badgeAdapter.select(0);
            }
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    /**
     * The server stores screenshots as one comma-separated string, e.g. "a,b" becomes [a, b]; null
     * or empty leaves the screenshot list untouched.
     */
    private void applyScreenShots(String pics) {
        if (!TextUtils.isEmpty(pics)) {
            String[] picsArr = pics.split(",");
            ArrayList<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(picsArr));
            screenShotHelper.setImages(
                    list);
        }
    }

    @Override
    public void onWechatOrderCreated(WXBean bean) {
        if (isDestroy(this)) return;
        // Only success reaches onBadgePaySucceed; failure and cancel just toast, and a pending
        // result is ignored.
        PayManager.payWithWechat(bean, new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess(PayChannel pay) {
                onBadgePaySucceed();
            }

            @Override
            public void onPayFailed(PayChannel pay, String errorMsg) {
                ToastUtils.show("支付失败,错误原因:" + errorMsg);
            }

            @Override
            public void onPayCancel(PayChannel pay) {
                ToastUtils.show("支付已取消");
            }

            @Override
            public void onPayPending(PayChannel pay) {
            }
        });
    }

    @Override
    public void onAliOrderCreated(AliBean bean) {
        if (isDestroy(this)) return;
        // Handled the same way as the WeChat result.
        PayManager.payWithAli(bean, new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess(PayChannel pay) {
                onBadgePaySucceed();
            }

            @Override
            public void onPayFailed(PayChannel pay, String errorMsg) {
                ToastUtils.show("支付失败,错误原因:" + errorMsg);
            }

            @Override
            public void onPayCancel(PayChannel pay) {
                ToastUtils.show("支付已取消");
            }

            @Override
            public void onPayPending(PayChannel pay) {

            }
        });
    }

    @Override
    public void onPayBadgeInfoLoaded(PaybadgeInfoBean bean) {
        if (isDestroy(this)) return;
        // The server's paid flag replaces the local state and is applied to the adapter and to the
        // slot 0 item type.
        payType = bean.getIsPaid();
        price = bean.getPrice();
        badgeAdapter.setPaidState(payType);
        TeamBadgeBean.ListBean listBean = new TeamBadgeBean.ListBean();
        listBean.setItemType(payType);
        // Inserted before the list loads, so the slot stays at position 0 and presets follow it.
        badgeAdapter.addData(0, listBean);
        // Requested only here, which fixes the order: slot first, presets second.
        teamPresenter.loadBadgeList();
    }

    @Override
    public void onBadgePaySucceed() {
        if (isDestroy(this)) return;
        // payDialog is null if the payment dialog was never shown.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        TeamBadgePaySucceedDialog.newInstance().show(getSupportFragmentManager());
        // From now on a click on slot 0 opens the photo picker instead of the payment dialog.
        payType = 1;
        badgeAdapter.refreshPaidState(payType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroy(this)) return;
        // Request codes 2, 3 and 4 are passed to both the badge picker and the screenshot helper;
        // other results are not forwarded.
        if (requestCode == 2 ||
                requestCode == 3
                || requestCode == 4) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
            screenShotHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
