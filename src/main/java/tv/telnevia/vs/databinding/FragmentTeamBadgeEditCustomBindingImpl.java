/*
 * Shows the custom team badge's locked or unlocked state from one boolean, by toggling three
 * views' visibility and choosing the message string. setUnlocked stores the value and marks bit
 * 0x1, and invalidateAll marks bit 0x2. executeBindings rebuilds all outputs whenever either bit
 * is set, so every pass writes the four views together.
 */
package tv.telnevia.vs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.telnevia.vs.R;

public class FragmentTeamBadgeEditCustomBindingImpl extends FragmentTeamBadgeEditCustomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 are the two images found by id; slots 1 to 4 are the tagged text views,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.img_bg, 5);
        sViewsWithIds.put(R.id.img, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentTeamBadgeEditCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, four tagged text views and two id-matched images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTeamBadgeEditCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the only input is a plain boolean, so onFieldChange has nothing to
        // track.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.lockHint.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        this.lockStatusText.setTag(null);
        this.extraText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with 0x2 set, so the views show the state for the default false
        // value.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the binding id of the unlocked variable
        if (8 == variableId) {
            // This is an unboxing cast: variable must be a non-null Boolean, or the cast throws.
            setUnlocked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnlocked(boolean Unlocked) {
        this.mUnlocked = Unlocked;
        synchronized(this) {
            // ORing keeps a pending 0x2 from being lost if the initial pass has not run yet.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 8 that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setUnlocked call during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean unlocked = mUnlocked;
        int uploadHintAndroidVisibilityVisibleLockHintAndroidVisibilityGone = 0;
        java.lang.String messageTextAndroidStringUnlockedMessageTextResourcesGetStringRStringNotUnlockedCustomTeamBadgeMessageTextResourcesGetStringRStringClickSubmitCustomTeamBadge = null;
        int tipTextAndroidVisibilityGoneUploadHintAndroidVisibilityGone = 0;
        int lockHintVisibility = 0;

        // Mask 0x3 covers the unlocked bit and the initial bit. Worked case: unlocked true gives
        // lockStatusText VISIBLE, lockHint VISIBLE and extraText GONE; false gives lockStatusText
        // GONE, lockHint INVISIBLE and extraText VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



            if ((dirtyFlags & 0x3L) != 0) {
                if(unlocked) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


            // read unlocked ? View.VISIBLE : View.GONE
            uploadHintAndroidVisibilityVisibleLockHintAndroidVisibilityGone = ((unlocked) ? (View.VISIBLE) : (View.GONE));
            // read unlocked ? View.VISIBLE : View.INVISIBLE
            lockHintVisibility = ((unlocked) ? (View.VISIBLE) : (View.INVISIBLE));
            // read unlocked ? View.GONE : View.VISIBLE
            tipTextAndroidVisibilityGoneUploadHintAndroidVisibilityGone = ((unlocked) ? (View.GONE) : (View.VISIBLE));

            if ((dirtyFlags & 0x3L) != 0) {
                if(unlocked) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read unlocked ? @string/not_unlocked_custom_team_badge : @string/click_submit_custom_team_badge
            messageTextAndroidStringUnlockedMessageTextResourcesGetStringRStringNotUnlockedCustomTeamBadgeMessageTextResourcesGetStringRStringClickSubmitCustomTeamBadge = ((unlocked) ? (messageText.getResources().getString(R.string.not_unlocked_custom_team_badge)) : (messageText.getResources().getString(R.string.click_submit_custom_team_badge)));
        }
        // When unlocked is true, messageText gets the not_unlocked_custom_team_badge string; when
        // false, it gets click_submit_custom_team_badge.
        if ((dirtyFlags & 0x3L) != 0) {
            // INVISIBLE keeps lockHint's space when it is hidden, while lockStatusText and
            // extraText collapse with GONE when hidden.
            this.lockHint.setVisibility(lockHintVisibility);
            TextViewBindingAdapter.setText(this.messageText, messageTextAndroidStringUnlockedMessageTextResourcesGetStringRStringNotUnlockedCustomTeamBadgeMessageTextResourcesGetStringRStringClickSubmitCustomTeamBadge);
            this.lockStatusText.setVisibility(uploadHintAndroidVisibilityVisibleLockHintAndroidVisibilityGone);
            this.extraText.setVisibility(tipTextAndroidVisibilityGoneUploadHintAndroidVisibilityGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
