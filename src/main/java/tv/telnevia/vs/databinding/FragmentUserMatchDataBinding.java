/*
 * Keeps final references to the five views of one game data card, set once by the subclass
 * constructor. The order is bgImage, gameIcon, gameNameText, gameNicknameText, dataList. The
 * static methods come in pairs. Each short form fetches DataBindingUtil's default component and
 * passes it to the deprecated long form. That form inflates or binds
 * R.layout.fragment_user_match_data and casts the result to this type.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * One game data card of a user page: background, game icon and name, the game nick and the data grid.
 */
public abstract class FragmentUserMatchDataBinding extends ViewDataBinding {
    public final android.widget.ImageView bgImage;
    public final android.widget.ImageView gameIcon;
    public final android.widget.TextView gameNameText;
    public final android.widget.TextView gameNicknameText;
    public final tv.telnevia.vs.view.TableView dataList;
    /**
     * Parameter order must match the casts in FragmentUserMatchDataBindingImpl, which passes
     * bindings[1] to bindings[5] in this order. The two ImageViews and two TextViews would still
     * compile if swapped, but would land in the wrong fields.
     */
    protected FragmentUserMatchDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bgImage
        , android.widget.ImageView gameIcon
        , android.widget.TextView gameNameText
        , android.widget.TextView gameNicknameText
        , tv.telnevia.vs.view.TableView dataList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgImage = bgImage;
        this.gameIcon = gameIcon;
        this.gameNameText = gameNameText;
        this.gameNicknameText = gameNicknameText;
        this.dataList = dataList;
    }
    /**
     * With attachToRoot true the card is added to root; with false root only supplies layout
     * parameters.
     */
    public static FragmentUserMatchDataBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserMatchDataBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal returns the binding mapped to
        // fragment_user_match_data.
        return (FragmentUserMatchDataBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_match_data, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the card's root gets no container layout parameters until the caller
     * adds it.
     */
    public static FragmentUserMatchDataBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserMatchDataBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (FragmentUserMatchDataBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_match_data, null, false, component);
    }
    /**
     * The layout id is fixed, so the view must be the root of an inflated
     * fragment_user_match_data.
     */
    public static FragmentUserMatchDataBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserMatchDataBinding bind(View view, Object component) {
        return (FragmentUserMatchDataBinding)bind(component, view, R.layout.fragment_user_match_data);
    }
}
