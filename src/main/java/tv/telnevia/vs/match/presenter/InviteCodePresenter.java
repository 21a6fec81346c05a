/*
 * Loads the matches a user hosts and the invite-code counts of one match, and hands out that
 * match's codes, reporting every outcome to one InviteCodeCallback. Each method builds a request
 * with its parameters and sends it. In the callback, a result with code 0 and non-null data goes
 * to the matching on* method, and anything else goes to onRequestError tagged "list", "codeData"
 * or "getCode". The count and hand-out requests bracket themselves with showLoading and
 * hideLoading; the list load does not. Each returned Call that is not null goes to the view's
 * addCall.
 */
package tv.telnevia.vs.match.presenter;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.match.MatchGetCodeBean;
import tv.telnevia.vs.api.model.match.MatchGetCodeDataBean;
import tv.telnevia.vs.api.model.match.MatchHomeBean;

/**
 * Loads the matches a user hosts and their invite codes.
 */
public class InviteCodePresenter {
    /**
     * Receives every result; the methods call it without a null check, so the constructor must be
     * given a non-null callback.
     */
    private final InviteCodeView.InviteCodeCallback view;

    public InviteCodePresenter(InviteCodeView.InviteCodeCallback view) {
        this.view = view;
    }

    /** One page of the hosted matches; matchStatus 0 is all of them. */
    public void loadMatchList(int offset, int num, int matchStatus) {
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.tpMatchList)
                .addParam("offset", offset)
                .addParam("num", num)
                .addParam("match_status", matchStatus)
                .build()
                .get(new HttpCallback<ResultData<MatchHomeBean>>() {
                    @Override
                    public void onSuccess(ResultData<MatchHomeBean> result, String msg, int code) {
                        // An empty list still counts as success; only a missing data object or a
                        // missing list falls to the error path.
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getList() != null) {
                            view.onMatchListLoaded(result.getData().getList());
                        } else {
                            // Routes a server refusal through the same onFail as a transport
                            // failure, so both reach the screen tagged "list" with the server's
                            // message.
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRequestError("list", msg);
                    }
                });
        addCall(call);
    }

    /** The invite-code counts of a match. */
    public void loadInviteCode(int matchId) {
        view.showLoading();
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.getMatchCodeData)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<MatchGetCodeDataBean>>() {
                    @Override
                    public void onSuccess(ResultData<MatchGetCodeDataBean> result, String msg, int code) {
                        // hideLoading comes first on both paths of both callbacks, so the
                        // indicator started above is cleared whatever the outcome.
                        view.hideLoading();
                        if (result.getCode() == 0 && result.getData() != null) {
                            // matchId is the method's argument captured by the callback, so the
                            // screen learns which match the counts belong to even when several
                            // loads overlap.
                            view.onInviteCodeLoaded(result.getData(), matchId);
                        } else {
                            view.onRequestError("codeData", result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.hideLoading();
                        view.onRequestError("codeData", msg);
                    }
                });
        addCall(call);
    }

    /** Hands out invite codes of a match: type 1 one code, type 2 all that are left. */
    public void getInviteCode(int matchId, int type) {
        view.showLoading();
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.getMatchCode)
                .addParam("match_id", matchId)
                .addParam("type", type)
                .build()
                .post(new HttpCallback<ResultData<MatchGetCodeBean>>() {
                    @Override
                    public void onSuccess(ResultData<MatchGetCodeBean> result, String msg, int code) {
                        view.hideLoading();
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetCodeSuccess(result.getData());
                        } else {
                            view.onRequestError("getCode", result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.hideLoading();
                        view.onRequestError("getCode", msg);
                    }
                });
        addCall(call);
    }

    /**
     * The request builder's result is checked for null before the view keeps it.
     */
    private void addCall(Call call) {
        if (call != null) {
            view.addCall(call);
        }
    }
}
