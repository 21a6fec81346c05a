/*
 * Declares the five views of the R.layout.fragment_team_badge_edit_default screen: two
 * RecyclerViews, two text views and an icon image. It has no data variables, so content reaches
 * these views only through the fields. The inflate overloads and bind lead to ViewDataBinding with
 * that layout id, using DataBindingUtil's default component unless one is passed.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;

public abstract class FragmentTeamBadgeEditDefaultBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView colorBadgeList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView presetBadgeList;

  /**
   * Views arrive by position, and the two RecyclerViews share a type, so their order in a subclass
   * call decides which one becomes presetBadgeList and which colorBadgeList.
   */
  protected FragmentTeamBadgeEditDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headerText, ImageView iconImage,
      RecyclerView presetBadgeList, RecyclerView colorBadgeList, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.iconImage = iconImage;
    this.presetBadgeList = presetBadgeList;
    this.colorBadgeList = colorBadgeList;
    this.footerText = footerText;
  }

  @NonNull
  public static FragmentTeamBadgeEditDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamBadgeEditDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless variant, always with this layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_badge_edit_default, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamBadgeEditDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamBadgeEditDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root unattached; the caller must add it to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_badge_edit_default, null, false, component);
  }

  public static FragmentTeamBadgeEditDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamBadgeEditDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (FragmentTeamBadgeEditDefaultBinding)bind(component, view, R.layout.fragment_team_badge_edit_default);
  }
}
