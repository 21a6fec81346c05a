/*
 * Callbacks a socket client uses to report pushed text, closing, network errors and opening.
 */
package tv.telnevia.vs.game.data;

public interface IWebSocketPushListener {
    void onPushMessage(String text);
    void onClosed(String reason, int code);
    void onNetWorkError(int code);
    void onSocketOpened();
}
