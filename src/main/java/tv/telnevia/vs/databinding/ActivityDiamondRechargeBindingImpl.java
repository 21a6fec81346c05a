/*
 * Concrete binding for the diamond recharge layout. The constructor maps the tree's views into a
 * six-slot array, gives slots 1 to 5 to the parent and keeps slot 0 as the root. The layout binds
 * no expressions, so a rebind only resets the dirty flag that invalidateAll set.
 */
package tv.telnevia.vs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

public class ActivityDiamondRechargeBindingImpl extends ActivityDiamondRechargeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5; together with root slot 0 that makes the array size 6 given to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.smart_layout, 1);
        sViewsWithIds.put(R.id.list_diamond, 2);
        sViewsWithIds.put(R.id.txt_empty_data, 3);
        sViewsWithIds.put(R.id.bottom_bar, 4);
        sViewsWithIds.put(R.id.txt_balance, 5);
    }

    /**
     * Starts at -1 so any check before the constructor's invalidateAll would see pending work.
     * invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDiamondRechargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are located once here and never looked up again.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityDiamondRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is bottomBar, listDiamond, smartLayout, txtBalance, txtEmptyData. That
        // order pulls slots 4, 2, 1, 5 and 3, so each index must stay paired with its id's slot
        // above.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
                , (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping. setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the one flag bit and asks for a rebind. The actual pass happens later in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock used by invalidateAll and executeBindings, so it
            // never sees a half-updated state.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
