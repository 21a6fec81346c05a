/*
 * Backs the text input of an ultra-group chat screen, turning what the user typed into outgoing
 * messages and managing the soft keyboard and input state. sendInputText copies the typed spans
 * and has the text checked for sensitive words. maskSensitiveWords or the failure callback then
 * calls dispatchSend, which validates length and either modifies the message being edited or
 * builds and sends a new one. buildMentionMessage turns tag spans into mention routes and channel
 * links, and buildUserInfo attaches the sender's profile. bindInput or setEditTextWidget must
 * supply the EditText first, because the send path dereferences it without a null check. The
 * LiveData fields publish input mode, extension-board and attached-info state to observers.
 */
package tv.telnevia.vs.vshome.ultraconversation.viewmodel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.model.AndroidConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.IOSConfig;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ultra.UltraChannelMatchBean;
import tv.telnevia.vs.channel.view.ChannelTagSpan;
import tv.telnevia.vs.channel.view.ChannelTagData;
import tv.telnevia.vs.channel.view.ChannelTagDrawable;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.im.message.BaseMentionRouteMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.im.message.MKTextMessage;
import tv.telnevia.vs.im.message.bean.ChannelInfoBean;
import tv.telnevia.vs.im.message.bean.LinkedRouteBean;
import tv.telnevia.vs.im.message.bean.MentionedRouteBean;
import tv.telnevia.vs.im.message.bean.MessagePayloadBean;
import tv.telnevia.vs.im.message.bean.RouteBean;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.vshome.ultraconversation.reference.ReferenceMessageHandler;
import tv.telnevia.vs.vshome.ultraconversation.ChatTagFactory;
import tv.telnevia.vs.vshome.ultraconversation.UltraMessageHelper;

public class UltraRongExtensionViewModel extends AndroidViewModel {
    /**
     * Character ceiling for one text message; dispatchSend rejects longer content with a toast and
     * leaves the text in place.
     */
    private static final int MAX_MESSAGE_LENGTH = 5500;
    /**
     * Supplies the sender's role colour to buildUserInfo; while null, the colour passed on is an
     * empty string.
     */
    private AuthoritiesBean authorities;
    private Conversation.ConversationType conversationType;
    private String channelId;
    private String chatId;
    private ReferenceMessageHandler messageSender;
    private final String logTag = getClass().getSimpleName();
    private boolean softInputShown;
    /**
     * Names the chat room and channel for push titles and image messages; while null, the push
     * title part is an empty string.
     */
    private UltraChannelMatchBean channelMatch;
    private EditText editText;
    /**
     * When non-null, dispatchSend modifies this message instead of sending a new one;
     * sendEditedMessage sets it back to null.
     */
    private Message editingMessage;
    /**
     * Switches the input mode to text on every edit and reopens the keyboard shortly after, while
     * the text is non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int changeStart;
        private int changeCount;
        private boolean selfChanging;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While selfChanging is true, edits are ignored, so neither the mode nor the keyboard
            // reacts to them.
            if (this.selfChanging) {
                return;
            }
            this.changeStart = start;
            this.changeCount = count;
            // Emoticon and speech-recognition modes are kept as they are, so typing into the field
            // does not pull the user out of those panels.
            if (UltraRongExtensionViewModel.this.inputModeLiveData.getValue() != InputMode.EmoticonMode && UltraRongExtensionViewModel.this.inputModeLiveData.getValue() != InputMode.RecognizeMode) {
                UltraRongExtensionViewModel.this.inputModeLiveData.postValue(InputMode.TextInput);
                if (UltraRongExtensionViewModel.this.editText.getText() != null && UltraRongExtensionViewModel.this.editText.getText().length() > 0) {
                    // The 100 ms delay lets the posted mode change reach observers before the
                    // keyboard is requested.
                    UltraRongExtensionViewModel.this.editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UltraRongExtensionViewModel.this.setSoftInputKeyBoard(true);
                        }
                    }, 100L);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (this.selfChanging) {
            }
        }
    };
    /**
     * Extension board visibility: collapseExtensionBoard posts false, and showing the keyboard
     * sets true only when the value is already false.
     */
    private MutableLiveData<Boolean> extensionBoardState = new MutableLiveData<>();
    private MutableLiveData<InputMode> inputModeLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> attachedInfoState = new MutableLiveData<>();

