/*
 * Base presenter that keeps its view plus a dynamic proxy over the view's interfaces; callers
 * reach the view through the proxy returned by dismissLoading. attachView builds the proxy and
 * runs a Lifecycle2, by default a ValueInjector, whose onAttach fills the presenter's annotated
 * fields. hideLoading clears the view and calls onDetach, after which proxy calls return null.
 * attachView must come before hideLoading, dismissLoading or getContext.
 */
package tv.telnevia.vs.mvp;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import tv.telnevia.vs.mvp.inject.Lifecycle2;
import tv.telnevia.vs.mvp.inject.ValueInjector;

public abstract class MvpPresenter<V extends MvpView> implements InvocationHandler {

    private V view;
    private V viewProxy;
    private Lifecycle2 lifecycle;

    protected Lifecycle2 showLoading() {
        // This is the default lifecycle created on each attachView; subclasses may override it to
        // return another Lifecycle2.
        return new ValueInjector(this);
    }

    public void attachView(V view) {
        this.view = view;
        ClassLoader classLoader = view.getClass().getClassLoader();
        // getInterfaces lists only the interfaces declared directly on the view's class. For
        // CopyMvpActivity that is CopyView, so the proxy implements CopyView and, through it,
        // MvpView.
        Class<?>[] interfaces = view.getClass().getInterfaces();
        viewProxy = (V) Proxy.newProxyInstance(classLoader, interfaces, this);
        lifecycle = showLoading();
        lifecycle.onAttach();
    }

    // Calls through the proxy reach the view only while it is still attached
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (showEmpty()) {
            return method.invoke(view, args);
        }
        return null;
    }

    public void hideLoading() {
        // Only the view is cleared; the proxy stays in place, so references already handed out
        // keep working but stop reaching the view.
        view = null;
        lifecycle.onDetach();
    }

    public boolean showEmpty() {
        return viewProxy != null && view != null;
    }

    public V dismissLoading() {
        return viewProxy;
    }

    public Context getContext() {
        // Goes through the proxy, so after hideLoading this returns null.
        return dismissLoading().getContext();
    }
}
