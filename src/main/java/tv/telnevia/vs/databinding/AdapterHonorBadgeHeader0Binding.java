/*
 * Exposes the views of the honour header layout as public fields and offers static ways to inflate
 * that layout or attach to an inflated one. Every inflate and bind overload ends in the data
 * binding library with this layout's id, and its result is cast to this type, so the object the
 * library returns must extend this class. Overloads without a component argument fill in the
 * default component from DataBindingUtil and then reuse the deprecated overload, keeping a single
 * path per operation.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The honour header of a user page: the title, the manage button, the scrolling notices and the honour pager with its dots.
 */
public abstract class AdapterHonorBadgeHeader0Binding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so each field points at the same view for the whole
     * life of the binding.
     */
    public final android.widget.TextView txtHonor;
    public final android.widget.TextView btnHonorManage;
    public final com.airbnb.lottie.LottieAnimationView animView;
    public final com.sunfusheng.marqueeview.MarqueeView txtHorseRaceLamp;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;
    /**
     * The views arrive already found and cast by the subclass; the local field count is passed to
     * the base class as given.
     */
    protected AdapterHonorBadgeHeader0Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView txtHonor
        , android.widget.TextView btnHonorManage
        , com.airbnb.lottie.LottieAnimationView animView
        , com.sunfusheng.marqueeview.MarqueeView txtHorseRaceLamp
        , androidx.viewpager.widget.ViewPager viewPager
        , net.lucode.hackware.magicindicator.MagicIndicator tabLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtHonor = txtHonor;
        this.btnHonorManage = btnHonorManage;
        this.animView = animView;
        this.txtHorseRaceLamp = txtHorseRaceLamp;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
    public static AdapterHonorBadgeHeader0Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeHeader0Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Passes the parent and attach flag straight through, so attaching here adds the inflated
        // root to the given parent.
        return (AdapterHonorBadgeHeader0Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor_badge_header0, root, attachToRoot, component);
    }
    public static AdapterHonorBadgeHeader0Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeHeader0Binding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against any parent; whoever adds the view supplies them.
        return (AdapterHonorBadgeHeader0Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor_badge_header0, null, false, component);
    }
    public static AdapterHonorBadgeHeader0Binding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeHeader0Binding bind(View view, Object component) {
        // Expects the root of a view inflated from this layout, since the lookup is keyed on this
        // layout's id.
        return (AdapterHonorBadgeHeader0Binding)bind(component, view, R.layout.adapter_honor_badge_header0);
    }
}
