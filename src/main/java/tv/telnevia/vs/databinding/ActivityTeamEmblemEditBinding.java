/*
 * Holds typed references to the background image, MagicIndicator tab strip and ViewPager2 of the
 * emblem-edit layout. Static factories inflate R.layout.activity_team_emblem_edit or bind an
 * existing root view. No bindable variable is declared, so the binding serves only as a view
 * lookup. The component-less inflate and bind overloads forward DataBindingUtil's default
 * component to the deprecated overloads, which take the component explicitly.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;

public abstract class ActivityTeamEmblemEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are positional. The subclass passes bindings[2] as imgBg, bindings[1] as tabLayout
   * and bindings[3] as viewPager, so reordering parameters here needs the same change there.
   */
  protected ActivityTeamEmblemEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgBg, MagicIndicator tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBg = imgBg;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTeamEmblemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root, following LayoutInflater's
    // rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamEmblemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamEmblemEditBinding>inflateInternal(inflater, R.layout.activity_team_emblem_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamEmblemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamEmblemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamEmblemEditBinding>inflateInternal(inflater, R.layout.activity_team_emblem_edit, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated activity_team_emblem_edit layout.
   */
  public static ActivityTeamEmblemEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamEmblemEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTeamEmblemEditBinding)bind(component, view, R.layout.activity_team_emblem_edit);
  }
}
