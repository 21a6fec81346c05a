/*
 * Maps numeric game type codes to behaviour and labels. dispatchGameType routes a code to the
 * matching callback of a listener whose methods all default to no-ops. getGameName returns a fixed
 * display name for each known code.
 */
package tv.telnevia.vs.game.utils;

public class GameTypeUtil {

    /**
     * Every callback has an empty default, so a caller overrides only the types it handles.
     */
    public interface GameTypeListener {
        default void onGameType7() {

        }

        default void onGameType1() {

        }

        default void onGameType2() {

        }

        default void onGameType3() {

        }

        default void onGameType4() {

        }

        default void onGameType5() {

        }

        default void onGameType6() {

        }

        default void onGameType9() {

        }


        default void onUnknownGameType() {

        }
    }

    public static void dispatchGameType(int gameType, GameTypeListener listener) {
        // A null listener makes the call a no-op. Codes 1 to 7 and 9 each reach their own
        // callback; code 8, 0, negative values and any other code reach onUnknownGameType.
        if (listener == null) return;
        switch (gameType) {
            case 1:
                listener.onGameType1();
                break;
            case 2:
                listener.onGameType2();
                break;
            case 3:
                listener.onGameType3();
                break;
            case 4:
                listener.onGameType4();
                break;
            case 5:
                listener.onGameType5();
                break;
            case 6:
                listener.onGameType6();
                break;
            case 7:
                listener.onGameType7();
                break;
            case 9:
                listener.onGameType9();
                break;
            default:
                listener.onUnknownGameType();
                break;
        }
    }

    public static String getGameName(int type) {
        String examinationName = "";
        // Names exist for codes 1 to 6 and 9. Code 7, although it has a dispatch callback, falls
        // through with every other code and returns the empty string set above.
        switch (type) {
            case 1:
                examinationName = "和平精英";
                break;
            case 2:
                examinationName = "跑跑卡丁车";
                break;
            case 3:
                examinationName = "最强NBA";
                break;
            case 4:
                examinationName = "欢乐斗地主";
                break;
            case 5:
                examinationName = "荒野乱斗";
                break;
            case 6:
                examinationName = "天天象棋";
                break;
            case 9:
                examinationName = "皇室战争";
                break;
        }
        return examinationName;
    }
}
