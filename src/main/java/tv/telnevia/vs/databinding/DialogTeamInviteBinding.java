/*
 * Makes the four views of the dialog_team_invite layout available as final fields: two TextViews,
 * a RecyclerView and a LottieAnimationView. Callers either inflate the layout or bind a view tree
 * built from it. The data binding library builds DialogTeamInviteBindingImpl, whose constructor
 * fills these fields once.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The invite-to-team sheet: the title, the team list, the confirm button and the sent animation.
 */
public abstract class DialogTeamInviteBinding extends ViewDataBinding {
    public final android.widget.TextView txtTitle;
    public final androidx.recyclerview.widget.RecyclerView listTeam;
    public final android.widget.TextView btnSure;
    public final com.airbnb.lottie.LottieAnimationView animView;
    /**
     * Takes the cast views in field order and passes the local field count to ViewDataBinding.
     */
    protected DialogTeamInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView txtTitle
        , androidx.recyclerview.widget.RecyclerView listTeam
        , android.widget.TextView btnSure
        , com.airbnb.lottie.LottieAnimationView animView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
        this.listTeam = listTeam;
        this.btnSure = btnSure;
        this.animView = animView;
    }
    /**
     * Adds DataBindingUtil's default component; attachToRoot controls whether the tree is added to
     * root.
     */
    public static DialogTeamInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Forwards the Object component and the dialog_team_invite layout id to inflateInternal and
     * casts what it returns.
     */
    @Deprecated
    public static DialogTeamInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogTeamInviteBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_team_invite, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent, so the root's layout_ attributes are not resolved.
     */
    public static DialogTeamInviteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTeamInviteBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogTeamInviteBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_team_invite, null, false, component);
    }
    /**
     * Binds a tree already inflated from dialog_team_invite rather than inflating one.
     */
    public static DialogTeamInviteBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTeamInviteBinding bind(View view, Object component) {
        return (DialogTeamInviteBinding)bind(component, view, R.layout.dialog_team_invite);
    }
}
