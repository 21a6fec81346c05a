/*
 * Runs the create-team screen: the user types a team name, picks a badge, and can optionally set
 * join approval, a signature, screenshots and an active day type with a start and end time, then
 * submits. Each name edit of two or more characters triggers a check through the presenter, and
 * the commit button is enabled only when the reply to the latest check arrives through onEmpty.
 * The presenter reports back through the TeamViewListener callbacks: badges loaded, name check
 * passed or failed, team created, and loading shown or hidden. The base class hooks must run in
 * the order initialView, initialData, initialEvent, because each one uses objects that the one
 * before it builds.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.HourBean;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.setting.ScreenShotPicker;
import tv.telnevia.vs.team.adapter.TeamCreateAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class TeamCreateActivity extends BaseUIActivity implements TeamApi.TeamViewListener  {

    private EditText teamNameInput;

    private LinearLayout enableLayout;
    private ImageView enableIcon;
    private TextView enableText;
    private RecyclerView badgeList;
    private TextView auditTitle;
    private ImageView auditToggle;
    private LinearLayout moreLayout;
    private EditText signatureInput;
    private NumberRegularTextView signatureCount;
    private LinearLayout everyDayLayout;
    private ImageView everyDayIcon;
    private LinearLayout workDayLayout;
    private ImageView workDayIcon;
    private LinearLayout dayOffLayout;
    private ImageView dayOffIcon;
    private TextView startTime;
    private TextView endTime;
    private RecyclerView screenShotList;
    private LinearLayout showMoreLayout;
    private Button commitButton;


    private TeamCreateAdapter badgeAdapter;
    private ScreenShotPicker photoPickerHelper;
    private com.bigkoo.pickerview.view.OptionsPickerView startTimePicker, endTimePicker;
    private ArrayList<HourBean> hours;
    private ArrayList<ArrayList<String>> minutes;
    private int entryAudit = 0; //团队入队审核设置
    private int activeDateType = 0; //活跃时间类型，1为工作日，2为休息日，3为每日
    private TeamPresenter presenter;
    // Name checks sent and not yet answered; only the reply to the last one may enable commit.
    private int pendingChecks = 0;

    /**
     * Opens the screen and passes the caller's value as the "source" extra. The overload below
     * passes 0 instead.
     */
    public static void start(Context activity, int source) {
        Intent starter = new Intent(activity, TeamCreateActivity.class);
        starter.putExtra("source", source);
        activity.startActivity(starter);
    }

    public static void start(Context activity) {
        Intent starter = new Intent(activity, TeamCreateActivity.class);
        starter.putExtra("source", 0);
        activity.startActivity(starter);
    }

    /**
     * The picker lists are created here so the fields are never null. They are filled in
     * initialData and handed to both pickers there.
     */
    public TeamCreateActivity() {
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups the base class makes during
        // its own onCreate can find these views.
        setContentView(R.layout.activity_team_create);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {

        // Views are bound first because every later step here, and the two other init hooks, use
        // these fields.
        bindViews();

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.create_team));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        badgeAdapter = new TeamCreateAdapter();
        badgeList.setLayoutManager(new GridLayoutManager(this, 4));
        // The badge grid has four columns and so three gaps. The width left after subtracting
        // 348dp from the screen width is split into three equal spacings. For example, a
        // 1080px-wide screen at density 3 gives (1080 - 1044) / 3 = 12px.
        int itemWidth = (ScreenUtils.getScreenWidth((Context) this) - DensityUtils.dipToPx(this, 348.0F)) / 3;
        badgeList.addItemDecoration(new GridSpacingItemDecoration(4, itemWidth, false));
        badgeList.setAdapter(badgeAdapter);
        if (badgeList.getItemAnimator() != null) {
            // A change duration of zero stops the selected badge from flashing with a cross-fade
            // when setSelectedPosition refreshes items.
            badgeList.getItemAnimator().setChangeDuration(0);
        }

        // Both pickers are built here but get no data until initialData calls setPicker, so
        // initialData must run after this method. Only the first two wheel indexes are used: hour
        // and minute.
        startTimePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> onStartTimeSelected(options1, options2, options3, v))
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0f)
                .setSubCalSize(14)
                .setContentTextSize(18)
                .build();

        endTimePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> onEndTimeSelected(options1, options2, options3, v))
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setContentTextSize(18)
                .build();

        initScreenShot();
    }

    /**
     * Fills the start field as HH:mm from the chosen hour and minute. If no end time is set yet,
     * it also fills one two hours later with the same minute, wrapping past midnight: 21 gives 23,
     * 22 gives 2 - (24 - 22) = 0, and 23 gives 1. If the hour text can't be parsed, the hour falls
     * back to 0, which gives 02.
     */
    private void onStartTimeSelected(int options1, int options2, int options3, View v) {
        String hourStr = hours.get(options1).getPickerViewText();
        String minuteStr = minutes.get(options1).get(options2);
        String time = hourStr + ":" + minuteStr;
        startTime.setText(time);
        if (TextUtils.isEmpty(endTime.getText())) {
            int hour = 0;
            try {
                hour = Integer.parseInt(hourStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 默认结束时间为开始时间后两小时
            if (hour <= 21) {
                hour += 2;
            } else {
                hour = 2 - (24 - hour);
            }
            String h = hour < 10 ? "0" + hour : "" + hour;
            String def = h + ":" + minuteStr;
            endTime.setText(def);
        }
    }

    /**
     * Mirror of onStartTimeSelected. If no start time is set yet, it fills one two hours before
     * the chosen end, wrapping backwards: 2 gives 0, 0 gives 24 - (2 - 0) = 22, and 1 gives 23.
     */
    private void onEndTimeSelected(int options1, int options2, int options3, View v) {
        String hourStr = hours.get(options1).getPickerViewText();
        String minuteStr = minutes.get(options1).get(options2);
        String time = hourStr + ":" + minuteStr;
        endTime.setText(time);
        if (TextUtils.isEmpty(startTime.getText())) {
            int hour = 0;
            try {
                hour = Integer.parseInt(hourStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 默认开始时间为结束时间前两小时
            if (hour >= 2) {
                hour -= 2;
            } else {
                hour = 24 - (2 - hour);
            }
            String h = hour < 10 ? "0" + hour : "" + hour;
            String def = h + ":" + minuteStr;
            startTime.setText(def);
        }
    }

    @Override
    protected void initialData() {
        // The presenter is created here, before initialEvent sets up the text watchers that call
        // it. The badge request is answered through onBadgesLoaded.
        presenter = new TeamPresenter(this);
        presenter.loadBadges();
        // Builds the 60 two-digit labels "00" to "59". The same list object is shared by every
        // hour.
        ArrayList<String> timeHour = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                timeHour.add("0" + i);
            } else {
                timeHour.add(String.valueOf(i));
            }
        }
        ArrayList<HourBean> hours = new ArrayList<>();
        ArrayList<ArrayList<String>> minutes2 = new ArrayList<>();
        // Builds 24 hour entries, "00" to "23". Each element added to minutes is the same 60-label
        // list, so minutes.get(options1) yields the full minute range for any selected hour index.
        for (int i = 0; i < 24; i++) {
            HourBean hourBean = new HourBean();
            hourBean.setMinutes(timeHour);
            if (i < 10) {
                hourBean.setName("0" + i);
            } else {
                hourBean.setName(String.valueOf(i));
            }
            hours.add(hourBean);
            minutes2.add(timeHour);
            minutes.addAll(minutes2);
        }
        this.hours.addAll(hours);

        // Both pickers show the same hour and minute data. The selection handlers read it back
        // through the same indexes.
        startTimePicker.setPicker(this.hours, minutes);
        endTimePicker.setPicker(this.hours, minutes);
    }

    @Override
    protected void initialEvent() {
        // The text watchers call the presenter and the commit button, so this must run after
        // initialView and initialData.
        bindTextWatchers();
        //展现更多团队设置
        showMoreLayout.setOnClickListener(view -> {
            moreLayout.setVisibility(View.VISIBLE);
            showMoreLayout.setVisibility(View.GONE);
        });
        //切换团队审核
        auditToggle.setOnClickListener(view -> {
            toggleAudit();
        });
        //我的活跃时间
        workDayLayout.setOnClickListener(view -> {
            selectActiveType(1);
        });
        dayOffLayout.setOnClickListener(view -> {
            selectActiveType(2);
        });
        everyDayLayout.setOnClickListener(view -> {
            selectActiveType(3);
        });
        startTime.setOnClickListener(view -> {
            // The time fields can't be opened until a day type is chosen. Tapping the chosen type
            // again clears it and both times in selectActiveType, which keeps times from existing
            // without a day type.
            if (activeDateType == 0) {
                ToastUtil.showToast(getString(R.string.please_select_active_date_first));
                return;
            }
            startTimePicker.show();
        });
        endTime.setOnClickListener(view -> {
            if (activeDateType == 0) {
                ToastUtil.showToast(getString(R.string.please_select_active_date_first));
                return;
            }
            endTimePicker.show();
        });
        //选中徽章
        badgeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter keeps the selection; submitTeam reads it back with getSelectedPosition.
            badgeAdapter.setSelectedPosition(position);
        });
        //确定提交
        commitButton.setOnClickListener(view -> {
            submitTeam();
        });
    }

    /**
     * 切换是否需要入队审核
     */
    private void toggleAudit() {
        // Flips entryAudit between 0 and 1, then shows ic_toggle_on2 for 0 and ic_toggle_off2 for
        // 1. entryAudit is sent as is with the submit.
        if (entryAudit == 1) {
            entryAudit = 0;
        } else {
            entryAudit = 1;
        }

        if (entryAudit == 0) {
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_on2)).into(auditToggle);
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_off2)).into(auditToggle);
        }
    }

    /**
     * 选择活跃日期
     */
    private void selectActiveType(int type) {
        // Tapping the type that is already selected clears it to 0 and empties both time fields.
        // Tapping any other type switches to it and keeps the times already set.
        if (activeDateType == type) {
            activeDateType = 0;
            startTime.setText("");
            endTime.setText("");
        } else {
            activeDateType = type;
        }
        // Exactly one checkbox is shown as selected for types 1 to 3. For 0 (no type), all three
        // are shown unchecked.
        switch (activeDateType) {
            case 1:
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_selected)).into(workDayIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(dayOffIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(everyDayIcon);
                break;
            case 2:
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(workDayIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_selected)).into(dayOffIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(everyDayIcon);
                break;
            case 3:
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(workDayIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(dayOffIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_selected)).into(everyDayIcon);
                break;
            default:
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(workDayIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(dayOffIcon);
                Glide.with(TeamCreateActivity.this).load(Integer.valueOf(R.drawable.ic_checkbox_unchecked)).into(everyDayIcon);
                break;
        }
    }

    /**
     * 选中图片上传
     */
    private void uploadBadge(String filePath) {
        // onFinish shows the loading dialog while the upload runs. Every upload callback except
        // onProgress hides it again through onRetry. An empty path only shows the failure toast.
        if (!TextUtils.isEmpty(filePath)) {
            onFinish();
            FileUploader.uploadImage(filePath, new FileUploader.UploadCallback() {
                @Override
                public void onUploaded(String picUrl) {
                    onRetry();
                    // On success the uploaded URL replaces the badge URL of the first badge item,
                    // which is then selected. This needs at least one badge in the adapter.
                    badgeAdapter.getData().get(0).setBadge_url(picUrl);
                    badgeAdapter.setSelectedPosition(0);
                }

                @Override
                public void onFailed(String s, String s1) {
                    onRetry();
                    ToastUtil.showToast("上传图片失败");
                }

                @Override
                public void onError(Exception e) {
                    onRetry();
                    ToastUtil.showToast("上传图片失败");
                }

                @Override
                public void onProgress(int i) {

                }
            });
        } else {
            ToastUtil.showToast("上传图片失败");
        }
    }

    private void initScreenShot() {
        if (screenShotList.getItemAnimator() != null) {
            screenShotList.getItemAnimator().setChangeDuration(0);
        }
        int itemOffsets = DensityUtils.dipToPx(this, 12.0F);
        // The picker keeps its own list of chosen photos. submitTeam reads them through
        // getPhotoUrls, and onActivityResult forwards request codes 2 to 4 to it.
        photoPickerHelper = new ScreenShotPicker(this, screenShotList, 2, 5, itemOffsets);
    }

    private void bindTextWatchers() {
        RxTextView.textChanges(teamNameInput)
                .skip(1L).doOnNext(charSequence -> {
            // The button is disabled until the reply to this check arrives. pendingChecks counts
            // checks sent, so onEmpty can ignore replies to older names while newer ones are still
            // out.
            if (charSequence.toString().length() >= 2) {
                commitButton.setEnabled(false);
                pendingChecks++;
                presenter.onMessage(0, charSequence.toString());
            } else {
                // Names shorter than two characters are never sent. The button stays disabled and
                // any old available or taken message is hidden.
                enableLayout.setVisibility(View.GONE);
                commitButton.setEnabled(false);
            }
        }).subscribe();
        // There is no skip here, so the initial emission sets the counter to 0 when the screen
        // opens.
        RxTextView.textChanges(signatureInput).doOnNext(charSequence -> {
            int count = 0;
            if (!TextUtils.isEmpty(charSequence)) {
                count = charSequence.length();
            }
            signatureCount.setText(String.valueOf(count));
        }).subscribe();
    }

    private void submitTeam() {
        String teamName = teamNameInput.getText().toString().trim();
        int position = badgeAdapter.getSelectedPosition();
        // Sends an empty badge URL when the selection is out of range, for example before the
        // badge list has loaded.
        String badge = (position < 0 || position >= badgeAdapter.getData().size()) ? "" : badgeAdapter.getData().get(position).getBadge_url();
        String sign = signatureInput.getText().toString();
        StringBuilder pics = new StringBuilder();
        // Joins the photo URLs with commas and drops the trailing comma, so two photos "a" and "b"
        // give "a,b". With no photos, pics stays empty and is left out of the request.
        if (photoPickerHelper.getPhotoUrls().size() > 0) {
            for (String photo : photoPickerHelper.getPhotoUrls()) {
                pics.append(photo).append(",");
            }
            pics.deleteCharAt(pics.length() - 1);
        }


        // team_name, badge_url and entry_audit are always sent. signature and pics are added only
        // when they are non-empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_name", teamName);
        params.put("badge_url", badge);
        params.put("entry_audit", entryAudit);
        if (!TextUtils.isEmpty(sign)) {
            params.put("signature", sign);
        }
        if (!TextUtils.isEmpty(pics.toString())) {
            params.put("pics", pics.toString());
        }
        String startDate = startTime.getText().toString();
        String endDate = endTime.getText().toString();
        // The three active-time fields are sent together or not at all. This needs a day type plus
        // both a start time and an end time.
        if (activeDateType > 0 && !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params.put("active_date", activeDateType);
            params.put("active_start_time", startDate);
            params.put("active_end_time", endDate);
        }
        // The result comes back through onTeamLoaded on success, or through onRequestFailed.
        presenter.onMapLoaded(params);
    }

    @Override
    public void onBadgesLoaded(List<TeamBadgeBean.ListBean> badgeList) {
        // Async callbacks return early once the activity is destroyed, so they never touch views
        // that are gone.
        if (isDestroy(this)) {
            return;
        }
        badgeAdapter.setNewData(badgeList);
        // The first badge is selected by default, so a badge URL is sent even if the user never
        // taps one.
        badgeAdapter.setSelectedPosition(0);
    }

    @Override
    public void onTeamLoaded(TeamItemBean teamItem) {
        // Posts a team-state-change event with position 1 and the new team id for any screens
        // subscribed on the default EventBus. It then opens TeamAnimActivity with the team's id,
        // name and badge. Both steps happen before the destroyed check.
        TeamEventbusBean teamItemBean = new TeamEventbusBean();
        teamItemBean.setPosition(1);
        teamItemBean.setTeamId(teamItem.getTeamId());
        EventBusKey.EventBusMsg eventBusMsg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamItemBean);
        EventBus.getDefault().post(eventBusMsg);
        TeamAnimActivity.start(this, String.valueOf(teamItem.getTeamId()), teamItem.getTeamName(), teamItem.getBadgeUrl(), teamItem);
        if (isDestroy(this)) {
            return;
        }
        if (getIntent() != null) {
            getIntent().getIntExtra("source", 0);
        }
        finish();
    }

    @Override
    public void onEmpty() {
        // Each reply lowers pendingChecks. While the count is above zero, newer checks are still
        // outstanding, so this reply is ignored and the button stays disabled.
        if (isDestroy(this) || --pendingChecks > 0) {
            return;
        }
        // The name is read again here, because the field may have changed since the check was
        // sent. A name of one character or less keeps the button disabled.
        String teamName = teamNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(teamName) || teamName.length() <= 1) {
            commitButton.setEnabled(false);
            enableLayout.setVisibility(View.GONE);
            return;
        }
        // The latest name passed: the button is enabled and the green available message is shown.
        commitButton.setEnabled(true);
        enableLayout.setVisibility(View.VISIBLE);
        enableIcon.setImageResource(R.drawable.ic_correct_green);
        enableText.setText(getString(R.string.congratulation_name_enable));
        enableText.setTextColor(getResources().getColor(R.color.color_21c85f));
    }

    @Override
    public void onRequestFailed(String url, int code, String msg) {
        if (isDestroy(this)) {
            return;
        }
        // Only failures of the name check change the name row. Failures from other requests are
        // ignored here.
        if (ApiUrls.teamNameCheck.equals(url)) {
            // The failed check still counts as answered, and the button stays disabled whatever
            // the error code.
            pendingChecks--;
            commitButton.setEnabled(false);
            // Code -1 shows the red name-unavailable message. Any other code just hides the row.
            if (code == -1) {
                enableLayout.setVisibility(View.VISIBLE);
                enableIcon.setImageResource(R.drawable.ic_warn_red1);
                enableText.setText(getString(R.string.congratulation_name_disable));
                enableText.setTextColor(getResources().getColor(R.color.color_ff2b60));
            } else {
                enableLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroy(this)) {
            return;
        }
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            photoPickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFinish() {
        // Called before uploads and presumably by the presenter. It shows the shared loading
        // dialog until onRetry hides it.
        MonkeyLoadingDialog.displayLoading(this);
    }


    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Each request Call from the presenter is handed to addCallToList on the base activity.
        addCallToList(call);
    }

    private void bindViews() {
        teamNameInput = (EditText) findViewById(R.id.et_nick);// 团队昵称
        enableLayout = (LinearLayout) findViewById(R.id.ll_enable);// 名称是否可用
        enableIcon = (ImageView) findViewById(R.id.iv_enable);
        enableText = (TextView) findViewById(R.id.tv_enable);
        badgeList = (RecyclerView) findViewById(R.id.rv_badge);// 徽章列表
        auditTitle = (TextView) findViewById(R.id.tv_audit_title);
        auditToggle = (ImageView) findViewById(R.id.iv_toggle_audit);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        signatureInput = (EditText) findViewById(R.id.et_sign);
        signatureCount = (NumberRegularTextView) findViewById(R.id.tv_count_sign);
        everyDayLayout = (LinearLayout) findViewById(R.id.ll_every_day);
        everyDayIcon = (ImageView) findViewById(R.id.iv_every_day);
        workDayLayout = (LinearLayout) findViewById(R.id.ll_work_day);
        workDayIcon = (ImageView) findViewById(R.id.iv_work_day);
        dayOffLayout = (LinearLayout) findViewById(R.id.ll_day_off);
        dayOffIcon = (ImageView) findViewById(R.id.iv_day_off);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        endTime = (TextView) findViewById(R.id.tv_end_time);
        screenShotList = (RecyclerView) findViewById(R.id.rv_screen_shot);
        showMoreLayout = (LinearLayout) findViewById(R.id.ll_show_more);
        commitButton = (Button) findViewById(R.id.btn_commit);
    }
}
