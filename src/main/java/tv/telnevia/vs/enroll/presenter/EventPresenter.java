/*
 * Base presenter for EventView screens that asks EventsModel for enrollment binding info, a
 * match's GameEvent, or a quit, and routes each reply to the view. Each request is guarded by a
 * model null check and each callback by a view null check, so after detach no new request starts
 * and late replies are dropped. Subclasses reuse the protected view and model fields for their own
 * requests.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.profile.network.entity.BindBean;

public class EventPresenter<T extends EventViews.EventView> implements EventViews.PresenterView {
    protected T view;
    protected EventsModel model;

    public EventPresenter(T view, EventsModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * The subclasses that use the model check both fields the same way, so detach also silences
     * their requests.
     */
    public void detach() {
        view = null;
        model = null;
    }

    @Override
    public void loadEnrollInfo(int matchId, int matchType) {
        if (model != null) {
            model.getEnrollInfo(matchId, matchType, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The model must pass a ResultData; the cast checks only that, not the
                    // BindBean inside.
                    handleEnrollInfo((ResultData<BindBean>) result);
                }

                private void handleEnrollInfo(ResultData<BindBean> resultData) {
                    if (view != null) {
                        view.showBinding(resultData.getData());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        // Enrollment failures go to showLoadError rather than showError.
                        view.showLoadError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void loadData(int matchId) {
        if (model != null) {
            model.getGameEventByMatchId(matchId, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleGameEvent((ResultData<GameEvent>) result);
                }

                private void handleGameEvent(ResultData<GameEvent> resultData) {
                    if (view != null) {
                        view.showGameEvent(resultData.getData());
                    }
                }

                // A failed loadData leaves the view unchanged; no error method is called.
                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void quitEvent(int matchId) {
        if (model != null) {
            model.quitGameEvent(matchId, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleQuitResult((ResultData<Object>) result);
                }

                private void handleQuitResult(ResultData<Object> resultData) {
                    // Data must be non-null for onQuitSuccess; a success reply with null data
                    // reaches neither the success method nor the error method.
                    if (view != null && resultData.getData() != null) {
                        view.onQuitSuccess();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        view.showQuitError(code, msg);
                    }
                }
            });
        }
    }
}
