package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.vshome.ChatChannelBean;

public class AuthoritiesBean {

    @SerializedName("auth_ids")
    private List<Integer> authIds;

    @SerializedName("chan_info")
    private ChatChannelBean channelBean;

    @SerializedName("is_user_in")
    private int isUserIn;

    @SerializedName("role_color")
    private String roleColor;

    public List<Integer> getAuthIds() {
        return authIds;
    }

    public ChatChannelBean getChannelBean() {
        return channelBean;
    }

    public int getIsUserIn() {
        return isUserIn;
    }

    public String getRoleColor() {
        return roleColor;
    }

    public boolean hasAuthority(int authId) {
        return authIds != null && authIds.indexOf(authId) >= 0;
    }

    public void setAuthIds(List<Integer> authIds) {
        this.authIds = authIds;
    }

    public void setChannelBean(ChatChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public void setIsUserIn(int isUserIn) {
        this.isUserIn = isUserIn;
    }

    public void setRoleColor(String roleColor) {
        this.roleColor = roleColor;
    }
}
