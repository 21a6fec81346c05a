/*
 * Binds each room to a row holding a four-column grid of its seat avatars, filled by a fresh inner
 * adapter on every bind. Rows alternate their slide-in direction, and the animation flag set by
 * setAnimationEnabled is cleared once the last row binds, so later rebinds show no animation.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.MatchingRoomBean;
import tv.telnevia.vs.data.MatchingUserBean;

public class PopkartMappingAvatarRowAdapter extends BaseQuickAdapter<MatchingRoomBean, BaseViewHolder> {
    private boolean animationEnabled;

    public PopkartMappingAvatarRowAdapter() {
        super(R.layout.dialog_popkart_mapping_avatar_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingRoomBean item) {
        bindRow(helper, item);
    }

    protected void bindRow(BaseViewHolder holder, MatchingRoomBean roomBean) {
        RecyclerView avatarRecyclerView = holder.getView(R.id.rv_avatar_row);
        avatarRecyclerView.setLayoutManager(new GridLayoutManager(avatarRecyclerView.getContext(), 4));

        List<MatchingUserBean> seats = roomBean.getSeats();

        PopkartMappingAvatarAdapter adapter = new PopkartMappingAvatarAdapter(seats);

        // Null or empty seats hide the grid and leave the new adapter unattached.
        if (ObjectUtils.isEmpty(seats)) {
            avatarRecyclerView.setVisibility(View.GONE);
        } else {
            avatarRecyclerView.setAdapter(adapter);
            avatarRecyclerView.setVisibility(View.VISIBLE);
        }

        // 偶数行从右侧滑入，奇数行从左侧滑入
        int layoutPosition = holder.getLayoutPosition();
        // Position 0 slides in from the right, 1 from the left, and 2 from the right again.
        int animationType = layoutPosition % 2 == 0 ? BaseQuickAdapter.SLIDEIN_RIGHT : BaseQuickAdapter.SLIDEIN_LEFT;
        if (animationEnabled) {
            adapter.openLoadAnimation(animationType);
        } else {
            adapter.closeLoadAnimation();
        }
        adapter.notifyDataSetChanged();

        // 最后一行绑定后关闭动画
        if (layoutPosition == getData().size() - 1 && animationEnabled) {
            animationEnabled = false;
        }
    }

    /**
     * Set this to true before the data is shown to animate one pass of rows.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
