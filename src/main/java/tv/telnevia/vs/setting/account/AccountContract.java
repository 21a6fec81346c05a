/*
 * Declares the contract between the account settings presenter and its view. The presenter
 * interface lists one method per account action, and the view interface lists the callbacks those
 * actions report to.
 */
package tv.telnevia.vs.setting.account;

import java.util.ArrayList;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.api.model.bind.UserBindListBean;
import tv.telnevia.vs.api.model.my.MsgConfigBean;
import tv.telnevia.vs.common.NetworkListener;

public interface AccountContract {

    /**
     * Every method is void: each starts one request, and its outcome reaches the screen only
     * through AccountView callbacks.
     */
    interface AccountPresenter {

        void logout();

        void loadReceiveStatus();

        void updateStatus(int status);

        void setPassword(String password);

        void changePassword(String password_new, String password_old);

        void resetPassword(String password, String phoneCode);

        void verifyPhoneCode(String phonenum, String phonecode, String phoneVerificationCode);

        void checkPhone(String phonenum, String phonecode);

        void changePhone(String phonenum, String phonecode, String phoneCheckCode);

        void loadBindList();

        void unbindQq();

        void unbindWechat();

        void bindPhone(String phonenum, String phonecode, String phoneCaptcha);

        void loadMsgConfig();

        /**
         * start and end may be null. The implementation sends them as silence_start_time and
         * silence_end_time next to the flag.
         */
        void setDoNotDisturb(boolean doNotDisturb, @Nullable String start, @Nullable String end);
    }

    /**
     * Each callback has an empty default body, so a view overrides only the ones it uses. It also
     * inherits NetworkListener, whose onFinish, onRetry and onRequestFailed the presenter calls
     * around requests.
     */
    interface AccountView extends NetworkListener {

        /** Hands a started request to the view, which cancels it when the screen goes. */
        default void addCall(Call call) {
            // The default passes the call on to the inherited onResponse. Overriding this changes
            // where every presenter request except logout is registered.
            onResponse(call);
        }

        default void showReceiveStatus(int status) {
        }

        /**
         * isSuccess is false both for a non-zero result code and for a transport failure. status
         * is the value that was requested, not one read from the response.
         */
        default void onStatusUpdated(boolean isSuccess, int status) {
        }

        /**
         * Only logout reports here, with either the server's result code or the transport status.
         */
        default void onError(int code, String msg) {
        }

        default void onAccountCancelled() {
        }

        default void showBindList(ArrayList<UserBindListBean.ListBean> data) {
        }

        default void onPhoneUnbound() {
        }

        default void onUnsubscribed() {
        }

        default void onPasswordChanged() {
        }

        default void onPhoneCodeVerified() {
        }

        default void onPhoneChecked() {
        }

        default void onPhoneChanged() {
        }

        default void showMsgConfig(MsgConfigBean data) {
        }

        default void onDndUpdated(boolean silent) {
        }

    }
}
