/*
 * Runs each match, bill and account request for one view. Every load method takes a builder from
 * the shared request factory, adds its parameters, then builds and enqueues the request in one
 * chain. It passes the returned Call to view.onResponse. Each anonymous HttpCallback routes a
 * successful parse through handleResult. That method treats a non-zero code or missing data as
 * failure and forwards it to onFail. onFail reports the message to the view under a per-request
 * tag.
 */
package tv.telnevia.vs.match.data;

import okhttp3.Call;

import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.match.AccountBean;
import tv.telnevia.vs.api.model.match.BalanceListBean;
import tv.telnevia.vs.api.model.match.MatchGetCodeBean;
import tv.telnevia.vs.api.model.match.MatchGetCodeDataBean;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.api.model.match.MatchNumBean;
import tv.telnevia.vs.common.view.ToastUtil;

/**
 * @Description: 赛事界面接口的回调调用情况
 */

public class MatchPresenterImpl implements MatchContract.MatchPresenter {
    /**
     * The single receiver for every result, error and lifecycle callback from all requests this
     * presenter starts.
     */
    private MatchContract.MatchView view;
    /**
     * One factory means one shared RequestBuilder. Each method must finish build() in its own
     * chain before another load call resets that builder's URL and parameters.
     */
    private MatchRequestFactory requests;

    public MatchPresenterImpl(MatchContract.MatchView view) {
        this.view = view;
        requests = new MatchRequestFactory();
    }
    @Override
    public void loadMatchList(int offset, int num, int matchStatus) {
        // Parameters are added to the builder returned by the factory, which has already been
        // cleared, so nothing from a previous request leaks into this one.
        Call call = requests.matchListRequest()
                .addParam("offset", offset)
                .addParam("num", num)
                .addParam("match_status", matchStatus)
                .build().enqueue(new HttpCallback<ResultData<MatchHomeBean>>() {
                    @Override
                    public void onSuccess(ResultData<MatchHomeBean> data, String raw, int call) {
                        // The callback hands over data already parsed; its generic part
                        // is unchecked, so a different payload type only fails once getData()
                        // is used.
                        handleResult(data, raw, call);
                    }

                    public void handleResult(ResultData<MatchHomeBean> result, String raw, int call) {
                        // A zero code is not enough: a missing data object or a null list is also
                        // routed to onFail with the server's code and message.
                        if(result.getCode() != 0 || result.getData() == null || result.getData().getList() == null){
                            onFail(result.getCode(), result.getMessage());
                        } else {
                            // 往赛事列表视图回调数据
                            view.showMatchList(result.getData().getList());
                        }
                    }

                    @Override
                    public void onFail(int type, String message) {
                        // The "list" tag lets the view tell which request failed. Unlike most
                        // methods here, this one has no onStart override and never calls onRetry.
                        MatchPresenterImpl.this.view.onMessage("list", message);
                    }
                });
        // The view receives the Call as soon as the request is queued, before any callback result
        // is handled.
        view.onResponse(call);
    }

