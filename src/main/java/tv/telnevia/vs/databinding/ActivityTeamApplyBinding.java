/*
 * Holds a typed, non-null reference to each view of the team-application layout, plus one bindable
 * Team variable, and supplies static factories that build the binding. The inflate overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call ViewDataBinding.inflateInternal with R.layout.activity_team_apply. bind works the same way.
 * The constructor only stores views handed to it by a subclass. setTeam is abstract:
 * ActivityTeamApplyBindingImpl implements it by storing the team in the shared mTeam field and
 * scheduling a rebind, and getTeam reads that field back.
 */
package tv.telnevia.vs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.model.Team;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * Every view field is final and set once in the constructor, so a layout change that adds, removes
 * or retypes a view needs matching changes to the fields, the constructor parameters and the
 * subclass's casts.
 */
public abstract class ActivityTeamApplyBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnOftenPlayGame;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final View divisionView0;

  @NonNull
  public final View divisionView1;

  @NonNull
  public final View divisionView3;

  @NonNull
  public final EditText editApplicationDeclaration;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgTeamIcon;

  @NonNull
  public final RecyclerView listGameData;

  @NonNull
  public final RecyclerView listScreenshot;

  @NonNull
  public final View statusBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtApplicationDeclaration;

  @NonNull
  public final TextView txtAuthentication;

  @NonNull
  public final NumberRegularTextView txtDeclarationLength;

  @NonNull
  public final NumberRegularTextView txtEndTime;

  @NonNull
  public final TextView txtEveryDay;

  @NonNull
  public final NumberRegularTextView txtMemberNum;

  @NonNull
  public final TextView txtNonWeekDays;

  @NonNull
  public final TextView txtOftenActiveTime;

  @NonNull
  public final TextView txtOftenPlayGame;

  @NonNull
  public final TextView txtScreenshot;

  @NonNull
  public final NumberRegularTextView txtStartTime;

  @NonNull
  public final TextView txtStartToEnd;

  @NonNull
  public final NumberRegularTextView txtTeamId;

  @NonNull
  public final TextView txtTeamName;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtWeekdays;

  /**
   * Written by the subclass's setTeam and read by its executeBindings. It stays null until a team
   * is set, and a null team renders as "TID:0" with no name.
   */
  @Bindable
  protected Team mTeam;

  /**
   * Parameters are positional and many share a type. The subclass passes casts from its bindings
   * array in this exact order, so swapping two TextView arguments still compiles but wires the
   * wrong view.
   */
  protected ActivityTeamApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView btnBack, TextView btnOftenPlayGame, TextView btnSubmit,
      View divisionView0, View divisionView1, View divisionView3, EditText editApplicationDeclaration,
      ImageView imgBackground, ImageView imgTeamIcon, RecyclerView listGameData,
      RecyclerView listScreenshot, View statusBar, Toolbar toolBar, TextView txtApplicationDeclaration,
      TextView txtAuthentication, NumberRegularTextView txtDeclarationLength,
      NumberRegularTextView txtEndTime, TextView txtEveryDay, NumberRegularTextView txtMemberNum,
      TextView txtNonWeekDays, TextView txtOftenActiveTime, TextView txtOftenPlayGame,
      TextView txtScreenshot, NumberRegularTextView txtStartTime, TextView txtStartToEnd,
      NumberRegularTextView txtTeamId, TextView txtTeamName, TextView txtTitle, TextView txtWeekdays) {
    // _localFieldCount is forwarded to ViewDataBinding; the subclass passes 0 because it observes
    // no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnOftenPlayGame = btnOftenPlayGame;
    this.btnSubmit = btnSubmit;
    this.divisionView0 = divisionView0;
    this.divisionView1 = divisionView1;
    this.divisionView3 = divisionView3;
    this.editApplicationDeclaration = editApplicationDeclaration;
    this.imgBackground = imgBackground;
    this.imgTeamIcon = imgTeamIcon;
    this.listGameData = listGameData;
    this.listScreenshot = listScreenshot;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.txtApplicationDeclaration = txtApplicationDeclaration;
    this.txtAuthentication = txtAuthentication;
    this.txtDeclarationLength = txtDeclarationLength;
    this.txtEndTime = txtEndTime;
    this.txtEveryDay = txtEveryDay;
    this.txtMemberNum = txtMemberNum;
    this.txtNonWeekDays = txtNonWeekDays;
    this.txtOftenActiveTime = txtOftenActiveTime;
    this.txtOftenPlayGame = txtOftenPlayGame;
    this.txtScreenshot = txtScreenshot;
    this.txtStartTime = txtStartTime;
    this.txtStartToEnd = txtStartToEnd;
    this.txtTeamId = txtTeamId;
    this.txtTeamName = txtTeamName;
    this.txtTitle = txtTitle;
    this.txtWeekdays = txtWeekdays;
  }

  /**
   * The implementation updates mTeam and marks it dirty, but the text views change only on the
   * next executeBindings pass, not during this call.
   */
  public abstract void setTeam(@Nullable Team team);

  @Nullable
  public Team getTeam() {
    // Returns the last value given to setTeam, or null; it never reads the views.
    return mTeam;
  }

  @NonNull
  public static ActivityTeamApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root, following LayoutInflater's
    // rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchanged, and the layout id fixes which XML is inflated,
    // whatever the caller expects.
    return ViewDataBinding.<ActivityTeamApplyBinding>inflateInternal(inflater, R.layout.activity_team_apply, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params from a parent are not applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityTeamApplyBinding>inflateInternal(inflater, R.layout.activity_team_apply, null, false, component);
  }

  public static ActivityTeamApplyBinding bind(@NonNull View view) {
    // The view is expected to be the root of an already inflated activity_team_apply layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding for R.layout.activity_team_apply,
    // which the layout id argument requests.
    return (ActivityTeamApplyBinding)bind(component, view, R.layout.activity_team_apply);
  }
}
