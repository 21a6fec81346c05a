/*
 * Lists the user's event enrollment records for one game, fetched from the enroll-list endpoint,
 * and opens the matching match page when a record is tapped. The game id comes from the launching
 * intent's "game_id" extra and stays 0 when start() is used without one. Records are reloaded on
 * every resume: loadRecords shows a loading dialog, sends the request and passes the list to
 * showRecords, which fills the adapter and toggles the empty view.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventRecordBean;
import tv.telnevia.vs.profile.adapter.EventEnrollRecordAdapter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLoadMoreView;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class EntryRecordActivity extends BaseUIActivity{
    private RecyclerView recyclerView;
    private EventEnrollRecordAdapter adapter;
    private EmptyView emptyView;
    /**
     * Sent as the game_id parameter of every request; it stays 0 when the intent carries no
     * extras.
     */
    private int gameId = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EntryRecordActivity.class));
    }

    /**
     * Puts the id under the same "game_id" key that initialData reads back.
     */
    public static void startForGame(Context context, int gameId) {
        Intent intent = new Intent(context, EntryRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_record);
        initViews();
    }

    @Override
    protected void initialData() {
        super.initialData();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            gameId = bundle.getInt("game_id", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    private void initViews() {
        getToolbar().setMiddleTitle(getString(R.string.entry_record));
        getToolbar().setBackgroundResource(R.color.color_121326);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.setTvEmpty(R.string.no_record);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the first load can replace it through setNewData.
        adapter = new EventEnrollRecordAdapter(new ArrayList<>(), 2);
        adapter.setOnItemClickListener((adapter, view, position) -> EntryRecordActivity.this.handleItemClick(adapter, view, position));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(() -> EntryRecordActivity.this.onLoadMore(), recyclerView);
    }

    private static void onLoadMore() {
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the match page that fits the record's game
        EventRecordBean eventRecordBean;
        // A null entry at the tapped position is ignored; otherwise it is cast to EventRecordBean,
        // the type showRecords fills the adapter with.
        if (adapter.getData().get(position) == null) {
            return;
        } else {
            eventRecordBean = (EventRecordBean) adapter.getData().get(position);
        }
        int gameId = eventRecordBean.getGameId();
        // Game ids 1 and 9 have their own navigator entry points; every other id, including the
        // default 0, goes to openMatch with 0 as its third argument.
        switch (gameId) {
            case 1:
                MatchNavigator.getInstance().openGameOneMatch(this, eventRecordBean.getMatchId());
                break;
            case 9:
                MatchNavigator.getInstance().openGameNineMatch(this, eventRecordBean.getMatchId());
                break;
            default:
                MatchNavigator.getInstance().openMatch(this, eventRecordBean.getMatchId(), 0);
                break;
        }
    }

    private void showRecords(List<EventRecordBean> list) {
        // A null or empty list clears the adapter and shows the empty view.
        if (ListUtils.isEmpty(list)) {
            adapter.setNewData(new ArrayList<>());
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setNewData(list);
            adapter.loadMoreComplete();
            // For example, 9 records give loadMoreEnd(false), which keeps the end-of-list footer
            // visible, while 8 or fewer give loadMoreEnd(true), which hides it.
            if (list.size() > 8) {
                adapter.loadMoreEnd(false);
            } else{
                adapter.loadMoreEnd(true);
            }
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadRecords() {
        // The dialog is shown before the request and dismissed in both callbacks, so each outcome
        // closes it.
        MonkeyLoadingDialog.displayLoading(this);
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enrollList)
                .addParam("game_id", gameId)
                .build()
                .execute(new HttpCallback<ResultData<ResultListData<EventRecordBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<EventRecordBean>> data, String message, int code) {
                // A response counts as success only with a body, a data payload and code 0. A
                // non-zero code is routed to onFail with the server message. A null body closes
                // the dialog without a toast.
                if (data == null || data.getData() == null || data.getCode() != 0) {
                    if (data != null) {
                        onFail(-1, data.getMessage());
                    }
                } else {
                    List<EventRecordBean> list = data.getData().getList();
                    showRecords(list);
                }

                MonkeyLoadingDialog.dismissLoading();
            }

            @Override
            public void onFail(int code, String message) {
                MonkeyLoadingDialog.dismissLoading();
                // Null or empty messages close the dialog silently without a toast.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToastAsync(message);
                }
            }
        });
    }

}
