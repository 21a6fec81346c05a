/*
 * Holds one button status that Gson fills from the btn_status key; without that key it keeps 0.
 */
package tv.telnevia.vs.team.network.entity;

import com.google.gson.annotations.SerializedName;

public class TeamInStatusBean {

    /**
     * btn_status : 0
     */

    @SerializedName("btn_status")
    int btnStatus;

    public int getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(int btnStatus) {
        this.btnStatus = btnStatus;
    }
}
