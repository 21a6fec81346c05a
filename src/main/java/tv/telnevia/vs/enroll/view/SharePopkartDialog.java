/*
 * Bottom sheet with WeChat and QQ entries that shares a previously prepared local image.
 * setImagePath must be called before the user taps an entry; createBodyViews binds both entries to
 * onClick, which builds an image-only silent share through ShareUtils.share and closes the dialog.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.DialogTextItem;

/**
 * 分享图片至微信、QQ的弹框
 */
public class SharePopkartDialog extends BaseBottomDialog implements View.OnClickListener, BottomDialog.ItemClickListener {

    private TextView titleView;
    // 微信分享
    private View wechatEntry;
    // qq分享
    private View qqEntry;
    /**
     * Local file path of the image to share; while empty, taps only show an error toast and the
     * dialog stays open.
     */
    private String imagePath;

    public SharePopkartDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(imagePath)) {
            Log.d("imagePath", imagePath);
            // -1 marks a view that matches no entry, so nothing is shared, though the dialog still
            // closes.
            int shareId = -1;
            String name = "";
            switch (v.getId()) {
                case R.id.share_entry_wechat:
                    shareId = 1;
                    name = Wechat.NAME;
                    break;
                case R.id.share_entry_qq:
                    shareId = 2;
                    name = QQ.NAME;
                    break;
            }
            if (shareId > 0) {
                // Image-only content: no title, text or link is set for these platforms.
                ShareUtils.share(new ShareContent.ShareBuilder()
                        .setPlatform(name)
                        .setImagePath(imagePath)
                        .setSilent(true)
                        .build());
            }
            dismiss();
        } else {
            ToastUtil.showToast("生成分享图片失败!");
        }
    }

    @Override
    public void onMenuItemSelected(DialogTextItem item) {

    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void show() {
        // Every show forces the title bar on and the cancel row off before the base class displays
        // the dialog.
        setShowTitle(true);
        setShowCancel(false);
        super.show();
    }

    @Override
    protected View[] createBodyViews() {
        View body = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_popkart, null);
        bindEntries(body);
        return new View[]{body};
    }

    @Override
    protected View createTitleView() {
        // Uses the plain title bar layout with a fixed heading instead of a caller-supplied title.
        View createTitle = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_bar, null);
        titleView = createTitle.findViewById(R.id.dialog_title_text);
        titleView.setText("分享至");
        return createTitle;
    }



    /**
     * Both entries must exist in the inflated layout, because their listeners are attached without
     * null checks.
     */
    private void bindEntries(View body) {
        wechatEntry = body.findViewById(R.id.share_entry_wechat);
        qqEntry = body.findViewById(R.id.share_entry_qq);
        wechatEntry.setOnClickListener(this);
        qqEntry.setOnClickListener(this);
    }

}
