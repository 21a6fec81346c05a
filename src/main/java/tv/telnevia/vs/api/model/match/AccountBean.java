/*
 * Reports a match account's totals as four read-only int amounts in fen, so 1999 means 19.99 yuan;
 * they come only from deserialization.
 */
package tv.telnevia.vs.api.model.match;

import java.io.Serializable;

/**
 * A match account, amounts in fen.
 */
public class AccountBean implements Serializable {
    private int total;
    private int remain;
    private int paidBonus;
    private int unpaidBonus;

    public int getTotal() {
        return total;
    }

    public int getRemain() {
        return remain;
    }

    public int getPaidBonus() {
        return paidBonus;
    }

    public int getUnpaidBonus() {
        return unpaidBonus;
    }
}
