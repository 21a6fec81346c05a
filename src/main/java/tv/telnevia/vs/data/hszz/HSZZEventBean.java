/*
 * Extends the shared CommonEventBean with the state of one event: its process value, enrolment
 * info, several timestamps, bottom-button text and status, a FrameConfigBean feedback block, an
 * honor list, background image and video URL lists, and per-stage StageConfigBean entries. Gson
 * fills it from the snake_case keys named in the annotations, and it crosses component boundaries
 * as a Parcelable. The Parcel constructor first lets the superclass read its own part, then reads
 * this class's fields. writeToParcel writes in that same order, which differs from the declaration
 * order and must be kept in step on both sides.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.peace.EnrollInfo;

public class HSZZEventBean extends CommonEventBean implements Parcelable {

    /**
     * Eleven int constants whose values equal their suffixes, 0 to 10. Nothing in this class
     * compares them with process or any other field.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int STATUS_9 = 9;
    public static final int STATUS_10 = 10;

    @SerializedName("match_type_name")
    private String matchTypeName;
    @SerializedName("process")
    private int process;//状态
    @SerializedName("enroll_info")
    private EnrollInfo enrollInfo;//报名的固定信息
    @SerializedName("pay_time")
    private long payTime;
    @SerializedName("stage_start_time")
    private long stageStartTime;
    @SerializedName("click_join_game_time")
    private long clickJoinGameTime;
    @SerializedName("is_need_guide")
    private int isNeedGuide;//是否展示 引导
    @SerializedName("bottom_button_status")
    private int bottomButtonStatus;//按钮状态
    @SerializedName("bottom_button_text")
    private String bottomButtonText;//按钮文案
    @SerializedName("frame_config")
    private FrameConfigBean frameConfig;//结果反馈
    @SerializedName("honor_config")
    private List<HonorConfigBean> honorConfig;//荣耀榜
    @SerializedName("bg_img_list")
    private List<String> bgImgList;//背景图集合
    @SerializedName("video_list")
    private List<String> videoList;//视频集合
    @SerializedName("stage_config")
    private List<StageConfigBean> stageConfig;//关卡配置


    public String getMatchTypeName() {
        return matchTypeName;
    }

    public void setMatchTypeName(String matchTypeName) {
        this.matchTypeName = matchTypeName;
    }


    public List<StageConfigBean> getStageConfig() {
        return stageConfig;
    }

    public void setStageConfig(List<StageConfigBean> stageConfig) {
        this.stageConfig = stageConfig;
    }

    /**
     * These overrides read and write the inherited ticketTypeConf field directly.
     */
    @Override
    public TicketTypeBean getTicketTypeConf() {
        return ticketTypeConf;
    }

    @Override
    public void setTicketTypeConf(TicketTypeBean ticketTypeConf) {
        this.ticketTypeConf = ticketTypeConf;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public long getStageStartTime() {
        return stageStartTime;
    }

    public void setStageStartTime(int stageStartTime) {
        this.stageStartTime = stageStartTime;
    }

    public long getClickJoinGameTime() {
        return clickJoinGameTime;
    }

    public void setClickJoinGameTime(int clickJoinGameTime) {
        this.clickJoinGameTime = clickJoinGameTime;
    }

    public EnrollInfo getEnrollInfo() {
        return enrollInfo;
    }

    public void setEnrollInfo(EnrollInfo enrollInfo) {
        this.enrollInfo = enrollInfo;
    }

    public int getIsNeedGuide() {
        return isNeedGuide;
    }

    public void setIsNeedGuide(int isNeedGuide) {
        this.isNeedGuide = isNeedGuide;
    }

    public int getBottomButtonStatus() {
        return bottomButtonStatus;
    }

    public void setBottomButtonStatus(int bottomButtonStatus) {
        this.bottomButtonStatus = bottomButtonStatus;
    }

    public String getBottomButtonText() {
        return bottomButtonText;
    }

    public void setBottomButtonText(String bottomButtonText) {
        this.bottomButtonText = bottomButtonText;
    }

    public FrameConfigBean getFrameConfig() {
        return frameConfig;
    }

    public void setFrameConfig(FrameConfigBean frameConfig) {
        this.frameConfig = frameConfig;
    }

    public List<HonorConfigBean> getHonorConfig() {
        return honorConfig;
    }

    public void setHonorConfig(List<HonorConfigBean> honorConfig) {
        this.honorConfig = honorConfig;
    }

    public List<String> getBgImgList() {
        return bgImgList;
    }

    public void setBgImgList(List<String> bgImgList) {
        this.bgImgList = bgImgList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }

    public static final Creator<HSZZEventBean> CREATOR = new Creator<HSZZEventBean>() {
        @Override
        public HSZZEventBean createFromParcel(Parcel in) {
            return new HSZZEventBean(in);
        }

        @Override
        public HSZZEventBean[] newArray(int size) {
            return new HSZZEventBean[size];
        }
    };

    /**
     * super(in) must run first because writeToParcel writes the superclass part first. Both lists
     * are read before the scalar fields to match the write order, and a list written as null comes
     * back as null.
     */
    protected HSZZEventBean(Parcel in) {
        super(in);
        stageConfig = in.createTypedArrayList(StageConfigBean.CREATOR);
        honorConfig = in.createTypedArrayList(HonorConfigBean.CREATOR);
        matchTypeName = in.readString();
        process = in.readInt();
        enrollInfo = in.readParcelable(EnrollInfo.class.getClassLoader());
        payTime = in.readLong();
        stageStartTime = in.readLong();
        clickJoinGameTime = in.readLong();
        isNeedGuide = in.readInt();
        bottomButtonStatus = in.readInt();
        bottomButtonText = in.readString();
        bgImgList = in.createStringArrayList();
        videoList = in.createStringArrayList();
        frameConfig = in.readParcelable(FrameConfigBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, then stageConfig and honorConfig as typed lists. For each
        // list, writeTypedList writes the element count, for instance 3, followed by each element;
        // a null list is written as -1.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(stageConfig);
        dest.writeTypedList(honorConfig);
        dest.writeString(matchTypeName);
        dest.writeInt(process);
        dest.writeParcelable(enrollInfo, flags);
        dest.writeLong(payTime);
        dest.writeLong(stageStartTime);
        dest.writeLong(clickJoinGameTime);
        dest.writeInt(isNeedGuide);
        dest.writeInt(bottomButtonStatus);
        dest.writeString(bottomButtonText);
        // String lists are written as a count plus each string. createStringArrayList in the
        // constructor rebuilds them as ArrayLists.
        dest.writeStringList(bgImgList);
        dest.writeStringList(videoList);
        // frameConfig is written last, after the class name that readParcelable uses to pick
        // FrameConfigBean's CREATOR.
        dest.writeParcelable(frameConfig, flags);
    }

    /**
     * Public no-arg constructor used when creating the bean in code or by Gson. Every field
     * declared here starts at zero or null.
     */
    public HSZZEventBean() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
