/*
 * Binds the four views of the dialog_pay_team_create layout to final fields: three TextViews and a
 * RecyclerView. Callers either inflate the layout through an inflate overload or wrap an existing
 * tree with bind. The data binding library then builds DialogPayTeamCreateBindingImpl, whose
 * constructor fills the fields once.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds the badge payment sheet: title, price, pay channel list and the pay button.
 */
public abstract class DialogPayTeamCreateBinding extends ViewDataBinding {
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtMoney;
    public final androidx.recyclerview.widget.RecyclerView listPayType;
    public final android.widget.TextView btnSure;
    /**
     * Takes the views in the same order as the fields. _localFieldCount goes to ViewDataBinding
     * and is 0 from the subclass.
     */
    protected DialogPayTeamCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView txtTitle
        , android.widget.TextView txtMoney
        , androidx.recyclerview.widget.RecyclerView listPayType
        , android.widget.TextView btnSure
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
        this.txtMoney = txtMoney;
        this.listPayType = listPayType;
        this.btnSure = btnSure;
    }
    /**
     * Fills in DataBindingUtil's default component. With attachToRoot false, root is used only for
     * layout parameters.
     */
    public static DialogPayTeamCreateBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the Object component and the dialog_pay_team_create layout id to inflateInternal and
     * casts the result.
     */
    @Deprecated
    public static DialogPayTeamCreateBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogPayTeamCreateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pay_team_create, root, attachToRoot, component);
    }
    /**
     * A null parent means the root's layout_ attributes are not applied against any container.
     */
    public static DialogPayTeamCreateBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogPayTeamCreateBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogPayTeamCreateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pay_team_create, null, false, component);
    }
    /**
     * Wraps views already inflated from dialog_pay_team_create instead of inflating again.
     */
    public static DialogPayTeamCreateBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogPayTeamCreateBinding bind(View view, Object component) {
        return (DialogPayTeamCreateBinding)bind(component, view, R.layout.dialog_pay_team_create);
    }
}
