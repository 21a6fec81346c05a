/*
 * Sends face verification and real-name requests for a RealNameAuthView and turns each reply into
 * one view callback. Every request method builds a request from FaceModelImpl, adds its
 * parameters, sends it with post (or get for submitIdNumber) and then passes the returned Call to
 * view.onResponse. Each callback calls view.onFinish from onStart and view.onRetry before any
 * outcome, then treats a response code of 0, with non-null data where data is expected, as
 * success; other codes go to onFail with -2 or to a dedicated view method. The four public wrapper
 * methods only forward their arguments to the interface methods.
 */
package tv.telnevia.vs.profile.network.presenter;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.bind.CheckIdcardBean;
import tv.telnevia.vs.api.model.bind.RealNameAuthInitBean;
import tv.telnevia.vs.api.model.bind.RealNameAuthResultBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.profile.FaceTokenBean;
import tv.telnevia.vs.profile.authenticate.AuthenticateExitedActivity;
import tv.telnevia.vs.profile.network.contract.RealNameAuthContract.RealNameAuthPresenter;
import tv.telnevia.vs.profile.network.contract.RealNameAuthContract.RealNameAuthView;
import tv.telnevia.vs.profile.network.model.FaceModelImpl;

public class FaceAuthPresenter implements RealNameAuthPresenter {

    private RealNameAuthView view;
    private FaceModelImpl model;

    /**
     * The view is kept for the presenter's life and every callback reaches it; each presenter
     * makes its own FaceModelImpl.
     */
    public FaceAuthPresenter(RealNameAuthView view) {
        this.view = view;
        model = new FaceModelImpl();
    }

    /** Asks for a face-verification token (type 0 first check, 1 again): onFaceToken. */
    public void requestFaceToken(int type) {
        setAuthType(type);
    }

    /**
     * Sends the same request as requestFaceToken.
     */
    public void getFaceToken(int again) {
        setAuthType(again);
    }

    /** Asks the server for the result of the face check certifyId: onAuthFinished when passed. */
    public void checkFaceResult(String certifyId, int type) {
        submitNameWithType(certifyId, type);
    }

    /** The same for a match's face check. */
    public void checkFaceResult(String certifyId, int matchId, int again) {
        // matchId is sent as match_id through submitCardInfo's cardType parameter.
        submitCardInfo(certifyId, matchId, again);
    }

    /**
     * Posts again=type to the token endpoint; code 0 with non-null data reaches onFaceToken, while
     * code 0 with null data counts as a failure.
     */
    @Override
    public void setAuthType(int type) {
        Call call = model.token()
                .addParam("again", type)
                .build()
                .post(new HttpCallback<ResultData<FaceTokenBean>>() {
                    @Override
                    public void onSuccess(ResultData<FaceTokenBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    // onStart reports to view.onFinish, the call every request in this presenter
                    // makes when it starts.
                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<FaceTokenBean> data, String url, int type) {
                        // onRetry runs before the outcome on every branch, success included.
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null) {
                            view.onFaceToken(data.getData());
                        } else {
                            // onFail calls view.onRetry again, so on this path it runs twice, and
                            // onMessage gets the server message tagged token; onFail does not use
                            // the -2.
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        view.onMessage("token", error);
                    }
                });
        // post returns the Call, which is handed to the view so it holds the running request.
        view.onResponse(call);
    }

