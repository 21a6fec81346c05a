/*
 * Manages a do-not-disturb window for push notifications. The on/off toggle and two
 * hour-and-minute pickers call JPushInterface.setPushTime for all seven weekdays. They also save a
 * DisturbTimeBean as JSON under "disturb_time" via SpUtils, and initialData reads it back to
 * restore the toggle and the hours. Only whole hours reach the push service and storage, so a
 * minute chosen in a picker shows on screen but is lost on reload. initialView must build the
 * pickers before initialData fills them, and startHour and endHour are shared by both pickers and
 * the toggle.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.Call;
import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.DisturbTimeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.common.HourBean;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class NoDisturbSettingActivity extends BaseUIActivity implements AccountContract.AccountView {

    private RelativeLayout toggleLayout;
    private ImageView toggleIcon;
    private RelativeLayout startTimeLayout;
    private TextView startTimeText;
    private RelativeLayout endTimeLayout;
    private TextView endTimeText;
    private LinearLayout contentLayout;

    /**
     * Picker columns: hourList holds the 24 hour labels, and minuteList is indexed by hour to give
     * the minute labels offered for that hour.
     */
    private ArrayList<HourBean> hourList = new ArrayList<>();
    private ArrayList<ArrayList<String>> minuteList = new ArrayList<>();
    private boolean isOpen = false; //勿扰模式开关是否打开
    /**
     * Defaults that give a 00:00 to 07:00 window until a saved bean replaces them.
     */
    private int startHour = 0;
    private int endHour = 7;

    private String startTimeStr = "00:00";
    private String endTimeStr = "07:00";

    /**
     * Weekdays 0 to 6, passed to every setPushTime call; filled in initialData.
     */
    private HashSet<Integer> disturbDays = new HashSet<>();

    private OptionsPickerView startPicker;
    private OptionsPickerView endPicker;

    public static void start(Context context) {
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_disturb);
        super.onCreate(savedInstanceState);

        // Fills the view fields right after the layout is set; initialView calls bindViews again.
        bindViews();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.notification_setting_no_disturb));

        bindViews();

        startPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            onStartTimePicked(options1, options2, options3, v);
        })
                .setSubmitText(getString(R.string.confirm))
                .setTitleBgColor(getResources().getColor(R.color.primary_color))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.primary_color))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0f)
                .setSubCalSize(14)
                .setContentTextSize(18)
                .build();

        endPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            onEndTimePicked(options1, options2, options3, v);
        })
                .setSubmitText(getString(R.string.confirm))
                .setTitleBgColor(getResources().getColor(R.color.primary_color))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.primary_color))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0f)
                .setSubCalSize(14)
                .setContentTextSize(18)
                .build();
    }

    private void onStartTimePicked(int options1, int options2, int options3, View v) {
        // options1 is the hour index and options2 the minute index; picking row 22 and minute row
        // 30 gives "22" and "30", so the label reads "22:30" while startHour becomes 22.
        String hour = hourList.get(options1).getName();
        String minute = minuteList.get(options1).get(options2);
        String time = hour + ":" + minute;

        startTimeStr = time;
        startTimeText.setText(time);

        // parseInt accepts the zero-padded labels, so "07" becomes 7.
        startHour = Integer.parseInt(hour);

        //设置开启勿扰模式，并更新勿扰模式开始、结束时间
        JPushInterface.setPushTime(App.getAppContext(), disturbDays, startHour, endHour);

        DisturbTimeBean disturbTimeBean = new DisturbTimeBean();
        disturbTimeBean.setStartHour(startHour);
        disturbTimeBean.setEndHour(endHour);
        // The saved record is marked open on every pick, and it stores whatever endHour currently
        // holds.
        disturbTimeBean.setOpen(true);
        String json = new Gson().toJson(disturbTimeBean, DisturbTimeBean.class);
        SpUtils.putString("disturb_time", json);
    }

    private void onEndTimePicked(int options1, int options2, int options3, View v) {
        String hour = hourList.get(options1).getName();
        String minute = minuteList.get(options1).get(options2);
        String time = hour + ":" + minute;

        endTimeStr = time;
        endTimeText.setText(time);

        // Same steps as onStartTimePicked, but for the end label and endHour; startHour keeps its
        // last value.
        endHour = Integer.parseInt(hour);

        //设置开启勿扰模式，并更新勿扰模式开始、结束时间
        JPushInterface.setPushTime(App.getAppContext(), disturbDays, startHour, endHour);

        DisturbTimeBean disturbTimeBean = new DisturbTimeBean();
        disturbTimeBean.setStartHour(startHour);
        disturbTimeBean.setEndHour(endHour);
        disturbTimeBean.setOpen(true);
        String json = new Gson().toJson(disturbTimeBean, DisturbTimeBean.class);
        SpUtils.putString("disturb_time", json);
    }

    @Override
    protected void initialData() {
        //勿扰模式星期几循环
        disturbDays.add(0);     //星期天
        disturbDays.add(1);     //星期一
        disturbDays.add(2);     //星期二
        disturbDays.add(3);     //星期三
        disturbDays.add(4);     //星期四
        disturbDays.add(5);     //星期五
        disturbDays.add(6);     //星期六

        startTimeText.setText(startTimeStr);
        endTimeText.setText(endTimeStr);

        // Minute labels run from "00" to "59", with a leading zero below 10, so 5 becomes "05".
        ArrayList<String> options2Items1 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                options2Items1.add("0" + i);
            } else {
                options2Items1.add(String.valueOf(i));
            }
        }
        ArrayList<HourBean> hour = new ArrayList<>();
        ArrayList<ArrayList<String>> minute = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            HourBean hourBean = new HourBean();
            // Every hour shares the same minute list object, so every hour offers the same 60
            // choices.
            hourBean.setMinutes(options2Items1);
            if (i < 10) {
                hourBean.setName("0" + i);
            } else {
                hourBean.setName(String.valueOf(i));
            }

            hour.add(hourBean);

            ArrayList<String> minutes = options2Items1;
            minute.add(minutes);

            // Each pass appends the same list object again, so every row of minuteList refers to
            // the 00–59 list, and get(options1) is valid for any hour index from 0 to 23.
            minuteList.addAll(minute);
        }
        hourList.addAll(hour);

        // Needs the pickers created in initialView; the same data backs both of them.
        startPicker.setPicker(hourList, minuteList);
        endPicker.setPicker(hourList, minuteList);

        String json = SpUtils.getString("disturb_time");
        DisturbTimeBean disturbTimeBean = null;
        try {
            // A missing or unparseable entry leaves disturbTimeBean null, so the defaults stay:
            // closed, 0 and 7.
            disturbTimeBean = new Gson().fromJson(json, DisturbTimeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disturbTimeBean != null) {
            isOpen = disturbTimeBean.isOpen();
            startHour = disturbTimeBean.getStartHour();
            endHour = disturbTimeBean.getEndHour();
        }

        // Runs after the restore, so the toggle icon, the content visibility and the labels
        // reflect the saved state.
        refreshToggleUi();
    }

    private void showStartPicker(View v) {
        startPicker.show();
    }

    private void showEndPicker(View v) {
        endPicker.show();
    }

    private void toggleDisturb(View v) {
        if (isOpen) {
            //当前是开启状态，则关闭
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_off2)).into(toggleIcon);
            contentLayout.setVisibility(View.GONE);
            // Turning off sends a 0-to-0 window to the push service, while startHour and endHour
            // keep their values for the next time it is turned on.
            JPushInterface.setPushTime(App.getAppContext(), disturbDays, 0, 0);


        } else {
            //当前是关闭状态，则打开
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_on2)).into(toggleIcon);
            contentLayout.setVisibility(View.VISIBLE);
            //设置开启勿扰模式，并更新勿扰模式开始、结束时间
            JPushInterface.setPushTime(App.getAppContext(), disturbDays, startHour, endHour);
        }
        // Flipped after the UI and push calls, so the bean saved below records the new state.
        isOpen = !isOpen;

        DisturbTimeBean disturbTimeBean = new DisturbTimeBean();
        disturbTimeBean.setStartHour(startHour);
        disturbTimeBean.setEndHour(endHour);
        disturbTimeBean.setOpen(isOpen);
        String json = new Gson().toJson(disturbTimeBean, DisturbTimeBean.class);
        SpUtils.putString("disturb_time", json);
    }

    private void refreshToggleUi() {
        if (isOpen) {
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_on2)).into(toggleIcon);
            contentLayout.setVisibility(View.VISIBLE);
            // Pads hours to two digits and adds ":00", so 22 gives "22:00" and 7 gives "07:00";
            // minutes are not stored, so these labels always end in ":00".
            if (startHour > 9) {
                startTimeStr = startHour + ":00";
            } else {
                startTimeStr = "0" + startHour + ":00";
            }
            if (endHour > 9) {
                endTimeStr = endHour + ":00";
            } else {
                endTimeStr = "0" + endHour + ":00";
            }
            startTimeText.setText(startTimeStr);
            endTimeText.setText(endTimeStr);

        } else {
            // When the toggle is closed, the label texts are left unchanged and are only hidden
            // along with the content area.
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_off2)).into(toggleIcon);
            contentLayout.setVisibility(View.GONE);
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
    public void addCall(Call call) {
        // Hands the call to the base class list through addCallToList.
        addCallToList(call);
    }

    private void bindViews() {
        toggleLayout = findViewById(R.id.rl_toggle);
        toggleIcon = findViewById(R.id.iv_toggle);
        startTimeLayout = findViewById(R.id.rl_start_time);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeLayout = findViewById(R.id.rl_end_time);
        endTimeText = findViewById(R.id.tv_end_time);
        contentLayout = findViewById(R.id.ll_content);
    }

    @Override
    protected void initialEvent() {
        // The three rows open the start picker, open the end picker or flip the toggle.
        startTimeLayout.setOnClickListener(v -> showStartPicker(v));

        endTimeLayout.setOnClickListener(v -> showEndPicker(v));

        toggleLayout.setOnClickListener(v -> toggleDisturb(v));
    }
}
