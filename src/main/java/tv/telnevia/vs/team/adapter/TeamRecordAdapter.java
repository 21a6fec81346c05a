/*
 * Binds team record rows, each holding its own vertical list of sub rows inflated from
 * item_team_record_sub. The outer adapter gets one Integer type per row, and convert passes it to
 * bindSubList. That method gives the row's inner RecyclerView a fresh LinearLayoutManager and a
 * new SubRecordAdapter whose data depends on the type. Type 2 gets three sub rows with bottom
 * spacing, and any other type gets a single one.
 */
package tv.telnevia.vs.team.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

public class TeamRecordAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public TeamRecordAdapter(List<Integer> data) {
        super(R.layout.item_team_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer type) {
        bindSubList(holder, type);
    }

    protected void bindSubList(BaseViewHolder holder, Integer type) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView rvSubRecord = holder.getView(R.id.sub_recycler_view);
        rvSubRecord.setLayoutManager(layoutManager);
        // type is unboxed for this comparison, so a null entry in the outer data list throws
        // NullPointerException.
        if (type == 2) {
            HashMap<String, Integer> spaceMap = new HashMap<>();
            spaceMap.put("bottom_decoration", DensityUtils.dipToPx(mContext, 2f));
            rvSubRecord.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap, true));
            // The sub rows are bound with statuses 0, 1 and 3, which SubRecordAdapter receives one
            // by one in convert; Arrays.asList gives a fixed-size list, so adding to or removing
            // from this adapter's data throws UnsupportedOperationException.
            rvSubRecord.setAdapter(new SubRecordAdapter(Arrays.asList(0, 1, 3)));
        } else {
            rvSubRecord.setAdapter(new SubRecordAdapter(Arrays.asList(0)));
        }
    }


    class SubRecordAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public SubRecordAdapter(List<Integer> data) {
            super(R.layout.item_team_record_sub, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer status) {
            bindItem(holder, status);
        }

        protected void bindItem(BaseViewHolder holder, Integer status) {

        }
    }
}
