/*
 * Base activity that fills its subclass's @InjectPresenter fields during initActivity and releases
 * them in onDestroy. The MvpView loading calls go to the shared MonkeyLoadingDialog, and calls
 * handed to addSubscription go to the base activity's call list.
 */
package tv.telnevia.vs.mvp;

import android.content.Context;

import okhttp3.Call;

import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.mvp.inject.Injector;
import tv.telnevia.vs.mvp.inject.PresenterInjector;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public abstract class MvpActivity extends BaseUIActivity implements MvpView {

    private Injector injector;

    @Override
    public void initActivity() {
        // Injection runs before super.initActivity, so the presenter fields are set and attached
        // by the time the base initialization runs.
        injector = createInjector();
        injector.injectAll();
        super.initActivity();
    }

    /**
     * Subclasses may override this to supply a different Injector.
     */
    protected Injector createInjector() {
        return new PresenterInjector(this);
    }

    @Override
    protected void onDestroy() {
        // This relies on initActivity having created the injector.
        injector.releaseAll();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the view's context.
        return this;
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(getContext());
    }

    @Override
    public void hideLoading() {
        // hideLoading and dismissLoading both dismiss the same shared loading instance.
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
