/*
 * Fetches the dialog_team_expand views by id in one walk and passes them, cast, to
 * DialogTeamExpandBinding. Its binding pass writes nothing. sViewsWithIds fixes each view's slot
 * in the bindings array, and slot 0 is the root LinearLayout. The only mutable state is
 * mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and executeBindings clears, all
 * inside synchronized blocks.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

/**
 * Has no variables; its only work is mapping the views of dialog_team_expand by id.
 */
public class DialogTeamExpandBindingImpl extends DialogTeamExpandBinding {

    /**
     * No included layouts to look into.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, R.id.btn_negative maps to 3, so bindings[3] is cast to TextView and stored
        // as btnNegative.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.btn_positive, 2);
        sViewsWithIds.put(R.id.btn_negative, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public DialogTeamExpandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: three id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTeamExpandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Requires the layout's root to be a LinearLayout, or the cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the plain tag for app code; the binding itself sits under the key used by
        // setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Takes the flag from all ones to 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever the flag is non-zero, which lasts until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Declines every variable, since the layout has none.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed field count is 0, so this never asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
