/*
 * Lays out one horizontal row of user avatars with a divider after each avatar except the last.
 * The dividers are sized so the avatars and the spacing share the screen width, less a fixed
 * margin.
 */
package tv.telnevia.vs.enroll.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.data.MatchingUserBean;

public class MatchingAvatarAdapter extends BaseQuickAdapter<MatchingUserBean, BaseViewHolder> {
    private final float availableWidth;
    private float spacing;

    public MatchingAvatarAdapter(List<MatchingUserBean> data) {
        super(R.layout.dialog_matching_avatar, data);
        // Screen width minus 52 on each side, fixed when the adapter is constructed.
        availableWidth = ScreenUtils.getScreenWidth() - 52 * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingUserBean item) {
        bindAvatar(helper, item);
    }

    protected void bindAvatar(BaseViewHolder helper, MatchingUserBean item) {
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoader2.loadAvatar(iv_avatar.getContext(), item.getPhotoUrl(), iv_avatar);
        int size = getItemCount();
        int layoutPosition = helper.getLayoutPosition();
        if (size > 1) {
            // The divider is shown only when this is not the last position, so the last avatar has
            // no divider.
            helper.setGone(R.id.divider, (getItemCount() - 1) != layoutPosition);
            final float avatorMargin = getSpacing() * 2;
            // Takes the width left after spacing on both sides and 38 per avatar, and splits it
            // over the gaps. For example, a width of 1000, spacing of 10 and four avatars give
            // (1000 − 20 − 152) / 3 = 276, which then goes through dp2px.
            float width = (availableWidth - avatorMargin - 38 * size) / (float) (size - 1);
            helper.getView(R.id.divider).getLayoutParams().width = (SizeUtils.dp2px(width));
        } else {
            // With a single avatar there is no gap to fill.
            helper.getView(R.id.divider).getLayoutParams().width = 0;
        }
    }

    public float getSpacing() {
        return spacing;
    }

    /**
     * Defaults to 0 and must be set before binding to take effect.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }
}
