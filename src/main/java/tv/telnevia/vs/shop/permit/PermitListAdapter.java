/*
 * Binds one permit card: its list image, a line counting claimable rewards, and a state badge
 * whose background and Lottie animation depend on the permit status. Status 1 plays a looping
 * animation, status 2 uses a plain badge, and any other status uses the status-1 background
 * without animation.
 */
package tv.telnevia.vs.shop.permit;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.PermitBean;

public class PermitListAdapter extends BaseQuickAdapter<PermitBean, BaseViewHolder> {

  public PermitListAdapter() {
    super(R.layout.item_permit);
  }

  @Override
  protected void convert(BaseViewHolder helper, PermitBean item) {
    final ImageView iv = (ImageView) helper.getView(R.id.iv);
    ImageLoader2.loadImage(mContext, item.getList_img(), R.drawable.shape_2a2a3a_5, R.drawable.shape_2a2a3a_5, iv);

    int yellow_count = item.getYellow_count();
    // The claimable line is shown only when yellow_count is above 0, but its text is set on every
    // bind.
    helper.setGone(R.id.tv_get, yellow_count > 0);
    helper.setText(R.id.tv_get, yellow_count + "个奖励可领取");

    helper.setGone(R.id.state_layout, true);
    LottieAnimationView lottieDoing = helper.getView(R.id.lottie_doing);
    // Each branch sets the animation's visibility and playback explicitly, because a recycled
    // holder may still be running the loop from a status-1 card.
    switch (item.getStatus()) {

      case 1: {
        helper.setBackgroundRes(R.id.state_layout, R.drawable.shape_gradient_8f4aff_2);
        ViewUtils.setVisibleOrGone(lottieDoing, true);
        // An INFINITE repeat count keeps the loop going until a later bind cancels it.
        lottieDoing.setRepeatCount(ValueAnimator.INFINITE);
        lottieDoing.playAnimation();
        helper.setText(R.id.tv_state, "");
        break;
      }

      case 2: {
        helper.setBackgroundRes(R.id.state_layout, R.drawable.shape_solid_474778_2);
        ViewUtils.setVisibleOrGone(lottieDoing, false);
        lottieDoing.cancelAnimation();
        helper.setText(R.id.tv_state, "");
        break;
      }

      default: {
        helper.setBackgroundRes(R.id.state_layout, R.drawable.shape_gradient_8f4aff_2);
        ViewUtils.setVisibleOrGone(lottieDoing, false);
        lottieDoing.cancelAnimation();
        helper.setText(R.id.tv_state, "");
        break;
      }
    }
  }

}
