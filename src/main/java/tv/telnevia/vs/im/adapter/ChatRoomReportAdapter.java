/*
 * Lists report options as rows showing each TeamReportBean's name and a check icon that reflects
 * its checked flag.
 */
package tv.telnevia.vs.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamReportBean;

public class ChatRoomReportAdapter extends BaseQuickAdapter<TeamReportBean, BaseViewHolder> {
    public ChatRoomReportAdapter() {
        super(R.layout.item_chat_room_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamReportBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_check = helper.getView(R.id.iv_check);

        tv_name.setText(item.getName());
        // Either icon is always set, so a recycled row never keeps the previous item's selection
        // state.
        iv_check.setImageResource(item.isChecked() ? R.drawable.ic_selected : R.drawable.ic_unselected);
    }
}
