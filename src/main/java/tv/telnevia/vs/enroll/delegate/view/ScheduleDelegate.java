/*
 * Shows a match schedule one round at a time: a header with the round label, date and time of day,
 * above a RecyclerView of that round's users. setValue stores the rounds, and fillRounds rebuilds
 * the picker labels and fills the header for currentRound. The previous and next buttons, and a
 * wheel picker opened from the time text, all move currentRound and redraw the same header and
 * list. currentRound is the one shared position; it is 0-based while the labels are 1-based.
 * bindView must run before setValue, because fillRounds uses the views and roundTexts created in
 * initViews.
 */
package tv.telnevia.vs.enroll.delegate.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.SpecialMatchData;
import tv.telnevia.vs.enroll.adapter.MatchScheduleItemAdapter;
import tv.telnevia.vs.enroll.data.ScheduleMatchBean;
import tv.telnevia.vs.utils.AppUtils;

public class ScheduleDelegate extends ValueDelegate<List<SpecialMatchData.RoundBean>> implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView timeView;
    TextView dateView;
    TextView roundNumView;
    MatchScheduleItemAdapter adapter;

    List<SpecialMatchData.RoundBean> rounds;
    private OptionsPickerView pickerView;
    private ArrayList<String> roundTexts;
    /**
     * A 0-based index into rounds. It survives setValue calls, so a new list opens at the same
     * position.
     */
    private int currentRound = 0;
    ArrayList<ScheduleMatchBean> matchList;

    public ScheduleDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // The click is ignored when AppUtils.isRapidClick(1000) returns true, which keeps quick
        // repeated taps from stepping through several rounds.
        if (AppUtils.isRapidClick(1000)) return;
        switch (view.getId()) {
            case R.id.tv_last_round:
                showPrevRound();
                break;
            case R.id.tv_next_round:
                showNextRound();
                break;
            case R.id.tv_time:
                showPicker();
                break;
        }
    }

    @Override
    public void setValue(List<SpecialMatchData.RoundBean> rounds) {
        // The list is kept in rounds rather than in the base value field, and every navigation
        // method reads rounds.
        this.rounds = rounds;
        fillRounds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_schedules);
        timeView = rootView.findViewById(R.id.tv_time);
        dateView = rootView.findViewById(R.id.tv_date);
        roundNumView = rootView.findViewById(R.id.tv_round_num);
        rootView.findViewById(R.id.tv_last_round).setOnClickListener(this);
        rootView.findViewById(R.id.tv_next_round).setOnClickListener(this);
        timeView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MatchScheduleItemAdapter(R.layout.item_match_schedule);
        recyclerView.setAdapter(adapter);
        roundTexts = new ArrayList<>();
    }


    private void fillRounds() {
        // Both lists are rebuilt on each call, one entry per round, in the same order as rounds,
        // so a picker index equals a round index.
        matchList = new ArrayList<>();
        roundTexts.clear();
        ScheduleMatchBean scheduleMatchBean = new ScheduleMatchBean();
        scheduleMatchBean.setRound(1);
        scheduleMatchBean.setTime(System.currentTimeMillis() / 1000);
        int size = rounds.size();
        for (int i = 0; i < size; i++) {
            SpecialMatchData.RoundBean item = rounds.get(i);
            int round = i + 1;
            scheduleMatchBean = new ScheduleMatchBean();
            scheduleMatchBean.setTime(System.currentTimeMillis() / 1000);
            scheduleMatchBean.setRound(round);
            // The label is the rounds string filled with the 1-based number, then the date and the
            // time of day; index 0 is labelled with 1.
            String roundText = getContext().getString(R.string.rounds, round);
            StringBuilder text = new StringBuilder(roundText)
                    .append(" ")
                    .append(item.getDate())
                    .append(" ")
                    .append(item.getDayTime());
            roundTexts.add(text.toString());
            matchList.add(scheduleMatchBean);
            // Only the entry at currentRound updates the header and the list. If currentRound is
            // past the end of a shorter list, the header keeps its old text.
            if (currentRound == i) {
                dateView.setText(item.getDate());
                roundNumView.setText(roundText);
                timeView.setText(item.getDayTime());
                adapter.setNewData(item.getUserList());
            }

        }
    }

    private void showPicker() {
        // The picker is built once, on first use. Its labels and preselected row are reset on
        // every open, so they follow the latest fillRounds.
        if (pickerView == null) {
            pickerView = new OptionsPickerBuilder(getContext(), this::onPickerSelected)
                    .setSubmitText(getContext().getString(R.string.confirm))
                    .setTextXOffset(20, -20, 0).build();
        }
        pickerView.setPicker(roundTexts);
        pickerView.setSelectOptions(currentRound);
        pickerView.show();
    }

    private void onPickerSelected(int option1, int option2, int option3, View view) {
        // option1 is the picked row in roundTexts, which lines up with the index into rounds.
        int round = option1;
        selectRound(round);
    }

    private void showNextRound() {
        // Stops at the last round: with 3 rounds and currentRound at 2, nothing happens.
        if (ListUtils.isEmpty(rounds) || currentRound >= rounds.size() - 1) {
            return;
        }
        // The pre-increment moves the position before reading, so the round shown and currentRound
        // stay in step.
        SpecialMatchData.RoundBean item = rounds.get(++currentRound);
        timeView.setText(item.getDayTime());
        roundNumView.setText(getContext().getString(R.string.rounds, currentRound + 1));
        dateView.setText(item.getDate());
        adapter.replaceData(item.getUserList());
    }

    private void showPrevRound() {
        // Stops at the first round, so currentRound never goes below 0.
        if (ListUtils.isEmpty(rounds) || currentRound <= 0) {
            return;
        }
        SpecialMatchData.RoundBean item = rounds.get(--currentRound);
        timeView.setText(item.getDayTime());
        roundNumView.setText(getContext().getString(R.string.rounds, currentRound + 1));
        dateView.setText(item.getDate());
        adapter.replaceData(item.getUserList());
    }

    private void selectRound(int round) {
        // The position is stored before the empty check, so a pick made while there are no rounds
        // is still used by the next fillRounds.
        currentRound = round;
        if (ListUtils.isEmpty(rounds)) return;
        SpecialMatchData.RoundBean item = rounds.get(round);
        timeView.setText(item.getDayTime());
        roundNumView.setText(getContext().getString(R.string.rounds, round + 1));
        dateView.setText(item.getDate());
        adapter.replaceData(item.getUserList());
    }

}
