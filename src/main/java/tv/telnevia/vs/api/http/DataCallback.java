/*
 * Contract for delivering one item, a list of items, or an error code with message.
 */
package tv.telnevia.vs.api.http;

import java.util.List;

public interface DataCallback<T> {
    public void onData(T data);
    public void onDataList(List<T> datas);
    public void onError(int code, String msg);
}
