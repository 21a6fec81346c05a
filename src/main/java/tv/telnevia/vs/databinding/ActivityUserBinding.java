/*
 * Holds typed, non-null references to the views of the user screen layout: header, toolbar, stats
 * texts, tab indicator, pager and a BlurView. It also declares two bindable variables, a UserCard
 * and a loaded flag. Both setters are abstract, and the getters read the protected fields
 * mUserCard and mLoaded, so a concrete subclass has to write those fields for the getters to
 * reflect what was set. Static factories inflate R.layout.activity_user or bind an existing root
 * view, and the overloads without a component forward DataBindingUtil's default component.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import eightbitlab.com.blurview.BlurView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.UserCard;
import tv.telnevia.vs.view.LinearView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * All view fields are final and assigned once in the constructor. Adding or removing a view in the
 * layout needs matching changes to the fields, constructor parameters and the concrete subclass.
 */
public abstract class ActivityUserBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final ImageView imgCertified;

  @NonNull
  public final ImageView imgAuth;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtFollow;

  @NonNull
  public final TextView txtFans;

  @NonNull
  public final TextView txtLikes;

  @NonNull
  public final NickTextView txtNick;

  @NonNull
  public final LinearView layoutStats;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final NumberRegularTextView txtScore;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final NumberRegularTextView txtCount;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until setUserCard is called; getUserCard returns this field directly.
   */
  @Bindable
  protected UserCard mUserCard;

  /**
   * Java initializes it to false, so isLoaded returns false until setLoaded(true) is called.
   */
  @Bindable
  protected boolean mLoaded;

  /**
   * The 28 view parameters are positional and several share a type (TextView, ImageView), so a
   * subclass must pass them in exactly this order, or views get swapped without a compile error.
   */
  protected ActivityUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, BlurView blurView, ImageView imgBackground,
      LinearLayout layoutContainer, ImageView imgLevel, TextView txtNickname, TextView txtUserId,
      ImageView imgVip, ImageView imgCertified, ImageView imgAuth, ImageView imgSetting,
      ImageView imgMessage, ImageView imgShare, ImageView imgBack, ConstraintLayout layoutHeader,
      View viewDivider, MagicIndicator tabIndicator, Toolbar toolBar, TextView txtFollow,
      TextView txtFans, TextView txtLikes, NickTextView txtNick, LinearView layoutStats,
      TextView txtTitle, NumberRegularTextView txtScore, TextView txtDesc,
      NumberRegularTextView txtCount, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.blurView = blurView;
    this.imgBackground = imgBackground;
    this.layoutContainer = layoutContainer;
    this.imgLevel = imgLevel;
    this.txtNickname = txtNickname;
    this.txtUserId = txtUserId;
    this.imgVip = imgVip;
    this.imgCertified = imgCertified;
    this.imgAuth = imgAuth;
    this.imgSetting = imgSetting;
    this.imgMessage = imgMessage;
    this.imgShare = imgShare;
    this.imgBack = imgBack;
    this.layoutHeader = layoutHeader;
    this.viewDivider = viewDivider;
    this.tabIndicator = tabIndicator;
    this.toolBar = toolBar;
    this.txtFollow = txtFollow;
    this.txtFans = txtFans;
    this.txtLikes = txtLikes;
    this.txtNick = txtNick;
    this.layoutStats = layoutStats;
    this.txtTitle = txtTitle;
    this.txtScore = txtScore;
    this.txtDesc = txtDesc;
    this.txtCount = txtCount;
    this.viewPager = viewPager;
  }

  /**
   * Abstract: how the card reaches the views depends on the concrete subclass.
   */
  public abstract void setUserCard(@Nullable UserCard userCard);

  @Nullable
  public UserCard getUserCard() {
    return mUserCard;
  }

  /**
   * Abstract like setUserCard; the primitive boolean means there is no unset or null state, only
   * false.
   */
  public abstract void setLoaded(boolean loaded);

  public boolean isLoaded() {
    // Returns the field, not state read from any view.
    return mLoaded;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root, following LayoutInflater's
    // rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchanged to inflateInternal with R.layout.activity_user.
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params from a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, null, false, component);
  }

  public static ActivityUserBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated activity_user layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning a binding for the layout id passed in.
    return (ActivityUserBinding)bind(component, view, R.layout.activity_user);
  }
}
