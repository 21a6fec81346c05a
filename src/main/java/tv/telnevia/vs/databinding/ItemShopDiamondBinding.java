/*
 * Holds final references to the four views of the diamond tile, set once when the subclass
 * constructs it, plus static helpers to produce it. Each short inflate or bind looks up
 * DataBindingUtil's default component and delegates to the deprecated overload. There,
 * inflateInternal or the base bind handles R.layout.item_shop_diamond and the result is cast to
 * this type.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds a diamond goods tile: its picture, amount, bonus line and price.
 */
public abstract class ItemShopDiamondBinding extends ViewDataBinding {
    public final android.widget.ImageView diamondImage;
    public final android.widget.TextView diamondText;
    public final android.widget.TextView giveText;
    public final android.widget.TextView priceText;
    /**
     * Views arrive in slot order 1 to 4 from ItemShopDiamondBindingImpl. diamondText, giveText and
     * priceText share a type, so order alone decides which TextView lands in which field.
     */
    protected ItemShopDiamondBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView diamondImage
        , android.widget.TextView diamondText
        , android.widget.TextView giveText
        , android.widget.TextView priceText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diamondImage = diamondImage;
        this.diamondText = diamondText;
        this.giveText = giveText;
        this.priceText = priceText;
    }
    /**
     * attachToRoot decides whether the tile is added to root or only takes root's layout
     * parameters.
     */
    public static ItemShopDiamondBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemShopDiamondBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemShopDiamondBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_shop_diamond, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the tile's root has no container layout parameters until it is added.
     */
    public static ItemShopDiamondBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemShopDiamondBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (ItemShopDiamondBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_shop_diamond, null, false, component);
    }
    /**
     * The fixed layout id means the view has to be the root of item_shop_diamond.
     */
    public static ItemShopDiamondBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemShopDiamondBinding bind(View view, Object component) {
        return (ItemShopDiamondBinding)bind(component, view, R.layout.item_shop_diamond);
    }
}
