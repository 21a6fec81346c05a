package tv.telnevia.vs.profile.network.entity;

/**
 * The WeChat payout account bound to the user, under the key wx. An empty openid means none is
 * bound.
 */
public class WechatBean {

    private WxBean wx;

    public WxBean getWx() {
        return wx;
    }

    public static class WxBean {
        private String openid;
        private String nick;

        public String getOpenid() {
            return openid;
        }

        public String getNick() {
            return nick;
        }
    }
}
