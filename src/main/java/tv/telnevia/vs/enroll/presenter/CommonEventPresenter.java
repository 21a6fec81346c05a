/*
 * Loads binding info, a match's game event and quit results through CommonEventsModel, and passes
 * each reply to a BindingView. Each public method first checks that the model is still set and
 * then hands the model a callback. That callback casts the raw result to the ResultData type it
 * expects and passes getData() or the error to the view. detach clears both fields, so later calls
 * do nothing and replies still in flight are dropped by the view null checks.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.data.CommonEventsModel;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.profile.network.entity.BindBean;

public class CommonEventPresenter<K extends CommonEventBean, T extends EventCallbacks.BindingView> implements EventCallbacks.CommonEventView {
    protected T view;
    protected CommonEventsModel model;

    public CommonEventPresenter(T view, CommonEventsModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * After this, every load and quit method returns at once because model is null, and callbacks
     * already pending see a null view and skip the view call.
     */
    public void detach() {
        view = null;
        model = null;
    }

    @Override
    public void loadBinding(int matchId, int matchType) {
        if (model != null) {
            // The model must deliver a ResultData, or the cast in onSuccess throws
            // ClassCastException; because of erasure the BindBean type argument is not checked at
            // run time.
            model.getBindingInfo(matchId, new EventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleBinding((ResultData<BindBean>) result);
                }

                private void handleBinding(ResultData<BindBean> resultData) {
                    if (view != null) {
                        view.showBinding(resultData.getData());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        view.showError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void loadEvent(int eventType, int matchId) {
        if (model != null) {
            // Only eventType 1 and 9 start a request, each with its own model method and URL; any
            // other value returns without touching the model or the view.
            switch (eventType) {
                case 1:
                    // For eventType 1 the data is read as PeaceEventBean; both branches report to
                    // the same showGameEvent, so the view receives different bean types through
                    // one method.
                    model.getGameEventByMatchId(matchId, ApiUrls.peaceMatchInfo, new CommonEventsModel.RequestCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            handlePeaceEvent((ResultData<PeaceEventBean>) result);
                        }

                        private void handlePeaceEvent(ResultData<PeaceEventBean> resultData) {
                            if (view != null) {
                                view.showGameEvent(resultData.getData());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            if (view != null) {
                                view.showError(code, msg);
                            }
                        }
                    });
                    break;
                case 9:
                    // For eventType 9 the hszzMatchInfo URL is used and the data is read as
                    // HSZZEventBean.
                    model.getHSZZEventByMatchId(matchId, ApiUrls.hszzMatchInfo, new CommonEventsModel.RequestCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            handleHszzEvent((ResultData<HSZZEventBean>) result);
                        }

                        private void handleHszzEvent(ResultData<HSZZEventBean> resultData) {
                            if (view != null) {
                                view.showGameEvent(resultData.getData());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            if (view != null) {
                                view.showError(code, msg);
                            }
                        }
                    });

                    break;
            }

        }
    }

    @Override
    public void quitEvent(int eventType, int matchId) {
        if (model != null) {
            // Unlike loadEvent, which switches on eventType, this passes eventType to the model
            // unchanged.
            model.quitGameEvent(eventType, matchId, new CommonEventsModel.RequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleQuitResult((ResultData<Object>) result);
                }

                private void handleQuitResult(ResultData<Object> resultData) {
                    // A successful reply with null data calls neither onQuitSuccess nor
                    // showQuitError, so the view hears nothing.
                    if (view != null && resultData.getData() != null) {
                        view.onQuitSuccess();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (view != null) {
                        // Quit failures go to showQuitError, while load failures in this class go
                        // to showError.
                        view.showQuitError(code, msg);
                    }
                }
            });
        }
    }
}
