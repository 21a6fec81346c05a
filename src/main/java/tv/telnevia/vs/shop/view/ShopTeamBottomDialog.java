/*
 * Bottom sheet that hosts one child fragment at a time in fl_content, switching between an
 * exchange item's detail view and a team picker. Both children are created once and given a
 * reference back to this dialog, so they can call showDetail and showSelectTeam to swap each other
 * in. The item and the detail flag are also written to the arguments bundle, so an instance
 * rebuilt by the system reads them back in onCreateView. The sheet always opens on the detail
 * view.
 */
package tv.telnevia.vs.shop.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.ExchangeItemBean;

public class ShopTeamBottomDialog extends BaseBottomDialogFragment {

    private FrameLayout contentLayout;
    private ShopDetailDialogFragment shopDetailFragment;
    private SelectTeamDialogFragment selectTeamFragment;

    /**
     * Passed to the detail fragment through setFinishOnDestroy when the children are created.
     */
    private boolean detailMode = false;

    private ExchangeItemBean exchangeItem;

    /**
     * For the system, which rebuilds a shown dialog with this constructor after the activity is
     * recreated; the item and the mode come back from the arguments.
     */
    public ShopTeamBottomDialog() {
    }

    public ShopTeamBottomDialog(AppCompatActivity context, ExchangeItemBean exchangeItem) {
        super(context);
        this.exchangeItem = exchangeItem;
        // The item is kept in the arguments as well as in the field, because the field is lost
        // when the system recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putSerializable("exchange_item", exchangeItem);
        setArguments(arguments);
    }

    /**
     * Needs the arguments bundle made by the two-argument constructor. Call it before the view is
     * created, because setupFragments reads the flag only when it first builds the detail
     * fragment.
     */
    public ShopTeamBottomDialog setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
        getArguments().putBoolean("detail_mode", detailMode);
        return this;
    }

    public static ShopTeamBottomDialog newInstance(AppCompatActivity context, ExchangeItemBean exchangeItem) {
        ShopTeamBottomDialog dialog = new ShopTeamBottomDialog(context, exchangeItem);
        dialog.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        return dialog;
    }

    public void showDetail(TeamItemBean team) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, shopDetailFragment);
        // commitNow attaches the fragment synchronously, so setTeamItem reaches a fragment that is
        // already in place.
        transaction.commitNow();
        shopDetailFragment.setTeamItem(team);
    }

    public void showSelectTeam(TeamItemBean selectedTeam) {
        if (selectTeamFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_content, selectTeamFragment);
            transaction.commitNow();
            selectTeamFragment.setSelectedTeam(selectedTeam);
            // The badge type is read from the detail fragment each time the picker is shown.
            selectTeamFragment.setBadgeType(shopDetailFragment.getAuthType2());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentLayout = (FrameLayout) inflater.inflate(R.layout.dialog_shop_team, container, false);
        if (exchangeItem == null) {
            // Rebuilt by the system: the item and the mode are taken back.
            exchangeItem = (ExchangeItemBean) getArguments().getSerializable("exchange_item");
            detailMode = getArguments().getBoolean("detail_mode");
        }
        setupFragments();
        return contentLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet height is 85% of the screen height, truncated to whole pixels.
        int height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = height;
    }

    private void setupFragments() {
        // Children are created once per instance, so a later onCreateView reuses them; only the
        // item is reapplied each time.
        if (shopDetailFragment == null) {
            shopDetailFragment = new ShopDetailDialogFragment();
            shopDetailFragment.setTeamDialog(this);
            shopDetailFragment.setFinishOnDestroy(detailMode);
        }
        if (exchangeItem != null) {
            shopDetailFragment.setExchangeItem(exchangeItem);
        }
        if (selectTeamFragment == null) {
            selectTeamFragment = new SelectTeamDialogFragment();
            selectTeamFragment.setBottomDialog(this);
        }

        // Every view creation starts on the detail fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, shopDetailFragment);
        transaction.commitNow();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // Opens fully expanded. With the collapsed state skipped, a drag down hides
                    // the sheet instead of stopping at a peek height.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                    BottomSheetBehavior.from(bottomSheet).setHideable(true);
                }
            }
        });
        return dialog;
    }
}
