/*
 * Builds picture message content, attaches the sender's user info, and sends it as an ultra-group
 * message in the given channel through the IM kit's central sender. A single eagerly created
 * instance serves every caller.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import io.rong.imkit.IMCenter;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import tv.telnevia.vs.api.model.ultra.UltraChannelMatchBean;
import tv.telnevia.vs.im.message.MKImageMessage;

/**
 * Sends pictures and links to an ultra-group channel.
 */
public class UltraMessageHelper {
    private static final UltraMessageHelper INSTANCE = new UltraMessageHelper();

    private UltraMessageHelper() {
    }

    public static UltraMessageHelper getInstance() {
        return INSTANCE;
    }

    /** chatId, channelId: the "chat…"/"chan…" conversation ids; media gives the picture's size. */
    public void sendImageMessage(String chatId, String channelId, LocalMedia media, String imagePath,
                                 UltraChannelMatchBean match, UserInfo userInfo) {
        // Width and height travel as strings; without media both are "0", the same as for a link
        // picture.
        MKImageMessage content = MKImageMessage.obtain(imagePath,
                String.valueOf(media == null ? 0 : media.getWidth()), String.valueOf(media == null ? 0 : media.getHeight()));
        content.setUserInfo(userInfo);
        send(chatId, channelId, content, "[图片]");
    }

    public void sendUrlMessage(String chatId, String channelId, String url, UserInfo userInfo) {
        // A link is sent as a picture message whose URI is the link, with size "0" by "0" since
        // its dimensions are not known here, and with the same push text as a picture.
        MKImageMessage content = MKImageMessage.obtain(url, "0", "0");
        content.setUserInfo(userInfo);
        send(chatId, channelId, content, "[图片]");
    }

    private void send(String chatId, String channelId, io.rong.imlib.model.MessageContent content, String pushContent) {
        // The chat id is the conversation target and the channel id selects the channel inside it.
        Message message = Message.obtain(chatId, Conversation.ConversationType.ULTRA_GROUP, channelId, content);
        IMCenter.getInstance().sendMessage(message, pushContent, null, null);
    }
}
