/*
 * Wraps item_rv_pay with two final references, nameText and selectImage, set once by the subclass
 * constructor. inflate and bind without a component fetch DataBindingUtil's default one and pass
 * it to the deprecated overload. That overload inflates or binds R.layout.item_rv_pay and casts
 * the result.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds a pay channel row: its name and the check mark.
 */
public abstract class ItemRvPayBinding extends ViewDataBinding {
    public final android.widget.TextView nameText;
    public final android.widget.ImageView selectImage;
    /**
     * nameText and selectImage arrive as bindings[1] and bindings[2] from ItemRvPayBindingImpl, in
     * that order.
     */
    protected ItemRvPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , android.widget.ImageView selectImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.selectImage = selectImage;
    }
    /**
     * attachToRoot true adds the row to root; false takes root's layout parameters but leaves
     * adding the row to the caller.
     */
    public static ItemRvPayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRvPayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemRvPayBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_rv_pay, root, attachToRoot, component);
    }
    public static ItemRvPayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRvPayBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (ItemRvPayBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_rv_pay, null, false, component);
    }
    /**
     * The view must be an inflated item_rv_pay root, since the layout id is fixed.
     */
    public static ItemRvPayBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRvPayBinding bind(View view, Object component) {
        return (ItemRvPayBinding)bind(component, view, R.layout.item_rv_pay);
    }
}
