/*
 * Carries one ultra channel event: an open state, the chat and channel ids, and an
 * UltraChannelUnreadMsgChanged that the constructor builds from those ids.
 */
package tv.telnevia.vs.data.vshome;

import tv.telnevia.vs.data.channel.UltraChannelUnreadMsgChanged;

/**
 * 超级频道事件
 */

public class UltraChannelEvent {

    /**
     * These initial values are always replaced, because the only constructor assigns all three
     * fields.
     */
    private int isOpened = -1;
    private int chatId = 0;
    private int channelId = 0;

    private UltraChannelUnreadMsgChanged bean;

    public UltraChannelEvent(int isOpened, int chatId, int channelId) {
        this.isOpened = isOpened;
        this.chatId = chatId;
        this.channelId = channelId;

        // Built once from the constructor's ids; later setChatId or setChannelId calls do not
        // update it.
        bean = new UltraChannelUnreadMsgChanged(0, 0, 2, channelId, chatId);
    }

    public UltraChannelUnreadMsgChanged getBean() {
        return bean;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getIsOpened() {
        return isOpened;
    }

    public void setBean(UltraChannelUnreadMsgChanged bean) {
        this.bean = bean;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setIsOpened(int isOpened) {
        this.isOpened = isOpened;
    }
}