    public UltraRongExtensionViewModel(@NonNull Application application) {
        super(application);
    }

    private BaseMentionRouteMessage buildMentionMessage(SpannableStringBuilder editable, BaseMentionRouteMessage originMessage) {
        RouteBean mentionedRouteBean;
        if (originMessage == null) {
            originMessage = MKTextMessage.obtain(editable.toString());
        } else {
            originMessage.setContent(editable.toString());
        }
        List<RouteBean> routeBeans = new ArrayList<>();
        ArrayList<String> toUserIds = new ArrayList<>();
        // Clears routes and links left on a reused message, so removed tags do not survive an
        // edit.
        originMessage.setChannelInfo(null);
        originMessage.setMentionedRoute(null);

        ChannelInfoBean channelInfoBean = null;
        List<LinkedRouteBean> linkedRouteBeans = null;
        boolean isMentionAll = false;
        ChannelTagSpan[] spans = editable.getSpans(0, editable.length(), ChannelTagSpan.class);
        for (ChannelTagSpan span : spans) {
            Drawable drawable = span.getDrawable();
            if ((drawable instanceof ChannelTagDrawable)) {
                ChannelTagData tagData = ((ChannelTagDrawable) drawable).getTagData();
                int startIndex = editable.getSpanStart(span);
                if (tagData.getType() == ChannelTagData.TYPE_MENTION_USER || tagData.getType() == ChannelTagData.TYPE_MENTION_ROLE) {
                    // A role tag adds every member id of the role to the recipients and records a
                    // type-2 route for the role itself.
                    if (tagData.getRoleId() > 0) {
                        for (Object userId : tagData.getRoleUserIds()) {
                            toUserIds.add(String.valueOf(userId));
                        }
                        mentionedRouteBean = new RouteBean(2, tagData.getRoleId());
                        routeBeans.add(mentionedRouteBean);
                    } else {
                        // Reset per span, so a bean from an earlier span is not decorated again
                        // below.
                        mentionedRouteBean = null;
                    }
                    // If a span carries both a role id and a mention id, both beans go into the
                    // list, but only the mention bean gets content, index and length below.
                    if (tagData.getMentionId() > 0) {
                        // a mention id of 1 stands for "everyone"
                        if (tagData.getMentionId() == 1) {
                            mentionedRouteBean = new RouteBean(1, tagData.getMentionId());
                            isMentionAll = true;
                        } else {
                            toUserIds.add(String.valueOf(tagData.getMentionId()));
                            mentionedRouteBean = new RouteBean(3, tagData.getMentionId());
                        }
                        routeBeans.add(mentionedRouteBean);
                    }
                    if (mentionedRouteBean != null) {
                        mentionedRouteBean.setContent(tagData.getContent());
                        mentionedRouteBean.setIndex(startIndex);
                        mentionedRouteBean.setLength(tagData.getContent().length());
                        // At this point toUserIds holds the ids from this span and from every
                        // earlier span.
                        mentionedRouteBean.setUserIds(toUserIds);
                    }
                } else if (tagData.getType() == ChannelTagData.TYPE_CHANNEL_LINK) {
                    // Created only once, so every channel-link tag in the text goes into one
                    // shared list.
                    if (channelInfoBean == null) {
                        linkedRouteBeans = new ArrayList<>();
                        channelInfoBean = new ChannelInfoBean(linkedRouteBeans);
                    }
                    LinkedRouteBean tagRoute = new LinkedRouteBean(tagData.getLinkedId(), tagData.getContent(), startIndex, tagData.getContent().length());
                    tagRoute.setContent(tagData.getContent());
                    linkedRouteBeans.add(tagRoute);
                }
            }
        }
        // Mention info is attached only when at least one route exists. Mentioning everyone
        // produces ALL with no id list; otherwise PART with the collected ids. The notice text is
        // the at_you string with the sender's nick, or empty when nobody is logged in.
        if (ListUtils.isNotEmpty(routeBeans)) {
            String extre = LoginManager.getCurrentUser() != null ? getApplication().getResources().getString(R.string.at_you, new Object[]{LoginManager.getCurrentUser().getNick()}) : "";
            MentionedInfo mentionedInfo = isMentionAll ? new MentionedInfo(MentionedInfo.MentionedType.ALL, null, extre) : new MentionedInfo(MentionedInfo.MentionedType.PART, toUserIds, extre);
            originMessage.setMentionedRoute(new MentionedRouteBean(routeBeans));
            originMessage.setMentionedInfo(mentionedInfo);
        }
        // Set on every message; it is null when no user is logged in.
        originMessage.setUserInfo(buildUserInfo());
        // Channel info is attached only when at least one link tag was found.
        if (ListUtils.isNotEmpty(linkedRouteBeans)) {
            originMessage.setChannelInfo(channelInfoBean);
        }
        return originMessage;
    }

