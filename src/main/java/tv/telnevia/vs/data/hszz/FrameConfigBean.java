/*
 * Holds one result-feedback block that Gson fills from JSON. The @SerializedName keys map
 * snake_case keys such as button_text onto these fields, and the object travels between Android
 * components as a Parcelable. writeToParcel emits the nine fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two nested
 * objects, a StageMatchBean under type_1 and a StageMatchResultBean under type_2, go in and out as
 * nested Parcelables.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FrameConfigBean implements Parcelable {

    @SerializedName("type")
    private int type;
    @SerializedName("result")
    private int result;
    @SerializedName("result_icon")
    private String resultIcon;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("button_status")
    private int buttonStatus;
    @SerializedName("type_1")
    private StageMatchBean type1;
    @SerializedName("type_2")
    private StageMatchResultBean type2;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultIcon() {
        return resultIcon;
    }

    public void setResultIcon(String result_icon) {
        this.resultIcon = result_icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public StageMatchBean getType1() {
        return type1;
    }

    public void setType1(StageMatchBean type_1) {
        this.type1 = type_1;
    }

    public StageMatchResultBean getType2() {
        return type2;
    }

    public void setType2(StageMatchResultBean type_2) {
        this.type2 = type_2;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    /**
     * The platform finds this field by name when it rebuilds the object from a Parcel, so it must
     * stay public, static and named CREATOR. newArray only returns an array of nulls of the
     * requested size.
     */
    public static final Creator<FrameConfigBean> CREATOR = new Creator<FrameConfigBean>() {
        @Override
        public FrameConfigBean createFromParcel(Parcel in) {
            return new FrameConfigBean(in);
        }

        @Override
        public FrameConfigBean[] newArray(int size) {
            return new FrameConfigBean[size];
        }
    };

    /**
     * Reads must mirror writeToParcel field for field. Moving or dropping one read shifts every
     * later read, so later values land in the wrong fields.
     */
    protected FrameConfigBean(Parcel in) {
        type = in.readInt();
        result = in.readInt();
        resultIcon = in.readString();
        title = in.readString();
        subTitle = in.readString();
        buttonText = in.readString();
        buttonStatus = in.readInt();
        // The class loaders let the nested types be found by the class name written before each
        // object. A type1 or type2 that was written as null comes back as null.
        type1 = in.readParcelable(StageMatchBean.class.getClassLoader());
        type2 = in.readParcelable(StageMatchResultBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(result);
        dest.writeString(resultIcon);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(buttonText);
        dest.writeInt(buttonStatus);
        dest.writeParcelable(type1, flags);
        dest.writeParcelable(type2, flags);
    }
}
