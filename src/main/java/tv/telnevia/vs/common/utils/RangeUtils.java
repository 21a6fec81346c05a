/*
 * Maps a room mode to the allowed minimum and maximum team count and reports them through the
 * matching callback method.
 */
package tv.telnevia.vs.common.utils;

/**
 * Bounds of the number of teams an event may have, by room mode: solo (1), duo (4), team (3).
 */
public class RangeUtils {

    public static final int MODE_DUO = 4;
    public static final int MODE_TEAM = 3;

    private RangeUtils() {
    }

    public static void dispatchPosition(int mode, PositionCallback callback) {
        if (callback == null) {
            return;
        }
        // Exactly one callback method runs, always with a minimum of 2: mode 4 gives 2 to 50, mode
        // 3 gives 2 to 25, and every other value, solo included, gives 2 to 100.
        switch (mode) {
            case MODE_DUO:
                callback.onCaseFour(2, 50);
                break;
            case MODE_TEAM:
                callback.onCaseThree(2, 25);
                break;
            default:
                callback.onDefault(2, 100);
                break;
        }
    }

    public interface PositionCallback {
        void onDefault(int min, int max);

        void onCaseFour(int min, int max);

        void onCaseThree(int min, int max);
    }
}
