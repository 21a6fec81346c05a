/*
 * Toolbar that inflates layout_top_toolbar and exposes its left, middle and right title views,
 * plus an extra view that holds a wave animation. The outer toolbar and the inner tool bar are
 * shown and hidden separately. The outer view stays visible while either the inner tool bar or the
 * extra view is visible, and goes GONE only when both are. By default the left title triggers back
 * on the hosting activity, and setters give each title its text, color and compound drawable.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;

/**
 * 顶部导航条
 */
public class TopToolbar extends Toolbar {
    private View toolBar;// 顶部导航条
    private View extraView;// 特殊布局视图
    private LottieAnimationView waveView;//波形图

    private View rootLayout;//根布局

    // 中间标题
    private TextView middleTitle;
    // 左侧按钮
    private TextView leftTitle;
    // 右侧按钮
    private TextView rightTitle;

    public TopToolbar(Context context) {
        this(context, null);
    }

    public TopToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_toolbar, this);

        rootLayout = findViewById(R.id.ly_toolbar_root);
        extraView = findViewById(R.id.ly_toolbar_extra);
        waveView = findViewById(R.id.lav_wave);
        toolBar = findViewById(R.id.tool_bar);

        leftTitle = findViewById(R.id.txt_left_title);
        middleTitle = findViewById(R.id.txt_main_title);
        rightTitle = findViewById(R.id.txt_right_title);

        // This is the default left click; setLeftTitleClickListener replaces it.
        leftTitle.setOnClickListener(v -> TopToolbar.this.onLeftClick(v));

        // 标题栏背景色(配置色值)
        setBackgroundResource(R.color.color_121326);
    }

    /**
     * The view's context must be a BaseCompatActivity; any other context throws ClassCastException
     * at this cast.
     */
    private void onLeftClick(View v) {
        ((BaseCompatActivity) getContext()).onBackPressed();
    }

    /**
     * The visibility is applied to the inner tool bar only. The outer view goes GONE only when the
     * extra view is also GONE, and is kept VISIBLE in every other case, including INVISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        toolBar.setVisibility(visibility);
        if (visibility == GONE) {
            if (extraView.getVisibility() == GONE) {
                super.setVisibility(visibility);
            } else {
                super.setVisibility(VISIBLE);
            }
        } else {
            super.setVisibility(VISIBLE);
        }


    }

    /**
     * 设置特殊布局
     */
    public void setExtraViewVisibility(int visibility) {
        // Hiding the extra view collapses the outer view only when the tool bar is already GONE.
        // Showing it while the outer view is GONE reveals the outer view but hides the tool bar,
        // so only the extra view appears. The wave animation pauses or plays along with it.
        extraView.setVisibility(visibility);

        if (visibility == GONE) {
            if (toolBar.getVisibility() == GONE) {
                super.setVisibility(GONE);
            }
            waveView.pauseAnimation();
        } else {
            if (super.getVisibility() == GONE) {
                super.setVisibility(VISIBLE);
                toolBar.setVisibility(GONE);
            }
            waveView.playAnimation();
        }
    }

    /**
     * 获取导航栏特殊布局
     *
     * @return 特殊布局
     */
    public View getExtraView() {
        return extraView;
    }

    /**
     * 设置特殊布局内容
     *
     * @param text 内容
     */
    public void setExtraText(String text) {
        // Sets the tv_extra text only when that view is found inside the extra layout.
        if (null != extraView && null != extraView.findViewById(R.id.tv_extra))
            ((TextView) extraView.findViewById(R.id.tv_extra)).setText(text);
    }

    /**
     * 获取导航条的可见性
     */
    public int getToolBarViewVisibility() {
        return toolBar.getVisibility();
    }

    /**
     * 设置中间的标题
     *
     * @param title 标题含义
     */
    public void setMiddleTitle(String title) {
        // A single-space title keeps the Toolbar's built-in title blank while the middle TextView
        // shows the text.
        setTitle(" ");
        middleTitle.setVisibility(View.VISIBLE);
        middleTitle.setText(title);
    }

    /**
     * 获取中间的标题
     *
     * @return {@link #middleTitle}
     */
    public TextView getMiddleTitle() {
        return middleTitle;
    }

    /**
     * 获取左边的按钮
     *
     * @return {@link #leftTitle}
     */
    public TextView getLeftTitle() {
        return leftTitle;
    }

    /**
     * 获取右边的按钮
     *
     * @return {@link #rightTitle}
     */
    public TextView getRightTitle() {
        return rightTitle;
    }
    /**
     * 设置中间的标题颜色
     */
    public void setMiddleTitleColor(int color){
        middleTitle.setTextColor(color);
    }

    /**
     * Makes the left title visible whenever text is set, even empty text.
     */
    public void setLeftTitleText(String text) {
        leftTitle.setVisibility(VISIBLE);
        leftTitle.setText(text);
    }

    public void setLeftTitleColor(int color){
        leftTitle.setTextColor(color);
    }

    /**
     * 设置左标题按钮的Drawable
     */
    public void setLeftTitleDrawable(@DrawableRes int id) {
        // Id 0 or a null drawable clears all compound drawables. Otherwise the bounds are set to
        // the drawable's minimum size, because setCompoundDrawables draws with the bounds it is
        // given, and the drawable goes on the left.
        Drawable right = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        if (null == right) {
            leftTitle.setCompoundDrawables(null, null, null, null);
            return;
        }
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        leftTitle.setCompoundDrawables(right, null, null, null);
    }

    public void setLeftTitleClickListener(OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }


    /**
     * 设置右标题按钮的文本
     */
    public void setRightTitleText(String title) {
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(title);
    }

    public void setRightTitleColor(int color){
        rightTitle.setTextColor(color);
    }
    /**
     * 设置右标题按钮的Drawable
     */
    public void setRightTitleDrawable(@DrawableRes int id) {
        // Works like the left drawable, but the drawable goes on the right.
        Drawable right = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        if (null == right) {
            rightTitle.setCompoundDrawables(null, null, null, null);
            return;
        }
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        rightTitle.setCompoundDrawables(null, null, right, null);
    }

    public void setRightTitleClickListener(OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
    }

}
