/*
 * Implements the binding for layout_vip_mall by tracking changes in a bit mask and pushing only
 * changed values into four views. Each setter stores its value, sets its own bit in mDirtyFlags
 * under the object's lock, notifies property listeners and requests a rebind. executeBindings
 * later takes and clears the mask and applies each value whose bit, or the full-refresh bit 0x40,
 * is set. The constructor clears the view tags and calls invalidateAll, so the first pass writes
 * every value.
 */
package tv.telnevia.vs.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.telnevia.vs.view.textview.NumberTextView;

public class LayoutVipMallBindingImpl extends LayoutVipMallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final NumberTextView mboundView3;
    /**
     * Bit layout: 0x1 layout background, 0x2 count color, 0x4 count text, 0x8 title color, 0x10
     * image background, 0x20 title text, 0x40 refresh everything. It is read and written only
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public LayoutVipMallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers four views from the inflated tree into an array indexed 0 to 3. The
        // private constructor unpacks them as root layout, image, title and count view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutVipMallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        // Clears the tags mapBindings used to locate each view; setRootTag then links the root
        // view back to this binding.
        this.backgroundImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (NumberTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the mask instead of adding to it. 0x40 is part of every mask tested in
            // executeBindings, so the next pass applies all six values.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter call or invalidateAll until executeBindings takes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps each variable id to its typed setter. An unknown id returns false, so the caller
        // knows nothing was set. The casts throw ClassCastException for a value of the wrong type,
        // and a null passed for a color fails when it is unboxed to int.
        if (2 == variableId) {
            setLayoutBackground((Drawable) variable);
        } else if (4 == variableId) {
            setCountColor((int) variable);
        } else if (5 == variableId) {
            setCountText((String) variable);
        } else if (3 == variableId) {
            setTitleColor((int) variable);
        } else if (6 == variableId) {
            setImageBackground((Drawable) variable);
        } else if (9 == variableId) {
            setTitleText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLayoutBackground(@Nullable Drawable LayoutBackground) {
        this.mLayoutBackground = LayoutBackground;
        synchronized (this) {
            // The field is written before the flag and the rebind request, so the next pass reads
            // the new value. The other five setters follow the same steps with their own bit and
            // property id.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setCountColor(int CountColor) {
        this.mCountColor = CountColor;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setCountText(@Nullable String CountText) {
        this.mCountText = CountText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTitleColor(int TitleColor) {
        this.mTitleColor = TitleColor;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setImageBackground(@Nullable Drawable ImageBackground) {
        this.mImageBackground = ImageBackground;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so there is never a
        // field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is taken and zeroed under the lock. A setter that runs while the views are
            // being updated therefore marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleTextMboundView2 = null;
        android.graphics.drawable.Drawable layoutBackground = mLayoutBackground;
        int CountColor = mCountColor;
        java.lang.String CountText = mCountText;
        int titleColor = mTitleColor;
        android.graphics.drawable.Drawable imageBackground = mImageBackground;
        java.lang.String titleText = mTitleText;

        // Example: after only setTitleText, the mask is 0x20. 0x20 & 0x60 is nonzero, so the title
        // text is applied, while every other test, such as 0x20 & 0x44, is zero and those views
        // keep what they show.
        if ((dirtyFlags & 0x60L) != 0) {
                titleTextMboundView2 = titleText;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            ViewBindingAdapter.setBackground(this.backgroundImage, imageBackground);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, layoutBackground);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // mboundView3, the NumberTextView at index 3, shows the count text and takes the count
            // color.
            TextViewBindingAdapter.setText(this.mboundView3, CountText);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView3.setTextColor(CountColor);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleTextMboundView2);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.titleView.setTextColor(titleColor);
        }
    }
}
