/*
 * Fills the fragment_my views from one MKUser and drives two included layout_vip_mall bindings:
 * one shows VIP status, the other shows fixed mall content. setUser stores the user and marks bit
 * 0x4; changes reported by either include mark 0x1 or 0x2; invalidateAll sets 0x8 and cascades to
 * both includes. executeBindings snapshots and clears the flags under the lock. On 0x4 or 0x8 it
 * derives the display values from the user and writes them to the views and the VIP include. Only
 * on 0x8 does it write the mall include's constant content, and it then runs both includes' own
 * bind passes.
 */
package tv.telnevia.vs.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.view.LinearView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TableView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class FragmentMyBindingImpl extends FragmentMyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty binding slots: the root and five tagged views take 0 to 5, the two includes take
        // 6 and 7, and views found by id take 8 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Both includes sit inside slot 5, the vipMallContainer LinearLayout; the constructor
        // casts slot 6 to vipIconLayout and slot 7 to mallVipLayout.
        sIncludes.setIncludes(5, 
            new String[] {"layout_vip_mall", "layout_vip_mall"},
            new int[] {6, 7},
            new int[] {R.layout.layout_vip_mall, R.layout.layout_vip_mall});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_bg, 8);
        sViewsWithIds.put(R.id.top_panel, 9);
        sViewsWithIds.put(R.id.status_bar1, 10);
        sViewsWithIds.put(R.id.img_head_portrait, 11);
        sViewsWithIds.put(R.id.txt_user_name, 12);
        sViewsWithIds.put(R.id.txt_honor_badge, 13);
        sViewsWithIds.put(R.id.badge_list, 14);
        sViewsWithIds.put(R.id.txt_associated_game_account, 15);
        sViewsWithIds.put(R.id.txt_number_list, 16);
        sViewsWithIds.put(R.id.btn_list, 17);
        sViewsWithIds.put(R.id.banner_view, 18);
        sViewsWithIds.put(R.id.tab_layout, 19);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 20-element array, whose indices the
        // private constructor then casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields, the two includes, and matches ids 0 and 1
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (LinearView) bindings[14]
            , (ViewPager2) bindings[18]
            , (TableView) bindings[17]
            , (LayoutVipMallBinding) bindings[7]
            , (LayoutVipMallBinding) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[11]
            , (View) bindings[10]
            , (MagicIndicator) bindings[19]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            , (LinearView) bindings[16]
            , (NumberRegularTextView) bindings[3]
            , (TextView) bindings[4]
            , (NumberRegularTextView) bindings[1]
            , (NickTextView) bindings[12]
            , (LinearLayout) bindings[5]
            );
        // Makes this binding the container of both includes, whose bind passes it later runs
        // itself through executeBindingsOn.
        setContainedBinding(this.mallVipLayout);
        setContainedBinding(this.vipIconLayout);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to find the tagged views at slots 1 to 5.
        this.badgeCount.setTag(null);
        this.txtObtainReputation.setTag(null);
        this.txtVipHint.setTag(null);
        this.uidText.setTag(null);
        this.vipMallContainer.setTag(null);
        setRootTag(root);
        // Schedules the first bind. Because invalidateAll replaces the all-ones initial value with
        // 0x8, that pass takes the user branch with a null user.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bits 0x1, 0x2 and 0x4 are dropped, because 0x8
                // alone makes every view in executeBindings refresh.
                mDirtyFlags = 0x8L;
        }
        vipIconLayout.invalidateAll();
        mallVipLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only an include is dirty, since its bind pass runs inside
        // this one.
        if (vipIconLayout.hasPendingBindings()) {
            return true;
        }
        if (mallVipLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the binding id of the user variable
        if (12 == variableId) {
            // The cast throws ClassCastException when variable is not an MKUser; null is accepted.
            setUser((MKUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable MKUser User) {
        this.mUser = User;
        synchronized(this) {
            // Only the user bit is ORed in, so flags already pending from the includes survive
            // until the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of the user property with the same id 12 that setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Includes get the same owner, so anything observable they bind follows this screen's
        // lifecycle.
        vipIconLayout.setLifecycleOwner(lifecycleOwner);
        mallVipLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is vipIconLayout and local id 1 is mallVipLayout; any other id
                // reports no change.
                return onChangeVipIconLayout((LayoutVipMallBinding) object, fieldId);
            case 1 :
                return onChangeMallVipLayout((LayoutVipMallBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVipIconLayout(LayoutVipMallBinding VipIconLayout, int fieldId) {
        // Field id 0 sets this include's bit and returns true, which tells the base class a rebind
        // is needed; other field ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMallVipLayout(LayoutVipMallBinding MallVipLayout, int fieldId) {
        // Same rule as for the VIP include, with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock lets setters called during this pass set
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MKUser user = mUser;
        // Starts true, so a null icon list counts as empty and shows the to_get hint.
        boolean userAchieveIconsEmpty = true;
        // Mask 0xc is the user bit 0x4 plus the initial bit 0x8, so the user-derived values are
        // rebuilt on either bit.
        long userDirtyFlags = dirtyFlags & 0xcL;
        boolean userIsVip;
        Badge userBadge;
        List<String> userAchieveIcons;
        Drawable vipBackground;
        String vipTitle;
        int vipContentColor;
        boolean userBadgeNotNull;
        boolean userAchieveIconsNull;
        String userReputationToString;
        String userUidStringToBeShown;
        String userBadgeNumToString;
        int vipTitleColor;
        int userReputationTextColor;

        if (userDirtyFlags != 0) {
                int userReputation;
                int userUid;
                if (user != null) {
                    // read user.isVip()
                    userIsVip = user.isVip();
                    // read user.badge
                    userBadge = user.badge;
                    // read user.achieveIcons
                    userAchieveIcons = user.achieveIcons;
                    // read user.getReputationTextColor()
                    userReputationTextColor = user.getReputationTextColor();
                    // read user.reputation
                    userReputation = user.reputation;
                    // read user.getUid()
                    userUid = user.getUid();
                } else {
                    // A null user falls back to non-VIP with zero reputation and uid, so the first
                    // pass shows placeholders such as UID：0.
                    userBadge = null;
                    userAchieveIcons = null;
                    userIsVip = false;
                    userReputation = 0;
                    userUid = 0;
                    userReputationTextColor = 0;
                }
            if (userDirtyFlags != 0) {
                // Of the branch bits set here, 0x2000 is read below: it is set only for a VIP user
                // and gates building the expire text.
                if(userIsVip) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                }
            }

            // For example, a non-VIP or null user gets the rounded shape background, the join
            // title string and, later, the brief discount content. A VIP user gets the img_vip_bg
            // drawable and the VIP title.
            vipBackground = ((userIsVip) ? (AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_vip_bg)) : (AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.shape_corner_25263d_4dp)));
            vipTitleColor = userIsVip ? -733015 : -1;
            vipTitle = userIsVip ? getRoot().getResources().getString(R.string.da_sheng_vip)
                    : getRoot().getResources().getString(R.string.join_da_sheng_vip);
            vipContentColor = userIsVip ? -733015 : -7237200;
            userBadgeNotNull = userBadge != null;
            userAchieveIconsNull = userAchieveIcons == null;

            // read String.valueOf(user.reputation)
            userReputationToString = String.valueOf(userReputation);
            // read "UID：" + user.getUid()
            userUidStringToBeShown = "UID：" + userUid;
            // Bit 0x20 records a non-null badge and gates reading badge.show below; bit 0x10 marks
            // that there is no badge.
            if ((dirtyFlags & 0xcL) != 0) {
                if(userBadgeNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Bit 0x10000 records a non-null icon list and gates the isEmpty call below, so
            // isEmpty is never called on a null list.
            if ((dirtyFlags & 0xcL) != 0) {
                if(userAchieveIconsNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

            // read String.valueOf(user.badge == null ? 0 : user.badge.num)
            userBadgeNumToString = String.valueOf((userBadge != null) ? userBadge.num : 0);
        } else {
            // Without 0x4 or 0x8, nothing below touches the user views, so these placeholders are
            // not written.
            userUidStringToBeShown = null;
            userBadgeNumToString = null;
            userBadge = null;
            userAchieveIcons = null;
            userReputationToString = null;
            vipTitle = null;
            vipBackground = null;
            userIsVip = false;
            vipContentColor = 0;
            vipTitleColor = 0;
            userBadgeNotNull = false;
            userAchieveIconsNull = false;
            userReputationTextColor = 0;
        }

        // the flag may also be left over from the initial all-dirty state, so the badge is checked again
        boolean userBadgeShow = (dirtyFlags & 0x20L) != 0 && ((userBadge != null) ? userBadge.show : 0) != 0;
        // True only for a non-null, empty list; a null list leaves this false and relies on the
        // initial true of userAchieveIconsEmpty instead.
        boolean userAchieveIconsIsEmpty = ((dirtyFlags & 0x10000L) != 0 && userAchieveIcons != null) ? userAchieveIcons.isEmpty() : false;

        String vipExpireText;
        // Built only for a VIP user; the expire time is formatted with the yyyy-MM-dd pattern and
        // followed by the expire string.
        if ((dirtyFlags & 0x2000L) != 0) {
                // read user != null ? user.getVipStatusBean() : null
                VipStatusBean userVipStatusBean = ((user != null) ? (user.getVipStatusBean()) : (null));

                // read (user != null ? user.getVipStatusBean() : null).getExpireTimeText("yyyy-MM-dd") + @string/expire
                vipExpireText = ((userVipStatusBean != null) ? (userVipStatusBean.getExpireTimeText("yyyy-MM-dd")) : (null))
                        + (getRoot().getResources().getString(R.string.expire));
        } else {
                vipExpireText = null;
        }

        long userDirtyFlagsAfter = dirtyFlags & 0xcL;
        String toGetText;
        String vipContent;
        int badgeCountVisibility;
        if (userDirtyFlagsAfter != 0) {
            // Forces the badge count hidden when there is no badge, whatever the flags earlier
            // made of userBadgeShow.
            if (!userBadgeNotNull) {
                userBadgeShow = false;
            }
            // Non-VIP users see the discount brief; VIP users see the expire text built above.
            vipContent = !userIsVip ? getRoot().getResources().getString(R.string.vip_brief_discount) : vipExpireText;
            if (!userAchieveIconsNull) {
                // Worked case: an empty icon list gives true and the to_get hint; a list with one
                // icon gives false and an empty hint; a null list keeps true.
                userAchieveIconsEmpty = userAchieveIconsIsEmpty;
            }
            if (userDirtyFlagsAfter != 0) {
                dirtyFlags |= userBadgeShow ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= userAchieveIconsEmpty ? 0x200L : 0x100L;
            }

                // read userBadge.show ? View.VISIBLE : View.INVISIBLE
                badgeCountVisibility = userBadgeShow ? View.VISIBLE : View.INVISIBLE;
                // read userAchieveIconsEmpty ? @string/to_get : ""
                toGetText = ((userAchieveIconsEmpty) ? (txtVipHint.getResources().getString(R.string.to_get)) : (""));
        } else {
            vipContent = null;
            toGetText = null;
            badgeCountVisibility = 0;
        }
        // The mall include and the VIP icon image do not depend on the user, so they are written
        // only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
                mallVipLayout.setLayoutBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.shape_corner_25263d_4dp));
                mallVipLayout.setTitleColor(-1);
                mallVipLayout.setCountColor(-7237200);
                mallVipLayout.setCountText(getRoot().getResources().getString(R.string.mall_content));
                mallVipLayout.setImageBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_mall));
                mallVipLayout.setTitleText(getRoot().getResources().getString(R.string.mall));

                vipIconLayout.setImageBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_vip));
        }
        // Every user-derived value is written together here, so a change to the user refreshes the
        // VIP include and all four text views at once.
        if ((dirtyFlags & 0xcL) != 0) {
            vipIconLayout.setLayoutBackground(vipBackground);
            vipIconLayout.setTitleColor(vipTitleColor);
            vipIconLayout.setCountColor(vipContentColor);
            vipIconLayout.setCountText(vipContent);
            vipIconLayout.setTitleText(vipTitle);

            TextViewBindingAdapter.setText(this.badgeCount, userBadgeNumToString);
            this.badgeCount.setVisibility(badgeCountVisibility);

            TextViewBindingAdapter.setText(this.txtObtainReputation, userReputationToString);
            this.txtObtainReputation.setTextColor(userReputationTextColor);

            TextViewBindingAdapter.setText(this.txtVipHint, toGetText);

            TextViewBindingAdapter.setText(this.uidText, userUidStringToBeShown);
        }
        // Runs the includes' own bind passes last, so the setters called on them above take effect
        // in this same pass.
        executeBindingsOn(vipIconLayout);
        executeBindingsOn(mallVipLayout);
    }
    // dirty flag: 0x1 vipIconLayout, 0x2 mallVipLayout, 0x4 user, 0x8 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
