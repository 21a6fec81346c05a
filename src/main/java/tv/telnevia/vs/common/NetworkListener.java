/*
 * Optional callbacks for network request outcomes; each has an empty default, so implementers
 * override only the events they handle.
 */
package tv.telnevia.vs.common;

public interface NetworkListener {

    default void onFinish() {
    }

    default void onResult(String tag, int resultCode, String data) {
    }

    default void onMessage(String code, String data) {
    }

    default void onRequestFailed(String tag, int resultCode, String data) {
    }

    default void onResponse(okhttp3.Call response) {
    }

    default void onRetry() {
    }

}
