/*
 * Finds the dialog_badge views by id in one pass and hands them to DialogBadgeBinding. It then
 * runs a binding cycle that has nothing to set. sViewsWithIds gives each view id its slot in the
 * array that mapBindings fills, and slot 0 holds the root LinearLayout. With no variables and no
 * observed fields, the only state is mDirtyFlags: invalidateAll raises it, hasPendingBindings
 * reads it and executeBindings clears it, each under this object's lock.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

/**
 * Has no variables; its only work is mapping the views of dialog_badge by id.
 */
public class DialogBadgeBindingImpl extends DialogBadgeBinding {

    /**
     * Null means the layout has no included layouts, so mapBindings maps only views in this tree.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the view's index in the bindings array. For example, R.id.title_text maps
        // to 3, so bindings[3] becomes titleText. These indexes must match the casts in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.magic_indicator, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.caption_text, 4);
        sViewsWithIds.put(R.id.desc_text, 5);
        sViewsWithIds.put(R.id.hint_text, 6);
        sViewsWithIds.put(R.id.number_text_primary, 7);
        sViewsWithIds.put(R.id.number_text_secondary, 8);
        sViewsWithIds.put(R.id.number_text_tertiary, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public DialogBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 10 covers the nine id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag so app code can use setTag on it; setRootTag keeps the
        // binding under its own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from its initial all-ones value to 0x1 and schedules the first pass.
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
            // True from construction until a pass has run: 0x1 after invalidateAll gives true, and
            // 0 after executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no layout variables, so every variable id is reported as not handled.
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
        // With a local field count of 0, no observed field exists whose change could ask for a
        // rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
