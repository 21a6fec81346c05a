/*
 * Lists the teams entered in a match. initialData takes a PeaceEventBean from "extra_params",
 * builds the adapter around it and calls requestTeams. The request callback stores the list in
 * teams and hands it to refreshTeams, which either replaces the adapter data or installs an
 * EmptyView1. The list is fetched again on every resume after the first and whenever an enroll
 * result for the same match comes over the event bus.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.adapter.EventTeamItemAdapter;
import tv.telnevia.vs.view.EmptyView1;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 赛事战队列表
 */
public class EventTeamFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private EventTeamItemAdapter teamAdapter;
    /**
     * Built in code rather than found in the layout, and handed to the adapter as its empty view
     * by showEmptyState.
     */
    protected EmptyView1 emptyView;

    private PeaceEventBean eventBean;
    /**
     * Last list received; each successful response replaces it as a whole.
     */
    private List<TeamBean> teams;
    /**
     * Skips the first onResume, when initialData has already requested the list; each later
     * resume, such as returning to this page, requests it again.
     */
    private boolean isFirstResume = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            //返回页面时刷新列表
            requestTeams();
        }
        isFirstResume = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_peace_recyclerview_margin12, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        int type = msg.getType();
        // Message type EVENTBUS_ENROLL_SUCCESS carries an enroll result. The list is fetched again only when its match
        // id equals this event's.
        if (type == EventBusKey.EVENTBUS_ENROLL_SUCCESS) {
            //refresh when an enroll result for this match arrives
            EnrollResultBean result = (EnrollResultBean) msg.getData();
            if (result != null && (result.getMatchId() == eventBean.getMatchId())) {
                requestTeams();
            }
        }
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = new EmptyView1(getActivity());
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        eventBean = bundle.getParcelable("extra_params");
        if (eventBean == null) {
            return;
        }
        // Without an event no adapter is made, and refreshTeams then returns early.
        teamAdapter = new EventTeamItemAdapter(new ArrayList<>(), eventBean);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        recyclerView.setAdapter(teamAdapter);
        requestTeams();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    /**
     * A null or empty list clears the adapter data and installs the empty view.
     */
    private void refreshTeams() {
        if (teamAdapter == null) {
            return;
        }
        if (ListUtils.isNotEmpty(teams)) {
            teamAdapter.replaceData(teams);
        } else {
            teamAdapter.replaceData(new ArrayList<>());
            showEmptyState();
        }
    }

    /**
     * Chooses the empty state's image and text: checkAppFlag() false gives the network-error pair,
     * true gives the no-teams pair. No retry button is set here; only a resume or an enroll event
     * fetches again.
     */
    private void showEmptyState() {
        teamAdapter.setEmptyView(emptyView);
        if (!ApplicationUtils.checkAppFlag()) {
            emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
            emptyView.setTvEmpty(R.string.error_network);
        } else {
            emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_bonus);
            emptyView.setTvEmpty(R.string.no_teams);
        }
    }

    /**
     * 请求战队列表
     */
    private void requestTeams() {
        // Sends match_id. A non-zero code keeps the current list, and the response is applied only
        // when its data is present and isUnavailable() reports false.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceTeamRoom)
                .addParam("match_id", eventBean.getMatchId())
                .build()
                .enqueue(new HttpCallback<ResultData<ResultListData<TeamBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<TeamBean>> result, String body, int from) {
                        if (result.getCode() != 0) {
                            return;
                        }
                        if (result.getData() != null && !isUnavailable()) {
                            ResultListData<TeamBean> data = result.getData();
                            // An empty list from the response goes through refreshTeams to the
                            // empty state.
                            teams = data.getList();
                            refreshTeams();
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        //do nothing
                    }
                });
    }

}
