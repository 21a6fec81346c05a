/*
 * Adds loadGameEvent to EventPresenter, fetching a match's GameEvent through the shared model and
 * showing it, or its error, on a GameEventView. It reuses the inherited view and model fields, so
 * the inherited detach also stops this request path.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.EventsModel;

public class EventDetailPresenter extends EventPresenter<EventViews.GameEventView> implements EventViews.EventDetailView {
    public EventDetailPresenter(EventViews.GameEventView view, EventsModel model) {
        super(view, model);
    }

    @Override
    public void loadGameEvent(int matchId) {
        if (model != null) {
            model.getGameEventByMatchId(matchId, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleGameEvent((ResultData<GameEvent>) result);
                }

                private void handleGameEvent(ResultData<GameEvent> resultData) {
                    if (view != null) {
                        // getData() is forwarded even when it is null.
                        view.showGameEvent(resultData.getData());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        // Unlike the inherited loadData, failures here reach the view through
                        // showError.
                        view.showError(code, msg);
                    }
                }
            });
        }
    }
}
