/*
 * Binds a user profile screen to two inputs, a UserCard and a loaded flag, and rebuilds only the
 * view properties whose inputs changed. The setters and invalidateAll record changes as bits in
 * mDirtyFlags under the object's lock and then request a rebind. When the framework later runs
 * executeBindings, that method copies and clears the mask, derives texts, colours and visibilities
 * from the card and the flag, and writes them to the inherited view fields. Bit 0x1 marks a card
 * change, 0x2 a flag change and 0x4 a full refresh. Any mask that contains 0x4 therefore updates
 * every view. The view references are filled once, in the constructor, from the array that
 * mapBindings returns.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import tv.telnevia.vs.R;

public class ActivityUserBindingImpl extends ActivityUserBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding expression to their slot in the bindings
     * array; these fill slots 9 to 28, slot 0 is the root, and slots 1 to 8 hold the eight views
     * this class writes to.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 9);
        sViewsWithIds.put(R.id.img_background, 10);
        sViewsWithIds.put(R.id.blur_view, 11);
        sViewsWithIds.put(R.id.img_head_portrait, 12);
        sViewsWithIds.put(R.id.img_gender, 13);
        sViewsWithIds.put(R.id.panel_user_info, 14);
        sViewsWithIds.put(R.id.txt_nickname, 15);
        sViewsWithIds.put(R.id.iv_vip, 16);
        sViewsWithIds.put(R.id.btn_open, 17);
        sViewsWithIds.put(R.id.txt_number_list, 18);
        sViewsWithIds.put(R.id.tool_bar, 19);
        sViewsWithIds.put(R.id.status_bar, 20);
        sViewsWithIds.put(R.id.btn_back, 21);
        sViewsWithIds.put(R.id.btn_share, 22);
        sViewsWithIds.put(R.id.btn_settings, 23);
        sViewsWithIds.put(R.id.tab_layout, 24);
        sViewsWithIds.put(R.id.view_pager, 25);
        sViewsWithIds.put(R.id.btn_bar, 26);
        sViewsWithIds.put(R.id.btn_report, 27);
        sViewsWithIds.put(R.id.btn_positive, 28);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ActivityUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array needs 29 slots: the root plus the highest slot index used above, which is 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the located views to the base constructor with no observed local fields (0), then
     * clears the tags on the root and on the eight written views, since those tags only served to
     * find them during mapBindings.
     */
    private ActivityUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (eightbitlab.com.blurview.BlurView) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[20]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (tv.telnevia.vs.view.NickTextView) bindings[15]
            , (tv.telnevia.vs.view.LinearView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (tv.telnevia.vs.view.textview.NumberRegularTextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[25]
            );
        this.imgAuth.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtFollow.setTag(null);
        this.txtFans.setTag(null);
        this.txtLikes.setTag(null);
        this.txtTitle.setTag(null);
        this.txtScore.setTag(null);
        this.txtDesc.setTag(null);
        this.txtCount.setTag(null);
        // Links the root view back to this binding so a later bind on the same view finds it;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the mask with 0x4, which every input test in executeBindings (0x7,
     * 0x5, 0x6) includes, so the next pass rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Stays true while any change bit is set; executeBindings clears the whole mask, so this turns
     * false after a pass.
     */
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
     * Dispatches by id: 13 goes to setUserCard and 10 to setLoaded, the same ids those setters
     * pass to notifyPropertyChanged; any other id returns false. A null passed for id 10 throws
     * NullPointerException when it is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setUserCard((tv.telnevia.vs.api.model.my.UserCard) variable);
        }
        else if (10 == variableId) {
            setLoaded((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null card is accepted and binds as zero uid and reputation, null texts, a hidden txtFans
     * and a hidden txtTitle, because a null officialAuth counts as an empty title and faced stays
     * 0.
     */
    @Override
    public void setUserCard(tv.telnevia.vs.api.model.my.UserCard UserCard) {
        this.mUserCard = UserCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Same pattern as setUserCard with bit 0x2, so a flag change only recomputes the outputs that
     * depend on loaded.
     */
    @Override
    public void setLoaded(boolean Loaded) {
        this.mLoaded = Loaded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask inside the lock, so a setter that runs during this pass sets
        // a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.telnevia.vs.api.model.my.UserCard userCard = mUserCard;
        boolean loaded = mLoaded;
        // Each local keeps its null, zero or false default when its part of the mask is clean; the
        // matching view write is skipped by the same mask test.
        tv.telnevia.vs.api.model.OfficialAuthBean userCardOfficialAuth = null;
        int userCardFaced = 0;
        boolean userCardOfficialAuthNotNull = false;
        boolean userCardOfficialAuthNull = false;
        boolean userCardFacedOne = false;
        java.lang.String userCardZone = null;
        java.lang.String userCardNick = null;
        java.lang.String userCardIntroduction = null;
        int userCardReputationTextColor = 0;
        java.lang.String uidText = null;
        java.lang.String reputationText = null;
        int loadedVisibility = 0;
        java.lang.String userCardOfficialAuthTitle = null;
        boolean officialAuthTitleEmpty = false;
        java.lang.String officialAuthText = null;
        boolean facedAndLoaded = false;
        int facedVisibility = 0;
        int officialAuthTextVisibility = 0;
        int authVisibility = 0;

        // The official-auth and faced visibilities depend on both the card and the flag, so the
        // card is read here when either input changed.
        if ((dirtyFlags & 0x7L) != 0) {
            if (userCard != null) {
                // read userCard.officialAuth
                userCardOfficialAuth = userCard.getOfficialAuth();
                // read userCard.faced
                userCardFaced = userCard.getFaced();
            }

            if ((dirtyFlags & 0x5L) != 0) {
                // read userCard.officialAuth != null
                userCardOfficialAuthNotNull = userCardOfficialAuth != null;
                if (userCardOfficialAuthNotNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read userCard.officialAuth == null
            userCardOfficialAuthNull = userCardOfficialAuth == null;
            // read 1 == userCard.faced
            userCardFacedOne = 1 == userCardFaced;
            // Bit 0x200 is set only for a non-null officialAuth and gates the isEmpty test on its
            // title further down.
            if (userCardOfficialAuthNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
            // faced must equal 1 exactly; any other value, including the 0 read from a null card,
            // keeps txtTitle hidden.
            if (userCardFacedOne) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }

            // Texts are rebuilt only for a card change or a full refresh; for example, uid 42
            // gives "UID: 42", and reputation 7 gives the reputation_value string followed by ":
            // 7".
            if ((dirtyFlags & 0x5L) != 0) {
                int userCardUid = 0;
                int userCardReputation = 0;
                if (userCard != null) {
                    // read userCard.uid
                    userCardUid = userCard.getUid();
                    // read userCard.introduction
                    userCardIntroduction = userCard.getIntroduction();
                    // read userCard.reputation
                    userCardReputation = userCard.getReputation();
                    // read userCard.nick
                    userCardNick = userCard.getNick();
                    // read userCard.reputationTextColor
                    userCardReputationTextColor = userCard.getReputationTextColor();
                    // read userCard.zone
                    userCardZone = userCard.getZone();
                }

                // read "UID: " + userCard.uid
                uidText = "UID: " + userCardUid;
                // read @string/reputation_value + ": " + userCard.reputation
                reputationText = this.txtScore.getResources().getString(R.string.reputation_value) + ": " + userCardReputation;
            }
        }
        // A true loaded gives VISIBLE and a false one gives GONE, so txtFollow and txtCount take
        // no layout space until the flag is set.
        if ((dirtyFlags & 0x6L) != 0) {
            if (loaded) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }

            // read loaded ? View.VISIBLE : View.GONE
            loadedVisibility = loaded ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Runs only when officialAuth was found non-null (bit 0x100 or 0x200); the title is read
        // then, and its emptiness is tested under 0x200.
        if ((dirtyFlags & 0x300L) != 0) {
            if (userCardOfficialAuth != null) {
                // read userCard.officialAuth.title
                userCardOfficialAuthTitle = userCardOfficialAuth.getTitle();
            }
            if ((dirtyFlags & 0x200L) != 0) {
                // read TextUtils.isEmpty(userCard.officialAuth.title)
                officialAuthTitleEmpty = android.text.TextUtils.isEmpty(userCardOfficialAuthTitle);
            }
        }
        if ((dirtyFlags & 0x10000L) != 0 && (dirtyFlags & 0x6L) != 0) {
            if (loaded) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
        }

        // read userCard.officialAuth != null ? userCard.officialAuth.title : null
        officialAuthText = ((dirtyFlags & 0x5L) != 0 && userCardOfficialAuthNotNull) ? userCardOfficialAuthTitle : null;

        // A null officialAuth is treated as an empty title, so a card without one hides txtFans
        // but leaves imgAuth and txtLikes visible.
        if ((dirtyFlags & 0x7L) != 0) {
            if (userCardOfficialAuthNull) {
                officialAuthTitleEmpty = true;
            }
            // read 1 == userCard.faced ? loaded : false
            facedAndLoaded = userCardFacedOne ? loaded : false;
            if (officialAuthTitleEmpty) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            // When the card is clean, the txtFans visibility falls back to VISIBLE, but it is
            // written only under the same 0x5 test, so that fallback never reaches the view.
            if ((dirtyFlags & 0x5L) != 0) {
                if (officialAuthTitleEmpty) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if (facedAndLoaded) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }

            // read 1 == userCard.faced ? loaded : false ? View.VISIBLE : View.GONE
            facedVisibility = facedAndLoaded ? android.view.View.VISIBLE : android.view.View.GONE;
            // read official auth title empty ? View.GONE : View.VISIBLE
            officialAuthTextVisibility = ((dirtyFlags & 0x5L) != 0 && officialAuthTitleEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x8L) != 0 && (dirtyFlags & 0x6L) != 0) {
            if (loaded) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // visible when the official auth title is empty or the card is loaded
            boolean showAuth = officialAuthTitleEmpty || loaded;
            if (showAuth) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }

            // For example, a non-empty title with loaded false hides imgAuth and txtLikes; a later
            // setLoaded(true) alone (bit 0x2) shows both again.
            authVisibility = showAuth ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // These three visibilities combine card data with the flag, so they are written on any
        // change.
        if ((dirtyFlags & 0x7L) != 0) {
            this.imgAuth.setVisibility(authVisibility);
            this.txtLikes.setVisibility(authVisibility);
            this.txtTitle.setVisibility(facedVisibility);
        }
        // These outputs come from the card alone. txtLikes takes the introduction text here, but
        // its visibility follows the auth rule above. txtScore's colour is the raw int from
        // getReputationTextColor.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtFollow, userCardZone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtFans, officialAuthText);
            this.txtFans.setVisibility(officialAuthTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLikes, userCardIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScore, reputationText);
            this.txtScore.setTextColor(userCardReputationTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDesc, userCardNick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCount, uidText);
        }
        // Only the loaded flag drives these two visibilities; their texts are set in the card
        // block.
        if ((dirtyFlags & 0x6L) != 0) {
            this.txtFollow.setVisibility(loadedVisibility);
            this.txtCount.setVisibility(loadedVisibility);
        }
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a field
     * change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