    /**
     * Unlike the token request, a code of 0 is enough here; the response body is not read.
     */
    @Override
    public void submitNameWithType(String face_id, int type) {
        Call call = model.check()
                .addParam("certify_id", face_id)
                .addParam("again", type)
                .build()
                .post(new HttpCallback<ResultData>() {

                    @Override
                    public void onSuccess(ResultData data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData data, String url, int type) {
                        view.onRetry();
                        if (data.getCode() == 0) {
                            view.onAuthFinished();
                        } else {
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        view.onMessage("check", error);
                    }
                });
        view.onResponse(call);
    }


    @Override
    public void submitCardInfo(String face_id, int cardType, int type) {
        Call call = model.check()
                .addParam("certify_id", face_id)
                .addParam("match_id", cardType)
                .addParam("again", type)
                .build()
                .post(new HttpCallback<ResultData>() {

                    @Override
                    public void onSuccess(ResultData data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData data, String url, int type) {
                        view.onRetry();
                        if (data.getCode() == 0) {
                            view.onAuthFinished();
                        } else {
                            onFail(-2, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        view.onMessage("check", error);
                    }
                });
        view.onResponse(call);
    }

    /**
     * Checks a name and ID number; success needs code 0 and non-null data and is passed to
     * onCheckIdCard.
     */
    @Override
    public void submitNameAndId(String name, String code) {
        Call call = model.checkIdCard()
                .addParam("name", name)
                .addParam("idcard", code)
                .build()
                .post(new HttpCallback<ResultData<CheckIdcardBean>>() {

                    @Override
                    public void onSuccess(ResultData<CheckIdcardBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<CheckIdcardBean> data, String url, int type) {
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null) {
                            view.onCheckIdCard(data.getData());
                        } else {
                            // Codes 20023 and 20064 open AuthenticateExitedActivity instead of the
                            // toast, and only when BaseCompatActivity.isDestroy reports the
                            // current activity is not destroyed; any other failing code shows the
                            // incorrect ID toast.
                            if (data.getCode() == 20023 || data.getCode() == 20064) {
                                AppCompatActivity activity = App.getCurrentActivity();
                                if (!BaseCompatActivity.isDestroy(activity)) {
                                    AuthenticateExitedActivity.start(activity);
                                }
                            } else {
                                ToastUtil.showToast(App.getAppContext().getResources().getString(R.string.incorrect_idcard_number));
                            }
                            // Runs after either branch and, unlike the other handlers, passes the
                            // server's own code; onFail still ignores it and shows the message
                            // tagged checkIdCard.
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        view.onMessage("checkIdCard", error);
                    }
                });
        view.onResponse(call);
    }


    /**
     * Maps its arguments onto request keys: name to idname, card_type to type, id_no to idcard,
     * from to bizcode, phone_zone to phonecode and phone_number to phonenum.
     */
    @Override
    public void submitAuthForm(String name, int card_type, String id_no, String from,
                               String return_url, String phone_zone, String phone_number, String captcha) {
        Call call = model.realNameAuthInit()
                .addParam("idname", name)
                .addParam("type", card_type)
                .addParam("idcard", id_no)
                .addParam("bizcode", from)
                .addParam("return_url", return_url)
                .addParam("phonecode", phone_zone)
                .addParam("phonenum", phone_number)
                .addParam("phone_captcha", captcha)
                .build()
                .post(new HttpCallback<ResultData<RealNameAuthInitBean>>() {

                    @Override
                    public void onSuccess(ResultData<RealNameAuthInitBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<RealNameAuthInitBean> data, String url, int type) {
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null) {
                            view.onAuthInit(data.getData());
                        } else {
                            // A failing code goes to onAuthResult with the code and message, never
                            // to onFail, so this handler never leads to onRequestFailed.
                            view.onAuthResult(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        // The endpoint constant lets the view tell which request failed, because
                        // submitIdNumber reports through the same onRequestFailed.
                        view.onRequestFailed(ApiUrls.faceInitAuth, errorType, error);
                    }
                });
        view.onResponse(call);
    }


    /**
     * Unlike the others this request is sent with get, and id_no goes out as certify_id.
     */
    @Override
    public void submitIdNumber(String id_no) {
        Call call = model.realNameAuthResult()
                .addParam("certify_id", id_no)
                .build()
                .get(new HttpCallback<ResultData<RealNameAuthResultBean>>() {

                    @Override
                    public void onSuccess(ResultData<RealNameAuthResultBean> data, String url, int type) {
                        handleResult(data, url, type);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<RealNameAuthResultBean> data, String url, int type) {
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null) {
                            view.onAuthResultBean(data.getData());
                        } else {
                            // A failing code gives onAuthError with just the message; the code
                            // itself is dropped.
                            view.onAuthError(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorType, String error) {
                        view.onRetry();
                        view.onRequestFailed(ApiUrls.faceAuthResult, errorType, error);
                    }
                });
        view.onResponse(call);
    }
}
