/*
 * Lets the user bind a game nickname to one game and server, or change the nickname of an existing
 * binding, working from a BindingBean passed in the start intent. start passes a bean and a list
 * position from the overview screen, while startFromEvent builds a bean from a GameEvent and
 * passes no position. initialData reads the extras, and updateViews switches between bind mode and
 * change mode. The text watcher gates the apply button, and submitBinding posts the nickname; on
 * success it posts an EventBus message and then either opens BindingDetailActivity or just closes.
 */
package tv.telnevia.vs.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKeyDefine;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.profile.network.entity.BindingBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class BindingActivity extends BaseUIActivity {

    /**
     * Extra key for the BindingBean, also used by BindingDetailActivity.
     */
    public static final String PARAMS_KEY = "params";
    private TextView gameNameView;
    private TextView channelView;
    private ImageView channelIconView;

    // views
    private ImageView clearView;
    private TextView nickView;
    private EditText nameEdit;
    private Button applyButton;
    private RelativeLayout nicknameLayout;

    private BindingBean bindingBean;
    /**
     * True while the bean has no user_game_id; updateViews recomputes it.
     */
    private boolean isNewBinding = true;
    /**
     * Game position from the overview list. It stays 0 when the screen is started through
     * startFromEvent, because Bundle.getInt returns 0 for a missing key.
     */
    private int position;

    public static void start(Context context, BindingBean bindingBean, int gamePosition) {
        Intent intent = new Intent(context, BindingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS_KEY, bindingBean);
        bundle.putInt("position", gamePosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds a bean from the event's game and server fields and looks up the icon by game id. No
     * position extra is added, so the analytics labels later treat the game as the first one.
     */
    public static void startFromEvent(Context context, GameEvent event) {
        Intent intent = new Intent(context, BindingActivity.class);
        Bundle bundle = new Bundle();
        BindingBean bindingBean = new BindingBean();
        bindingBean.setGameName(event.getGameName());
        bindingBean.setGameId(event.getGameId());
        bindingBean.setServerId(event.getServerId());
        bindingBean.setServerName(event.getServerName());
        bindingBean.setGameIcon(DataManager.getInstance().getGameIcon(event.getGameId()));
        bundle.putParcelable(PARAMS_KEY, bindingBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // creation logic runs.
        setContentView(R.layout.fragment_binding);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.account_binding));
        gameNameView = findViewById(R.id.tv_game);
        channelView = findViewById(R.id.tv_channel);
        channelIconView = findViewById(R.id.iv_channel);
        clearView = findViewById(R.id.iv_clear);
        nickView = findViewById(R.id.tv_nick);
        nameEdit = findViewById(R.id.et_name);
        applyButton = findViewById(R.id.btn_apply);
        nicknameLayout = findViewById(R.id.rl_nickname);
    }

    @Override
    protected void initialData() {
        Intent intent = getIntent();
        // Without extras, bindingBean stays null and updateViews changes nothing.
        if (null != intent && null != intent.getExtras()) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                bindingBean = bundle.getParcelable(PARAMS_KEY);
                position = bundle.getInt("position");
            }
        }
        updateViews();
    }

    @Override
    protected void initialEvent() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. The apply button is therefore enabled
                // only for a nickname with at least one non-space character, which matches the
                // trimmed value that submitBinding sends.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    clearView.setVisibility(View.VISIBLE);
                    applyButton.setEnabled(true);
                } else {
                    clearView.setVisibility(View.INVISIBLE);
                    applyButton.setEnabled(false);
                }
            }
        };
        nameEdit.addTextChangedListener(textWatcher);
        applyButton.setOnClickListener(v -> onApplyClicked(v));
        clearView.setOnClickListener(v -> onClearClicked(v));
    }

    private void onApplyClicked(View view) {
        submitBinding();
    }

    private void onClearClicked(View view) {
        nameEdit.setText("");
    }

    private void updateViews() {
        if (null != bindingBean) {
            gameNameView.setText(bindingBean.getGameName());
            // Server id 1 gets the first zone's label and icon; every other id gets the second
            // zone's.
            if (bindingBean.getServerId() == 1) {
                channelView.setText("QQ区");
                Glide.with(BindingActivity.this).load(R.drawable.ic_qq_binding).into(channelIconView);
            } else {
                channelView.setText("微信区");
                Glide.with(BindingActivity.this).load(R.drawable.ic_wechat_binding).into(channelIconView);
            }

            // A null or empty user_game_id means a new binding, and the current-nickname row is
            // hidden. Otherwise the screen switches to change mode and shows the existing
            // nickname.
            isNewBinding = TextUtils.isEmpty(bindingBean.getUser_game_id());
            if (isNewBinding) {
                nameEdit.setHint("请输入您的游戏昵称");
                applyButton.setText("完成绑定");
                nicknameLayout.setVisibility(View.GONE);
                getToolbar().setMiddleTitle(getString(R.string.account_binding));
            } else {
                getToolbar().setMiddleTitle(getString(R.string.account_changing));
                nameEdit.setHint("请输入您想更改的游戏昵称");
                applyButton.setText(getString(R.string.account_changing));
                nicknameLayout.setVisibility(View.VISIBLE);
                nickView.setText(bindingBean.getUser_game_nick());
            }
        }
    }

    /**
     * Logs a label built from the server id and list position; for example, server 2 at position 1
     * gives game2_server2, and other servers or positions log nothing. It then posts game_id,
     * server_id and the trimmed nickname to BIND_GAME. A loading dialog is shown on start and
     * dismissed on both success and failure.
     */
    private void submitBinding() {
        if (bindingBean.getServerId() == 1) {
            if (position == 0) {
                Analytics.onEventWithLabel("bind_game_change_done", "game1_server1");
            } else if (position == 1) {
                Analytics.onEventWithLabel("bind_game_change_done", "game2_server1");
            }
        } else if (bindingBean.getServerId() == 2) {
            if (position == 0) {
                Analytics.onEventWithLabel("bind_game_change_done", "game1_server2");
            } else if (position == 1) {
                Analytics.onEventWithLabel("bind_game_change_done", "game2_server2");
            }
        }

        if (null == bindingBean) {
            return;
        }

        // The nickname is trimmed here, so the value sent, and later shown on the detail screen,
        // matches the text that enabled the button.
        final String nickName = this.nameEdit.getText().toString().trim();
        new HttpRequest.ApiRequestBuilder().url(ApiUrls.BIND_GAME).param("game_id", bindingBean.getGameId())
                .param("server_id", bindingBean.getServerId()).param("user_game_nick", nickName).build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        MonkeyLoadingDialog.show(getContext());
                    }

                    @Override
                    public void onSuccess(ResultData<Object> value, String msg, int code) {
                        onSubmitResult(value, msg, code);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        MonkeyLoadingDialog.dismissInstance();
                    }

                    public void onSubmitResult(ResultData<Object> data, String msg, int code) {
                        MonkeyLoadingDialog.dismissInstance();
                        // A non-zero code only closes the dialog, leaving the form open for
                        // another try.
                        if (data.getCode() == 0) {
                            ToastUtils.show(getContext().getString(R.string.bind_success));
                            // Posts an EventBus message for any subscribers. The overview screen
                            // also refreshes on its own, through its onResume.
                            EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(56, null));
                            SpUtils.putBoolean("key_unbind_visible", false);
                            if (!isFinishing()) {
                                // When changing an existing binding, the detail screen is reopened
                                // with the new nickname, because BindingDetailActivity finished
                                // itself when it opened this screen. A new binding just closes
                                // back to the overview.
                                if (!TextUtils.isEmpty(bindingBean.getUser_game_id())) {
                                    bindingBean.setUser_game_nick(nickName);
                                    BindingDetailActivity.start(getContext(), bindingBean, position);
                                    finish();
                                }
                                finish();
                            }
                        }
                    }
                });

        // Sent as soon as the request is issued, before any result arrives, so it counts attempts
        // rather than successes.
        Analytics.onEvent("my_bind_account_commit_" + bindingBean.getGameId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != nameEdit) {
            nameEdit.removeTextChangedListener(null);
            nameEdit = null;
        }
    }
}
