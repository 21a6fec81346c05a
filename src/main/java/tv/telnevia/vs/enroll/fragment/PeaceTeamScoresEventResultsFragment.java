/*
 * Shows a team's results for a match: a header with the team's points, rank and bonus countdown, a
 * ranked team list, and a second unranked list with a tip text. initialView builds both lists.
 * initialData reads the PeaceEventBean from "extra_params" and calls requestResults against the
 * team endpoint. A successful callback stores the TeamRankResultsBean and calls refreshResults; a
 * failure or non-zero code calls refreshResults with whatever was stored before. refreshResults
 * sets each section's visibility and shows the empty view when no result is stored or both lists
 * are empty.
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
import tv.telnevia.vs.data.peace.RankedTeamBean;
import tv.telnevia.vs.data.peace.TeamRankResultsBean;
import tv.telnevia.vs.enroll.adapter.EventTeamResultsItemAdapter;
import tv.telnevia.vs.match.peace.PeaceMatchRankActivity;
import tv.telnevia.vs.view.RecyclerViewHelper;
import tv.telnevia.vs.view.countdownview.CountdownView;

public class PeaceTeamScoresEventResultsFragment extends BaseFragment {
    private View headView;
    private TextView rankText;
    private TextView scoreText;
    private CountdownView countdownView;
    private RecyclerView rankedRecycler;
    private EventTeamResultsItemAdapter rankedAdapter;
    private PeaceEventBean eventBean;
    /**
     * Stays null until a response with code 0 and data arrives; refreshResults treats null as no
     * results.
     */
    private TeamRankResultsBean resultsBean;
    private EventResultsRankInfo rankInfo;
    private List<RankedTeamBean> rankList;
    private View noResultView;
    private RecyclerView blackRecycler;
    private EventTeamResultsItemAdapter blackAdapter;
    private List<RankedTeamBean> blackList;
    /**
     * Tip over the second list, filled in only when that list has entries.
     */
    private TextView noScoresTips;
    private View emptyView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so refreshResults looks the header views up again in the next
        // layout.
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
        emptyView = view.findViewById(R.id.empty_view);
        headView = view.findViewById(R.id.lyt_head);
        noResultView = view.findViewById(R.id.lyt_no_result);
        noScoresTips = view.findViewById(R.id.tv_no_scores_tips);
        rankedRecycler = view.findViewById(R.id.recycler_ranked_users);
        blackRecycler = view.findViewById(R.id.recycler_no_scores_users);

        rankedAdapter = new EventTeamResultsItemAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankedRecycler.setLayoutManager(layoutManager);
        rankedRecycler.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        rankedRecycler.setAdapter(rankedAdapter);

        blackAdapter = new EventTeamResultsItemAdapter(new ArrayList<>());
        // Rows in the second list show no rank number.
        blackAdapter.setHideRank(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        blackRecycler.setLayoutManager(layoutManager1);
        blackRecycler.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        blackRecycler.setAdapter(blackAdapter);
    }


    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBean = bundle.getParcelable("extra_params");
            if (eventBean != null) {
                requestResults();
                // Both adapters are created together in initialView, so checking one covers both.
                if (rankedAdapter != null) {
                    rankedAdapter.setEventId(eventBean.getRoomId());
                    blackAdapter.setEventId(eventBean.getRoomId());
                }
            }
        }
    }


    @Override
    protected void initialEvent() {
        super.initialEvent();
        headView.setOnClickListener(this::onHeadClick);
    }

    private void onHeadClick(View v) {
        // Null until a stored result carried rank info, so taps before then are ignored.
        if (rankInfo != null) {
            Analytics.onEventWithLabel("Match_Info_Ranking2_Click", eventBean.getRoomModeName());
            PeaceMatchRankActivity.start(getActivity(), rankInfo.getSeasonId(), eventBean.getRoomMode());
        }
    }


    private void refreshResults() {
        if (resultsBean != null) {
            // Hidden first and shown again below only if both lists turn out empty.
            emptyView.setVisibility(View.GONE);
            rankList = resultsBean.getRankList();
            blackList = resultsBean.getBlackList();
            if (rankedAdapter != null) {
                // An empty rank list keeps whatever rows the adapter already held.
                if (ListUtils.isNotEmpty(rankList)) {
                    rankedAdapter.replaceData(rankList);
                }
                if (ListUtils.isNotEmpty(blackList)) {
                    noScoresTips.setText(getText(R.string.no_results_teams_tips));
                    noResultView.setVisibility(View.VISIBLE);
                    blackAdapter.replaceData(blackList);
                } else {
                    noResultView.setVisibility(View.GONE);
                }
            }
            rankInfo = resultsBean.getRankInfo();
            // The header needs rank info with more than zero points; otherwise it is hidden.
            if (rankInfo != null && rankInfo.getPoint() > 0) {
                headView.setVisibility(View.VISIBLE);
                // The views are looked up once per created view; score, rank and countdown are
                // set on every refresh that shows the header.
                if (scoreText == null) {
                    scoreText = headView.findViewById(R.id.tv_scores);
                    rankText = headView.findViewById(R.id.tv_rank);
                    countdownView = headView.findViewById(R.id.tv_time);
                }

                scoreText.setText(String.valueOf(rankInfo.getPoint()));
                rankText.setText("No." + rankInfo.getRank());

                // Countdown length in milliseconds is bonus time times 1000 minus now; a bonus 120
                // seconds ahead gives about 120000.
                countdownView.start(rankInfo.getBonusTime() * 1000L - System.currentTimeMillis());
            } else {
                headView.setVisibility(View.GONE);
            }
            // Checked last so that an empty result hides the header the point check may have just
            // shown.
            if (ListUtils.isEmpty(rankList) && ListUtils.isEmpty(blackList)) {
                headView.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (eventBean.getStatus() == 3) {
                    TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                    if (tvEmpty != null) {
                        tvEmpty.setText(getString(R.string.no_data));
                    }
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // No stored result, as after a first failed request: the empty view shows, with the
            // no-data text set only for status 3.
            headView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (eventBean.getStatus() == 3) {
                TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                if (tvEmpty != null) {
                    tvEmpty.setText(getString(R.string.no_data));
                }
            }
        }
    }

    private void requestResults() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.peaceTeamResultAlt).addParam("match_id", eventBean.getMatchId()).build().execute(new HttpCallback<ResultData<TeamRankResultsBean>>() {
            @Override
            public void onSuccess(ResultData<TeamRankResultsBean> tag, String entity, int id) {
                // The tag carries the parsed response, already typed as the team result
                // type.
                handleResult(tag, entity, id);
            }

            @Override
            public void onFail(int id, String msg) {
                // View updates are skipped once the fragment is unavailable.
                if (!isUnavailable()) {
                    refreshResults();
                }
            }

            public void handleResult(ResultData<TeamRankResultsBean> resultData, String entity, int id) {
                // Any other code, or missing data, falls back to onFail, which redraws from the
                // earlier stored result.
                if (resultData.getCode() == 0 && resultData.getData() != null) {
                    if (!isUnavailable()) {
                        resultsBean = resultData.getData();
                        refreshResults();
                    }
                } else {
                    onFail(id, null);
                }
            }
        });
    }
}
