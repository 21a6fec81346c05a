package tv.telnevia.vs.utils;

import tv.telnevia.vs.im.ActionBean;

/**
 * Checks whether a channel action concerns the channel a screen shows.
 */
public class ActionUtils {

    private ActionUtils() {
    }

    /**
     * True when the action is for chatId and names chanId, as its own channel or in its list.
     */
    public static boolean isSameChannel(ActionBean.Params params, int chatId, int chanId) {
        if (params == null || params.getChatId() != chatId) {
            return false;
        }
        if (params.getChanId() == chanId) {
            return true;
        }
        return params.getChanIds() != null && params.getChanIds().indexOf(chanId) >= 0;
    }

    public static boolean isCurrentChannel(ActionBean.Params params, int chatId, int chanId) {
        return isSameChannel(params, chatId, chanId);
    }
}
