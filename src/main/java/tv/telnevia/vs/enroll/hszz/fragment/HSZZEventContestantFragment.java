/*
 * Shows a paged list of contestants enrolled in one match, with an enrollment percentage and a
 * status line. The match bean comes from the fragment arguments. fetchContestants requests pages
 * by count and offset, and each response goes to showContestants. That method replaces or appends
 * adapter rows, turns load-more on or off, shows or hides the enroll info block and then calls
 * refreshProgress. refreshProgress reads both the last response (contestantList) and eventBean.
 * Each resume, and each enroll success for this match, reloads the first page, while an enroll
 * refresh message swaps in a new event bean and redraws the progress.
 */
package tv.telnevia.vs.enroll.hszz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.KeywordNumberTextView;
import tv.telnevia.vs.data.ContestantBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.hszz.HSZZContestantListBean;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.enroll.adapter.EventContestantItemAdapter;
import tv.telnevia.vs.view.CustomLoadMoreView;
import tv.telnevia.vs.view.EmptyView1;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 选手报名页面
 */
public class HSZZEventContestantFragment extends BaseFragment {

    protected EmptyView1 emptyView;
    protected View enrollInfoLayout;
    private KeywordNumberTextView progressTips;
    private TextView progressBar;

    private List<ContestantBean> contestants;
    private HSZZEventBean eventBean;
    /**
     * Last successful response, or null before the first one arrives. When set, its process value
     * is used ahead of eventBean's in refreshProgress.
     */
    private HSZZContestantListBean contestantList;

    /**
     * Rows asked for per request. It is also the threshold for paging: a page shorter than this
     * turns load-more off.
     */
    public static final int PAGE_SIZE = 10;

    private EventContestantItemAdapter adapter;
    private LottieAnimationView animView;
    private RecyclerView recyclerView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from offset 0, so rows loaded through load-more are replaced by the
        // first page again.
        fetchContestants(PAGE_SIZE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hszz_event_contestant, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> message) {
        super.onEventMainThread(message);
        switch (message.getType()) {
            // Type EVENTBUS_ENROLL_SUCCESS carries an EnrollResultBean. The list is refetched only when its match id
            // equals this event's, so eventBean must already be set.
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                EnrollResultBean enrollResultBean = (EnrollResultBean) message.getData();
                if (enrollResultBean != null) {
                    final int matchId = enrollResultBean.getMatchId();
                    if (matchId == eventBean.getMatchId()) {
                        fetchContestants(PAGE_SIZE, 0);
                    }
                }
                break;
            // Type EVENTBUS_ENROLL_REFRESH replaces eventBean. Its process is copied into the last fetched list
            // because refreshProgress reads that list's value ahead of eventBean's.
            case EventBusKey.EVENTBUS_ENROLL_REFRESH:
                HSZZEventBean bean = (HSZZEventBean) message.getData();
                if (bean != null) {
                    eventBean = bean;
                    if (contestantList != null) {
                        contestantList.setProcess(bean.getProcess());
                    }
                    refreshProgress();
                }
                break;
        }
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.recycler_contestant);
        enrollInfoLayout = view.findViewById(R.id.lyt_enroll_info);
        progressBar = view.findViewById(R.id.progress_bar);

