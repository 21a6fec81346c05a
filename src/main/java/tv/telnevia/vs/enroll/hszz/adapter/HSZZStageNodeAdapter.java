/*
 * Binds the match stages as a chain of nodes, each with a stage name, a start time, a status
 * graphic and a connector line to the next node. The current stage is marked selected and may play
 * an animation, while other stages show a static icon. findCurrentStageIndex lets the host find
 * the current node's position in the data.
 */
package tv.telnevia.vs.enroll.hszz.adapter;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.GlideUtils;
import tv.telnevia.vs.data.hszz.StageConfigBean;

public class HSZZStageNodeAdapter extends BaseQuickAdapter<StageConfigBean, BaseViewHolder> {

    public HSZZStageNodeAdapter(List<StageConfigBean> data) {
        super(R.layout.item_hszz_event_against_node, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StageConfigBean item) {
        bindStageNode(helper, item);
    }

    protected void bindStageNode(BaseViewHolder holder, StageConfigBean item) {
        if (item == null) return;

        TextView tvState = holder.getView(R.id.tv_state);
        TextView tvTime = holder.getView(R.id.tv_time);
        LottieAnimationView ivStatus = holder.getView(R.id.iv_status);
        View vLine = holder.getView(R.id.v_line);

        tvState.setText(item.getStageName());
        tvTime.setText(item.getStageStartTime());

        // Only the stage flagged 1 is marked selected. Every other row is explicitly unselected,
        // so a recycled row does not keep the highlight.
        if (item.getIsCurrentStage() == 1) {
            tvState.setSelected(true);
            tvTime.setSelected(true);

            // For the current stage, the id picks the graphic: 0 plays the audition animation, any
            // positive id plays the start-game animation, and a negative id falls back to the
            // static icon.
            if (item.getId() == 0) {
                ivStatus.setAnimation("hszz_audition.json");
                ivStatus.playAnimation();
            } else if (item.getId() > 0) {
                ivStatus.setAnimation("hszz_startgame.json");
                ivStatus.playAnimation();
            } else {
                // The animation is paused before Glide loads the icon into the same view. The same
                // happens below for non-current stages.
                ivStatus.pauseAnimation();
                GlideUtils.loadImage(tvState.getContext(), item.getStageIcon(), ivStatus);
            }
        } else {
            tvState.setSelected(false);
            tvTime.setSelected(false);
            ivStatus.pauseAnimation();
            GlideUtils.loadImage(tvState.getContext(), item.getStageIcon(), ivStatus);
        }

        // The last item hides its connector line, so the chain ends at that node.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first index whose isCurrentStage is 1, or -1 when the list is empty or no stage
     * is flagged. If several stages are flagged, the earliest one wins.
     */
    public int findCurrentStageIndex() {
        List<StageConfigBean> list = getData();
        if (ListUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsCurrentStage() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }
}
