/*
 * Binds an editable list of quick entries, each with a number, a name, an icon and a jump id.
 * setEditing switches every row between read-only and editing modes. In editing mode the fields
 * are enabled, the bottom bar with delete and add is shown, and a hint replaces a missing icon.
 * Per-row text watchers copy name and jump id edits into the matching ListBean and call
 * ChangeListener.onChange. Icon, delete and add taps go to the base adapter's item child click
 * listener.
 */
package tv.telnevia.vs.channel.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatEntryGetSettingBean;

public class QuickEntrySettingAdapter extends BaseQuickAdapter<ChatEntryGetSettingBean.ListBean, BaseViewHolder> {

    /**
     * initView points these view fields at the current row on each bind, and they are used only
     * during that bind.
     */
    private TextView numView;
    private EditText nameEdit;
    private ImageView iconView;
    private ImageView selectIconView;
    private TextView iconHintView;
    private EditText urlEdit;
    private TextView deleteView;
    private TextView addView;
    private ConstraintLayout bottomLayout;
    /**
     * These hold only the watchers created by the latest bind. Removal relies on the view tags,
     * not on these fields.
     */
    private TextWatcher nameWatcher;
    private TextWatcher urlWatcher;
    /**
     * Applies to all rows at once; false shows every row read-only.
     */
    private boolean editing = false;
    /**
     * Set to the adapter position of the row bound most recently. Used for the row number; the
     * watchers look up their own row's position.
     */
    private int position = 0;
    private ChangeListener changeListener;

    public QuickEntrySettingAdapter() {
        super(R.layout.item_quick_entry_setting);
    }

    private void initView(View view) {
        numView = view.findViewById(R.id.tv_num);
        nameEdit = view.findViewById(R.id.et_name);
        iconView = view.findViewById(R.id.iv_icon);
        selectIconView = view.findViewById(R.id.iv_select_icon);
        iconHintView = view.findViewById(R.id.tv_icon);
        urlEdit = view.findViewById(R.id.et_url);
        deleteView = view.findViewById(R.id.tv_delete);
        addView = view.findViewById(R.id.tv_add);
        bottomLayout = view.findViewById(R.id.cl_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatEntryGetSettingBean.ListBean item) {
        initView(helper.itemView);
        position = helper.getAdapterPosition();
        // Row numbers are one-based: adapter position 0 shows "No.1".
        numView.setText("No." + (position + 1));
        // Text is set before the previous watchers are detached, so those watchers write the
        // bean's own values back and call onChange during binding.
        nameEdit.setText(item.getName());
        urlEdit.setText(item.getJumpId());
        Glide.with(mContext)
                .load(item.getIcon())
                .into(iconView);
        if (editing) {
            nameEdit.setEnabled(true);
            nameEdit.setSelection(nameEdit.length());
            urlEdit.setEnabled(true);
            urlEdit.setSelection(urlEdit.length());
            // When the entry has no icon, the hint view is shown in the icon's place.
            if (TextUtils.isEmpty(item.getIcon())) {
                iconHintView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else {
                iconHintView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
            }
            selectIconView.setEnabled(true);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            nameEdit.setEnabled(false);
            urlEdit.setEnabled(false);
            iconHintView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            selectIconView.setEnabled(false);
            bottomLayout.setVisibility(View.GONE);
        }
        // 名称编辑
        nameEdit.removeTextChangedListener((TextWatcher) nameEdit.getTag(R.id.et_name));
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks up the row's position at edit time. A position of -1, or one past the end
                // of the list as after a removal, drops the edit.
                int position = helper.getAdapterPosition();
                if (position < 0 || position >= getData().size()) {
                    return;
                }
                getData().get(position).setName(s.toString());
                if (changeListener != null) {
                    changeListener.onChange();
                }
            }
        };
        nameEdit.addTextChangedListener(nameWatcher);
        nameEdit.setTag(R.id.et_name, nameWatcher);
        // 跳转地址编辑
        urlEdit.removeTextChangedListener((TextWatcher) urlEdit.getTag(R.id.et_url));
        urlWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = helper.getAdapterPosition();
                if (position < 0 || position >= getData().size()) {
                    return;
                }
                getData().get(position).setJumpId(s.toString());
                if (changeListener != null) {
                    changeListener.onChange();
                }
            }
        };
        urlEdit.addTextChangedListener(urlWatcher);
        urlEdit.setTag(R.id.et_url, urlWatcher);
        // Item click
        helper.addOnClickListener(R.id.iv_select_icon);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_add);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Rebinds every row, so the enabled state, the icon hint and the bottom bar follow the new
        // mode.
        notifyDataSetChanged();
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Fired after each name or jump id edit has been stored in the data list.
     */
    public interface ChangeListener {

        void onChange();

    }

}
