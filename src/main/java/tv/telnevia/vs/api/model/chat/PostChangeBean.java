/*
 * Describes a change to a post or a reply: the chat, channel, topic and reply ids, plus a type
 * code that selects one of the action constants.
 */
package tv.telnevia.vs.api.model.chat;

public class PostChangeBean {
    /**
     * The nine action codes are distinct values from 1 to 9; type defaults to 0, which matches
     * none of them.
     */
    public static final int CANCEL_ESSENCE = 4;
    public static final int CANCEL_TOP = 2;
    public static final int DELETE = 5;
    public static final int PUBLISH = 7;
    public static final int REPLY = 8;
    public static final int REPORT = 6;
    public static final int SET_ESSENCE = 3;
    public static final int SET_TOP = 1;
    public static final int DELETE_REPLY = 9;
    private int chanId;
    private int chatId;
    private int replyId;
    private int topicId;
    /**
     * Meant to hold one of the constants above; setType stores any int as given.
     */
    private int type;

    public int getChanId() {
        return chanId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
