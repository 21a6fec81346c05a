/*
 * Binds selectable teams in one of two modes set through setDisplayMode. In mode 1 every row is
 * tappable and toggles its checkbox, which also updates the bean's selected flag. In any other
 * mode rows show role and disable info, disabled rows are dimmed and not tappable, and a tap can
 * only check a row, never uncheck it. Both paths report to TeamCheckListener with the position
 * captured at bind time.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamSelectAdapter extends BaseQuickAdapter<TeamSelectBean, BaseViewHolder> {

    /**
     * 0 is the default single-pick mode. Only the value 1 switches to multi-pick; any other value
     * behaves like 0.
     */
    private int displayMode = 0;

    /**
     * displayMode: 1 可多选； 0 只可单选
     */
    public TeamSelectAdapter(@Nullable List<TeamSelectBean> data) {
        super(R.layout.item_select_team, data);
    }

    private TeamCheckListener listener;

    public void setOnCheckStateChangedListener(TeamCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Triggers no rebind, so rows already drawn keep their old mode until they are next bound.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamSelectBean item) {
        if (item == null) return;
        TeamAvatarImageView logo = helper.getView(R.id.iv_team);
        TeamNickTextView nick = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        CheckBox checkBox = helper.getView(R.id.checkbox_flag);
        TextView tvFlag = helper.getView(R.id.tv_flag);
        Context context = logo.getContext();
        // Checkbox touch is off, so only the row's click listener changes it.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);

        if (item.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        nick.setNick(item.getTeamName());
        nick.setRed(item.getRed());

        logo.setAvatar(item.getBadgeUrl());
        // Captured at bind time and passed to the listener. It is the position the row had when it
        // was drawn.
        int layoutPosition = helper.getLayoutPosition();

        // Multi-pick ignores role and disable, so even a row with a disable string can be toggled.
        // The flag and description are hidden in this mode.
        if (displayMode == 1) {
            tvFlag.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(v -> toggleCheck(checkBox, item, layoutPosition, v));
        } else {
            if(TextUtils.isEmpty(item.getRole())){
                tvFlag.setVisibility(View.GONE);
            } else {
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(item.getRole());
            }

            // In single mode, a null or empty disable string makes the row selectable.
            if (TextUtils.isEmpty(item.getDisable())) {
                if(!TextUtils.isEmpty(item.getRole())){
                    tvFlag.setAlpha(1f);
                }
                logo.setAlpha(1f);
                nick.setTextColor(R.color.color_9191b0);
                tvDesc.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                helper.itemView.setOnClickListener(v -> selectItem(checkBox, layoutPosition, item, v));
            } else {
                if(!TextUtils.isEmpty(item.getRole())){
                    tvFlag.setAlpha(.6f);
                }
                logo.setAlpha(.6f);
                nick.setTextColor(R.color.color_9191b0);
                tvDesc.setText(item.getDisable());
                tvDesc.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                // Clearing the listener stops a recycled disabled row from keeping a tap handler
                // from its previous item.
                helper.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Computes the new state before flipping. For example, an unchecked box gives true, and both
     * the checkbox and the bean's selected flag take that value before the listener is told.
     */
    private void toggleCheck(CheckBox checkBox, TeamSelectBean bean, int position, View view) {
        boolean checked = !checkBox.isChecked();
        checkBox.setChecked(!checkBox.isChecked());
        bean.setSelected(checked);
        if (listener != null) {
            listener.onCheckStateChanged(position, bean);
        }
    }

    /**
     * Acts only on an unchecked row: it checks the box and notifies the listener. Tapping a
     * checked row does nothing, and the bean is left unchanged, so clearing the previous pick is
     * up to the listener.
     */
    private void selectItem(CheckBox checkBox, int position, TeamSelectBean bean, View v) {
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            if (listener != null) listener.onCheckStateChanged(position, bean);
        }
    }

    public interface TeamCheckListener<T> {
        void onCheckStateChanged(int position, T bean);
    }

}
