/*
 * Exposes the six named views of the badge wall layout as public final fields. Static factories
 * build the binding either by inflating activity_badge_wall or by attaching to a view already
 * inflated from it. Every factory ends in a base-class call that takes the layout id, and its
 * result is cast to this abstract type, so the concrete class chosen for that layout must extend
 * it.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;

public abstract class ActivityBadgeWallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnGuide;

  @NonNull
  public final LinearLayout nicknameBadge;

  @NonNull
  public final ImageView switchEdit;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final ViewPager2 viewPager;

  protected ActivityBadgeWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnGuide, LinearLayout nicknameBadge, ImageView switchEdit,
      MagicIndicator tabLayout, TextView txtNickname, ViewPager2 viewPager) {
    // The base constructor runs first and records the binding component, the root view and the
    // number of observed local fields, before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuide = btnGuide;
    this.nicknameBadge = nicknameBadge;
    this.switchEdit = switchEdit;
    this.tabLayout = tabLayout;
    this.txtNickname = txtNickname;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBadgeWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers without a custom component can
    // ignore that argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater, ViewGroup, boolean)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityBadgeWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a non-null root and attachToRoot true, the new tree is added under root. With a null
    // root the flag has no effect, and the caller gets a detached tree.
    return (ActivityBadgeWallBinding)inflateInternal(inflater, R.layout.activity_badge_wall, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBadgeWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and ends in the two-argument form below, which passes
    // no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityBadgeWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root view is not attached anywhere and must
    // be added to a container by the caller.
    return (ActivityBadgeWallBinding)inflateInternal(inflater, R.layout.activity_badge_wall, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityBadgeWallBinding bind(@NonNull View view) {
    // Nothing is inflated here. The view should be the root of a tree built from
    // activity_badge_wall, because the binding reads its children by that layout's ids.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #bind(View)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityBadgeWallBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the base lookup resolves this layout id to a subclass of this type.
    return (ActivityBadgeWallBinding)bind(bindingComponent, view, R.layout.activity_badge_wall);
  }
}
