/*
 * Shows a list of payment modes, each with an icon, a name and a CheckBox that mirrors the bean's
 * selected flag. The CheckBox cannot be tapped itself. A click anywhere on the row goes through
 * selectItem, which ticks the box and reports the row's position and bean to the listener
 * registered through setListener. Ticking is one-way here: a row that is already checked ignores
 * further clicks.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.PayModeBean;

public class PayModeSelectAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {
    public PayModeSelectAdapter(List<PayModeBean> data) {
        super(R.layout.item_select_pay_mode, data);
    }

    public interface CheckStateListener<T> {
        void onCheckStateChanged(int position, PayModeBean bean);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayModeBean payModeBean) {
        bindPayMode(baseViewHolder, payModeBean);
    }

    /**
     * Null until setListener is called; selectItem checks for null, so clicks still tick the box
     * when no listener is set.
     */
    private CheckStateListener listener;

    public void setListener(CheckStateListener listener) {
        this.listener = listener;
    }

    protected void bindPayMode(BaseViewHolder baseViewHolder, PayModeBean payModeBean) {
        if (payModeBean == null) {
            return;
        }

        ImageView iconView = baseViewHolder.getView(R.id.iv_mode);
        TextView modeName = baseViewHolder.getView(R.id.tv_pay_mode);
        CheckBox checkBox = baseViewHolder.getView(R.id.checkbox_flag);

        iconView.getContext();
        // The box is disabled and non-clickable so it never toggles on its own; its state changes
        // only through binding or selectItem.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);

        if (payModeBean.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // The position is captured at bind time and later passed to the listener on click.
        int pos = baseViewHolder.getLayoutPosition();
        modeName.setText(payModeBean.getModeName());
        iconView.setImageResource(payModeBean.getResourceId());

        baseViewHolder.itemView.setOnClickListener(v -> selectItem(checkBox, pos, payModeBean, v));


    }


    private void selectItem(CheckBox checkBox, int pos, PayModeBean payModeBean, View v) {
        // A row that is already checked does nothing, so repeated clicks never fire the listener
        // twice. Only the CheckBox changes here; the bean's selected flag is not updated, so a
        // later rebind reads whatever the bean holds.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            if (listener != null) {
                listener.onCheckStateChanged(pos, payModeBean);
            }
        }
    }
}
