/*
 * Binds one VIP purchase record: the payment time, the description, and the number of days the
 * purchase added, chosen from the type id.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.vip.VipListBean;
import tv.telnevia.vs.common.utils.DateUtils;

public class VipPaidRecordAdapter extends BaseQuickAdapter<VipListBean.ListBean, BaseViewHolder> {
    public VipPaidRecordAdapter() {
        super(R.layout.item_vip_paid_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipListBean.ListBean item) {
        bindPaidRecord(helper,item);
    }
    protected void bindPaidRecord(BaseViewHolder helper, VipListBean.ListBean item){

        String createTime=item.getCreateTime();//unix时间戳--秒
        // createTime holds Unix seconds as text and is multiplied by 1000 for the date formatter.
        // An empty value skips setting the time, and non-digit text makes Long.parseLong throw.
        if (!TextUtils.isEmpty(createTime)){
            helper.setText(R.id.tv_paid_time,DateUtils.formatDotDateMinute(Long.parseLong(createTime)*1000));
        }
        helper.setText(R.id.tv_title,item.getDesc());

        TextView tvDuration=helper.getView(R.id.tv_paid_duration);
        // Type ids "1" to "4" map to 7, 30, 90 and 365 days; any other id leaves the duration text
        // unchanged.
        switch (item.getTypeId()){
            case "1":
                tvDuration.setText("+7天");
                break;
            case "2":
                tvDuration.setText("+30天");
                break;
            case "3":
                tvDuration.setText("+90天");
                break;
            case "4":
                tvDuration.setText("+365天");
                break;
        }
    }
}
