/*
 * Finds the two image views of the default-background item by id and passes them to the base
 * class. The layout has no binding expressions, so a bind pass only clears the change mask.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

public class AdapterDefaultBgBindingImpl extends AdapterDefaultBgBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 (img_def_bg) becomes defaultBgImage and slot 2 (img_checked) becomes checkedImage;
     * slot 0 is the RelativeLayout root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_def_bg, 1);
        sViewsWithIds.put(R.id.img_checked, 2);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public AdapterDefaultBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterDefaultBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only change bit; setting it keeps hasPendingBindings true until
     * executeBindings runs.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id without storing it, so callers never receive false here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
