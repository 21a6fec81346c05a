package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

public class UltraChannelUnreadMsgChanged {

    public static final int ADD = 1;
    public static final int REFRESH = 2;

    private int chatNum = 0;
    private int atNum = 0;
    private int changeTyp = ADD;

    @SerializedName("chan_id")
    private int chanId;

    @SerializedName("chat_id")
    private int chatId;

    public UltraChannelUnreadMsgChanged(int chatNum, int atNum, int changeTyp, int chanId, int chatId) {
        this.chatNum = chatNum;
        this.atNum = atNum;
        this.changeTyp = changeTyp;
        this.chanId = chanId;
        this.chatId = chatId;
    }

    public int getAtNum() {
        return atNum;
    }

    public int getChanId() {
        return chanId;
    }

    public int getChangeTyp() {
        return changeTyp;
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatNum() {
        return chatNum;
    }

    public void setAtNum(int atNum) {
        this.atNum = atNum;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setChangeTyp(int changeTyp) {
        this.changeTyp = changeTyp;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public UltraChannelUnreadMsgChanged(int chatNum, int atNum, int changeTyp, String chatId, String chanId) {
        this.chatNum = chatNum;
        this.atNum = atNum;
        this.changeTyp = changeTyp;
        try {
            this.chanId = Integer.parseInt(chanId.replace("chan", ""));
            this.chatId = Integer.parseInt(chatId.replace("chat", ""));
        } catch (Exception e) {
            // 解析失败时保持默认值
        }
    }
}
