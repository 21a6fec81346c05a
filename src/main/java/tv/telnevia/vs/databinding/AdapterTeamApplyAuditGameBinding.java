/*
 * Exposes the title and content text of a game row in the team application audit list as public
 * fields, with static inflate and bind entry points for that layout. Every entry point hands this
 * layout's id to the data binding library and casts the result to this type, so the object
 * returned must extend this class. Overloads without a component argument supply the default
 * component from DataBindingUtil and forward to the deprecated overload that takes one.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds a game data row of the team application audit list: title and content.
 */
public abstract class AdapterTeamApplyAuditGameBinding extends ViewDataBinding {
    /**
     * Both fields are final and assigned only in the constructor, so they keep pointing at the
     * same views.
     */
    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;
    protected AdapterTeamApplyAuditGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView contentText
        ) {
        // The local field count goes to the base class unchanged; the two views come in already
        // cast to TextView.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
    }
    public static AdapterTeamApplyAuditGameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamApplyAuditGameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Passes the parent and attach flag straight to the inflater, so attaching adds the row to
        // the parent at once.
        return (AdapterTeamApplyAuditGameBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_apply_audit_game, root, attachToRoot, component);
    }
    public static AdapterTeamApplyAuditGameBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamApplyAuditGameBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the row's root layout parameters are
        // resolved only once a container adds it.
        return (AdapterTeamApplyAuditGameBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_apply_audit_game, null, false, component);
    }
    public static AdapterTeamApplyAuditGameBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamApplyAuditGameBinding bind(View view, Object component) {
        // Expects the root of a view inflated from this layout, since the lookup uses this
        // layout's id.
        return (AdapterTeamApplyAuditGameBinding)bind(component, view, R.layout.adapter_team_apply_audit_game);
    }
}
