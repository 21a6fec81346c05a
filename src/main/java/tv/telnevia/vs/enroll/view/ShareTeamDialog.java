/*
 * Shows a bottom sheet for sharing a team in four ways: posting to one of four social platforms
 * through ShareUtils, running a poster callback supplied by the caller, or opening
 * ShareToChatRoomDialog to post an invite into a chat room. The constructor sets a default share
 * text and starts a chat-room request whose reply may replace it. show() sets the title and which
 * rows are visible from the team's membership flag and shareMode, so setTeam and setShareMode
 * should be called before show(). Each click sets the image and title, handles the chosen entry,
 * then closes the dialog.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.im.model.ChatRoomBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.view.BottomDialog;

public class ShareTeamDialog extends BaseBottomDialog implements View.OnClickListener, BottomDialog.ItemClickListener {
    private TeamItemBean teamItem;
    private String inviteUrl = "";
    private String shareTitle = "";
    private String shareContent = "";
    /**
     * Because this field is static, a badge URL written by one dialog stays for any later dialog
     * whose team is null.
     */
    public static String shareImageUrl = "https://img.company.example/ic_launcher.png";
    private View wechatEntry;
    private View qqEntry;
    private View momentsEntry;
    private View qzoneEntry;
    private View posterEntry;
    private View chatRoomEntry;
    private View chatRoomSecondEntry;
    private TextView titleText;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    /**
     * Stays false unless show() finds a team, so a dialog without a team always takes the
     * non-member layout.
     */
    private boolean inTeam=false;
    /**
     * Only the value 1 has an effect: it overrides the membership-based title and rows in show().
     */
    private int shareMode = 0;
    private Runnable posterCallback;

    public ShareTeamDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
        // This default text is used until loadShareText gets a reply; if the request fails or the
        // reply is rejected, it is never replaced.
        this.shareContent = this.activity.getString(R.string.share_content_normal);
        this.loadShareText();
    }


    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }
    @Override
    public void onClick(View v) {
        // The image and title must be set before the switch, because shareToPlatform reads both
        // fields when it builds the share.
        if (teamItem!=null){
            shareImageUrl = teamItem.getBadgeUrl();
        }
        shareTitle = this.activity.getString(R.string.share_title_team);
        switch (v.getId()) {
            case R.id.share_entry_wechat:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.share_entry_qzone:
                shareToPlatform(QZone.NAME);
                break;
            case R.id.share_entry_qq:
                shareToPlatform(QQ.NAME);
                break;
            case R.id.share_entry_moments:
                shareToPlatform(WechatMoments.NAME);
                break;
            case R.id.share_entry_poster:
                if (this.posterCallback != null) {
                    posterCallback.run();
                }
                break;
            case R.id.share_entry_chat_room:
            case R.id.share_entry_chat_room1:
                // The chat-room dialog gets the same team, which it needs before it can send
                // anything.
                ShareToChatRoomDialog cr = ShareToChatRoomDialog.newInstance((AppCompatActivity) activity,1);
                cr.setTeam(teamItem);
                cr.showDialog();
                break;
        }

        // This runs after every branch, including the poster branch, the login redirect in
        // shareToPlatform and any id the switch does not match.
        this.dismiss();
    }

    @Override
    public void show() {
        // The body is built on the first show, so the title and rows are set once it exists.
        this.setAnimationEnabled(false);
        this.setDimEnabled(false);
        super.show();
        if (teamItem!=null){
            inTeam = teamItem.isInTeam();
        }

        // Example: a member with shareMode 1 first gets the second row shown, then the block below
        // hides it and shows the third row. A non-member with shareMode 0 gets the team-share
        // title and no second row, and the third row keeps its layout default.
        if (inTeam){
            titleText.setText(this.activity.getString(R.string.invite_more_friends_join_team));
            secondLayout.setVisibility(View.VISIBLE);
        }else {
            titleText.setText(this.activity.getString(R.string.team_share));
            secondLayout.setVisibility(View.GONE);

        }
        if (shareMode==1){
            titleText.setText(this.activity.getString(R.string.invite_more_friends_join_team));
            secondLayout.setVisibility(View.GONE);

            thirdLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected View[] createContentViews() {
        View result = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_share_team, null);
        this.bindViews(result);
        return new View[]{result};
    }

    private void loadShareText() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.chatrooms)
                .addParam("game_id", 0)
                .build().enqueue(new HttpCallback<ResultData<ChatRoomBean>>() {
            @Override
            public void onSuccess(ResultData<ChatRoomBean> result, String msg, int code) {
                // The text is replaced only when data is present and the code is 0. The reply can
                // arrive after a share has already used the default text.
                if (result.getData() != null && result.getCode() == 0) {
                    shareContent = result.getData().getTeamChatShareText();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures with an empty message are silent.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    private void bindViews(View view) {
        this.titleText = (TextView)view.findViewById(R.id.dialog_title_text);
        this.wechatEntry = view.findViewById(R.id.share_entry_wechat);
        this.qqEntry = view.findViewById(R.id.share_entry_qq);
        this.momentsEntry = view.findViewById(R.id.share_entry_moments);
        this.qzoneEntry = view.findViewById(R.id.share_entry_qzone);
        this.posterEntry = view.findViewById(R.id.share_entry_poster);
        this.chatRoomEntry= view.findViewById(R.id.share_entry_chat_room);
        this.chatRoomSecondEntry  = view.findViewById(R.id.share_entry_chat_room1);
        this.secondLayout = view.findViewById(R.id.ll_second);
        this.thirdLayout = view.findViewById(R.id.ll_third);
        this.wechatEntry.setOnClickListener(this);
        this.qqEntry.setOnClickListener(this);
        this.momentsEntry.setOnClickListener(this);
        this.qzoneEntry.setOnClickListener(this);
        this.posterEntry.setOnClickListener(this);
        this.chatRoomEntry.setOnClickListener(this);
        this.chatRoomSecondEntry.setOnClickListener(this);
    }

    private void shareToPlatform(String platform) {
        // A logged-out user is sent to login and nothing is shared.
        if (!UserSession.isLogin()) {
            UserSession.oneKeyLogin(activity);
            return;
        }
        if (teamItem!=null){
            // Example: team 7 and uid 42 give base?team_id=7&uid=42&h5_url=<encoded deeplink>.
            // Encoding keeps the deeplink's own '?', '&' and '=' from splitting the outer query.
            // With no team, inviteUrl keeps its previous value, which starts as an empty string.
            inviteUrl = teamItem.getTeamInviteUrl() + "?team_id=" + teamItem.getTeamId() + "&uid=" + UserSession.getUserData().getUid();
            try {
                String deeplink = "dsvs://route?page=15&from_type=2&team_id=" + teamItem.getTeamId() + "&uid=" + UserSession.getUserData().getUid();
                deeplink = URLEncoder.encode(deeplink,"UTF-8");
                inviteUrl+="&h5_url="+deeplink;
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, the URL is still shared, but without the h5_url part.
                e.printStackTrace();
            }
        }
        ShareContent sc = new ShareContent.ShareBuilder()
                .setPlatform(platform)
                .setTitle(this.shareTitle)
                .setText(this.shareContent)
                .setImageUrl(shareImageUrl)
                .setUrl(this.inviteUrl)
                .setSilent(true)
                .build();
        ShareUtils.showShareDialog(sc);
    }

    public void setTeam(TeamItemBean team){
        this.teamItem=team;
    }
    public void setPosterCallback(Runnable posterCallback) {
        this.posterCallback = posterCallback;
    }

    private void refreshViews() {}
}
