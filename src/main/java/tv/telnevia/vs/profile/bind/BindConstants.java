package tv.telnevia.vs.profile.bind;

/**
 * @Description: 绑定相关参数封装
 */
public class BindConstants {

    /**
     *  微信绑定类型
     */
    public static final int CODE_BIND_WECHAT = 20069;

    /**
     *  支付宝绑定类型
     */
    public static final int CODE_BIND_ALIPAY = 20066;

    /**
     *  微信解绑类型
     */
    public static final int CODE_UNBIND_WECHAT = 20077;

    /**
     *  支付宝解绑类型
     */
    public static final int CODE_UNBIND_ALIPAY = 20078;

    /**
     *  绑定类型（0 为微信）
     */
    public static final String EXTRA_TYPE = "BINDCONSTANTS_TYPE";

    /**
     *  绑定账号
     */
    public static final String EXTRA_ACCOUNT = "bindconstants_account";
}
