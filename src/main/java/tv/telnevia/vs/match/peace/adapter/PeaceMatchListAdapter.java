/*
 * Binds each match row in four steps: the progress bar, an optional special tag, styling chosen by
 * the match status, and finally the status name and start time. The constructor loads one Lottie
 * composition synchronously from assets, and every row whose status shows the animation reuses it.
 * The animateProgress flag is read when a row binds and again on every animator frame. Turning it
 * off therefore cancels animations that are still running at their next update, and later binds
 * set the bar's progress directly.
 */
package tv.telnevia.vs.match.peace.adapter;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class PeaceMatchListAdapter extends BaseQuickAdapter<PeaceMatchListBean.MatchListBean, BaseViewHolder> {

    /**
     * Filled once in the constructor and shared by all rows; a LottieResult can hold an exception
     * instead of a value, so the status cases check getValue() before using it.
     */
    private LottieResult<LottieComposition> lottieComposition;
    /**
     * False by default, so rows set their progress at once until setAnimateProgress(true) is
     * called.
     */
    private boolean animateProgress = false;

    public PeaceMatchListAdapter() {
        super(R.layout.item_match_list_peace);
        // Parsed on the constructing thread, so the composition is ready before the first row
        // binds.
        lottieComposition = LottieCompositionFactory.fromAssetSync(App.getAppContext(), "match/peace/peace_match_list_apply.json");
    }

    @Override
    protected void convert(BaseViewHolder holder, PeaceMatchListBean.MatchListBean bean) {
        convertMatch(holder, bean);
    }

    protected void convertMatch(BaseViewHolder holder, PeaceMatchListBean.MatchListBean bean) {
        ImageView clockImgView = holder.getView(R.id.iv_clock);
        NumberRegularTextView timeNumberTextView = holder.getView(R.id.tv_time);
        ProgressBar progressBar = holder.getView(R.id.pb);
        ImageView stateImgView = holder.getView(R.id.iv_state);
        LottieAnimationView lottieAnimationView = holder.getView(R.id.lav_state);
        TextView stateTextView = holder.getView(R.id.tv_state);
        TextView specialTagStateTextView = holder.getView(R.id.tv_special_state);

        if (animateProgress) {
            // Animates the bar up to bean.getProcess() over 500 ms, slowing towards the end.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(bean.getProcess());

            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator(1f));
            valueAnimator.addUpdateListener(animation -> {
                // Each frame goes through updateProgress, which checks the flag again before
                // writing to the bar.
                updateProgress(progressBar, valueAnimator, animation);
            });
            valueAnimator.start();
        } else {
            progressBar.setProgress(bean.getProcess());
        }

        // TextUtils.isEmpty is true for both null and "", so either hides the label and a recycled
        // row does not keep the previous match's tag.
        if (!TextUtils.isEmpty(bean.getGameTag())) {
            specialTagStateTextView.setText(bean.getGameTag());
            specialTagStateTextView.setVisibility(View.VISIBLE);
        } else {
            specialTagStateTextView.setVisibility(View.GONE);
        }

        // Any status other than 10, 5, 9 or 6 gets a neutral look with no state icon, animation
        // or progress bar, so a recycled row does not keep the styling of the match before.
        switch (bean.getStatus()) {
            // INVISIBLE keeps the icon's space while the Lottie view takes its place; the
            // composition is set and played only when the view is not already animating, so
            // rebinding a row with the same status does not restart it. If the asset failed to
            // load, the view is shown but nothing plays.
            case 10:
                stateImgView.setVisibility(View.INVISIBLE);
                lottieAnimationView.setVisibility(View.VISIBLE);

                if (!lottieAnimationView.isAnimating()) {
                    if (lottieComposition != null && lottieComposition.getValue() != null) {
                        lottieAnimationView.setComposition(lottieComposition.getValue());
                        lottieAnimationView.playAnimation();
                    }
                }

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.drawable_progress_match_applying));
                stateTextView.setTextColor(mContext.getResources().getColor(R.color.color_9a99ff));
                Glide.with(mContext).load(R.drawable.ic_clock_white).into(clockImgView);
                timeNumberTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            // Pausing the hidden Lottie view stops an animation left over from a row that
            // previously had status 10 or 6.
            case 5:
                stateImgView.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                lottieAnimationView.pauseAnimation();

                Glide.with(mContext).load(R.drawable.ic_match_list_enrolling).into(stateImgView);
                progressBar.setVisibility(View.GONE);
                stateTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                Glide.with(mContext).load(R.drawable.ic_clock_white).into(clockImgView);
                timeNumberTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            // Status 9 greys the status text, clock and time with color_666684 and shows a grey
            // clock.
            case 9:
                stateImgView.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                lottieAnimationView.pauseAnimation();

                Glide.with(mContext).load(R.drawable.ic_correct_match_peace).into(stateImgView);
                progressBar.setVisibility(View.GONE);
                stateTextView.setTextColor(mContext.getResources().getColor(R.color.color_666684));
                Glide.with(mContext).load(R.drawable.ic_clock_grey).into(clockImgView);
                timeNumberTextView.setTextColor(mContext.getResources().getColor(R.color.color_666684));
                break;
            // Styled exactly like status 10.
            case 6:
                stateImgView.setVisibility(View.INVISIBLE);
                lottieAnimationView.setVisibility(View.VISIBLE);

                if (!lottieAnimationView.isAnimating()) {
                    if (lottieComposition != null && lottieComposition.getValue() != null) {
                        lottieAnimationView.setComposition(lottieComposition.getValue());
                        lottieAnimationView.playAnimation();
                    }
                }

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.drawable_progress_match_applying));
                stateTextView.setTextColor(mContext.getResources().getColor(R.color.color_9a99ff));
                Glide.with(mContext).load(R.drawable.ic_clock_white).into(clockImgView);
                timeNumberTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                stateImgView.setVisibility(View.INVISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                lottieAnimationView.pauseAnimation();

                progressBar.setVisibility(View.GONE);
                stateTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                Glide.with(mContext).load(R.drawable.ic_clock_white).into(clockImgView);
                timeNumberTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }

        // Set after the switch, so every status gets its name and start time, including statuses
        // without a case of their own.
        stateTextView.setText(bean.getStatusName());
        timeNumberTextView.setText(bean.getStartTime());
    }

    // Cancels the running animation once progress animation is turned off or the bar is gone
    private void updateProgress(ProgressBar bar, ValueAnimator valueAnimator, ValueAnimator update) {
        // The listener passes the same animator in both arguments; getAnimatedValue is an Integer
        // because the animator was built with ofInt.
        if (animateProgress && bar != null) {
            int val = (Integer) update.getAnimatedValue();
            bar.setProgress(val);
        } else {
            valueAnimator.cancel();
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException; rows already on
     * screen change only when they bind again.
     */
    public void setAnimateProgress(Boolean animate) {
        animateProgress = animate;
    }
}
