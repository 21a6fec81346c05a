/*
 * Lets a team pick which days it is active (work days, days off or every day) and a start and end
 * time, then submits them. Values passed through launch seed the fields in initialData, which also
 * fills the two hour/minute pickers. Click handlers wired in initialEvent change activeType and
 * the times, and each change re-checks whether the commit button may be enabled. Picking only one
 * time fills the other two hours away, wrapping past midnight. On submit the presenter gets the
 * three values, and its callbacks show or dismiss a loading dialog, or post a team-change event,
 * toast and close the page.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.HourBean;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * 设置战队活跃时间
 */
public class TeamActiveTimeASettingActivity extends BaseUIActivity implements TeamApi.TeamViewListener {

    private ConstraintLayout dateLayout;
    private TextView dateTitle;
    private LinearLayout everyDayLayout, workDayLayout, dayOffLayout;
    private ImageView everyDayIcon, workDayIcon, dayOffIcon;
    private ConstraintLayout startTimeLayout;
    private NumberRegularTextView startTimeText, endTimeText;
    private ConstraintLayout endTimeLayout;
    private Button commitButton;

    private int teamId;
    /**
     * 0 means no day type is chosen; the work-day, day-off and every-day rows set 1, 2 and 3. The
     * commit guard and both time pickers refuse to proceed while it is 0.
     */
    private int activeType = 0; // 活跃时间设置的 type 只有 3 种有效值
    /**
     * Held as "HH:mm" strings. setStartTime and setEndTime compare against them to skip redundant
     * updates, and an empty string counts as unset for the commit rule.
     */
    private String startTime = "", endTime = "";
    private TeamPresenter presenter;

    private OptionsPickerView startPicker, endPicker;
    /**
     * hourItems holds the 24 hour entries, and minuteItems is read at the same hour position to
     * give that hour's minute column. Both pickers share these lists.
     */
    private ArrayList<HourBean> hourItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> minuteItems = new ArrayList<>();

