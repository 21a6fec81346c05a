/*
 * Binds a list of matching rooms, one row each, and nests a horizontal RecyclerView in each row.
 * That inner list shows the room's seats through a new MatchingAvatarAdapter. Rows alternate
 * slide-in direction and play their load animation only on the first pass through the list, after
 * which the flag is turned off.
 */
package tv.telnevia.vs.enroll.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.MatchingRoomBean;
import tv.telnevia.vs.data.MatchingUserBean;

public class MatchingAvatarRowAdapter extends BaseQuickAdapter<MatchingRoomBean, BaseViewHolder> {
    private int seatsPerRow;
    float spacing;
    private boolean loadAnimation;

    public MatchingAvatarRowAdapter() {
        super(R.layout.dialog_matching_avatar_row);
    }

    public void setLoadAnimation(boolean loadAnimation) {
        this.loadAnimation = loadAnimation;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingRoomBean item) {
        bindRow(helper, item);
    }

    protected void bindRow(BaseViewHolder helper, MatchingRoomBean item) {
        RecyclerView rv_avatar_row = helper.getView(R.id.rv_avatar_row);
        rv_avatar_row.setLayoutManager(new LinearLayoutManager(rv_avatar_row.getContext(), LinearLayoutManager
                .HORIZONTAL, false));
        List<MatchingUserBean> seats = item.getSeats();
        // The row layout is visible only when the room has seats.
        helper.setGone(R.id.avatar_row_layout, ObjectUtils.isNotEmpty(seats));
        // A new inner adapter is made on every bind, and this adapter's spacing is passed on to
        // it.
        MatchingAvatarAdapter adapter = new MatchingAvatarAdapter(seats);
        adapter.setSpacing(getSpacing());
        rv_avatar_row.setAdapter(adapter);
        int layoutPosition = helper.getLayoutPosition();
        // seatsPerRow is a divisor here, so it must be set to a non-zero value before binding.
        // With 2, positions 0 and 2 slide in from the right and positions 1 and 3 from the left.
        int animation = layoutPosition % seatsPerRow == 0 ? BaseQuickAdapter.SLIDEIN_RIGHT : BaseQuickAdapter
                .SLIDEIN_LEFT;
        if (loadAnimation) {
            adapter.openLoadAnimation(animation);
        } else {
            adapter.closeLoadAnimation();
        }
        adapter.notifyDataSetChanged();
        // Binding the last row ends the first-load animation, so rows bound later, such as after
        // scrolling back, appear without it. setLoadAnimation(true) turns it back on.
        if (layoutPosition == getData().size()-1) {
            if (loadAnimation) {
                loadAnimation = false;
            }
        }
    }

    public void setSeatsPerRow(int seatsPerRow) {
        this.seatsPerRow = seatsPerRow;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }
}
