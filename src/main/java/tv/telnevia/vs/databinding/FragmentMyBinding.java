/*
 * Declares the view handles and the user variable for the R.layout.fragment_my screen, and leaves
 * setUser and the bind logic to a subclass. The final view fields are filled only through the
 * protected constructor, which a subclass calls with the views it cast from the mapped layout. The
 * static inflate and bind methods all lead to ViewDataBinding.inflateInternal or bind with that
 * layout id, and use DataBindingUtil's default component when none is passed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.view.LinearView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TableView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public abstract class FragmentMyBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final tv.telnevia.vs.view.LinearView badgeList;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 bannerView;

  @NonNull
  public final tv.telnevia.vs.view.TableView btnList;

  /**
   * Both handles point to included layout_vip_mall bindings of the same type, so the constructor
   * arguments alone decide which instance is which.
   */
  @NonNull
  public final tv.telnevia.vs.databinding.LayoutVipMallBinding mallVipLayout;

  @NonNull
  public final TextView honorBadge;

  @NonNull
  public final android.widget.ImageView imgBg;

  @NonNull
  public final android.widget.ImageView imgHeadPortrait;

  @NonNull
  public final View statusBar1;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topPanel;

  @NonNull
  public final TextView txtAssociatedGameAccount;

  @NonNull
  public final tv.telnevia.vs.view.LinearView txtNumberList;

  @NonNull
  public final tv.telnevia.vs.view.textview.NumberRegularTextView txtObtainReputation;

  @NonNull
  public final TextView txtVipHint;

  @NonNull
  public final tv.telnevia.vs.view.textview.NumberRegularTextView uidText;

  @NonNull
  public final tv.telnevia.vs.view.NickTextView userName;

  @NonNull
  public final tv.telnevia.vs.databinding.LayoutVipMallBinding vipIconLayout;

  @NonNull
  public final LinearLayout vipMallContainer;

  /**
   * Last user passed to setUser; setUser is abstract here, so the subclass must store it and flag
   * a rebind.
   */
  @Bindable
  protected MKUser mUser;

  /**
   * Arguments are matched by position, and their order differs from the field order above. A
   * subclass must pass each view in exactly this parameter order, or the wrong view lands in a
   * field of the same type.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearView badgeList, ViewPager2 bannerView, TableView btnList,
      LayoutVipMallBinding mallVipLayout, LayoutVipMallBinding vipIconLayout, ImageView imgBg,
      ImageView imgHeadPortrait, View statusBar1, MagicIndicator tabLayout, ConstraintLayout topPanel,
      TextView txtAssociatedGameAccount, TextView badgeCount, TextView honorBadge,
      LinearView txtNumberList, NumberRegularTextView txtObtainReputation, TextView txtVipHint,
      NumberRegularTextView uidText, NickTextView userName, LinearLayout vipMallContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeList = badgeList;
    this.bannerView = bannerView;
    this.btnList = btnList;
    this.mallVipLayout = mallVipLayout;
    this.vipIconLayout = vipIconLayout;
    this.imgBg = imgBg;
    this.imgHeadPortrait = imgHeadPortrait;
    this.statusBar1 = statusBar1;
    this.tabLayout = tabLayout;
    this.topPanel = topPanel;
    this.txtAssociatedGameAccount = txtAssociatedGameAccount;
    this.badgeCount = badgeCount;
    this.honorBadge = honorBadge;
    this.txtNumberList = txtNumberList;
    this.txtObtainReputation = txtObtainReputation;
    this.txtVipHint = txtVipHint;
    this.uidText = uidText;
    this.userName = userName;
    this.vipMallContainer = vipMallContainer;
  }

  public abstract void setUser(@Nullable MKUser user);

  @Nullable
  public MKUser getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with DataBindingUtil's default binding component; when attachToRoot is true the
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the parentless variant below, always with
    // R.layout.fragment_my.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view of R.layout.fragment_my and casts the result to this type.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
