/*
 * Dialog fragment base that stretches its window to the full display width, wraps its height and
 * pins it to the bottom. The given activity goes into the inherited mActivity. Subclasses call
 * adjustBottomDialogWindow once the dialog exists, since it returns early while getDialog() is
 * null.
 */
package tv.telnevia.vs.common;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @ClassName BottomDialogFragment
 * @Description 底部弹出、宽度铺满屏幕的对话框
 */
public class BottomDialogFragment extends BaseDialogFragment {

    public BottomDialogFragment(AppCompatActivity context) {
        this.mActivity = context;
    }

    /**
     * 底部布局弹框窗口调整
     */
    protected void adjustBottomDialogWindow() {
        if (getDialog() == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) getDialog().getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager.getDefaultDisplay() == null) {
            return;
        }
        // Display width in pixels, assigned to the window so the dialog spans the whole screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        Window window = getDialog().getWindow();
        if (window.getDecorView() != null) {
            // Clearing the decor padding lets the content reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            //底部布局
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
