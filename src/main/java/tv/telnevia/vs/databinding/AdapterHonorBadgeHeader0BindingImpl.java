/*
 * Finds the six named views of the honour header by id once, hands them to the base class and
 * keeps a one-bit dirty state. With no variables to apply, a rebind only clears that state, so
 * after invalidateAll and the scheduled executeBindings, hasPendingBindings reports false.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

/**
 * Has no variables; its only work is mapping the views of adapter_honor_badge_header0 by id.
 */
public class AdapterHonorBadgeHeader0BindingImpl extends AdapterHonorBadgeHeader0Binding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // six ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_honor, 1);
        sViewsWithIds.put(R.id.btn_honor_manage, 2);
        sViewsWithIds.put(R.id.anim_view, 3);
        sViewsWithIds.put(R.id.txt_horse_race_lamp, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public AdapterHonorBadgeHeader0BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterHonorBadgeHeader0BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.sunfusheng.marqueeview.MarqueeView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
            );
        // The root must be a LinearLayout in the layout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field's all-ones start value is set before this body runs and is then replaced by 1
        // here, so a new binding reports exactly one pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because reads and writes of a long are not guaranteed atomic in Java without it.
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
        synchronized(this) {
            // Nothing to apply, so executing only clears the flag.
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
