/*
 * Adds a teammate list request to EventPresenter: it asks EventsModel for the players of a match
 * and event type and passes the list to a TeammatesView.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.enroll.data.EventsModel;

public class TeammatesPresenter extends EventPresenter<EventViews.TeammatesView> implements EventViews.TeammateView {
    public TeammatesPresenter(EventViews.TeammatesView view, EventsModel model) {
        super(view, model);
    }

    @Override
    public void loadTeammates(int matchId, int eventType) {
        if (model != null) {
            model.getTeammates(matchId, eventType, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleTeammates((ResultData<ListData<FoursomeUserInfo>>) result);
                }

                private void handleTeammates(ResultData<ListData<FoursomeUserInfo>> resultData) {
                    // Null data or a failed request leaves the view unchanged, and
                    // showTeammatesError is not called.
                    if (view != null && resultData.getData() != null) {
                        view.showTeammates(resultData.getData());
                    }
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }
}