    /**
     * Returns null when logged out. If the photo URL cannot be parsed, the Uri stays null and the
     * user info is still built.
     */
    private UserInfo buildUserInfo() {
        boolean isLogin = LoginManager.isLoggedIn();
        UserInfo userInfo = null;
        if (isLogin) {
            MKUser user = LoginManager.getCurrentUser();
            Uri photo = null;
            try {
                photo = Uri.parse(user.getPhotoUrl());
            } catch (Exception e) {
            }
            userInfo = new UserInfo(LoginManager.getCurrentUser().getUid() + "", LoginManager.getCurrentUser().getNick(), photo);
            String roleColor = "";
            if (this.authorities != null) {
                roleColor = this.authorities.getRoleColor();
            }
            // The extra JSON carries the user together with the role colour, which is empty when
            // authorities is unset.
            userInfo.setExtra(RongIMContext.getInstance().buildUserExtraJSONStr(user, roleColor));
        }
        return userInfo;
    }

    private void sendEditedMessage(SpannableStringBuilder editable) {
        // buildMentionMessage mutates and returns the content object it is given, so updateMessage
        // and editingMessage.getContent() are the same instance and the extra set next travels
        // with the modification.
        BaseMentionRouteMessage updateMessage = buildMentionMessage(editable, (BaseMentionRouteMessage) this.editingMessage.getContent());
        this.editingMessage.getContent().setExtra(RongIMContext.getInstance().buildExtraJSONStr());
        // Modifies the message identified by its UID rather than sending a new one.
        ChannelClient.getInstance().modifyUltraGroupMessage(this.editingMessage.getUId(), updateMessage, null);
        // Resets the reference handler and clears the editing state, so the next send creates a
        // new message.
        this.messageSender.reset();
        this.editingMessage = null;
    }

