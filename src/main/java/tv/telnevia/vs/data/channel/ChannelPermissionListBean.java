package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPermissionListBean {

    @SerializedName("list")
    private List<ChannelPermissionCategory> list;

    public List<ChannelPermissionCategory> getList() {
        return list;
    }

    public void setList(List<ChannelPermissionCategory> list) {
        this.list = list;
    }
}
