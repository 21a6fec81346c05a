/*
 * Binds each area entry to an item_area row, showing the area name and its dialling code.
 */
package tv.telnevia.vs.login;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.common.AreaBean;

public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    public AreaAdapter() {
        super(R.layout.item_area);
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaBean bean) {
        bindItem(holder, bean);
    }

    protected void bindItem(BaseViewHolder holder, AreaBean areaBean) {
        holder.setText(R.id.tv_area, areaBean.getArea());
        // The code is stored without a sign and prefixed here, so "86" is shown as "+86".
        holder.setText(R.id.tv_code, "+"+areaBean.getCode());
    }

}
