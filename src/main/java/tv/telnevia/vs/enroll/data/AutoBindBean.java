/*
 * A two-level holder: getMp_data returns the nested MpDataBean, whose userName and path are plain
 * read-write strings.
 */
package tv.telnevia.vs.enroll.data;

/**
 * Answer of the auto-bind request: the WeChat mini program that binds the game account.
 */
public class AutoBindBean {
    /**
     * Null until setMp_data runs, so reading userName or path through it needs a null check first.
     */
    private MpDataBean mp_data;

    public MpDataBean getMp_data() {
        return mp_data;
    }

    public void setMp_data(MpDataBean mp_data) {
        this.mp_data = mp_data;
    }

    public static class MpDataBean {
        private String userName;
        private String path;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