    /**
     * isSend is the isWipe flag from dispatchSend. When it is false the message is still built and
     * handed to messageSender, but it is not sent.
     */
    private void sendNewMessage(boolean isSend, SpannableStringBuilder editable) {
        String content = editable.toString();

        BaseMentionRouteMessage mentionMessage = buildMentionMessage(editable, null);
        Message rongIMMessage = Message.obtain(this.chatId, this.conversationType, this.channelId, mentionMessage);

        MKSystemMessageContent.Payload payloadBean = new MKSystemMessageContent.Payload();

        String chatIdRaw = this.chatId;
        String channelIdRaw = this.channelId;
        // Strips the prefix for the route URL; replace removes every occurrence, so "chat123"
        // becomes "123" and "chatchat5" becomes "5".
        if (!TextUtils.isEmpty(chatIdRaw) && chatIdRaw.startsWith("chat")) {
            chatIdRaw = chatIdRaw.replace("chat", "");
        }
        if (!TextUtils.isEmpty(channelIdRaw) && channelIdRaw.startsWith("chan")) {
            channelIdRaw = channelIdRaw.replace("chan", "");
        }
        payloadBean.setH5Url("dsvs://route?page=61&chan_type=1&chat_id=" + chatIdRaw + "&chan_id=" + channelIdRaw);

        MessagePayloadBean messagePayloadBean = new MessagePayloadBean();
        messagePayloadBean.setPayload(payloadBean);

        String pushData = new Gson().toJson(messagePayloadBean);
        // Push title such as "Room 「general」" built from the chat room name and channel name.
        String extre = this.channelMatch != null ? String.format("%s 「%s」", this.channelMatch.getChatRoomName(), this.channelMatch.getName()) : "";
        String apnsDetailTxt = content;
        if (LoginManager.getCurrentUser() != null) {
            // The notification body is prefixed with the sender's nick, e.g. "Ann：hello"; with no
            // user it is the bare content.
            apnsDetailTxt = LoginManager.getCurrentUser().getNick() + "：" + content;
        }
        MessagePushConfig pushConfig = new MessagePushConfig.Builder()
                .setPushTitle(LoginManager.getCurrentUser() != null ? LoginManager.getCurrentUser().getNick() : "")
                .setPushContent(apnsDetailTxt)
                .setPushTitle(extre)
                .setPushData(pushData)
                .setForceShowDetailContent(false)
                .setAndroidConfig(new AndroidConfig.Builder().setNotificationId("1").setChannelIdHW("hw").setChannelIdMi("mi").setChannelIdOPPO("oppo").setTypeVivo("1").build())
                .setIOSConfig(new IOSConfig("threadId", "apnsId"))
                .setTemplateId("")
                .build();
        rongIMMessage.setMessagePushConfig(pushConfig);
        this.messageSender.onSendToggleClick(rongIMMessage);
        if (isSend) {
            RongMentionManager.getInstance().onSendToggleClick(rongIMMessage, this.editText);
            // While burn-after-reading is active, the push summary is the fixed burn string
            // instead of the message text.
            IMCenter.getInstance().sendMessage(rongIMMessage, DestructManager.isActive() ? getApplication().getResources().getString(R.string.rc_conversation_summary_content_burn) : content, pushData, null);
        }
    }


    /**
     * Replaces each occurrence of each word with asterisks of the same length, e.g. "a bad bad"
     * becomes "a *** ***". Keeping the length keeps span offsets valid for buildMentionMessage.
     * Each pass searches again from the start of the updated text, and the method then always
     * sends with isWipe true.
     */
    private void maskSensitiveWords(List<String> sensitiveWords, final SpannableStringBuilder content) {
        String text = content.toString();
        if (ListUtils.isNotEmpty(sensitiveWords)) {
            for (String word : sensitiveWords) {
                int index = text.indexOf(word);
                String splitter = "";
                while (index >= 0) {
                    int wordLen = word.length();
                    // The mask is built once per word and reused for all of that word's
                    // occurrences.
                    if (splitter.length() == 0) {
                        for (int i = 0; i < wordLen; i++) {
                            splitter = splitter + "*";
                        }
                    }
                    content.replace(index, index + wordLen, splitter);
                    text = content.toString();
                    index = text.indexOf(word);
                }
            }
        }
        dispatchSend(content, true);
    }

    /**
     * A null state counts as expanded, so the first call always hides the keyboard and posts
     * false.
     */
    public void collapseExtensionBoard() {
        if (this.extensionBoardState.getValue() == null || !this.extensionBoardState.getValue().equals(false)) {
            RLog.d(this.logTag, "collapseExtensionBoard");
            setSoftInputKeyBoard(false);
            this.extensionBoardState.postValue(false);
            return;
        }
        RLog.d(this.logTag, "already collapsed, return directly.");
    }

