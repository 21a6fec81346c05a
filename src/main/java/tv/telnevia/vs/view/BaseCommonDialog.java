/*
 * Base for dialogs that slide up from the bottom at full screen width. Construction calls init,
 * which measures the screen, switches non-activity contexts to a system-alert window, installs the
 * subclass view from createContentView and routes show and dismiss to the onShown and onDismissed
 * hooks. toggle shows or hides the dialog and applies width, bottom gravity and the optional
 * animation each time it opens.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import tv.telnevia.vs.R;

public abstract class BaseCommonDialog extends Dialog {

    protected Context context;
    protected int screenWidth;
    protected View contentView;
    protected Window window;

    /**
     * Both constructors run init, so createContentView executes before any subclass constructor
     * body or field initializer; a subclass field assigned there can be reset by its own
     * initializer.
     */
    public BaseCommonDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Content fills the width, wraps its height and is centered inside the window frame.
     */
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Any context that is not an Activity instance gets the TYPE_SYSTEM_ALERT window type.
     */
    protected void setWindowType(Context context) {
        if(isNotActivityContext(context)) {
            if(getWindow() != null) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }

    /**
     * The window type is set before the content view is installed, and screenWidth is captured
     * once here for later show calls.
     */
    private void init(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        window = getWindow();
        setWindowType(context);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = createContentView(inflater);
        super.setContentView(contentView, createLayoutParams());

        setCanceledOnTouchOutside(true);
        // These listeners feed the hooks; a subclass that calls setOnShowListener or
        // setOnDismissListener replaces them and cuts the hooks off.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onShown();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
    }

    protected abstract View createContentView(LayoutInflater inflater);

    /**
     * Returns false only when show or dismiss throws; the exception is printed, not rethrown.
     */
    public boolean toggle() {
        try {
            if (isShowing()) {
                dismiss();
            } else {
                applyWindowAttributes();
                super.show();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reapplied on every show, so changes to shouldAnimate or getAnimationStyle take effect the
     * next time it opens; window gravity is bottom, while the content stays centered inside that
     * window.
     */
    public void applyWindowAttributes(){
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (shouldAnimate()) {
            windowParams.windowAnimations = getAnimationStyle();
        }
        windowParams.width = screenWidth;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.BOTTOM);
    }

    protected void onShown() {

    }

    protected void onDismissed() {

    }

    /**
     * Only a direct Activity counts, so a ContextWrapper around an activity is treated as a
     * non-activity context.
     */
    private boolean isNotActivityContext(Context context) {
        if(context instanceof Activity){
            return false;
        }
        return true;
    }


    /**
     * Hook for subclasses; when it returns false, the window keeps whatever animation it already
     * had.
     */
    protected boolean shouldAnimate() {
        return true;
    }

    protected int getAnimationStyle() {
        return R.style.bottom_dialog_ani;
    }
}
