/*
 * Runs the ticket feature's requests and reports their results to a view. Each load takes a
 * builder from TicketUrlsImpl, adds its parameters, enqueues the request and passes the returned
 * Call to view.onResponse. The callbacks follow one sequence: onStart calls view.onFinish, and a
 * response calls view.onRetry, then checks for code 0 with data present. On success it shows the
 * data; otherwise it routes to onFail, which calls onRetry again and reports the message. Every
 * load builds its request in one chained expression, because the URL source hands out a single
 * shared builder.
 */
package tv.telnevia.vs.ticket.network;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.api.model.ticket.TicketMatchListBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.PermitCheckBean;

public class TicketRequestsImpl implements TicketContract.TicketRequests {
    /**
     * Receives every result and error from the HTTP callbacks for as long as this object is used.
     */
    private TicketContract.TicketView view;
    /**
     * One URL source per requests object, so all loads on it reuse that source's single builder.
     */
    private TicketUrlsImpl urls;

    public TicketRequestsImpl(TicketContract.TicketView view) {
        this.view = view;
        urls = new TicketUrlsImpl();
    }
    @Override
    public void loadFukaList(int offset, int count, int expired) {
        // offset and count page the list, and expired is sent exactly as passed in.
        Call call = urls.fukaListUrl().addParam("offset", offset)
                .addParam("count", count)
                .addParam("expired", expired)
                .build()
                .enqueue(new HttpCallback<ResultData<TicketListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TicketListBean> data, String resultCode, int code) {
                        handleFukaListResponse((ResultData<TicketListBean>) data, resultCode, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    // On a rejected response, view.onRetry runs twice, once here and once in
                    // onFail, and the server message is both reported to the view and shown as a
                    // toast.
                    public void handleFukaListResponse(ResultData<TicketListBean> resultData,
                                                       String resultCode, int code) {
                        view.onRetry();
                        // Success needs code 0 and a non-null list; an empty list still counts as
                        // success and is passed to the view.
                        if (resultData.getData() != null && resultData.getData().getList() != null
                                && resultData.getCode() == 0) {
                            view.showTicketList(resultData.getData().getList());
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                            ToastUtil.showToast(resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        view.onRetry();
                        // The fukaList tag marks which request the message came from, because the
                        // ticket list failure uses the same callback.
                        view.onMessage("fukaList", errorMsg);
                    }
                });
        // The view receives the Call returned by enqueue, so it holds the in-flight request.
        view.onResponse(call);
    }

    @Override
    public void loadTicketList(int offset, int count, int expired) {
        // Sends the same offset, count and expired parameters as the fuka list, and success also
        // lands in showTicketList.
        Call call = urls.ticketListUrl()
                .addParam("offset", offset)
                .addParam("count", count)
                .addParam("expired", expired)
                .build()
                .enqueue(new HttpCallback<ResultData<TicketListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TicketListBean> data, String resultCode, int code) {
                        handleTicketListResponse((ResultData<TicketListBean>) data, resultCode, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleTicketListResponse(ResultData<TicketListBean> resultData,
                                                         String resultCode, int code) {
                        view.onRetry();
                        if (resultData.getData() != null && resultData.getData().getList() != null
                                && resultData.getCode() == 0) {
                            view.showTicketList(resultData.getData().getList());
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                            ToastUtil.showToast(resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        view.onRetry();
                        // Tagged ticketList so the view can separate this failure from the fuka
                        // list's.
                        view.onMessage("ticketList", errorMsg);
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadTicketMatchList(int expired, int offset, int count) {
        // The expired argument is sent as ticket_id, offset as skip and count as limit.
        Call call = urls.ticketMatchListUrl().addParam("ticket_id", expired)
                .addParam( "skip",offset)
                .addParam("limit",count)
                .build()
                .enqueue(new HttpCallback<ResultData<TicketMatchListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TicketMatchListBean> data, String resultCode, int code) {
                        handleTicketMatchListResponse((ResultData<TicketMatchListBean>) data, resultCode, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleTicketMatchListResponse(ResultData<TicketMatchListBean> resultData,
                                                              String resultCode, int code) {
                        view.onRetry();
                        // Unlike the ticket lists, a rejected response passes -2 instead of the
                        // server's code and shows no toast.
                        if (resultData.getData() != null && resultData.getCode() == 0 &&
                                resultData.getData().getList() != null) {
                            view.showTicketMatchList(resultData.getData());
                        } else {
                            onFail(-2,
                                    resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        view.onRetry();
                        view.onMessage("ticketMatchList", errorMsg);
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadPrizeMatchList(int offset, int count) {
        // Paged by skip and limit only; results arrive through the same showTicketMatchList as the
        // ticket match list.
        Call call = urls.prizeMatchListUrl().addParam("skip", offset)
                .addParam( "limit",count)
                .build()
                .enqueue(new HttpCallback<ResultData<TicketMatchListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TicketMatchListBean> data, String resultCode, int code) {
                        handlePrizeMatchListResponse((ResultData<TicketMatchListBean>) data, resultCode, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handlePrizeMatchListResponse(ResultData<TicketMatchListBean> resultData,
                                                              String resultCode, int code) {
                        view.onRetry();
                        if (resultData.getData() != null && resultData.getCode() == 0 &&
                                resultData.getData().getList() != null) {
                            view.showTicketMatchList(resultData.getData());
                        } else {
                            onFail(-2,
                                    resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        view.onRetry();
                        // Tagged isPrizeMatchList so the view can separate this failure from the
                        // ticket match list's.
                        view.onMessage("isPrizeMatchList", errorMsg);
                    }
                });
        view.onResponse(call);
    }


    @Override
    public void checkPermit(int roomId, int offset, int count) {
        // roomId is sent under the expired key, alongside offset and count.
        Call call = urls.permitCheckUrl()
                .addParam("expired", roomId)
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .enqueue(new HttpCallback<ResultData<PermitCheckBean>>() {
                    @Override
                    public void onSuccess(ResultData<PermitCheckBean> data, String resultCode, int code) {
                        handlePermitCheckResponse((ResultData<PermitCheckBean>) data,
                                resultCode, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handlePermitCheckResponse(
                            ResultData<PermitCheckBean> data, String resultCode, final int code) {
                        view.onRetry();
                        // Success needs only code 0 and non-null data; the offset argument is
                        // captured by the callback and passed back with the result.
                        if (data.getCode() == 0 && data.getData() != null) {
                            view.showPermitCheck(data.getData(), offset);
                        } else {
                            onFail(data.getCode(), data.getMessage());
                            ToastUtil.showToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        view.onRetry();
                        // Failures here go to onRequestFailed, keyed by the userPassCheckList URL and
                        // carrying the error code, instead of onMessage.
                        view.onRequestFailed(ApiUrls.userPassCheckList, errorCode, errorMsg);
                    }
                });
        view.onResponse(call);
    }
}