    @Override
    public void loadMatchCode(int matchId, int type) {
        Call call = requests.matchCodeRequest()
                .addParam("match_id", matchId)
                .addParam("type", type)
                .build()
                .enqueue(new HttpCallback<ResultData<MatchGetCodeBean>>() {
                    @Override
                    public void onStart() {
                        view.onFinish();
                    }
                    @Override
                    public void onSuccess(ResultData<MatchGetCodeBean> data, String raw, int call) {
                        handleResult(data, raw, call);
                    }

                    public void handleResult(ResultData<MatchGetCodeBean> result, String raw, int call) {
                        // onRetry runs before both branches. onFail also calls it, so failures
                        // reported by HttpCallback itself reach it too; a server rejection
                        // therefore calls it twice.
                        view.onRetry();
                        if(result.getCode() != 0 || result.getData() == null){
                            // -2 replaces the server's code to mark a server-side rejection; this
                            // method's onFail ignores the type anyway.
                            onFail(-2, result.getMessage());
                        } else {
                            // 获取到约战码数据, 显示到页面上
                            view.showMatchCode(result.getData());
                        }
                    }

                    @Override
                    public void onFail(int type, String message) {
                        view.onRetry();
                        view.onMessage("getCode", message);
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadCodeData(int matchId) {
        Call call = requests.matchCodeDataRequest()
                .addParam("match_id", matchId)
                .build()
                .enqueue(new HttpCallback<ResultData<MatchGetCodeDataBean>>() {
                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<MatchGetCodeDataBean> data, String raw, int call) {
                        handleResult(data, raw, call);
                    }

                    public void handleResult(ResultData<MatchGetCodeDataBean> result, String raw, int call) {
                        view.onRetry();
                        if(result.getCode() != 0 || result.getData() == null){
                            onFail(-2, result.getMessage());
                        } else {
                            // 调用接口拉取约战房数据成功回调
                            view.showMatchCodeData(result.getData(), matchId);
                        }
                    }

                    @Override
                    public void onFail(int type, String message) {
                        view.onRetry();
                        view.onMessage("getCodeData", message);
                        // 服务端返回失败时弹出提示
                        if (type == -2){
                            ToastUtil.showToast(message);
                        }
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadMatchDetail(int id) {
        Call call = requests.matchDetailRequest()
                .addParam("id", id)
                .build()
                .enqueue(new HttpCallback<ResultData<MatchHomeBean.ListBean>>() {
                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<MatchHomeBean.ListBean> data, String raw, int call) {
                        handleResult(data, raw, call);
                    }

                    public void handleResult(ResultData<MatchHomeBean.ListBean> result, String raw, int call) {
                        view.onRetry();
                        if(result.getCode() != 0 || result.getData() == null){
                            onFail(result.getCode(), result.getMessage());
                        } else {
                            view.showMatchDetail(result.getData());
                        }
                    }

                    @Override
                    public void onFail(int type, String message) {
                        view.onRetry();
                        view.onMessage("getMatchDetail", message);
                    }
                });
        view.onResponse(call);
    }



    @Override
    public void loadBillList(int num , int offset){
        // Note the argument order: num comes before offset, the reverse of loadMatchList.
        Call call = requests.billListRequest()
                .addParam("num", num)
                .addParam("offset", offset)
                .build()
                .enqueue(new HttpCallback<ResultData<BalanceListBean>>() {
                       @Override
                       public void onStart() {
                           view.onFinish();
                       }

                       @Override
                       public void onSuccess(ResultData<BalanceListBean> data, String raw, int call) {
                           handleResult(data, raw, call);
                       }

                       public void handleResult(ResultData<BalanceListBean> result, String raw, int call) {
                           view.onRetry();
                           // The list must be present, but the whole BalanceListBean is passed on,
                           // not just its list.
                           if (result.getCode() != 0 || result.getData() == null || result.getData().getList() == null) {
                               onFail(result.getCode(), result.getMessage());
                           } else {
                               view.showBillList(result.getData());
                           }
                       }

                       @Override
                       public void onFail(int type, String message) {
                           view.onRetry();
                           view.onMessage("getBillList", message);
                       }
                   }
                );
        view.onResponse(call);
    }

    @Override
    public void loadAccount() {
        // Sends no parameters. Like loadMatchList, it overrides no onStart and never calls
        // onRetry; it only shows or reports.
        Call account = requests.accountRequest()
                .build().enqueue(new HttpCallback<ResultData<AccountBean>>() {
            @Override
            public void onStart() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResultData<AccountBean> data, String raw, int call) {
                handleResult(data, raw, call);
            }

            public void handleResult(ResultData<AccountBean> result, String raw, int call) {
                if(result.getCode() != 0 || result.getData() == null){
                    onFail(result.getCode(), result.getMessage());
                } else {
                    view.showAccount(result.getData());
                }
            }

            @Override
            public void onFail(int type, String message) {
                view.onMessage("account", message);
            }
        });
        view.onResponse(account);
    }

    // 拉取约战数量信息
    @Override
    public void loadMatchNum(int matchStatus){
        // Sends match_status under the same key that loadMatchList uses.
        Call call = requests.matchNumRequest()
                .addParam("match_status", matchStatus)
                .build().enqueue(new HttpCallback<ResultData<MatchNumBean>>() {
                @Override
                public void onStart() {
                    view.onFinish();
                }
                @Override
                public void onSuccess(ResultData<MatchNumBean> data, String raw, int call) {
                    handleResult(data, raw, call);
                }

                public void handleResult(ResultData<MatchNumBean> result, String raw, int call) {
                    view.onRetry();
                    if(result.getCode() != 0 || result.getData() == null){
                        onFail(result.getCode(), result.getMessage());
                    } else {
                        view.showMatchNum(result.getData());
                    }
                }

                @Override
                public void onFail(int type, String message) {
                    view.onRetry();
                    view.onMessage("matchNum", message);
                }
        });
        view.onResponse(call);
    }
}
