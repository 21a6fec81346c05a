/*
 * Concrete honor wall binding. It maps a two-slot tree, with the root in slot 0 and honor_list in
 * slot 1, passes slot 1 to the parent, and has no bound expressions, so its bind cycle only clears
 * the dirty flag.
 */
package tv.telnevia.vs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public class ActivityHonorWallBindingImpl extends ActivityHonorWallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The single entry puts honor_list in slot 1, which with the root in slot 0 matches the array
     * size 2 below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.honor_list, 1);
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityHonorWallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array feeds the private constructor, which casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityHonorWallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // Slot 0 is cast to ConstraintLayout, so the layout's outermost element must be one.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is no longer needed after mapping and is cleared before setRootTag links
        // the view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout. requestRebind defers the work to executeBindings.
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
        synchronized (this) {
            // Clearing is all there is to do, since no view takes values from expressions.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as accepted while storing none.
        boolean variableSet = true;
        return variableSet;
    }
}
