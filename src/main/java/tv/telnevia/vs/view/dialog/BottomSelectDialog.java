/*
 * Shows a bottom-anchored list dialog where the user checks one row or several and confirms. The
 * adapter holds the rows and two indexes. Single mode remembers the confirmed row in the adapter's
 * initialIndex, while multiple mode keeps clones of the last confirmed rows in initialData. Data
 * and the mode flag set before the view exists wait in the fragment arguments until setupViews
 * reads them. Row clicks update the selection and the confirm button; confirming reports to the
 * listener, saves the selection as the new starting state, and dismisses.
 */
package tv.telnevia.vs.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;

public class BottomSelectDialog extends BaseDialogFragment {
    /**
     * Clones of the rows as last confirmed in multiple mode; setupViews shows fresh clones of
     * these each time the view is built, so toggles made without confirming are discarded.
     */
    private ArrayList<BottomSelectDialogBean> initialData = new ArrayList<>();
    private RecyclerView recyclerView;
    private Button confirmButton;
    private BottomSelectDialogAdapter adapter;
    /**
     * Replaced in setupViews by the KEY_MULTIPLE argument whenever arguments exist; getBoolean
     * falls back to true when the key is absent.
     */
    private boolean multiple = true;
    private static final String KEY_MULTIPLE = "multiple";
    private OnSelectListener listener;

    /**
     * Sets no arguments, so the mode comes from this field's default or from getBoolean's default
     * of true.
     */
    public static BottomSelectDialog newMultiInstance(AppCompatActivity context) {
        BottomSelectDialog dialog = new BottomSelectDialog();
        dialog.adapter = new BottomSelectDialogAdapter();
        dialog.initialData = new ArrayList<>();
        dialog.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.activity = context;
        return dialog;
    }

    /**
     * Marks single mode by storing KEY_MULTIPLE as false in the arguments, which setupViews reads
     * when the view is built.
     */
    public static BottomSelectDialog newSingleInstance(AppCompatActivity context) {
        BottomSelectDialog dialog = new BottomSelectDialog();
        dialog.adapter = new BottomSelectDialogAdapter();
        dialog.setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.activity = context;
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MULTIPLE, false);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setData(ArrayList<BottomSelectDialogBean> list) {
        // Before the view exists, the list is parked in the arguments, merged with any existing
        // ones so KEY_MULTIPLE is kept, and setupViews applies it. After that it goes straight to
        // the adapter and also replaces any list parked in the arguments.
        if (recyclerView == null) {
            Bundle bundle;
            if (getArguments() == null) {
                bundle = new Bundle();
            } else {
                bundle = getArguments();
            }
            bundle.putParcelableArrayList(dataKey, list);
            setArguments(bundle);
        } else {
            if (getArguments() != null) {
                getArguments().putParcelableArrayList(dataKey, list);
            }
            adapter.setNewData(list);
        }
    }

    /**
     * 显示时恢复初始选中项
     */
    @Override
    public void showDialog() {
        // Runs only when the fragment is not yet added. After showing, it rechecks the row at
        // initialIndex and unchecks all others; it returns early with the flags unchanged when
        // there is no data, no initial row, or the index is past the end of the data.
        if (!isAdded()) {
            super.showDialog();
            BottomSelectDialogAdapter adapter = this.adapter;
            if (adapter == null) return;
            ArrayList<BottomSelectDialogBean> mData = (ArrayList<BottomSelectDialogBean>) adapter.getData();
            int initialIndex = adapter.getInitialIndex();
            if (mData == null || initialIndex < 0 || !(mData.size() > initialIndex))
                return;
            for (BottomSelectDialogBean c : mData) {
                c.setSelect(false);
            }
            mData.get(initialIndex).setSelect(true);
            adapter.notifyDataSetChanged();
            // Exactly one row is checked at this point, so confirm is enabled directly.
            confirmButton.setEnabled(true);
        }
    }

    public static BottomSelectDialog newInstance(AppCompatActivity context) {
        return newSingleInstance(context);
    }

