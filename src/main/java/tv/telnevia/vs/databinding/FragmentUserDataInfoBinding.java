/*
 * Declares final references to the pager, its indicator and the empty text, filled once by the
 * subclass constructor. Static factories inflate or bind R.layout.fragment_user_data_info. Each
 * short overload fills in DataBindingUtil's default component and forwards to the overload that
 * takes one. That overload calls inflateInternal or the base bind with this layout id and casts
 * the result to this type.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The game data tab of a user page: the card pager with its dots and the empty text.
 */
public abstract class FragmentUserDataInfoBinding extends ViewDataBinding {
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;
    public final android.widget.TextView emptyDataText;
    /**
     * _localFieldCount is the number of observables the subclass watches;
     * FragmentUserDataInfoBindingImpl passes 0. The three views must come in the order the
     * subclass casts them, slots 1 to 3.
     */
    protected FragmentUserDataInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , net.lucode.hackware.magicindicator.MagicIndicator tabLayout
        , android.widget.TextView emptyDataText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.emptyDataText = emptyDataText;
    }
    /**
     * With attachToRoot true the inflated view is added to root; with false it only takes root's
     * layout parameters.
     */
    public static FragmentUserDataInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserDataInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding made for it; the cast holds
        // because this layout id maps to a subclass of this type.
        return (FragmentUserDataInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_data_info, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent and without attaching, so the caller must add the root view to a
     * container itself.
     */
    public static FragmentUserDataInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserDataInfoBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (FragmentUserDataInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_data_info, null, false, component);
    }
    /**
     * The layout id passed on is fixed, so the view must be the root of an inflated
     * fragment_user_data_info.
     */
    public static FragmentUserDataInfoBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserDataInfoBinding bind(View view, Object component) {
        return (FragmentUserDataInfoBinding)bind(component, view, R.layout.fragment_user_data_info);
    }
}
