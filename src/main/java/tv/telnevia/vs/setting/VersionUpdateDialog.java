/*
 * Dialog that offers an app update. showUpdate stores the update info, picks whether the user may
 * dismiss the dialog, and shows it. onCreate sizes the window and wires the button that opens the
 * download URL through a view intent. showUpdate must run before the button can be tapped, since
 * the click handler reads the stored info.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.setting.model.AppUpdateInfo;

public class VersionUpdateDialog extends BaseDialog {
    private AppUpdateInfo updateInfo;

    public VersionUpdateDialog(Context context) {
        super(context);
    }

    /**
     * Stretches the dialog to the full screen width, centres it and sets its enter and exit
     * animation.
     */
    public void applyWindowLayout() {
        Window window = this.getWindow();
        assert window != null;
        window.setWindowAnimations(R.style.SpringBackAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(displayMetrics);
        lp.width = displayMetrics.widthPixels; // 宽度为屏幕宽度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowLayout();
        setContentView(R.layout.dialog_version_update);
        // The handler reads updateInfo at tap time, so it uses whatever showUpdate stored last.
        findViewById(R.id.update_btn).setOnClickListener(this::openDownloadUrl);
    }

    private void openDownloadUrl(View view) {
        // An empty or null URL makes the tap do nothing, and the dialog stays open.
        if (TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
            return;
        }
        Intent intent = new Intent();
        // Same action as Intent.ACTION_VIEW; the system picks an app, such as a browser, to open
        // the URL.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(updateInfo.getDownloadUrl());
        intent.setData(content_url);
        getContext().startActivity(intent);
    }

    public void showUpdate(AppUpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }
        this.updateInfo = updateInfo;

        // A value of 1 lets the user dismiss the dialog by back press or outside tap, and 2 blocks
        // both. Any other value keeps the earlier cancel settings.
        if (this.updateInfo.getNeedUpdate() == 1) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else if (this.updateInfo.getNeedUpdate() == 2) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        super.show();
    }
}
