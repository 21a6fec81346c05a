/*
 * Stream (feed) variant of the basic ad view, using AdSdkCore's stream view class. It keeps its
 * own placeholder image under the platform view, and stores the display style until the SDK is
 * ready, pushing it as an int to the platform view's setShowType when it is ready.
 */
package cn.jalvonex.yunjusdk.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

import java.lang.reflect.Method;

/**
 * 信息流广告视图
 */
public final class YJStreamAdvertView extends YJBasicAdvertView {

    /**
     * Values are not contiguous (0 to 3, 10, 11, 20) and are sent as the raw int.
     */
    public enum YJStreamShowType {
        IT_TITLE_TOP(0),	// 头部标题
        IT_TITLE_BOTTOM(1), // 底部图片标题
        IT_TITLE_FLOW_TOP(2),
        IT_TITLE_FLOW_BOTTOM(3),
        IT_IMG_LEFT(10), // 左边图片右边文案
        IT_IMG_RIGHT(11), // 右边图片左边文案
        IT_IMG_THREE(20); // 多图

        private int mValue;

        private YJStreamShowType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    // 占位图
    private ImageView placeholderImageView;
    // view样式
    private YJStreamShowType mShowType;

    public YJStreamAdvertView(Context context) {
        super(context);
    }

    @Override
    protected void commonInit() {
        // Runs during the superclass constructor and again on later replays. The null check keeps
        // a single placeholder, and since the field has no initializer, the image created during
        // super construction survives.
        if (placeholderImageView == null) {
            placeholderImageView = new ImageView(getContext());
            addView(placeholderImageView);
        }

        // The placeholder is added first so the platform view, added by super.commonInit, is drawn
        // over it.
        super.commonInit();

        // Re-applies a style stored before init. If the state is still not 1, setShowType just
        // stores it again.
        if (mShowType != null) {
            setShowType(mShowType);
        }
    }

    @Override
    protected Class getAdvertViewClass() {
        return AdSdkCore.getStreamViewClass();
    }

    // 设置信息流展示、样式
    public  void setShowType(YJStreamShowType  showType) {
        // Before init the style is only stored. After init it is forwarded and the field is left
        // unchanged.
        if (AdSdkCore.getInitState() != 1) {
            mShowType = showType;
            return;
        }

        try {
            Method method = advertView.getClass().getMethod("setShowType", int.class);
            method.invoke(advertView, showType.getValue());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 设置占位图
    public void setPlaceholderImage(Bitmap placeholderBitmap) {
        // The placeholder exists after any constructor, because each one runs commonInit.
        if (placeholderImageView != null) {
            placeholderImageView.setImageBitmap(placeholderBitmap);
        }
    }

    public YJStreamAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJStreamAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YJStreamAdvertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
