/*
 * Holds the three views of the dialog_team_expand layout as final fields: one ImageView and two
 * TextViews. Inflate overloads create the tree from the layout, and bind overloads attach to a
 * tree that already exists. Both routes reach the data binding library, which builds
 * DialogTeamExpandBindingImpl and fills the fields once through the constructor.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds the team expansion dialog: the picture and its two buttons.
 */
public abstract class DialogTeamExpandBinding extends ViewDataBinding {
    public final android.widget.ImageView img;
    public final android.widget.TextView btnPositive;
    public final android.widget.TextView btnNegative;
    /**
     * Assigns the views in field order; _localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected DialogTeamExpandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView img
        , android.widget.TextView btnPositive
        , android.widget.TextView btnNegative
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
    }
    /**
     * Uses the default component. When attachToRoot is false, root lends only layout parameters.
     */
    public static DialogTeamExpandBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Sends the Object component and the dialog_team_expand layout id to inflateInternal, then
     * casts the result.
     */
    @Deprecated
    public static DialogTeamExpandBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogTeamExpandBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_team_expand, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the root's layout_ attributes have no container.
     */
    public static DialogTeamExpandBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTeamExpandBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogTeamExpandBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_team_expand, null, false, component);
    }
    /**
     * Wraps views already inflated from dialog_team_expand.
     */
    public static DialogTeamExpandBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTeamExpandBinding bind(View view, Object component) {
        return (DialogTeamExpandBinding)bind(component, view, R.layout.dialog_team_expand);
    }
}
