/*
 * Builds a dialog from a shared base layout that has a background image layer and a content layer,
 * and inflates the subclass's own layout into the content layer. The constructor inflates the
 * views and, when the context is not an Activity, switches the window to a system alert type
 * before setting the root as the dialog content. show() registers with EventBus when enabled and
 * attaches a pre-draw listener that keeps the background layer the same size as the content layer;
 * dismiss() undoes both. Both skip the window call while the owning Activity is finishing. The
 * text and item helpers all pass through the subclass's addItem.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import tv.telnevia.vs.R;

public abstract class BaseLayoutDialog extends Dialog {
    /**
     * Root of the base layout, handed to setContentView in the constructor and used to attach and
     * detach the pre-draw listener.
     */
    private ViewGroup rootView;

    protected Context context;
    private ViewGroup contentLayout;
    private ImageView backgroundLayer;
    private ViewGroup customContentView;

    /**
     * Last on-screen position and measured size of the content layer seen by the pre-draw
     * listener; all start at 0.
     */
    private int lastX;
    private int lastY;
    private int lastWidth;
    private int lastHeight;
    private WeakReference<Dialog> dialogRef = null;
    private boolean overlayEnabled = true;
    /**
     * Stays false until the listener first resizes the background, so that first detected change
     * always resizes it.
     */
    private boolean backgroundSized = false;
    /**
     * Runs before every draw while shown, comparing the content layer's screen position and
     * measured size with the last values.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (contentLayout == null || backgroundLayer == null) {
                return true;
            }

            int[] location = new int[2];
            contentLayout.getLocationOnScreen(location);

            // Negative screen coordinates are clamped, so a content layer at x = -20 is recorded
            // as 0.
            int x = Math.max(location[0], 0);
            int y = Math.max(location[1], 0);
            int width = contentLayout.getMeasuredWidth();
            int height = contentLayout.getMeasuredHeight();

            // 如果ViewGroup还未测量完成，则getMeasuredWidth()和getMeasuredHeight()可能返回0
            // 所以如果width/height等于0时，不更新蒙版层（即把当前preDraw终止）
            if (width == 0 || height == 0) {
                return false;
            }

            // Example: the content moves from (100, 200) to (100, 250) at the same 600x400 size;
            // the size matches and backgroundSized is true, so only lastY becomes 250.
            if (lastX != x ||
                    lastY != y ||
                    lastWidth != width ||
                    lastHeight != height) {
                // The background is resized on the first detected change and whenever the size
                // changes. Moves alone update lastX/lastY but leave the background size as it is.
                if (!backgroundSized || lastWidth != width || lastHeight != height) {
                    backgroundSized = true;
                    ViewGroup.LayoutParams lp = backgroundLayer.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    backgroundLayer.setLayoutParams(lp);
                }
                lastX = x;
                lastY = y;
                lastWidth = width;
                lastHeight = height;
            }
            // Returning true lets the current draw pass go ahead.
            return true;
        }
    };
    /**
     * Read only by dismissIfShowing; true by default.
     */
    private boolean dismissOnClose = true;

    /**
     * Order matters: inflateViews must fill rootView before getRootView is passed to
     * setContentView, and the window type is set before the dialog can be shown.
     */
    protected BaseLayoutDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflateViews();
        setWindowType(context);
        super.setContentView(getRootView(), createContentLayoutParams());
        dialogRef = new WeakReference<>(this);
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own XML layout params are not applied;
        // createContentLayoutParams supplies them instead.
        ViewGroup rootView = (ViewGroup) inflater.inflate(baseLayoutId, null);
        ImageView backgroundLayer = (ImageView) rootView.findViewById(R.id.backgroungLayer); //背景图
        ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.contentLayer);//添加内容模块
        this.rootView = rootView;
        this.backgroundLayer = backgroundLayer;
        this.contentLayout = contentLayout;
        // getContentLayoutId is called from the superclass constructor, before any subclass field
        // initializers run, so an override must not depend on subclass fields.
        ViewGroup customContentView = (ViewGroup) inflater.inflate(getContentLayoutId(), null);
        // 控件添加到控件中
        this.customContentView = customContentView;
        // A layout whose root is not a ViewGroup fails the cast above; a null result is simply not
        // added.
        if (customContentView != null) {
            this.contentLayout.addView(customContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Full width, height wrapping the content, centered in the window.
     */
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        flp.gravity = Gravity.CENTER;
        return flp;
    }

    protected ViewGroup getRootView() {
        return rootView;
    }

    protected ViewGroup getCustomContentView() {
        return customContentView;
    }

    /**
     * A non-Activity context has no Activity window token, so the window is switched to a system
     * alert type; nothing happens if there is no window.
     */
    protected void setWindowType(Context context) {
        //如果context非Activity，window类型需要变成全局
        if (isNotActivity(context)) {
            if (getWindow() != null) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }

    /**
     * Any exception from registering is printed and swallowed, so show() continues even if
     * registration fails.
     */
    private void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus is unregistered and the listener removed before the finishing check, so they are
     * released even when the window dismiss is skipped.
     */
    @Override
    public void dismiss() {
        if (isEventBusEnabled()) {
            unregisterEventBus();
        }
        rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (this.context instanceof Activity) {
            if (((Activity) this.context).isFinishing()) {
                return;
            }
        }
        // Any IllegalArgumentException from the base dismiss is swallowed.
        try {
            super.dismiss();
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * A finishing Activity returns before registering, so nothing is registered for a dialog that
     * is never shown; each show adds the listener that dismiss removes.
     */
    @Override
    public void show() {
        if (this.context instanceof Activity) {
            if (((Activity) this.context).isFinishing()) {
                return;
            }
        }
        if (isEventBusEnabled()) {
            registerEventBus();
        }
        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        super.show();
    }

    protected abstract Bitmap blurBitmap(Bitmap bitmap, int x, int y, int width, int height);

    protected abstract int getContentLayoutId();

    /**
     * 是否监听EventBus事件
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * addText, addTexts and addItems all route every item through this method.
     */
    public abstract void addItem(DialogTextItem item);

    public void setFullScreen(boolean enabled) {
    }

    public void setOverlayEnabled(boolean enabled) {
        this.overlayEnabled = enabled;
    }

    protected void setBackgroundImage(Drawable drawable) {
        if (backgroundLayer != null) {
            backgroundLayer.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the image and then forces the layer size; the pre-draw listener overwrites this size on
     * its next detected size change.
     */
    private void setBackgroundImageSized(int width, int height, Drawable drawable) {
        setBackgroundImage(drawable);
        ViewGroup.LayoutParams lp = backgroundLayer.getLayoutParams();
        lp.width = width;
        lp.height = height;
        backgroundLayer.setLayoutParams(lp);
    }

    private void setContentBackground(Drawable drawable) {
        if (contentLayout != null) {
            contentLayout.setBackgroundDrawable(drawable);
        }
    }

    private boolean isNotActivity(Context context) {
        return !(context instanceof Activity);
    }

    /**
     * A null or empty array does nothing; null elements are dropped by addText.
     */
    public final void addTexts(CharSequence... texts) {
        if (texts == null || texts.length == 0) {
            return;
        }
        for (CharSequence text : texts) {
            addText(text);
        }
    }

    /**
     * Null text is ignored; other text is wrapped in an item with the default color and style.
     */
    public final void addText(CharSequence text) {
        if (text == null) {
            return;
        }
        addItem(new DialogTextItem(text));
    }

    /**
     * A null or empty array does nothing; elements, including nulls, go to addItem unchanged.
     */
    public final void addItems(DialogTextItem... items) {
        if (items == null || items.length == 0) {
            return;
        }
        for (DialogTextItem item : items) {
            addItem(item);
        }
    }

    /**
     * 设置是否在关闭时消失，默认时会消失
     */
    public void setDismissOnClose(boolean dismissAble) {
        this.dismissOnClose = dismissAble;
    }

    /**
     * 允许关闭且正在显示时关闭Dialog
     */
    protected void dismissIfShowing() {
        if (dismissOnClose) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    protected abstract int getWindowLayoutId();

    //基础布局id
    public static final int baseLayoutId = R.layout.dialog_base;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
}
