/*
 * Wraps one socket push; getMsgData returns the payload already parsed into the caller's T.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * A socket push: {"msg_id":3,"msg_data":{...}}.
 */
public class SocketMsgData<T> implements Serializable {
    private int msg_id;
    private T msg_data;

    public T getMsgData() {
        return msg_data;
    }
}
