/*
 * Binds the team animation layout: a Lottie view, a title, a team icon and name, a label and two
 * buttons, exposed as seven named view fields. The factories inflate activity_team_anim or wrap a
 * view built from it. The overloads without a component forward the default component to the
 * deprecated forms, which call the base class and cast to this type.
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

import com.airbnb.lottie.LottieAnimationView;

import tv.telnevia.vs.R;

public abstract class ActivityTeamAnimBinding extends ViewDataBinding {
  /**
   * A LottieAnimationView, so the element carrying anim_view must be of that class or the cast in
   * the concrete binding fails.
   */
  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final ImageView imgTeamIcon;

  /**
   * Unlike the other labels, this text is filled by the concrete binding's bind pass rather than
   * only by activity code, so text set here can be overwritten on the next rebind.
   */
  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtTeamName;

  @NonNull
  public final TextView txtTitle;

  protected ActivityTeamAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animView, TextView btn, TextView btnLater, ImageView imgTeamIcon,
      TextView txtLabel, TextView txtTeamName, TextView txtTitle) {
    // Base setup runs first, then the seven views are stored in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.btn = btn;
    this.btnLater = btnLater;
    this.imgTeamIcon = imgTeamIcon;
    this.txtLabel = txtLabel;
    this.txtTeamName = txtTeamName;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityTeamAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater, ViewGroup, boolean)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Attaches to root only when it is non-null and attachToRoot is true.
    return (ActivityTeamAnimBinding)inflateInternal(inflater, R.layout.activity_team_anim, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTeamAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the returned root must be added to a container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, no parent layout parameters are applied to the inflated root.
    return (ActivityTeamAnimBinding)inflateInternal(inflater, R.layout.activity_team_anim, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityTeamAnimBinding bind(@NonNull View view) {
    // Binds to an existing view instead of inflating; the view should come from
    // activity_team_anim.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #bind(View)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamAnimBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the base lookup mapping this layout id to a subclass of this type.
    return (ActivityTeamAnimBinding)bind(bindingComponent, view, R.layout.activity_team_anim);
  }
}
