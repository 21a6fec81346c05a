package tv.telnevia.vs.im.model;

import java.util.List;

/**
 * One letter group of the friend list the server returns.
 */
public class FriendList {
    private String ch;
    private List<Friend> list;

    public String getCh() {
        return ch;
    }

    public List<Friend> getList() {
        return list;
    }
}
