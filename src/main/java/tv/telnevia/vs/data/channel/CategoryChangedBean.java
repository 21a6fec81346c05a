package tv.telnevia.vs.data.channel;

import com.google.gson.annotations.SerializedName;

public class CategoryChangedBean {

    public static final int DELETE = 1;
    public static final int EDIT = 2;
    public static final int ADD = 3;

    @SerializedName("chat_id")
    private int chatId;
    private int catId;
    private int type = ADD;
    private String name;
    // 1.删除; 2.编辑; 3.添加

    public CategoryChangedBean(int chatId, int catId) {
        this.chatId = chatId;
        this.catId = catId;
    }

    public int getCatId() {
        return catId;
    }

    public int getChatId() {
        return chatId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CategoryChangedBean(int chatId, int catId, int type, String name) {
        this.chatId = chatId;
        this.catId = catId;
        this.type = type;
        this.name = name;
    }
}
