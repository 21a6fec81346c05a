package tv.telnevia.vs.profile.network.entity;

import java.util.List;

import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.data.GameInfoItem;
import tv.telnevia.vs.enroll.data.BindInfo;

/**
 * One game of the account list with the accounts bound to it.
 */
public class GameBindInfo {

    private GameInfo gameInfo;
    private List<BindInfo> bindList;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /** Takes the id, name and icon of a game list item. */
    public void setGameInfo(GameInfoItem item) {
        GameInfo info = new GameInfo();
        info.gameId = item.getGameId();
        info.gameName = item.gameName;
        info.icon = item.icon;
        this.gameInfo = info;
    }

    public List<BindInfo> getBindList() {
        return bindList;
    }

    public void setBindList(List<BindInfo> bindList) {
        this.bindList = bindList;
    }
}
