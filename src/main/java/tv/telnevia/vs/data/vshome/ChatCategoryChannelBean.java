/*
 * Wraps the JSON list key: an array of categories, each holding its own channels.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatCategoryChannelBean {

    @SerializedName("list")
    private List<ChatCategoryBean> list;

    public List<ChatCategoryBean> getList() {
        return list;
    }

    public void setList(List<ChatCategoryBean> list) {
        this.list = list;
    }
}
