/*
 * Carries entry settings: a list of icon config strings and a list of entries with id, icon, jump
 * id and name. Entries can be copied with clone, which gives a separate object holding the same
 * field values.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatEntryGetSettingBean {
    @SerializedName("icon_config")
    private ArrayList<String> iconConfig;
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<String> getIconConfig() {
        return iconConfig;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setIconConfig(ArrayList<String> iconConfig) {
        this.iconConfig = iconConfig;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Cloneable lets Object.clone copy all four fields; each is an int or a String, so the shallow
     * copy shares no mutable state with the source.
     */
    public static class ListBean implements Cloneable {
        @SerializedName("entry_id")
        private int entryId;
        @SerializedName("icon")
        private String icon;
        @SerializedName("jump_id")
        private String jumpId;
        @SerializedName("name")
        private String name;

        public int getEntryId() {
            return entryId;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpId() {
            return jumpId;
        }

        public String getName() {
            return name;
        }

        public void setEntryId(int entryId) {
            this.entryId = entryId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public ListBean clone() {
            ListBean newBean = null;
            try {
                newBean = (ListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                newBean = new ListBean();
            }
            return newBean;
        }
    }
}
