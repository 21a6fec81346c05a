/*
 * Holds the five named views of the diamond recharge screen: a bottom bar, a balance text, a
 * refresh container wrapping a list, and an empty-data text. It also offers factories that produce
 * a binding from activity_diamond_recharge. The inflate overloads without a component reach the
 * deprecated ones with the default component. All of them end in a base-class call whose result is
 * cast to this abstract type.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public abstract class ActivityDiamondRechargeBinding extends ViewDataBinding {
  /**
   * All five view fields are final and set only by the constructor, so a binding keeps the same
   * view instances for its lifetime.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView listDiamond;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  /**
   * Typed as the app's NumberRegularTextView rather than a plain TextView, so the layout element
   * with this id must be of that class or the binding's cast fails.
   */
  @NonNull
  public final NumberRegularTextView txtBalance;

  @NonNull
  public final TextView txtEmptyData;

  protected ActivityDiamondRechargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomBar, RecyclerView listDiamond,
      SmartRefreshLayout smartLayout, NumberRegularTextView txtBalance, TextView txtEmptyData) {
    // The base state (component, root, local field count) is set up before the subclass views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.listDiamond = listDiamond;
    this.smartLayout = smartLayout;
    this.txtBalance = txtBalance;
    this.txtEmptyData = txtEmptyData;
  }

  @NonNull
  public static ActivityDiamondRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater, ViewGroup, boolean)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityDiamondRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Attaches the new tree to root only when root is non-null and attachToRoot is true. Otherwise
    // the caller gets the tree back unattached.
    return (ActivityDiamondRechargeBinding)inflateInternal(inflater, R.layout.activity_diamond_recharge, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDiamondRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form, for when no parent container is at hand yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityDiamondRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false means layout parameters from a parent are not applied at
    // inflation time.
    return (ActivityDiamondRechargeBinding)inflateInternal(inflater, R.layout.activity_diamond_recharge, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityDiamondRechargeBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating. That view must come from
    // activity_diamond_recharge for the id lookups to find every field.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #bind(View)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityDiamondRechargeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the lookup for this layout id resolving to a subclass of this type.
    return (ActivityDiamondRechargeBinding)bind(bindingComponent, view, R.layout.activity_diamond_recharge);
  }
}
