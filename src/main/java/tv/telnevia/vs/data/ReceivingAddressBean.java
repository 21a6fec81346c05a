/*
 * Wraps a list of AddressBean entries, read from the addr_list key, together with a separate
 * count.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceivingAddressBean {
    @SerializedName("addr_list")
    private ArrayList<AddressBean> addrList;
    /**
     * Stored apart from addrList and never derived from its size, so the two values can differ.
     */
    private int count;

    public ArrayList<AddressBean> getAddrList() {
        return addrList;
    }

    public void setAddrList(ArrayList<AddressBean> addrList) {
        this.addrList = addrList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
