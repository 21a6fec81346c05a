package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPermissionCategory {

    @SerializedName("authority_list")
    private List<AuthorityBean> authorityList;

    @SerializedName("cate")
    private String cate;

    public List<AuthorityBean> getAuthorityList() {
        return authorityList;
    }

    public String getCate() {
        return cate;
    }

    public void setAuthorityList(List<AuthorityBean> authorityList) {
        this.authorityList = authorityList;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
