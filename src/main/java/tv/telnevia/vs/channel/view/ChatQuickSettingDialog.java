/*
 * Shows a chat's quick entries in a bottom sheet and lets the user edit them; each entry has a
 * name, an icon picked from a popup grid, and a link. onCreateView builds the views, creates the
 * presenter and requests the settings, then wires the listeners. The presenter answers through
 * onSettingLoaded, onEvent and onSettingSaved. Loaded entries are cloned into originalEntries as a
 * baseline, while the adapter's rows are edited in place; updateSaveButton recomputes the
 * Edit/Save button after every change. Saving checks the rows, adds a scheme to bare links, posts
 * an EventBus message and closes the sheet; closing with unsaved edits asks whether to save.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatEntryGetSettingBean;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.channel.adapter.QuickEntrySettingAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatQuickSettingDialog extends BaseBottomDialogFragment implements ChatContract.ChatChannelView {
    private LinearLayout contentLayout;
    private TextView saveButton;
    private RecyclerView entryRecyclerView;
    private ConstraintLayout emptyView;
    private QuickEntrySettingAdapter entryAdapter;
    /**
     * Holds the icon URLs from the loaded bean's icon config and loads each one into its cell with
     * Glide.
     */
    private BaseQuickAdapter<String, BaseViewHolder> iconAdapter;
    private Button settingButton;
    /**
     * A single popup serves every row; its item click listener is replaced each time a row's icon
     * selector is tapped.
     */
    private PopupWindow iconPopup;
    /**
     * Set by newInstance and used for loading, for saving and in the posted save event.
     */
    private int chatId;
    private ChannelPresenter presenter;

    /**
     * Baseline for hasUnsavedChanges. It holds clones because setIcon and setJumpId change the
     * adapter's own objects, so comparing against those same objects would never show a
     * difference.
     */
    private ArrayList<ChatEntryGetSettingBean.ListBean> originalEntries = new ArrayList<>();

    /**
     * Set once a save succeeds, so that dismissing the sheet after a save does not ask about
     * unsaved changes.
     */
    private boolean saveTriggered = false;

    public ChatQuickSettingDialog(AppCompatActivity context) {
        super(context);
    }

    public static ChatQuickSettingDialog newInstance(AppCompatActivity context, int chatId) {
        ChatQuickSettingDialog instance = new ChatQuickSettingDialog(context);
        instance.chatId = chatId;
        return instance;
    }

    /**
     * Returns true when every row has a name, an icon and a jump id; an empty list counts as
     * filled. In editing mode the button reads Save and is clickable only if all rows are filled.
     * For example, with two rows where the second lacks an icon, Save is greyed and ignores taps.
     * Outside editing mode it reads Edit.
     */
    private boolean updateSaveButton() {
        ArrayList data = new ArrayList(entryAdapter.getData());
        boolean requiredFilled = true;
        for (int i = 0; i < data.size(); i++) {
            ChatEntryGetSettingBean.ListBean entry = (ChatEntryGetSettingBean.ListBean) data.get(i);
            if (TextUtils.isEmpty(entry.getName()) || TextUtils.isEmpty(entry.getIcon()) || TextUtils.isEmpty(entry.getJumpId())) {
                requiredFilled = false;
                break;
            }
        }
        if (entryAdapter.isEditing()) {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText(getString(R.string.save));
            if (requiredFilled) {
                saveButton.setClickable(true);
                saveButton.setTextColor(getResources().getColor(R.color.color_6d6bff));
            } else {
                saveButton.setClickable(false);
                saveButton.setTextColor(getResources().getColor(R.color.color_55556E));
            }
        } else {
            saveButton.setText(getString(R.string.edit));
            saveButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.color_9191b0));
            // Visibility follows the loaded baseline, not the current adapter rows.
            if (originalEntries.size() == 0) {
                saveButton.setVisibility(View.GONE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
            }
        }
        return requiredFilled;
    }

    /**
     * This method and the two after it only recompute the button; callers post them so they run
     * after the adapter change has been handled.
     */
    private void refreshAfterDelete() {
        updateSaveButton();
    }

    private void refreshAfterAdd() {
        updateSaveButton();
    }

    private void refreshAfterIconPick() {
        updateSaveButton();
    }

    /**
     * Rows are compared by position, so reordering counts as a change just as a different count or
     * a differing entry id, name, icon or jump id does.
     */
    private boolean hasUnsavedChanges() {
        ArrayList currentEntries = new ArrayList(entryAdapter.getData());
        if (currentEntries.size() != originalEntries.size()) {
            return true;
        }
        for (int i = 0; i < originalEntries.size(); i++) {
            ChatEntryGetSettingBean.ListBean original = originalEntries.get(i);
            ChatEntryGetSettingBean.ListBean current = (ChatEntryGetSettingBean.ListBean) currentEntries.get(i);
            if (original.getEntryId() != current.getEntryId() || !original.getName().equals(current.getName()) || !original.getIcon().equals(current.getIcon()) || !original.getJumpId().equals(current.getJumpId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * position is the entry row captured when the popup was opened, and i is the tapped icon's
     * index in the grid.
     */
    private void onIconSelected(int position, BaseQuickAdapter adapter, View view, int i) {
        String icon = iconAdapter.getItem(i);
        entryAdapter.getItem(position).setIcon(icon);
        entryAdapter.notifyItemChanged(position);
        iconPopup.dismiss();
        entryRecyclerView.post(() -> refreshAfterIconPick());
    }

    private void initView(View rootView) {
        // The empty view is inflated without a parent because the adapter attaches it in
        // updateEmptyState.
        View emptyViewContainer = LayoutInflater.from(activity).inflate(R.layout.layout_empty_quick_entry, null);
        settingButton = emptyViewContainer.findViewById(R.id.btn_setting);
        emptyView = (ConstraintLayout) emptyViewContainer;
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        saveButton = (TextView) rootView.findViewById(R.id.tv_save);
        entryRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_member);
        // A change duration of zero makes notifyItemChanged rebind the row without the cross-fade
        // change animation.
        if (entryRecyclerView.getItemAnimator() != null) {
            entryRecyclerView.getItemAnimator().setChangeDuration(0L);
        }
        entryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        entryRecyclerView.addItemDecoration(new CustomLinearDecoration(activity, 0, 12, 1));
        entryAdapter = new QuickEntrySettingAdapter();
        entryRecyclerView.setAdapter(entryAdapter);

        // Icon picker popup
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_quick_entry, null);
        iconPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconPopup.setOutsideTouchable(true);
        RecyclerView iconRecyclerView = popupView.findViewById(R.id.rv_icon);
        // Two columns, with spacing given in dp and converted to pixels for the decoration.
        iconRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        iconRecyclerView.addItemDecoration(new CustomGridSpacingItemDecoration(2, DensityUtils2.dp2px(activity, 22.0f), DensityUtils2.dp2px(activity, 12.0f), false));
        iconAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_empty_quick_entry) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String icon) {
                ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
                Glide.with(mContext).load(icon).into(iconView);
            }
        };
        iconRecyclerView.setAdapter(iconAdapter);
    }

    private void initEvent() {
        // Empty-state button: adds one blank entry and switches straight into editing mode.
        settingButton.setOnClickListener(v -> {
            ChatEntryGetSettingBean.ListBean entry = new ChatEntryGetSettingBean.ListBean();
            entryAdapter.addData(entry);
            entryAdapter.setEditing(true);
            updateSaveButton();
        });

        entryAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.tv_add) {
                // A fifth row is refused with a toast. Otherwise a blank row is inserted after row
                // i; for example, with three rows and add tapped on row 0, the new row goes to
                // index 1 and notifyItemRangeChanged(1, 4 - 1) rebinds rows 1 to 3.
                if (entryAdapter.getData().size() == 4) {
                    ToastUtils.show(getString(R.string.entry_most_4_toast));
                    return;
                }
                ChatEntryGetSettingBean.ListBean entry = new ChatEntryGetSettingBean.ListBean();
                QuickEntrySettingAdapter adapter = entryAdapter;
                adapter.addData(i + 1, entry);
                adapter.notifyItemRangeChanged(i + 1, adapter.getData().size() - (i + 1));
                entryRecyclerView.post(() -> refreshAfterAdd());
            } else if (view.getId() == R.id.tv_delete) {
                // After a removal the rows past i are rebound; for example, deleting row 1 of four
                // leaves three and calls notifyItemRangeChanged(2, 1).
                entryAdapter.remove(i);
                QuickEntrySettingAdapter adapter = entryAdapter;
                adapter.notifyItemRangeChanged(i + 1, adapter.getData().size() - (i + 1));
                entryRecyclerView.post(() -> refreshAfterDelete());
            } else if (view.getId() == R.id.iv_select_icon) {
                // The popup is anchored to the tapped icon view and shifted 5dp left and 52dp up.
                iconPopup.showAsDropDown(view, -DensityUtils2.dp2px(activity, 5.0f), -DensityUtils2.dp2px(activity, 52.0f));
                // Replacing the listener here binds the next icon pick to this row's index i.
                iconAdapter.setOnItemClickListener((adapter2, v, pos) -> onIconSelected(i, adapter2, v, pos));
            }
        });

        // The adapter reports edits made inside its rows through this listener, and each one
        // refreshes the button.
        entryAdapter.setChangeListener(new QuickEntrySettingAdapter.ChangeListener() {
            @Override
            public void onChange() {
                updateSaveButton();
            }
        });

        // One button serves both modes: the first tap enters editing, and later taps save.
        saveButton.setOnClickListener(v -> {
            if (entryAdapter.isEditing()) {
                saveEntries();
            } else {
                entryAdapter.setEditing(true);
                updateSaveButton();
            }
        });
    }

    private void requestSettings() {
        presenter.getEntrySetting(chatId);
    }

    private void initData() {
        // The presenter must exist before requestSettings runs, and onSettingLoaded relies on the
        // adapters that initView has already created.
        presenter = new ChannelPresenter(this);
        requestSettings();
    }

    @Override
    public void onSettingLoaded(ChatEntryGetSettingBean bean) {
        // Skips callbacks that arrive once the sheet can no longer be updated.
        if (isUnavailable()) return;
        // A null list keeps the previous baseline, while the adapter still receives the null list.
        if (bean.getList() != null) {
            originalEntries = new ArrayList<>();
            for (ChatEntryGetSettingBean.ListBean entry : bean.getList()) {
                originalEntries.add(entry.clone());
            }
        }
        iconAdapter.setNewData(bean.getIconConfig());
        // The adapter gets the bean's own objects; only the baseline holds the clones.
        entryAdapter.setNewData(bean.getList());
        updateEmptyState();
    }

    // Checks that every entry is complete, prefixes links without a scheme, then saves
    private void saveEntries() {
        ArrayList list = new ArrayList(entryAdapter.getData());
        int i = 0;
        boolean hasInvalid = false;
        while (true) {
            if (i >= list.size()) {
                break;
            }
            ChatEntryGetSettingBean.ListBean entry = (ChatEntryGetSettingBean.ListBean) list.get(i);
            if (TextUtils.isEmpty(entry.getName()) || TextUtils.isEmpty(entry.getIcon()) || TextUtils.isEmpty(entry.getJumpId())) {
                hasInvalid = true;
                break;
            } else {
                String jumpId = entry.getJumpId();
                if (!jumpId.toLowerCase().startsWith("http://") && !jumpId.toLowerCase().startsWith("https://")) {
                    entry.setJumpId("http://" + jumpId);
                }
                i++;
            }
        }
        if (hasInvalid) {
            ToastUtils.show("No." + (i + 1) + App.getInstance().getString(R.string.quick_entry_request_info));
        } else {
            presenter.saveEntrySetting(chatId, list);
        }
    }

    @Override
    public void onSettingSaved() {
        // The message is posted before the availability check, so listeners learn of the save even
        // when the sheet is already gone.
        EventbusChatEditBean event = new EventbusChatEditBean();
        event.setChatId(chatId);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1205, event));
        if (isUnavailable()) return;
        // The flag is set before dismiss so that onDismiss does not offer to save again.
        saveTriggered = true;
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and sizes the content to 85% of the screen height; for example,
        // 2000px becomes 1700px.
        contentLayout.getLayoutParams().height = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85d);
    }

    /**
     * Shows the button only when the adapter has rows, and is called both after a load and after a
     * get-setting event.
     */
    private void updateEmptyState() {
        entryAdapter.setEmptyView(emptyView);
        if (entryAdapter.getData().size() > 0) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(String action, int status, String error) {
        if (isUnavailable()) return;
        // Only the get-setting action refreshes the empty state here; events for other actions are
        // ignored.
        if (ApiUrls.CHAT_ENTRY_GET_SETTING.equals(action)) {
            updateEmptyState();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // On show, the sheet opens fully expanded and skips the collapsed state, and it can still
        // be dragged away because it stays hideable.
        dialog.setOnShowListener(di -> {
            BottomSheetDialog sheet = (BottomSheetDialog) di;
            FrameLayout bottomSheet = (FrameLayout) sheet.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because the presenter callback started by initData uses the
        // adapters and views it creates.
        View rootView = inflater.inflate(R.layout.dialog_chat_quick_setting, container, false);
        initView(rootView);
        initData();
        initEvent();
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The prompt appears after the sheet has closed. Confirming runs saveEntries on the
        // adapter's current rows, and declining leaves the settings unsaved.
        if (!saveTriggered && hasUnsavedChanges()) {
            ConfirmDialogHelper.showConfirmDialog(activity, getString(R.string.is_need_save_modified_content_question_mark), "", getString(R.string.confirm_save), getString(R.string.temp_do_not_save), false, new ConfirmDialogHelper.DialogListener() {
                @Override
                public void onConfirm(DialogInterface confirmDialog, Editable msg) {
                    saveEntries();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown through a dialog tied to the host activity rather than to this sheet.
        MonkeyLoadingDialog.showLoading(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }
}
