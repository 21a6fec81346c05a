/*
 * Lists recruit-wall posts page by page and lets the user publish one. Loading goes through
 * loadEnrollList, which asks the server for rows starting at a skip offset and lets pager decide,
 * through its LoadCallback, whether the response refreshes, extends or ends the list. The button
 * first fetches the team list: if it has at least one team it opens the edit screen with those
 * teams, otherwise it opens team creation. An EVENTBUS_ENROLL_EDIT_SUCCESS event reloads the list
 * from the start.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.TeamItemConverter;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SquareEnrollBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.shop.adapter.SquareEnrollAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;

/**
 * 招募墙list
 */
public class SquareEnrollListActivity extends BaseUIActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button button;

    private SquareEnrollAdapter adapter;
    /**
     * Holds the offset of the last page shown and the limit for the recruit list. It is created in
     * initialData, so every load must come after that.
     */
    private Paginator<SquareEnrollBean> pager;

    public static void start() {
        ActivityUtils.startActivity(SquareEnrollListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_square_enroll_list;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("招募墙");

        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-down refresh reloads from offset 0, and pulling up appends the next page after the
        // rows already shown.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadEnrollList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadEnrollList(true);
            }
        });
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = RecyclerViewHelper.createDecoration("", 10);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SquareEnrollAdapter();
        // The empty view shows once a refresh with no rows has cleared the adapter through
        // onRefreshEmpty.
        adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped post goes to the detail screen as a Serializable under "source".
                bundle.putSerializable("source", (SquareEnrollBean) SquareEnrollListActivity.this.adapter.getItem(position));
                TeamEnrollDetailActivity.start(bundle);
            }
        });
        recyclerView.setAdapter(adapter);

        button = findViewById(R.id.btn);
        button.setOnClickListener(this);
    }

    @Override
    protected void initialData() {
        super.initialData();
        pager = new Paginator<>();
        // The first load is a reset and runs only after pager exists.
        loadEnrollList(true);
    }

    private void loadEnrollList(boolean isReset) {
        // The offset comes from the rows already in the adapter, not from pager: with 20 rows
        // shown, load-more sends skip=20, while a reset always sends 0. limit is the pager's page
        // size as text.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.recruitList)
                .addParam("skip", isReset ? 0 : adapter.getData().size())
                .addParam("limit", pager.getPageSizeText())
                .build().execute(new HttpCallback<ResultData<ResultListData<SquareEnrollBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<SquareEnrollBean>> data, String msg, int code) {
                if (data.getCode() == 0) {
                    // pager is told whether this was a reset before it dispatches the page, and
                    // only for a body code of 0.
                    pager.updateOffset(isReset);
                    List<SquareEnrollBean> list = data.getData().getList();
                    // pager routes the page to one of the callbacks below; they only update
                    // refreshLayout and the adapter for each outcome.
                    pager.dispatchRefresh(list, new Paginator.LoadCallback<SquareEnrollBean>() {
                        @Override
                        public void onRefreshStart() {
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                        }

                        @Override
                        public void onRefreshEmpty() {
                            // The rows are cleared in place and redrawn, so a refresh that returns
                            // nothing leaves the empty view.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRefreshSuccess(List<SquareEnrollBean> dataList) {
                            adapter.setNewData(dataList);
                        }

                        @Override
                        public void onLoadMoreEmpty() {
                            // An empty next page ends load-more and stops further load-more
                            // requests.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        @Override
                        public void onLoadMoreEnd(List<SquareEnrollBean> dataList) {
                            // Marks that no pages follow this one.
                            refreshLayout.setNoMoreData(true);
                        }

                        @Override
                        public void onLoadMoreSuccess(List<SquareEnrollBean> dataList) {
                            // Appending moves the next skip offset forward by the page size, since
                            // skip is read from the adapter's row count.
                            refreshLayout.finishLoadMore();
                            adapter.addData(dataList);
                        }
                    });
                } else {
                    // A non-zero body code is handled like a network failure.
                    onFail(code, msg);
                }
            }

            // Failures keep the current rows and the pager's offset and show no message; the refresh
            // or load-more indicator is ended.
            @Override
            public void onFail(int code, String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // The team lookup runs first because the outcome decides between the edit screen
                // and team creation.
                loadTeamList();
                break;
            default:
                break;
        }
    }

    //第一步：检查是否有战队
    private void loadTeamList() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamAll)
                .build().execute(new HttpCallback<ResultData<TeamListBean>>() {
            @Override
            public void onSuccess(ResultData<TeamListBean> data, String msg, int code) {
                if (data.getCode() == 0) {
                    openTeamEdit(data.getData());
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Network failures and non-zero codes both show the message handed to onFail.
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    //发表战队招募信息
    private void openTeamEdit(TeamListBean data) {
        // Teams are converted to TeamItemBean rows for the edit screen and passed as a parcelable
        // list under "source".
        ArrayList<TeamItemBean> converter = TeamItemConverter.toTeamItemList(data.getList());

        if (!ObjectUtils.isEmpty(converter)) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("source", converter);
            TeamEnrollEditActivity.launch(bundle);
        } else {
            ToastUtil.showToastAsync("您还未建立战队，快建立战队吧");
            TeamCreateActivity.start(getContext(), 0);
        }
    }

    /**
     * 类型 EVENTBUS_ENROLL_EDIT_SUCCESS 时重新加载列表，其余交给父类处理
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_EDIT_SUCCESS:
                // Reloads from skip 0 so the rows are replaced; this event type is not passed on
                // to the parent handler.
                loadEnrollList(true);
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }
}
