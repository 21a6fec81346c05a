/*
 * Lists TeamItemBean entries as team names, with a single-choice check mark. The selected row is
 * tracked by layout position.
 */
package tv.telnevia.vs.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamGoodsDetailAdapter extends BaseQuickAdapter {
    /**
     * -1 matches no layout position, so no row is checked until a position is set.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (TeamItemBean) item);
    }

    public TeamGoodsDetailAdapter() {
        super(R.layout.item_shop_detail_team);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder helper, TeamItemBean item) {
        TeamNickTextView tvName = helper.getView(R.id.tv_name);
        tvName.setNick(item.getTeamName());
        tvName.setRed(item.getRed());

        // The check mark is chosen by comparing the selection with this row's current layout
        // position. Both branches set an image so reused rows are reset.
        if(selectedPosition == helper.getLayoutPosition()){
            helper.setImageResource(R.id.iv_select, R.drawable.ic_checkbox_selected);
        }else {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_unselected);

        }
    }
}
