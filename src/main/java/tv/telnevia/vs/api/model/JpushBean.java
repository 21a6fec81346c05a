/*
 * Holds a notification payload, a title, content text, a long msg_id and an int rom_type, and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the five fields in the same order. A field added on one side must be added at the same
 * position on the other.
 */
package tv.telnevia.vs.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import tv.telnevia.vs.im.message.MKSystemMessageContent;

public class JpushBean implements Parcelable{

    /**
     * Must itself be Parcelable, since it is written with writeParcelable. A null value is written
     * and read back as null.
     */
    private MKSystemMessageContent n_extras;
    private String n_title;
    private String n_content;
    private long msg_id;
    private int rom_type;

    public MKSystemMessageContent getN_extras() {
        return n_extras;
    }

    public void setN_extras(MKSystemMessageContent n_extras) {
        this.n_extras = n_extras;
    }

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public String getN_content() {
        return n_content;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getRom_type() {
        return rom_type;
    }

    public void setRom_type(int rom_type) {
        this.rom_type = rom_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.n_extras, flags);
        dest.writeString(this.n_title);
        dest.writeString(this.n_content);
        dest.writeLong(this.msg_id);
        dest.writeInt(this.rom_type);
    }

    public JpushBean() {
    }

    protected JpushBean(Parcel in) {
        // Uses the class loader of MKSystemMessageContent so the nested object's own CREATOR can
        // be found when it is rebuilt.
        this.n_extras = in.readParcelable(MKSystemMessageContent.class.getClassLoader());
        this.n_title = in.readString();
        this.n_content = in.readString();
        this.msg_id = in.readLong();
        this.rom_type = in.readInt();
    }

    public static final Parcelable.Creator<JpushBean> CREATOR = new Parcelable.Creator<JpushBean>() {
        @Override
        public JpushBean createFromParcel(Parcel source) {
            return new JpushBean(source);
        }

        @Override
        public JpushBean[] newArray(int size) {
            return new JpushBean[size];
        }
    };
}
