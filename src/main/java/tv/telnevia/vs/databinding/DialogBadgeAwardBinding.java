/*
 * Declares the typed views of the badge award dialog and its one bindable value, the attachment of
 * a system message, along with factories for the dialog_badge_award layout. A caller inflates or
 * binds through a factory, then calls setAttachment. The concrete subclass stores the value and
 * schedules a rebind that writes its fields into the views. getAttachment returns the value last
 * set, or null before any call.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * The badge award dialog: the award animation, the badge, its title, level and note, and the
 * details and close buttons. Its one variable is the award message's attachment.
 */
public abstract class DialogBadgeAwardBinding extends ViewDataBinding {
    /**
     * Lottie animation view. The binding writes nothing to it, so starting or choosing the
     * animation is up to the caller.
     */
    public final com.airbnb.lottie.LottieAnimationView animView;
    public final android.widget.ImageView imgBadge;
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtLevel;
    public final android.widget.TextView txtNote;
    public final android.widget.TextView btnDetails;
    public final android.widget.ImageView btnClose;

    /**
     * Set through the concrete setAttachment, which also marks it dirty; assigning the field
     * directly would not refresh the views.
     */
    @Bindable
    protected MKSystemMessageContent.Attachment mAttachment;

    protected DialogBadgeAwardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView animView
        , android.widget.ImageView imgBadge
        , android.widget.TextView txtTitle
        , android.widget.TextView txtLevel
        , android.widget.TextView txtNote
        , android.widget.TextView btnDetails
        , android.widget.ImageView btnClose
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animView = animView;
        this.imgBadge = imgBadge;
        this.txtTitle = txtTitle;
        this.txtLevel = txtLevel;
        this.txtNote = txtNote;
        this.btnDetails = btnDetails;
        this.btnClose = btnClose;
    }

    /**
     * Implemented by the layout's concrete binding, which owns the dirty flags this value drives.
     */
    public abstract void setAttachment(MKSystemMessageContent.Attachment attachment);

    public MKSystemMessageContent.Attachment getAttachment() {
        return mAttachment;
    }

    public static DialogBadgeAwardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBadgeAwardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The library picks the concrete binding for this layout id and returns it cast to this
        // type.
        return (DialogBadgeAwardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_badge_award, root, attachToRoot, component);
    }
    public static DialogBadgeAwardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBadgeAwardBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (DialogBadgeAwardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_badge_award, null, false, component);
    }
    public static DialogBadgeAwardBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBadgeAwardBinding bind(View view, Object component) {
        // The view must be the root of a dialog_badge_award layout.
        return (DialogBadgeAwardBinding)bind(component, view, R.layout.dialog_badge_award);
    }
}
