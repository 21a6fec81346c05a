/*
 * Lists newbie welfare rewards. Each row has an icon, a name and a claim button whose clicks are
 * reported through the adapter's child click callback.
 */
package tv.telnevia.vs.profile.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.DailyWelfareBean;

public class NewbieWelfareAdapter extends BaseQuickAdapter<DailyWelfareBean, BaseViewHolder> {
    public NewbieWelfareAdapter() {
        super(R.layout.item_newbie_welfare);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyWelfareBean item) {
        // Registers the button, so clicks on it reach the adapter's item child click listener.
        helper.addOnClickListener(R.id.btn);

        helper.setImageResource(R.id.iv_avatar, item.iconNewbie);
        helper.setText(R.id.tv_name, item.getItem_name());

        TextView btn = helper.getView(R.id.btn);
        // Status 3 marks the reward as claimed, so the button is selected, disabled and shows the
        // claimed label. Any other status leaves the button enabled and clickable.
        if (item.getStatus() != 3) {
            btn.setSelected(false);
            btn.setEnabled(true);
            btn.setText("领取");
        } else {
            btn.setSelected(true);
            btn.setEnabled(false);
            btn.setText("已领取");
        }
    }
}
