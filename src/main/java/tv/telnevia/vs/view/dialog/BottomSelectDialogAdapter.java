/*
 * Binds dialog rows to a layout that shows each row's name and a checked or unchecked icon chosen
 * from its selected flag, and stores two row indexes for the dialog's single mode.
 */
package tv.telnevia.vs.view.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;

public class BottomSelectDialogAdapter extends BaseQuickAdapter<BottomSelectDialogBean, BaseViewHolder> {
    /**
     * Last confirmed row and current pick; -1 means none. The adapter only stores them, and the
     * dialog keeps them in step with the rows' flags.
     */
    private int initialIndex = -1;
    private int selectedIndex = -1;

    public BottomSelectDialogAdapter() {
        super(R.layout.item_rv_dialog_bottom_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomSelectDialogBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final BottomSelectDialogBean item) {
        helper.setText(R.id.tv_name, item.getName());
        if (item.isSelected()) {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_checkbox_checked);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_unselected);
        }
    }

    public int getInitialIndex() {
        return initialIndex;
    }

    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
