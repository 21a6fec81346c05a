/*
 * Turns an award attachment into text on the badge dialog. setAttachment stores the value, sets
 * dirty bit 0x1 and requests a rebind; executeBindings later reads the stored value and writes the
 * title and level views. The constructor's invalidateAll sets bit 0x2, so the first rebind takes
 * the same path even if no attachment has been set. In that case both texts are cleared.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.telnevia.vs.R;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * Maps the views of dialog_badge_award by id; the attachment's name is bound into the title and
 * its level into the level text ("LV.2").
 */
public class DialogBadgeAwardBindingImpl extends DialogBadgeAwardBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anim_view, 1);
        sViewsWithIds.put(R.id.img_badge, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_level, 4);
        sViewsWithIds.put(R.id.txt_note, 5);
        sViewsWithIds.put(R.id.btn_details, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public DialogBadgeAwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogBadgeAwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Takes a null or an Attachment and routes it to setAttachment. Any other type returns
        // false, so the caller knows the value was declined.
        if (variable == null || variable instanceof MKSystemMessageContent.Attachment) {
            setAttachment((MKSystemMessageContent.Attachment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAttachment(MKSystemMessageContent.Attachment Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            // The OR keeps any initial-bind bit that is still pending, so both reasons survive
            // until the next rebind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setAttachment that arrives while
            // the views are being written therefore sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MKSystemMessageContent.Attachment attachment = mAttachment;
        String levelText = null;
        String nameText = null;
        // 0x3 covers both bits, so either a new attachment or the initial bind refreshes the
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null attachment both strings stay null, and the setText calls below clear the
            // two views.
            if (attachment != null) {
                levelText = "LV." + attachment.level;
                nameText = attachment.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the title and level are written; the badge image, note and animation are left
            // to the caller.
            TextViewBindingAdapter.setText(this.txtTitle, nameText);
            TextViewBindingAdapter.setText(this.txtLevel, levelText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag: 0x1 attachment, 0x2 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
