/*
 * Holds a do-not-disturb switch and two hours, all settable through plain setters.
 */
package tv.telnevia.vs.api.model.my;

import java.io.Serializable;

/**
 * Do-not-disturb hours.
 */
public class DisturbTimeBean implements Serializable {
    private boolean open;
    private int startHour;
    private int endHour;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStartHour() {
        return startHour;
    }

    /**
     * The setters take any int; nothing here checks a 0 to 23 range or that startHour comes before
     * endHour.
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
}
