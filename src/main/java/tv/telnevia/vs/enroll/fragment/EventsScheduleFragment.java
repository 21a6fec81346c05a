/*
 * Shows the schedule of a game event taken from the arguments, choosing its pages by the event's
 * format. initFragment reads the GameEvent. initialView finds the header and container views and
 * calls bindSchedule, which sets the round time and format name, builds a schedule delegate and a
 * result delegate as the format needs, and adds the result page to the container. setupNavigator
 * builds a tab strip only when at least two titles were collected, and a tap calls selectPage,
 * which swaps visibility between the schedule view and the result page. Both delegates are
 * released when the view is destroyed.
 */
package tv.telnevia.vs.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.SpecialMatchData;
import tv.telnevia.vs.enroll.delegate.view.EliminationDelegate;
import tv.telnevia.vs.enroll.delegate.view.ScheduleDelegate;
import tv.telnevia.vs.enroll.delegate.view.ScoreRankDelegate;
import tv.telnevia.vs.enroll.delegate.view.ValueDelegate;
import tv.telnevia.vs.enroll.view.CommonPagerTitleView;

public class EventsScheduleFragment extends BaseFragment {

    /**
     * Read from the "game_params" argument; while it is null, bindSchedule returns before filling
     * any view.
     */
    private GameEvent gameEvent;
    /**
     * Result page, either the score table or the match map, inflated for the current format and
     * added to contentContainer; it replaces scheduleView on screen when the second tab is picked.
     */
    private View pageView;
    private TextView roundRobinText;
    private TextView roundTimeText;
    private MagicIndicator magicIndicator;
    private ValueDelegate scheduleDelegate;
    private ValueDelegate resultDelegate;
    private FrameLayout contentContainer;
    /**
     * Tab titles collected by bindSchedule, in page order; their count decides whether
     * setupNavigator builds tabs at all.
     */
    ArrayList<String> titles = new ArrayList<>();
    /**
     * Kept from onCreateView so bindSchedule can inflate the result page after the fragment's view
     * exists.
     */
    LayoutInflater inflater;
    private ConstraintLayout stateLayout;
    private View scheduleView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_events_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        // A missing bundle or key leaves gameEvent null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameEvent = bundle.getParcelable("game_params");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each delegate exists only if its format branch created it; format 3, for example, builds
        // no schedule delegate, hence the separate checks.
        if (scheduleDelegate != null) {
            scheduleDelegate.release();
        }
        if (resultDelegate != null) {
            resultDelegate.release();

        }
    }

    @Override
    protected void initialView(View view) {
        magicIndicator = view.findViewById(R.id.indicator);
        contentContainer = view.findViewById(R.id.lyt_schedule_container);
        roundRobinText = view.findViewById(R.id.tv_round_robin);
        roundTimeText = view.findViewById(R.id.tv_round_time);

        // bindSchedule reads gameEvent, so it depends on initFragment having stored the event
        // before this runs.
        bindSchedule(view);
    }

    @Override
    protected void initialData() {
        super.initialData();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    private void bindSchedule(View view) {
        // Cleared first so that binding a recreated view does not append the same titles again.
        titles.clear();
        if (gameEvent == null) {
            return;
        }
        if (gameEvent.getSpecialMatchData() != null) {
            SpecialMatchData data = gameEvent.getSpecialMatchData();
            // Both times are multiplied by 1000L, which keeps the product in long arithmetic; a
            // start of 1700000000 becomes 1700000000000. The two formatted days are joined by a
            // dash.
            String roundTime = DateUtils.formatDotMonthDay(data.getStartTime() * 1000L) + "-" + DateUtils.formatDotMonthDay(data.getEndTime() * 1000L);
            roundTimeText.setText(roundTime);
            roundRobinText.setText(data.getGameFormatName());
            // A format other than 1, 2 or 3 adds no titles and no result page, so only the header
            // text is set.
            switch (data.getFormat()) {
                case 1: // round plan: schedule + score pages
                    // Pages are built only when the round plan has a non-empty schedule; otherwise
                    // the header and container are hidden and the empty layout is shown.
                    if (data.getRoundPlan() != null && !ListUtils.isEmpty(data.getRoundPlan().getSchedule())) {
                        titles.add(getActivity().getString(R.string.schedule));
                        scheduleView = view.findViewById(R.id.view_schedule);
                        scheduleDelegate = new ScheduleDelegate(getActivity());
                        scheduleDelegate.bindView(scheduleView);
                        titles.add(getActivity().getString(R.string.score));
                        // Inflated without a parent because it is attached to contentContainer
                        // after the switch.
                        pageView = inflater.inflate(R.layout.fragment_events_score, null);
                        resultDelegate = new ScoreRankDelegate(getActivity());
                        resultDelegate.bindView(pageView);
                        scheduleDelegate.setValue(data.getRoundPlan().getSchedule());
                        resultDelegate.setValue(data.getRoundPlan().getPoints());
                        // Hidden at first, so the schedule tab shows first; selectPage(1) reveals
                        // this page.
                        pageView.setVisibility(View.GONE);
                    } else {
                        //無數據暫無贛程
                        stateLayout = view.findViewById(R.id.lyt_empty);
                        roundTimeText.setVisibility(View.GONE);
                        roundRobinText.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.GONE);
                        stateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2: // elimination plan: schedule + match map pages
                    // Same pattern as format 1, but the result page is the match map and it
                    // receives the whole elimination plan rather than a points list.
                    if (data.getEliminationPlan() != null && !ListUtils.isEmpty(data.getEliminationPlan().getSchedule())) {
                        titles.add(getActivity().getString(R.string.schedule));
                        scheduleView = view.findViewById(R.id.view_schedule);
                        scheduleDelegate = new ScheduleDelegate(getActivity());
                        scheduleDelegate.bindView(scheduleView);
                        titles.add(getActivity().getString(R.string.match_map));
                        pageView = inflater.inflate(R.layout.fragment_match_map, null);
                        resultDelegate = new EliminationDelegate(getActivity());
                        resultDelegate.bindView(pageView);
                        scheduleDelegate.setValue(data.getEliminationPlan().getSchedule());
                        resultDelegate.setValue(data.getEliminationPlan());
                        pageView.setVisibility(View.GONE);
                    } else {
                        //無數據暫無贛程
                        stateLayout = view.findViewById(R.id.lyt_schedule);
                        stateLayout.setVisibility(View.VISIBLE);
                        roundTimeText.setVisibility(View.GONE);
                        roundRobinText.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.GONE);
                        stateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3: // MTT plan: score page only
                    // Only one title is added, so setupNavigator returns early and selectPage,
                    // which uses scheduleView, cannot be reached for this format.
                    titles.add(getActivity().getString(R.string.score));
                    pageView = inflater.inflate(R.layout.fragment_events_score, null);
                    resultDelegate = new ScoreRankDelegate(getActivity());
                    resultDelegate.bindView(pageView);
                    if (data.getMttPlan() != null) {
                        resultDelegate.setValue(data.getMttPlan().getPoints());
                    }
                    // Shown at once and the tab strip hidden, since there is only one page.
                    pageView.setVisibility(View.VISIBLE);
                    magicIndicator.setVisibility(View.GONE);
                    break;
            }
        }
        // Null when no branch built a result page, as with an empty plan or an unhandled format.
        if (pageView != null) {
            contentContainer.addView(pageView);
        }
        setupNavigator();
    }

    private void setupNavigator() {
        // With zero or one title there is nothing to switch between, so no navigator is attached.
        if (titles.size() <= 1) {
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode, with every title weighted 1 below, splits the strip into equal widths.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected tab is shown only through the title views'
                // colors and selector backgrounds.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.color_4b4b61));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                commonPagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setTextSize(14);
                // The first tab gets a left rounded background and the last a right one; with the
                // two titles built here, these cover both tabs.
                if (index == 0) {
                    commonPagerTitleView.setBackgroundResource(R.drawable.button_left_semicircle_selector);
                } else if (index == titles.size() - 1) {
                    commonPagerTitleView.setBackgroundResource(R.drawable.button_right_semicircle_selector);
                }
                // The captured index is the tab's position in titles, which matches the cases in
                // selectPage.
                commonPagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return commonPagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                selectPage(index);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void selectPage(int index) {
        // Index 0 is the schedule page and 1 the result page, the order in which bindSchedule adds
        // titles for formats 1 and 2.
        switch (index) {
            case 0:
                scheduleView.setVisibility(View.VISIBLE);
                pageView.setVisibility(View.GONE);
                break;
            case 1:
                scheduleView.setVisibility(View.GONE);
                pageView.setVisibility(View.VISIBLE);
                break;
        }
        // Tells the indicator which title is selected, because no pager is bound to it here.
        magicIndicator.onPageSelected(index);
    }
}
