package tv.telnevia.vs.team.network.entity;

/**
 * A hero of the game: its id, picture and the ban/selection flag the screens set.
 */
public class BrawlerItem {

    private int id;
    private String pic;
    private int flag;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
