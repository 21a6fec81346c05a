package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 语音频道变化信息
public class VoiceChannelChangedBean {

    public static final int LOCAL_SETTING = 1;// 本地更改语音频道
    public static final int SERVER_SETTING = 2;// 服务器通知更改语音频道
    public static final int LOCAL_JOIN = 3;// 用户本地加入语音频道
    public static final int LOCAL_LEAVE = 4;// 用户本地离开语音频道

    @SerializedName("chan_id")
    private int chanId;

    @SerializedName("chat_id")
    private int chatId;

    @SerializedName("max_connect")
    private int maxConnect;

    @SerializedName("cur_connect")
    private int curConnect;

    private int type = SERVER_SETTING;

    @SerializedName("avatars")
    private List<String> avatars;

    public VoiceChannelChangedBean() {

    }

    public List<String> getAvatars() {
        return avatars;
    }

    public int getChanId() {
        return chanId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getCurConnect() {
        return curConnect;
    }

    public int getMaxConnect() {
        return maxConnect;
    }

    public int getType() {
        return type;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCurConnect(int curConnect) {
        this.curConnect = curConnect;
    }

    public void setMaxConnect(int maxConnect) {
        this.maxConnect = maxConnect;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VoiceChannelChangedBean(int curConnect, List<String> avatars, int chatId, int chanId) {
        this.curConnect = curConnect;
        this.avatars = avatars;
        this.chatId = chatId;
        this.chanId = chanId;
    }
}
