/*
 * Typed binding for the adapter_default_bg layout, exposing its two image views as final public
 * fields that the subclass constructor sets. The static inflate and bind factories route through
 * overloads that take a component, use the default from DataBindingUtil when none is given, and
 * cast the library result to this type.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public abstract class AdapterDefaultBgBinding extends ViewDataBinding {
    public final android.widget.ImageView checkedImage;
    public final android.widget.ImageView defaultBgImage;
    /**
     * The subclass supplies the views already located by id; they are assigned once and never
     * replaced.
     */
    protected AdapterDefaultBgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkedImage
        , android.widget.ImageView defaultBgImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedImage = checkedImage;
        this.defaultBgImage = defaultBgImage;
    }
    /**
     * With attachToRoot true the inflated view is added to root; with false, root only provides
     * layout parameters.
     */
    public static AdapterDefaultBgBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterDefaultBgBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterDefaultBgBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_default_bg, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the inflated view starts detached.
     */
    public static AdapterDefaultBgBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterDefaultBgBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (AdapterDefaultBgBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_default_bg, null, false, component);
    }
    /**
     * Wraps a view already inflated from adapter_default_bg instead of inflating a new one.
     */
    public static AdapterDefaultBgBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterDefaultBgBinding bind(View view, Object component) {
        return (AdapterDefaultBgBinding)bind(component, view, R.layout.adapter_default_bg);
    }
}
