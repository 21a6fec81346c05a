/*
 * Copy screen whose presenter field is created and attached by MvpActivity's injector during
 * initActivity; its view callbacks and onLogin have empty bodies.
 */
package tv.telnevia.vs.mvp.copy;

import android.view.View;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.mvp.InjectPresenter;
import tv.telnevia.vs.mvp.MvpActivity;

public final class CopyMvpActivity extends MvpActivity
        implements CopyContract.CopyView {

    /**
     * The field is package-private, and the injector uses setAccessible to write it; its declared
     * type must be a concrete class with a no-argument constructor.
     */
    @InjectPresenter
    CopyContract.CopyPresenter presenter;

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showList(List<String> list) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy;
    }

    public void onLogin(View view) {
    }
}
