/*
 * Binds bonus-record items into rows whose detail section folds and unfolds. Each row's open state
 * lives in the item itself. So when a row is rebound, convert redraws that state without
 * animation, while a tap animates the change and flips the stored flag. The last row hides its
 * divider line.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.BonusRecordInfo;
import tv.telnevia.vs.profile.view.ExpandableLayout;

/**
 * 获奖记录*
 */
public class BonusAdapter extends BaseQuickAdapter<BonusRecordInfo, BaseViewHolder> {
    /**
     * The layout holds the expandable section, the fold button, its icon and the divider, all
     * looked up in bindRecord.
     */
    public BonusAdapter(List<BonusRecordInfo> data) {
        super(R.layout.item_bonus_record, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BonusRecordInfo objData) {

        bindRecord(baseViewHolder, objData);
    }

    protected void bindRecord(BaseViewHolder baseViewHolder, BonusRecordInfo data) {
        ExpandableLayout expandableLayout = baseViewHolder.getView(R.id.expandable_layout);
        ImageView expandIcon = baseViewHolder.getView(R.id.btn_more_info);
        View divideLine = baseViewHolder.getView(R.id.record_divide_line);
        boolean isExpand = data.isExpand();
        final int position = baseViewHolder.getLayoutPosition();
        // No animation here, because a recycled row must show its saved state at once rather than
        // replay the change.
        expandableLayout.setExpanded(isExpand, false);
        if (isExpand) {
            expandIcon.setImageResource(R.drawable.ic_bonus_record_fold);
        } else {
            expandIcon.setImageResource(R.drawable.ic_bonus_record_expand);
        }
        baseViewHolder.getView(R.id.btn_fold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item this row was bound to.
                BonusRecordInfo bonusRecordInfo = data;
                // Branches on the item's stored flag, not on the view, so the icon and section
                // follow the item; the flag is flipped only after the animation starts.
                if (!bonusRecordInfo.isExpand()) {
                    expandableLayout.expand();
                    expandIcon.setImageResource(R.drawable.ic_bonus_record_fold);
                } else {
                    expandableLayout.collapse();
                    expandIcon.setImageResource(R.drawable.ic_bonus_record_expand);
                }
                bonusRecordInfo.setExpand(!bonusRecordInfo.isExpand());
            }
        });
        // With five items, only layout position 4 hides the divider.
        if (baseViewHolder.getLayoutPosition() == mData.size() - 1) {
            divideLine.setVisibility(View.INVISIBLE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
        }
    }
}
