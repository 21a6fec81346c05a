/*
 * Maps numeric game ids and mode values to display text and describes one game with its server
 * list, as filled by Gson. getNameById returns one of the fixed name constants. getModeName
 * returns a localized string resource fetched through the App singleton, so it depends on app
 * resources being available.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

public class GameInfo {
    /**
     * Same values as GameEvent.TYPE_QQ and TYPE_WECHAT.
     */
    public static final int SERVER_QQ = 1;
    public static final int SERVER_WECHAT = 2;

    /**
     * The ids skip 8; with no constant for it, getNameById sends 8 to its default branch.
     */
    public static final int GAME_PEACE = 1;
    public static final int GAME_PAOPAO = 2;
    public static final int GAME_NBA = 3;
    public static final int GAME_DDZ = 4;
    public static final int GAME_HYLD = 5;
    public static final int GAME_XQ = 6;
    public static final int GAME_LOL1 = 7;
    public static final int GAME_HSZZ = 9;

    public static final String GAME_PEACE_NAME = "和平精英";
    public static final String GAME_PAOPAO_NAME = "跑跑卡丁车";
    public static final String GAME_NBA_NAME = "最强NBA";
    public static final String GAME_DDZ_NAME = "欢乐斗地主";
    public static final String GAME_HYLD_NAME = "荒野乱斗";
    public static final String GAME_LOL_NAME = "英雄联盟手游";
    public static final String GAME_HSZZ_NAME = "皇室战争";
    public static final String GAME_XQ_NAME = "天天象棋";
    /**
     * Holds the same text as GAME_HSZZ_NAME; getNameById returns GAME_HSZZ_NAME for id 9.
     */
    public static final String GAME_CLASH_ROYALE = "皇室战争";

    /**
     * One server entry of a game, with public fields filled by Gson from game_id, server_id and
     * server_name; unlike GameEvent's nested types, it is not Parcelable.
     */
    public static class ServersItem {

        @SerializedName("game_id")
        public int gameId;
        @SerializedName("server_id")
        public int serverId;
        @SerializedName("server_name")
        public String serverName;
    }

    /**
     * Any id without a case falls to the default branch, for example 0, 8 or a negative number. It
     * then gets GAME_PEACE_NAME, the same result as id 1, so the return value cannot distinguish
     * an unknown id from game 1.
     */
    public static String getNameById(int id) {
        switch (id) {
            case GAME_PEACE:
                return GAME_PEACE_NAME;
            case GAME_PAOPAO:
                return GAME_PAOPAO_NAME;
            case GAME_NBA:
                return GAME_NBA_NAME;
            case GAME_DDZ:
                return GAME_DDZ_NAME;
            case GAME_LOL1:
                return GAME_LOL_NAME;
            case GAME_HYLD:
                return GAME_HYLD_NAME;
            case GAME_HSZZ:
                return GAME_HSZZ_NAME;
            case GAME_XQ:
                return GAME_XQ_NAME;
            default:
                return GAME_PEACE_NAME;
        }
    }

    @SerializedName("game_name")
    public String gameName;
    @SerializedName("game_id")
    public int gameId;
    public String icon;
    public List<ServersItem> servers;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }


    /**
     * Mixes GameEvent mode values (1–4) with game ids GAME_HYLD (5) and GAME_XQ (6) in one switch.
     * Unmatched values get the single-mode string. This call needs App.getInstance() to already hold a
     * context.
     */
    public static String getModeName(int mode) {
        // Case labels must be distinct constants, so a new mode constant equal to 5 or 6 would
        // fail to compile here. Mode 5 yields competition_system_three and 6 yields
        // competition_system_1v1.
        switch (mode) {
            case GameEvent.MODE_TEAM:
                return App.getInstance().getString(R.string.competition_system_team);
            case GameEvent.MODE_DOUBLE:
                return App.getInstance().getString(R.string.competition_system_double);
            case GameEvent.MODE_SINGLE:
                return App.getInstance().getString(R.string.competition_system_single);
            case GameEvent.MODE_FOUR:
                return App.getInstance().getString(R.string.competition_system_four);
            case GameInfo.GAME_XQ:
                return App.getInstance().getString(R.string.competition_system_1v1);
            case GameInfo.GAME_HYLD:
                return App.getInstance().getString(R.string.competition_system_three);
            default:
                return App.getInstance().getString(R.string.competition_system_single);
        }
    }
}
