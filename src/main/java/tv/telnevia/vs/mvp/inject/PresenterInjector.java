/*
 * Reflectively creates a presenter for each @InjectPresenter field declared on the view's class,
 * stores it in the field and attaches the view to it. The created presenters are kept so that
 * releaseAll can detach each one and drop every reference. injectAll must run before releaseAll.
 */
package tv.telnevia.vs.mvp.inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.mvp.InjectPresenter;
import tv.telnevia.vs.mvp.MvpPresenter;
import tv.telnevia.vs.mvp.MvpView;

public class PresenterInjector implements Injector {

    private List<MvpPresenter> presenters;
    private MvpView view;

    public PresenterInjector(MvpView view) {
        this.view = view;
    }

    // Creates a presenter for every annotated field of the view and attaches it
    @Override
    public void injectAll() {
        presenters = new ArrayList<>();
        Class<?> clazz = this.view.getClass();
        // getDeclaredFields sees only fields of the concrete view class, not of its superclasses;
        // for CopyMvpActivity that includes its presenter field.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            InjectPresenter injectPresenter = field.getAnnotation(InjectPresenter.class);
            if (injectPresenter == null) {
                continue;
            }

            Class<?> type = field.getType();
            MvpPresenter<MvpView> presenter;
            try {
                // newInstance needs an accessible no-argument constructor. The cast to the raw
                // MvpPresenter is checked at runtime, so a field of any other type throws
                // ClassCastException.
                presenter = (MvpPresenter<MvpView>) type.newInstance();
                field.setAccessible(true);
                field.set(this.view, presenter);
                presenter.attachView(this.view);
                presenters.add(presenter);
            } catch (IllegalAccessException | InstantiationException | ClassCastException e) {
                e.printStackTrace();
                // Any of these failures aborts injection with an IllegalStateException; presenters
                // created earlier in the loop stay attached and listed.
                throw new IllegalStateException("are you ok?");
            }
        }
    }

    @Override
    public void releaseAll() {
        // Must follow injectAll and run once, since the list is set to null afterwards.
        for (MvpPresenter presenter : presenters) {
            presenter.hideLoading();
        }
        presenters.clear();
        presenters = null;
        view = null;
    }
}