    public void sendInputText() {
        // Whitespace-only input is cleared instead of sent.
        if (TextUtils.isEmpty(this.editText.getText()) || TextUtils.isEmpty(this.editText.getText().toString().trim())) {
            RLog.d(this.logTag, "can't send empty content.");
            this.editText.setText("");
            return;
        }
        String content = this.editText.getText().toString();
        Editable edit = this.editText.getEditableText();
        // Copies the Editable so the spans survive while the sensitive-word check runs
        // asynchronously and the field can change meanwhile.
        final SpannableStringBuilder editable = new SpannableStringBuilder(edit);
        ChatTagFactory.checkSensitiveWords(content, new ChatTagFactory.ContentCheckCallback() {
            @Override
            public void onFailure(int status, String msg) {
                ToastUtils.show(msg);
                UltraRongExtensionViewModel.this.dispatchSend(editable, false);
            }

            @Override
            public void onSuccess(List<String> sensitiveWords) {
                UltraRongExtensionViewModel.this.maskSensitiveWords(sensitiveWords, editable);
            }
        });
    }

    /**
     * Hiding through this overload also clears focus from the field.
     */
    public void forceSetSoftInputKeyBoard(boolean isShow) {
        forceSetSoftInputKeyBoard(isShow, true);
    }

    public MutableLiveData<Boolean> getAttachedInfoState() {
        return this.attachedInfoState;
    }

    public EditText getEditTextWidget() {
        return this.editText;
    }

    public MutableLiveData<Boolean> getExtensionBoardState() {
        return this.extensionBoardState;
    }

    public MutableLiveData<InputMode> getInputModeLiveData() {
        return this.inputModeLiveData;
    }

