/*
 * Gives typed access to the nine views of the dialog_badge layout: a ViewPager2, a MagicIndicator
 * and seven TextViews. A caller gets an instance in one of two ways: an inflate overload builds a
 * new view tree from the layout, or bind wraps a tree already inflated from it. Both paths go
 * through the data binding library, which builds DialogBadgeBindingImpl. The view fields are set
 * once in the constructor and never reassigned, so they point into the same tree for the binding's
 * whole life.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The badge detail sheet: the badge pager with its dots, the title, caption, description and hint, and the three level numbers.
 */
public abstract class DialogBadgeBinding extends ViewDataBinding {
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    public final android.widget.TextView titleText;
    public final android.widget.TextView captionText;
    public final android.widget.TextView descText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView numberTextPrimary;
    public final android.widget.TextView numberTextSecondary;
    public final android.widget.TextView numberTextTertiary;
    /**
     * Receives the views already found and cast by the subclass, in field order. _localFieldCount
     * is the number of observed fields and goes unchanged to ViewDataBinding;
     * DialogBadgeBindingImpl passes 0.
     */
    protected DialogBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager2.widget.ViewPager2 viewPager
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , android.widget.TextView titleText
        , android.widget.TextView captionText
        , android.widget.TextView descText
        , android.widget.TextView hintText
        , android.widget.TextView numberTextPrimary
        , android.widget.TextView numberTextSecondary
        , android.widget.TextView numberTextTertiary
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.magicIndicator = magicIndicator;
        this.titleText = titleText;
        this.captionText = captionText;
        this.descText = descText;
        this.hintText = hintText;
        this.numberTextPrimary = numberTextPrimary;
        this.numberTextSecondary = numberTextSecondary;
        this.numberTextTertiary = numberTextTertiary;
    }
    /**
     * Uses the default component from DataBindingUtil. With attachToRoot true the new tree is
     * added to root; with false, root only supplies layout parameters.
     */
    public static DialogBadgeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the component, typed as Object, straight to inflateInternal together with the
     * dialog_badge layout id.
     */
    @Deprecated
    public static DialogBadgeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogBadgeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_badge, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container.
     */
    public static DialogBadgeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBadgeBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogBadgeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_badge, null, false, component);
    }
    /**
     * Wraps a view tree that was already inflated from dialog_badge instead of inflating a new
     * one.
     */
    public static DialogBadgeBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBadgeBinding bind(View view, Object component) {
        return (DialogBadgeBinding)bind(component, view, R.layout.dialog_badge);
    }
}
