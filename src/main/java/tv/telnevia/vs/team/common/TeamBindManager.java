package tv.telnevia.vs.team.common;

import java.util.List;

import tv.telnevia.vs.profile.network.entity.BindBean;

/**
 * Game-account binding for the profile and team screens, done by GameConfig.
 */
public class TeamBindManager {

    private static final TeamBindManager INSTANCE = new TeamBindManager();

    public static TeamBindManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the account binding page of the bean's game.
     */
    public void bind(BindBean bindBean) {
        GameConfig.getInstance().startBindAccount(bindBean.getGameId());
    }

    public List<String> getGameNames() {
        return GameConfig.getInstance().getAllNames();
    }
}
