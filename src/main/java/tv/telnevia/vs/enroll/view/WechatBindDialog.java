/*
 * Shows a bottom sheet with a single bind row pinned to the bottom of the window at full width.
 * Tapping the row calls the confirm listener set through setCallback and then closes the sheet.
 * With no listener set, tapping does nothing and the sheet stays open.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DialogHelper;

public class WechatBindDialog extends BottomSheetDialog {
    private DialogHelper.ConfirmListener callback;
    public WechatBindDialog(@NonNull Context context) {
        super(context, R.style.ShareDialogTheme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框布局
        setContentView(R.layout.dialog_bind_bottom_wechat);
        initViews();
    }

    private void initViews(){
        // 设置窗口参数
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width with content height overrides the dialog window's default size, so the sheet
        // spans the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 绑定按钮点击事件
        LinearLayout llBind = findViewById(R.id.ll_bind);
        llBind.setOnClickListener(this::onBindClicked);
    }

    private void onBindClicked(View v) {
        // Dismissal happens only after the callback runs, so the sheet cannot be closed through
        // this row without a listener.
        if (this.callback!=null){
            this.callback.onConfirm();
            dismiss();
        }
    }

    public void setCallback(DialogHelper.ConfirmListener callback) {
        this.callback = callback;
    }
}
