/*
 * Carries a channel switch: it inherits every ChatChannelBean field and adds three flags. By
 * default the flags show a toast, do not close the channel and do not open it quickly.
 */
package tv.telnevia.vs.data.vshome;

/**
 * 切换channel时用的bean
 */

public class ChannelSwitchEventBean extends ChatChannelBean {
    private boolean closeChannel;
    private boolean needToast = true;
    private boolean quickOpen = false;

    public boolean isCloseChannel() {
        return closeChannel;
    }

    public boolean isNeedToast() {
        return needToast;
    }

    public boolean isQuickOpen() {
        return quickOpen;
    }

    public void setCloseChannel(boolean closeChannel) {
        this.closeChannel = closeChannel;
    }

    public void setNeedToast(boolean needToast) {
        this.needToast = needToast;
    }

    public void setQuickOpen(boolean quickOpen) {
        this.quickOpen = quickOpen;
    }
}
