/*
 * Bottom sheet that shares a prepared profile image to WeChat, QQ, WeChat Moments or QZone. It
 * inflates the same layout as the two-entry image dialog and also binds the moments and QZone
 * entries from it. setImagePath must be called before a tap; onClick maps the tapped entry to a
 * platform name, sends an image-only silent share through ShareUtils.share and closes the dialog.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.DialogTextItem;

/**
 * 分享个人信息弹框
 */
public class ShareProfileDialog extends BaseBottomDialog implements View.OnClickListener, BottomDialog.ItemClickListener {

    private TextView titleView;

    private View wechatEntry;
    private View qqEntry;
    private View momentsEntry;
    private View qzoneEntry;

    /**
     * Local file path of the image; when empty, taps show an error toast and the dialog stays
     * open.
     */
    private String imagePath;


    public ShareProfileDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
        // This layout must contain all four entry ids, since bindEntries attaches listeners to
        // each without null checks.
        View body = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_popkart, null);
        bindEntries(body);
        return new View[]{body};
    }

    @Override
    protected View createTitleView() {
        View createTitle = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_bar, null);
        titleView = createTitle.findViewById(R.id.dialog_title_text);
        // The heading is fixed here, so callers cannot change the title.
        titleView.setText("分享至");
        return createTitle;
    }

    private void bindEntries(View body) {
        wechatEntry = body.findViewById(R.id.share_entry_wechat);
        qqEntry = body.findViewById(R.id.share_entry_qq);
        momentsEntry = body.findViewById(R.id.share_entry_moments);
        qzoneEntry = body.findViewById(R.id.share_entry_qzone);
        wechatEntry.setOnClickListener(this);
        qqEntry.setOnClickListener(this);
        momentsEntry.setOnClickListener(this);
        qzoneEntry.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The image is checked on each tap, so the path may still be set after the dialog is
        // shown, as long as it is set before the user chooses.
        if (!TextUtils.isEmpty(imagePath)) {
            Log.d("imagePath", imagePath);
            // The ids 1, 2, 3 and 7 only gate the share; the platform name is what ShareUtils
            // receives. A view that matches no entry leaves -1, so nothing is sent.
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
                case R.id.share_entry_moments:
                    shareId = 3;
                    name = WechatMoments.NAME;
                    break;
                case R.id.share_entry_qzone:
                    shareId = 7;
                    name = QZone.NAME;
                    break;
            }
            if (shareId > 0) {
                ShareUtils.share(new ShareContent.ShareBuilder()
                        .setPlatform(name)
                        .setImagePath(imagePath)
                        .setSilent(true)
                        .build());
            }
            // The dialog closes after any tap made while an image path is present.
            dismiss();
        } else {
            ToastUtil.showToast("生成分享图片失败!");
        }
    }
}
