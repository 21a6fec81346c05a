/*
 * Declares the binding for the layout_vip_mall layout. It holds the two views other code reaches
 * directly, the background image and the title text, plus six bindable values for backgrounds,
 * texts and colors. Each value lives in a protected field whose setter is abstract, so a subclass
 * decides how a change reaches the views, while the getters only read the fields back. The static
 * inflate and bind methods create a binding or attach one to an existing view through the data
 * binding runtime.
 */
package tv.telnevia.vs.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public abstract class LayoutVipMallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView titleView;

  /**
   * Each bindable field holds the last value given to its setter. Until a setter runs, it stays
   * null for the drawables and strings and 0 for the two colors, and the getters return exactly
   * that.
   */
  @Bindable
  protected Drawable mLayoutBackground;

  @Bindable
  protected Drawable mImageBackground;

  @Bindable
  protected String mTitleText;

  @Bindable
  protected String mCountText;

  @Bindable
  protected int mTitleColor;

  @Bindable
  protected int mCountColor;

  /**
   * The local field count goes straight to the base class, and the two views arrive already
   * located in the inflated hierarchy.
   */
  protected LayoutVipMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.titleView = titleView;
  }

  public abstract void setLayoutBackground(@Nullable Drawable layoutBackground);

  @Nullable
  public Drawable getLayoutBackground() {
    return mLayoutBackground;
  }

  public abstract void setImageBackground(@Nullable Drawable imageBackground);

  @Nullable
  public Drawable getImageBackground() {
    return mImageBackground;
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  public abstract void setCountText(@Nullable String countText);

  @Nullable
  public String getCountText() {
    return mCountText;
  }

  public abstract void setTitleColor(int titleColor);

  public int getTitleColor() {
    return mTitleColor;
  }

  public abstract void setCountColor(int countColor);

  public int getCountColor() {
    return mCountColor;
  }

  @NonNull
  public static LayoutVipMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil. When attachToRoot is true, the inflated
    // layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVipMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVipMallBinding>inflateInternal(inflater, R.layout.layout_vip_mall, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVipMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVipMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<LayoutVipMallBinding>inflateInternal(inflater, R.layout.layout_vip_mall, null, false, component);
  }

  public static LayoutVipMallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVipMallBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from layout_vip_mall, cast to this type.
    return (LayoutVipMallBinding)bind(component, view, R.layout.layout_vip_mall);
  }
}
