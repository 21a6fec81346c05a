/*
 * Lets the user type a team name, asks the server through teamPresenter about every entry of two
 * or more characters, and makes the toolbar save text clickable only when the reply to the latest
 * check reaches onEmpty. Failed checks arrive in onRequestFailed, which counts down the same
 * pendingChecks counter. The rename-ticket count from onProfileItem and the free-change flag from
 * onNameChangeTimes both feed updateRemindText. That method builds the hint under the input and,
 * with no ticket left, a tappable span that requests an exchange and opens the shop detail page.
 * onFinish and onRetry show and hide a shared loading dialog.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Sets a team name (type 0) or changes it (type 1). Type 0 hands the name back through EventBus
 * message EVENTBUS_CHANGE_TEAM_NAME without a server call. Type 1 submits through teamPresenter and finishes in onHide.
 */
public class TeamEditNameActivity extends BaseUIActivity implements ProfileContract.ProfileView, TeamApi.TeamViewListener {
    private EditText nameInput;
    private ImageView clearButton;
    private LinearLayout enableHint;
    private ImageView enableIcon;
    private TextView enableText;
    private TextView remindText;
    private TextView saveButton;

    private TeamPresenter teamPresenter;
    private ProfilePresenter profilePresenter;

    /**
     * Set only in onNameChangeTimes: true when the entry for this teamId reports a change count of
     * 0.
     */
    private boolean hasFreeChange = false;
    private String name = "";
    private int teamId;
    private int type = 0;//0 create, 1 modify
    /**
     * Rename-ticket count taken from getItem11 of the profile item. While it is 0 and there is no
     * free change, the hint offers the exchange link.
     */
    private int itemCount = 0;
    /**
     * Subscription to the input's text changes, disposed in onDestroy so no checks are sent
     * afterwards.
     */
    private Disposable requestDisposable;
    // Name checks sent and not yet answered; only the reply to the last one may enable save.
    private int pendingChecks = 0;

