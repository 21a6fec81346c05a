/*
 * Lists the accounts bound to a user, with a top-level nick and zfb beside the entries; all values
 * are read-only and come only from deserialization.
 */
package tv.telnevia.vs.api.model.bind;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Alipay/WeChat accounts a user has bound for withdrawals.
 */
public class BindUserListBean implements Serializable {
    private String nick;
    private String zfb;
    private ArrayList<ListBean> list;

    public String getNick() {
        return nick;
    }

    public String getZfb() {
        return zfb;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * One bound account: its uid, nick and photo url, each a String that stays null when its key
     * is absent.
     */
    public static class ListBean implements Serializable {
        private String uid;
        private String nick;
        private String photoUrl;

        public String getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
