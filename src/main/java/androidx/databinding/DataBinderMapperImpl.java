/*
 * Turns a layout id plus its root tag into a generated binding class name, built from the layout's
 * resource name and the tag's resource qualifiers, and creates that class by reflection. Both
 * getDataBinder overloads go through the cached lookup in constructor() and then newBinding().
 * getLayoutId goes the other way, reading a layout id from the generated R class by the name
 * inside a tag.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Locale;

/**
 * The mapper DataBindingUtil creates in its static init. It maps a layout to the binding class the
 * data binding compiler writes for it in tv.telnevia.vs.databinding: layout "fragment_my" with root
 * tag "layout/fragment_my_0" is bound by FragmentMyBindingImpl, a variant tag such as
 * "layout-land/fragment_my_0" by FragmentMyBindingLandImpl. A root that carries no layout tag, or
 * a layout with no binding class, gets no binding (null), as for a layout the compiler never saw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String BINDING_PACKAGE = "tv.telnevia.vs.databinding.";
    /**
     * Binary name of the nested layout class, with '$', which is the form Class.forName needs.
     */
    private static final String R_LAYOUT = "tv.telnevia.vs.R$layout";

    /** Binding constructors already looked up, by layout id (a missing class is kept as null). */
    private final SparseArray<Constructor<?>> singleViewConstructors = new SparseArray<>();
    /**
     * Kept apart from the single-view cache because one layout id can be looked up with either
     * constructor shape.
     */
    private final SparseArray<Constructor<?>> mergeConstructors = new SparseArray<>();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is cast to String below, so a non-String tag throws ClassCastException instead
        // of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            return null;
        }
        Constructor<?> constructor = constructor(view.getResources().getResourceEntryName(layoutId),
                (String) tag, layoutId, false);
        return constructor == null ? null : newBinding(constructor, component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            return null;
        }
        Constructor<?> constructor = constructor(views[0].getResources().getResourceEntryName(layoutId),
                (String) tag, layoutId, true);
        return constructor == null ? null : newBinding(constructor, component, views);
    }

    @Override
    public int getLayoutId(String tag) {
        // Any tag not shaped like "layout.../name_0" gives 0. For "layout-land/fragment_my_0" the
        // name is "fragment_my", taken between the first slash and the trailing "_0".
        if (tag == null || !tag.startsWith("layout") || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
            return 0;
        }
        String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        try {
            // Reads the static int field of that name; a missing field or class lands in the catch
            // and yields 0.
            return Class.forName(R_LAYOUT).getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Synchronized because SparseArray is not thread-safe and both caches are read and written
     * here.
     */
    private synchronized Constructor<?> constructor(String layoutName, String tag, int layoutId, boolean merge) {
        SparseArray<Constructor<?>> cache = merge ? mergeConstructors : singleViewConstructors;
        String expected = "/" + layoutName + "_0";
        // A tag for another layout, or one not under a layout folder, throws instead of returning
        // null.
        if (!tag.startsWith("layout") || !tag.endsWith(expected)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
        // "layout-sw600dp-land" gives the variant part "Sw600dpLand".
        String folder = tag.substring(0, tag.length() - expected.length());
        StringBuilder variant = new StringBuilder();
        for (String qualifier : folder.split("-")) {
            if (!qualifier.equals("layout")) {
                variant.append(camel(qualifier));
            }
        }
        // For example, layout "fragment_my" with tag "layout-sw600dp-land/fragment_my_0" gives
        // tv.telnevia.vs.databinding.FragmentMyBindingSw600dpLandImpl.
        String className = BINDING_PACKAGE + camel(layoutName) + "Binding" + variant + "Impl";
        int index = cache.indexOfKey(layoutId);
        // A cached constructor is reused only when it is non-null and belongs to the class this
        // tag names. A null entry, or a different variant such as after rotation, is looked up
        // again and replaced.
        if (index >= 0 && cache.valueAt(index) != null
                && cache.valueAt(index).getDeclaringClass().getName().equals(className)) {
            return cache.valueAt(index);
        }
        Constructor<?> constructor;
        try {
            constructor = Class.forName(className).getConstructor(DataBindingComponent.class,
                    merge ? View[].class : View.class);
        } catch (ReflectiveOperationException e) {
            constructor = null;
        }
        cache.put(layoutId, constructor);
        return constructor;
    }

    /**
     * views is typed Object so one helper can pass either a View or a View[] as the second
     * constructor argument.
     */
    private static ViewDataBinding newBinding(Constructor<?> constructor, DataBindingComponent component, Object views) {
        try {
            return (ViewDataBinding) constructor.newInstance(component, views);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps a constructor failure: a RuntimeException cause is rethrown as it is, and
            // any other cause, checked exception or Error, is wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** "fragment_my" gives "FragmentMy". */
    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        // Empty pieces from leading, trailing or doubled underscores are skipped, and Locale.ROOT
        // keeps the upper-casing the same under every device locale; "item_list_2" gives
        // "ItemList2".
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                out.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        return out.toString();
    }
}
