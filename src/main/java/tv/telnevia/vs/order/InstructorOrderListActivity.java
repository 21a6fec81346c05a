/*
 * Shows a coach's orders in a paged RecyclerView with pull-to-refresh and load-more, fed by
 * OrderPresenterImpl, which answers through the OrderContract.OrderView callbacks below. Pages of
 * 10 are requested by offset, and pageOffset decides whether a result replaces the list or is
 * appended. Row buttons accept, reject or complete an order, and complete asks for confirmation
 * first. The tapped position is stored so a success callback can change only that row's status,
 * while a failure message clears it and reloads from the first page. Opening the screen, a new
 * intent or a state-change event also clears the stored unseen count.
 */
package tv.telnevia.vs.order;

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
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.order.adapter.InstructorOrderListAdapter;
import tv.telnevia.vs.order.mvp.OrderContract;
import tv.telnevia.vs.order.mvp.OrderPresenterImpl;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 教练订单列表
 */
public class InstructorOrderListActivity extends BaseUIActivity implements OrderContract.OrderView {

    private InstructorOrderListAdapter orderAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OrderPresenterImpl orderPresenter;
    /**
     * Start offset of the last requested page, always a multiple of 10. A value of 0 means the
     * next result replaces the list; any larger value means it is appended.
     */
    private int pageOffset = 0;
    /**
     * Row index of the pending accept request, or -1 when none is pending; the reject and complete
     * fields work the same way. Each holds a single index, so a second tap before the reply
     * overwrites the first.
     */
    private int receivePosition  = -1;
    private int refusePosition = -1;
    private int completePosition = -1;

