/*
 * Wires the share entries of an invite layout to click handling and turns each click into one
 * share through ShareUtils. bind attaches this object to whichever entries exist under the given
 * root; onClick then picks the platform from the clicked view's id and copies title, text, url and
 * image from the ShareParams given at construction.
 */
package tv.telnevia.vs.home.helper;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import tv.telnevia.vs.R;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareParams;
import tv.telnevia.vs.utils.share.ShareUtils;

/**
 * The invite block of InviteFriendActivity: each of its entries shares the invitation to one
 * platform (WeChat, Moments, QQ, QZone).
 */
public class InviteShareHelper implements View.OnClickListener {
    private final Activity activity;
    private final ShareParams params;

    public InviteShareHelper(Activity activity, ShareParams params) {
        this.activity = activity;
        this.params = params;
    }

    /** Hooks up the entries the block holds; a missing entry is skipped. */
    public void bind(View root) {
        if (root == null) {
            return;
        }
        int[] ids = {R.id.share_entry_wechat, R.id.share_entry_moments, R.id.share_entry_qq, R.id.share_entry_qq_zone};
        for (int id : ids) {
            // Entries a layout lacks come back null and get no listener.
            View entry = root.findViewById(id);
            if (entry != null) {
                entry.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        String platform;
        int id = v.getId();
        if (id == R.id.share_entry_wechat) {
            platform = Wechat.NAME;
        } else if (id == R.id.share_entry_moments) {
            platform = WechatMoments.NAME;
        } else if (id == R.id.share_entry_qq) {
            platform = QQ.NAME;
        } else {
            // Any id besides the first three lands on QZone; since bind attaches only the four
            // entries, this is the QZone entry.
            platform = QZone.NAME;
        }
        ShareUtils.share(new ShareContent.ShareBuilder()
                .setPlatform(platform)
                .setTitle(params.getTitle())
                .setText(params.getText())
                .setUrl(params.getUrl())
                .setImageUrl(params.getImageUrl())
                .context(activity)
                .build());
    }
}
