/*
 * Shows a dialog that gets the user to bind a game account before enrolling in a match, or to
 * change a bound account whose server differs from the match's, and then lets them continue
 * enrolling or enroll without an account. The caller passes the match and binding data through
 * setBindData. onCreate inflates the layout, and refreshView then picks texts, inputs and either
 * the unbound or the changing layout from the game id, the server id and the bind type. Binding
 * goes either through a form (an optional lookup request, then a save request) or through a WeChat
 * mini program, whose result comes back as an EventBus event while the dialog is registered. Both
 * paths end in showBindingSuccess, and the enroll buttons post the match id on EventBus before
 * dismissing.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.CustomDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.enroll.data.AutoBindBean;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.shop.pay.PayHolder;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.ViewBinder;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Holds one binding session. The mode flags isChanging, needsBinding and autoBind are derived from
 * the BindBean and SimpleEventBean, and every screen switch below reads them. The layout views are
 * null until onCreate runs bindViews.
 */
public class BindingRemindDialog extends BaseDialog {

    private BindBean bindInfo;
    private SimpleEventBean gameInfo;
    private View contentLayout;
    private ImageView titleImage;
    private View bindingLayout;
    private View noBindingLayout;
    private View bindingSuccessLayout;
    private View bindingRewardLayout;
    /**
     * True when the BindBean's game bind type is 1. It is set in refreshView, and it sends both
     * the bind button and the form toggles to the mini-program flow instead of the input form.
     */
    private boolean autoBind = false;
    private ImageView bindingSuccessImage;
    private TextView bindingTitleText;
    private TextView bindingSuccessText;
    private View editLayout;
    private TextView bindButton;
    private TextView autoBindButton;
    private TextView changeNowButton;
    private TextView enrollNoBindingText;
    private TextView confirmNoBindingText;
    private TextView enrollButton;
    private TextView bindingNickText;
    private TextView boundGameText;
    private View gameIdLayout;
    private TextView bindingIdText;
    private TextView bindingTipsText;
    private TextView idPrefixText;
    private TextView firstBindingTipsText;
    /**
     * True when the account is already bound but to a different server than the match's server. It
     * selects the changing layout and the change texts over the first-binding ones.
     */
    private boolean isChanging = false;
    /**
     * True only when the account is not bound and has server id 0. It controls whether rewards are
     * shown and whether the first-binding tip stays visible on success.
     */
    private boolean needsBinding = false;
    /**
     * Starts true so that a setBindData call made before onCreate does not touch views that are
     * still null. bindViews sets it to false when data was missing at creation, and from then on
     * every setBindData call refreshes the views.
     */
    private boolean initialized = true;
    /**
     * Set in refreshView only for game 1. showBindForm uses it in the changing title, so for other
     * games that title gets an empty server name.
     */
    private String serverName = "";

    public BindingRemindDialog(Context context) {
        super(context);
    }

    public BindingRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Derives the mode flags, and does so only when both arguments are non-null. Example: not
     * account-bound with server id 0 gives needsBinding true and isChanging false. Account-bound
     * with server 2 while the match is on server 1 gives isChanging true. Account-bound on the
     * match's own server gives both false.
     */
    public void setBindData(SimpleEventBean gameInfo, BindBean bindInfo) {
        this.gameInfo = gameInfo;
        this.bindInfo = bindInfo;
        if (gameInfo != null && bindInfo != null) {
            if (!bindInfo.isAccountBind() && bindInfo.getServerId() == 0) {
                isChanging = false;
                needsBinding = true;
            } else {
                needsBinding = false;
                if (bindInfo.isAccountBind() && bindInfo.getServerId() != gameInfo.getServerId()) {
                    isChanging = true;
                } else {
                    isChanging = false;
                }
            }
            // initialized is false only after bindViews ran without data, so the views exist and
            // must be filled now. Before onCreate, the flag is still true and bindViews fills them
            // later.
            if (!initialized) {
                refreshView();
            }
        }
    }

