/*
 * Collects the first page of an event-creation form (name, server, mode, team-count bounds,
 * ticket, enrollment and start times, and a password switch) and hands a filled
 * MatchHomeBean.ListBean to EventsEdit2Activity. Server and mode are picked from bottom dialogs
 * backed by fixed lists, and the chosen positions are kept in serverIndex and modeIndex. Picking a
 * mode asks RangeUtils for team-count bounds, which update the hints and the input filter. The
 * enrollment time is limited to a window starting thirty minutes after the row is tapped, and the
 * start time to a window starting five minutes after enrollment. Submit re-checks the team counts
 * and both time gaps before writing the bean; when a bean is passed in, the form is prefilled from
 * it first.
 */
package tv.telnevia.vs.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.RangeUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.profile.b.IntegerInputFilter;
import tv.telnevia.vs.utils.ViewBinder;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

/**
 * Step one of a multi-step flow: it forwards the bean to the next step and finishes itself when
 * that step reports RESULT_OK.
 */
public class EventsEdit1Activity extends BaseUIActivity implements View.OnClickListener {

    private TextView tvNameCount;
    private EditText etName;
    private RelativeLayout serverLayout;
    private TextView tvServer;
    private RelativeLayout modeLayout;
    private TextView tvMode;
    private EditText etTeamMax;
    private EditText etTeamMin;
    private EditText etTicket;
    private RelativeLayout enrollLayout;
    private TextView tvEnroll;
    private RelativeLayout startLayout;
    private TextView tvStart;
    private ImageView ivSwitch;
    private Button btn;

    /**
     * Filled once by initServers and initRoomModes; dialog positions index straight into these
     * lists, so their order must match what the dialogs show.
     */
    private ArrayList<BottomSelectDialogBean> servers;
    private ArrayList<BottomSelectDialogBean> modes;

    private BottomSelectDialog serverDialog;
    private BottomSelectDialog modeDialog;

    /**
     * Bounds for both team-count fields, set only inside submit from RangeUtils for the selected
     * mode, then used for validation and error hints.
     */
    private int minTeam;
    private int maxTeam;

    private TimePickerBuilder enrollPicker;
    private TimePickerBuilder startPicker;
    /**
     * Earliest allowed enrollment instant in epoch millis: thirty minutes after the moment the
     * enrollment row was last tapped. It stays 0 until that first tap.
     */
    private long enrollMillis;
    private Date enrollTime;
    private Date startTime;

    /**
     * The bean carried through the flow; it is null until initialData reads the extras, and
     * fillForm replaces null with a fresh instance.
     */
    private tv.telnevia.vs.api.model.match.MatchHomeBean.ListBean match;

    /**
     * Positions into servers and modes; both default to 0, so the first entry is used when nothing
     * is picked or no id matches.
     */
    private int serverIndex;
    private int modeIndex;

