/*
 * Declares the typed references for a badge cell and the factories that inflate or attach the
 * adapter_team_badge_edit_default layout. The cell holds the badge picture and the selection mark
 * laid over it. All paths go through the data binding library with that layout id and cast its
 * result to this type. The concrete subclass chosen by the library therefore decides how the two
 * image views are found.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds a preset badge cell: the badge image and the selection mark over it.
 */
public abstract class AdapterTeamBadgeEditDefaultBinding extends ViewDataBinding {
    public final android.widget.ImageView img;
    public final android.widget.ImageView imgSelected;
    protected AdapterTeamBadgeEditDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView img
        , android.widget.ImageView imgSelected
        ) {
        // Stored once; both image fields are final, so a cell keeps the same views for its
        // lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.imgSelected = imgSelected;
    }
    public static AdapterTeamBadgeEditDefaultBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the cell is added to root, but the binding still refers to the
        // cell's own views.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamBadgeEditDefaultBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterTeamBadgeEditDefaultBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_badge_edit_default, root, attachToRoot, component);
    }
    public static AdapterTeamBadgeEditDefaultBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamBadgeEditDefaultBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (AdapterTeamBadgeEditDefaultBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_badge_edit_default, null, false, component);
    }
    public static AdapterTeamBadgeEditDefaultBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamBadgeEditDefaultBinding bind(View view, Object component) {
        return (AdapterTeamBadgeEditDefaultBinding)bind(component, view, R.layout.adapter_team_badge_edit_default);
    }
}
