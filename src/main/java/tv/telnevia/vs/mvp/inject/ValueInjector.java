/*
 * Fills a presenter's @InjectPresenter fields with fresh ValueHolder instances on attach and drops
 * its own references on detach. MvpPresenter creates one of these on each attachView, so onAttach
 * always precedes onDetach.
 */
package tv.telnevia.vs.mvp.inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.mvp.InjectPresenter;
import tv.telnevia.vs.mvp.MvpPresenter;
import tv.telnevia.vs.mvp.ValueHolder;

public class ValueInjector implements Lifecycle2 {

    private MvpPresenter presenter;
    private List<ValueHolder> holders;

    public ValueInjector(MvpPresenter presenter) {
        this.presenter = presenter;
    }

    // Creates and assigns an instance for every annotated field of the presenter
    @Override
    public void onAttach() {
        holders = new ArrayList<>();
        Class<?> clazz = this.presenter.getClass();
        // Only fields declared on the concrete presenter class are scanned.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            InjectPresenter injectPresenter = field.getAnnotation(InjectPresenter.class);
            if (injectPresenter == null) {
                continue;
            }

            Class<?> type = field.getType();
            ValueHolder<Object> valueHolder;
            try {
                // The field's type must be a concrete ValueHolder subclass with a no-argument
                // constructor. A field declared as ValueHolder itself is abstract and throws
                // InstantiationException, which becomes an IllegalStateException. Any other type
                // fails the cast with ClassCastException.
                valueHolder = (ValueHolder<Object>) type.newInstance();
                field.setAccessible(true);
                field.set(this.presenter, valueHolder);
                holders.add(valueHolder);
            } catch (IllegalAccessException | InstantiationException | ClassCastException e) {
                e.printStackTrace();
                throw new IllegalStateException("are you ok?");
            }
        }
    }

    @Override
    public void onDetach() {
        // Only the injector's list and presenter reference are cleared; the presenter's fields
        // still hold their holders.
        holders.clear();
        holders = null;
        presenter = null;
    }
}
