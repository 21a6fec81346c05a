/*
 * Shows a bottom dialog with four share entries (WeChat, QQ, WeChat Moments, QZone) for one
 * prepared image file. The caller must call setImagePath before the user taps an entry.
 * createContentViews inflates the entry layout and makes this dialog the click listener of every
 * entry, and createTitleView builds the title bar. A tap maps the entry's view id to a ShareSDK
 * platform name and passes it to ShareUtils.share as an image share, then closes the dialog. show
 * turns the title on and the cancel control off before the base class displays the dialog.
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
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.utils.share.ShareParams;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.view.BottomDialog;

@Deprecated
public class ShareProfileDialogBackup extends BaseBottomDialog implements View.OnClickListener, BottomDialog.Callback {
    private TextView titleText;
    private View wechatEntry;
    private View qqEntry;
    private View momentsEntry;
    private View qzoneEntry;
    /**
     * Path of the image to share; onClick treats null and empty alike and then shows a failure
     * toast instead of sharing, leaving the dialog open.
     */
    private String imagePath;

    public ShareProfileDialogBackup(Context context) {
        super(context, R.style.ShareDialogTheme);
    }

    /**
     * Each of the four ids must exist in the inflated layout, since setOnClickListener is called
     * on the result without a null check.
     */
    private void initShareEntries(View view) {
        this.wechatEntry = view.findViewById(R.id.share_entry_wechat);
        this.qqEntry = view.findViewById(R.id.share_entry_qq);
        this.momentsEntry = view.findViewById(R.id.share_entry_moments);
        this.qzoneEntry = view.findViewById(R.id.share_entry_qzone);
        this.wechatEntry.setOnClickListener(this);
        this.qqEntry.setOnClickListener(this);
        this.momentsEntry.setOnClickListener(this);
        this.qzoneEntry.setOnClickListener(this);
    }

    @Override
    protected View[] createContentViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_popkart, null);
        initShareEntries(inflate);
        return new View[]{inflate};
    }

    @Override
    protected View createTitleView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_bar, null);
        TextView textView = (TextView) inflate.findViewById(R.id.dialog_title_text);
        this.titleText = textView;
        textView.setText("分享至");
        return inflate;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With a path present, every tap ends in dismiss(), whether or not a platform matched.
        if (!TextUtils.isEmpty(this.imagePath)) {
            Log.d("imagePath", this.imagePath);
            // Only the Moments entry keeps 3 from this line. The other three entries overwrite platformId
            // below, and any other id leaves it at -1.
            int platformId = view.getId() != R.id.share_entry_moments ? -1 : 3;
            String platform = "";
            int id = view.getId();
            // WeChat is handled in the else branch and the other three entries in the switch, so
            // each of the four ids gets its own platform name and a positive platformId.
            if (id != R.id.share_entry_wechat) {
                switch (id) {
                    case R.id.share_entry_moments:
                        platform = WechatMoments.NAME;
                        break;
                    case R.id.share_entry_qq:
                        platformId = 2;
                        platform = QQ.NAME;
                        break;
                    case R.id.share_entry_qzone:
                        platformId = 7;
                        platform = QZone.NAME;
                        break;
                }
            } else {
                platformId = 1;
                platform = Wechat.NAME;
            }
            // platformId is never passed on; only its sign matters here. An unknown id shares nothing but
            // still dismisses the dialog.
            if (platformId > 0) {
                // The builder carries the platform name, the stored path and the image-share flag;
                // no text or link is set here.
                ShareUtils.share(new ShareParams.ShareParamsBuilder().platform(platform).imagePath(this.imagePath).imageShare(true).build());
            }
            dismiss();
            return;
        }
        ToastUtils.show("生成分享图片失败!");
    }

    @Override
    public void show() {
        // Visibility flags are set before super.show() so that the dialog appears with them
        // already applied.
        setTitleVisible(true);
        setCancelVisible(false);
        super.show();
    }
}
