/*
 * Shows the contestant list for one match and reloads it on each resume and whenever an enrollment
 * for the same match succeeds. initialData reads the PeaceEventBean from the "extra_params"
 * argument and passes its room id to the adapter. loadContestants requests peaceUserRoom with the
 * match id and stores the result in contestants. refreshList then fills the adapter, or clears it
 * and configures emptyView. A failed request clears the rows and shows the network-error state.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.data.peace.RankedContestantBean;
import tv.telnevia.vs.enroll.adapter.EventContestantItemAdapter;
import tv.telnevia.vs.view.EmptyView1;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 参赛列表
 */
public class EventContestantFragment extends BaseFragment {
    private RecyclerView listView;
    protected EmptyView1 emptyView;
    private PeaceEventBean eventBean;
    /**
     * Latest list returned by the server; refreshList reads it after each successful load.
     */
    private List<RankedContestantBean> contestants;
    private EventContestantItemAdapter contestantAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the fragment returns to the foreground. It
        // reads eventBean, so initialData must have set it first.
        loadContestants();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_peace_recyclerview_margin12, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                EnrollResultBean data = (EnrollResultBean) msg.getData();
                // Event EVENTBUS_ENROLL_SUCCESS carries an EnrollResultBean. Only a result for this fragment's match
                // triggers a reload.
                if (data != null && data.getMatchId() == eventBean.getMatchId()) {
                    loadContestants();
                }
                break;
        }
    }

    @Override
    protected void initialView(View view) {
        listView = view.findViewById(R.id.recycler_view);
        contestantAdapter = new EventContestantItemAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        listView.setAdapter(contestantAdapter);
        // A single empty view is built here and reused by showEmpty and onFail, which only change
        // its image and text.
        emptyView = new EmptyView1(getActivity());
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object o = arguments.getParcelable("extra_params");
            eventBean = (PeaceEventBean) o;
            if (eventBean != null) {
                // The adapter receives the room id, not the match id that the requests use.
                contestantAdapter.setEventId(eventBean.getRoomId());
            }
        }

    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    private void refreshList() {
        if (contestantAdapter != null) {
            // An empty or null result clears rows from an earlier load and sets the empty view.
            if (ListUtils.isNotEmpty(contestants)) {
                contestantAdapter.replaceData(contestants);
            } else {
                contestantAdapter.replaceData(new ArrayList<>());
                showEmpty();
            }
        }
    }

    /**
     * When ApplicationUtils.checkAppFlag() returns false, the empty view gets the network-error
     * image and text; otherwise it gets the no-contestant image and text.
     */
    private void showEmpty() {
        contestantAdapter.setEmptyView(emptyView);
        if (!ApplicationUtils.checkAppFlag()) {
            emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
            emptyView.setTvEmpty(R.string.error_network);
        } else {
            emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_bonus);
            emptyView.setTvEmpty(R.string.no_contestant);
        }
    }

    private void loadContestants() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.peaceUserRoom)
                .addParam("match_id", eventBean.getMatchId())
                .build().execute(new HttpCallback<ResultData<ResultListData<RankedContestantBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<RankedContestantBean>> o, String desc, int errno) {
                handleResult((ResultData) o, desc, errno);
            }

            public void handleResult(ResultData<ResultListData<RankedContestantBean>> result, String desc, int errno) {
                // A nonzero code or missing data is dropped without any update.
                if (result.getCode() == 0 && result.getData() != null) {
                    // The callback runs after the request returns, so views are touched only when
                    // isUnavailable() is false.
                    if (isUnavailable()) {
                        return;
                    }
                    ResultListData<RankedContestantBean> resultData = result.getData();
                    contestants = resultData.getList();
                    refreshList();
                }
            }

            @Override
            public void onFail(int errno, String desc) {
                if (isUnavailable()) {
                    return;
                }
                // Unlike showEmpty, a failed request always shows the network-error state,
                // whatever checkAppFlag returns.
                contestantAdapter.replaceData(new ArrayList<>());
                contestantAdapter.setEmptyView(emptyView);
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                emptyView.setTvEmpty(R.string.error_network);
            }
        });
    }

}
