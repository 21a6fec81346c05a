/*
 * Binds the honor wall layout, which exposes a single named view: the honorList RecyclerView.
 * Static factories inflate activity_honor_wall or attach to a tree already built from it. The
 * overloads without a component pass the default one and reach the deprecated forms, which hand
 * the layout id to the base class and cast the result to this type.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;

public abstract class ActivityHonorWallBinding extends ViewDataBinding {
  /**
   * The only named view. It is set once by the constructor and never reassigned.
   */
  @NonNull
  public final RecyclerView honorList;

  protected ActivityHonorWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView honorList) {
    // The base constructor runs before the single view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.honorList = honorList;
  }

  @NonNull
  public static ActivityHonorWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater, ViewGroup, boolean)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityHonorWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root receives the tree only if it is non-null and attachToRoot is true.
    return (ActivityHonorWallBinding)inflateInternal(inflater, R.layout.activity_honor_wall, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityHonorWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation without a parent. The caller places the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityHonorWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent and false mean the tree is returned detached.
    return (ActivityHonorWallBinding)inflateInternal(inflater, R.layout.activity_honor_wall, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityHonorWallBinding bind(@NonNull View view) {
    // Wraps an existing view that must come from activity_honor_wall.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #bind(View)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityHonorWallBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the base lookup for this layout id yields a subclass of this type.
    return (ActivityHonorWallBinding)bind(bindingComponent, view, R.layout.activity_honor_wall);
  }
}