    public static void start(Context context){
        context.startActivity(new Intent(context, InstructorOrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_instructor_order_detail);
        super.onCreate(savedInstanceState);
        markOrderListSeen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        markOrderListSeen();
        // An intent delivered to a running instance clears the unseen count and also reloads the
        // list from the first page.
        reloadOrders();
    }

    /**
     * This writes 0 under key_coach_order_local and posts EVENTBUS_DOT_SHOW_HOME. It runs on create, on a new
     * intent and on EVENTBUS_COACH_ORDER_STATE_CHANGE.
     */
    private void markOrderListSeen() {
        SpUtils.putInt("key_coach_order_local", 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_DOT_SHOW_HOME));
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getResources().getString(R.string.my_order_record));
        getToolbar().setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.rv_order);
        refreshLayout = findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomLinearDecoration itemDecoration = new CustomLinearDecoration(this, 0, 12, 1);
        itemDecoration.setSkipLast(false);
        recyclerView.addItemDecoration(itemDecoration);
        if (recyclerView.getItemAnimator() != null) {
            // A zero change duration makes notifyItemChanged in the success callbacks redraw a row
            // at once, without the default cross-fade.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        orderAdapter = new InstructorOrderListAdapter();
        recyclerView.setAdapter(orderAdapter);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent(getResources().getString(R.string.no_order));
        // The adapter shows this view whenever its data is empty, for example after a first page
        // with no orders.
        orderAdapter.setEmptyView(emptyView);

    }

    @Override
    protected void initialData() {
        // The loading dialog shown here is dismissed in onRetry.
        MonkeyLoadingDialog.displayLoading(this);
        orderPresenter = new OrderPresenterImpl(this);
        reloadOrders();
    }

    private void reloadOrders() {
        pageOffset = 0;
        // onNewIntent or the state-change event can call this before initialData has created the
        // presenter. In that case the offset is still reset, but no request is sent.
        if (orderPresenter != null) {
            orderPresenter.loadCoachOrders(pageOffset, 10);
        }
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this :: onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this :: onLoadMore);

        orderAdapter.setOnItemClickListener(this::onItemClick);
        orderAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadOrders();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances by one page. From an offset of 10, this requests 10 orders starting at offset
        // 20.
        pageOffset = pageOffset + 10;
        orderPresenter.loadCoachOrders(pageOffset, 10);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen for the tapped row, identified by its uid parsed to int and its
        // create time.
        OrderDetailActivity.start(this, 1, Integer.parseInt(orderAdapter.getData().get(position).getUid()),
                orderAdapter.getData().get(position).getCreate_time());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderInfoBean item = orderAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        // Accept, reject and complete store the row position before sending the request, so the
        // matching success callback can update that row. The profile area opens the user page
        // instead.
        switch (view.getId()) {
            case R.id.btn_complete:
                completePosition = position;
                confirmComplete(item);
                break;
            case R.id.btn_receive:
                receivePosition = position;
                orderPresenter.acceptOrder(Integer.parseInt(item.getUid()), item.getCreate_time());
                break;
            case R.id.btn_refuse:
                refusePosition = position;
                orderPresenter.rejectOrder(Integer.parseInt(item.getUid()), item.getCreate_time());
                break;
            case R.id.cl_profile:
                UserActivity.start(this, Integer.parseInt(item.getUid()));
                break;
        }
    }

    @Override
    public void showCoachOrders(ArrayList<OrderInfoBean> list) {
        // A first page replaces the data. If it has fewer than 10 orders, for example 7, load-more
        // is shut off. A full page of 10 re-enables load-more and clears any earlier no-more-data
        // state.
        if (pageOffset == 0) {
            orderAdapter.setNewData(list);
            if (list.size() < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            // A later page is appended. A short page marks the end of the data, so further
            // load-more requests stop.
            orderAdapter.loadMoreComplete();
            orderAdapter.addData(list);
            if (list.size() < 10) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onAcceptSuccess() {
        // The size check skips the update if the list has shrunk since the tap. For example, a
        // reload that returns 3 orders leaves a stored position of 5 unused.
        if (receivePosition > -1 && orderAdapter.getData().size() > receivePosition) {
            orderAdapter.getData().get(receivePosition).setStatus("1");
            orderAdapter.notifyItemChanged(receivePosition);
            receivePosition = -1;
        }
    }

    @Override
    public void onRejectSuccess() {
        if (refusePosition > -1 && orderAdapter.getData().size() > refusePosition) {
            orderAdapter.getData().get(refusePosition).setStatus("3");
            orderAdapter.notifyItemChanged(refusePosition);
            refusePosition = -1;
        }
    }

    @Override
    public void onFinishSuccess() {
        if (completePosition > -1 && orderAdapter.getData().size() > completePosition) {
            orderAdapter.getData().get(completePosition).setStatus("2");
            orderAdapter.notifyItemChanged(completePosition);
            completePosition = -1;
        }
    }

    @Override
    public void onMessage(String tag, String msg) {
        switch (tag) {
            case "coachOrderList":
                // A failed page undoes the offset step taken in onLoadMore. For example, 20 falls
                // back to 10, so the next load-more asks for 20 again. A failed first page leaves
                // the offset at 0.
                if (pageOffset > 0) {
                    pageOffset = pageOffset - 10;
                    refreshLayout.finishLoadMore();
                }
                break;
            case "acceptOrder":
                // After a failed action the pending index is cleared, and the whole list reloads
                // from the first page so each row shows the server's state.
                receivePosition = -1;
                reloadOrders();
                break;
            case "rejectOrder":
                refusePosition = -1;
                reloadOrders();
                break;
            case "finishOrder":
                completePosition = -1;
                reloadOrders();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> evtBus) {
        // EVENTBUS_COACH_ORDER_STATE_CHANGE reloads the list and marks it seen. All other events go to the base class.
        if (evtBus.getType() == EventBusKey.EVENTBUS_COACH_ORDER_STATE_CHANGE) {
            reloadOrders();
            markOrderListSeen();
            return;
        }
        super.onEventMainThread(evtBus);
    }

    @Override
    public void onRetry() {
        // Closes the loading dialog from initialData and stops the pull-to-refresh indicator.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(Call call) {
        // Passes each network call to the inherited addCallToList.
        addCallToList(call);
    }

    private void confirmComplete(OrderInfoBean item) {
        // The order is finished only through the confirm button. Cancelling does nothing, which
        // leaves completePosition set until a later tap overwrites it.
        DialogHelper.showCancelableDialog(this, null, getResources().getString(R.string.confirm_complete_order_question),
                getResources().getString(R.string.cancel), getResources().getString(R.string.complete_order),
                false, new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable content) {
                        // If the uid cannot be parsed, the exception is caught and printed, and no
                        // finish request is sent.
                        try {
                            int uid = Integer.parseInt(item.getUid());
                            orderPresenter.finishOrder(uid, item.getCreate_time());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
    }
}
