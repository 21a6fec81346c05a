/*
 * Lets the user compose a team recruitment post: pick a team, enter a title, pick a game, add a
 * remark and attach photos, then post it to the server. The team list arrives in the launch extras
 * and is replaced by a fresh server list when that request succeeds. Game names come from
 * GameConfig. Both lists feed reusable bottom-select dialogs that write the choice back into the
 * form's text views. A form binder ties the submit button to the team, title and game views plus a
 * photo check, and photo changes refresh it. A successful submission stores its time in
 * preferences, and launch reads that time to block reopening the screen for about half an hour.
 */
package tv.telnevia.vs.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.KeyboardChangeListener;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.TeamItemConverter;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.setting.TakePhotoManager;
import tv.telnevia.vs.setting.view.TakePhotoItemView;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.ViewBinder;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

public class TeamEnrollEditActivity extends BaseUIActivity implements View.OnClickListener {

    private NestedScrollView scrollView;
    private View lineView;
    private RelativeLayout teamLayout;
    private TextView teamText;
    private EditText titleEdit;
    private RelativeLayout gameLayout;
    private TextView gameText;
    private View otherLayout;
    private EditText otherEdit;
    private Button applyButton;
    private FlexboxLayout photoLayout;
    private TakePhotoItemView photoItem0;
    private TakePhotoItemView photoItem1;
    private TakePhotoItemView photoItem2;
    private TakePhotoManager photoSelector;
    private KeyboardChangeListener keyboardHelper;
    private ViewBinder formValidator;
    private List<String> teamNameList;
    private BottomSelectDialog typeDialog;
    private List<String> gameNames;
    private BottomSelectDialog gameDialog;
    /**
     * Option list reused by the game dialog; fillGameOptions clears and refills it on every open
     * so entries never pile up.
     */
    private ArrayList<BottomSelectDialogBean> gameOptions = new ArrayList<>();
    /**
     * Teams that submitApply searches by name; starts as the launch extras' "source" list and is
     * swapped for the converted server list in onTeamsLoaded.
     */
    private ArrayList<TeamItemBean> teamList;
    private BottomSelectDialog teamDialog;
    /**
     * Option list reused by the team dialog, cleared and refilled by fillTeamOptions each time the
     * dialog opens.
     */
    private ArrayList<BottomSelectDialogBean> teamOptions = new ArrayList<>();
    /**
     * Holds the name chosen in the team dialog; the listener clears it before adding, so it never
     * has more than one entry.
     */
    private List<String> selectedTeamNames = new ArrayList<>();

