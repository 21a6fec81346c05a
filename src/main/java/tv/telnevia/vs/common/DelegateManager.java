package tv.telnevia.vs.common;

/**
 * The activity-side name of LifecycleDispatcher: MainBaseCompatActivity forwards its own lifecycle
 * calls through these methods to every registered LifecycleListener.
 */
public class DelegateManager extends LifecycleDispatcher {

    public void onStart() {
        notifyStart();
    }

    public void onResume() {
        notifyResume();
    }

    public void onPause() {
        notifyPause();
    }

    public void onStop() {
        notifyStop();
    }

    public void onDestroy() {
        notifyDestroy();
    }

    public void clear() {
        clearListeners();
    }
}
