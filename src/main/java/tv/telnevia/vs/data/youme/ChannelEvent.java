package tv.telnevia.vs.data.youme;

/**
 * An event of the voice channel engine: its type, state (the engine's error code), the channel
 * and the event's argument (usually a user id).
 */
public class ChannelEvent {
    private int type;
    private int state;
    private String channelId;
    private Object param;

    public ChannelEvent(int type, int state, String channelId, Object param) {
        this.type = type;
        this.state = state;
        this.channelId = channelId;
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getChannelId() {
        return channelId;
    }

    public Object getParam() {
        return param;
    }
}