    /**
     * 不带初始战队名称打开
     */
    public static void start(Context context, int teamId, int type) {
        Intent intent = new Intent(context, TeamEditNameActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 带初始战队名称打开
     */
    public static void start(Context context, int teamId, int type, String name) {
        Intent intent = new Intent(context, TeamEditNameActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_team_name);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        bindViews();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setRightTitleText(getString(R.string.save));
        // Save starts disabled and grey. Only onEmpty, after the last pending check, makes it
        // clickable.
        saveButton.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
        // LinkMovementMethod is needed for the ClickableSpan in the hint to react to taps.
        remindText.setMovementMethod(LinkMovementMethod.getInstance());
        KeyboardUtils.showSoftInput(nameInput);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave the defaults: type 0, an empty name and teamId 0.
            type = bundle.getInt("type", 0);
            name = bundle.getString("name", "");
            teamId = bundle.getInt("teamId", 0);
        }

        if (type == 0) {
            getToolbar().setMiddleTitle(getString(R.string.set_team_name));
        } else {
            getToolbar().setMiddleTitle(getString(R.string.modify_team_name));
        }

        if (!TextUtils.isEmpty(name)) {
            // A longer initial name keeps only its first AppConstants.NICKNAME characters, and the
            // cursor is moved to the end.
            if (name.length() > AppConstants.NICKNAME) {
                name = name.substring(0, AppConstants.NICKNAME);
            }
            nameInput.setText(name);
            nameInput.setSelection(name.length());
            clearButton.setVisibility(View.VISIBLE);
        }

        teamPresenter = new TeamPresenter(this);
        profilePresenter = new ProfilePresenter(this);
        profilePresenter.loadQuery();
        // Runs with the defaults (no free change, itemCount 0) and again whenever profile or
        // change-count data arrives.
        updateRemindText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, including the return from the shop detail page this screen can
        // open.
        profilePresenter.loadWallet();
    }

    @Override
    protected void initialEvent() {
        clearButton.setOnClickListener(this::clearInput);
        // RxTextView emits the current text on subscribe. skip(1) drops that first event, so a
        // prefilled name is not checked until the user edits it.
        requestDisposable = RxTextView.textChangeEvents(nameInput).skip(1L).doOnNext((Consumer<TextViewTextChangeEvent>) this::onTextChanged).subscribe();
        saveButton.setOnClickListener(this::onSaveClick);
        // setOnClickListener makes a view clickable, so save is turned off again right after the
        // listener is attached.
        saveButton.setClickable(false);
    }

    private void clearInput(View v) {
        nameInput.setText("");
    }

    /**
     * Three cases by raw length. Empty hides the clear icon and the hint. One character disables
     * save and hides the hint. Two or more disables save until the reply and sends a check. The
     * length here is untrimmed: "a " sends a check, but onEmpty trims it to "a" and keeps save
     * disabled.
     */
    private void onTextChanged(TextViewTextChangeEvent event) throws Exception {
        if (event == null || event.getText() == null) return;
        String inputName = event.getText().toString();
        if (inputName.length() == 0) {
            clearButton.setVisibility(View.GONE);
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
            enableHint.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            if (inputName.length() < 2) {
                saveButton.setClickable(false);
                saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
                enableHint.setVisibility(View.GONE);
            } else {
                saveButton.setClickable(false);
                saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
                // Counted before the request goes out, so even an immediate reply finds it
                // included.
                pendingChecks++;
                teamPresenter.onMessage(teamId, inputName);
            }
        }
    }

    /**
     * Type 0 hands the trimmed name back through EventBus and closes without a server call. Type 1
     * sends the update, and onHide finishes the screen on success.
     */
    private void onSaveClick(View v) {
        name = nameInput.getText().toString().trim();
        if (type == 0) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_CHANGE_TEAM_NAME, name));
            finish();
        } else {
            teamPresenter.onTextUpdated(teamId, name);
        }
    }

    @Override
    public void onProfileItem(ProfileItemsBean.ItemsBean profileItem) {
        if (isDestroy(this)) return;
        itemCount = profileItem.getItem11();
        updateRemindText();
    }

    @Override
    public void onEmpty() {
        // Each reply decrements the counter, and only the one that brings it to 0 acts. Typing
        // "ab" then "abc" gives 2; the first reply leaves 1 and returns, the second reaches 0. The
        // current text is then judged rather than the checked name.
        if (isDestroy(this) || --pendingChecks > 0) return;
        String name = nameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && name.length() > 1) {
            saveButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.white));
            enableHint.setVisibility(View.VISIBLE);
            enableIcon.setImageResource(R.drawable.ic_correct_green);
            enableText.setText(getString(R.string.congratulation_name_enable));
            enableText.setTextColor(getResources().getColor(R.color.color_21c85f));
        } else {
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
            enableHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHide() {
        // Posts the name for both types. Type 1 also shows a toast and finishes 500 ms later; the
        // delayed call checks again that the activity is still alive.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_CHANGE_TEAM_NAME, name));
        if (type == 1) {
            ToastUtil.showToast(getString(R.string.change_succeed));
            new Handler().postDelayed(this::finishDelayed, 500);
        } else {
            if (!isDestroy(this)) finish();
        }
    }

    private void finishDelayed() {
        if (!isDestroy(this)) finish();
    }

    @Override
    public void onNameChangeTimes(NameChangeTimesBean result) {
        if (isDestroy(this)) return;
        ArrayList<NameChangeTimesBean.TeamsBean> teamList = result.getTeams();
        // Reset first so a reply without this team clears a previous free change. The first entry
        // with a matching teamId decides.
        hasFreeChange = false;
        if (teamList.size() > 0) {
            for (NameChangeTimesBean.TeamsBean bean : teamList) {
                if (bean.getTeamId() == this.teamId) {
                    hasFreeChange = bean.getChangeTimes() == 0;
                    break;
                }
            }
            updateRemindText();
        } else {
            updateRemindText();
        }
    }

    /**
     * The hint has three forms: creation text for type 0; the free-change text; or, without a free
     * change, either the ticket count in white or an exchange link.
     */
    private void updateRemindText() {
        if (isDestroy(this)) return;
        if (type == 0) {//创建战队
            String text = getString(R.string.edit_team_name_remind0);
            remindText.setText(text);
        } else {//修改战队
            if (hasFreeChange) {//还有战队免费修改战队名次或许
                String text = getString(R.string.edit_team_name_remind1);
                remindText.setText(text);
            } else {
                if (itemCount > 0) {//有改名券
                    // The count string is built from remind5 and then inserted into remind4. The
                    // white span covers where it first appears. If it were not found, indexOf
                    // gives -1, setSpan throws, and the catch leaves the old hint shown.
                    String count = String.format(getString(R.string.edit_team_name_remind5), itemCount + "");
                    String msg = String.format(getString(R.string.edit_team_name_remind4), count);
                    int startIndex = msg.indexOf(count);
                    int endIndex = startIndex + count.length();
                    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
                    try {
                        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                        builder.setSpan(whiteSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        remindText.setText(builder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String btn2Str = getString(R.string.edit_team_name_remind3);
                    String text = String.format(getString(R.string.edit_team_name_remind2), btn2Str);
                    int startIndex2 = text.indexOf(btn2Str);
                    int endIndex2 = startIndex2 + btn2Str.length();

                    // Tapping the link text, shown without underline, starts the exchange request.
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            exchangeNameTicket();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
                    try {
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        builder.setSpan(clickSpan, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(colorSpan, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        remindText.setText(builder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void exchangeNameTicket() {
        // Shows the loading dialog. Both callback paths hide it again through onRetry before
        // anything else.
        onFinish();
        new HttpClient.RequestBuilder().setUrl(ApiUrls.teamNameCardOne).build().enqueue(new HttpCallback<ResultData<ExchangeItemBean>>() {
            @Override
            public void onSuccess(ResultData<ExchangeItemBean> result, String tag, int statusCode) {
                TeamEditNameActivity.this.onRetry();
                if (result.getCode() == 0 && result.getData() != null) {
                    // Opens the shop detail page for the exchangeId returned when the code is 0
                    // and data is present.
                    ShopGoodsDetailActivity.start(TeamEditNameActivity.this, result.getData().getExchangeId());
                } else {
                    // Calls the callback's own onFail, which only hides loading again, then shows
                    // the no-ticket toast.
                    onFail(result.getCode(), result.getMessage());
                    ToastUtil.showToast(getString(R.string.no_change_name_ticket));
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                TeamEditNameActivity.this.onRetry();
            }
        });
    }

    /**
     * Only failures of teamNameCheck matter here. Each one counts down pendingChecks and disables
     * save. Code -1 shows the red "name unavailable" hint; other codes hide the hint.
     */
    @Override
    public void onRequestFailed(String api, int code, String msg) {
        if (isDestroy(this)) return;
        if (ApiUrls.teamNameCheck.equals(api)) {
            pendingChecks--;
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
            if (code == -1) {
                enableHint.setVisibility(View.VISIBLE);
                enableIcon.setImageResource(R.drawable.ic_warn_red1);
                enableText.setText(getString(R.string.congratulation_name_disable));
                enableText.setTextColor(getResources().getColor(R.color.color_ff2b60));
            } else {
                enableHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.et_nick);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        enableHint = (LinearLayout) findViewById(R.id.ll_enable);
        enableIcon = (ImageView) findViewById(R.id.iv_enable);
        enableText = (TextView) findViewById(R.id.tv_enable);
        remindText = (TextView) findViewById(R.id.tv_remind);
        // Save is the toolbar's right title, not a view in this layout.
        saveButton = getToolbar().getRightTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard shown in initialView whenever the screen pauses.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops text events, so no name check starts after the screen is gone.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }
}
