/*
 * Describes one stage in an event's stage list: an id, name, icon, start-time text, an is-current
 * flag and a structure value. Gson fills it, and it is carried across components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the six fields in the same order, id first and
 * structure last.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StageConfigBean implements Parcelable{

    @SerializedName("id")
    private int id; //关卡id
    @SerializedName("stage_name")
    private String stageName;//关卡名称
    @SerializedName("stage_icon")
    private String stageIcon;//关卡图标
    @SerializedName("stage_start_time")
    private String stageStartTime;//开启时间  文字标识
    @SerializedName("is_current_stage")
    private int isCurrentStage;//是否为当前关卡
    private int structure;

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the same
     * position in both methods.
     */
    protected StageConfigBean(Parcel in) {
        id = in.readInt();
        stageName = in.readString();
        stageIcon = in.readString();
        stageStartTime = in.readString();
        isCurrentStage = in.readInt();
        structure = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(stageName);
        dest.writeString(stageIcon);
        dest.writeString(stageStartTime);
        dest.writeInt(isCurrentStage);
        dest.writeInt(structure);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStructure() {
        return structure;
    }

    public void setStructure(int structure) {
        this.structure = structure;
    }

    /**
     * The no-arg constructor lets Gson and callers create an empty instance, with ints at 0 and
     * strings null.
     */
    public StageConfigBean() {
    }

    /**
     * HSZZEventBean passes this CREATOR to createTypedArrayList to rebuild its stageConfig list.
     */
    public static final Creator<StageConfigBean> CREATOR = new Creator<StageConfigBean>() {
        @Override
        public StageConfigBean createFromParcel(Parcel in) {
            return new StageConfigBean(in);
        }

        @Override
        public StageConfigBean[] newArray(int size) {
            return new StageConfigBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getStageIcon() {
        return stageIcon;
    }

    public void setStageIcon(String stageIcon) {
        this.stageIcon = stageIcon;
    }

    public String getStageStartTime() {
        return stageStartTime;
    }

    public void setStageStartTime(String stageStartTime) {
        this.stageStartTime = stageStartTime;
    }

    public int getIsCurrentStage() {
        return isCurrentStage;
    }

    public void setIsCurrentStage(int isCurrentStage) {
        this.isCurrentStage = isCurrentStage;
    }
}
