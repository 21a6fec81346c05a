/*
 * Exposes the title and manage button of the badge header layout as public fields and supplies
 * static inflate and bind entry points. Each entry point passes this layout's id to the data
 * binding library and casts the result to this type, so the object returned must extend this
 * class. The overloads without a component fetch the default component from DataBindingUtil and
 * forward to the deprecated overload that takes one.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The badge header of a user page: the title and the manage button.
 */
public abstract class AdapterHonorBadgeHeader1Binding extends ViewDataBinding {
    /**
     * Both view fields are final and assigned only in the constructor.
     */
    public final android.widget.TextView txtBadge;
    public final android.widget.TextView btnManage;
    protected AdapterHonorBadgeHeader1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView txtBadge
        , android.widget.TextView btnManage
        ) {
        // The local field count goes to the base class unchanged; the views come in already cast.
        super(_bindingComponent, _root, _localFieldCount);
        this.txtBadge = txtBadge;
        this.btnManage = btnManage;
    }
    public static AdapterHonorBadgeHeader1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeHeader1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Takes an explicit component instead of the default one; the parent and attach flag reach
        // the inflater as given.
        return (AdapterHonorBadgeHeader1Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor_badge_header1, root, attachToRoot, component);
    }
    public static AdapterHonorBadgeHeader1Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeHeader1Binding inflate(android.view.LayoutInflater inflater, Object component) {
        // With no parent and no attaching, the root's layout parameters are left for whichever
        // container adds the view.
        return (AdapterHonorBadgeHeader1Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor_badge_header1, null, false, component);
    }
    public static AdapterHonorBadgeHeader1Binding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeHeader1Binding bind(View view, Object component) {
        // Works on an existing view, which must be the root of a view inflated from this layout,
        // since the lookup uses its id.
        return (AdapterHonorBadgeHeader1Binding)bind(component, view, R.layout.adapter_honor_badge_header1);
    }
}
