/*
 * Holds one game account's stats for the user: the game id, the bound nickname or game id, room
 * count, win rate, averages, money counts, trophies and brawlers used. isAccountBind decides per
 * game which of the two identifiers counts as a binding.
 */
package tv.telnevia.vs.api.model.my;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.GameInfo;

public class Match {

    /**
     * game_id : 1
     * user_game_id : 222
     * room_count : 0
     * win_rate : 0.00
     * avg_damage : 0
     * avg_kd : 0
     * server_id : 0
     * have_money_count : 0
     * sum_money : 0
     * trophies : 0
     * highest_trophies : 0
     */

    @SerializedName("game_id")
    public int gameId;
    @SerializedName("user_game_nick")
    public String userGameNick;
    @SerializedName("user_game_id")
    public String userGameId;
    @SerializedName("room_count")
    public int roomCount;
    /**
     * Win rate and the two averages arrive as text, for example 0.00 in the sample, and stay
     * strings; nothing here parses them.
     */
    @SerializedName("win_rate")
    public String winRate;
    @SerializedName("avg_damage")
    public String avgDamage;
    @SerializedName("avg_kd")
    public String avgKd;
    @SerializedName("server_id")
    public int serverId;
    @SerializedName("have_money_count")
    public int haveMoneyCount;
    @SerializedName("sum_money")
    public int sumMoney;
    public int trophies;
    @SerializedName("highest_trophies")
    public int highestTrophies;
    @SerializedName("used_brawlers")
    public List<String> usedBrawlers;

    public String getGameName() {
        return GameInfo.getNameById(gameId);
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a key absent from the payload reads as
     * unbound; for gameId 1 only the nickname matters, so a set userGameId alone still returns
     * false there.
     */
    public boolean isAccountBind() {
        // game 1 binds by nickname, the others by game id
        if (gameId == 1) {
            return !TextUtils.isEmpty(userGameNick);
        } else {
            return !TextUtils.isEmpty(userGameId);
        }
    }

}
