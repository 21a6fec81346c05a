/*
 * Gson target for the "do_not_disturb" JSON integer; a missing key leaves the field at 0.
 */
package tv.telnevia.vs.api.model.team;

import com.google.gson.annotations.SerializedName;

public class DoNotDisturbBean {
    @SerializedName("do_not_disturb")
    private int doNotDisturb;

    public int getDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(int doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }
}
