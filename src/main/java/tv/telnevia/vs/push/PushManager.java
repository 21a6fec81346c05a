package tv.telnevia.vs.push;

/**
 * The shell's entry to push settings; the alias work is PushResultDispatcher's.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setAlias(String alias) {
        PushResultDispatcher.getInstance().setAlias(alias);
    }

    public void clearAlias() {
        PushResultDispatcher.getInstance().clear();
    }
}
