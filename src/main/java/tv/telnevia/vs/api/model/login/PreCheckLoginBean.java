/*
 * Holds two flags from a login pre-check reply, phonenum_exists and pwd_has_been_set, which Gson
 * reads into booleans.
 */
package tv.telnevia.vs.api.model.login;

import com.google.gson.annotations.SerializedName;

public class PreCheckLoginBean {


    /**
     * Primitive booleans, so a missing key reads as false rather than null.
     */
    @SerializedName("phonenum_exists")
    private boolean phonenumExists;
    @SerializedName("pwd_has_been_set")
    private boolean pwdHasBeenSet;

    public boolean isPhonenumExists() {
        return phonenumExists;
    }

    public void setPhonenumExists(boolean phonenumExists) {
        this.phonenumExists = phonenumExists;
    }

    public boolean isPwdHasBeenSet() {
        return pwdHasBeenSet;
    }

    public void setPwdHasBeenSet(boolean pwdHasBeenSet) {
        this.pwdHasBeenSet = pwdHasBeenSet;
    }
}
