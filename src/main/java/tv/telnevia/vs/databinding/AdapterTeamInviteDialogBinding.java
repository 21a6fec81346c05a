/*
 * Declares typed references to one team row of the invite sheet, with its badge, name and check
 * mark, together with the factories for adapter_team_invite_dialog. Callers inflate or bind
 * through these methods and then set the views themselves, since no bindable variable is declared
 * here. Each path passes the layout id to the data binding library and casts the binding it
 * returns.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * One team row of the invite-to-team sheet: badge, name and check mark.
 */
public abstract class AdapterTeamInviteDialogBinding extends ViewDataBinding {
    public final android.widget.ImageView teamIcon;
    public final android.widget.TextView teamName;
    /**
     * The binding writes nothing to this view, so its state is entirely up to the caller.
     */
    public final android.widget.ImageView checked;
    protected AdapterTeamInviteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView teamIcon
        , android.widget.TextView teamName
        , android.widget.ImageView checked
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamIcon = teamIcon;
        this.teamName = teamName;
        this.checked = checked;
    }
    public static AdapterTeamInviteDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamInviteDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterTeamInviteDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_invite_dialog, root, attachToRoot, component);
    }
    public static AdapterTeamInviteDialogBinding inflate(android.view.LayoutInflater inflater) {
        // No parent is given, so the row is inflated unattached, with attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamInviteDialogBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (AdapterTeamInviteDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_invite_dialog, null, false, component);
    }
    public static AdapterTeamInviteDialogBinding bind(View view) {
        // The view must be the root of an adapter_team_invite_dialog layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamInviteDialogBinding bind(View view, Object component) {
        return (AdapterTeamInviteDialogBinding)bind(component, view, R.layout.adapter_team_invite_dialog);
    }
}
