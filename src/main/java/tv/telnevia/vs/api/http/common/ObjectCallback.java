/*
 * Receives a result either as one T through onSuccess or as an int error id and message through
 * onFailure.
 */
package tv.telnevia.vs.api.http.common;

public interface ObjectCallback<T> {
    public void onSuccess(T t);
    public void onFailure(int errorId, String msg);
}
