/*
 * Calls a presenter can make on its screen: the context, the loading indicator, the empty state
 * and registering okhttp Calls.
 */
package tv.telnevia.vs.mvp;

import android.content.Context;

import okhttp3.Call;

public interface MvpView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void dismissLoading();

    void showEmpty();

    void addSubscription(Call call);
}
