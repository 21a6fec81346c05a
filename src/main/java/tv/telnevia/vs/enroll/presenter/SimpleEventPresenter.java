/*
 * Loads a match's GameEvent and quits a match through EventsModel for screens that implement only
 * DefaultEventView. It keeps its own private view and model instead of extending EventPresenter.
 * detach clears both, so later calls do nothing and late replies are dropped.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.EventsModel;

public class SimpleEventPresenter implements EventViews.RoomView {
    private EventViews.DefaultEventView view;
    private EventsModel model;

    public SimpleEventPresenter(EventViews.DefaultEventView view, EventsModel model) {
        this.view = view;
        this.model = model;
    }

    public void detach() {
        view = null;
        model = null;
    }

    @Override
    public void loadGameEvent(int matchId) {
        if (model != null) {
            // The model must deliver a ResultData, or the cast in onSuccess throws
            // ClassCastException.
            model.getGameEventByMatchId(matchId, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleGameEvent((ResultData<GameEvent>) result);
                }

                private void handleGameEvent(ResultData<GameEvent> resultData) {
                    if (view != null) {
                        // Results go to onGameEvent, whose default does nothing unless the view
                        // overrides it.
                        view.onGameEvent(resultData.getData());
                    }
                }

                // Load failures are not passed on, so DefaultEventView.onError is never called
                // from this class.
                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void quitGameEvent(int matchId) {
        if (model != null) {
            model.quitGameEvent(matchId, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleQuitResult((ResultData<Object>) result);
                }

                private void handleQuitResult(ResultData<Object> resultData) {
                    // Null data on a successful reply calls neither onQuitSuccess nor onQuitError.
                    if (view != null && resultData.getData() != null) {
                        view.onQuitSuccess();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        view.onQuitError(code, msg);
                    }
                }
            });
        }
    }
}
