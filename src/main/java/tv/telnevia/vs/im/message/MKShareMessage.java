/*
 * Share card message registered under "MK:DSShareMsg". Its wire form is one flat JSON object with
 * a key per field plus "extra" and "user". The byte constructor reads the same keys back, with
 * absent strings giving null and an absent type giving 0. The Parcel form reuses encode's JSON
 * text, followed by the user info. obtain fills the fields of an outgoing card, and setBadgeColor
 * adds the badge color afterwards.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card shared into a channel (a match, a team, a page…): its source type, link, title lines,
 * icon and the sharer's words.
 */
@MessageTag(value = "MK:DSShareMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKShareMessage extends MessageContent {
    private int type;
    private String h5Url;
    private String title;
    private String subTitle;
    private String icon;
    private String highLightText;
    private String content;
    private String badgeColor;

    /**
     * The badge color is not set here; call setBadgeColor on the result.
     */
    public static MKShareMessage obtain(int type, String h5Url, String title, String subTitle, String icon,
                                        String highLightText, String content) {
        MKShareMessage message = new MKShareMessage();
        message.type = type;
        message.h5Url = h5Url;
        message.title = title;
        message.subTitle = subTitle;
        message.icon = icon;
        message.highLightText = highLightText;
        message.content = content;
        return message;
    }

    public MKShareMessage() {
    }

    public MKShareMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing type reads as 0.
            type = json.optInt("type");
            h5Url = json.optString("h5Url", null);
            title = json.optString("title", null);
            subTitle = json.optString("subTitle", null);
            icon = json.optString("icon", null);
            highLightText = json.optString("highLightText", null);
            content = json.optString("content", null);
            badgeColor = json.optString("badgeColor", null);
            // An absent "extra" sets a null extra.
            setExtra(json.optString("extra", null));
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    public MKShareMessage(Parcel in) {
        // Reads the JSON text that writeToParcel wrote first and parses it through the byte
        // constructor.
        this(ParcelUtils.readFromParcel(in).getBytes(StandardCharsets.UTF_8));
        // The parcelled user info replaces any user info the JSON text already set.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // The type is always written, even when it is 0.
            json.put("type", type);
            // putOpt skips nulls, so null fields are absent from the JSON and read back as null.
            json.putOpt("h5Url", h5Url);
            json.putOpt("title", title);
            json.putOpt("subTitle", subTitle);
            json.putOpt("icon", icon);
            json.putOpt("highLightText", highLightText);
            json.putOpt("content", content);
            json.putOpt("badgeColor", badgeColor);
            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user info goes apart, so the parcel's JSON carries everything else.
        ParcelUtils.writeToParcel(dest, new String(encode(), StandardCharsets.UTF_8));
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public int getType() {
        return type;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setBadgeColor(String badgeColor) {
        this.badgeColor = badgeColor;
    }

    public static final Parcelable.Creator<MKShareMessage> CREATOR = new Parcelable.Creator<MKShareMessage>() {
        @Override
        public MKShareMessage createFromParcel(Parcel source) {
            return new MKShareMessage(source);
        }

        @Override
        public MKShareMessage[] newArray(int size) {
            return new MKShareMessage[size];
        }
    };
}
