/*
 * Shows a player's singles results for a match: a header with the user's own points, rank and
 * bonus countdown, a ranked list, and a second list without ranks under a no-result section.
 * initialView sets up both lists. initialData reads the PeaceEventBean from the "extra_params"
 * argument and calls requestResults, whose callback stores the parsed SinglesResultsBean and calls
 * refreshResults to set the visibility of each section. A failed or rejected response also calls
 * refreshResults, which shows the empty view if no result has been stored. Tapping the header
 * opens the season ranking for the event's room mode.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.peace.EventResultsRankInfo;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.data.peace.RankedContestantBean;
import tv.telnevia.vs.data.peace.SinglesResultsBean;
import tv.telnevia.vs.enroll.adapter.EventSinglesResultsItemAdapter;
import tv.telnevia.vs.match.peace.PeaceMatchRankActivity;
import tv.telnevia.vs.view.RecyclerViewHelper;
import tv.telnevia.vs.view.countdownview.CountdownView;

public class PeaceSinglesScoresEventResultsFragment extends BaseFragment {

    private View headView;
    private TextView rankText;
    private TextView scoreText;
    private CountdownView countdownView;
    private RecyclerView rankedRecycler;
    private EventSinglesResultsItemAdapter rankedAdapter;
    private PeaceEventBean eventBean;
    /**
     * Last result from a successful response; a later failure redraws from it instead of clearing
     * the screen.
     */
    private SinglesResultsBean resultsBean;
    private EventResultsRankInfo rankInfo;
    private List<RankedContestantBean> rankList;
    private View noResultView;
    private RecyclerView blackRecycler;
    private EventSinglesResultsItemAdapter blackAdapter;
    private List<RankedContestantBean> blackList;
    private View emptyView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset with the view, so the non-null check in refreshResults does not reuse header views
        // from the destroyed layout.
        scoreText = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_socres_event_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void initialView(View view) {
        headView = view.findViewById(R.id.lyt_head);
        noResultView = view.findViewById(R.id.lyt_no_result);
        rankedRecycler = view.findViewById(R.id.recycler_ranked_users);
        blackRecycler = view.findViewById(R.id.recycler_no_scores_users);
        emptyView = view.findViewById(R.id.empty_view);

        rankedAdapter = new EventSinglesResultsItemAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankedRecycler.setLayoutManager(layoutManager);
        rankedRecycler.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        rankedRecycler.setAdapter(rankedAdapter);

        blackAdapter = new EventSinglesResultsItemAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        blackRecycler.setLayoutManager(layoutManager1);
        blackRecycler.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        blackRecycler.setAdapter(blackAdapter);
        // Rows in the second list show no rank number.
        blackAdapter.setHideRank(true);
    }


    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBean = bundle.getParcelable("extra_params");
            if (eventBean != null) {
                requestResults();

                rankedAdapter.setEventId(eventBean.getRoomId());
                blackAdapter.setEventId(eventBean.getRoomId());
            }
        }
    }


    @Override
    protected void initialEvent() {
        super.initialEvent();
        headView.setOnClickListener(this::onHeadClick);
    }

    private void onHeadClick(View v) {
        // rankInfo is set only from a stored result, so taps before one arrives do nothing.
        if (rankInfo != null) {
            Analytics.onEventWithLabel("Match_Info_Ranking2_Click", eventBean.getRoomModeName());
            PeaceMatchRankActivity.start(getActivity(), rankInfo.getSeasonId(), eventBean.getRoomMode());
        }
    }

    private void refreshResults() {
        // No result has been stored yet, so the header and no-result section are hidden and the
        // empty view is shown. Its text is set to the no-data string for status 3; other statuses
        // keep the layout's text.
        if (resultsBean == null) {
            headView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (eventBean.getStatus() == 3) {
                TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                if (tvEmpty != null){
                    tvEmpty.setText(getString(R.string.no_data));
                }
            }
            return;
        }
        rankList = resultsBean.getRankList();
        blackList = resultsBean.getBlackList();
        if (rankedAdapter != null) {
            // An empty rank list leaves the adapter's current rows in place.
            if (ListUtils.isNotEmpty(rankList)){
                rankedAdapter.replaceData(rankList);
            }
            // The no-result section appears only when the second list has entries.
            if (ListUtils.isNotEmpty(blackList)) {
                noResultView.setVisibility(View.VISIBLE);
                blackAdapter.replaceData(blackList);
            } else {
                noResultView.setVisibility(View.GONE);
            }
        }
        rankInfo = resultsBean.getRankInfo();
        // The header shows only for a positive point count; 0 points or missing rank info hide it.
        if (rankInfo != null && rankInfo.getPoint() > 0) {
            headView.setVisibility(View.VISIBLE);
            // The header views are looked up once per created view, and scoreText being non-null marks
            // that the lookup is done.
            if (scoreText == null) {
                scoreText = headView.findViewById(R.id.tv_scores);
                rankText = headView.findViewById(R.id.tv_rank);
                countdownView = headView.findViewById(R.id.tv_time);
            }
            scoreText.setText(String.valueOf(rankInfo.getPoint()));
            rankText.setText("No." + rankInfo.getRank());

            // The duration is bonus time times 1000 minus the current millis, so a bonus 90
            // seconds ahead gives about 90000; a bonus time already past gives a negative value.
            countdownView.start(rankInfo.getBonusTime() * 1000L - System.currentTimeMillis());
        } else {
            headView.setVisibility(View.GONE);
        }
        // Runs after the header step, so when both lists are empty the header is hidden even with
        // positive points.
        if (ListUtils.isEmpty(rankList) && ListUtils.isEmpty(blackList)) {
            headView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (eventBean.getStatus() == 3) {
                TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                if (tvEmpty != null){
                    tvEmpty.setText(getString(R.string.no_data));
                }
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void requestResults() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceUserResultAlt)
                .addParam("match_id", eventBean.getMatchId())
                .build()
                .execute(new HttpCallback<ResultData<SinglesResultsBean>>() {
                    @Override
                    public void onSuccess(ResultData<SinglesResultsBean> tag, String entity, int id) {
                        // The tag carries the parsed response, already typed as the
                        // singles result type.
                        handleResult(tag, entity, id);
                    }

                    @Override
                    public void onFail(int id, String msg) {
                        // Skips view updates once the fragment reports it is unavailable.
                        if (!isUnavailable()) {
                            refreshResults();
                        }
                    }

                    public void handleResult(ResultData<SinglesResultsBean> resultData, String entity, int id) {
                        // Only code 0 with data counts as success. Any other code or null data
                        // goes through onFail, which redraws from the previously stored result.
                        if (resultData.getCode() == 0 && resultData.getData() != null) {
                            if (!isUnavailable()) {
                                resultsBean = resultData.getData();
                                refreshResults();
                            }
                        } else {
                            onFail(id, entity);
                        }
                    }
                });
    }
}
