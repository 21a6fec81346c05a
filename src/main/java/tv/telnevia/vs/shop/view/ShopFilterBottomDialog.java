/*
 * Bottom-sheet filter with two wrapping chip lists, exchange types and applicable games, where
 * each item is toggled on tap. The selection lives in the beans' selected flags, and two
 * comma-separated id strings carry it in and out. setSelectedIds parses the strings into flags;
 * before the views exist it only stores them, and bindData applies them later. Every dismissal,
 * the confirm button included, turns the flags back into strings and hands them to the
 * OnConfirmListener. Reset clears the flags but reports nothing until the sheet is dismissed.
 */
package tv.telnevia.vs.shop.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.profile.adapter.GoodsGameMultipleAdapter;
import tv.telnevia.vs.profile.adapter.GoodsSpecificationMultipleAdapter;
import tv.telnevia.vs.profile.network.entity.TabExchangeBean;

public class ShopFilterBottomDialog extends BaseBottomDialogFragment {

    private ConstraintLayout rootLayout;
    private RecyclerView typeRecyclerView;
    private RecyclerView gameRecyclerView;
    private Button resetButton;
    private Button confirmButton;

    /** 弹窗关闭时回调所选筛选条件 */
    public interface OnConfirmListener {
        void onConfirm(String exchangeTypeIds, String applyGameIds);
    }

    private OnConfirmListener confirmListener;
    /**
     * Comma-separated ids such as "2,5". Null before any set and after reset; an empty string once
     * dismissed with nothing selected.
     */
    private String selectedTypeIds;
    private String selectedGameIds;
    private GoodsSpecificationMultipleAdapter typeAdapter;
    private GoodsGameMultipleAdapter gameAdapter;
    private TabExchangeBean.Filter filter;

    public ShopFilterBottomDialog(AppCompatActivity context, TabExchangeBean.Filter filter) {
        super(context);
        this.filter = filter;
    }

    public static ShopFilterBottomDialog newInstance(AppCompatActivity context, TabExchangeBean.Filter filter) {
        ShopFilterBottomDialog dialog = new ShopFilterBottomDialog(context, filter);
        dialog.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run first, because bindData and bindListeners use the adapters it
        // creates.
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.dialog_shop_filter, container, false);
        initViews(rootLayout);
        bindData();
        bindListeners();
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is 85% of the screen height, for example 1700 px on a 2000 px screen; the cast
        // drops any fraction.
        int height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = height;
        if (getDialog() != null) {
            // 禁止弹窗外点击事件
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // With a null filter the adapters hold no items, so applySelection has nothing to mark.
        if (filter != null) {
            typeAdapter.setNewData(filter.getExchangeTypeList());
            gameAdapter.setNewData(filter.getApplyGameList());
        }
        applySelection();
    }

    private void bindListeners() {
        resetButton.setOnClickListener(this::onResetClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        typeAdapter.setOnItemClickListener(this::onTypeItemClicked);
        gameAdapter.setOnItemClickListener(this::onGameItemClicked);
    }

    /**
     * 重置点击事件
     *
     * @param v 点击控件
     */
    private void onResetClicked(View v) {
        // Reset does nothing when there is no filter. Otherwise it clears the stored strings and
        // every flag, but the listener only hears of it on dismissal, as an empty string for each
        // list.
        if (filter == null) {
            return;
        }
        selectedTypeIds = null;
        selectedGameIds = null;
        typeAdapter.getData().stream().forEach(ShopFilterBottomDialog::deselectType);
        typeAdapter.notifyDataSetChanged();
        gameAdapter.getData().stream().forEach(ShopFilterBottomDialog::deselectGame);
        gameAdapter.notifyDataSetChanged();
    }

    private static void deselectType(TabExchangeBean.ExchangeTypeBean bean) {
        bean.setSelected(false);
    }

    private static void deselectGame(TabExchangeBean.ApplyGameBean bean) {
        bean.setSelected(false);
    }

    /**
     * 确认点击事件
     *
     * @param v 点击控件
     */
    private void onConfirmClicked(View v) {
        // Dismissing is enough: onDismiss runs saveSelection, which builds the id strings and
        // calls the listener.
        dismiss();
    }

    /**
     * 类别Item点击事件
     *
     * @param adapter 适配器
     * @param view Item控件
     * @param position Item位置
     */
    private void onTypeItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Flips this item's flag and redraws only its row; the zero change duration set in
        // initViews keeps the toggle from animating.
        typeAdapter.getItem(position).setSelected(!typeAdapter.getItem(position).isSelected());
        typeAdapter.notifyItemChanged(position);
    }

    /**
     * 应用游戏Item点击事件
     *
     * @param adapter 适配器
     * @param view Item控件
     * @param position Item位置
     */
    private void onGameItemClicked(BaseQuickAdapter adapter, View view, int position) {
        gameAdapter.getItem(position).setSelected(!gameAdapter.getItem(position).isSelected());
        gameAdapter.notifyItemChanged(position);
    }

