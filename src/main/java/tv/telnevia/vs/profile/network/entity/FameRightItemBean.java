package tv.telnevia.vs.profile.network.entity;

/**
 * One reputation right as the rights list shows it. The rows are built in the app; only the
 * active flag (1 active) comes from the server's reputation info.
 */
public class FameRightItemBean {

    private int active;
    private int icon;
    private String title;
    private String desc;
    private String count;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
