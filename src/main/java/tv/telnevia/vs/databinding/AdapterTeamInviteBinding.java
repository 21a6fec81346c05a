/*
 * Declares typed references to a team invitation row and the factory methods for
 * adapter_team_invite. The row holds the badge image and the team name view. All inflate and bind
 * calls hand the layout id to the data binding library and cast its result. The shorter overloads
 * add DataBindingUtil's default component.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds a team invitation row: the team badge and name.
 */
public abstract class AdapterTeamInviteBinding extends ViewDataBinding {
    public final android.widget.ImageView teamIcon;
    /**
     * Declared with the app's own view type, so the layout's team_name view must be of that type.
     */
    public final tv.telnevia.vs.view.TeamNickTextView teamName;
    protected AdapterTeamInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView teamIcon
        , tv.telnevia.vs.view.TeamNickTextView teamName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamIcon = teamIcon;
        this.teamName = teamName;
    }
    public static AdapterTeamInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Returns the binding of the newly inflated row, whether or not it was attached to root.
        return (AdapterTeamInviteBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_invite, root, attachToRoot, component);
    }
    public static AdapterTeamInviteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamInviteBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (AdapterTeamInviteBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_invite, null, false, component);
    }
    public static AdapterTeamInviteBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamInviteBinding bind(View view, Object component) {
        // The view must be the root of an adapter_team_invite layout for the cast to succeed.
        return (AdapterTeamInviteBinding)bind(component, view, R.layout.adapter_team_invite);
    }
}