    /**
     * Launcher that stores the bean under "extra_params", the same key initialData reads back.
     */
    public static void start(MatchHomeBean.ListBean listBean) {
        Bundle b = new Bundle();
        b.putSerializable("extra_params", listBean);
        ActivityUtils.startActivity(b, EventsEdit1Activity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_edit_1;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("创建赛事1/3");
        tvNameCount = (TextView) findViewById(R.id.tv_name_count);
        etName = (EditText) findViewById(R.id.et_name);
        serverLayout = (RelativeLayout) findViewById(R.id.server_layout);
        tvServer = (TextView) findViewById(R.id.tv_server);
        modeLayout = (RelativeLayout) findViewById(R.id.mode_layout);
        tvMode = (TextView) findViewById(R.id.tv_mode);
        View teamMaxLayout = findViewById(R.id.team_max_layout);
        etTeamMax = (EditText) findViewById(R.id.et_team_max);
        View teamMinLayout = findViewById(R.id.team_min_layout);
        etTeamMin = (EditText) findViewById(R.id.et_team_min);
        View ticketLayout = findViewById(R.id.ticket_layout);
        etTicket = (EditText) findViewById(R.id.et_ticket);
        enrollLayout = (RelativeLayout) findViewById(R.id.enroll_layout);
        tvEnroll = (TextView) findViewById(R.id.tv_enroll);
        startLayout = (RelativeLayout) findViewById(R.id.start_layout);
        tvStart = (TextView) findViewById(R.id.tv_start);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        btn = (Button) findViewById(R.id.btn);
        // Keeps the counter under the name field in sync as "length/12"; the count is in Java
        // chars and is updated after every edit.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                ViewUtils.setTextSafe(tvNameCount, len + "/12");
            }
        });
        serverLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        teamMaxLayout.setOnClickListener(this);
        teamMinLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        enrollLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // Registers the submit button and the nine inputs, text views included, with ViewBinder in
        // one chain, which ends with bind().
        ViewBinder.with(this)
                .setButton(btn)
                .addInput(etName)
                .addInput(tvServer)
                .addInput(tvMode)
                .addInput(etTeamMax)
                .addInput(etTeamMin)
                .addInput(etTicket)
                .addInput(tvEnroll)
                .addInput(tvStart)
                .bind();
    }

    @Override
    protected void initialData() {
        super.initialData();
        // Extras may be absent when the screen is opened without a bean, so match stays null in
        // that case.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            match = (tv.telnevia.vs.api.model.match.MatchHomeBean.ListBean) b.getSerializable("extra_params");
        }
        servers = new ArrayList<>();
        modes = new ArrayList<>();
        ViewUtils.setMaxInputLength(etTeamMax, 100);
        ViewUtils.setMaxInputLength(etTeamMin, 100);
        ViewUtils.setMaxInputLength(etTicket);

        serverDialog = BottomSelectDialog.newSingleInstance(this);
        serverDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                // The index is stored before the label is set so that submit reads the same server
                // that is shown.
                serverIndex = index;
                ViewUtils.setTextSafe(tvServer, servers.get(index).getName());
                DialogHelper.dismissFragment(serverDialog);
            }
        });

        modeDialog = BottomSelectDialog.newSingleInstance(this);
        modeDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                modeIndex = index;
                BottomSelectDialogBean model = modes.get(index);
                ViewUtils.setTextSafe(tvMode, model.getName());
                // Each of the three callbacks applies the same limits to both fields, so the
                // branch RangeUtils picks for the mode id does not change what is done with min
                // and max.
                RangeUtils.dispatchPosition(model.getId(), new RangeUtils.PositionCallback() {
                    @Override
                    public void onDefault(int min, int max) {
                        applyRangeLimit(etTeamMax, min, max);
                        applyRangeLimit(etTeamMin, min, max);
                    }

                    @Override
                    public void onCaseFour(int min, int max) {
                        applyRangeLimit(etTeamMax, min, max);
                        applyRangeLimit(etTeamMin, min, max);
                    }

                    @Override
                    public void onCaseThree(int min, int max) {
                        applyRangeLimit(etTeamMax, min, max);
                        applyRangeLimit(etTeamMin, min, max);
                    }
                });
                DialogHelper.dismissFragment(modeDialog);
            }
        });

        enrollPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Rejects a pick earlier than enrollMillis; with a gap of 0 minutes, any pick at
                // or after that instant is accepted.
                if (checkTimeGap(date, TimeUtils.millis2Date(enrollMillis), 0,
                        "报名时间必须在当前时间30分钟后")) return;
                enrollTime = date;
                ViewUtils.setTextSafe(tvEnroll, TimeUtils.date2String(enrollTime, "MM月dd日 HH:mm"));
                // A new enrollment time moves the start picker's window, so a start time chosen
                // afterwards is offered only from enrollment plus five minutes.
                updateStartTimeRange();
            }
        });
        startPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Requires the start time to be at least five whole minutes after enrollTime. For
                // example, enrolling at 10:00 and starting at 10:04 gives a span of 4, which is
                // below 5, so the pick is rejected with a toast.
                if (checkTimeGap(date, enrollTime, 5, "开赛时间至少比报名时间多五分钟")) return;
                startTime = date;
                ViewUtils.setTextSafe(tvStart, TimeUtils.date2String(startTime, "MM月dd日 HH:mm"));
            }
        });
        styleTimePicker(enrollPicker);
        styleTimePicker(startPicker);

        // Order matters: both lists must be filled before fillForm looks up indices and reads
        // names from them.
        initServers();
        initRoomModes();
        fillForm();
    }

    /**
     * Limits the start picker from enrollment plus five minutes to six days after that. For
     * example, an enrollment at 10:00 gives a window from 10:05 to 10:05 six days later.
     */
    private void updateStartTimeRange() {
        if (enrollTime == null) {
            return;
        }
        // The 5 * 60 * 1000L product is a long, so the addition to epoch millis stays in long
        // arithmetic.
        long startTimeInit = TimeUtils.date2Millis(enrollTime) + 5 * 60 * 1000L;
        final Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(startTimeInit);
        final Calendar calendarEnd = Calendar.getInstance();
        long endMillis = calendarStart.getTimeInMillis() + 6 * 24 * 60 * 60 * 1000L;
        calendarEnd.setTimeInMillis(endMillis);
        if (startPicker != null) {
            startPicker.setRangDate(calendarStart, calendarEnd);
        }
    }

    /**
     * Applies the shared look to a picker builder; it must run before build() in showTimePicker
     * for the settings to take effect.
     */
    private void styleTimePicker(TimePickerBuilder builder) {
        if (builder == null) {
            return;
        }
        // The six flags select year, month, day, hour, minute and second, so seconds are hidden
        // and picks are to the minute.
        builder.setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setSubmitText(getString(R.string.completed))
                .setTitleBgColor(getResources().getColor(R.color.color_22222f))
                .setCancelColor(getResources().getColor(R.color.color_9ca0ba))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.primary_color))
                .setTextColorOut(getResources().getColor(R.color.color_73778a))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.color_divider))
                .setLineSpacingMultiplier(2.0f);
    }

    /**
     * Updates the hint to the new range and raises the cap only on an IntegerInputFilter sitting
     * first in the filter array; the minimum is shown in the hint but not enforced here.
     */
    private void applyRangeLimit(EditText editText, int min, int max) {
        setRangeHint(editText, min, max, "#4B4B61");
        InputFilter[] filters = editText.getFilters();
        if (ObjectUtils.isNotEmpty(filters)) {
            // Only the first filter is inspected, so an IntegerInputFilter at any other position
            // is left unchanged.
            IntegerInputFilter filter = filters[0] instanceof IntegerInputFilter ? (IntegerInputFilter) filters[0] : null;
            if (filter != null) {
                filter.setMaxValue(max);
            }
        }
    }

    /**
     * The hint color tells the states apart: the grey value is used for a fresh range and the red
     * value after a validation failure.
     */
    private void setRangeHint(EditText editText, int min, int max, String colorHex) {
        if (editText == null) {
            return;
        }
        editText.setHint(min + "~" + max + "之间的正整数数字");
        editText.setHintTextColor(ColorUtils.string2Int(colorHex));
    }

    /**
     * Returns true when the input is rejected, after showing tip, if targetTime is fewer than the
     * given minutes after baseTime. The span is counted in whole minutes with a 60000 ms unit, so
     * 4 minutes 59 seconds counts as 4.
     */
    private boolean checkTimeGap(Date targetTime, Date baseTime, int minutes, String tip) {
        // span measured in minutes
        if (TimeUtils.getTimeSpan(targetTime, baseTime, 60000) < minutes) {
            ToastUtil.showToastAsync(tip);
            return true;
        }
        return false;
    }

    /**
     * With no incoming bean, a new one is created for submit to fill. Otherwise the bean is
     * flagged as a repeat and its values are loaded, except the two times, which the user must
     * pick again.
     */
    private void fillForm() {
        if (ObjectUtils.isEmpty(match)) {
            match = new tv.telnevia.vs.api.model.match.MatchHomeBean.ListBean();
        } else {
            match.setAgain(true);
            ViewUtils.setTextSafe(etName, match.getRoomName());
            ViewUtils.setTextSafe(etTeamMax, String.valueOf(match.getPlayerNum()));
            ViewUtils.setTextSafe(etTeamMin, String.valueOf(match.getMinPlayerNum()));
            ViewUtils.setTextSafe(etTicket, String.valueOf(match.getTicket()));
            setToggle(ivSwitch, match.getNeedPwd());

            // The ids are mapped back to list positions; an id not in a list falls back to
            // position 0, so the label then shows the first entry.
            serverIndex = findIndexById(servers, match.getServerId());
            modeIndex = findIndexById(modes, match.getRoomMode());
            ViewUtils.setTextSafe(tvServer, servers.get(serverIndex).getName());
            ViewUtils.setTextSafe(tvMode, modes.get(modeIndex).getName());
        }
    }

    /**
     * Linear search by id. It returns 0 both for a match at the first position and for no match or
     * an empty list, so callers cannot tell these cases apart.
     */
    private int findIndexById(List<BottomSelectDialogBean> list, int targetId) {
        if (ObjectUtils.isNotEmpty(list)) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (targetId == list.get(i).getId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Runs on every tap of the enrollment row, so the thirty-minute floor is measured from that
     * tap rather than from when the screen opened.
     */
    private void resetEnrollTimeDefault() {
        long minNow = TimeUtils.getNowMills() + 30 * 60 * 1000L;
        final Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(minNow);
        final Calendar calendarEnd = Calendar.getInstance();
        long endMillis = calendarStart.getTimeInMillis() + 6 * 24 * 60 * 60 * 1000L;
        calendarEnd.setTimeInMillis(endMillis);
        // Saved so that both the picker callback and submit compare against the same floor the
        // picker window used.
        enrollMillis = calendarStart.getTimeInMillis();
        if (enrollPicker != null) {
            enrollPicker.setRangDate(calendarStart, calendarEnd);
        }
    }

    /**
     * Mode ids are 1, 4 and 3 in display order, so a position in the list is not the id; submit
     * and fillForm convert through getId() and findIndexById.
     */
    private void initRoomModes() {
        BottomSelectDialogBean bean1 = new BottomSelectDialogBean();
        bean1.setId(1);
        bean1.setName("单排");
        BottomSelectDialogBean bean2 = new BottomSelectDialogBean();
        bean2.setId(4);
        bean2.setName("双排");
        BottomSelectDialogBean bean3 = new BottomSelectDialogBean();
        bean3.setId(3);
        bean3.setName("战队");
        modes.add(bean1);
        modes.add(bean2);
        modes.add(bean3);
        modeDialog.setData(modes);
    }

    /**
     * Server ids 1 and 2 match positions 0 and 1 plus one; names come from string resources.
     */
    private void initServers() {
        BottomSelectDialogBean bean1 = new BottomSelectDialogBean();
        bean1.setId(1);
        bean1.setName(getString(R.string.server_qq));
        BottomSelectDialogBean bean2 = new BottomSelectDialogBean();
        bean2.setId(2);
        bean2.setName(getString(R.string.server_wechat));
        servers.add(bean1);
        servers.add(bean2);
        serverDialog.setData(servers);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_layout:
                if (serverDialog != null) {
                    serverDialog.showDialog();
                }
                break;
            case R.id.mode_layout:
                if (modeDialog != null) {
                    modeDialog.showDialog();
                }
                break;
            case R.id.team_max_layout:
                ViewUtils.moveCursorToEnd(etTeamMax);
                break;
            case R.id.team_min_layout:
                ViewUtils.moveCursorToEnd(etTeamMin);
                break;
            case R.id.ticket_layout:
                ViewUtils.moveCursorToEnd(etTicket);
                break;
            // The window is reset before the picker is built, so it always starts thirty minutes
            // from now.
            case R.id.enroll_layout:
                resetEnrollTimeDefault();
                showTimePicker(enrollPicker);
                break;
            case R.id.start_layout:
                // A start time can only be picked once enrollment is set, because the start
                // picker's window is derived from enrollTime.
                if (ObjectUtils.isEmpty(enrollTime)) {
                    ToastUtil.showToastAsync("请选择报名时间");
                } else {
                    showTimePicker(startPicker);
                }
                break;
            case R.id.iv_switch:
                try {
                    // The view's tag holds 0 or 1 and is flipped here; submit reads this tag as
                    // the needPwd value.
                    int switchVal = Integer.parseInt(String.valueOf(v.getTag()));
                    setToggle(v, switchVal == 0 ? 1 : 0);
                } catch (Exception e) {
                    // A tag that does not parse as an integer, such as an unset tag that becomes
                    // "null", resets the switch to off and tag 0.
                    setToggleOff(v);
                }
                break;
            case R.id.btn:
                submit();
                break;
        }
    }

    /**
     * Tag and icon are updated together so that the stored value and the image shown stay
     * consistent.
     */
    private void setToggleOff(final View v) {
        v.setTag(0);
        ViewUtils.setImageResourceSafe(ivSwitch, R.drawable.ic_toggle_off);
    }

    /**
     * Any nonzero status counts as on, so values other than 0 or 1 from the bean show the on state
     * and store tag 1.
     */
    private void setToggle(final View v, int status) {
        if (status == 0) {
            setToggleOff(v);
        } else {
            setToggleOn(v);
        }
    }

    private void setToggleOn(final View v) {
        v.setTag(1);
        ViewUtils.setImageResourceSafe(ivSwitch, R.drawable.ic_toggle_on);
    }

    /**
     * Builds a fresh picker view from the builder on each call, so range changes made to the
     * builder since the last show take effect.
     */
    private void showTimePicker(TimePickerBuilder picker) {
        if (picker == null) {
            return;
        }
        com.bigkoo.pickerview.view.TimePickerView pickerView = picker.build();
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            // The container is set to full width and bottom gravity with zero side margins, so the
            // picker spans the screen bottom as a sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            // The window is given a slide animation and a 0.3 dim behind it; this is skipped when
            // the dialog has no window.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pickerView.show();
    }

    /**
     * Validation runs in this order, stopping at the first failure: the team-count range, max
     * above min, the enrollment floor, then the start gap. Only after all of these pass is the
     * bean filled and passed on.
     */
    private void submit() {
        int mode = modes.get(modeIndex).getId();
        // The bounds are refreshed from the selected mode on each submit, so minTeam and maxTeam
        // always match the mode shown at that moment.
        RangeUtils.dispatchPosition(mode, new RangeUtils.PositionCallback() {
            @Override
            public void onDefault(int min, int max) {
                setRangeBounds(min, max);
            }

            @Override
            public void onCaseFour(int min, int max) {
                setRangeBounds(min, max);
            }

            @Override
            public void onCaseThree(int min, int max) {
                setRangeBounds(min, max);
            }
        });
        // Both fields are checked before deciding, so each invalid field gets its own red hint and
        // cleared text in the same pass.
        boolean checkMax = validateRange(etTeamMax, minTeam, maxTeam);
        boolean checkMin = validateRange(etTeamMin, minTeam, maxTeam);
        if (!checkMax || !checkMin) {
            return;
        }
        // Requires max to be strictly greater than min. For example, 8 and 8 fails and both fields
        // are cleared, while 8 and 7 passes.
        if (!checkTeamCount()) {
            return;
        }
        // This repeats the picker's check against enrollMillis as it stands now; a time picked
        // before a later tap on the row can fail here.
        if (checkTimeGap(enrollTime, TimeUtils.millis2Date(enrollMillis), 0, "报名时间必须在当前时间30分钟后")) {
            return;
        }
        if (checkTimeGap(startTime, enrollTime, 5, "开赛时间至少比报名时间多五分钟")) {
            return;
        }

        // save
        match.setRoomName(ViewUtils.getTrimmedText(etName));
        match.setServerId(servers.get(serverIndex).getId());
        match.setRoomMode(mode);
        match.setPlayerNum(Integer.parseInt(ViewUtils.getTrimmedText(etTeamMax)));
        match.setMinPlayerNum(Integer.parseInt(ViewUtils.getTrimmedText(etTeamMin)));
        match.setTicket(Integer.parseInt(ViewUtils.getTrimmedText(etTicket)));
        // Times are stored in epoch seconds, so the millis are divided by 1000 and any sub-second
        // part is dropped; for example, 1500 ms becomes 1.
        match.setEnrollTime(TimeUtils.date2Millis(enrollTime) / 1000);
        match.setStartTime(TimeUtils.date2Millis(startTime) / 1000);
        // needPwd is taken from the switch tag, which setToggle, setToggleOn and setToggleOff keep
        // at 0 or 1.
        match.setNeedPwd(Integer.parseInt(String.valueOf(ivSwitch.getTag())));
        Bundle b = new Bundle();
        b.putSerializable("extra_params", match);
        // The filled bean goes forward under the same "extra_params" key this screen reads on
        // entry.
        EventsEdit2Activity.start(this, b);
    }

    /**
     * Returns true only when max exceeds min. On failure it shows a toast, then marks both fields
     * invalid against the current minTeam and maxTeam.
     */
    private boolean checkTeamCount() {
        if (Integer.valueOf(ViewUtils.getTrimmedText(etTeamMax))
                > Integer.valueOf(ViewUtils.getTrimmedText(etTeamMin))) {
            return true;
        }
        ToastUtil.showToastAsync("最大参赛队伍数要大于最小参赛队伍数");
        markInvalidInput(etTeamMax, minTeam, maxTeam);
        markInvalidInput(etTeamMin, minTeam, maxTeam);
        return false;
    }

    private void setRangeBounds(int min, int max) {
        minTeam = min;
        maxTeam = max;
    }

    /**
     * The range check is inclusive on both ends. For example, with min 2 and max 16, the values 2
     * and 16 pass, while 1 and 17 fail.
     */
    private boolean validateRange(EditText editText, int min, int max) {
        Integer value = Integer.valueOf(ViewUtils.getTrimmedText(editText));
        if (value < min || value > max) {
            ToastUtil.showToastAsync("填写内容不符合要求");
            markInvalidInput(editText, min, max);
            return false;
        }
        return true;
    }

    /**
     * The hint is switched to red with the allowed range and then the text is cleared, so the red
     * hint becomes visible in place of the rejected value.
     */
    private void markInvalidInput(EditText editText, int min, int max) {
        setRangeHint(editText, min, max, "#FF2B60");
        ViewUtils.setTextSafe(editText, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the next step is passed back up to this screen's caller, and
        // this screen finishes so the flow closes together.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
