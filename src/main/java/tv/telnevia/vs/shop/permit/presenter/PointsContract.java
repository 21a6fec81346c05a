/*
 * Interfaces of the points-list flow: a request-builder factory, a view that receives loaded
 * points (showPoints does nothing unless overridden), and a page loader.
 */
package tv.telnevia.vs.shop.permit.presenter;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.permit.PointsListBean;
import tv.telnevia.vs.common.NetworkListener;

public interface PointsContract {

    interface RequestFactory {
        HttpClient.RequestBuilder createRequest();
    }

    interface PointsView extends NetworkListener {
        default void showPoints(PointsListBean bean) {
        }
    }

    interface PageLoader {
        void loadPage(int planId, int skip, int limit);
    }

}
