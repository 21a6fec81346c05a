/*
 * Lists team members as type 0 rows with a delete icon and type 1 rows as an "add" entry. Each
 * row's background depends on whether it sits at position 0. A delete tap reports the row's
 * position and item to the listener; this adapter removes nothing itself.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.network.entity.MemberItem;

public class TeamMemberAdapter extends BaseMultiItemQuickAdapter<MemberItem, BaseViewHolder> {
    private OnMemberDeleteListener listener;

    public TeamMemberAdapter(List<MemberItem> data) {
        super(data);
        // These type values must match the item type that each MemberItem reports to the
        // multi-item base adapter, or a row gets no matching layout.
        addItemType(0, R.layout.item_team_member);
        addItemType(1, R.layout.item_team_member_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, MemberItem item) {
        if (holder.getItemViewType() == 0) {

            LinearLayout itemMemberLy = holder.getView(R.id.item_team_member_ly);
            ImageView deleteImg = holder.getView(R.id.item_team_member_del_img);
            // The first member row gets the top-rounded shape, and later member rows get a flat
            // fill.
            if (holder.getLayoutPosition() == 0) {
                itemMemberLy.setBackgroundResource(R.drawable.shape_2a2a3a_top_10);
            } else {
                itemMemberLy.setBackgroundResource(R.color.primary_color);
            }

            deleteImg.setOnClickListener(v-> onDeleteClick(holder, item, v));
        } else {
            LinearLayout itemMemberLy = holder.getView(R.id.item_team_member_add_ly);
            // An add row at position 0, meaning no members precede it, gets the full card
            // background. Otherwise it gets the bottom-rounded shape that closes the list.
            if (holder.getLayoutPosition() == 0) {
                itemMemberLy.setBackgroundResource(R.drawable.default_card_bg);
            } else {
                itemMemberLy.setBackgroundResource(R.drawable.shape_2a2a3a_bottom_10);
            }
        }
    }

    private void onDeleteClick(BaseViewHolder holder, MemberItem item, View view) {
        if (listener != null) {
            // The position is read at tap time, so it reflects where the row currently sits rather
            // than where it was bound.
            listener.onDelete(holder.getLayoutPosition(), item);
        }
    }
    public void setListener(OnMemberDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnMemberDeleteListener {
        void onDelete(int position, MemberItem item);
    }
}
