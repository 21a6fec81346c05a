/*
 * Displays one GameEvent passed as a Parcelable. The schedule view shows the event with its detail
 * panel hidden and clicks off, and the list below shows the time slots of one series. The chosen
 * series is the first with self status 2, or the last series when none has it. Its start time
 * fills the date label. Missing extras, event or schedule data stop the setup early, keeping only
 * what was already shown.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.SeriesEventBean;
import tv.telnevia.vs.enroll.adapter.ScheduleSelectAdapter;
import tv.telnevia.vs.enroll.presenter.EventViews;
import tv.telnevia.vs.enroll.view.MatchScheduleView;

public class ScheduleDetailActivity extends BaseUIActivity implements EventViews.DefaultEventView {
    private GameEvent gameEvent;
    private MatchScheduleView scheduleView;
    private TextView dateText;
    private ScheduleSelectAdapter selectAdapter;
    private RecyclerView selectRecycler;

    public static void start(Context context, GameEvent ge) {
        Intent i = new Intent(context, ScheduleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", ge);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.schedule_detail));
        scheduleView = findViewById(R.id.msv);
        dateText = findViewById(R.id.tv_date);
        scheduleView.getLlDetail().setVisibility(View.GONE);
        scheduleView.setClickable(false);
        selectRecycler = findViewById(R.id.rv_select);
        selectRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new ScheduleSelectAdapter();
        selectRecycler.setAdapter(selectAdapter);
    }

    @Override
    protected void initialData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        gameEvent = extras.getParcelable("game_params");
        if (gameEvent == null) {
            return;
        }
        scheduleView.setGameEvent(gameEvent);
        List<SeriesEventBean> scheduleData = gameEvent.getMatchSchedules();
        if (ListUtils.isEmpty(scheduleData)) {
            return;
        }
        scheduleView.setScheduleData(scheduleData);
        // Falls back to the last series, because se ends the loop on the final entry when no break
        // happens. For example, three series with none at status 2 use the third.
        boolean notSet = true;
        int total = scheduleData.size();
        SeriesEventBean se = scheduleData.get(0);
        for (int i = 0; i < total; i++) {
            se = scheduleData.get(i);
            if (se.getSelfStatus() == 2) {
                notSet = false;
                selectAdapter.setNewData(se.getTimeList());
                break;
            }
        }
        if (notSet) {
            selectAdapter.setNewData(se.getTimeList());
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // startTime is in seconds and Date takes milliseconds, hence the multiply by 1000L, which
        // is done in long arithmetic.
        dateText.setText(f.format(new Date(se.getStartTime() * 1000L)));
    }
}
