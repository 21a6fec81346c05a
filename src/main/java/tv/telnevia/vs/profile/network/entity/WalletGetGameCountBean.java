/*
 * Holds two integer counts that Gson reads from the keys need_count1 and need_count2; each is 0
 * when its key is absent, and nothing here relates the two.
 */
package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

public class WalletGetGameCountBean {
    @SerializedName("need_count1")
    private int needCount1;
    @SerializedName("need_count2")
    private int needCount2;

    public int getNeedCount1() {
        return needCount1;
    }

    public void setNeedCount1(int needCount1) {
        this.needCount1 = needCount1;
    }

    public int getNeedCount2() {
        return needCount2;
    }

    public void setNeedCount2(int needCount2) {
        this.needCount2 = needCount2;
    }
}
