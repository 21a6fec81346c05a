/*
 * Wraps the dialog_settings layout and exposes its two TextViews as final fields. An instance
 * comes from an inflate overload, which builds a new tree, or from bind, which reuses an existing
 * one. Either way the data binding library creates DialogSettingsBindingImpl, which fills both
 * fields in the constructor.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The user page settings sheet: background and data settings.
 */
public abstract class DialogSettingsBinding extends ViewDataBinding {
    public final android.widget.TextView btnBg;
    public final android.widget.TextView btnData;
    /**
     * Stores the two views passed by the subclass; the local field count goes on to
     * ViewDataBinding.
     */
    protected DialogSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnBg
        , android.widget.TextView btnData
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBg = btnBg;
        this.btnData = btnData;
    }
    /**
     * Adds DataBindingUtil's default component; attachToRoot decides whether the tree joins root.
     */
    public static DialogSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the Object component and the dialog_settings layout id to inflateInternal.
     */
    @Deprecated
    public static DialogSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogSettingsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_settings, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved.
     */
    public static DialogSettingsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSettingsBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogSettingsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_settings, null, false, component);
    }
    /**
     * Binds a tree already inflated from dialog_settings.
     */
    public static DialogSettingsBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSettingsBinding bind(View view, Object component) {
        return (DialogSettingsBinding)bind(component, view, R.layout.dialog_settings);
    }
}
