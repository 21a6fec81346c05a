/*
 * Lists the current user's match reservations and reloads them from the server each time the
 * activity resumes, asking for offset 0 and limit 100 in a single request. Tapping a record opens
 * a match screen chosen by the record's game id. The adapter's cancel callback posts a cancel
 * request, and a zero code removes the record locally and shows a toast. The empty view is shown
 * when the server returns no records or the last record is cancelled.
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

public class ReserveRecordActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private EventEnrollRecordAdapter recordAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReserveRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null until then.
        setContentView(R.layout.activity_entry_record);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate on the first show, so there is no separate initial load,
        // and returning from a match screen refreshes the list.
        loadRecords();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    private void initViews() {
        getToolbar().setMiddleTitle(getString(R.string.reserve_record));
        getToolbar().setBackgroundResource(R.color.color_121326);

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.setTvEmpty(R.string.no_record);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new EventEnrollRecordAdapter(new ArrayList<>(), 1);
        recordAdapter.setOnItemClickListener((adapter, view, position) -> onRecordClick(adapter, view, position));
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setCancelReserveListener(bean -> cancelReserve(bean));
        recordAdapter.setLoadMoreView(new CustomLoadMoreView());
        recordAdapter.setOnLoadMoreListener(() -> {

        }, recyclerView);
    }

    private void onRecordClick(BaseQuickAdapter adapter, View view, int position) {
        // A null entry in the adapter data is ignored rather than cast.
        if (adapter.getData().get(position) == null) return;

        EventRecordBean eventRecordBean = (EventRecordBean) adapter.getData().get(position);
        int gameId = eventRecordBean.getGameId();
        // Only game ids 1 and 9 navigate; a tap on a record with any other id does nothing.
        switch (gameId) {
            case 1:
                MatchNavigator.getInstance().openGame1Match(this, eventRecordBean.getMatchId());
                break;
            case 9:
                MatchNavigator.getInstance().openGame9Match(this, eventRecordBean.getMatchId());
                break;
        }
    }

    private void showRecords(List<EventRecordBean> recordBeans) {
        // For an empty list, the adapter data is cleared and the empty view is shown.
        if (ListUtils.isEmpty(recordBeans)) {
            recordAdapter.setNewData(new ArrayList<>());
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recordAdapter.setNewData(recordBeans);
            // The load-more state is closed after every load: more than 8 records calls
            // loadMoreEnd(false), which keeps the end footer visible, and 8 or fewer calls
            // loadMoreEnd(true), which hides it. So 9 records show the footer and 5 do not.
            recordAdapter.loadMoreComplete();
            if (recordBeans.size() > 8) {
                recordAdapter.loadMoreEnd(false);
            } else {
                recordAdapter.loadMoreEnd(true);
            }
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadRecords() {
        // The loading dialog appears on every resume, since each resume reloads.
        MonkeyLoadingDialog.displayLoading(this);
        new HttpClient.RequestBuilder().setUrl(ApiUrls.reserveList).addParam("offset", 0)
                .addParam("limit", 100).build()
                .get(new HttpCallback<ResultData<ResultListData<EventRecordBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<EventRecordBean>> data, String msg, int status) {
                        // Success needs a non-null body, non-null data and code 0. Any other
                        // non-null body is sent to onFail with -1 and the server message. A null
                        // body only dismisses the loading dialog.
                        if (data != null && data.getData() != null && data.getCode() == 0) {
                            List<EventRecordBean> record = data.getData().getList();
                            showRecords(record);
                        } else if (data != null) {
                            onFail(-1, data.getMessage());
                        }
                        MonkeyLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MonkeyLoadingDialog.dismissInstance();
                        // An empty message dismisses the loading dialog without a toast.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToastAsync(msg);
                        }
                    }
                });
    }

    private void cancelReserve(EventRecordBean record) {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.cancelReserve).addParam("match_id", record.getMatchId()).build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, String msg, int status) {
                        // Only a zero code removes the row; otherwise the list is left as it is.
                        if (data.getCode() == 0) {
                            removeRecord(record);
                        } else {
                            onFail(status, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    private void removeRecord(EventRecordBean bean) {
        // The response can arrive after the user has left, so no toast or view update is done
        // then.
        if (isDestroy(this)) {
            return;
        }
        ToastUtil.showToastAsync("预约已取消");
        if (ListUtils.isNotEmpty(recordAdapter.getData())) {
            // The index is taken before removal so notifyItemRemoved gets the row's old position.
            // For example, cancelling the record at index 2 of 4 notifies position 2, leaving 3
            // rows.
            int index = recordAdapter.getData().indexOf(bean);
            if (index >= 0) {
                recordAdapter.getData().remove(bean);
                recordAdapter.notifyItemRemoved(index);
                // Cancelling the last record brings back the empty view without another request.
                if (ListUtils.isEmpty(recordAdapter.getData())) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
