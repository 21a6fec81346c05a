/*
 * Defines a Rong image message body whose own fields are all strings: full image URI, thumbnail
 * URI, width, height and text, alongside the inherited extra and sender info. encode writes the
 * non-empty values as one UTF-8 JSON object, and the byte[] constructor reads those keys back. The
 * Parcel constructor and writeToParcel carry the same seven values in a fixed order.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the body under this object name, with the persisted and counted flags combined by
 * bitwise OR.
 */
@MessageTag(value = "MK:DSImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKImageMessage extends MessageContent {
    private final String TAG = MKImageMessage.class.getSimpleName();
    /**
     * Both URIs start as empty strings, while width and height start as null.
     */
    @SerializedName("thumbUri")
    private String thumbUri = "";
    @SerializedName("imageUri")
    private String imageUri = "";
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;
    private String content;

    /**
     * Sets only the image URI and the size. thumbUri stays "" and content stays null, so encode
     * omits both keys.
     */
    public static MKImageMessage obtain(String imageUri, String width, String height) {
        MKImageMessage imageMessage = new MKImageMessage();

        imageMessage.setHeight(height);
        imageMessage.setWidth(width);
        imageMessage.setImageUri(imageUri);

        return imageMessage;
    }

    /**
     * Every key is optional; for example, a payload without "thumbUri" leaves it as "". getString
     * coerces non-string values, so {"width":640} stores "640". Mention info is not read here.
     */
    public MKImageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        // On a JSONException, the fields set before it remain and the rest keep their defaults.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));

            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.getString("extra"));
            }

            if (jsonObj.has("imageUri")) {
                setImageUri(jsonObj.getString("imageUri"));
            }

            if (jsonObj.has("thumbUri")) {
                setThumbUri(jsonObj.getString("thumbUri"));
            }

            if (jsonObj.has("width")) {
                setWidth(jsonObj.getString("width"));
            }

            if (jsonObj.has("height")) {
                setHeight(jsonObj.getString("height"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(this.getContent())) {
                jsonObj.put("content", this.getContent());
            }

            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            // Width, height and both URIs are written only when non-empty, so a message from
            // obtain("u", "", "") encodes no width or height key.
            if (!TextUtils.isEmpty(getWidth())) {
                jsonObj.put("width", getWidth());
            }

            if (!TextUtils.isEmpty(getHeight())) {
                jsonObj.put("height", getHeight());
            }

            if (!TextUtils.isEmpty(getThumbUri())) {
                jsonObj.put("thumbUri", getThumbUri());
            }

            if (!TextUtils.isEmpty(getImageUri())) {
                jsonObj.put("imageUri", getImageUri());
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        try {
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
        // The order must match the Parcel constructor: content, extra, user, image URI, width,
        // height, thumbnail URI. Since these are mostly strings, a mismatch swaps values without
        // any error.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getImageUri());
        ParcelUtils.writeToParcel(dest, getWidth());
        ParcelUtils.writeToParcel(dest, getHeight());
        ParcelUtils.writeToParcel(dest, getThumbUri());

    }

    public MKImageMessage() {

    }

    public MKImageMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setImageUri(ParcelUtils.readFromParcel(in));
        setWidth(ParcelUtils.readFromParcel(in));
        setHeight(ParcelUtils.readFromParcel(in));
        setThumbUri(ParcelUtils.readFromParcel(in));
    }

    /**
     * Parcelable factory that rebuilds messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<MKImageMessage> CREATOR = new Creator<MKImageMessage>() {

        @Override
        public MKImageMessage createFromParcel(Parcel source) {
            return new MKImageMessage(source);
        }

        @Override
        public MKImageMessage[] newArray(int size) {
            return new MKImageMessage[size];
        }
    };




    public String getContent() {
        return content;
    }

    public String getHeight() {
        return height;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public String getWidth() {
        return width;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
