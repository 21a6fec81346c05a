/*
 * Receives a result either as a List of T through onSuccess or as an int error id and message
 * through onFailure.
 */
package tv.telnevia.vs.api.http.common;

import java.util.List;

public interface ListCallback<T> {
    public void onSuccess(List<T> list);

    public void onFailure(int errorId, String msg);
}
