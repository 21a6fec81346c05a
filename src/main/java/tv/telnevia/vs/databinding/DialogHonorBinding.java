/*
 * Exposes the six views of the dialog_honor layout as final fields: two ImageViews and four
 * TextViews. The static inflate overloads create a new tree from that layout, and the bind
 * overloads wrap one that already exists. Every path ends in the data binding library, which
 * builds DialogHonorBindingImpl and fills these fields once through the constructor.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * The honour detail dialog: the icon and rank, the title, when and how it was gained, and the show-off button.
 */
public abstract class DialogHonorBinding extends ViewDataBinding {
    public final android.widget.ImageView imgIcon;
    public final android.widget.ImageView imgRank;
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtObtainTimeValue;
    public final android.widget.TextView txtGainTypeValue;
    public final android.widget.TextView btnShowOff;
    /**
     * Stores the subclass's already cast views in field order. The local field count goes
     * unchanged to ViewDataBinding and is 0 from DialogHonorBindingImpl.
     */
    protected DialogHonorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgIcon
        , android.widget.ImageView imgRank
        , android.widget.TextView txtTitle
        , android.widget.TextView txtObtainTimeValue
        , android.widget.TextView txtGainTypeValue
        , android.widget.TextView btnShowOff
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.imgRank = imgRank;
        this.txtTitle = txtTitle;
        this.txtObtainTimeValue = txtObtainTimeValue;
        this.txtGainTypeValue = txtGainTypeValue;
        this.btnShowOff = btnShowOff;
    }
    /**
     * Supplies DataBindingUtil's default component. attachToRoot decides whether the new tree is
     * added to root or root only provides layout parameters.
     */
    public static DialogHonorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Forwards the Object component and the dialog_honor layout id to inflateInternal and casts
     * the result.
     */
    @Deprecated
    public static DialogHonorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogHonorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_honor, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent and no attaching, so the root's layout_ attributes get no
     * container to apply to.
     */
    public static DialogHonorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogHonorBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogHonorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_honor, null, false, component);
    }
    /**
     * Binds an existing tree inflated from dialog_honor rather than creating a new one.
     */
    public static DialogHonorBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogHonorBinding bind(View view, Object component) {
        return (DialogHonorBinding)bind(component, view, R.layout.dialog_honor);
    }
}
