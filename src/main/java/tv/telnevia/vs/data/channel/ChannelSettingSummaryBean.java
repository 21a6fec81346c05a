package tv.telnevia.vs.data.channel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.common.utils.ListUtils;

public class ChannelSettingSummaryBean {
    @SerializedName("authority_cfg_list")
    private List<AuthorityCfgBean> authorityCfgList;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("cat_name")
    private String catName;
    @SerializedName("cat_sort")
    private int catSort;
    @SerializedName("chan_id")
    private int chanId;
    @SerializedName("chan_type")
    private int chanType;
    @SerializedName("chat_id")
    private int chatId;
    @SerializedName("is_op")
    private int isOp;
    @SerializedName("is_pri")
    private int isPri;
    @SerializedName("link_id")
    private String linkId;
    @SerializedName("link_img")
    private String linkImg;
    @SerializedName("link_type")
    private int linkType;
    @SerializedName("link_url")
    private String linkUrl;
    @SerializedName("max_connect")
    private int maxConnect;
    @SerializedName("name")
    private String name;
    @SerializedName("notice")
    private String notice = "";
    @SerializedName("notice_config")
    private String noticeConfig;
    @SerializedName("op_role")
    private String opRole;
    @SerializedName("op_user")
    private String opUser;
    @SerializedName("pri_role")
    private String priRole;
    @SerializedName("pri_user")
    private String priUser;
    @SerializedName("push_type")
    private int pushType;
    @SerializedName("push_type_name")
    private String pushTypeName;
    @SerializedName("tool_id")
    private int toolId;
    private ArrayList<TextBean> configs = null;

    public List<AuthorityCfgBean> getAuthorityCfgList() {
        return authorityCfgList;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public int getCatSort() {
        return catSort;
    }

    public int getChanId() {
        return chanId;
    }

    public int getChanType() {
        return chanType;
    }

    public int getChatId() {
        return chatId;
    }

    public ArrayList<TextBean> getConfigs() {
        if (ListUtils.isEmpty(configs) && !TextUtils.isEmpty(noticeConfig)) {
            try {
                configs = new Gson().fromJson(noticeConfig, new TypeToken<ArrayList<TextBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // 格式不符时不解析
            }
        }
        return configs;
    }

    public int getIsOp() {
        return isOp;
    }

    public int getIsPri() {
        return isPri;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getMaxConnect() {
        return maxConnect;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeConfig() {
        return noticeConfig;
    }

    public String getOpRole() {
        return opRole;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getPriRole() {
        return priRole;
    }

    public String getPriUser() {
        return priUser;
    }

    public int getPushType() {
        return pushType;
    }

    public String getPushTypeName() {
        return pushTypeName;
    }

    public int getToolId() {
        return toolId;
    }

    public void setAuthorityCfgList(List<AuthorityCfgBean> authorityCfgList) {
        this.authorityCfgList = authorityCfgList;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatSort(int catSort) {
        this.catSort = catSort;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setChanType(int chanType) {
        this.chanType = chanType;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setIsOp(int isOp) {
        this.isOp = isOp;
    }

    public void setIsPri(int isPri) {
        this.isPri = isPri;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMaxConnect(int maxConnect) {
        this.maxConnect = maxConnect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNoticeConfig(String noticeConfig) {
        this.noticeConfig = noticeConfig;
    }

    public void setOpRole(String opRole) {
        this.opRole = opRole;
    }

    public void setOpUser(String opUser) {
        this.opUser = opUser;
    }

    public void setPriRole(String priRole) {
        this.priRole = priRole;
    }

    public void setPriUser(String priUser) {
        this.priUser = priUser;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setPushTypeName(String pushTypeName) {
        this.pushTypeName = pushTypeName;
    }

    public void setToolId(int toolId) {
        this.toolId = toolId;
    }
}
