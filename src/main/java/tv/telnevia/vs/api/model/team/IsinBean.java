/*
 * Gson target for the "is_in" JSON integer, left at 0 when absent.
 */
package tv.telnevia.vs.api.model.team;

import com.google.gson.annotations.SerializedName;

public class IsinBean {

    @SerializedName("is_in")
    private int isIn;

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }
}
