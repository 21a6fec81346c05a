/*
 * Turns an inflated fragment_user_match_data into a FragmentUserMatchDataBinding. mapBindings
 * walks the tree into a six-slot array: slot 0 holds the root ConstraintLayout and slots 1 to 5
 * the views named in sViewsWithIds. The private constructor casts those slots for the superclass.
 * With no variables or observables, the bind cycle only sets and clears mDirtyFlags.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

/**
 * Has no variables; its only work is mapping the views of fragment_user_match_data by id.
 */
public class FragmentUserMatchDataBindingImpl extends FragmentUserMatchDataBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index values are the array slots read below; R.id.data_list, for example, goes to 5 and
        // is cast to TableView, so changing a number here means changing its cast too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_image, 1);
        sViewsWithIds.put(R.id.game_icon, 2);
        sViewsWithIds.put(R.id.game_name_text, 3);
        sViewsWithIds.put(R.id.game_nickname_text, 4);
        sViewsWithIds.put(R.id.data_list, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUserMatchDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 covers slot 0 for the root plus the highest index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUserMatchDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so onFieldChange is never handed an observable to answer for.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (tv.telnevia.vs.view.TableView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so a later bind of the same view returns it.
        setRootTag(root);
        // Marks one pending pass and schedules it; hasPendingBindings reports true until that pass
        // runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views; clearing the flags is what ends the pending
        // state.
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
