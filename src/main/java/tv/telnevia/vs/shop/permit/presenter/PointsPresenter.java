/*
 * Loads one page of the points list for a permit and reports back to the view. On either outcome
 * it first calls onRetry. It then shows the list when the code is 0 and data is present, or else
 * passes the message to onMessage under the key "pointsList". The enqueued call is handed to the
 * view through onResponse.
 */
package tv.telnevia.vs.shop.permit.presenter;

import okhttp3.Call;

import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.permit.PointsListBean;

public class PointsPresenter implements PointsContract.PageLoader {
    private PointsRequestProvider provider;
    private PointsContract.PointsView view;

    public PointsPresenter(PointsContract.PointsView view) {
        this.view = view;

        provider = new PointsRequestProvider();
    }

    @Override
    public void loadPage(int pid, int skip, int limit) {
        // skip and limit select the page; for example, skip 20 with limit 20 asks for entries 21
        // to 40.
        Call call = provider.createRequest().addParam("pid", pid).addParam("skip", skip).addParam("limit", limit).build().enqueue(new HttpCallback<ResultData<PointsListBean>>() {

            @Override
            public void onSuccess(ResultData<PointsListBean> data, String url, int statusCode) {
                onPointsLoaded(data, url, statusCode);
            }

            public void onPointsLoaded(ResultData<PointsListBean> data, String url, int statusCode) {
                view.onRetry();
                if (data.getData() != null && data.getCode() == 0) {
                    view.showPoints(data.getData());
                } else {
                    // A non-zero response code is passed in the statusCode slot, so onFail handles
                    // HTTP and server failures alike.
                    onFail(data.getCode(), data.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String text) {
                view.onRetry();
                view.onMessage("pointsList", text);
            }
        });

        view.onResponse(call);
    }
}
