/*
 * Base fragment that creates its subclass's presenters through an Injector in initFragment and
 * releases them in onDestroy. The MvpView loading calls go to the shared MonkeyLoadingDialog, and
 * calls handed to addSubscription go to the base fragment's call list. Unlike the activity
 * version, destruction tolerates a fragment whose initFragment never ran.
 */
package tv.telnevia.vs.mvp;

import android.content.Context;

import okhttp3.Call;

import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.mvp.inject.Injector;
import tv.telnevia.vs.mvp.inject.PresenterInjector;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public abstract class MvpFragment extends BaseFragment implements MvpView {

    private Injector injector;

    @Override
    protected void initFragment() {
        // Presenters are injected and attached before super.initFragment runs.
        injector = createInjector();
        injector.injectAll();
        super.initFragment();
    }

    protected Injector createInjector() {
        return new PresenterInjector(this);
    }

    @Override
    public void onDestroy() {
        final Injector injector = this.injector;
        // The injector is null if initFragment never ran; in that case release is skipped.
        if (injector != null) {
            injector.releaseAll();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // mContext comes from BaseFragment.
        return mContext;
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(getContext());
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void dismissLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addSubscription(Call call) {
        addCallToList(call);
    }

    @Override
    public void showEmpty() {

    }
}