    public void dispatchSend(@NonNull SpannableStringBuilder editable, boolean isWipe) {
        // Re-enabled before any checks, so the field is usable again whatever the outcome.
        this.editText.setEnabled(true);
        String content = editable.toString();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            RLog.d(this.logTag, "can't send empty content.");
            this.editText.setText("");
        } else if (content.length() > 5500) {
            ToastUtils.show(getApplication().getString(R.string.rc_message_too_long));
            RLog.d(this.logTag, "The text you entered is too long to send.");
        } else {
            // While editing, the edit is applied only when isWipe is true. Either way the field is
            // cleared afterwards, so a failed check discards the edit text.
            if (this.editingMessage != null) {
                if (isWipe) {
                    sendEditedMessage(editable);
                }
            } else {
                sendNewMessage(isWipe, editable);
            }
            this.editText.setText("");
        }
    }

    /**
     * Rejects missing paths and files of 16 MB or more, then resolves the real file path, size and
     * pixel dimensions through the content resolver before handing the media to
     * UltraMessageHelper.
     */
    public void sendImage(LocalMedia media) {
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            ToastUtils.show("无效的图片文件");
            return;
        }
        String imagePath = media.getPath();
        // A size of 0 skips this check, so the resolver size check below is the only guard; e.g.
        // 17,000,000 bytes is about 16.2 MB and is rejected.
        if (media.getSize() > 0 && ConvertUtils.byte2MemorySize(media.getSize(), MemoryConstants.MB) >= 16.0d) {
            if (App.getAppContext() != null) {
                ToastUtils.showLong(App.getAppContext().getString(R.string.image_to_large, Integer.valueOf(16)));
                return;
            }
            return;
        }
        Uri imageUri = Uri.parse(imagePath);
        String[] proj = {"_data", "_size"};
        // The path is parsed as a content Uri; a null cursor skips the lookup and the image is
        // sent with the original data.
        Cursor actualImageCursor = getApplication().getBaseContext().getContentResolver().query(imageUri, proj, null, null, null);
        if (actualImageCursor != null) {
            try {
                actualImageCursor.moveToFirst();
                String img_path = actualImageCursor.getString(actualImageCursor.getColumnIndex(proj[0]));
                long fileSize = actualImageCursor.getLong(actualImageCursor.getColumnIndexOrThrow(proj[1]));
                BitmapFactory.Options opts = new BitmapFactory.Options();
                if (ConvertUtils.byte2MemorySize(fileSize, MemoryConstants.MB) >= 16.0d) {
                    ToastUtils.showLong(App.getAppContext().getString(R.string.image_to_large, Integer.valueOf(16)));
                    return;
                }
                // Decoding bounds only reads the width and height without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(img_path, opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                media.setWidth(width);
                media.setHeight(height);
                media.setPath(img_path);
            } catch (Exception e) {
            } finally {
                actualImageCursor.close();
            }
        }
        // imagePath keeps the original path even when media's path was replaced with the resolved
        // one.
        UltraMessageHelper.getInstance().sendImageMessage(this.chatId, this.channelId, media, imagePath, this.channelMatch, buildUserInfo());
    }

    /**
     * Reflects the last requested state; it changes only when an InputMethodManager was available.
     */
    public boolean isSoftInputShow() {
        return this.softInputShown;
    }

    public void sendUrlMessage(String url) {
        UltraMessageHelper.getInstance().sendUrlMessage(this.chatId, this.channelId, url, buildUserInfo());
    }

    /**
     * Targets ultra-group conversations and attaches the text watcher; this must run before any
     * send because the send path uses editText and messageSender directly.
     */
    public void bindInput(ReferenceMessageHandler messageSender, String chatId, String channelId, EditText editText) {
        this.messageSender = messageSender;
        this.conversationType = Conversation.ConversationType.ULTRA_GROUP;
        this.chatId = chatId;
        this.channelId = channelId;
        this.editText = editText;
        editText.addTextChangedListener(this.textWatcher);
    }

    public void setAuthorities(AuthoritiesBean authoritiesBean) {
        this.authorities = authoritiesBean;
    }

    public void setChannelMatch(UltraChannelMatchBean ultraChannelMatchBean) {
        this.channelMatch = ultraChannelMatchBean;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Clears the field so text typed for one channel is not sent to another.
     */
    public void resetTarget(String chatId, String channelId) {
        this.channelId = channelId;
        this.chatId = chatId;
        EditText editText = this.editText;
        if (editText != null) {
            editText.setText("");
        }
    }

    public void setEditingMessage(Message message) {
        this.editingMessage = message;
    }

    public void setEditTextWidget(EditText editText) {
        // Objects.equals lets a first call with a null current widget pass, and the watcher is
        // attached only when the widget actually changes.
        if (!Objects.equals(this.editText, editText)) {
            this.editText = editText;
            editText.addTextChangedListener(this.textWatcher);
        }
    }

    /**
     * Hiding through this overload also clears focus, since it delegates with clearEditTextFocus
     * true.
     */
    public void setSoftInputKeyBoard(boolean isOnShow) {
        forceSetSoftInputKeyBoard(isOnShow);
    }

    /**
     * Does nothing without a bound EditText. Showing requests focus first so the keyboard attaches
     * to the field; hiding clears focus only when asked.
     */
    public void forceSetSoftInputKeyBoard(boolean isOnShow, boolean clearEditTextFocus) {
        EditText editText = this.editText;
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getApplication().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (isOnShow) {
                this.editText.requestFocus();
                imm.showSoftInput(this.editText, 0);
            } else {
                imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
                if (clearEditTextFocus) {
                    this.editText.clearFocus();
                }
            }
            this.softInputShown = isOnShow;
        }
        // Showing the keyboard expands the board only when its state is false; a null state is
        // left as it is. setValue requires the main thread, unlike collapseExtensionBoard's
        // postValue.
        if (isOnShow && this.extensionBoardState.getValue() != null && this.extensionBoardState.getValue().equals(false)) {
            this.extensionBoardState.setValue(true);
        }
    }

    public void setSoftInputKeyBoard(boolean isShow, boolean clearEditTextFocus) {
        forceSetSoftInputKeyBoard(isShow, clearEditTextFocus);
    }
}
