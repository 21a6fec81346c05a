/*
 * Carries a single integer named finished, read and written through plain accessors.
 */
package tv.telnevia.vs.shop.pay.model;

public class OrderResult {

    private int finished;

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