        // The adapter starts empty, and all rows arrive through showContestants.
        adapter = new EventContestantItemAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 8));
        recyclerView.setAdapter(adapter);

        emptyView = new EmptyView1(getActivity());
        progressTips = view.findViewById(R.id.tv_progress_tips);
        animView = view.findViewById(R.id.image_anim);
        emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_ticket);
        // Until a request fails or returns nothing, the empty view shows the getting_game_data
        // text; showEmptyState swaps it later.
        emptyView.setTvEmpty(R.string.getting_game_data);
        adapter.setEmptyView(emptyView);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling to the end of recyclerView calls loadMore while load-more is enabled.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
    }

    /**
     * The next page starts at the number of rows already loaded. For example, with 20 rows shown,
     * the request asks for 10 rows from offset 20.
     */
    private void loadMore() {
        fetchContestants(PAGE_SIZE, adapter.getData().size());
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBean = bundle.getParcelable("extra_params");
            if (eventBean != null) {
                // Uses adapter, so initialView must already have created it. The adapter is given
                // the room id, not the match id.
                adapter.setEventId(eventBean.getRoomId());
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    public void handleMessage(int what, Object args) {

    }

    /**
     * Does nothing when the view is not set up yet (adapter is null). A null or empty list ends
     * paging only for load-more calls, and shows the empty state only when the adapter holds no
     * rows at all.
     */
    private void showContestants(List<ContestantBean> list, int offset) {
        if (adapter != null) {
            if (ListUtils.isNotEmpty(list)) {
                // Offset 0 means a first-page load, so old rows are dropped. Any other offset
                // appends after the rows already shown.
                if (offset == 0) {
                    adapter.replaceData(list);
                } else {
                    adapter.addData(list);
                }
                adapter.loadMoreComplete();
                // With PAGE_SIZE 10, a page of 7 rows disables load-more because no further page
                // is expected, while a full page of 10 keeps it enabled.
                if (list.size() < PAGE_SIZE) {
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
                enrollInfoLayout.setVisibility(View.VISIBLE);
                refreshProgress();
            } else {
                if (offset > 0) {
                    // A load-more request with no rows marks the list as ended, and the rows
                    // already shown stay visible.
                    adapter.loadMoreEnd();
                }
                if (ListUtils.isEmpty(adapter.getData())) {
                    showEmptyState();
                    // The enroll info block is hidden only together with the empty state, so a
                    // failed refresh keeps it when rows exist.
                    enrollInfoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs eventBean to be set, since it is read for the end time even when contestantList
     * exists.
     */
    private void refreshProgress() {
        // For example, a process of 45 becomes the text "45%".
        String progress = (contestantList != null ? contestantList.getProcess() : eventBean.getProcess()) + "%";
        progressBar.setText(progress);
        // A closing time earlier than now takes priority over the percentage. Only an open
        // enrollment picks between "enrolling" (below 100) and "already full" (100 or more).
        if (eventBean.getEndEnrollTime() < eventBean.getNow()) {
            progressTips.setText(getString(R.string.enroll_stopped));
        } else {
            if ((contestantList != null ? contestantList.getProcess() : eventBean.getProcess()) < 100) {
                String tips = getString(R.string.enrolling);
                progressTips.setText(tips);
            } else {
                progressTips.setText(getString(R.string.apply_already_full));
            }
        }
    }

    private void showEmptyState() {
        adapter.setEmptyView(emptyView);
        // When ApplicationUtils.checkAppFlag() returns false, the network-error image and text are
        // shown; otherwise the no-contestant pair is shown.
        if (!ApplicationUtils.checkAppFlag()) {
            emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
            emptyView.setTvEmpty(R.string.error_network);
        } else {
            emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_ticket);
            emptyView.setTvEmpty(R.string.no_contestant1);
        }
    }

    /**
     * 已报名选手列表
     * HSZZContestantListBean
     */
    private void fetchContestants(int count, int offset) {
        // Dereferences eventBean, so it must have been set from the arguments or an EVENTBUS_ENROLL_REFRESH message
        // before this call.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.hszzEnrollList)
                .addParam("match_id", eventBean.getMatchId())
                .addParam("count", count)
                .addParam("offset", offset)
                .build().execute(new HttpCallback<ResultData<HSZZContestantListBean>>() {

            @Override
            public void onSuccess(ResultData<HSZZContestantListBean> result, String msg, int what) {
                // Delegates to handleSuccess, whose else branch sends rejected responses through
                // onFail in the same callback.
                handleSuccess(result, msg, what);
            }

            public void handleSuccess(ResultData<HSZZContestantListBean> data, String msg, int what) {
                // Responses with a non-zero code or no data are handled as failures, and responses
                // that arrive after the fragment becomes unavailable are dropped. The offset captured
                // at request time decides whether rows are replaced or appended.
                if (data.getCode() == 0 && data.getData() != null && !isUnavailable()) {
                    // Stored before showContestants runs, because the refreshProgress call inside
                    // it reads this response's process.
                    contestantList = data.getData();
                    contestants = contestantList.getList();
                    showContestants(contestantList.getList(), offset);
                } else {
                    onFail(data.getCode(), msg);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // Failure marks load-more failed and passes null at offset 0, so the empty state
                // changes only when nothing has loaded yet.
                if (!isUnavailable()) {
                    // Clears the load-more spinner before the empty-state check, so a failed page
                    // can be retried.
                    adapter.loadMoreFail();
                    showContestants(null, 0);
                }
            }
        });
    }
}