    public static BottomSelectDialog create(AppCompatActivity context) {
        return newSingleInstance(context);
    }

    /**
     * Accepts the SelectListener variant, which routes index and list callbacks to onSelect and
     * onListConfirmed.
     */
    public void setListener(SelectListener listener) {
        setOnSelectListener(listener);
    }

    /**
     * Shows the dialog with the preselected row checked again.
     */
    public void restoreSelection() {
        showDialog();
    }

    public void show() {
        showDialog();
    }

    public void setSelectedIndex(int position) {
        selectPosition(position);
    }

    public void setSelectedPosition(int position) {
        selectPosition(position);
    }

    /**
     * Sets only the adapter's initialIndex; the rows' flags change later, when setupViews or
     * showDialog applies it.
     */
    public void selectPosition(int position) {
        BottomSelectDialogAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setInitialIndex(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog_bottom_select, container, false);

        recyclerView = rootView.findViewById(R.id.rv);

        confirmButton = rootView.findViewById(R.id.btn_confirm);
        // setupViews uses recyclerView and confirmButton, so it runs only after both are found.
        setupViews();
        return rootView;
    }

    private void setupViews() {
        // Returns before any setup when there is no dialog or no activity, since the window width
        // below comes from the activity's screen.
        if (getDialog() == null || activity == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width, content height, pinned to the bottom, with the decor view's
            // padding zeroed.
            lp.width = ScreenUtils.getScreenWidth(activity);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

        if (adapter == null) {
            adapter = new BottomSelectDialogAdapter();
        }
        adapter.setOnItemClickListener((adapter, view, position) ->
                onItemClick(adapter, view, position));
        // A zero change duration makes notifyItemChanged redraw a row's checkbox without the
        // change animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Data parked by setData before the view existed is loaded here.
            if (arguments.getParcelableArrayList(dataKey) != null) {
                adapter.setNewData(arguments.getParcelableArrayList(dataKey));
            }
            multiple = arguments.getBoolean(KEY_MULTIPLE, true);
            confirmButton.setText(multiple ? "确认(可多选)" : "确认");
        }
        updateConfirmButton();
        confirmButton.setOnClickListener(v -> onConfirm(v));

        // Multiple mode replaces the adapter data with clones of the last confirmed rows, so edits
        // in the dialog leave initialData alone until confirm; with nothing confirmed yet, the
        // data from the arguments stays.
        if (multiple && initialData.size() > 0) {
            ArrayList<BottomSelectDialogBean> cloneList = new ArrayList<>();
            for (BottomSelectDialogBean c : initialData) {
                cloneList.add(c.clone());
            }
            adapter.setNewData(cloneList);
        }
        // Single mode rechecks the last confirmed row and unchecks a row picked but not confirmed;
        // selectedIndex is then reset to the confirmed row.
        if (!multiple) {
            //单选时
            int initialIndex = adapter.getInitialIndex();
            int selectedIndex = adapter.getSelectedIndex();
            if (initialIndex != selectedIndex && initialIndex >= 0) {
                adapter.getData().get(initialIndex).setSelect(true);
                adapter.notifyItemChanged(initialIndex);
            }
            if (initialIndex != selectedIndex && selectedIndex >= 0) {
                adapter.getData().get(selectedIndex).setSelect(false);
                adapter.notifyItemChanged(selectedIndex);
            }
            adapter.setSelectedIndex(initialIndex);
            updateConfirmButton();
        }
    }

