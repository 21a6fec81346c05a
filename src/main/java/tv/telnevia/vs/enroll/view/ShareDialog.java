/*
 * Bottom sheet that lets the user pick a share target for a ShareContent2, then sends either
 * text-and-link content or a screenshot of the current page through ShareUtils. Callers pass data
 * with setShareInfo, which builds a ShareMenuDelegate into the inflated body. The menu's selection
 * goes to onShareSelected, which passes it to an external OnShareListener if one is set, opens the
 * team-share dialog for id 6, or otherwise calls shareToPlatform. shareToPlatform either takes the
 * screenshot path or fills shareTitle, shareContent and shareUrl by platform id and content type.
 * These text fields and imageUrl are instance state that carries over between shares from the same
 * dialog.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.HashMap;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.home.widgets.ShareMenuDelegate;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareContent2;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.DialogTextItem;

/**
 * 分享类型弹框
 */
public class ShareDialog extends BaseBottomDialog implements BottomDialog.ItemClickListener {

    private TextView titleView;

    /**
     * Share request: getType() selects the text template, getTitle() is used as the share link,
     * getPlatform() becomes the dialog title, and getListener() carries the event or team object.
     */
    private ShareContent2 shareInfo;
    /**
     * Set only when the share info's listener object is a SimpleEventBean; while null, the
     * team-share entry stays hidden and the event-specific branches are skipped.
     */
    private SimpleEventBean event;

    /**
     * Image sent with text shares; starts as ShareMenuDelegate.shareImageUrl and may later be
     * replaced by a team badge URL or a saved screenshot path.
     */
    private String imageUrl;

    /**
     * These start empty because fillDefaultShareText only writes its texts while shareTitle is
     * empty.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    private final String logoFileName = "logo.png";

    private OnShareListener shareListener;
    private ShareMenuDelegate shareMenu;

    /**
     * Root of the inflated body, assigned only in createBodyViews; setupShareMenu reads it, so
     * share info must be set after the body has been created.
     */
    private ViewGroup container;

