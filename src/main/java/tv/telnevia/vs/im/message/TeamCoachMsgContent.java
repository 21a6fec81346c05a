package tv.telnevia.vs.im.message;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a coach order card: the coach, the service and the order's price and state
 * (status 1 underway, 2 completed; service_type 0 is priced per hour, else per round).
 */
public class TeamCoachMsgContent {
    private String title;
    private String icon;
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("service_icon")
    private String serviceIcon;
    @SerializedName("service_type")
    private int serviceType;
    @SerializedName("unit_price")
    private String unitPrice;
    private int count;
    @SerializedName("total_price")
    private String totalPrice;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public int getCount() {
        return count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getStatus() {
        return status;
    }
}
