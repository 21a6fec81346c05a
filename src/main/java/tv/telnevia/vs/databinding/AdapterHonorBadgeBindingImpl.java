/*
 * Binds a BadgeInfo to a badge cell. The setter marks bit 0x1 and schedules a rebind.
 * executeBindings then turns the badge's level, time and new fields into icon visibilities and a
 * name colour, and writes them with the name text. Bit 0x2 is the full-refresh bit from
 * invalidateAll, so the update block runs for either bit. The badge image is only located by id;
 * nothing here writes to it.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

public class AdapterHonorBadgeBindingImpl extends AdapterHonorBadgeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only img_view is found by id (slot 4, badgeImage); slots 1 to 3 are the tagged views this
     * class writes: levelBadgeIcon, newBadgeIcon and nameText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_view, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AdapterHonorBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Clears the tags on the root and the written views once they are found, links the root to
     * this binding, and schedules the first full pass.
     */
    private AdapterHonorBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.newBadgeIcon.setTag(null);
        this.levelBadgeIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 marks a full refresh, separate from the 0x1 that setBadgeInfo uses; the 0x3 test in
     * executeBindings covers both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * Id 7, the same one setBadgeInfo announces, is the only variable; other ids return false, and
     * a value of another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setBadgeInfo((tv.telnevia.vs.api.model.my.BadgeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null badge is accepted and binds as no name, both icons INVISIBLE and the color_9191b0
     * colour.
     */
    @Override
    public void setBadgeInfo(tv.telnevia.vs.api.model.my.BadgeInfo BadgeInfo) {
        this.mBadgeInfo = BadgeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock, so a setBadgeInfo call made during the pass
        // triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String badgeInfoName = null;
        int newBadgeIconVisibility = 0;
        int levelBadgeIconVisibility = 0;
        int nameTextColor = 0;
        tv.telnevia.vs.api.model.my.BadgeInfo badgeInfo = mBadgeInfo;

        // The fields are read directly rather than through getters; a null badge leaves level,
        // time and isNew at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            int badgeInfoLevelNum = 0;
            int badgeInfoTime = 0;
            int badgeInfoIsNew = 0;
            if (badgeInfo != null) {
                // read badgeInfo.levelNum
                badgeInfoLevelNum = badgeInfo.levelNum;
                // read badgeInfo.name
                badgeInfoName = badgeInfo.name;
                // read badgeInfo.time
                badgeInfoTime = badgeInfo.time;
                // read badgeInfo.isNew
                badgeInfoIsNew = badgeInfo.isNew;
            }

            // read badgeInfo.levelNum > 1
            boolean hasLevel = badgeInfoLevelNum > 1;
            // read badgeInfo.time != 0
            boolean hasTime = badgeInfoTime != 0;
            // read badgeInfo.isNew != 0
            boolean isNew = badgeInfoIsNew != 0;
            // levelNum must exceed 1 to show the level icon: 1 gives INVISIBLE and 2 gives
            // VISIBLE. INVISIBLE keeps the icon's space, so the layout does not shift.
            if (hasLevel) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // Any non-zero time, negative included, picks white and 0 picks color_9191b0; the
            // colour is resolved through nameText's context.
            if (hasTime) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            // isNew is an int flag; any non-zero value shows the new-badge icon.
            if (isNew) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }

            // read badgeInfo.levelNum > 1 ? View.VISIBLE : View.INVISIBLE
            levelBadgeIconVisibility = hasLevel ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            // read badgeInfo.time != 0 ? @color/white : @color/color_9191b0
            nameTextColor = getColorFromResource(this.nameText, hasTime ? R.color.white : R.color.color_9191b0);
            // read badgeInfo.isNew != 0 ? View.VISIBLE : View.INVISIBLE
            newBadgeIconVisibility = isNew ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // All four writes happen together on either change bit, so every pass refreshes the whole
        // cell.
        if ((dirtyFlags & 0x3L) != 0) {
            this.newBadgeIcon.setVisibility(newBadgeIconVisibility);
            this.levelBadgeIcon.setVisibility(levelBadgeIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, badgeInfoName);
            this.nameText.setTextColor(nameTextColor);
        }
    }

    /**
     * No observable fields are tracked, so this never reports a change that needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