    /**
     * Opens the page with the team's current values. type uses the same 0–3 codes as activeType,
     * and start/end are shown as-is in the time fields.
     */
    public static void launch(Context context, int teamId, int type, String start, String end) {
        Intent intent = new Intent(context, TeamActiveTimeASettingActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("type", type);
        intent.putExtra("start_time", start);
        intent.putExtra("end_time", end);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate so the layout is in place before any
        // findViewById call in initialView runs.
        setContentView(R.layout.activity_team_active_time_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        bindViews();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.team_active_time_setting));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        // The picker callback passes options1 as the hour index and options2 as the minute index
        // within that hour. The handlers never read options3 or the view.
        startPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            onStartTimeSelected(options1, options2, options3, v);
        }).setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2f)
                .setSubCalSize(14)
                .setContentTextSize(18)
                .build();

        // Styled like the start picker, except the line spacing multiplier is 3 instead of 2.
        endPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            onEndTimeSelected(options1, options2, options3, v);
        }).setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(3f)
                .setSubCalSize(14)
                .setContentTextSize(18)
                .build();
    }

    /**
     * Builds the time from the chosen hour name and minute string, e.g. indices 9 and 5 give
     * "09:05".
     */
    private void onStartTimeSelected(int options1, int options2, int options3, View v) {
        String hour = hourItems.get(options1).getPickerViewText();
        String minute = minuteItems.get(options1).get(options2);
        setStartTime(hour + ":" + minute);

        // 未设置结束时间时，默认为开始时间后两小时
        if (TextUtils.isEmpty(endTimeText.getText())) {
            // If parsing fails, h stays 0 and the default end becomes "02" plus the minute. Hour
            // names come from the "00"–"23" list built in initialData.
            int h = 0;
            try {
                h = Integer.parseInt(hour);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Adds two hours and wraps past midnight: 21 becomes 23, 22 gives 2 - (24 - 22) = 0,
            // and 23 gives 1.
            if (h <= 21) {
                h += 2;
            } else { // 跨过零点
                h = 2 - (24 - h);
            }
            // Pads to two digits so the default matches the picker's "HH" form, e.g. 0 becomes
            // "00".
            String endHour = h < 10 ? "0" + h : "" + h;
            setEndTime(endHour + ":" + minute);
        }
    }

    private void onEndTimeSelected(int options1, int options2, int options3, View v) {
        String hour = hourItems.get(options1).getPickerViewText();
        String minute = minuteItems.get(options1).get(options2);
        setEndTime(hour + ":" + minute);

        // 未设置开始时间时，默认为结束时间前两小时
        if (TextUtils.isEmpty(startTimeText.getText())) {
            // A failed parse leaves h at 0, which takes the wrap branch below and yields "22".
            int h = 0;
            try {
                h = Integer.parseInt(hour);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Subtracts two hours and wraps backwards: 2 becomes 0, 1 gives 24 - (2 - 1) = 23, and
            // 0 gives 22.
            if (h >= 2) {
                h -= 2;
            } else { // 跨过零点
                h = 24 - (2 - h);
            }
            String startHour = h < 10 ? "0" + h : "" + h;
            setStartTime(startHour + ":" + minute);
        }
    }

    @Override
    protected void initialData() {
        teamId = getIntent().getIntExtra("team_id", 0);
        activeType = getIntent().getIntExtra("type", 0);
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");

        // Runs right after the intent values are read, so the button starts disabled unless a
        // type, start and end were all supplied.
        updateCommitButton();
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);

        updateCheckboxes(activeType);
        presenter = new TeamPresenter(this);

        // 初始化分钟数
        final ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(String.valueOf(i));
            }
        }

        // 初始化小时
        ArrayList<HourBean> hours = new ArrayList<>();
        ArrayList<ArrayList<String>> minutesItem = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            HourBean hour = new HourBean();
            hour.setMinutes(minutes);
            if (i < 10) {
                hour.setName("0" + i);
            } else {
                hour.setName(String.valueOf(i));
            }
            hours.add(hour);
            minutesItem.add(minutes);
            minuteItems.addAll(minutesItem);
        }
        hourItems.addAll(hours);

        // Both pickers get the same lists, so an index chosen in either one maps back through
        // hourItems and minuteItems the same way.
        startPicker.setPicker(hourItems, minuteItems);
        endPicker.setPicker(hourItems, minuteItems);
    }


    @Override
    protected void initialEvent() {
        // Each day row toggles its own code, and tapping the row that is already selected clears
        // the choice.
        workDayLayout.setOnClickListener(this::onWorkDayClick);
        dayOffLayout.setOnClickListener(this::onDayOffClick);
        everyDayLayout.setOnClickListener(this::onEveryDayClick);
        startTimeLayout.setOnClickListener(this::onStartTimeClick);
        endTimeLayout.setOnClickListener(this::onEndTimeClick);
        commitButton.setOnClickListener(this::onCommitClick);
    }

    private void onWorkDayClick(View v) {
        selectActiveType(1);
    }

    private void onDayOffClick(View v) {
        selectActiveType(2);
    }

    private void onEveryDayClick(View v) {
        selectActiveType(3);
    }

    private void onStartTimeClick(View v) {
        // Times can only be picked after a day type is chosen. Without one, a toast explains this
        // and no picker opens.
        if (activeType == 0) {
            ToastUtil.showToast(getString(R.string.please_select_active_date_first));
            return;
        }
        startPicker.show();
    }

    private void onEndTimeClick(View v) {
        if (activeType == 0) {
            ToastUtil.showToast(getString(R.string.please_select_active_date_first));
            return;
        }
        endPicker.show();
    }

    private void onCommitClick(View v) {
        commitActiveTime();
    }

    private void selectActiveType(int type) {
        // Tapping the active type again deselects it and wipes both times and their labels. The
        // commit button then stays disabled through updateCheckboxes.
        if (activeType == type) { // 取消选择
            activeType = 0;
            startTime = "";
            endTime = "";
            startTimeText.setText("");
            endTimeText.setText(endTime);
            updateCheckboxes(activeType);
            return;
        }
        // Switching to a different type keeps any times already chosen.
        activeType = type;
        updateCheckboxes(activeType);
    }

    /**
     * For codes 1–3 exactly one icon shows as selected; any other value, including 0, leaves all
     * three unchecked. It ends by re-checking the commit button, because the type is part of that
     * rule.
     */
    private void updateCheckboxes(int activeType) {
        switch (activeType) {
            case 1:
                Glide.with(this).load(R.drawable.ic_checkbox_selected).into(workDayIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(dayOffIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(everyDayIcon);
                break;
            case 2:
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(workDayIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_selected).into(dayOffIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(everyDayIcon);
                break;
            case 3:
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(workDayIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(dayOffIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_selected).into(everyDayIcon);
                break;
            default:
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(workDayIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(dayOffIcon);
                Glide.with(this).load(R.drawable.ic_checkbox_unchecked).into(everyDayIcon);
                break;
        }
        updateCommitButton();
    }

    private void commitActiveTime() {
        // Repeats the button's enable rule, so a submit with no type or an empty time sends
        // nothing.
        if (activeType <= 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Request fields are the type code and the two "HH:mm" strings, sent for teamId.
        params.put("active_date", activeType);
        params.put("active_start_time", startTime);
        params.put("active_end_time", endTime);
        presenter.onDataLoaded(teamId, params);
    }

    private void updateCommitButton() {
        if (activeType <= 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it stores the value, updates the label
     * and re-checks the commit button.
     */
    private void setStartTime(String time) {
        if (startTime.equals(time)) {
            return;
        }
        startTime = time;
        startTimeText.setText(time);
        updateCommitButton();
    }

    private void setEndTime(String time) {
        if (endTime.equals(time)) {
            return;
        }
        endTime = time;
        endTimeText.setText(time);
        updateCommitButton();
    }


    /**
     * Reports the save to other screens, shows a success toast and closes the page after a short
     * delay.
     */
    @Override
    public void onLoadingShown() {
        // 通知保存成功
        TeamEventbusBean bean = new TeamEventbusBean();
        // Posted on the default EventBus as EVENTBUS_TEAM_STATE_CHANGE, with position 0 and this team's id.
        bean.setPosition(0);
        bean.setTeamId(teamId);
        EventBusKey.EventBusMsg<TeamEventbusBean> msg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, bean);
        EventBus.getDefault().post(msg);
        // 提示并结束页面
        ToastUtil.showToast(getString(R.string.save_succeed));
        // The finish runs 300 ms later on the main thread; finishIfAlive first checks that the
        // activity was not destroyed in between.
        App.postToMainThreadDelayed(this::finishIfAlive, 300L);
    }

    private void finishIfAlive() {
        if (!isDestroy(this)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        // Shows the shared loading dialog; onRetry dismisses that same shared instance.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Registers the request call with the base activity's call list.
        addCallToList(call);
    }

    /**
     * Looks up every view from the content layout. It must run after setContentView and before any
     * handler uses these fields.
     */
    private void bindViews() {
        dateLayout = findViewById(R.id.cl_date);
        dateTitle = findViewById(R.id.tv_date_title);
        everyDayLayout = findViewById(R.id.ll_every_day);
        everyDayIcon = findViewById(R.id.iv_every_day);
        workDayLayout = findViewById(R.id.ll_work_day);
        workDayIcon = findViewById(R.id.iv_work_day);
        dayOffLayout = findViewById(R.id.ll_day_off);
        dayOffIcon = findViewById(R.id.iv_day_off);
        startTimeLayout = findViewById(R.id.cl_start_time);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeLayout = findViewById(R.id.cl_end_time);
        endTimeText = findViewById(R.id.tv_end_time);
        commitButton = findViewById(R.id.btn_commit);
    }
}
