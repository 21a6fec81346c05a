/*
 * Wires FragmentUserTeamInfoBinding to an inflated tree. mapBindings fills an eight-slot array
 * with the root ConstraintLayout at 0 and the seven id-mapped views at 1 to 7. The private
 * constructor casts each slot and the superclass stores them. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under the binding's own lock, so a flag set on one thread
 * is seen by the pass that clears it.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

/**
 * Has no variables; its only work is mapping the views of fragment_user_team_info by id.
 */
public class FragmentUserTeamInfoBindingImpl extends FragmentUserTeamInfoBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 follow the superclass parameter order; R.id.captain_image at 4, for
        // instance, is cast to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.team_icon, 1);
        sViewsWithIds.put(R.id.team_name_text, 2);
        sViewsWithIds.put(R.id.team_people_count_text, 3);
        sViewsWithIds.put(R.id.captain_image, 4);
        sViewsWithIds.put(R.id.captain_text, 5);
        sViewsWithIds.put(R.id.team_autograph_text, 6);
        sViewsWithIds.put(R.id.data_list, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUserTeamInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is one root slot plus seven mapped ids; adding an id here needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUserTeamInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (tv.telnevia.vs.view.TeamNickTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (tv.telnevia.vs.view.TableView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to place the root at slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending; 1 is the only bit this binding sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The binding has no variables, so every id returns false.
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
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
