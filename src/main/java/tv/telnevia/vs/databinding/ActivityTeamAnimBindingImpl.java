/*
 * Concrete binding for the team animation layout. Its one bound expression joins two string
 * resources into the label text. The constructor maps eight slots, hands seven views to the parent
 * and calls invalidateAll. The flag it sets makes the next executeBindings write the label once,
 * and later passes skip the label unless invalidateAll is called again.
 */
package tv.telnevia.vs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public class ActivityTeamAnimBindingImpl extends ActivityTeamAnimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only six ids are listed, covering slots 2 to 7. The label in slot 1 has no entry here,
     * because it is reached through its binding tag during mapping rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.anim_view, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.img_team_icon, 4);
        sViewsWithIds.put(R.id.txt_team_name, 5);
        sViewsWithIds.put(R.id.btn, 6);
        sViewsWithIds.put(R.id.btn_later, 7);
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityTeamAnimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers root slot 0, the tagged label in slot 1 and the six id-mapped views in
        // slots 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityTeamAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order: animView is slot 2, btn 6, btnLater 7, imgTeamIcon
        // 4, txtLabel 1, txtTeamName 5, txtTitle 3.
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The label's tag was only a marker for mapping, so it is cleared like the root's before
        // setRootTag links the root to this binding.
        this.txtLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. An invalidateAll that arrives during
        // the pass then sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the label is written on the first pass and
        // after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            // Formats with "%s%s", placing the team_nick string directly before the chinese_colon
            // string with no separator; both are looked up through the label's own resources, so
            // the current locale applies.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabel, java.lang.String.format("%s%s", this.txtLabel.getResources().getString(R.string.team_nick), this.txtLabel.getResources().getString(R.string.chinese_colon)));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
