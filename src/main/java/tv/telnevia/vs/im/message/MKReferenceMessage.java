/*
 * Reply message that carries the quoted message's content and its object name next to the fields
 * of BaseMentionRouteMessage. encode starts from the base class's JSON and adds "objName" and
 * "referMsg". The byte constructor reads them back and rebuilds the quoted content with the
 * constructor registered in RongIMContext for that object name. The Parcel form is the base
 * fields, then objName, then the quoted content as a Parcelable.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.im.RongIMContext;

/**
 * A channel reply that quotes another message: its own text plus the quoted content ("referMsg")
 * and that content's object name ("objName").
 */
@MessageTag(value = "MK:DSRefMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKReferenceMessage extends BaseMentionRouteMessage {
    private String objName;
    private MessageContent referMsg;

    public MKReferenceMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            objName = json.optString("objName", null);
            JSONObject refer = json.optJSONObject("referMsg");
            // Both keys are needed; without either one, referMsg stays null.
            if (refer != null && objName != null) {
                // The quoted content is rebuilt by the constructor registered for its object name.
                Constructor<?> constructor = RongIMContext.getInstance().getConstructorByObjectName(objName);
                if (constructor != null) {
                    // The quoted JSON is re-encoded to bytes and passed as the constructor's
                    // single argument, just as the IM library builds contents from raw bytes. If
                    // that constructor takes something other than a byte array, newInstance throws
                    // and referMsg stays null.
                    referMsg = (MessageContent) constructor.newInstance((Object) refer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    public MKReferenceMessage(Parcel in) {
        super(in);
        objName = ParcelUtils.readFromParcel(in);
        // Must follow super.writeToParcel's data and objName, matching writeToParcel's order.
        referMsg = in.readParcelable(MKReferenceMessage.class.getClassLoader());
    }

    @Override
    public byte[] encode() {
        try {
            // Builds on the base JSON so the base class's keys stay in the output.
            JSONObject json = new JSONObject(new String(super.encode(), StandardCharsets.UTF_8));
            json.putOpt("objName", objName);
            if (referMsg != null) {
                // The quoted content is nested as an object, which is how the byte constructor
                // reads it with optJSONObject. If its encoding is not a JSON object, the catch
                // sends only the base encoding, without "objName" either.
                json.put("referMsg", new JSONObject(new String(referMsg.encode(), StandardCharsets.UTF_8)));
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
            return super.encode();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, objName);
        dest.writeParcelable(referMsg, flags);
    }

    public String getObjName() {
        return objName;
    }

    public MessageContent getReferMsg() {
        return referMsg;
    }

    public void setReferMsg(MessageContent referMsg) {
        this.referMsg = referMsg;
        // The object name comes from the content class's MessageTag. For example, quoting an
        // MKShareMessage sets "MK:DSShareMsg". Content without a tag, or a null, keeps the
        // previous objName.
        MessageTag tag = referMsg == null ? null : referMsg.getClass().getAnnotation(MessageTag.class);
        if (tag != null) {
            this.objName = tag.value();
        }
    }

    public static final Parcelable.Creator<MKReferenceMessage> CREATOR = new Parcelable.Creator<MKReferenceMessage>() {
        @Override
        public MKReferenceMessage createFromParcel(Parcel source) {
            return new MKReferenceMessage(source);
        }

        @Override
        public MKReferenceMessage[] newArray(int size) {
            return new MKReferenceMessage[size];
        }
    };
}
