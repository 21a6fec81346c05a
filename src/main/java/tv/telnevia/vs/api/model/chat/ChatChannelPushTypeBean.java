/*
 * Holds a list of message categories for filtering, each pairing a category id and name with its
 * own list of CatChannelListBean.ListBean entries. Gson fills it from the keys cat_id, name and
 * channel_list inside a top-level list.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 筛选的消息类型
 */
public class ChatChannelPushTypeBean {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        @SerializedName("cat_id")
        private int catId;
        private String name;
        @SerializedName("channel_list")
        private ArrayList<CatChannelListBean.ListBean> channelList;

        public int getCatId() {
            return catId;
        }

        public ArrayList<CatChannelListBean.ListBean> getChannelList() {
            return channelList;
        }

        public String getName() {
            return name;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public void setChannelList(ArrayList<CatChannelListBean.ListBean> channelList) {
            this.channelList = channelList;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