    public ShareDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
        imageUrl = ShareMenuDelegate.shareImageUrl;
        shareUrl = "";
        shareTitle = "";
        shareContent = "";
    }

    public void setShareListener(OnShareListener sharelistener){
        this.shareListener = sharelistener;
    }

    public void setTitle(String title) {
        // The title view exists only after createTitleView has run; before that the text is not
        // stored anywhere.
        if (titleView != null) {
            titleView.setText(title);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.shape_343552_3dp, 0, 0);
        }
        title.equals(getContext().getResources().getString(R.string.title_share));
    }

    public void setShareInfo(ShareContent2 shareInfo) {
        this.shareInfo = shareInfo;
        if (shareInfo != null) {
            setupShareMenu();
        }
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
        View body = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_body, null);
        bindContainer(body);
        return new View[] {body};
    }

    @Override
    protected View createTitleView() {
        View createTitle = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_bar1, null);
        titleView = createTitle.findViewById(R.id.dialog_title_text);
        return createTitle;
    }

    private void bindContainer(View body) {
        container = (ViewGroup) body;
    }


    /**
     * PeaceEventBean events always share a screenshot; other content shares a screenshot only for
     * type 1 when the event is not game 9 and is in its ordering time, and otherwise shares text,
     * image and link.
     */
    private void shareToPlatform(int sharedPlatformId, String sharePlatformName) {
        if(event instanceof PeaceEventBean){
            shareWithScreenshot(sharedPlatformId, sharePlatformName);
        }else{
            // Example: type 1, game 2, in ordering time gives a screenshot; the same with game 9,
            // or with no event, falls through to the text share.
            if(shareInfo != null && shareInfo.getType() == 1 && (event != null && event.getGameId() != 9) && event.isOrderingTime()){
                shareWithScreenshot(sharedPlatformId, sharePlatformName);
            }else{
                fillShareTextByType(sharedPlatformId);
                ShareUtils.showShareDialog(new ShareContent.ShareBuilder()
                        .setPlatform(sharePlatformName)
                        .setTitle(shareTitle)
                        .setContent(shareContent)
                        .setImageUrl(imageUrl)
                        .setUrl(shareUrl)
                        .setSilent(true)
                        .build());
            }
        }
    }

    /**
     * Fills generic texts, then overrides them by content type; types not listed, and types 1 and
     * 2 without an event, keep the generic strings.
     */
    private void fillDefaultShareText() {
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getContext().getString(R.string.share_title_normal);
            shareContent = getContext().getString(R.string.share_content_normal);
            switch (shareInfo.getType()) {
                case 1:
                case 2:
                    if(event != null){
                        switch (event.getGameId()){
                            case 2:
                                shareTitle = getContext().getString(R.string.share_title_match);
                                shareContent = getContext().getString(R.string.share_content_match);
                                break;
                            case 9:
                                // Game 9 titles the share with the room name; games other than 2
                                // and 9 keep the generic texts.
                                shareTitle = event.getRoomName();
                                shareContent = getContext().getString(R.string.share_content_main2);
                        }
                    }
                    break;
                case 3:
                    shareTitle = getContext().getString(R.string.share_title_team);
                    shareContent = getContext().getString(R.string.share_content_team);
                    break;
                case 4:
                    shareTitle = getContext().getString(R.string.share_title);
                    shareContent = getContext().getString(R.string.share_content);
                    break;
                case 8:
                    shareTitle = getContext().getString(R.string.share_title_coach);
                    shareContent = getContext().getString(R.string.share_content_coach);
                    break;
                case 6:
                    shareTitle = getContext().getString(R.string.share_title_invite);
                    shareContent = getContext().getString(R.string.share_content_invite);
                    break;
            }
        }
    }

    /**
     * Platform id 3 picks texts by content type, id 7 uses fixed texts, and any other id defers to
     * fillDefaultShareText; for id 3 with types 1 and 2, shareContent is left unchanged.
     */
    private void fillShareTextByType(int pid){
        if(pid == 3){
            switch (shareInfo.getType()) {
                case 1:
                case 2:
                    if(event != null){
                        if(event.getGameId() == 9){
                            shareTitle = "快来跟我一起参赛赢奖励吧~";
                        }else{
                            shareTitle = getContext().getString(R.string.share_content_main);
                        }
                    }else{
                        shareTitle = getContext().getString(R.string.share_content_main);
                    }
                    break;
                case 3:
                case 6:
                    // For types 3 and 6 the listener object is cast to a team; its badge replaces
                    // the image and its name goes into the invite title.
                    TeamItemBean item = (TeamItemBean) shareInfo.getListener();
                    if (item != null) {
                        imageUrl = item.getBadgeUrl();
                        shareTitle = "邀请你加入" + item.getTeamName();
                    } else {
                        shareTitle = getContext().getString(R.string.share_content_team);
                    }
                    break;
                // Types 4 and 8 set shareUrl themselves and return; the value is the same as the
                // final assignment below.
                case 4:
                    shareTitle = getContext().getString(R.string.share_content_main1);
                    shareUrl = shareInfo.getTitle();
                    return;
                case 8:
                    shareTitle = getContext().getString(R.string.share_title_coach);
                    shareContent = getContext().getString(R.string.share_content_coach);
                    shareUrl = shareInfo.getTitle();
                    return;
            }
        }else if(pid == 7){
            // Platform id 7 always overwrites both texts, regardless of what an earlier share set.
            shareTitle = "快来跟我一起参赛赢奖励吧~";
            shareContent = "分享自星火赛场";
        }else{
            fillDefaultShareText();
        }
        // Every path that does not return early uses the share info's title as the link.
        shareUrl = shareInfo.getTitle();
    }

    /**
     * Does nothing unless the context is a BaseUIActivity with a content layout; if that layout
     * has no scroll content view, it falls back to the text share.
     */
    private void shareWithScreenshot(int shardPlatId, String shareStr) {
        if (context instanceof BaseUIActivity) {
            View view = ((BaseUIActivity) context).getContentLayout();
            if (view != null) {
                View toShareView = view.findViewById(R.id.lyt_scroll_content);
                if (toShareView != null) {
                    final View qrcodeView = toShareView.findViewById(R.id.lyt_qr_code);
                    if (qrcodeView != null) {
                        // The QR code block is made visible so it appears in the captured image;
                        // captureAndShare hides it again.
                        qrcodeView.setVisibility(View.VISIBLE);
                    }
                    // Capturing is deferred to a later main-thread message instead of running
                    // right after the visibility change.
                    toShareView.post(() -> captureAndShare(toShareView, shareStr, qrcodeView));
                } else {
                    fillShareTextByType(shardPlatId);
                    ShareUtils.showShareDialog(new ShareContent.ShareBuilder()
                            .setPlatform(shareStr)
                            .setTitle(shareTitle)
                            .setContent(shareContent)
                            .setImageUrl(imageUrl)
                            .setUrl(shareUrl)
                            .setSilent(true)
                            .build());
                }
            }
        }
    }

    /**
     * Draws the view into a bitmap the size of the view, saves it as a file, and shares that file
     * as an image-only post.
     */
    private void captureAndShare(View toShareView, String shareStr, View qrcodeView) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(toShareView.getWidth(), toShareView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            toShareView.draw(c);
            File file = ImageUtils.saveBitmap("eventdetail.png", bitmap);
            // The path stays in imageUrl, so later text shares from this dialog send the
            // screenshot file.
            imageUrl = file.getAbsolutePath();
            // The pixels are already in the file, so the bitmap is recycled before the share
            // starts.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ShareUtils.showShareDialog(new ShareContent.ShareBuilder()
                    .setPlatform(shareStr)
                    .setImageUrl(imageUrl)
                    .setListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The temporary file is deleted on completion, error and cancel alike.
                            deleteTempFile(file);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            deleteTempFile(file);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            deleteTempFile(file);
                        }
                    })
                    .setSilent(true)
                    .build());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Runs even when the bitmap cannot be allocated, so the QR block never stays visible.
            if (qrcodeView != null) {
                qrcodeView.setVisibility(View.GONE);
            }
        }
    }

    private void deleteTempFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Titles the dialog from the share info, reveals the team entry only for event content, and
     * attaches the menu delegate to the body container.
     */
    private void setupShareMenu() {
        setTitle(shareInfo.getPlatform());
        if (shareInfo.getListener() instanceof SimpleEventBean) {
            event = (SimpleEventBean) shareInfo.getListener();
            container.findViewById(R.id.share_entry_team).setVisibility(View.VISIBLE);
        }
        shareMenu = new ShareMenuDelegate((Activity) context, shareInfo);
        shareMenu.setShareListener((id, name) -> {
            onShareSelected(id, name);
        });
        shareMenu.onViewCreated(container);
    }

    /**
     * Ids of zero or less trigger nothing; an external listener takes every positive id, including
     * 6, before the built-in team or platform handling.
     */
    private void onShareSelected(int id, String name) {
        if (id > 0) {
            if(shareListener != null){
                shareListener.onShare(id, name);
            }else if(id == 6){
                if(event != null){
                    new ShareToTeamDialog((AppCompatActivity) context, event)
                            .showDialog();
                    dismiss();
                }
            }else{
                shareToPlatform(id, name);
            }
        }
        // The dialog is dismissed after every selection, whether or not anything was shared.
        dismiss();
    }

    @Override
    public void onMenuItemSelected(DialogTextItem item) {

    }

    @Override
    public void onDialogDismissed() {

    }

    /**
     * Receives the selected menu id and platform name in place of the dialog's own sharing.
     */
    public interface OnShareListener{
        void onShare(int id, String platName);
    }

}
