/*
 * Declares the typed binding for the activity_wallop_honor layout. It holds four public view
 * references that a subclass constructor fills once. Static factories either inflate the layout or
 * attach to a view that is already inflated. Each non-deprecated factory passes the default
 * component from DataBindingUtil to its deprecated overload, which works only with this layout and
 * casts the library result. The layout has no variables, so the binding gives view access only.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public abstract class ActivityWallopHonorBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView bannerList;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartLayout;
    public final android.widget.TextView notYetText;
    public final android.widget.TextView wallopHonorText;
    /**
     * The local field count and the views come from the subclass; the fields are final, so each
     * keeps pointing at the same view for the binding's lifetime.
     */
    protected ActivityWallopHonorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView bannerList
        , com.scwang.smartrefresh.layout.SmartRefreshLayout smartLayout
        , android.widget.TextView notYetText
        , android.widget.TextView wallopHonorText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerList = bannerList;
        this.smartLayout = smartLayout;
        this.notYetText = notYetText;
        this.wallopHonorText = wallopHonorText;
    }
    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    public static ActivityWallopHonorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWallopHonorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityWallopHonorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallop_honor, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the result starts detached from any ViewGroup.
     */
    public static ActivityWallopHonorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWallopHonorBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (ActivityWallopHonorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallop_honor, null, false, component);
    }
    /**
     * For a hierarchy that is already inflated; the view must be the root of an
     * activity_wallop_honor layout for the cast to hold.
     */
    public static ActivityWallopHonorBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWallopHonorBinding bind(View view, Object component) {
        return (ActivityWallopHonorBinding)bind(component, view, R.layout.activity_wallop_honor);
    }
}
