/*
 * Defines a Rong message body that carries text, extra data, sender info and mention info, plus
 * two app beans: a mention route and a channel info. encode writes every present value as one
 * UTF-8 JSON object, and the byte[] constructor reads the same keys back, parsing the two beans
 * with Gson. The Parcel constructor and writeToParcel move the same six values in one fixed order,
 * and CREATOR rebuilds instances from a Parcel.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.common.util.LogUtil;
import tv.telnevia.vs.im.message.bean.ChannelInfoBean;
import tv.telnevia.vs.im.message.bean.MentionedRouteBean;

public class BaseMentionRouteMessage extends MessageContent {

    protected final String TAG = BaseMentionRouteMessage.class.getSimpleName();
    /**
     * On the wire this is a JSON string produced by Gson, not a nested object; see encode.
     */
    @SerializedName("mentionedRoute")
    protected MentionedRouteBean mentionedRoute;
    @SerializedName("channelInfo")
    protected ChannelInfoBean channelInfo;
    /**
     * Private, so subclasses reach the text only through getContent and setContent.
     */
    private String content;
    /**
     * Created lazily and shared by convertJsonObject and getJsonString, so one Gson instance
     * serves every bean conversion of this message.
     */
    private Gson converter;

    public static BaseMentionRouteMessage obtain(String content) {
        BaseMentionRouteMessage customMessage = new BaseMentionRouteMessage();
        customMessage.setContent(content);
        return customMessage;
    }

    /**
     * A null or empty content and null beans are allowed; encode simply leaves out their keys.
     */
    public static BaseMentionRouteMessage obtain(String content, MentionedRouteBean mentionedRoute, ChannelInfoBean channelInfo) {
        BaseMentionRouteMessage customMessage = new BaseMentionRouteMessage();
        customMessage.setContent(content);
        customMessage.setMentionedRoute(mentionedRoute);
        customMessage.setChannelInfo(channelInfo);
        return customMessage;
    }

    /**
     * Malformed bean JSON raises Gson's own unchecked exception, which is not a JSONException.
     */
    protected <T> T convertJsonObject(String json, Class<T> clz) {
        if (converter == null) {
            converter = new Gson();
        }
        return converter.fromJson(json, clz);
    }

    public BaseMentionRouteMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        // Each key is optional and read on its own. If a JSONException is thrown, fields set
        // before it stay set and later ones keep their defaults. For example, a valid "content"
        // followed by a "user" value that is not an object leaves content set and both beans null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));

            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.getString("extra"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("mentionedRoute")) {
                // getString returns the stored text, which encode produced with Gson, and Gson
                // parses it back into the bean.
                MentionedRouteBean mentionedRouteBean = convertJsonObject(jsonObj.getString("mentionedRoute"), MentionedRouteBean.class);
                setMentionedRoute(mentionedRouteBean);
            }
            if (jsonObj.has("channelInfo")) {
                ChannelInfoBean channelInfoBean = convertJsonObject(jsonObj.getString("channelInfo"), ChannelInfoBean.class);
                setChannelInfo(channelInfoBean);
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Null or empty text and extra are left out rather than written as empty strings.
            if (!TextUtils.isEmpty(this.getContent())) {
                jsonObj.put("content", this.getContent());
            }

            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            if (mentionedRoute != null) {
                // The bean goes in as a Gson string. If Gson fails, getJsonString returns an empty
                // string, and that is what gets written.
                jsonObj.put("mentionedRoute", getJsonString(mentionedRoute));
            }

            if (channelInfo != null) {
                jsonObj.put("channelInfo", getJsonString(channelInfo));
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        // The whole encoded payload is logged before it is returned.
        try {
            LogUtil.log(TAG, "encode" + jsonObj.toString());
            // Java requires every platform to support UTF-8, so the catch branch below is not
            // expected to run.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: content, extra,
        // user, mention info, route, channel. Changing only one side misreads every later field.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, mentionedRoute);
        ParcelUtils.writeToParcel(dest, channelInfo);
    }

    public BaseMentionRouteMessage() {

    }

    public BaseMentionRouteMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setMentionedRoute(ParcelUtils.readFromParcel(in, MentionedRouteBean.class));
        setChannelInfo(ParcelUtils.readFromParcel(in, ChannelInfoBean.class));
    }

    /**
     * Parcelable factory; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<BaseMentionRouteMessage> CREATOR = new Creator<BaseMentionRouteMessage>() {

        @Override
        public BaseMentionRouteMessage createFromParcel(Parcel source) {
            return new BaseMentionRouteMessage(source);
        }

        @Override
        public BaseMentionRouteMessage[] newArray(int size) {
            return new BaseMentionRouteMessage[size];
        }
    };

    /**
     * Returns an empty string instead of throwing when Gson cannot serialize the object.
     */
    protected <T> String getJsonString(T object) {
        if (converter == null) {
            converter = new Gson();
        }
        String result = "";
        try {
            result = converter.toJson(object);
        } catch (Exception e) {

        }
        return result;
    }

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public String getContent() {
        return content;
    }

    public MentionedRouteBean getMentionedRoute() {
        return mentionedRoute;
    }

    public void setChannelInfo(ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMentionedRoute(MentionedRouteBean mentionedRoute) {
        this.mentionedRoute = mentionedRoute;
    }
}
