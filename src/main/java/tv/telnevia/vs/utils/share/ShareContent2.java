/*
 * Immutable-by-builder holder for one share request: a numeric channel type, an optional platform
 * name, a title and an untyped listener. A caller starts a ShareContentBuilder with the required
 * type, chains the optional setters, and build() copies every builder field into a new instance.
 * The instance setters can change any field after that.
 */
package tv.telnevia.vs.utils.share;

public class ShareContent2 {
    private String title;
    private int type;
    private String platform;
    private Object listener;

    /**
     * Channel codes that ShareUtils.shareToChannel switches on; it handles only 1, 2, 7 and the
     * literal 5, which has no constant here.
     */
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_WECHAT_MOMENTS = 4;
    public static final int TYPE_QZONE = 6;
    public static final int TYPE_COPY_LINK = 7;
    public static final int TYPE_SMS = 8;
    public static final int TYPE_MORE = 9;

    /**
     * A null builder leaves type at 0 and the other fields null.
     */
    public ShareContent2(ShareContentBuilder builder){
        if(builder!=null){
            type = builder.type;
            platform = builder.platform;
            title = builder.title;
            listener = builder.listener;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getListener() {
        return listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public static class ShareContentBuilder {

        private int type;
        private String platform;
        private String title;
        private Object listener;

        /**
         * Type is the only constructor argument; fields never set through the chain stay null in
         * the built instance.
         */
        public ShareContentBuilder(int type) {
            this.type = type;
        }

        public ShareContentBuilder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public ShareContentBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareContentBuilder listener(Object listener) {
            this.listener = listener;
            return this;
        }

        public ShareContent2 build() {
            return new ShareContent2(this);
        }
    }
}
