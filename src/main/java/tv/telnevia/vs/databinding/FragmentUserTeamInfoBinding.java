/*
 * Offers seven final view references for the team card and static ways to get them. inflate makes
 * a new fragment_user_team_info tree; bind wraps one already inflated. Each short overload
 * resolves DataBindingUtil's default component and defers to its deprecated counterpart. That
 * counterpart does the layout work through inflateInternal or the base bind and casts to this
 * type. The fields are assigned once in the constructor, so a binding points at the same views for
 * its lifetime.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The team card of a user page: badge, name, people count, captain mark, autograph and the data grid.
 */
public abstract class FragmentUserTeamInfoBinding extends ViewDataBinding {
    public final android.widget.ImageView teamIcon;
    /**
     * Typed as TeamNickTextView, so the view at this id must be of that class or the subclass cast
     * throws ClassCastException.
     */
    public final tv.telnevia.vs.view.TeamNickTextView teamNameText;
    public final android.widget.TextView teamPeopleCountText;
    public final android.widget.ImageView captainImage;
    public final android.widget.TextView captainText;
    public final android.widget.TextView teamAutographText;
    public final tv.telnevia.vs.view.TableView dataList;
    /**
     * The seven view parameters arrive in slot order 1 to 7 from FragmentUserTeamInfoBindingImpl.
     * Swapping two parameters of the same type would compile but wire the wrong views.
     */
    protected FragmentUserTeamInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView teamIcon
        , tv.telnevia.vs.view.TeamNickTextView teamNameText
        , android.widget.TextView teamPeopleCountText
        , android.widget.ImageView captainImage
        , android.widget.TextView captainText
        , android.widget.TextView teamAutographText
        , tv.telnevia.vs.view.TableView dataList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamIcon = teamIcon;
        this.teamNameText = teamNameText;
        this.teamPeopleCountText = teamPeopleCountText;
        this.captainImage = captainImage;
        this.captainText = captainText;
        this.teamAutographText = teamAutographText;
        this.dataList = dataList;
    }
    /**
     * attachToRoot true adds the card to root; false only borrows root's layout parameters.
     */
    public static FragmentUserTeamInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserTeamInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentUserTeamInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_team_info, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent, so attaching the root is left to the caller.
     */
    public static FragmentUserTeamInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserTeamInfoBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (FragmentUserTeamInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_team_info, null, false, component);
    }
    /**
     * The view must be the root of a fragment_user_team_info tree, because the layout id passed on
     * is fixed.
     */
    public static FragmentUserTeamInfoBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserTeamInfoBinding bind(View view, Object component) {
        return (FragmentUserTeamInfoBinding)bind(component, view, R.layout.fragment_user_team_info);
    }
}
