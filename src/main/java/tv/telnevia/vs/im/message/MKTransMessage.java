/*
 * Defines a message type for the Rong IM library, registered under the tag "MK:DSTransMsg" with
 * the counted and persisted flags. The message travels as UTF-8 JSON holding the optional keys
 * content, extra and user, and passes between processes as a Parcel carrying extra, user info and
 * content in that order. Both decode paths pass content through setContent, which parses it with
 * Gson into an Attachment and copies that Attachment's action into actionBean. The attachment and
 * action are therefore rebuilt from content and are never written out themselves.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.im.ActionBean;

@MessageTag(value = "MK:DSTransMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKTransMessage extends MessageContent {
    private final String TAG = MKTransMessage.class.getSimpleName();
    private String content;
    /**
     * Derived from content by setContent. Neither encode nor writeToParcel writes it, so a value
     * set only through setAttachment is lost on a round trip.
     */
    private MKSystemMessageContent.Attachment attachment;
    private ActionBean actionBean;

    public MKTransMessage() {
    }

    public static MKTransMessage obtain() {
        return new MKTransMessage();
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // Empty or null fields are left out of the JSON, so the byte constructor skips them
            // and leaves the field unset.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", getContent());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 charset lookup fails.
        return null;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public MKSystemMessageContent.Attachment getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public void setActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    public void setAttachment(MKSystemMessageContent.Attachment attachment) {
        this.attachment = attachment;
    }

    /**
     * The raw string is stored before parsing, so when parsing fails the content is still kept.
     * The failure is only logged, and actionBean keeps its previous value.
     */
    public void setContent(String content) {
        this.content = content;

        try {
            attachment = new Gson().fromJson(content, MKSystemMessageContent.Attachment.class);
            actionBean = attachment.getAction();
        } catch (Exception e) {
            e.printStackTrace();
            RLog.e("JSONException===content===", content);
            RLog.e("JSONException", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (extra, user info, content) must match the reads in the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.content);
    }

    public MKTransMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                // Goes through setContent rather than a plain field assignment, so the attachment
                // and action are filled from the received JSON.
                setContent(jsonObject.getString("content"));
            }

            if (jsonObject.has("extra")) {
                this.setExtra(jsonObject.getString("extra"));
            }

            if (jsonObject.has("user")) {
                this.setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    public MKTransMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // Content is read last and passed through setContent, so the attachment and action are
        // parsed again after a Parcel transfer.
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Parcelable.Creator<MKTransMessage> CREATOR = new Parcelable.Creator<MKTransMessage>() {

        @Override
        public MKTransMessage createFromParcel(Parcel source) {
            return new MKTransMessage(source);
        }

        @Override
        public MKTransMessage[] newArray(int size) {
            return new MKTransMessage[size];
        }
    };
}
