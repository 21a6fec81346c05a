/*
 * Lets the user link, change or unlink a game account for the one game type passed in the launch
 * intent. reload reads that type and fetches the current binding into bindBean. refreshBindView
 * and applyBindState then switch the screen between an unbound form, a locked bound view and an
 * editable change mode, with per-game labels and hints laid on top. Submitting routes by game
 * type: some games look up the nickname or ask for confirmation before bindAccount posts, and
 * auto-bind games open a WeChat mini program through launchMiniProgram instead. A successful bind
 * updates bindBean, posts an EventBus message and closes the page after a short delay, while
 * unbinding clears the stored id and nickname and redraws.
 */
package tv.telnevia.vs.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.TopToolbar;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.enroll.data.AutoBindBean;
import tv.telnevia.vs.game.utils.GameTypeUtil;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.shop.pay.PayHolder;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.ViewBinder;
import tv.telnevia.vs.view.ClearEditText;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

/**
 * The activity is its own click listener, so every view registered in initialView shares the
 * switch in onClick, keyed by view id.
 */
public class AccountBindActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Stores the game type under "extra_params", the same key reload reads with a default of 0, so
     * an intent built without this method yields game type 0.
     */
    public static void start(Context context, int gameType) {
        Intent intent = new Intent(context, AccountBindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_params", gameType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * setIntent must come before reload, because reload reads the game type from getIntent();
     * without it a reused instance would keep the previous game type.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    private NestedScrollView nestedScrollView;
    private RelativeLayout avatarBgLayout;
    private RoundedImageView avatarImage;
    private TextView serverLabel;
    private View serverLayout;
    private View serverHotSpot;
    private TextView serverText;
    private ImageView serverArrow;
    private TextView nickLabel;
    private View nickLayout;
    private ClearEditText nickEdit;
    private TextView idLabel;
    private View idLayout;
    private TextView idPrefix;
    private ClearEditText idEdit;
    private Button submitButton;
    private TextView refreshText;
    private TextView tipsText;
    private TextView serviceText;
    private ImageView guideIcon;
    private TopToolbar toolbar;

    private View autoBindLayout;
    private View bindLayout;
    private Button autoBindButton;
    private View autoRefreshView;

    /**
     * Recreated on every reload, so selectServer, which feeds it data, only works after reload has
     * run at least once.
     */
    private BottomSelectDialog serverDialog;
    /**
     * Last binding returned by the server, null until the first successful response; every action
     * method returns early while it is null.
     */
    private BindBean bindBean;
    /**
     * Game type from the launch intent, used by applyBindState, updateHotSpot, loadServerName,
     * updateSubmitButton and the guide dialog; submitBind branches on bindBean.getGameId()
     * instead.
     */
    private int bindMode;
    /**
     * Starts true and is overwritten by applyBindState from isAccountBind; the per-game callbacks
     * in refreshBindView read it only after applyBindState has run.
     */
    private boolean notBound = true;

    /**
     * resumedOnce is set after the check, so the first onResume always reloads. autoBindType only
     * becomes true once a response reaches refreshBindView, so later resumes before that first
     * response do not reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入，或自动绑定类型每次回到页面时，重新加载数据
        if (!resumedOnce) {
            reload();
        } else {
            if (autoBindType) {
                reload();
            }
        }
        resumedOnce = true;
    }

    @Override
    protected void initialView() {
        View statusBarView = findViewById(R.id.status_bar);
        // The status bar spacer is sized at runtime to the device's real status bar height.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        nestedScrollView = (NestedScrollView) findViewById(R.id.nsv);
        avatarBgLayout = (RelativeLayout) findViewById(R.id.bg_avatar);
        avatarImage = (RoundedImageView) findViewById(R.id.iv_avatar);
        serverLabel = (TextView) findViewById(R.id.tv_server_label);
        serverLayout = findViewById(R.id.server_layout);
        serverHotSpot = findViewById(R.id.server_hot_spot);
        serverText = (TextView) findViewById(R.id.tv_server);
        serverArrow = (ImageView) findViewById(R.id.iv_server);
        nickLabel = (TextView) findViewById(R.id.tv_nick_label);
        nickLayout = findViewById(R.id.nick_layout);
        nickEdit = (ClearEditText) findViewById(R.id.et_nick);
        idLabel = (TextView) findViewById(R.id.tv_id_label);
        idLayout = findViewById(R.id.id_layout);
        idPrefix = (TextView) findViewById(R.id.tv_id_prefix);
        idEdit = (ClearEditText) findViewById(R.id.et_id);
        submitButton = (Button) findViewById(R.id.btn);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        serviceText = (TextView) findViewById(R.id.tv_service);
        guideIcon = (ImageView) findViewById(R.id.iv_guide);
        toolbar = (TopToolbar) findViewById(R.id.toolbar);

        autoBindLayout = findViewById(R.id.auto_bind_layout);
        bindLayout = findViewById(R.id.bind_layout);
        autoBindButton = (Button) findViewById(R.id.btn_auto);
        autoRefreshView = findViewById(R.id.tv_auto_refresh);

        // bindInputViews runs only here, so fields that applyBindState later removes from
        // inputViews stay removed for this activity's whole life, even across reload.
        bindInputViews();
        initInputWatcher();
        toolbar.getRightTitle().setOnClickListener(this);
        serverHotSpot.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        guideIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        autoBindButton.setOnClickListener(this);
        autoRefreshView.setOnClickListener(this);
    }

    /**
     * Fields that updateSubmitButton enables or locks together; it starts with the nickname and id
     * fields.
     */
    private List<View> inputViews = new ArrayList<>();

    private void bindInputViews() {
        inputViews.add(nickEdit);
        inputViews.add(idEdit);
    }

    /**
     * enable true gives the editable form, enable false the locked bound view. The Boolean tag
     * written here decides what the submit button does in onClick: true submits, false goes to
     * onSubmit. isChanging only matters when enable is true, where it selects the confirm-change
     * caption. The server hot spot and, when a binding exists, the server label are refreshed here
     * too.
     */
    private void updateSubmitButton(boolean enable, boolean isChanging) {
        updateHotSpot();
        if (bindBean != null) {
            loadServerName(bindBean.getGameId(), bindBean.getServerId());
        }
        if (ObjectUtils.isNotEmpty(inputViews)) {
            ListIterator<View> iterator = inputViews.listIterator();
            while (iterator.hasNext()) {
                View next = iterator.next();
                ViewUtils.setEnabled(next, enable);
                ViewUtils.setFocusable(next, enable);
            }
        }
        // If no tag were ever set, the cast in onClick would give null, unboxing would throw, and
        // its catch would fall back to submitBind.
        ViewUtils.setTag(submitButton, Boolean.valueOf(enable));
        if(enable){
            if (isChanging) {
                ViewUtils.setText(submitButton, getString(R.string.confirm_change));
                if (bindMode == 9) {
                    ViewUtils.setText(idLabel, getString(R.string.account_changing1));
                }
            } else {
                ViewUtils.setText(submitButton, getString(R.string.account_finish));
            }
        } else {
            // The inputs are locked, but the button itself is forced enabled, so pressing it can
            // still reach onSubmit to start a change or reopen the mini program.
            ViewUtils.setText(submitButton,getString(R.string.account_changing));
            ViewUtils.setEnabled(submitButton, true);
        }
    }

    /**
     * Two fixed entries rebuilt by initServerList; their ids 1 and 2 line up with serverIndex + 1
     * in submitBind.
     */
    private ArrayList<BottomSelectDialogBean> serverList = new ArrayList<>();

    /**
     * The dialog and list are rebuilt before the request goes out, because the response path ends
     * in selectServer, which uses both. Rebuilding them also drops any server picked before a
     * refresh.
     */
    private void reload() {
        initServerDialog();
        initServerList();
        bindMode = getIntent().getIntExtra("extra_params", 0);
        requestBindInfo(bindMode);
    }

    /**
     * Code 0 stores the bean, fills a missing game name and redraws; any other code is passed to
     * onFail, which only toasts the server message. Nothing is redrawn on failure, so the screen
     * keeps the previous bindBean.
     */
    private void requestBindInfo(int gameType) {
        new HttpClient.RequestBuilder()
                .url(ApiUrls.GAME_INFO_DETAIL)
                .addParam("game_id", gameType)
                .build()
                .get(new HttpCallback<ResultData<BindBean>>() {

                    @Override
                    public void onSuccess(ResultData<BindBean> gameBindBeanResultData, String response, int code) {
                        // The response can arrive after the page has closed; this guard stops view
                        // updates on a destroyed activity.
                        if (isDestroy(AccountBindActivity.this)) {
                            return;
                        }
                        if (gameBindBeanResultData.getCode() == 0) {
                            bindBean = gameBindBeanResultData.getData();
                            fillGameName();
                            refreshBindView();

                        } else {
                            onFail(gameBindBeanResultData.getCode(), gameBindBeanResultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                });
    }

    /**
     * Picking a row only changes serverIndex and the label text; bindBean stays as it is until a
     * bind succeeds, and submitBind reads serverIndex.
     */
    private void initServerDialog() {
        serverDialog = BottomSelectDialog.newSingleInstance(this);
        serverDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                serverIndex = index;
                ViewUtils.setText(serverText, serverList.get(index).getName());
                DialogHelper.dismissFragment(serverDialog);
            }
        });
    }

    /**
     * Index 0 holds id 1 and index 1 holds id 2, so findServerIndex turns a server id into a
     * position and submitBind turns a position back into an id with index + 1.
     */
    private void initServerList() {
        BottomSelectDialogBean bean = new BottomSelectDialogBean();
        bean.setId(1);
        bean.setName(getString(R.string.server_qq));
        BottomSelectDialogBean bean2 = new BottomSelectDialogBean();
        bean2.setId(2);
        bean2.setName(getString(R.string.server_wechat));
        serverList = new ArrayList<>();
        serverList.add(bean);
        serverList.add(bean2);
    }

    /**
     * A position in serverList, not a server id; it starts at 0.
     */
    private int serverIndex;

    /**
     * The toolbar title in refreshBindView formats getGameName(), so an empty name from the server
     * is replaced by the local name for the game id.
     */
    private void fillGameName() {
        if (bindBean != null) {
            if (StringUtils.isEmpty(bindBean.getGameName())) {
                bindBean.setGameName(GameTypeUtil.getGameName(bindBean.getGameId()));
            }
        }
    }

    private boolean resumedOnce = false;
    /**
     * Set in refreshBindView from getGameBindType() == 1; it picks between the auto-bind and
     * manual layouts and decides whether later resumes reload.
     */
    private boolean autoBindType = false;

    /**
     * autoBindType is computed before dispatching because applyBindState, called first in every
     * game-type callback, reads it. Each callback then overrides labels, hints and input types for
     * its game, so those overrides must stay after applyBindState, which writes the generic
     * bound-state labels.
     */
    private void refreshBindView() {
        if (isDestroy(this)) {
            return;
        }
        if (bindBean == null) {
            return;
        }
        int game_id = bindBean.getGameId();
        String user_game_nick = bindBean.getUser_game_nick();
        String user_game_id = bindBean.getUser_game_id();
        autoBindType = bindBean.getGameBindType() == 1;
        // The right toolbar title becomes the unbind action; its click reaches onClick, where the
        // txt_right_title case calls unbindAccount.
        ViewUtils.setText(toolbar.getMiddleTitle(), String.format("关联%s账号", bindBean.getGameName()));
        toolbar.setBackgroundResource(R.color.transparent);
        ViewUtils.setText(toolbar.getRightTitle(), "解除关联");

        ImageLoader2.load(this, DataManager.getInstance().getGameIcon(bindBean.getGameId()), avatarImage);
        GameTypeUtil.dispatchGameType(game_id, new GameTypeUtil.GameTypeListener() {
            @Override
            public void onGameType1() {
                applyBindState();
                setAvatarBackground(R.drawable.bg_bind_avatar_peace);
            }

            @Override
            public void onGameType2() {
                applyBindState();
                setAvatarBackground(R.drawable.bg_bind_avatar_paopao);
            }

            // Types 3 and 4 differ from the base layout only in the server label wording, chosen
            // by notBound, and in the avatar background.
            @Override
            public void onGameType3() {
                applyBindState();
                if (notBound) {
                    ViewUtils.setText(serverLabel, "请选择区服（该游戏赛事不区分QQ区/微信区账号）");
                } else {
                    ViewUtils.setText(serverLabel, "我的区服（该游戏支持跨QQ区&微信区对战）");
                }
                setAvatarBackground(R.drawable.bg_bind_avatar_nba);
            }

            @Override
            public void onGameType4() {
                applyBindState();
                if (notBound) {
                    ViewUtils.setText(serverLabel, "请选择区服（该游戏赛事不区分QQ区/微信区账号）");
                } else {
                    ViewUtils.setText(serverLabel, "我的区服（该游戏支持跨QQ区&微信区对战）");
                }
                setAvatarBackground(R.drawable.bg_bind_avatar_ddz);
            }

            // The stored tag has its first "#" stripped because idPrefix is shown in front of the
            // field; submitBind later prepends idPrefix's text again before the lookup.
            @Override
            public void onGameType5() {
                applyBindState();
                ViewUtils.setText(serverLabel, "游戏区服（该游戏赛事QQ区/微信区账号互通）");
                ViewUtils.setText(nickLabel, "游戏昵称");
                nickEdit.setHint("昵称将在完成关联后自动同步");

                if (notBound) {
                    ViewUtils.setText(idLabel, getString(R.string.account_changing1));
                    ViewUtils.setText(idEdit, "");
                } else {
                    ViewUtils.setText(idLabel, "游戏标签");
                    ViewUtils.setText(nickEdit, user_game_nick);
                    ViewUtils.setText(idEdit, StringUtils.isEmpty(user_game_id) ? "" : user_game_id.replaceFirst("#", ""));
                }
                idEdit.setHint("请直接输入#后面的内容");
                idEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                ViewUtils.setShown(idPrefix, true);
                setAvatarBackground(R.drawable.bg_bind_avatar_hyld);

                // The nickname field is locked after applyBindState enabled it, since
                // queryUserGameNick fills it from the server; moving these lines above
                // applyBindState would undo the lock.
                ViewUtils.setEnabled(nickEdit, false);
                ViewUtils.setTextColor(nickEdit, "#9191B0");
            }

            @Override
            public void onGameType6() {
                applyBindState();
                if (notBound) {
                    ViewUtils.setText(serverLabel, "请选择区服（该游戏赛事不区分QQ区/微信区账号）");
                    ViewUtils.setText(idLabel, "请完整输入游戏ID");
                } else {
                    ViewUtils.setText(serverLabel, "我的区服（该游戏支持跨QQ区&微信区对战）");
                    ViewUtils.setText(idLabel, "我的游戏ID");
                }
                idEdit.setHint("请完整输入游戏ID");
                idEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                setAvatarBackground(R.drawable.bg_bind_avatar_xq);
            }

            @Override
            public void onGameType7() {
                applyBindState();
                setAvatarBackground(R.drawable.bg_bind_avatar_lol);
            }

            // Type 9 works like type 5, but the stored tag is shown unchanged and idPrefix is
            // hidden, so submitBind sends the typed text as it is; the nickname colour follows
            // notBound.
            @Override
            public void onGameType9() {
                applyBindState();
                ViewUtils.setText(serverLabel, "游戏区服（该游戏赛事QQ区/微信区账号互通）");
                ViewUtils.setText(nickLabel, "游戏昵称");
                ViewUtils.setEnabled(nickEdit, false);
                nickEdit.setHint("昵称将在完成关联后自动同步");
                if (notBound) {
                    ViewUtils.setText(idLabel, getString(R.string.account_changing1));
                    ViewUtils.setTextColor(nickEdit, "#55556E");
                    ViewUtils.setText(idEdit, "");
                } else {
                    ViewUtils.setText(idLabel, "游戏标签");
                    ViewUtils.setTextColor(nickEdit, "#9191B0");
                    ViewUtils.setText(nickEdit, user_game_nick);
                    ViewUtils.setText(idEdit, StringUtils.isEmpty(user_game_id) ? "" : user_game_id);
                }
                idEdit.setHint("请在此处粘贴从游戏内复制的标签");
                idEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                ViewUtils.setVisible(idPrefix, false);
                setAvatarBackground(R.drawable.bg_bind_avatar_clash_royal);
            }
        });
    }

    private void setAvatarBackground(int resId) {
        avatarBgLayout.setBackgroundResource(resId);
    }

    /**
     * Arrow, hot spot, colours and the nickname's enabled state are reset first, because the views
     * are reused across reloads and an earlier game-type callback may have changed them. The
     * method then shows either the unbound form or the locked bound view, and finally detaches
     * fields that certain game types do not use.
     */
    private void applyBindState() {
        if (bindBean == null) {
            return;
        }
        ViewUtils.setShown(serverArrow, true);
        updateHotSpot();
        ViewUtils.setTextColor(serverText, "#FFFFFF");
        ViewUtils.setEnabled(nickEdit, true);
        ViewUtils.setTextColor(nickEdit, "#FFFFFF");
        int gameType = bindBean.getGameId();
        int serverId = bindBean.getServerId();
        notBound = !bindBean.isAccountBind();
        // Unbound: auto-bind games show only autoBindLayout, others the manual form; refresh, tips
        // and unbind are hidden, the first server is preselected, the fields are cleared and the
        // form is unlocked with a submit tag of true.
        if (notBound) {
            ViewUtils.setVisible(autoBindLayout, autoBindType);
            ViewUtils.setVisible(bindLayout, !autoBindType);

            ViewUtils.setVisible(refreshText, false);
            ViewUtils.setVisible(tipsText, false);
            ViewUtils.setVisible(tipsText, false);
            ViewUtils.setVisible(toolbar.getRightTitle(), false);
            selectServer(0);
            // When showServerLabel answers through onDefault, the arrow is hidden and the server
            // name is drawn grey, replacing the text selectServer(0) has just set.
            ViewUtils.showServerLabel(gameType, serverId, new ViewUtils.ServerLabelCallback() {
                @Override
                public void onDefault(String serverName) {
                    ViewUtils.setShown(serverArrow, false);
                    updateHotSpot();
                    SpanUtils.with(serverText).append(serverName).setForegroundColor(ColorUtils.string2Int("#9191B0")).create();
                }
            });
            ViewUtils.setText(nickEdit, "");
            ViewUtils.setText(idEdit, "");
            updateSubmitButton(true, false);
        } else {
            ViewUtils.setVisible(autoBindLayout, false);
            ViewUtils.setVisible(bindLayout, true);
            ViewUtils.setVisible(refreshText, autoBindType);
            ViewUtils.setVisible(tipsText, autoBindType);
            ViewUtils.setVisible(idLayout, !autoBindType);

            ViewUtils.setText(serverLabel, "我的区服");
            ViewUtils.setText(nickLabel, "游戏昵称");
            ViewUtils.setText(idLabel, "我的游戏数字ID");
            String user_game_nick = bindBean.getUser_game_nick();
            String user_game_id = bindBean.getUser_game_id();

            ViewUtils.setText(nickEdit, user_game_nick);
            ViewUtils.setText(idEdit, user_game_id);

            loadServerName(gameType, serverId);
            updateSubmitButton(false, false);
            if (autoBindType) {
                ViewUtils.setVisible(toolbar.getRightTitle(), false);
                ViewUtils.setTextColor(serverText, "#9191B0");
                ViewUtils.setTextColor(nickEdit, "#9191B0");
            } else {
                ViewUtils.setVisible(toolbar.getRightTitle(), true);
            }
        }


        // For types 1 and 7 bound manually, the id row is hidden and idEdit is removed from
        // inputViews and from inputWatcher; because inputViews is never refilled, this stays in
        // force after later reloads.
        if (bindMode == 1 && !autoBindType) {
            ViewUtils.setVisible(idLayout, false);
            if (inputViews.indexOf(idEdit) >= 0) {
                inputViews.remove(idEdit);
            }
            if (inputWatcher != null) {
                inputWatcher.removeInput(idEdit);
            }
        } else if (bindMode == 7 && !autoBindType) {
            ViewUtils.setVisible(idLayout, false);
            if (inputViews.contains(idEdit)) {
                inputViews.remove(idEdit);
            }
            if (inputWatcher != null) {
                inputWatcher.removeInput(idEdit);
            }
        } else if (bindMode == 9) {
            if (inputWatcher != null) {
                inputWatcher.removeInput(nickEdit);
            }
        } else if (bindMode == 5) {
            if (inputWatcher != null) {
                inputWatcher.removeInput(nickEdit);
            }
        }
    }

    /**
     * ViewUtils.showServerLabel decides which callback runs. The QQ and WeChat callbacks preselect
     * the entry whose id equals serverId, falling back to index 0, and keep the arrow hidden for
     * type 7. onDefault hides the arrow and draws the name grey.
     */
    private void loadServerName(int game_id, int serverId) {
        ViewUtils.showServerLabel(game_id, serverId, new ViewUtils.ServerLabelCallback() {
            @Override
            public void onQq(String serverName) {
                if (bindMode == 7) {
                    ViewUtils.setShown(serverArrow, false);
                } else {
                    ViewUtils.setShown(serverArrow, true);
                }
                selectServer(findServerIndex(serverId));
            }

            @Override
            public void onWechat(String serverName) {
                if (bindMode == 7) {
                    ViewUtils.setShown(serverArrow, false);
                } else {
                    ViewUtils.setShown(serverArrow, true);
                }
                selectServer(findServerIndex(serverId));
            }

            @Override
            public void onDefault(String serverName) {
                ViewUtils.setShown(serverArrow, false);
                updateHotSpot();
                SpanUtils.with(serverText).append(serverName).setForegroundColor(ColorUtils.string2Int("#9191B0")).create();
            }
        });
    }

    /**
     * Requires serverDialog to exist and index to be 0 or 1. Example: server id 2 gives
     * findServerIndex 1, the dialog marks row 1 and the label shows the second entry's name.
     */
    private void selectServer(int index) {
        serverIndex = index;
        serverDialog.setData(serverList);
        serverDialog.selectPosition(serverIndex);
        ViewUtils.setText(serverText, serverList.get(serverIndex).getName());
    }

    /**
     * The server picker opens only when a bean exists, the account is not bound, and the type is 1
     * or 2. An unbound type 3 therefore gets a disabled hot spot, which fits submitBind forcing
     * server id 1 for types 4, 5, 6, 7 and 9.
     */
    private void updateHotSpot() {
        if (bindBean == null || bindBean.isAccountBind()
                || (bindMode != 1 && bindMode != 2)) {
            ViewUtils.setEnabled(serverHotSpot, false);
        } else {
            ViewUtils.setEnabled(serverHotSpot, true);
        }
    }

    /**
     * A linear search that returns the first match, or 0 when nothing matches or the list is
     * empty. Example: serverId 2 gives 1, while serverId 5 gives 0, the first entry.
     */
    private int findServerIndex(int serverId) {
        int index = 0;
        if (ObjectUtils.isNotEmpty(serverList)) {
            int size = serverList.size();
            for (int i = 0; i < size; i++) {
                BottomSelectDialogBean bean = serverList.get(i);
                if (serverId == bean.getId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        if (nickEdit != null) {
            nickEdit.removeTextChangedListener(null);
            nickEdit = null;
        }
        super.onDestroy();
    }

    ViewBinder inputWatcher;

    /**
     * Built once from initialView around the submit button and three inputs; applyBindState later
     * removes inputs by game type. The activity is taken from ActivityUtils.getTopActivity(), not
     * from this.
     */
    private void initInputWatcher() {
        inputWatcher = ViewBinder.with(ActivityUtils.getTopActivity())
                .bindButton((View) submitButton)
                .addInput(serverText)
                .addInput(nickEdit)
                .addInput(idEdit)
                .build();
    }

    /**
     * Both refresh views only call reload. The guide icon ignores rapid repeated taps. The submit
     * button reads the Boolean tag from updateSubmitButton: true submits, false calls onSubmit,
     * and a missing tag makes the unboxing throw, so the catch calls submitBind.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_auto:
                launchMiniProgram();
                break;
            case R.id.tv_auto_refresh:
            case R.id.tv_refresh:
                reload();
                break;
            case R.id.tv_service:
                DeepLinkRouter.openCustomerService(this);
                break;
            case R.id.iv_guide:
                if (ApplicationUtils.isFastClick()) {
                    return;
                }
                showGuideDialog();
                break;
            case R.id.btn:
                try {
                    Boolean isBtnReady = (Boolean) view.getTag();
                    if (isBtnReady) {
                        submitBind();
                    } else {
                        onSubmit();
                    }
                } catch (Exception e) {
                    submitBind();
                }
                break;
            case R.id.server_hot_spot:
                if (serverDialog != null) {
                    serverDialog.show();
                }
                break;
            case R.id.txt_right_title:
                unbindAccount();
                break;
        }
    }

    /**
     * Runs when the locked bound view's button is pressed. Auto-bind games open the mini program
     * again; manual games unlock the inputs with the confirm-change caption and tag true, so the
     * next press submits.
     */
    private void onSubmit() {
        if (autoBindType) {
            launchMiniProgram();
        } else {
            updateSubmitButton(true, true);
        }
    }

    /**
     * Guide images are picked by bindMode. Types 1 and 7 pick the auto variant when autoBindType
     * is set, type 5 shows three images with the middle one loaded through Glide, and any other
     * type hides the content and shows the empty layout. The dialog cannot be cancelled and closes
     * only through iv_close.
     */
    private void showGuideDialog() {
        CustomDialog.build(this, R.layout.dialog_account_bind_guide, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        final NestedScrollView contentView = (NestedScrollView) v.findViewById(R.id.data_layout);
                        final ImageView guideImage0 = (ImageView) v.findViewById(R.id.iv_guide0);
                        final ImageView guideImage1 = (ImageView) v.findViewById(R.id.iv_guide1);
                        final ImageView guideImage2 = (ImageView) v.findViewById(R.id.iv_guide2);
                        final LinearLayout emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
                        ImageView dismissView = (ImageView) v.findViewById(R.id.iv_close);
                        dismissView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                        // Images 1 and 2 are hidden first, so only the type 5 branch makes them
                        // visible again.
                        guideImage1.setVisibility(View.GONE);
                        guideImage2.setVisibility(View.GONE);
                        switch (bindMode) {
                            case 1:
                                ViewUtils.setImageResource(guideImage0, autoBindType ? R.drawable.guide_peace_auto : R.drawable.guide_peace);
                                break;
                            case 4:
                                ViewUtils.setImageResource(guideImage0, R.drawable.guide_ddz);
                                break;
                            case 7:
                                ViewUtils.setImageResource(guideImage0, autoBindType ? R.drawable.guide_lol_auto : R.drawable.guide_lol);
                                break;
                            case 6:
                                ViewUtils.setImageResource(guideImage0, R.drawable.guide_xq);
                                break;
                            case 5:
                                ViewUtils.setImageResource(guideImage0, R.drawable.guide_hyld0);
                                Glide.with(getContext()).load(R.drawable.guide_hyld1).into(guideImage1);
                                ViewUtils.setImageResource(guideImage2, R.drawable.guide_hyld2);
                                guideImage1.setVisibility(View.VISIBLE);
                                guideImage2.setVisibility(View.VISIBLE);
                                break;
                            case 9:
                                ViewUtils.setImageResource(guideImage0, R.drawable.guide_clash_royal);
                                break;
                            default:
                                ViewUtils.setVisible(contentView, false);
                                ViewUtils.setVisible(emptyLayout, true);
                                break;
                        }
                    }
                })
                .setCancelable(false)
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .show();
    }

    /**
     * Asks the server for the mini program's user name and path for this game, then sends a
     * release-type WXLaunchMiniProgram request through the shared IWXAPI. The callback's local
     * bindBean shadows the field only inside that callback.
     */
    private void launchMiniProgram() {
        if (bindBean == null) {
            return;
        }
        int gameType = bindBean.getGameId();
        new HttpClient.RequestBuilder()
                .url(ApiUrls.AUTO_BIND_URL)
                .addParam("game_id", gameType)
                .build()
                .get(new HttpCallback<ResultData<AutoBindBean>>() {
                    @Override
                    public void onSuccess(ResultData<AutoBindBean> resultData, String response, int code) {
                        if (resultData.getCode() == 0) {
                            AutoBindBean bindBean = resultData.getData();
                            if (bindBean == null) return;
                            final AutoBindBean.MpDataBean mpDataBean = bindBean.getMp_data();

                            IWXAPI api = PayHolder.WxApiHolder.getApi();
                            // WeChat not installed gives a toast, while a missing payload or
                            // missing mp_data ends the call with no message.
                            if (!api.isWXAppInstalled()) {
                                ToastUtil.showToastAsync("未安装微信");
                                return;
                            }
                            if (mpDataBean == null) {
                                return;
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = mpDataBean.getUserName();
                            req.path = mpDataBean.getPath();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        } else {
                            // The transport status code is passed here rather than the result
                            // code; onFail only shows the message.
                            onFail(code, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        ToastUtil.showToastAsync(errorMsg);
                    }
                });
    }

    /**
     * Builds the server id and game id from the form, then picks one of four paths by game type:
     * player lookup for 5, confirmation dialog for 6, tag lookup for 9, and a direct bindAccount
     * for the rest.
     */
    private void submitBind() {
        if (bindBean == null) {
            return;
        }
        int gameType = bindBean.getGameId();
        // serverIndex 0 or 1 becomes server id 1 or 2, so type 2 with the second entry picked
        // sends 2; types 4, 5, 6, 7 and 9 always send 1.
        int serverId = serverIndex + 1;
        if (gameType == 7) {
            serverId = 1;
        }
        if (gameType == 4 || gameType == 5
                ||gameType == 6||gameType == 9) {
            serverId = 1;
        }
        String user_game_nick = nickEdit.getText().toString().trim();
        String user_game_id = "";
        try {
            user_game_id = idEdit.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Types 1, 4 and 6 send the typed id; every other type has user_game_id replaced by the
        // stored id, so oldGameId keeps the typed text for the type 5 and type 9 lookups.
        String oldGameId = user_game_id;
        if (gameType != 1 && gameType != 4
                && gameType != 6) {
            user_game_id = bindBean.getUser_game_id();
        }

        if (gameType == 5) {
            // The text of idPrefix is prepended to the typed value, so the lookup and the later
            // bind both receive the full combined id.
            queryUserGameNick(gameType, serverId, idPrefix.getText().toString().trim().concat(oldGameId));
        } else if (gameType == 6) {
            showDoubleCheckDialog(serverId, user_game_id, user_game_nick);
        } else if ( gameType == 9) {
            queryUserGameNickById(gameType, oldGameId);
        }else {
            bindAccount(gameType, serverId, user_game_id, user_game_nick);
        }
    }

    /**
     * The dialog starts with the typed id; its confirm listener gets the id the dialog hands back,
     * and that id is bound together with the server id and nickname captured at submit time.
     */
    private void showDoubleCheckDialog(int serverId, String user_game_id, String user_game_nick) {
        DoubleCheckChessDialog dialog = DoubleCheckChessDialog.newInstance(this, user_game_id);
        dialog.setConfirmListener(id -> confirmChessBind(serverId, user_game_nick, id));
        dialog.show();

    }

    private void confirmChessBind(int serverId, String user_game_nick, String user_game_id) {
        bindAccount(6, serverId, user_game_id, user_game_nick);
    }

    /**
     * Shows loading, URL-encodes the combined id as UTF-8 and looks up the player. On code 0 with
     * data, the returned nickname is written into nickEdit and bound. The loading dialog stays up
     * into bindAccount, whose callbacks dismiss it; onFail dismisses it directly.
     */
    private void queryUserGameNick(final int gameType, final int serverId, final String userGameId) {
        try {
            MonkeyLoadingDialog.displayLoading(this);
            new HttpClient.RequestBuilder()
                    .url(ApiUrls.HYLD_PLAYER_INFO)
                    .addParam("user_game_id", URLEncoder.encode(userGameId, "UTF-8"))
                    .build()
                    .get(new HttpCallback<ResultData<BindBean>>() {

                        @Override
                        public void onSuccess(ResultData<BindBean> gameBindBeanResultData, String response, int code) {
                            if (isDestroy(AccountBindActivity.this)) {
                                return;
                            }
                            if (gameBindBeanResultData.getCode() == 0) {
                                BindBean player = gameBindBeanResultData.getData();
                                if (player != null) {
                                    String userGameNick = player.getUser_game_nick();
                                    ViewUtils.setText(nickEdit, userGameNick);
                                    bindAccount(gameType, serverId, userGameId, userGameNick);
                                }
                            } else {
                                onFail(gameBindBeanResultData.getCode(), gameBindBeanResultData.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToastAsync(errorMsg);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as queryUserGameNick but against the other player endpoint and without a serverId
     * parameter; the bind always sends server id 1.
     */
    private void queryUserGameNickById(final int gameType, final String userGameId) {
        try {
            MonkeyLoadingDialog.displayLoading(this);
            new HttpClient.RequestBuilder()
                    .url(ApiUrls.CLASH_ROYAL_PLAYER_INFO)
                    .addParam("user_game_id", URLEncoder.encode(userGameId, "UTF-8"))
                    .build()
                    .get(new HttpCallback<ResultData<BindBean>>() {

                        @Override
                        public void onSuccess(ResultData<BindBean> gameBindBeanResultData, String response, int code) {
                            if (isDestroy(AccountBindActivity.this)) {
                                return;
                            }
                            if (gameBindBeanResultData.getCode() == 0) {
                                BindBean player = gameBindBeanResultData.getData();
                                if (player != null) {
                                    String userGameNick = player.getUser_game_nick();
                                    ViewUtils.setText(nickEdit, userGameNick);
                                    bindAccount(gameType, 1, userGameId, userGameNick);
                                }
                            } else {
                                onFail(gameBindBeanResultData.getCode(), gameBindBeanResultData.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToastAsync(errorMsg);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the binding; onStart shows loading and both outcomes dismiss it, the success path
     * before the isDestroy check so the dialog is not left open. On code 0 the bean gets the sent
     * values before the event is posted, so listeners receive the new binding, and the page is set
     * to close.
     */
    private void bindAccount(final int gameType, final int serverId, final String userGameId, final String userNickName) {
        new HttpClient.RequestBuilder()
                .url(ApiUrls.GAME_INFO_SET)
                .addParam("game_id", gameType)
                .addParam("server_id", serverId)
                .addParam("user_game_id", userGameId)
                .addParam("user_game_nick", userNickName)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {

                    @Override
                    public void onSuccess(ResultData<Object> resultData, String response, int code) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (isDestroy(AccountBindActivity.this)) {
                            return;
                        }
                        if (resultData.getCode() == 0) {
                            if (!isFinishing()) {
                                if (bindBean != null) {
                                    bindBean.setServerId(serverId);
                                    bindBean.setUser_game_id(userGameId);
                                    bindBean.setUser_game_nick(userNickName);
                                    // Type EVENTBUS_ACCOUNT_BIND_SUCCEED carries the updated bean. This activity also handles
                                    // type EVENTBUS_ACCOUNT_BIND_SUCCEED in onEventMainThread, where auto-bind games schedule
                                    // finishLater again. Each scheduled finish checks isDestroy
                                    // first.
                                    EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED, bindBean));
                                }
                                finishLater();
                            }
                            // When the account was already bound before this submit,
                            // showBindResult gets -1 instead of 0; a first-time bind passes 0.
                            if (!notBound) {
                                resultData.setCode(-1);
                            }
                            GameConfig.getInstance().showBindResult(resultData.getCode(), resultData.getMessage());
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        MonkeyLoadingDialog.displayLoading(getContext());
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        MonkeyLoadingDialog.dismissInstance();
                        GameConfig.getInstance().showBindResult(errorNo, errorMsg);
                    }
                });
    }

    /**
     * The page closes on the main thread after 200 ms. Auto-bind games can schedule this twice,
     * from bindAccount and from onEventMainThread, so the isDestroy check makes any later run do
     * nothing.
     */
    private void finishLater() {
        App.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroy(AccountBindActivity.this)) {
                    return;
                }
                finish();
            }
        }, 200L);

    }

    /**
     * Sends the stored game id and server id. On code 0 it toasts, clears the local id and
     * nickname, redraws and then posts the unbind event. A non-zero code toasts the server
     * message, and onFail only dismisses loading.
     */
    private void unbindAccount() {
        if (bindBean == null) {
            return;
        }
        int gameType = bindBean.getGameId();
        int serverId = bindBean.getServerId();
        new HttpClient.RequestBuilder()
                .url(ApiUrls.GAME_INFO_UNBIND)
                .addParam("game_id", gameType)
                .addParam("server_id", serverId)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {

                    @Override
                    public void onSuccess(ResultData<Object> resultData, String response, int code) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (resultData.getCode() == 0) {
                            ToastUtil.showToastAsync("关联账号已解除");
                            clearBindFields();
                            // Type EVENTBUS_ACCOUNT_UNBIND_SUCCEED is posted only after the server confirms the unbind.
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ACCOUNT_UNBIND_SUCCEED));
                        } else {
                            ToastUtil.showToast(resultData.getMessage());
                            onFail(code, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        MonkeyLoadingDialog.displayLoading(getContext());
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        MonkeyLoadingDialog.dismissInstance();
                    }
                });
    }

    /**
     * super runs first so the base class sees every event; only a bind-success event for an
     * auto-bind game leads to finishLater.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        super.onEventMainThread(eventBusMsg);
        if (isDestroy(AccountBindActivity.this)) {
            return;
        }
        if (eventBusMsg.getType() == EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED) {
            if (autoBindType) {
                finishLater();
            }
        }
    }

    /**
     * Only the id and nickname are emptied; other bean fields such as the server id and bind state
     * keep their values, and refreshBindView redraws from them.
     */
    private void clearBindFields() {
        if (bindBean == null) {
            return;
        }
        bindBean.setUser_game_id("");
        bindBean.setUser_game_nick("");
        refreshBindView();
    }
}
