/*
 * Lists a user's bound third-party logins; each entry gives a source code and a nickname, has no
 * setters, and gets its values only from deserialization.
 */
package tv.telnevia.vs.api.model.bind;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBindListBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A bound third-party login: idSource 1 QQ, 2 WeChat.
     */
    public static class ListBean implements Serializable {
        private int idSource;
        private String nickname;

        public int getIdSource() {
            return idSource;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
