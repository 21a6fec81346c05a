/*
 * Declares the six views and the bindable unlocked flag for the
 * R.layout.fragment_team_badge_edit_custom screen. The flag's setter is left to a subclass, which
 * also decides what the views show. The static inflate overloads and bind lead to ViewDataBinding
 * with that layout id, using DataBindingUtil's default component unless one is given.
 */
package tv.telnevia.vs.databinding;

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

public abstract class FragmentTeamBadgeEditCustomBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView badgeImage;

  @NonNull
  public final android.widget.ImageView backgroundImage;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView lockHint;

  @NonNull
  public final TextView lockStatusText;

  @NonNull
  public final TextView messageText;

  /**
   * Holds the last value given to setUnlocked; it is false until a subclass stores a value.
   */
  @Bindable
  protected boolean mUnlocked;

  /**
   * Views are matched by position, and several share the TextView or ImageView type. Swapping two
   * of them in a subclass call would still compile but wire the wrong view.
   */
  protected FragmentTeamBadgeEditCustomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView lockHint, ImageView badgeImage, ImageView backgroundImage,
      TextView messageText, TextView lockStatusText, TextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockHint = lockHint;
    this.badgeImage = badgeImage;
    this.backgroundImage = backgroundImage;
    this.messageText = messageText;
    this.lockStatusText = lockStatusText;
    this.extraText = extraText;
  }

  public abstract void setUnlocked(boolean Unlocked);

  public boolean getUnlocked() {
    return mUnlocked;
  }

  @NonNull
  public static FragmentTeamBadgeEditCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamBadgeEditCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the parentless variant, always with the same layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_badge_edit_custom, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamBadgeEditCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamBadgeEditCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and left unattached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_badge_edit_custom, null, false, component);
  }

  public static FragmentTeamBadgeEditCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamBadgeEditCustomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result.
    return (FragmentTeamBadgeEditCustomBinding)bind(component, view, R.layout.fragment_team_badge_edit_custom);
  }
}
