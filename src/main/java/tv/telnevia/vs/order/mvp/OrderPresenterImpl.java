/*
 * Runs the order requests for one screen and reports each outcome back to that screen's view.
 * Every method takes a builder from OrderApiImpl, adds its parameters, builds and dispatches it,
 * and passes the returned Call to view.onResponse. Each callback routes success through a
 * handleResponse helper: it calls view.onRetry, then the matching success method when code is 0
 * and the needed data is present, and otherwise onFail with -2. That -2 lets onFail tell a refusal
 * in the response body from other failures, which decides whether a toast appears and what text it
 * carries.
 */
package tv.telnevia.vs.order.mvp;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.order.OrderInfoBean;
import tv.telnevia.vs.api.model.order.UserOrderListBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.profile.CoachInfoBean;

public class OrderPresenterImpl implements OrderContract.OrderPresenter {

    /**
     * This is the single view every callback reports to, set once in the constructor.
     */
    OrderContract.OrderView view;

    OrderContract.OrderApi orderApi;

    public OrderPresenterImpl(OrderContract.OrderView view) {
        this.view = view;
        // Each presenter has its own OrderApiImpl, and so its own shared request builder.
        orderApi=new OrderApiImpl();
    }



    @Override
    public void commitOrder(String coachId, String teamId, String type, String count, String remark) {
        // commitOrder dispatches with send, while the other eight methods use enqueue.
        Call call = orderApi.commitOrderApi()
                .addParam("coach_uid", coachId)
                .addParam("team_id", teamId)
                .addParam("service_type", type)
                .addParam("count", count)
                .addParam("remark", remark)
                .build()
                .send(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String responseStr, int deviation) {
                        handleResponse((ResultData) o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData resultData, String responseStr, int deviation) {
                        view.onRetry();
                        // A refused order goes to onFail as -2 and its server message is toasted
                        // here, once; onFail adds no generic text for that code.
                        if (resultData.getCode() == 0) {
                            view.onCommitSuccess();
                        } else {
                            onFail(-2, resultData.getMessage());
                            ToastUtil.showToast(resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("order", error);
                        if (errCode != -2) {
                            // Any errCode other than -2 shows the generic commit_order_failed text
                            // instead of a server message.
                            ToastUtil.showToast(App.getAppContext().getResources().getString(R.string.commit_order_failed));
                        }
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadOrderInfo(int uid, String orderId) {
       // The orderId argument travels as create_time; here and in the four status-changing
       // requests, an order is named by a uid plus a creation time.
       Call call = orderApi.orderInfoApi()
                .addParam("uid", uid)
                .addParam("create_time", orderId)
                .build()
                .enqueue(new HttpCallback<ResultData<OrderInfoBean>>() {
                    @Override
                    public void onSuccess(ResultData<OrderInfoBean> o, String responseStr, int deviation) {
                        handleResponse((ResultData) o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData<OrderInfoBean> resultData, String responseStr, int deviation) {
                        view.onRetry();
                        // A success code is not enough: data and its accept_time must both be
                        // non-null, otherwise showOrderInfo is skipped and the view only gets
                        // onMessage.
                        if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().getAccept_time() != null) {
                            view.showOrderInfo(resultData.getData());
                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    // Order details show no toast; failures reach the view only through onMessage
                    // with the "orderInfo" key.
                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("orderInfo", error);

                    }
                });

        view.onResponse(call);


    }

    @Override
    public void cancelOrder(int uid, String createTime) {
        // Unlike reject, accept and finish, cancel sends its uid under the coach_uid key.
        Call call = orderApi.cancelOrderApi()
                .addParam("coach_uid", uid)
                .addParam("create_time", createTime)
                .build()
                .enqueue(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String responseStr, int deviation) {
                        handleResponse(o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData resultData, String responseStr, int deviation) {
                        view.onRetry();
                        if (resultData.getCode() == 0) {
                            view.onCancelSuccess();
                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("cancelOrder", error);
                        // Only refusals coded -2 toast their message; other failures reach the
                        // view through onMessage alone. rejectOrder, acceptOrder and finishOrder
                        // handle errors the same way.
                        if (errCode == -2) {
                            ToastUtil.showToast(error);
                        }
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void rejectOrder(int uid, String createTime) {
        Call call = orderApi.rejectOrderApi()
                .addParam("uid", uid)
                .addParam("create_time", createTime)
                .build()
                .enqueue(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String responseStr, int deviation) {
                        handleResponse(o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData resultData, String responseStr, int deviation) {
                        view.onRetry();
                        if (resultData.getCode() == 0) {
                            view.onRejectSuccess();
                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("rejectOrder", error);
                        if (errCode == -2) {
                            ToastUtil.showToast(error);
                        }
                    }
                });
        view.onResponse(call);
    }

    /**
     * On code 0 the view gets onAcceptSuccess; errors are handled as in cancelOrder.
     */
    @Override
    public void acceptOrder(int uid, String createTime) {
        Call call = orderApi.acceptOrderApi()
                .addParam("uid", uid)
                .addParam("create_time", createTime)
                .build()
                .enqueue(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String responseStr, int deviation) {
                        handleResponse(o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData resultData, String responseStr, int deviation) {
                        view.onRetry();
                        if (resultData.getCode() == 0) {
                            view.onAcceptSuccess();
                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("acceptOrder", error);
                        if (errCode == -2) {
                            ToastUtil.showToast(error);
                        }
                    }
                });
        view.onResponse(call);
    }

    /**
     * On code 0 the view gets onFinishSuccess; errors are handled as in cancelOrder.
     */
    @Override
    public void finishOrder(int uid, String createTime) {
        Call call = orderApi.finishOrderApi()
                .addParam("uid", uid)
                .addParam("create_time", createTime)
                .build()
                .enqueue(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String responseStr, int deviation) {
                        handleResponse(o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData resultData, String responseStr, int deviation) {
                        view.onRetry();
                        if (resultData.getCode() == 0) {
                            view.onFinishSuccess();
                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("finishOrder", error);
                        if (errCode == -2) {
                            ToastUtil.showToast(error);
                        }
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadUserOrders(int pageNum, int pageSize) {
        // pageNum is forwarded unchanged as offset and pageSize as count, so the caller must pass
        // the offset value itself rather than a page index.
        Call call = orderApi.userOrderListApi()
                .addParam("offset", pageNum)
                .addParam("count", pageSize)
                .build()
                .enqueue(new HttpCallback<ResultData<UserOrderListBean>>() {
                    @Override
                    public void onSuccess(ResultData<UserOrderListBean> o, String responseStr, int deviation) {
                        handleResponse((ResultData) o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData<UserOrderListBean> resultData, String responseStr, int deviation) {
                        view.onRetry();
                        // An empty list still counts as success; only a null data or list becomes
                        // a -2 failure, and this request shows no toast for it.
                        if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().getList() != null) {
                            view.showUserOrders(resultData.getData().getList());

                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("userOrderList", error);
                    }
                });
        view.onResponse(call);
    }



    @Override
    public void loadCoachOrders(int pageNum, int pageSize) {
        // Same parameters and checks as loadUserOrders, sent to the coach list endpoint, with
        // results delivered to showCoachOrders.
        Call call = orderApi.coachOrderListApi()
                .addParam("offset", pageNum)
                .addParam("count", pageSize)
                .build()
                .enqueue(new HttpCallback<ResultData<UserOrderListBean>>() {
                    @Override
                    public void onSuccess(ResultData<UserOrderListBean> o, String responseStr, int deviation) {
                        handleResponse((ResultData) o,responseStr,deviation);
                    }

                    public void handleResponse(final ResultData<UserOrderListBean> resultData, String responseStr, int deviation) {
                        view.onRetry();
                        if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().getList() != null) {
                            view.showCoachOrders(resultData.getData().getList());

                        } else {
                            onFail(-2, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("coachOrderList", error);
                    }
                });

        view.onResponse(call);
    }

    @Override
    public void loadCoachInfo(int uid) {
        Call call = orderApi.coachInfoApi()
                .addParam("uid", uid)
                .build()
                .enqueue(new HttpCallback<ResultData<CoachInfoBean>>() {
                    @Override
                    public void onSuccess(ResultData<CoachInfoBean> o, String responseStr, int deviation) {
                        handleResponse((ResultData) o,responseStr,deviation);
                    }

                    // This is the only callback here that overrides onStart, calling view.onFinish
                    // when the request starts.
                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResponse(final ResultData<CoachInfoBean> resultData, String responseStr, int deviation) {
                        view.onRetry();
                        // Requires code 0 and non-null data before showCoachInfo is called.
                        if (resultData.getCode() == 0 && resultData.getData() != null) {
                            view.showCoachInfo(resultData.getData());
                        } else {
                            // Here the message is toasted before onFail, and the server's own code
                            // is passed rather than -2; with code 0 but null data, onFail receives
                            // 0.
                            ToastUtil.showToast(resultData.getMessage());
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        view.onRetry();
                        view.onMessage("coachInfo", error);
                    }
                });
        view.onResponse(call);

    }
}
