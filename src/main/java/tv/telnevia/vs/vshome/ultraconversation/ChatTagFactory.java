package tv.telnevia.vs.vshome.ultraconversation;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.channel.view.ChannelTagData;
import tv.telnevia.vs.channel.view.ChannelTagDrawable;
import tv.telnevia.vs.data.vshome.ChatChannelBean;

/**
 * Chat content helpers: channel tags for editors, the link check and the server's content check.
 */
public class ChatTagFactory {
    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE);

    /** The result of a content check. */
    public abstract static class ContentCheckCallback {
        /** The content may be sent; words lists the sensitive words it holds, to be masked. */
        public abstract void onSuccess(List<String> words);

        /** The content may not be sent. */
        public void onFail(int code, String msg) {
            onFailure(code, msg);
        }

        public void onFailure(int code, String msg) {
        }
    }

    private ChatTagFactory() {
    }

    /** A "#channel " tag that links the channel by its route (a link channel by its link). */
    public static ChannelTagDrawable createTagDrawable(Context context, String text, ChatChannelBean channel) {
        String url = channel.getChanType() == 4 ? channel.getLinkUrl()
                : "dsvs://route?page=61&chat_id=" + channel.getChatId() + "&cat_id=" + channel.getCatId()
                + "&chan_id=" + channel.getChanId() + "&chan_type=" + channel.getChanType();
        return new ChannelTagDrawable(context, new ChannelTagData(ChannelTagData.TYPE_CHANNEL, text, url,
                channel.getChanId()));
    }

    public static boolean containsLink(String content) {
        return !TextUtils.isEmpty(content) && LINK.matcher(content).find();
    }

    /** Checks content before it is shared; the server refuses content it does not allow. */
    public static void checkContent(String content, ContentCheckCallback callback) {
        check(content, callback);
    }

    /** Finds the sensitive words in a message before it is sent. */
    public static void checkSensitiveWords(String content, ContentCheckCallback callback) {
        check(content, callback);
    }

    private static void check(String content, ContentCheckCallback callback) {
        new HttpRequest.Builder()
                .url(ApiUrls.CHAT_CONTENT_CHECK)
                .addParam("content", content)
                .build()
                .post(new HttpCallback<ResultData<WordsBean>>() {
                    @Override
                    public void onSuccess(ResultData<WordsBean> result, String json, int code) {
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                            return;
                        }
                        WordsBean words = result.getData();
                        callback.onSuccess(words == null || words.words == null ? new ArrayList<>() : words.words);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    /** The reply of the content check: the sensitive words found. */
    static class WordsBean {
        List<String> words;
    }
}
