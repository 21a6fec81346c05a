// Stand-in for RongCloud IMKit 2.x (not served): answer of a history load of the conversation screen.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