    /**
     * Static entry point that checks the submission time limit before the screen opens, instead of
     * starting the activity directly.
     */
    public static void launch(Bundle args) {
        // refuse to open again within 30 minutes of the last submission
        String key = UserSession.getTeamEnrollLimitKey();
        long tSubmit = SPStaticUtils.getLong(key);
        // getTimeSpan divides the millisecond difference by 60000, giving whole minutes with the
        // remainder dropped; a submission 30 min 59 s ago yields 30 and is still refused, while
        // one 31 minutes ago yields 31 and opens the screen.
        long min = TimeUtils.getTimeSpan(System.currentTimeMillis(), tSubmit, 60000);
        // Math.abs also blocks the launch when the stored time lies ahead of the device clock, as
        // long as that gap is within 30 minutes.
        if (Math.abs(min) <= 30L) {
            ToastUtil.showToast("");
            return;
        }
        ActivityUtils.startActivity(args, TeamEnrollEditActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_enroll_edit;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("");

        scrollView = findViewById(R.id.nsv);
        lineView = findViewById(R.id.v_line);

        teamLayout = findViewById(R.id.team_layout);
        teamLayout.setOnClickListener(this);
        teamText = findViewById(R.id.tv_team);
        titleEdit = findViewById(R.id.et_title);

        gameLayout = findViewById(R.id.game_layout);
        gameLayout.setOnClickListener(this);
        gameText = findViewById(R.id.tv_game);
        otherLayout = findViewById(R.id.other_layout);
        otherEdit = findViewById(R.id.et_other);

        applyButton = findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);

        photoLayout = findViewById(R.id.photo_layout);
        photoItem0 = findViewById(R.id.photo_item_0);
        photoItem1 = findViewById(R.id.photo_item_1);
        photoItem2 = findViewById(R.id.photo_item_2);

        // Both dialogs are created once here and only refilled later, so their listeners stay
        // attached across openings.
        gameDialog = BottomSelectDialog.newSingleInstance(this);
        gameDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onNameSelected(String name) {
                setGameName(name);
            }
        });
        teamDialog = BottomSelectDialog.newSingleInstance(this);
        teamDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onNameSelected(String name) {
                teamText.setText(name);
                selectedTeamNames.clear();
                selectedTeamNames.add(name);
            }
        });
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        keyboardHelper = KeyboardChangeListener.forActivity(this);
        keyboardHelper.setKeyboardListener(new KeyboardChangeListener.KeyboardCallback() {
            @Override
            public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
                Log.d(TAG, "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                // Runs on every keyboard show or hide: the spacer height is reset to 0 first, so
                // hiding the keyboard or editing another field collapses it.
                ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
                layoutParams.height = 0;
                // the spacer takes the keyboard height only while the remark field is being edited
                final boolean shouldScroll = isShow && otherEdit.isFocused();
                if(shouldScroll) {
                    layoutParams.height = keyboardHeight;
                }
                lineView.setLayoutParams(layoutParams);
                // Posted so the scroll math runs after the new spacer height has been laid out;
                // reading positions immediately could use the old layout.
                lineView.post(new Runnable() {
                    @Override
                    public void run() {
                        int scrollY = scrollView.getScrollY();
                        int otherTop = otherLayout.getTop();
                        // Scrolls only when the remark block is at or below the current scroll
                        // position; for example scrollY 100 and top 640 give dy 540, bringing the
                        // remark block to the top of the viewport above the keyboard. With
                        // shouldScroll false, dy stays 0 and nothing moves.
                        if(scrollY <= otherTop) {
                            int dy = 0;
                            if (shouldScroll) {
                                dy = otherTop - scrollY;
                            }
                            scrollView.smoothScrollBy(0, dy);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_layout:
                showTeamDialog();
                break;
            case R.id.game_layout:
                showGameDialog();
                break;
            case R.id.btn_apply:
                // Taps that AppUtils.isRapidClick(2000) reports as rapid return early, so a double
                // tap does not post the form twice.
                if (AppUtils.isRapidClick(2000)) return;
                submitApply();
                break;
        }
    }

    /**
     * Returns false and shows a toast when the game text read by getGameName is empty, otherwise
     * true.
     */
    private boolean hasGameName() {
        if(StringUtils.isEmpty(getGameName())) {
             ToastUtil.showToast("");
            return false;
        }
        return true;
    }

    /**
     * Reads the game view's text through ViewUtils.getTrimmedText; setGameName compares against
     * this value and the request sends it.
     */
    private String getGameName() {
        return ViewUtils.getTrimmedText(gameText);
    }

    private void submitApply() {
        // The team is resolved from the displayed name; if no team in teamList carries that name,
        // the method returns without a request or a message.
        TeamItemBean team = findTeamByName(teamText.getText().toString());
        if (team == null) {
            return;
        }
        // img_list carries the paths collected by photoSelector, which initialData creates, so
        // this request depends on that setup having run.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.toRecruitTeam)
                .addParam("team_id", team.getTeamId())
                .addParam("title", titleEdit.getText().toString())
                .addParam("game_name", getGameName())
                .addParam("remark", otherEdit.getText().toString())
                .addParam("img_list", photoSelector.getPhotoPaths())
                .build()
                .post(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData, String msg, int resultCode) {
                        handleResult(resultData, msg, resultCode);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToastAsync(msg);
                        }
                    }

                    // Success is decided by the body's code rather than the callback. Code 0
                    // notifies listeners through EventBus, stores the current time under the
                    // enroll limit key and shows the review dialog. Any other code goes to onFail
                    // with the body's message.
                    public void handleResult(ResultData resultData, String msg, int resultCode) {
                        int code = resultData.getCode();
                        if (code == 0) {
                            EventBusKey.EventBusMsg msgObj = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_EDIT_SUCCESS, null);
                            EventBus.getDefault().post(msgObj);
                            String key = UserSession.getTeamEnrollLimitKey();
                            // This timestamp is what launch compares against, so the screen cannot
                            // be reopened for the next 30 minutes.
                            SPStaticUtils.put(key, System.currentTimeMillis());
                            DialogHelper.showHighlightDialog(TeamEnrollEditActivity.this
                                    , ""
                                    , "您发布的战队招募信息将在48小时内进行审核，审核通过后自动展示在招募墙内"
                                    , ""
                                    , false
                                    , new DialogHelper.DialogActionListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }

                                        @Override
                                        public void onConfirmWithText(DialogInterface dialog, Editable input) {
                                            dialog.dismiss();
                                            // The finish waits 300 ms after the dialog is
                                            // dismissed.
                                            new Handler().postDelayed(() -> finishActivity(), 300);
                                        }

                                        private void finishActivity() {
                                            finish();
                                        }
                                    });
                        } else {
                            // onFail toasts only a non-empty message, so a rejection without text
                            // passes silently.
                            onFail(code, resultData.getMessage());
                        }
                    }

                });
    }

    private void showTeamDialog() {
        // teamList is null only when the launch extras held no "source" list and loadTeams has not
        // delivered one; the user gets a toast instead of a dialog.
        if (teamList == null) {
            ToastUtil.showToast("");
             return;
        }
        fillTeamOptions();
        showDialog(teamDialog);
    }


    private void showGameDialog() {
        if (gameNames == null) {
            ToastUtil.showToast("");
            return;
        }
        fillGameOptions();
        showDialog(gameDialog);
    }

    private void showDialog(BottomSelectDialog dialog) {
        if (dialog != null) {
            dialog.display();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoSelector != null) {
            photoSelector.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle extras = getIntent().getExtras();
        // Team list passed by the caller under "source"; loadTeams may replace it later.
        teamList = extras.getParcelableArrayList("source");
        formValidator = ViewBinder.with(this)
                .setSubmitView(applyButton)
                .addTextView(teamText)
                .addTextView(titleEdit)
                .addTextView(gameText)
                .setFormChangeListener(new ViewBinder.FormChangeListener() {
                    @Override
                    public boolean isValid(ViewBinder v) {
                        // The binder's extra validity rule is that at least one photo path exists.
                        return hasPhotos() ;
                    }
                })
                .build();
        // Game names are read once here; fillGameOptions reuses this list on every dialog open.
        gameNames = GameConfig.getInstance().getAllNames();
        loadTeams();
        photoSelector = new TakePhotoManager(this);
        photoSelector.bindView(photoLayout);
        photoSelector.addPhotoItems(photoItem0, photoItem1, photoItem2);
        // Adding or removing a photo re-runs the binder, so the submit button follows the photo
        // check.
        photoSelector.setChangeListener(new TakePhotoManager.PhotoChangeListener() {
            @Override
            public void onChanged() {
                if (formValidator != null) {
                    formValidator.refreshState();
                }
            }
        });
    }

    private boolean hasPhotos() {
        // False while photoSelector has not been created yet or holds no paths.
        return photoSelector != null && !ObjectUtils.isEmpty(photoSelector.getPhotoPaths());
    }

    private void fillGameOptions() {
        if (gameDialog != null) {
            gameOptions.clear();
            for (String name : gameNames) {
                BottomSelectDialogBean bean = new BottomSelectDialogBean();
                bean.setName(name);
                gameOptions.add(bean);
            }
            gameDialog.setData(gameOptions);
        }
    }

    private void setGameName(String name) {
        // Choosing the game already shown leaves the view untouched.
        if (name.equals(getGameName())) {
            return;
        }
        gameText.setText(name);
    }

    private void loadTeams() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamAll)
                .build()
                .get(new HttpCallback<ResultData<TeamListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TeamListBean> obj, String msg, int resultCode) {
                        ResultData resultData = (ResultData) obj;
                        handleResult(resultData, msg, resultCode);
                    }

                    public void handleResult(ResultData<TeamListBean> resultData, String msg, int resultCode) {
                        int code = resultData.getCode();
                        // Code 0 replaces the team list. Any other code routes to onFail, which
                        // does nothing, so the list from the launch extras stays in use.
                        if (code == 0) {
                            onTeamsLoaded(resultData.getData());
                        } else {
                            onFail(resultCode, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }

                });
    }

    private void onTeamsLoaded(TeamListBean bean) {
        // An empty response keeps the current list rather than clearing it.
        if (!ObjectUtils.isEmpty(bean)) {
            teamList = TeamItemConverter.convert(bean.getList());
        }
    }

    private void fillTeamOptions() {
        if (teamDialog != null) {
            teamOptions.clear();
            // Iterates teamList directly; the null check in showTeamDialog is what keeps this from
            // running on a missing list.
            for (TeamItemBean team : teamList) {
                BottomSelectDialogBean bean = new BottomSelectDialogBean();
                bean.setName(team.getTeamName());
                teamOptions.add(bean);
            }
            teamDialog.setData(teamOptions);
        }
    }

    /**
     * Linear scan returning the first team whose name equals the given one, so with duplicate
     * names the earlier entry wins; null when the list is null, empty or has no match.
     */
    private TeamItemBean findTeamByName(String name) {
        if (!ObjectUtils.isEmpty(teamList)) {
            ListIterator<TeamItemBean> iterator = teamList.listIterator();
            while (iterator.hasNext()) {
                TeamItemBean bean = iterator.next();
                if (name.equals(bean.getTeamName())) {
                    return bean;
                }

            }
        }

        return null;
    }


    @Override
    protected void onDestroy() {
        // Removes the layout listener registered in initialEvent before teardown, so the keyboard
        // callback no longer touches this activity's views.
        if (keyboardHelper != null) {
            keyboardHelper.unregisterLayoutListener();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }




}
