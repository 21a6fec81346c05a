/*
 * Returns each side's list exactly as stored, not a copy; nothing in the class sets either list,
 * so a side left out of the data stays null.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.team.network.entity.BrawlerItem;

/**
 * The brawlers each side has banned.
 */
public class HYLDBannedHeroesBean implements Serializable {
    private List<BrawlerItem> sideA;
    private List<BrawlerItem> sideB;

    public List<BrawlerItem> getSideA() {
        return sideA;
    }

    public List<BrawlerItem> getSideB() {
        return sideB;
    }
}
