/*
 * Gson target for a response that carries a single third_token value, kept as a String and exposed
 * through a plain getter and setter.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class ThirdTokenBean {

    /**
     * third_token : 1
     */

    @SerializedName("third_token")
    private String thirdToken;

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
