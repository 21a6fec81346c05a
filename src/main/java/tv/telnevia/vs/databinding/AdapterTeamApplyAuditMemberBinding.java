/*
 * Gives typed access to the avatar image and nick text of a member row, and offers the usual ways
 * to obtain it. Every inflate and bind overload ends in the data binding library with this
 * layout's id. The library returns the concrete binding, which is cast to this type. Overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds the inviter row of the team application audit list: avatar and nick.
 */
public abstract class AdapterTeamApplyAuditMemberBinding extends ViewDataBinding {
    public final android.widget.ImageView avatarImg;
    public final android.widget.TextView nameText;
    protected AdapterTeamApplyAuditMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarImg
        , android.widget.TextView nameText
        ) {
        // The local field count sizes the library's table of observed fields; the concrete class
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImg = avatarImg;
        this.nameText = nameText;
    }
    public static AdapterTeamApplyAuditMemberBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamApplyAuditMemberBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterTeamApplyAuditMemberBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_apply_audit_member, root, attachToRoot, component);
    }
    public static AdapterTeamApplyAuditMemberBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamApplyAuditMemberBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the row comes back detached and the caller must add it to a
        // view group.
        return (AdapterTeamApplyAuditMemberBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_team_apply_audit_member, null, false, component);
    }
    public static AdapterTeamApplyAuditMemberBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterTeamApplyAuditMemberBinding bind(View view, Object component) {
        // The view must be the root of an inflated adapter_team_apply_audit_member layout for the
        // cast to hold.
        return (AdapterTeamApplyAuditMemberBinding)bind(component, view, R.layout.adapter_team_apply_audit_member);
    }
}