    private void applySelection() {
        // Before onCreateView the adapters do not exist yet. The strings stay stored, and bindData
        // applies them once the views are built.
        if (typeRecyclerView == null) {
            return;
        }
        ArrayList<Integer> arrayListType = new ArrayList<>();
        // Each comma token is parsed to an int; a token that fails, such as the x in "3,x,7", is
        // logged and skipped, giving [3, 7]. A null or empty string gives an empty list.
        if (!TextUtils.isEmpty(selectedTypeIds)) {
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(selectedTypeIds.split(",")));
            arrayList.stream().forEach(item -> addTypeId(arrayListType, item));
        }
        ArrayList<Integer> arrayListGame = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedGameIds)) {
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(selectedGameIds.split(",")));
            arrayList.stream().forEach(item -> addGameId(arrayListGame, item));
        }
        // Every item's flag is rewritten, not just the listed ones: an id missing from the list
        // clears that item, so earlier taps are overwritten.
        typeAdapter.getData().stream().forEach(bean -> markTypeSelected(arrayListType, bean));
        typeAdapter.notifyDataSetChanged();
        gameAdapter.getData().stream().forEach(bean -> markGameSelected(arrayListGame, bean));
        gameAdapter.notifyDataSetChanged();
    }

    private static void addTypeId(ArrayList<Integer> arrayListType, String item) {
        try {
            arrayListType.add(Integer.parseInt(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addGameId(ArrayList<Integer> arrayListGame, String item) {
        try {
            int value = Integer.parseInt(item);
            arrayListGame.add(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markTypeSelected(ArrayList<Integer> arrayListType, TabExchangeBean.ExchangeTypeBean item) {
        if (arrayListType.contains(item.getType())) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
    }

    private static void markGameSelected(ArrayList<Integer> arrayListGame, TabExchangeBean.ApplyGameBean item) {
        if (arrayListGame.contains(item.getGameId())) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs each time the dialog is shown; the null check covers a sheet without the standard
        // bottom-sheet container.
        dialog.setOnShowListener(ShopFilterBottomDialog::styleBottomSheet);
        return dialog;
    }

    private static void styleBottomSheet(DialogInterface dialog) {
        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Opens fully expanded. Skipping the collapsed state means a drag down hides the sheet
            // instead of stopping at a peek height, and hideable allows that hide.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        }
    }

    /**
     * 初始化View
     */
    private void initViews(View v) {
        typeRecyclerView = v.findViewById(R.id.rv_type);
        gameRecyclerView = v.findViewById(R.id.rv_game);
        resetButton = v.findViewById(R.id.btn_reset);
        confirmButton = v.findViewById(R.id.btn_confirm);

        typeAdapter = new GoodsSpecificationMultipleAdapter();
        typeRecyclerView.setAdapter(typeAdapter);
        // Row direction with wrap lays the items left to right and breaks them onto new lines like
        // chips.
        FlexboxLayoutManager type = new FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP);
        typeRecyclerView.setLayoutManager(type);
        if (typeRecyclerView.getItemAnimator() != null) {
            // A zero change duration makes notifyItemChanged redraw a toggled item at once instead
            // of cross-fading it.
            typeRecyclerView.getItemAnimator().setChangeDuration(0L);
        }

        gameAdapter = new GoodsGameMultipleAdapter();
        gameRecyclerView.setAdapter(gameAdapter);
        FlexboxLayoutManager game = new FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP);
        gameRecyclerView.setLayoutManager(game);
        if (gameRecyclerView.getItemAnimator() != null) {
            gameRecyclerView.getItemAnimator().setChangeDuration(0L);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, not only the confirm button, so a swipe or back press also
        // reports the current selection.
        saveSelection();
    }

    private void saveSelection() {
        // Joins the ids of selected items in adapter order. For example, types 2 and 5 selected
        // give "2,5" once the trailing comma is dropped; none selected gives an empty string, not
        // null.
        StringBuilder selectedTypeIdsStringBuilder = new StringBuilder();
        typeAdapter.getData().stream().forEach(bean -> appendTypeId(selectedTypeIdsStringBuilder, bean));
        int length = selectedTypeIdsStringBuilder.length();
        // 删除最后一个 ,
        if (length > 0) {
            selectedTypeIdsStringBuilder.deleteCharAt(length - 1);
        }
        selectedTypeIds = selectedTypeIdsStringBuilder.toString();

        // The same build for the game list.
        StringBuilder selectedRoleIdsStringBuilder = new StringBuilder();
        gameAdapter.getData().stream().forEach(bean -> appendGameId(selectedRoleIdsStringBuilder, bean));
        int selectedGameLength = selectedRoleIdsStringBuilder.length();
        // 删除最后一个 ,
        if (selectedGameLength > 0) {
            selectedRoleIdsStringBuilder.deleteCharAt(selectedGameLength - 1);
        }
        selectedGameIds = selectedRoleIdsStringBuilder.toString();

        if (confirmListener != null) {
            confirmListener.onConfirm(selectedTypeIds, selectedGameIds);
        }
    }

    private static void appendTypeId(StringBuilder selectedTypeIdsStringBuilder, TabExchangeBean.ExchangeTypeBean bean) {
        if (bean.isSelected()) {
            selectedTypeIdsStringBuilder.append(bean.getType());
            selectedTypeIdsStringBuilder.append(",");
        }
    }

    private static void appendGameId(StringBuilder selectedRoleIdsStringBuilder, TabExchangeBean.ApplyGameBean bean) {
        if (bean.isSelected()) {
            selectedRoleIdsStringBuilder.append(bean.getGameId());
            selectedRoleIdsStringBuilder.append(",");
        }
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Returns the last value set or saved; after reset it is null until the sheet is dismissed.
     */
    public String getSelectedTypeIds() {
        return selectedTypeIds;
    }

    /**
     * Works before or after the view exists; see applySelection for how each case is handled.
     */
    public void setSelectedIds(String selectedTypeIds, String selectedGameIds) {
        this.selectedTypeIds = selectedTypeIds;
        this.selectedGameIds = selectedGameIds;
        applySelection();
    }

    public String getSelectedGameIds() {
        return selectedGameIds;
    }
}
