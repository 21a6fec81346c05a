/*
 * Exposes the picture and title of one honour tile as public fields and offers static inflate and
 * bind entry points for that layout. Each entry point passes this layout's id to the data binding
 * library and casts the result to this type; those without a component argument supply the default
 * component from DataBindingUtil and forward.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * One honour tile: its picture and its title.
 */
public abstract class AdapterHonorBinding extends ViewDataBinding {
    public final android.widget.ImageView imgView;
    public final android.widget.TextView txtView;
    protected AdapterHonorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgView
        , android.widget.TextView txtView
        ) {
        // The views come in already found and cast; the local field count passes to the base class
        // unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgView = imgView;
        this.txtView = txtView;
    }
    public static AdapterHonorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so all paths meet in one overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterHonorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor, root, attachToRoot, component);
    }
    public static AdapterHonorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // With no parent and no attaching, the tile's root layout parameters are not resolved
        // until a container adds it.
        return (AdapterHonorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor, null, false, component);
    }
    public static AdapterHonorBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBinding bind(View view, Object component) {
        // Expects the root of a view inflated from this layout, since the lookup uses this
        // layout's id.
        return (AdapterHonorBinding)bind(component, view, R.layout.adapter_honor);
    }
}
