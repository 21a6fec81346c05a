/*
 * Looks up the dialog_honor views by id once and passes them, cast, to DialogHonorBinding. It then
 * keeps a dirty flag whose binding pass has nothing to write. sViewsWithIds decides which array
 * slot each view lands in, and slot 0 is the root LinearLayout. mDirtyFlags is the only mutable
 * state: it is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings,
 * always under this object's lock.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

/**
 * Has no variables; its only work is mapping the views of dialog_honor by id.
 */
public class DialogHonorBindingImpl extends DialogHonorBinding {

    /**
     * No included layouts, so only views inside this tree are mapped.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array. For example, R.id.txt_obtain_time_value maps
        // to 4, so bindings[4] is cast to TextView and becomes txtObtainTimeValue.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_icon, 1);
        sViewsWithIds.put(R.id.img_rank, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_obtain_time_value, 4);
        sViewsWithIds.put(R.id.txt_gain_type_value, 5);
        sViewsWithIds.put(R.id.btn_show_off, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public DialogHonorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 7 covers the six id-mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogHonorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the root's plain tag for app use; setRootTag stores the binding under a separate
        // key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and requests the first pass.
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
            // Any non-zero flag counts as pending, so this returns true until executeBindings sets
            // it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id because the layout declares no variables.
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
        // No fields are observed (count 0), so no change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
