/*
 * Bottom share dialog that sends one locally stored image to WeChat chat, QQ or WeChat Moments
 * through ShareHelper. The caller sets the image path with setImagePath before the user taps an
 * entry. createContentViews inflates the entry layout, and bindEntryViews routes all three entries
 * to onClick. There the tapped view id picks the platform name and logs an analytics event. An
 * image-only ShareRequest is then built and handed to ShareHelper, and the dialog dismisses; if no
 * path was set, a failure toast appears and the dialog stays open.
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
import cn.sharesdk.wechat.moments.WechatMoments;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.utils.share.ShareHelper;
import tv.telnevia.vs.utils.share.ShareRequest;
import tv.telnevia.vs.view.BottomDialog;

/**
 * 分享俱乐部主页图片到微信/QQ/朋友圈
 */
public class ShareTeamHomeDialog extends BaseBottomDialog implements View.OnClickListener, BottomDialog.OnBottomDialogListener {

    private View wechatEntry;
    private View qqEntry;
    private View momentsEntry;
    private TextView titleText;

    /**
     * Null or empty until setImagePath is called; onClick then refuses to share and shows the
     * failure toast instead.
     */
    private String imagePath;

    public ShareTeamHomeDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(imagePath)) {

            Log.d("imagePath",imagePath);

            String shareType = "";
            // Stays -1 when the tapped view matches no case, so no request is built, yet the
            // dialog still dismisses.
            int shareTypeUrl = -1;
            switch (v.getId()) {
                case R.id.share_entry_wechat:
                    shareType = Wechat.NAME;
                    shareTypeUrl = 1;
                    Analytics.onEvent("all_share_wechat");
                    break;
                case R.id.share_entry_qq:
                    shareType = QQ.NAME;
                    shareTypeUrl = 2;
                    Analytics.onEvent("all_share_qq");
                    break;
                case R.id.share_entry_moments:
                    shareType = WechatMoments.NAME;
                    shareTypeUrl = 3;
                    Analytics.onEvent("all_share_wechat");
                    break;
            }
            if (shareTypeUrl > 0) {
                // The request carries only the chosen platform name and the image path, flagged as
                // an image share.
                ShareRequest shareRequest = new ShareRequest.ShareRequestBuilder().setPlatform(shareType).setImagePath(imagePath).imageShare(true).build();
                ShareHelper.share(shareRequest);
            }
            dismiss();
        } else {
            ToastUtils.show("生成分享图片失败!");
        }
    }

    @Override
    public void show() {
        // Title and cancel visibility are set on every show, before the base dialog is displayed.
        setTitleVisible(true);
        setCancelVisible(false);
        super.show();
    }

    @Override
    protected View[] createContentViews() {
        View popkartView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_popkart, null);
        // Listeners are attached here because the entries exist only once this layout is inflated.
        bindEntryViews(popkartView);
        return new View[]{popkartView};
    }

    @Override
    protected View createTitleView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_bar, null);
        titleText = view.findViewById(R.id.dialog_title_text);
        titleText.setText("分享至");
        return view;
    }

    private void bindEntryViews(View view) {
        wechatEntry = view.findViewById(R.id.share_entry_wechat);
        qqEntry = view.findViewById(R.id.share_entry_qq);
        momentsEntry = view.findViewById(R.id.share_entry_moments);
        wechatEntry.setOnClickListener(this);
        qqEntry.setOnClickListener(this);
        momentsEntry.setOnClickListener(this);
    }

}
