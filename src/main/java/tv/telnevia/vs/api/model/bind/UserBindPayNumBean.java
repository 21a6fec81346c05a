/*
 * Holds two bind counts that Gson reads from their snake_case keys, and is Serializable so the
 * bean can pass through Java serialization.
 */
package tv.telnevia.vs.api.model.bind;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBindPayNumBean implements Serializable {

    /**
     * Primitive ints, so a missing key reads as 0, which cannot be told apart from a sent zero.
     */
    @SerializedName("alipay_bind_num")
    private int alipayBindNum;
    @SerializedName("wechat_bind_num")
    private int wechatBindNum;

    public int getWechatBindNum() {
        return wechatBindNum;
    }

    public void setWechatBindNum(int wechatBindNum) {
        this.wechatBindNum = wechatBindNum;
    }

    public int getAlipayBindNum() {
        return alipayBindNum;
    }

    public void setAlipayBindNum(int alipayBindNum) {
        this.alipayBindNum = alipayBindNum;
    }
}
