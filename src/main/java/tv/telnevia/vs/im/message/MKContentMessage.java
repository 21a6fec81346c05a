/*
 * Base for custom messages whose payload is one Gson-mapped object. The JSON text and the parsed
 * object are kept in step: setContent parses the text with the subclass's contentType, and
 * setMessageContent serializes an object back into text. On the wire, encode writes "content",
 * "extra" and "user", and the byte constructor reads the same keys back. In a Parcel the order is
 * extra, user info, then content. The Parcel constructor must read them in that exact order.
 * Subclasses supply only contentType and a CREATOR.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's custom messages whose payload is one JSON object: it travels as the JSON text
 * under "content" (with "extra" and "user"), and is kept both as that text and parsed into T.
 */
public abstract class MKContentMessage<T> extends MessageContent {
    /**
     * One Gson instance is shared by every subclass for parsing and serializing payloads.
     */
    private static final Gson GSON = new Gson();
    private String content;
    private T messageContent;

    protected MKContentMessage() {
    }

    /** Reads what encode writes; a payload that does not parse leaves getMessageContent() null. */
    protected MKContentMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // "content" may arrive as a nested object or as a string. toString gives the object's
            // JSON text or the string itself, and JSON null counts as absent.
            Object payload = json.opt("content");
            if (payload != null && payload != JSONObject.NULL) {
                // setContent runs here, inside the base constructor, so contentType is called
                // before subclass fields are set. Implementations must not depend on them.
                setContent(payload.toString());
            }
            if (json.has("extra")) {
                setExtra(json.getString("extra"));
            }
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes: extra, user info, content.
     */
    protected MKContentMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setContent(ParcelUtils.readFromParcel(in));
    }

    /** The type the payload is parsed into. */
    protected abstract Type contentType();

    /** The payload as JSON text. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        try {
            // Empty or null text gives a null payload. When Gson fails, the text is still kept, so
            // getContent can return text while getMessageContent is null.
            messageContent = TextUtils.isEmpty(content) ? null : GSON.fromJson(content, contentType());
        } catch (Exception e) {
            RLog.e("JSONException===content===", content);
            messageContent = null;
        }
    }

    public T getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(T messageContent) {
        this.messageContent = messageContent;
        // Serializing keeps the text form in step with the object that encode and writeToParcel
        // send. A null object clears both.
        this.content = messageContent == null ? null : GSON.toJson(messageContent);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                // The payload goes out as a JSON string under "content", not as a nested object.
                // The byte constructor accepts either form.
                json.put("content", content);
            }
            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        // If a put throws, the keys already added are still encoded.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, content);
    }
}
