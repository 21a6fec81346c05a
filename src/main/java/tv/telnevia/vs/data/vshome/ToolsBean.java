/*
 * Describes one tool a user can add, with its icon, name, H5 link and id as Gson maps them from
 * JSON; isAdd is an int flag rather than a boolean.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

public class ToolsBean {

    /**
     * Null when the JSON has no icon key.
     */
    @SerializedName("icon")
    private String icon;

    /**
     * 是否添加
     * 0未添加
     * 1：已添加
     */
    @SerializedName("is_add")
    private int isAdd;
    /**
     * 工具的H5链接
     */
    @SerializedName("link_url")
    private String linkUrl;
    /**
     * 工具名字
     */
    @SerializedName("name")
    private String name;
    /**
     * 工具的唯一标识
     */
    @SerializedName("tool_id")
    private int toolId;

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the value exactly as received; nothing here checks that it is 0 or 1, so callers
     * should not assume any other value is impossible.
     */
    public int getIsAdd() {
        return isAdd;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public int getToolId() {
        return toolId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToolId(int toolId) {
        this.toolId = toolId;
    }
}
