/*
 * Shows a paged list of rooms for one game, loaded ten at a time from roomList, and opens the
 * match detail screen on tap. initialData reads game_id and calls loadData, which requests the
 * first page. Reaching the end of the list triggers loadMore, which uses the current item count as
 * skip. Every reply goes through onEventsLoaded, which replaces or appends data based on the page
 * number, ends paging when a page is short, and falls back to the empty view.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsListData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.HomeLoadMoreView;

public class EventsFragment extends AbstractEventsFragment {

    private RecyclerView recyclerView;
    private HomeGameEventsAdapter adapter;
    private EmptyView emptyView;

    /**
     * Replaced from the game_id argument; a missing key gives 0.
     */
    private int gameId = 1;

    public static String gameIdKey = "game_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        // Builds the list as the view is created. recyclerView and adapter stay null until then,
        // which is why updateEmptyView and onEventsLoaded check adapter for null.
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d("EventsFragment", "onViewCreated:" + gameId);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        Log.d("EventsFragment", "onStart:" + gameId);
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d("EventsFragment", "onResume:" + gameId);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initFragment() {
        super.initFragment();
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, gameId stays 1 and no first page is requested here.
            gameId = args.getInt(gameIdKey, 0);
            loadData();
        }
    }

    @Override
    public View createContentView() {
        return recyclerView;
    }

    @Override
    public void loadData() {
        requestEvents(gameId, 0, 10, 0);
    }

    private void initRecyclerView(View view) {
        if (view != null) {
            recyclerView = view.findViewById(R.id.recycler_events);
            adapter = new HomeGameEventsAdapter(new ArrayList<>());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            //列表动画
            adapter.isFirstOnly(false); //每次进入界面会显示 首项item动画。即每次都显示
            adapter.openLoadAnimation(new SlideInBottomAnimation()); //加载Item动画效果
            // Items at the first four positions skip the slide-in animation; onEventsLoaded sets
            // this again on each refresh.
            adapter.setNotDoAnimationCount(4);
            adapter.setLoadMoreView(new HomeLoadMoreView());
            emptyView = new EmptyView(getActivity());
            adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
            adapter.setOnItemClickListener(this::onItemClick);
        }
    }

    private void loadMore() {
        // The item count becomes the next skip. For example, 20 loaded items request skip 20,
        // which onEventsLoaded reads as page 2 and appends.
        requestEvents(gameId, adapter.getData().size(), 10, 0);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        // The item is cast to GameEvent, and its match id opens the detail screen; rapid repeat
        // taps are dropped earlier.
        int matchId = ((GameEvent) adapter.getItem(position)).getMatchId();
        MatchNavigator.getInstance().openMatchDetail(mActivity, matchId);
    }

    private void updateEmptyView() {
        if (adapter == null) {
            return;
        }
        // Only a null or empty list attaches the empty view. When checkAppFlag is false it shows
        // the network error with a refresh button that posts EVENTBUS_REFRESH_HOME; otherwise it
        // shows the no-events message.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            adapter.setEmptyView(emptyView);

            if (!ApplicationUtils.checkAppFlag()) {
                emptyView.findViewById(R.id.v_filler).setVisibility(View.GONE);
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                emptyView.setTvEmpty(R.string.error_network);
                emptyView.setButton(getActivity().getString(R.string.refresh), v -> onRetryClick(v));
            } else {
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_events);
                emptyView.setTvEmpty(R.string.no_events);
            }
        }
    }

    private static void onRetryClick(View v) {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_REFRESH_HOME, 0));
    }

    private void requestEvents(int gameId, int skip, int limit, int flag) {
        // A refresh turns item animation off, and onEventsLoaded turns it back on one second after
        // the first page arrives.
        if (skip == 0 && adapter != null) {
            // 刷新时关闭加载动画
            adapter.closeLoadAnimation();
        }
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        requestBuilder.setUrl(ApiUrls.roomList)
                .addParam("game_type", 1)
                .addParam("game_id", gameId)
                .addParam("skip", skip)
                .addParam("limit", limit)
                .addParam("room_mode", flag)
                .build().execute(new HttpCallback<ResultData<EventsListData<GameEvent>>>() {
            @Override
            public void onSuccess(ResultData<EventsListData<GameEvent>> response, String msg, int errCode) {
                handleResult(response, msg, errCode);
            }

            public void handleResult(ResultData<EventsListData<GameEvent>> resultData, String msg, int errCode) {
                if (resultData.getCode() == 0 && null != resultData.getData()) {
                    int page = 0;
                    if (limit > 0) {
                        // skip 0 with limit 10 gives page 0, which is a refresh; skip 10 gives
                        // page 1, which is an append. A non-positive limit is treated as page 0.
                        page = skip / limit;
                    }
                    onEventsLoaded(resultData.getData().getList(), page);
                } else {
                    // An error code or missing data is handled the same way as a failure.
                    onEventsLoaded(null, 0);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failure passes a null list, so the load is marked failed and the empty view is updated.
                onEventsLoaded(null, 0);
            }
        });
    }

    private void onEventsLoaded(List<GameEvent> list, int currentPage) {
        // Nothing is touched once the fragment is unavailable.
        if (isUnavailable()) {
            return;
        }
        if (null != list && null != adapter) {
            if (currentPage == 0) {
                adapter.setNewData(list);
                adapter.setNotDoAnimationCount(4);
                if (!adapter.isLoadAnimationOpened()) {
                    // Reopens item animation after 1000 ms if the refresh closed it.
                    App.postToMainThreadDelayed(this::startLoadAnimation, 1000L);
                }
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // A page shorter than ten ends paging. The load-more footer is hidden when the whole
            // list holds fewer than ten items (a first page of 6, for example) and shown as ended
            // otherwise (4 more after 20, for example).
            if(list.size() < 10){
                adapter.loadMoreEnd(adapter.getData().size() < 10);
            }
        } else if (null != adapter) {
            adapter.loadMoreFail();
        }
        updateEmptyView();
    }

    private void startLoadAnimation() {
        // Re-enables the item animation that a refresh closed; it is run after a delay on the main
        // thread.
        adapter.openLoadAnimation();
    }
}
