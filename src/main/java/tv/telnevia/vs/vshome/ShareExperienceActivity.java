/*
 * Lets the user add a comment to shared content and post it as a share message into an ultra-group
 * channel conversation. start packs the chat id, channel id, channel name and a ShareInfoBean into
 * extras. initialData unpacks them, starts a background load of the user's channel authorities and
 * fills the preview header, and it closes the screen when no share info arrived. Pressing the
 * apply button sends non-empty text through a remote content check and masks the returned keywords
 * with asterisks. It then builds the message with the sender's user info, sends it and finishes. A
 * keyboard helper moves the button above the soft keyboard.
 */
package tv.telnevia.vs.vshome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.rong.imkit.IMCenter;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.utils.keyboard.KeyboardHeightObserver;
import io.rong.imkit.utils.keyboard.KeyboardHeightProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ShareInfoBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.KeyboardHelper;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.im.message.MKShareMessage;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.vshome.ultraconversation.ChatTagFactory;

public class ShareExperienceActivity extends BaseUIActivity {

    private EditText answerInput;
    private TextView applyButton;
    private KeywordTextView tipsTextView;
    private TeamAvatarImageView avatarView;

    /**
     * Filled asynchronously by loadAuthorities. It can still be null when the user sends quickly,
     * and then the role color in the user extra is empty.
     */
    private AuthoritiesBean authorities;

    private ShareInfoBean shareInfo;
    /**
     * Forms the message target id as "chat" + chatId, while channelId forms the channel as "chan"
     * + channelId.
     */
    private int chatId;
    private int channelId;
    private String channelName;

    private KeyboardHelper keyboardHelper;

    /**键盘高度监听**/
    private KeyboardHeightProvider keyboardProvider = null;
    /**
     * Sets the button's bottom margin to the cached keyboard height, floored at 20dp. For example,
     * a cache of 10 px against a 40 px floor (density 2) gives a margin of 40.
     */
    private final KeyboardHeightObserver keyboardObserver = new KeyboardHeightObserver() {
        @Override
        public void onKeyboardHeightChanged(int height, boolean isKeyboardShowing, int cacheKeyboardHeight) {
            // A value of 0 means the floor has not been converted to pixels yet, so the conversion
            // happens lazily on first use.
            if(minBottomMargin==0){
                minBottomMargin = DensityUtils.dp2px(20.0F);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    applyButton.getLayoutParams();
            if(cacheKeyboardHeight<minBottomMargin) {
                layoutParams.bottomMargin = minBottomMargin;
            }else{
                layoutParams.bottomMargin = cacheKeyboardHeight;
            }
        }
    };
    private int minBottomMargin = 0;

    /**
     * Skips the request when no user is logged in. A failure shows the server message as a toast,
     * and a success keeps the inner payload, which may itself be null.
     */
    private void loadAuthorities(int channelId){
        if(LoginManager.getUser()==null){return;}

        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_AUTHORITIES)
                .addParam("chan_id", channelId)
                .addParam("uid", LoginManager.getUser().getUid())
                .build().enqueue(new HttpCallback<ResultData<AuthoritiesBean>>() {
            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(ResultData<AuthoritiesBean> data, String msg, int code) {
                if(data!=null){
                    authorities = data.getData();
                }
            }
        });
    }

    /**
     * Returns null when logged out, so the share message then carries no user info.
     */
    private UserInfo buildUserInfo(){
        if (!LoginManager.isLoggedIn()){
            return null;
        }
        Uri photoUrl = null;
        MKUser user = LoginManager.getUser();
        try {
            // A photo URL that fails to parse is ignored, leaving photoUrl null.
            photoUrl = Uri.parse(user.getPhotoUrl());
        }catch (Exception e){}

        // The numeric uid is turned into a string because the IM user id is text.
        UserInfo userInfo = new UserInfo("" + LoginManager.getUser().getUid(),
                LoginManager.getUser().getNick(), photoUrl);
        String authName = "";
        if(authorities!=null){
            authName = authorities.getRoleColor();
        }
        userInfo.setExtra(RongIMContext.getInstance().buildUserExtraJSONStr(user, authName));

        return userInfo;
    }

    /**
     * Works on the trimmed input and replaces every occurrence of each keyword with the same
     * number of asterisks, so "good game" with ["game"] becomes "good ****". A null or empty list
     * returns the trimmed text unchanged.
     */
    private String maskKeywords(List<String> keywordList) {
        String text = answerInput.getText().toString().trim();
        if (ListUtils.isNotEmpty(keywordList)) {
            for (String k : keywordList) {
                int index = text.indexOf(k);
                StringBuilder sb = new StringBuilder("");
                int length = k.length();
                for (int i = 0; i < length; i++) {
                    sb.append("*");
                }

                // String.replace matches literally and replaces all occurrences, not just the
                // first.
                text = text.replace(k, sb.toString());
            }
        }

        return text;
    }

    /**
     * Non-empty text goes through the remote check behind a loading dialog. Empty text is sent at
     * once with no keywords to mask.
     */
    private void submitShare(){
        if(!TextUtils.isEmpty(answerInput.getText().toString().trim())){
            MonkeyLoadingDialog.show(this);
            ChatTagFactory.checkContent(answerInput.getText().toString(), new ChatTagFactory.ContentCheckCallback() {
                @Override
                public void onSuccess(List<String> list) {
                    MonkeyLoadingDialog.dismissLoading();
                    sendShareMessage(list);
                }

                @Override
                public void onFail(int code, String msg) {
                    MonkeyLoadingDialog.dismissLoading();
                    // The dialog is dismissed first so it never lingers, and the toast is skipped
                    // if the activity is already destroyed.
                    if (BaseCompatActivity.isDestroy(ShareExperienceActivity.this)){
                        return;
                    }
                    ToastUtils.show(getString(R.string.share_content_violate));
                }
            });
        }else{
            sendShareMessage(null);
        }
    }

