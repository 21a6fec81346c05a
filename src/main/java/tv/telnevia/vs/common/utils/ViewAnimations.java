/*
 * Factory of view animations: sideways slides in and out, vertical slides into place, scaling,
 * fading and rotation. It also builds a LayoutAnimationController that plays a slide on each
 * RecyclerView child in turn. Each builder returns a new animation object, so callers can start or
 * change one without affecting others. Every set is built with a shared interpolator and a set
 * duration of 400 ms, or 250 ms for zoomIn. Translations and pivots are given as fractions of the
 * view's own size.
 */
package tv.telnevia.vs.common.utils;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public class ViewAnimations {

    /**
     * 对RecyclerView设置动画
     * @param recyclerView
     */
    public static void runLayoutAnimation(RecyclerView recyclerView) {
        // Precondition: the RecyclerView must already have an adapter, since getAdapter() is
        // called on it without a check.
        AnimationSet set = slideInFromLeft();
        final LayoutAnimationController controller = new LayoutAnimationController(set);
        // The delay is a fraction of the child animation's duration. With the 400 ms set, each
        // child starts 40 ms after the one before it.
        controller.setDelay(0.1f);
        // Order 0 is LayoutAnimationController.ORDER_NORMAL, so children start in their layout
        // order.
        controller.setOrder(0);
        recyclerView.setLayoutAnimation(controller);
        // notifyDataSetChanged forces a new layout pass, and scheduleLayoutAnimation marks the
        // controller to run on that pass, so both steps are needed for the rows to animate.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Uses the same 0.1 stagger and normal order as runLayoutAnimation, but with the right-side
     * slide. The caller attaches the controller to a view group and triggers it itself.
     */
    public static LayoutAnimationController createSlideInFromRightController() {
        AnimationSet set = slideInFromRight();
        final LayoutAnimationController controller = new LayoutAnimationController(set);
        controller.setDelay(0.1f);
        controller.setOrder(0);
        return controller;
    }

    /**
     * 从左侧移动进入动画
     * @return
     */
    public static AnimationSet slideInFromLeft()
    {
        AnimationSet set = new AnimationSet(true);

        // The first leg moves horizontally from one full own width to the left of the view's place
        // to a tenth of a width to its right. For a 300 px row, that is from -300 px to +30 px.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.f,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);

        // 激动人心动画

        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF,
                -0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        // The second and third legs start at 300 ms and 350 ms. They swing from +10% to -10% of
        // the width and then from -10% back to 0, which gives a small wobble at the end of the
        // slide.
        animation2.setStartOffset(300);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setDuration(50);

        TranslateAnimation animation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.1f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation3.setStartOffset(350);
        animation3.setInterpolator(new DecelerateInterpolator());
        animation3.setDuration(50);

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(400);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());

        set.addAnimation(animation);
        set.addAnimation(animation2);
        set.addAnimation(animation3);
        set.setDuration(400);

        return set;
    }

    public static AnimationSet slideInFromRight()
    {
        AnimationSet set = new AnimationSet(true);

        // Mirror of slideInFromLeft: starts one width to the right, reaches -10%, then swings
        // through +10% and back to 0 with the same offsets.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, -0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);

        // 激动人心动画

        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.1f,
                Animation.RELATIVE_TO_SELF,
                0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation2.setStartOffset(300);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setDuration(50);

        TranslateAnimation animation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation3.setStartOffset(350);
        animation3.setInterpolator(new DecelerateInterpolator());
        animation3.setDuration(50);

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(400);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());

        set.addAnimation(animation);
        set.addAnimation(animation2);
        set.addAnimation(animation3);
        // In this set, the fade from half to full opacity is also added, so the row becomes opaque
        // as it slides in.
        set.addAnimation(alpha);
        set.setDuration(400);

        return set;
    }

    public static AnimationSet slideOutToLeft()
    {
        AnimationSet set = new AnimationSet(true);

        // Moves from the view's place to one full own width to the left, which takes it entirely
        // past its starting left edge.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        set.addAnimation(animation);

        set.setDuration(400);
        return set;
    }
    /**
     * 从右侧移动出去动画
     * @return
     */
    public static AnimationSet slideOutToRight()
    {
        AnimationSet set = new AnimationSet(true);

        // Ends at 110% of the view's width to the right: fully clear of its start position, with
        // an extra tenth of a width beyond.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation.setDuration(250);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        set.addAnimation(animation);

        set.setDuration(400);
        return set;
    }

    /**
     * 从下方向上滑入
     * @return
     */
    public static AnimationSet slideDownOut() {
        AnimationSet set = new AnimationSet(true);

        // Starts 2.5 own heights below the view's place and moves up into it; a 40 px tall view
        // begins 100 px lower.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 2.5f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        set.addAnimation(animation);

        set.setDuration(400);
        return set;
    }

    /**
     * 从上向下进入
     * @return
     */
    public static AnimationSet slideUpOut() {
        AnimationSet set = new AnimationSet(true);

        // Mirror of slideDownOut: starts 2.5 own heights above the view's place and moves down
        // into it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, -2.5f,
                Animation.RELATIVE_TO_SELF, 0.f);

        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        set.addAnimation(animation);

        set.setDuration(400);
        return set;
    }

    /**
     * 从小到大缩放动画
     * @return
     */
    public static AnimationSet zoomIn()
    {
        AnimationSet set = new AnimationSet(true);

        // Scales both axes from 40% to full size around the view's centre, since both pivots are
        // 0.5 of its own size.
        ScaleAnimation animation = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(250);
        set.addAnimation(animation);

        set.setDuration(250);

        return set;
    }

    /**
     * 对话框从大到小的动画
     * @return
     */
    public static AnimationSet zoomOutFromLarge() {
        AnimationSet set = new AnimationSet(true);

        // Starts at 2.1 times the view's size and shrinks to normal size around its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.1f, 1.0f, 2.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(400);
        set.addAnimation(scaleAnimation);
        set.setDuration(400);
        return set;
    }


    /**
     * 从徐徐进入动画
     * @return
     */
    public static AnimationSet fadeIn()
    {
        AnimationSet set = new AnimationSet(true);

        // Fades from 10% to full opacity, so the view is faintly visible at the very start.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(400);
        set.addAnimation(animation);

        set.setDuration(400);

        return set;
    }

    /**
     * 创建透明度渐变动画
     * @param duration 持续时间，单位，毫秒
     * @param fromAlpha 起始透明度
     * @param toAlpha 结束透明度
     * @param fillAfter 是否保持结束时值，true为保持，false不保持
     * @return 透明度渐变动画
     */
    public static AlphaAnimation createAlphaAnimation(int duration, float fromAlpha,float toAlpha, boolean fillAfter) {
        // With fillAfter true the final alpha stays after the animation ends; with false the view
        // returns to its own alpha. The duration is in milliseconds.
        final AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /**
     * 对话框的旋转进入动画
     * @return
     */
    public static AnimationSet rotateIn() {
        AnimationSet set = new AnimationSet(true);

        // Turns from 30 degrees to upright around the view's centre; on Android, positive angles
        // are clockwise.
        RotateAnimation rotateAnimation = new RotateAnimation(30.f, 0.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(rotateAnimation);

        set.setDuration(400);
        return set;
    }
}
