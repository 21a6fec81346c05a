/*
 * Lists orders page by page in a RecyclerView with pull-to-refresh and load-more. pageOffset holds
 * the offset of the latest requested page; OrderPresenterImpl returns rows to showUserOrders,
 * which replaces the list when the offset is 0 and appends otherwise, and onMessage steps the
 * offset back when a later page fails. Tapping a row opens OrderDetailActivity as a buyer-type
 * screen for the row's coach; the row button either cancels a waiting order, which is then marked
 * "4" in place, or opens the coach's profile. The list reloads from the first page on refresh, on
 * a cancel message and when OrderDetailActivity posts its order-change event.
 */
package tv.telnevia.vs.order;

import static tv.telnevia.vs.order.OrderConstants.PAGE_SIZE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.order.OrderInfoBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.order.adapter.OrderListAdapter;
import tv.telnevia.vs.order.mvp.OrderContract;
import tv.telnevia.vs.order.mvp.OrderPresenterImpl;
import tv.telnevia.vs.profile.CoachProfileActivity;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class OrderListActivity extends BaseUIActivity implements OrderContract.OrderView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private OrderListAdapter adapter;
    private OrderPresenterImpl presenter;

    /**
     * Offset of the last requested page, 0, 10, 20 and so on; showUserOrders reads it to choose
     * between replacing and appending.
     */
    private int pageOffset = 0;
    /**
     * Row waiting for a cancel reply, or -1 when none is pending.
     */
    private int pendingCancelPosition = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getResources().getString(R.string.instructor_order));
        getToolbar().setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.rv_order);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomLinearDecoration decoration = new CustomLinearDecoration(this, 0, 12, 1);
        decoration.setSkipLast(false);
        recyclerView.addItemDecoration(decoration);
        if (recyclerView.getItemAnimator() != null) {
            // Without a change animation, notifyItemChanged after a cancel redraws the row in
            // place with no cross-fade.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        adapter = new OrderListAdapter();
        recyclerView.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent(getResources().getString(R.string.no_order));
        // The adapter shows this view when the list has no rows.
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initialData() {
        // The loading dialog shown here is dismissed in onRetry.
        MonkeyLoadingDialog.displayLoading(this);
        presenter = new OrderPresenterImpl(this);
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting the offset makes the reply replace the list rather than append to it.
        pageOffset = 0;
        presenter.loadUserOrders(0, PAGE_SIZE);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(layout));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The offset advances before the request and onMessage steps it back if this page fails,
        // e.g. 10 goes to 20 and back to 10.
        pageOffset += PAGE_SIZE;
        presenter.loadUserOrders(pageOffset, PAGE_SIZE);
    }

    /**
     * item单击事件
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Always passes orderType 0 with the row's coach uid, so the detail screen puts the
        // signed-in user in coachUid and this uid in buyerUid; coach_uid must parse as an int.
        OrderDetailActivity.start(this, 0, Integer.parseInt(this.adapter.getData().get(position).getCoach_uid()), this.adapter.getData().get(position).getCreate_time());
    }

    /**
     * item中的子view的单击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderInfoBean orderInfo = this.adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.cl_profile:
                CoachProfileActivity.start(this,Integer.parseInt(orderInfo.getCoach_uid()));
                break;
            case R.id.btn:
                // Status "1" and unknown codes do nothing on the row button.
                switch (orderInfo.getStatus()) {
                    case "0":
                        // 订单未完成
                        DialogHelper.showCancelableDialog(this, null, getResources().getString(R.string.confirm_cancel_order_question),
                                getResources().getString(R.string.no), getResources().getString(R.string.yes), false, new DialogHelper.DialogActionListener() {
                                    @Override
                                    public void onConfirmWithText(DialogInterface dialog, Editable content) {
                                        // The row position is saved so onCancelSuccess can update
                                        // that row without a reload.
                                        pendingCancelPosition = position;
                                        // Sends the row's coach uid, the same uid the detail
                                        // screen sends as buyerUid for orderType 0.
                                        presenter.cancelOrder(Integer.parseInt(orderInfo.getCoach_uid()), orderInfo.getCreate_time());
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                });
                        break;
                    case "2":
                        // 订单已完成
                    case "3":
                        // 此订单由教练取消
                    case "4":
                        // 此订单由买家取消
                        CoachProfileActivity.start(this, Integer.parseInt(orderInfo.getCoach_uid()));
                        break;
                }
                break;
        }
    }

    @Override
    public void onCancelSuccess() {
        if (pendingCancelPosition > -1) {
            if (adapter.getData().size() > pendingCancelPosition) {
                // The row is marked "4" locally instead of reloading; if the position is no longer
                // inside the list nothing changes and the pending position stays set.
                adapter.getData().get(pendingCancelPosition).setStatus("4");
                adapter.notifyItemChanged(pendingCancelPosition);
                pendingCancelPosition = -1;
            }
        }
    }

    @Override
    public void showUserOrders(ArrayList<OrderInfoBean> userOrders) {
        if (pageOffset == 0) {
            adapter.setNewData(userOrders);
            // A page shorter than PAGE_SIZE ends paging: 7 rows stop load-more while exactly 10
            // leave it on, so a total that is a multiple of 10 needs one more request before
            // paging stops.
            if (userOrders.size() < PAGE_SIZE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // A full first page turns load-more on and clears a no-more flag left by an
                // earlier short page.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            adapter.addData(userOrders);
            // Later pages follow the same rule: a short page stops the load-more spinner and marks
            // that no more data remains.
            if (userOrders.size() < PAGE_SIZE) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onMessage(String apiName, String msg) {
        switch (apiName) {
            case "userOrderList":
                // Only load-more failures step the offset back and stop the spinner; a failed
                // first page keeps offset 0.
                if (pageOffset > 0) {
                    pageOffset -= PAGE_SIZE;
                    refreshLayout.finishLoadMore();
                }
                break;
            case "cancelOrder":
                // On a cancel message the saved row is dropped and the first page reloads to show
                // the server's status.
                pendingCancelPosition = -1;
                loadFirstPage();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> busMsg) {
        switch (busMsg.getType()) {
            // EVENTBUS_USER_ORDER_STATE_CHANGE is posted by OrderDetailActivity whenever it is destroyed.
            case EventBusKey.EVENTBUS_USER_ORDER_STATE_CHANGE:
                // Reloading resets pageOffset, so rows from later pages are dropped until loaded
                // again.
                loadFirstPage();
                break;
        }
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
        // Also stops the pull-to-refresh animation, which showUserOrders does not end.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(Call call) {
        // Each okhttp Call is handed to addCallToList in the base activity.
        addCallToList(call);
    }

}
