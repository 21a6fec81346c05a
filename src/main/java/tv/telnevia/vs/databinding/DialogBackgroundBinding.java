/*
 * Declares typed references for the background picker sheet and factories for the
 * dialog_background layout. The sheet holds a RecyclerView of preset backgrounds and a text button
 * for a custom one. Each factory passes the layout id to the data binding library and casts the
 * returned binding to this type. The list's adapter and the button's click handling are left to
 * the caller.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds the background picker sheet: the default background list and the custom background button.
 */
public abstract class DialogBackgroundBinding extends ViewDataBinding {
    /**
     * The binding sets no adapter on this list; the caller supplies one.
     */
    public final androidx.recyclerview.widget.RecyclerView defaultBgList;
    public final android.widget.TextView btnVipCustomBg;
    protected DialogBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView defaultBgList
        , android.widget.TextView btnVipCustomBg
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defaultBgList = defaultBgList;
        this.btnVipCustomBg = btnVipCustomBg;
    }
    public static DialogBackgroundBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the deprecated overload below lets a caller
        // pass its own.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBackgroundBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogBackgroundBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_background, root, attachToRoot, component);
    }
    public static DialogBackgroundBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBackgroundBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogBackgroundBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_background, null, false, component);
    }
    public static DialogBackgroundBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBackgroundBinding bind(View view, Object component) {
        // The view must be the root of an inflated dialog_background layout for the cast to hold.
        return (DialogBackgroundBinding)bind(component, view, R.layout.dialog_background);
    }
}
