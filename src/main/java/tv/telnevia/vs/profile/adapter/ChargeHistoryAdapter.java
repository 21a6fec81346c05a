/*
 * Feeds a list of charge-history beans into rows inflated from one item layout, with convert
 * passing each row and bean to the overridable bindItem hook.
 */
package tv.telnevia.vs.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.ChargeHistoryItemBean;

public class ChargeHistoryAdapter extends BaseQuickAdapter<ChargeHistoryItemBean, BaseViewHolder> {


    public ChargeHistoryAdapter() {
        super(R.layout.item_rv_charge_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeHistoryItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ChargeHistoryItemBean item) {

    }
}
