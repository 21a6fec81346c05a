/*
 * One withdraw amount option with a VIP flag and a selected flag; money 500 means 5.00 yuan.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * One withdraw amount choice, money in fen.
 */
public class WithdrawItemBean implements Serializable {
    private int money;
    private boolean vip;
    private boolean selected;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Setting one item selected leaves every other item's flag as it was.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