    /**
     * Sends only when share info and its channel info are present. In every case the activity
     * finishes at the end.
     */
    private void sendShareMessage(List<String> list){
        if(shareInfo!=null && shareInfo.getChannelInfo()!=null
                && answerInput.getText()!=null){
            String text = maskKeywords(list);
            MKShareMessage mkShareMessage = MKShareMessage.obtain(shareInfo.getSource(),
                    shareInfo.getChannelInfo().getRouteUrl(),
                    shareInfo.getChannelInfo().getTitle(),
                    shareInfo.getChannelInfo().getSubTitle(),
                    shareInfo.getChannelInfo().getIcon(),
                    shareInfo.getChannelInfo().getHighLightText(),
                    text);
            // The conversation is addressed by the prefixed chat id, with the channel given
            // separately as the prefixed channel id.
            Message message = Message.obtain("chat"+chatId,
                    Conversation.ConversationType.ULTRA_GROUP,
                    "chan"+channelId, mkShareMessage);

            UserInfo userInfo = buildUserInfo();
            mkShareMessage.setUserInfo(userInfo);

            // Source 4 carries a team badge color, and initialData uses the same rule for the
            // avatar background.
            if (shareInfo.getSource() == 4) {
                mkShareMessage.setBadgeColor(shareInfo.getTeamBadgeColor());
            }

            IMCenter imCenter = IMCenter.getInstance();
            DestructManager.isActive();
            // The push content is the share title. No send callback is passed, so the success
            // toast appears as soon as the message is handed off, before the send outcome is
            // known.
            imCenter.sendMessage(message, mkShareMessage.getTitle(), null, null);
            ToastUtils.show(getString(R.string.share_success));
        }
        ShareExperienceActivity.this.finish();
    }

    /**
     * The bundle keys must match the ones initialData reads back.
     */
    public static void start(Context context, String channelName, int chatId, int channelId, ShareInfoBean shareInfoBean){
        Intent intent = new Intent(context,ShareExperienceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatId", chatId);
        bundle.putInt("channelId", channelId);
        bundle.putParcelable("shareInfo", shareInfoBean);
        bundle.putString("channelName", channelName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initialData() {
        super.initialData();
        if(getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                this.chatId = bundle.getInt("chatId");
                this.channelId = bundle.getInt("channelId");
                this.channelName = bundle.getString("channelName");
                this.shareInfo = bundle.getParcelable("shareInfo");

                // The authority load starts as soon as the channel id is known, before the header
                // is filled.
                loadAuthorities(channelId);
            }
        }

        // With no share info there is nothing to preview or send, so the screen closes.
        if (this.shareInfo==null){
            finish();
        }else {
            if (this.shareInfo.getChannelInfo() != null) {
                // Without highlight text the plain title is shown. Otherwise the highlighted part
                // is colored inside the title.
                if (TextUtils.isEmpty(shareInfo.getChannelInfo().getHighLightText())) {
                    tipsTextView.setText(shareInfo.getChannelInfo().getTitle());
                } else {
                    tipsTextView.setHighlightText(shareInfo.getChannelInfo().getTitle(),
                            shareInfo.getChannelInfo().getHighLightText(),
                            getResources().getColor(R.color.color_40a2ff));
                }
                avatarView.setAvatar(shareInfo.getChannelInfo().getIcon());
                if (shareInfo.getSource() == 4) {
                    avatarView.setBackgroundColor(shareInfo.getTeamBadgeColor());
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_experience);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // Each tap starts a new submission, running the check again for the current text.
        applyButton.setOnClickListener((view)->onApplyClick(view));
    }

    private void onApplyClick(View view){
        submitShare();
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.share_to_channel_title));

        answerInput = (EditText)findViewById(R.id.tv_answer);
        applyButton = (TextView) findViewById(R.id.btn_apply);
        tipsTextView = (KeywordTextView)findViewById(R.id.tv_tips);
        avatarView =(TeamAvatarImageView)findViewById(R.id.iv_avatar);

        keyboardHelper = KeyboardHelper.create(this);
        // When the keyboard shows, the margin becomes the keyboard height minus twice the floor,
        // so 800 px with a 40 px floor gives 760. When it hides, the margin returns to the floor.
        // setLayoutParams then applies the change.
        keyboardHelper.setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShow, int height) {
                Log.d(TAG, "isShow = [" + isShow + "], keyboardHeight = [" + height + "]");
                if(minBottomMargin==0){
                    minBottomMargin = DensityUtils.dp2px(20.0F);
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                        applyButton.getLayoutParams();
                if(isShow) {
                    layoutParams.bottomMargin = height-minBottomMargin*2;
                }else{
                    layoutParams.bottomMargin = minBottomMargin;
                }
                applyButton.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null if initialView never ran. Releasing it stops keyboard callbacks from
        // reaching a destroyed activity.
        if(keyboardHelper!=null){
            keyboardHelper.release();
        }
    }
}
