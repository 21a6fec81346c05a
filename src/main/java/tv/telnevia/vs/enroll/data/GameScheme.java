package tv.telnevia.vs.enroll.data;

/**
 * The game's launch scheme for a room; isNeedGuide 1 shows the first-entry guide before it opens.
 */
public class GameScheme {
    private String scheme;
    private int isNeedGuide;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getIsNeedGuide() {
        return isNeedGuide;
    }

    public void setIsNeedGuide(int isNeedGuide) {
        this.isNeedGuide = isNeedGuide;
    }
}
