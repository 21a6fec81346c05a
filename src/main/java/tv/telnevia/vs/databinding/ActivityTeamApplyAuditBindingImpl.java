/*
 * Data-binding implementation for the team application audit screen, which takes all of its views
 * from a bindings array built from the id map and from layout tags. setUser stores the user, marks
 * bit 0x1 dirty and requests a rebind. invalidateAll marks bit 0x2. executeBindings then copies
 * and clears the flags, and when either bit is set it fills one TextView. That TextView shows the
 * user's auth text with one drawable, or else the signature or a placeholder string with another.
 * It also passes the nickname to txtName.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.telnevia.vs.R;

public class ActivityTeamApplyAuditBindingImpl extends ActivityTeamApplyAuditBinding {

    /**
     * This layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array (slots 2 to 21). Slots 0 and 1 hold
        // the root and the bound TextView, which are found through their tags rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.panel_user_info, 3);
        sViewsWithIds.put(R.id.img_background, 4);
        sViewsWithIds.put(R.id.blur_view, 5);
        sViewsWithIds.put(R.id.txt_nickname, 6);
        sViewsWithIds.put(R.id.img_head_portrait, 7);
        sViewsWithIds.put(R.id.img_gender, 8);
        sViewsWithIds.put(R.id.tool_bar, 9);
        sViewsWithIds.put(R.id.status_bar, 10);
        sViewsWithIds.put(R.id.btn_back, 11);
        sViewsWithIds.put(R.id.txt_title, 12);
        sViewsWithIds.put(R.id.list, 13);
        sViewsWithIds.put(R.id.txt_empty_data, 14);
        sViewsWithIds.put(R.id.btn_previous, 15);
        sViewsWithIds.put(R.id.btn_next, 16);
        sViewsWithIds.put(R.id.bottom_bar, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.txt_time_limit, 19);
        sViewsWithIds.put(R.id.btn_refuse, 20);
        sViewsWithIds.put(R.id.btn_agree, 21);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * The field starts at -1, with every bit set, so hasPendingBindings reports true before the
     * constructor calls invalidateAll. Bit 0x1 means the user changed and 0x2 means rebind
     * everything. Bits 0x4 to 0x80 are only set on the local copy inside executeBindings, to
     * record which branch was taken.
     */
    private long mDirtyFlags = -1L;

    public ActivityTeamApplyAuditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the length of the bindings array, one slot for each index 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludedLayouts, sViewsWithIds));
    }
    private ActivityTeamApplyAuditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (eightbitlab.com.blurview.BlurView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (tv.telnevia.vs.view.NickTextView) bindings[6]
            , (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            );
        // Tags on the root and the bound TextView are cleared once they are captured, because they
        // were only used to locate these views.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind everything even when setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any earlier bits; 0x2 alone still
                // passes every 0x3 check in executeBindings, so nothing is skipped.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one routed to setUser; any other id returns false, so the
        // caller sees that it was not handled.
        if (12 == variableId) {
            setUser((tv.telnevia.vs.team.model.Audit.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable tv.telnevia.vs.team.model.Audit.User User) {
        // The field is written before the dirty bit is set, so the pass that the rebind triggers
        // reads the new user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setUser arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.telnevia.vs.team.model.Audit.User user = mUser;
        java.lang.String userAuth = null;
        java.lang.String userNick = null;
        java.lang.String userSignature = null;
        boolean userAuthEmpty = false;
        boolean userSignatureEmpty = false;
        android.graphics.drawable.Drawable authDrawable = null;
        java.lang.String text = null;

        // The 0x3 mask matches either a user change (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.auth
                    userAuth = user.auth;
                    // read user.nick
                    userNick = user.nick;
                }

                // read TextUtils.isEmpty(user.auth)
                userAuthEmpty = android.text.TextUtils.isEmpty(userAuth);
            // Bit 0x20 marks "no auth text", which gates the signature lookup below; 0x80, 0x10
            // and 0x40 are recorded but not read later.
            if((dirtyFlags & 0x3L) != 0) {
                if(userAuthEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // The drawable follows the same test as the text: img_autograph when there is no
                // auth text, ic_auth_v when there is. A null user counts as no auth text, because
                // userAuth stays null.
                authDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), userAuthEmpty ? R.drawable.img_autograph : R.drawable.ic_auth_v);
        }
        // the signature is only read when there is no auth text
        if ((dirtyFlags & 0x20L) != 0) {

                if (user != null) {
                    // read user.signature
                    userSignature = user.signature;
                }

                // read TextUtils.isEmpty(user.signature)
                userSignatureEmpty = android.text.TextUtils.isEmpty(userSignature);
            if((dirtyFlags & 0x20L) != 0) {
                if(userSignatureEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // An empty signature is replaced by the empty_autograph string, so the TextView never
        // shows blank text in the signature case.
        if ((dirtyFlags & 0x20L) != 0) {
                if (userSignatureEmpty) {
                        userSignature = mboundView1.getResources().getString(R.string.empty_autograph);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: auth "A" shows "A" with ic_auth_v. Empty auth with signature "hi" shows
                // "hi" with img_autograph. Empty auth with an empty signature shows the
                // empty_autograph string with img_autograph.
                text = userAuthEmpty ? userSignature : userAuth;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The drawable, the text and the nickname are written together, and only when bit 0x1
            // or 0x2 was set; the branch bits never cause a view update on their own.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView1, authDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
            // With a null user, userNick stays null, so setNick receives null.
            this.txtName.setNick(userNick);
        }
    }
}
