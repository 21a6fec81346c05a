/*
 * Binds each TeamItemBean to an item_order_dialog_bottom row by passing its team name and red flag
 * to the row's TeamNickTextView; OrderTeamBottomSelectDialog uses it as its list adapter.
 */
package tv.telnevia.vs.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.view.TeamNickTextView;

public class OrderTeamBottomDialogAdapter extends BaseQuickAdapter<TeamItemBean, BaseViewHolder> {

    public OrderTeamBottomDialogAdapter() {
        super(R.layout.item_order_dialog_bottom);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamItemBean item) {
        bindTeam(holder, item);
    }

    /**
     * Protected so a subclass can change the binding; convert only delegates here.
     */
    protected void bindTeam(BaseViewHolder holder, TeamItemBean item) {
        TeamNickTextView title = holder.getView(R.id.tv_title);
        title.setNick(item.getTeamName());
        title.setRed(item.getRed());
    }
}
