/*
 * Groups the contracts used with CommonEventPresenter: BindingView receives results and errors,
 * CommonEventView lists the requests a presenter accepts, and ReadyView carries ready and cancel
 * calls for one match.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.profile.network.entity.BindBean;

public interface EventCallbacks {
    interface BindingView<T> {
        void showBinding(BindBean binding);
        void showGameEvent(T event);
        void showQuitError(int code, String msg);
        void showLoadError(int code, String msg);
        void onQuitSuccess();
        void showError(int stateCode, String errorMsg);
    }

    interface ReadyView {
        void onReady(int matchId);

        void onCancel(int matchId);
    }

    interface CommonEventView<T extends BindingView> {
        void loadBinding(int matchId, int matchType);
        void loadEvent(int eventType, int matchId);
        void quitEvent(int eventType, int matchId);
    }
}
