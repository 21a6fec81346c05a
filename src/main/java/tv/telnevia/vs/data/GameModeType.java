/*
 * Holds integer codes 11 to 17 for match kinds. The empty Modes annotation has source retention,
 * so the compiler discards it, and nothing here checks values against it.
 */
package tv.telnevia.vs.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameModeType {
    public static final int TYPE_CHALLENGE = 12;
    public static final int TYPE_RANKED = 11;
    public static final int TYPE_BOUNTY = 13;  //悬赏
    public static final int TYPE_HYLD_FOOTBALL = 14;
    public static final int TYPE_HYLD_SINGLE = 15;   //荒野乱斗单排赛
    public static final int TYPE_HYLD_TEAM = 16;   //荒野乱斗组队赛
    public static final int TYPE_HYLD_COLOSSEUM = 17;   //荒野乱斗擂台赛

    @Retention(RetentionPolicy.SOURCE)
    public @interface Modes { }

}