    /**
     * Multiple mode flips the clicked row. Single mode checks the clicked row and unchecks both
     * the previous pick and the confirmed row: with initialIndex 2, selectedIndex 2 and a click on
     * row 4, row 4 is checked, row 2 is unchecked and selectedIndex becomes 4, while initialIndex
     * stays 2 until confirm.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (multiple) {
            this.adapter.getData().get(position).setSelect(!this.adapter.getData().get(position).isSelected());
            this.adapter.notifyItemChanged(position);
        } else {
            this.adapter.getData().get(position).setSelect(true);
            this.adapter.notifyItemChanged(position);
            // single select type, click another one, reset the previously selected one
            int selectedIndex = this.adapter.getSelectedIndex();
            if (selectedIndex != position) {
                if (selectedIndex >= 0) {
                    this.adapter.getData().get(selectedIndex).setSelect(false);
                    this.adapter.notifyItemChanged(selectedIndex);
                }
                this.adapter.setSelectedIndex(position);
            }
            int initialIndex = this.adapter.getInitialIndex();
            if (initialIndex != position && initialIndex >= 0) {
                //reset the initial one
                this.adapter.getData().get(initialIndex).setSelect(false);
                this.adapter.notifyItemChanged(initialIndex);
            }
        }
        updateConfirmButton();
    }

    private void onConfirm(View view) {
        if (listener != null) {
            if (multiple) {
                // The listener gets the adapter's live list, not a copy.
                listener.onListSelected((ArrayList<BottomSelectDialogBean>) adapter.getData());
            } else {
                // Name is reported before index; updateConfirmButton keeps confirm disabled while
                // selectedIndex is -1.
                listener.onNameSelected(adapter.getData().get(adapter.getSelectedIndex()).getName());
                listener.onIndexSelected(adapter.getSelectedIndex());
            }
        }
        if (multiple) {
            // Clones go into initialData so later toggles in the adapter can't alter the saved
            // state.
            ArrayList<BottomSelectDialogBean> clone = new ArrayList<>();
            for (BottomSelectDialogBean c : adapter.getData()) {
                clone.add(c.clone());
            }
            initialData.clear();
            initialData.addAll(clone);
        } else {
            // The confirmed pick becomes the row that setupViews and showDialog restore next time.
            adapter.setInitialIndex(adapter.getSelectedIndex());
        }
        dismiss();
    }

    /**
     * Multiple mode enables confirm when any row is checked; single mode enables it when
     * selectedIndex is 0 or more.
     */
    private void updateConfirmButton() {
        if (multiple) {
            ArrayList<BottomSelectDialogBean> mData = (ArrayList<BottomSelectDialogBean>) adapter.getData();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelected()) {
                    confirmButton.setEnabled(true);
                    return;
                }
            }
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(adapter.getSelectedIndex() >= 0);
        }

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps each string in a row bean with that name, keeping the order, and parks the list
     * through setData, since the new dialog has no view yet.
     */
    public static BottomSelectDialog newInstance(AppCompatActivity activity, List<String> options, OnSelectListener listener) {
        // Returns null when ObjectUtils.isEmpty(options) holds, so callers must check the result.
        if (ObjectUtils.isEmpty(options)) {
            return null;
        }
        ArrayList<BottomSelectDialogBean> beans = new ArrayList<>();
        for (String option : options) {
            BottomSelectDialogBean bean = new BottomSelectDialogBean();
            bean.setName(option);
            beans.add(bean);
        }
        BottomSelectDialog dialog = BottomSelectDialog.newSingleInstance(activity);
        dialog.setData(beans);
        dialog.setOnSelectListener(listener);
        dialog.activity = activity;
        return dialog;
    }

    /**
     * OnSelectListener with the names the channel screens use.
     */
    public interface SelectListener extends OnSelectListener {
        /**
         * SelectListener maps onIndexSelected to onSelect and onListSelected to onListConfirmed;
         * onNameSelected keeps its empty default.
         */
        default void onSelect(int index) {
        }

        default void onListConfirmed(ArrayList list) {
        }

        @Override
        default void onIndexSelected(int index) {
            onSelect(index);
        }

        @Override
        default void onListSelected(ArrayList<BottomSelectDialogBean> list) {
            onListConfirmed(list);
        }
    }

    /**
     * Every callback has an empty default, so a listener overrides only the ones it needs; single
     * mode calls onNameSelected then onIndexSelected, and multiple mode calls onListSelected.
     */
    public interface OnSelectListener {
        default void onListSelected(ArrayList<BottomSelectDialogBean> list) {
        }

        default void onIndexSelected(int index) {
        }

        default void onNameSelected(String name) {
        }
    }
}
