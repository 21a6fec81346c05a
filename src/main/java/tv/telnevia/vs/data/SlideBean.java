package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

/**
 * The module block of the chat room home: its title and entries.
 */
public class SlideBean implements Serializable {
    private String name;
    private List<ChatRoomModuleBean> itemList;

    public String getName() {
        return name;
    }

    public List<ChatRoomModuleBean> getItemList() {
        return itemList;
    }
}
