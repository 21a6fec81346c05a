package tv.telnevia.vs.profile.network.contract;

import okhttp3.Call;

import tv.telnevia.vs.data.profile.FaceTokenBean;

/**
 * The view side of the face-verification screens. FaceAuthPresenter reports to a
 * RealNameAuthView; a FaceAuthView turns those reports into the face screens' own callbacks.
 */
public interface FaceContract {

    interface FaceAuthView extends RealNameAuthContract.RealNameAuthView {

        /** A verification token arrived: start the face check with it. */
        default void startVerify(FaceTokenBean token) {
        }

        default void onFaceTokenReceived(FaceTokenBean token) {
        }

        /** The server confirmed the face check. */
        default void onVerifyPass() {
        }

        default void onVerifyFinished() {
        }

        /** A request failed; code names the request ("token", "check"). */
        default void onVerifyError(String code, String msg) {
        }

        default void onFaceCheckResult(String requestName, String msg) {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void bindCall(Call call) {
        }

        @Override
        default void onFaceToken(FaceTokenBean bean) {
            startVerify(bean);
            onFaceTokenReceived(bean);
        }

        @Override
        default void onAuthFinished() {
            onVerifyPass();
            onVerifyFinished();
        }

        @Override
        default void onMessage(String code, String msg) {
            onVerifyError(code, msg);
            onFaceCheckResult(code, msg);
        }

        @Override
        default void onFinish() {
            showLoading();
        }

        @Override
        default void onRetry() {
            hideLoading();
        }

        @Override
        default void onResponse(Call call) {
            bindCall(call);
        }
    }
}