    /**
     * Ignores updates that are not account-bound. For a bound update it stores the new BindBean
     * first, even when the early return below then skips the success screen. The gameInfo
     * parameter, not the field, is compared against.
     */
    public void onBindDataChanged(SimpleEventBean gameInfo, BindBean bindInfo) {
        if (bindInfo != null && bindInfo.isAccountBind()) {
            this.bindInfo = bindInfo;
            // 绑定更新时，如果绑定得不是当前游戏的大区，则不做界面更新
            if (isChanging && bindInfo.getServerId() != gameInfo.getServerId()) {
                return;
            }
            // This is only a request to show the success screen: showBindingSuccess returns at
            // once if the screen is already visible or the views are not yet created.
            showBindingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Only type EVENTBUS_ACCOUNT_BIND_SUCCEED is handled. Its data must be a BindBean, or the cast throws.
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED:
                bindInfo = (BindBean) msg.getData();
                showBindingSuccess();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_remind);
        bindViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Looks up all views. It must run after setContentView, and it fills the content only when
     * setBindData has already supplied both beans.
     */
    private void bindViews() {
        contentLayout = findViewById(R.id.lyt_content);
        titleImage = findViewById(R.id.iv_title);
        bindingLayout = findViewById(R.id.lyt_binding);
        noBindingLayout = findViewById(R.id.lyt_no_binding);
        bindingSuccessLayout = findViewById(R.id.lyt_binding_success);
        bindingRewardLayout = findViewById(R.id.lyt_binding_reward);
        bindingSuccessImage = findViewById(R.id.iv_binding_success);
        bindingTitleText = findViewById(R.id.txt_binding_title);
        bindingSuccessText = findViewById(R.id.tv_binding_success);
        editLayout = findViewById(R.id.ly_edit);
        bindButton = findViewById(R.id.btn_binding);
        autoBindButton = findViewById(R.id.btn_binding1);
        changeNowButton = findViewById(R.id.btn_change_now);
        enrollNoBindingText = findViewById(R.id.tv_enroll_no_binding);
        confirmNoBindingText = findViewById(R.id.tv_confirm_no_binding);
        enrollButton = findViewById(R.id.btn_enroll);
        bindingNickText = findViewById(R.id.tv_binding_nick);
        boundGameText = findViewById(R.id.tv_bound_game);
        gameIdLayout = findViewById(R.id.lyt_game_id);
        bindingIdText = findViewById(R.id.tv_binding_id);
        bindingTipsText = findViewById(R.id.tv_binding_tips);
        firstBindingTipsText = findViewById(R.id.tv_first_binding_tips);
        idPrefixText = findViewById(R.id.tv_id_prefix);

        if (bindInfo == null || gameInfo == null) {
            LogUtils.d("BindingRemindDialog", " no set up");
            initialized = false;
            return;
        }
        refreshView();
    }

    private void refreshView() {
        if (context == null) {
            return;
        }
        // The no-binding enroll link shows only when binding is closed (bindClosed 1), no server
        // is bound (0), and the match is game 1 in room mode 1. In every other case it is hidden.
        if(bindInfo.getBindClosed() == 1 && bindInfo.getServerId() == 0 && gameInfo.getGameId() == 1 && gameInfo.getRoomMode() == 1){
            enrollNoBindingText.setVisibility(View.VISIBLE);
        } else {
            enrollNoBindingText.setVisibility(View.GONE);
        }
        autoBind = bindInfo.getGameBindType() == 1;
        // Chooses the inputs and texts by game id. Each case hands ViewBinder the bind button plus
        // the inputs that game requires. Game ids not listed here keep the layout's defaults and
        // get no ViewBinder setup.
        switch (gameInfo.getGameId()) {
            case 1: // 和平精英
                gameIdLayout.setVisibility(View.GONE);
                ViewBinder.with((Activity) context)
                        .setButton(bindButton)
                        .addInput(bindingNickText)
                        .apply();
                // For game 1, any server id other than 1 takes the server_wechat string. Only
                // server 1 takes server_qq. The name fills the two input hints and the title.
                if (gameInfo.getServerId() != 1) {
                    serverName = StringUtils.getString(R.string.server_wechat);
                } else {
                    serverName = StringUtils.getString(R.string.server_qq);
                }
                bindingIdText.setHint(context.getResources().getString(R.string.input_account_num1, serverName));
                bindingNickText.setHint(context.getResources().getString(R.string.input_account_nick1, serverName));
                bindingTitleText.setText(context.getResources().getString(R.string.binding_account, serverName));
                break;
            case 9: // 皇室战争
                gameIdLayout.setVisibility(View.GONE);
                ViewBinder.with((Activity) context)
                        .setButton(bindButton)
                        .addInput(bindingNickText)
                        .apply();
                bindingNickText.setHint(context.getResources().getString(R.string.input_account_nick2));
                bindingTitleText.setText(context.getResources().getString(R.string.relate_account));
                titleImage.setImageResource(R.drawable.ic_account_relevancy1);
                break;
            case 4: // 斗地主
            // Games 4, 5 and 6 share the title. Game 5 asks only for a text id after a fixed
            // prefix view, with the nickname field hidden. Game 6 switches the id field to text
            // input. Games 4 and 6 need both the nickname and the id.
            case 5:
            case 6: // 象棋
                bindingTitleText.setText(context.getResources().getString(R.string.binding_account1));
                if (gameInfo.getGameId() == 5) {
                    bindingNickText.setVisibility(View.GONE);
                    idPrefixText.setVisibility(View.VISIBLE);
                    bindingIdText.setHint(R.string.input_account_tag);
                    bindingIdText.setInputType(InputType.TYPE_CLASS_TEXT);
                    ViewBinder.with((Activity) context)
                            .setButton(bindButton)
                            .addInput(bindingIdText)
                            .apply();
                } else {
                    if (gameInfo.getGameId() == 6) {
                        bindingIdText.setHint(R.string.input_account_num2);
                        bindingIdText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    ViewBinder.with((Activity) context)
                            .setButton(bindButton)
                            .addInput(bindingNickText)
                            .addInput(bindingIdText)
                            .apply();
                }
                break;
        }
        // The link text follows the mode even when the link itself is hidden above, so it reads
        // right whenever the link is shown.
        if (!isChanging) {
            showUnboundLayout();
            enrollNoBindingText.setText(Html.fromHtml("<u>" + context.getString(R.string.enroll_no_binding) + "</u>"));
        } else {
            showChangingLayout();
            enrollNoBindingText.setText(Html.fromHtml("<u>" + context.getString(R.string.enroll_no_changing) + "</u>"));
        }
        // Runs on every refresh. setOnClickListener and setOnDismissListener replace any earlier
        // listener, so repeated refreshes do not stack handlers.
        bindListeners();
    }

    /**
     * Wires every button to a handler. The dismiss listener is the only place the dialog
     * unregisters from EventBus.
     */
    private void bindListeners() {
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        bindButton.setOnClickListener(this::onBindClick);
        autoBindButton.setOnClickListener(this::onAutoBindClick);
        changeNowButton.setOnClickListener(this::onChangeNowClick);
        enrollNoBindingText.setOnClickListener(this::onNoBindingClick);
        confirmNoBindingText.setOnClickListener(this::onConfirmNoBindingClick);
        enrollButton.setOnClickListener(this::onEnrollClick);
        setOnDismissListener(this::onDialogDismiss);
        bindingTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBindGuide();
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onBindClick(View view) {
        onBindSubmit();
    }

    private void onAutoBindClick(View view) {
        showBindForm();
    }

    private void onChangeNowClick(View view) {
        showBindForm();
    }

    private void onNoBindingClick(View view) {
        showNoBindingState();
    }

    /**
     * Posts EVENTBUS_ENROLL_WITH_NO_ACCOUNT with the match id for the enrolling screen, then
     * closes the dialog.
     */
    private void onConfirmNoBindingClick(View view) {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENTBUS_ENROLL_WITH_NO_ACCOUNT, gameInfo.getMatchId()));
        dismiss();
    }

    private void onEnrollClick(View view) {
        // Both enroll paths post the match id and then close. This one uses type EVENTBUS_CONTINUE_ENROLL after a
        // binding. The no-binding confirm uses EVENTBUS_ENROLL_WITH_NO_ACCOUNT.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENTBUS_CONTINUE_ENROLL, gameInfo.getMatchId()));
        dismiss();
    }

    /**
     * Unregistering on dismiss keeps EventBus from holding the dialog and delivering bind events
     * to it after it has closed.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        unregisterEventBus();
    }

    /**
     * The isRegistered check makes repeated mini-program launches register the dialog only once.
     * register itself throws if the subscriber is already registered.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets up the first-binding layout. With auto bind, the form is hidden and changeNowButton
     * becomes the auto-binding trigger. Otherwise the form shows, the bind button starts disabled,
     * and its label depends on the game: 1, 9 or any other id.
     */
    private void showUnboundLayout() {
        gameInfo.getGameId();
        if (autoBind) {
            editLayout.setVisibility(View.GONE);
            bindButton.setEnabled(true);
            changeNowButton.setVisibility(View.VISIBLE);
            changeNowButton.setText(context.getString(R.string.auto_binding));
        } else {
            changeNowButton.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            bindButton.setEnabled(false);
            if (gameInfo.getGameId() == 1) {
                bindButton.setText(context.getString(R.string.confirm_to_be_related));
            } else if (gameInfo.getGameId() == 9) {
                bindButton.setText(context.getString(R.string.binding_now));
            } else {
                bindButton.setText(context.getString(R.string.confirm_to_be_related1));
            }
        }
        // Only a first binding shows the reward pager. Changes and already-bound accounts hide it.
        if (needsBinding) {
            showRewards();
        } else {
            bindingRewardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the change-account layout. changeNowButton is always visible, and the form stays
     * hidden in both branches until showBindForm reveals it. With auto bind, the bind button is
     * enabled at once and labelled to change now.
     */
    private void showChangingLayout() {

        changeNowButton.setVisibility(View.VISIBLE);
        if (autoBind) {
            bindingTipsText.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            bindButton.setText(getContext().getString(R.string.change_now));
            bindButton.setEnabled(true);

        } else {
            editLayout.setVisibility(View.GONE);
            bindButton.setText(context.getString(R.string.confirm_to_change));
            bindButton.setEnabled(false);
        }
        // This local name masks the serverName field, so the title used later in showBindForm is
        // not affected. Server 1 maps to server_wechat, 2 maps to server_qq, and any other id
        // leaves it empty.
        String serverName = "";
        switch (gameInfo.getServerId()) {
            case 1:
                serverName = StringUtils.getString(R.string.server_wechat);
                break;
            case 2:
                serverName = StringUtils.getString(R.string.server_qq);
                break;
        }
        bindingTipsText.setText(context.getString(R.string.current_binding_server, serverName));

    }

    /**
     * Switches to the success screen once. A null layout means onCreate has not run yet. A
     * non-GONE layout means success is already showing, so later events from EventBus or from
     * saveBinding do nothing.
     */
    private void showBindingSuccess() {
        if (bindingSuccessLayout == null) {
            return;
        } else if (bindingSuccessLayout.getVisibility() != View.GONE) {
            return;
        }
        titleImage.setVisibility(View.GONE);
        bindingLayout.setVisibility(View.GONE);
        bindingSuccessLayout.setVisibility(View.VISIBLE);
        if (noBindingLayout.getVisibility() == View.VISIBLE) {
            noBindingLayout.setVisibility(View.GONE);
        }
        // The first-binding tip stays only when this was a first binding. It is looked up under
        // the success layout, which is the same view id bound to firstBindingTipsText.
        if (!needsBinding) {
            bindingSuccessLayout.findViewById(R.id.tv_first_binding_tips).setVisibility(View.GONE);
        }
        boundGameText.setText(bindInfo.getUser_game_nick());
        if (isChanging) {
            bindingSuccessText.setText(context.getString(R.string.change_success));
        } else {
            bindingSuccessText.setText(context.getString(R.string.binding_success));
        }
        // For game 1, the bound nickname gets a server icon. Server 1 takes ic_server_zone_qq1,
        // and every other id takes ic_server_zone_wechat1.
        if (gameInfo.getGameId() == 1) {
            if (bindInfo.getServerId() == 1) {
                boundGameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_qq1, 0, 0, 0);
            } else {
                boundGameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_server_zone_wechat1, 0, 0, 0);
            }
        }
        enrollButton.setEnabled(true);
        // Games 1 and 9 continue the enrollment already under way. Every other game starts
        // matching.
        switch (gameInfo.getGameId()) {
            case 1:
            case 9:
                enrollButton.setText(context.getString(R.string.continue_enrolling));
                break;
            default:
                enrollButton.setText(context.getString(R.string.enroll_start_matching));
                break;
        }
    }

    /**
     * Replaces the binding form with the no-binding panel and sets a 38 dp top margin.
     * showBindForm restores the form and sets 48 dp. The LayoutParams object is changed in place
     * rather than replaced.
     */
    private void showNoBindingState() {
        bindingLayout.setVisibility(View.GONE);
        titleImage.setImageResource(R.drawable.ic_account_no_binding);
        noBindingLayout.setVisibility(View.VISIBLE);
        if (autoBind) {
            autoBindButton.setText(context.getString(R.string.auto_binding));
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = ImageLoader2.dp2px(context, 38.0F);
    }

    /**
     * Shared by the auto-bind and change-now buttons. With auto bind, it skips the form and starts
     * the mini-program flow. Otherwise it shows the form, and in change mode it first swaps the
     * tips and button for the inputs and sets the changing title.
     */
    private void showBindForm() {
        if (autoBind) {
            autoBindAccount();
        } else {
            if (isChanging) {
                changeNowButton.setVisibility(View.GONE);
                bindingTipsText.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                bindingTitleText.setText(context.getResources().getString(R.string.changing_account, serverName));
            }
            bindingLayout.setVisibility(View.VISIBLE);
            titleImage.setImageResource(R.drawable.ic_account_relevancy);
            noBindingLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.topMargin = ImageLoader2.dp2px(context, 48.0F);
        }
    }

    /**
     * Reads the form and sends it to one of three requests. Taps repeated within the 1000 passed
     * to isRapidClick are dropped, and auto bind skips the form entirely.
     */
    private void onBindSubmit() {
        if (AppUtils.isRapidClick(1000)) {
            return;
        }
        if (gameInfo == null) {
            return;
        }
        if (autoBind) {
            autoBindAccount();
            return;
        }
        String nickname = bindingNickText.getText().toString().trim();
        String userAccount = bindingIdText.getText().toString().trim();
        int gameId = gameInfo.getGameId();
        int serverId;
        // Games 4 and 5 always save under server 1. Other games use the match's server id.
        if (gameId == 4 || gameId == 5) {
            serverId = 1;
        } else {
            serverId = gameInfo.getServerId();
        }
        String userGameId;
        // Games 1, 4 and 6 take the account id the user typed. Other games reuse the id already on
        // the BindBean. Example: game 4 with nickname "abc" and id "123" ends in saveBinding(4, 1,
        // "123", "abc").
        if (gameId != 1 && gameId != 4 && gameId != 6) {
            userGameId = bindInfo.getUser_game_id();
        } else {
            userGameId = userAccount;
        }
        // Game 9 looks up the player by the typed nickname. Game 5 first checks the prefix text
        // joined with the typed id. Every other game saves directly.
        switch (gameInfo.getGameId()) {
            case 9:
                submitAutoBindQuery(gameId, nickname);
                break;
            case 5:
                validateAccountFormat(gameId, serverId, idPrefixText.getText().toString().trim().concat(userAccount));
                break;
            default:
                saveBinding(gameId, serverId, userGameId, nickname);
                break;
        }
    }

    /**
     * Fills the reward pager. It returns, leaving visibility unchanged, when the layout is missing
     * or the prize list is empty.
     */
    private void showRewards() {
        if (bindingRewardLayout == null || !ListUtils.isNotEmpty(bindInfo.getGamePrize())) {
            return;
        }
        firstBindingTipsText.setText(bindInfo.getPrizeRemark());
        bindingRewardLayout.setVisibility(View.VISIBLE);
        // Each indicator dot stands for two prizes, rounded up. Example: 5 prizes give ceil(2.5) =
        // 3 dots. With 1 or 2 prizes the count is 1, so the indicator is hidden.
        int count = (int) Math.ceil(bindInfo.getGamePrize().size() / 2f);
        ViewPager pager = bindingRewardLayout.findViewById(R.id.viewpager_rewards);
        MagicIndicator indicator = bindingRewardLayout.findViewById(R.id.indicator);
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(context);
        navigator.setCircleCount(count);
        navigator.setNormalCircleColor(0x739452FF);
        navigator.setSelectedCircleColor(0xFF9452FF);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        if (count > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        BindingRewardsPagerAdapter adapter = new BindingRewardsPagerAdapter();
        adapter.setBonusConfs(bindInfo.getGamePrize());
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up the game-5 id on the server and, on code 0, saves the binding with the nickname the
     * server returns. The save receives the id as typed, not the URL-encoded form. Null data ends
     * the flow without a message, and a non-zero code is shown as a toast. Unlike
     * submitAutoBindQuery, no loading indicator is shown during the lookup.
     */
    private void validateAccountFormat(final int gameId, final int serverId, final String userGameId) {
        try {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.hylPlayerInfo)
                    .addParam("user_game_id", URLEncoder.encode(userGameId, "UTF-8"))
                    .build()
                    .enqueue(new HttpCallback<ResultData<BindBean>>() {
                        @Override
                        public void onSuccess(ResultData<BindBean> data, String url, int flag) {
                            if (data.getCode() == 0) {
                                BindBean bindInfo = data.getData();
                                if (bindInfo != null) {
                                    String mUserNick = bindInfo.getUser_game_nick();
                                    saveBinding(gameId, serverId, userGameId, mUserNick);
                                }
                            } else {
                                onFail(data.getCode(), data.getMessage());
                            }
                        }
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showToastAsync(errMsg);
                        }
                    });
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Looks up a game-9 player; here userGameId holds the nickname typed into the form. On success
     * the save uses server 1 and the server's nickname.
     */
    private void submitAutoBindQuery(final int gameId, final String userGameId) {
        try {
            // This loading indicator is closed by onSuccess or onFail here. saveBinding shows
            // its own while it runs.
            MonkeyLoadingDialog.displayLoading(getContext());
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.hszzPlayerInfo)
                    .addParam("user_game_id", URLEncoder.encode(userGameId, "UTF-8"))
                    .build()
                    .enqueue(new HttpCallback<ResultData<BindBean>>() {
                        @Override
                        public void onSuccess(ResultData<BindBean> data, String url, int flag) {
                            MonkeyLoadingDialog.dismissInstance();
                            // The save runs only while the dialog is still showing, so a reply
                            // that arrives after the user closed it writes nothing.
                            if (BindingRemindDialog.this.getContext() != null && BindingRemindDialog.this != null
                                    && BindingRemindDialog.this.isShowing()) {
                                if (data.getCode() == 0) {
                                    BindBean bindInfo = data.getData();
                                    if (bindInfo != null) {
                                        String mUserNick = bindInfo.getUser_game_nick();
                                        saveBinding(gameId, 1, userGameId, mUserNick);
                                    }
                                } else {
                                    onFail(data.getCode(), data.getMessage());
                                }
                            }
                        }
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToastAsync(errMsg);
                        }
                    });
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the binding. Its onStart shows the loading indicator, and both outcomes close it.
     * Failures go to GameConfig.showBindResult rather than to a plain toast.
     */
    private void saveBinding(final int gameId, final int serverId, final String userGameId, final String userGameNick) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.setGameInfo)
                .addParam("game_id", gameId)
                .addParam("server_id", serverId)
                .addParam("user_game_id", userGameId)
                .addParam("user_game_nick", userGameNick)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        MonkeyLoadingDialog.displayLoading(BindingRemindDialog.this.getContext());
                    }
                    @Override
                    public void onSuccess(ResultData<Object> data, String url, int flag) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (data.getCode() == 0) {
                            // The local BindBean is updated in place so that showBindingSuccess
                            // shows the saved nickname and server. This step is skipped when the
                            // BindBean is null.
                            if (context != null && !context.isRestricted() && bindInfo != null) {
                                bindInfo.setServerId(serverId);
                                bindInfo.setUser_game_id(userGameId);
                                bindInfo.setUser_game_nick(userGameNick);
                                showBindingSuccess();
                            }
                            // Written on every successful save, including when the success screen
                            // was skipped above.
                            SpUtils.put("key_unbind_visible", false);
                        } else {
                            onFail(data.getCode(), data.getMessage());
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        MonkeyLoadingDialog.dismissInstance();
                        GameConfig.getInstance().showBindResult(errCode, errMsg);
                    }
                });
    }

    // 小程序授权自动绑定
    private void autoBindAccount() {
        if (bindInfo == null) {
            return;
        }
        // The game id comes from the BindBean here, while every other request takes it from the
        // match.
        int gameId = bindInfo.getGameId();
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.autoBindByMp)
                .addParam("game_id", gameId)
                .build()
                .enqueue(new HttpCallback<ResultData<AutoBindBean>>() {
                    @Override
                    public void onSuccess(ResultData<AutoBindBean> data, String url, int flag) {
                        if (data.getCode() == 0) {
                            AutoBindBean bindBean = data.getData();
                            // The order of checks matters: a missing body ends silently, a missing
                            // WeChat app gives a toast, and a missing mini-program payload ends
                            // silently. The dialog registers on EventBus only after all of these
                            // checks pass.
                            if (bindBean == null) {
                                return;
                            }
                            AutoBindBean.MpDataBean mpData = bindBean.getMp_data();
                            final IWXAPI wxApi = PayHolder.WxApiHolder.getApi();
                            if (!wxApi.isWXAppInstalled()) {
                                ToastUtil.showToastAsync("未安装微信");
                                return;
                            }
                            if (mpData == null) {
                                return;
                            }
                            // Registered just before handing off to the mini program, so the type
                            // EVENTBUS_ACCOUNT_BIND_SUCCEED result reaches onEventMainThread. onDialogDismiss unregisters it.
                            registerEventBus();
                            final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = mpData.getUserName();
                            req.path = mpData.getPath();
                            // Always opens the release build of the mini program named by the
                            // server's userName and path. The binding result arrives later through
                            // onEventMainThread.
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            wxApi.sendReq(req);
                        } else {
                            onFail(flag, data.getMessage());
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showToastAsync(errMsg);
                    }
                });
    }

    /**
     * Shows a bottom-aligned guide sheet that cannot be cancelled; only the close icon dismisses
     * it. It casts context to AppCompatActivity, so the dialog must be created with one.
     */
    private void showBindGuide() {
        CustomDialog.build((AppCompatActivity) context, R.layout.dialog_account_bind_guide, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                NestedScrollView dataLayout = v.findViewById(R.id.data_layout);
                ImageView guideImage0 = v.findViewById(R.id.iv_guide0);
                ImageView guideImage1 = v.findViewById(R.id.iv_guide1);
                ImageView guideImage2 = v.findViewById(R.id.iv_guide2);
                LinearLayout emptyLayout = v.findViewById(R.id.empty_layout);
                ImageView closeImage = v.findViewById(R.id.iv_close);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });
                // Only one guide image shows by default. Game 5 shows three, and game 1 picks the
                // auto or manual image from autoBind. Any other game id shows the empty layout
                // instead.
                guideImage1.setVisibility(View.GONE);
                guideImage2.setVisibility(View.GONE);
                switch (gameInfo.getGameId()) {
                    case 1:
                        ViewUtils.setImage(guideImage0, autoBind ? R.drawable.guide_peace_auto: R.drawable.guide_peace);
                        break;
                    case 9:
                        ViewUtils.setImage(guideImage0, R.drawable.guide_clash_royal);
                        break;
                    case 4:
                        ViewUtils.setImage(guideImage0, R.drawable.guide_ddz);
                        break;
                    case 5:
                        ViewUtils.setImage(guideImage0, R.drawable.guide_hyld0);
                        Glide.with(getContext()).load(Integer.valueOf(R.drawable.guide_hyld1)).into(guideImage1);
                        ViewUtils.setImage(guideImage2, R.drawable.guide_hyld2);
                        guideImage1.setVisibility(View.VISIBLE);
                        guideImage2.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ViewUtils.setImage(guideImage0, R.drawable.guide_xq);
                        break;
                    default:
                        ViewUtils.setVisible(dataLayout, false);
                        ViewUtils.setVisible(emptyLayout, true);
                        break;
                }
            }
        }).setCancelable(false)
                .setAlign(com.kongzue.dialog.util.BaseDialog.ALIGN.BOTTOM)
                .show();
    }
}
