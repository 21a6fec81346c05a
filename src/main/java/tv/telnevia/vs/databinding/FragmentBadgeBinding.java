/*
 * Exposes the single RecyclerView of the fragment_badge layout. Inflate overloads create a new
 * tree from the layout, and bind overloads wrap an existing one. The data binding library supplies
 * the concrete binding, which sets badgeList once through the constructor.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds the badge wall list of one game.
 */
public abstract class FragmentBadgeBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView badgeList;
    /**
     * Stores the RecyclerView passed in and hands the local field count to ViewDataBinding.
     */
    protected FragmentBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView badgeList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeList = badgeList;
    }
    /**
     * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
     * parameters.
     */
    public static FragmentBadgeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the Object component and the fragment_badge layout id to inflateInternal.
     */
    @Deprecated
    public static FragmentBadgeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentBadgeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_badge, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the root's layout_ attributes are not applied.
     */
    public static FragmentBadgeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBadgeBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (FragmentBadgeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_badge, null, false, component);
    }
    /**
     * Binds a tree already inflated from fragment_badge instead of inflating again.
     */
    public static FragmentBadgeBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBadgeBinding bind(View view, Object component) {
        return (FragmentBadgeBinding)bind(component, view, R.layout.fragment_badge);
    }
}
