/*
 * Drives the account settings screen by sending one HTTP request per presenter action and
 * reporting the outcome to the view. Each action builds a request with HttpClient.RequestBuilder,
 * adds its parameters and sends it with get, post or request; all but logout then hand the
 * returned Call to the view's addCall. Callbacks that define onStart call the view's onFinish
 * there, and every result handler except logout's calls onRetry before it dispatches. A result
 * code of 0 means success; most handlers route any other code into their own onFail. Phone changes
 * also rewrite the user stored in UserSession.
 */
package tv.telnevia.vs.setting.account;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.bind.UserBindListBean;
import tv.telnevia.vs.api.model.my.GetUserReceiveBean;
import tv.telnevia.vs.api.model.my.MsgConfigBean;
import tv.telnevia.vs.common.ValueHolder;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;

/**
 * The unchecked suppression covers the raw (ResultData) casts each typed onSuccess makes before
 * calling its handleResult.
 */
@SuppressWarnings("unchecked")
public class AccountPresenterImpl extends ValueHolder<AccountContract.AccountView> implements AccountContract.AccountPresenter {

    /**
     * The view passed here is the object every callback below reaches as value.
     */
    public AccountPresenterImpl(AccountContract.AccountView view) {
        super(view);
    }

    @Override
    public void logout() {
        // Sent with request rather than get or post, and its result is never passed to addCall, so
        // the view does not get this call. setParseData(false) appears only here.
        new HttpClient
                .RequestBuilder()
                .setUrl(ApiUrls.logout)
                .setParseData(false)
                .build()
                .request(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        // Code 0 ends the account session on the view through onAccountCancelled.
                        // Any other code goes to onError with the server's message, just as a
                        // transport failure does with its status.
                        if (value != null) {
                            if (resultData.getCode() == 0) {
                                value.onAccountCancelled();
                            } else {
                                value.onError(resultData.getCode(), resultData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (value != null) {
                            value.onError(statusCode, msg);
                        }
                    }
                });
    }

    @Override
    public void loadReceiveStatus() {
        // The Call returned by get is kept so it can be handed to addCall once get has returned.
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.getUserReceive)
                .build()
                .get(new HttpCallback<ResultData<GetUserReceiveBean>>() {
                    @Override
                    public void onSuccess(ResultData<GetUserReceiveBean> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<GetUserReceiveBean> resultData, String message, int statusCode) {
                        if (value != null) {
                            value.onRetry();
                            // Only code 0 with non-null data shows anything. A non-zero code, a
                            // code 0 without data, or a transport failure each end with onRetry
                            // alone, and no toast appears.
                            if (resultData.getCode() == 0) {
                                if (resultData.getData() != null) {
                                    value.showReceiveStatus(resultData.getData().getStatus());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        // Registers the call with the view only after the request has been built and sent through
        // get.
        value.addCall(call);
    }

    @Override
    public void updateStatus(int status) {
        // status is captured by the callback and echoed to onStatusUpdated whether the update
        // succeeds or not, so the view learns which value the result refers to.
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.userReceiveMsg)
                .addParam("status", status)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        if (value != null) {
                            value.onRetry();
                            if (resultData.getCode() == 0) {
                                value.onStatusUpdated(true, status);
                            } else {
                                // A rejected code does not go through onFail here, so no toast is
                                // shown; the view gets only the false flag.
                                value.onStatusUpdated(false, status);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (value != null) {
                            value.onRetry();
                            // A transport failure reports the same way as a rejected code. For
                            // example, updateStatus(1) failing to connect yields
                            // onStatusUpdated(false, 1).
                            value.onStatusUpdated(false, status);
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void setPassword(String password) {
        // The password is sent as the pass parameter. Success shows the set_succeed text and calls
        // onPasswordChanged.
        Call call = new HttpClient
                .RequestBuilder()
                .setUrl(ApiUrls.setPass)
                .addParam("pass", password)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            ToastUtil.showToast(App.getAppContext().getString(R.string.set_succeed));
                            value.onPasswordChanged();
                        } else {
                            // A non-zero code reuses onFail, so the server's message is toasted
                            // exactly as a transport error message would be.
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void changePassword(String password_new, String password_old) {
        // Shares its success path, onPasswordChanged, with setPassword and resetPassword. It
        // differs in endpoint, in sending both newpass and oldpass, and in showing the
        // change_succeed text.
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.changePass)
                .addParam("newpass", password_new)
                .addParam("oldpass", password_old)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            ToastUtil.showToast(App.getAppContext().getString(R.string.change_succeed));
                            value.onPasswordChanged();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void resetPassword(String password, String phoneCode) {
        // phoneCode is sent as phone_captcha in place of the oldpass that changePassword sends.
        // Success and failure handling match changePassword.
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.changePassByCaptcha)
                .addParam("newpass", password)
                .addParam("phone_captcha", phoneCode)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            ToastUtil.showToast(App.getAppContext().getString(R.string.change_succeed));
                            value.onPasswordChanged();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void verifyPhoneCode(String phonenum, String phonecode, String phoneVerificationCode) {
        // Sends the number, its phonecode and the captcha together. Success only calls
        // onPhoneCodeVerified and changes no stored user data.
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.checkCaptcha)
                .addParam("phonenum", phonenum)
                .addParam("phonecode", phonecode)
                .addParam("phone_captcha", phoneVerificationCode)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            value.onPhoneCodeVerified();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    /**
     * Unlike the other requests, failure is not toasted here. It goes to the view's onRequestFailed,
     * tagged "checkPhone".
     */
    @Override
    public void checkPhone(String phonenum, String phonecode) {
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.checkPhone)
                .addParam("phonenum", phonenum)
                .addParam("phonecode", phonecode)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            // Success only signals the view; unlike changePhone, nothing is saved
                            // and no event is posted.
                            value.onPhoneChecked();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    // Both transport failures and non-zero codes arrive here. So onRequestFailed
                    // receives either the transport status or the server's result code.
                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (value != null) {
                            value.onRetry();
                            value.onRequestFailed("checkPhone", statusCode, msg);
                        }
                    }

                });
        value.addCall(call);
    }

    @Override
    public void changePhone(final String phonenum, final String phonecode, String phoneCheckCode) {
        // phonenum and phonecode are final so the callback can write them into the stored user
        // after the server accepts the change. phoneCheckCode is only sent as phone_captcha.
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.changePhone)
                .addParam("phonenum", phonenum)
                .addParam("phonecode", phonecode)
                .addParam("phone_captcha", phoneCheckCode)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<Object> resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            // The stored user is updated and saved only when one exists. The event
                            // below is posted and the view notified even when getUser returns
                            // null.
                            MKUser user = UserSession.getUser();
                            if (user != null) {
                                user.setPhonenum(phonenum);
                                user.setPhonecode(phonecode);
                                UserSession.saveUser(user);
                            }
                            // Listeners outside this screen learn of the new number through
                            // EventBus. bindPhone posts no such event.
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_SET_PHONE_SUCCEED));
                            value.onPhoneChanged();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }

                });
        value.addCall(call);
    }

