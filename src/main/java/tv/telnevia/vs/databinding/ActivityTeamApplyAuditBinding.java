/*
 * Binds the team application audit screen. It exposes twenty named views, from a collapsing app
 * bar with a blurred background and badge icons to an audit list and agree and refuse buttons,
 * along with one bindable user property. Factories inflate activity_team_apply_audit or wrap an
 * existing tree, and the overloads without a component pass the default one. setUser is abstract,
 * so storing the user and refreshing views is left to the concrete subclass. getUser returns only
 * what sits in the protected mUser field.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import eightbitlab.com.blurview.BlurView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.model.Audit;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public abstract class ActivityTeamApplyAuditBinding extends ViewDataBinding {
  /**
   * The view fields are final and set only in the constructor. Most use plain platform or library
   * types, but btnAgree, txtMemberCount and txtName use app view classes, so the layout elements
   * with those ids must be of those classes.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BlurView blurView;

  /**
   * Here the root ConstraintLayout is a public named field, so callers can reach it directly
   * rather than only through the base root view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NumberRegularTextView btnAgree;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView btnRefuse;

  /**
   * Typed as a plain View, so only View methods are available on it and on statusBarSpace.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgIcon1;

  @NonNull
  public final ImageView imgIcon2;

  @NonNull
  public final ImageView imgIcon3;

  @NonNull
  public final RecyclerView listAudit;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtRank;

  @NonNull
  public final NickTextView txtName;

  @NonNull
  public final NumberRegularTextView txtMemberCount;

  @NonNull
  public final TextView txtDesc;

  @Bindable
  protected Audit.User mUser;

  /**
   * The 20 view arguments must match the field assignments one for one. Swapping two views of the
   * same type compiles but mislabels them.
   */
  protected ActivityTeamApplyAuditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, BlurView blurView, ConstraintLayout rootLayout,
      NumberRegularTextView btnAgree, ImageView imgBack, ImageView imgBadge, ImageView imgBackground,
      TextView btnRefuse, View divider, ImageView imgIcon1, ImageView imgIcon2, ImageView imgIcon3,
      RecyclerView listAudit, CollapsingToolbarLayout collapsingToolbar, View statusBarSpace,
      Toolbar toolbar, TextView txtRank, NickTextView txtName, NumberRegularTextView txtMemberCount,
      TextView txtDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments run in parameter order, so a new view needs a parameter and an assignment
    // added at matching positions.
    this.appBar = appBar;
    this.blurView = blurView;
    this.rootLayout = rootLayout;
    this.btnAgree = btnAgree;
    this.imgBack = imgBack;
    this.imgBadge = imgBadge;
    this.imgBackground = imgBackground;
    this.btnRefuse = btnRefuse;
    this.divider = divider;
    this.imgIcon1 = imgIcon1;
    this.imgIcon2 = imgIcon2;
    this.imgIcon3 = imgIcon3;
    this.listAudit = listAudit;
    this.collapsingToolbar = collapsingToolbar;
    this.statusBarSpace = statusBarSpace;
    this.toolbar = toolbar;
    this.txtRank = txtRank;
    this.txtName = txtName;
    this.txtMemberCount = txtMemberCount;
    this.txtDesc = txtDesc;
  }

  /**
   * Nullable argument: a null user is allowed, and how it shows on screen depends on the concrete
   * implementation.
   */
  public abstract void setUser(@Nullable Audit.User user);

  @Nullable
  public Audit.User getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityTeamApplyAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater, ViewGroup, boolean)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamApplyAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Adds the tree to root only when root is non-null and attachToRoot is true.
    return (ActivityTeamApplyAuditBinding)inflateInternal(inflater, R.layout.activity_team_apply_audit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTeamApplyAuditBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the caller attaches the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #inflate(LayoutInflater)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamApplyAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means no parent layout parameters are applied.
    return (ActivityTeamApplyAuditBinding)inflateInternal(inflater, R.layout.activity_team_apply_audit, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityTeamApplyAuditBinding bind(@NonNull View view) {
    // Wraps a view already built from activity_team_apply_audit instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as {@link #bind(View)}, with the given binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamApplyAuditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the base lookup for this layout id yields a subclass of this type.
    return (ActivityTeamApplyAuditBinding)bind(bindingComponent, view, R.layout.activity_team_apply_audit);
  }
}
