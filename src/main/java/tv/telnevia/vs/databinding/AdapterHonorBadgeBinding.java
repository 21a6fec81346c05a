/*
 * Typed binding for the adapter_honor_badge layout. It holds the layout's four views plus one
 * bindable BadgeInfo variable, which the subclass stores and writes to the views. Callers set the
 * variable through the abstract setBadgeInfo and read it back with getBadgeInfo. Static inflate
 * and bind factories create or attach the binding, taking the default component from
 * DataBindingUtil when none is passed.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public abstract class AdapterHonorBadgeBinding extends ViewDataBinding {
    public final android.widget.ImageView newBadgeIcon;
    public final android.widget.ImageView levelBadgeIcon;
    public final android.widget.ImageView badgeImage;
    public final android.widget.TextView nameText;
    @Bindable
    protected tv.telnevia.vs.api.model.my.BadgeInfo mBadgeInfo;
    protected AdapterHonorBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView newBadgeIcon
        , android.widget.ImageView levelBadgeIcon
        , android.widget.ImageView badgeImage
        , android.widget.TextView nameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newBadgeIcon = newBadgeIcon;
        this.levelBadgeIcon = levelBadgeIcon;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
    }
    /**
     * Implementations must store the value in mBadgeInfo, since getBadgeInfo reads that field
     * directly.
     */
    public abstract void setBadgeInfo(tv.telnevia.vs.api.model.my.BadgeInfo BadgeInfo);
    /**
     * Returns the last value set, or null if none has been set yet.
     */
    public tv.telnevia.vs.api.model.my.BadgeInfo getBadgeInfo() {
        return mBadgeInfo;
    }
    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    public static AdapterHonorBadgeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (AdapterHonorBadgeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor_badge, root, attachToRoot, component);
    }
    public static AdapterHonorBadgeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (AdapterHonorBadgeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_honor_badge, null, false, component);
    }
    /**
     * Attaches to a view already inflated from adapter_honor_badge instead of inflating a new one.
     */
    public static AdapterHonorBadgeBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHonorBadgeBinding bind(android.view.View view, Object component) {
        return (AdapterHonorBadgeBinding)bind(component, view, R.layout.adapter_honor_badge);
    }
}