    /**
     * Binds a number to an account that has none (after a QQ/WeChat log-in). On success the stored
     * user takes the number and the view gets onPhoneChanged.
     */
    @Override
    public void bindPhone(final String phonenum, final String phonecode, String phoneCaptcha) {
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.bindPhone)
                .addParam("phonenum", phonenum)
                .addParam("phonecode", phonecode)
                .addParam("phone_captcha", phoneCaptcha)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<Object> resultData, String message, int statusCode) {
                        // The result is handled inline rather than through a handleResult method.
                        // The steps match changePhone's success path except for the EventBus post.
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            MKUser user = UserSession.getUser();
                            if (user != null) {
                                user.setPhonenum(phonenum);
                                user.setPhonecode(phonecode);
                                UserSession.saveUser(user);
                            }
                            value.onPhoneChanged();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void loadBindList() {
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.bindList)
                .build()
                .get(new HttpCallback<ResultData<UserBindListBean>>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData<UserBindListBean> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<UserBindListBean> resultData, String message, int statusCode) {
                        value.onRetry();
                        // All three checks must pass for the list to show. For example, code 0
                        // with a null list goes to onFail(0, message), which toasts the server's
                        // message and calls onRetry.
                        if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().getList() != null) {
                            value.showBindList(resultData.getData().getList());
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void unbindQq() {
        /*QQ接口*/
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.unbindQq)
                .build()
                .post(new HttpCallback<ResultData>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData result, String message, int statusCode) {
                        // The callback uses the raw ResultData type, so no cast is needed before
                        // handleResult.
                        handleResult(result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            // Success is reported through onPhoneUnbound, while unbindWechat
                            // reports through onUnsubscribed. A view backing both needs to
                            // override both.
                            value.onPhoneUnbound();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void unbindWechat() {
        /*WECHAT接口*/
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.unbindWechat)
                .build()
                .post(new HttpCallback<ResultData>() {
                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @Override
                    public void onSuccess(ResultData result, String message, int statusCode) {
                        handleResult(result, message, statusCode);
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            // Failure handling matches unbindQq: a non-zero code goes through
                            // onFail, which toasts the message and calls onRetry.
                            value.onUnsubscribed();
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtil.showToast(msg);
                        if (value != null) {
                            value.onRetry();
                        }
                    }
                });
        value.addCall(call);
    }

    @Override
    public void loadMsgConfig() {
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.userMsgConfig)
                .build()
                .get(new HttpCallback<ResultData<MsgConfigBean>>() {
                    @SuppressWarnings("all")
                    @Override
                    public void onSuccess(ResultData<MsgConfigBean> result, String message, int statusCode) {
                        handleResult((ResultData) result, message, statusCode);
                    }

                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    @SuppressWarnings("all")
                    public void handleResult(ResultData<MsgConfigBean> resultData, String message, int statusCode) {
                        value.onRetry();
                        // A non-zero code or missing data toasts the server's message here, before
                        // onFail. onFail itself only calls onRetry, so a transport failure shows
                        // no toast at all.
                        if (resultData.getCode() == 0 && resultData.getData() != null) {
                            value.showMsgConfig(resultData.getData());
                        } else {
                            ToastUtil.showToast(resultData.getMessage());
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // Unlike most requests in this class, failure leaves the view with onRetry
                        // alone and no message.
                        value.onRetry();
                    }
                });
        value.addCall(call);
    }

    @Override
    public void setDoNotDisturb(boolean _doNotDisturb, String start, String end) {
        // Parameters are added before setUrl, unlike the other builders. start and end are added
        // as given, even when the caller passes null.
        Call call = new HttpClient.RequestBuilder()
                .addParam("do_not_disturb", _doNotDisturb)
                .addParam("silence_start_time", start)
                .addParam("silence_end_time", end)
                .setUrl(ApiUrls.doNotDisturb)
                .build()
                .post(new HttpCallback<ResultData>() {
                    @SuppressWarnings("all")
                    @Override
                    public void onSuccess(ResultData result, String message, int statusCode) {
                        handleResult(result, message, statusCode);
                    }

                    @Override
                    public void onStart() {
                        value.onFinish();
                    }

                    public void handleResult(ResultData resultData, String message, int statusCode) {
                        value.onRetry();
                        if (resultData.getCode() == 0) {
                            // onDndUpdated receives the flag captured from the call, not a value
                            // read from the response.
                            value.onDndUpdated(_doNotDisturb);
                        } else {
                            // The toast comes from here, not from onFail. For example, a rejected
                            // update shows the server's message once and then calls onRetry.
                            ToastUtil.showToast(resultData.getMessage());
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        value.onRetry();
                    }
                });
        // As with the other requests, the Call reaches the view only after post has returned it.
        value.addCall(call);

    }
}
