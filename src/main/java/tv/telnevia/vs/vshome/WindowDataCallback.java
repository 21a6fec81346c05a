package tv.telnevia.vs.vshome;

import tv.telnevia.vs.api.model.WindowBean;
import tv.telnevia.vs.data.DataManager;

/**
 * Hands the operations pop-up config to the chat-room home, which shows the current game's
 * pop-up.
 */
class WindowDataCallback implements DataManager.IGetData<WindowBean> {
    private final MainActivity activity;

    WindowDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getData(WindowBean data) {
        if (data != null && !MainActivity.isDestroy(activity)) {
            activity.showWindow(data);
        }
    }
}
