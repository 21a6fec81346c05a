/*
 * Shows a ranking as sections: each header names a place, and the content row under it holds a
 * nested vertical list of the players at that place. Header rows come through convertHead and
 * content rows through convert, and each delegates to its own bind method.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.FourModeSectionBean;
import tv.telnevia.vs.data.UserRankItem;

public class FourModeRankAdapter extends BaseSectionQuickAdapter<FourModeSectionBean, BaseViewHolder> {

    private final String[] titles=new String[]{"冠军","亚军","季军"};

    public FourModeRankAdapter() {
        super(R.layout.activity_four_mode_rank_inner, R.layout.activity_four_mode_rank_item_head, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FourModeSectionBean item) {
        bindSectionHead(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FourModeSectionBean item) {
        bindSectionContent(helper, item);
    }

    protected void bindSectionHead(BaseViewHolder holder, FourModeSectionBean item) {
        // Halving the layout position assumes every header is followed by exactly one content row,
        // so headers sit at positions 0, 2, 4 and so on. Position 4 gives index 2, the third fixed
        // title, while position 6 gives index 3, formatted with the number 4.
        int position = holder.getLayoutPosition() / 2;
        String name;
        if(position<3){
            name=titles[position];
        }else {
            name=String.format("第%d名",position+1);
        }
        holder.setText(R.id.tv_section_name,name);
    }

    protected void bindSectionContent(BaseViewHolder holder, FourModeSectionBean item) {
        RecyclerView rv = holder.getView(R.id.rv);
        // A new layout manager, and for non-empty data a new inner adapter, is built on every
        // bind; an empty or null player list hides the nested list instead.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        List<UserRankItem> data=item.t;
        if(ObjectUtils.isEmpty(data)){
            rv.setVisibility(View.GONE);
        }else {
            rv.setVisibility(View.VISIBLE);
            FourModeRankItemAdapter rankItemAdapter = new FourModeRankItemAdapter(item.t);
            rv.setAdapter(rankItemAdapter);
        }

    }

}
