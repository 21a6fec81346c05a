/*
 * Adds a matching status request to EventPresenter: it asks EventsModel for the current
 * MatchingStatusBean and passes the data or the failure to a MatchingStatusView.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.MatchingStatusBean;
import tv.telnevia.vs.enroll.data.EventsModel;

public class MatchingPresenter extends EventPresenter<EventViews.MatchingStatusView> implements EventViews.MatchingView {
    public MatchingPresenter(EventViews.MatchingStatusView view, EventsModel model) {
        super(view, model);
    }

    @Override
    public void loadMatchingStatus() {
        if (model != null) {
            // The request takes no match id; a null model after detach skips it, and a null view
            // drops the reply.
            model.getMatchingStatus(new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleMatchingStatus((ResultData<MatchingStatusBean>) result);
                }

                private void handleMatchingStatus(ResultData<MatchingStatusBean> resultData) {
                    if (view != null) {
                        // Data is forwarded even if it is null.
                        view.showMatchingStatus(resultData.getData());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        view.showMatchingError(code, msg);
                    }
                }
            });
        }
    }
}
