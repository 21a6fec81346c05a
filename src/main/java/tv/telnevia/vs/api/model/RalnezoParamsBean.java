/*
 * Carries four values that Gson fills from JSON, each passed through a plain getter and setter
 * with no checks. The fields cci and distribution have no annotation, so they are matched to keys
 * spelled exactly like the field.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class RalnezoParamsBean {
    private String cci;
    private String distribution;
    /**
     * Read from the key h5_url, so renaming this field keeps the JSON key the same.
     */
    @SerializedName(value = "h5_url")
    private String routeUrl;
    @SerializedName(value = "route_need_login")
    private int routeNeedLogin;

    public String getCci() {
        return cci;
    }

    public void setCci(String cci) {
        this.cci = cci;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public int getRouteNeedLogin() {
        return routeNeedLogin;
    }

    public void setRouteNeedLogin(int routeNeedLogin) {
        this.routeNeedLogin = routeNeedLogin;
    }
}
