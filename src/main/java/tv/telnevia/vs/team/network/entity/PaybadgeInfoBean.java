package tv.telnevia.vs.team.network.entity;

/**
 * Whether the custom team badge is paid for (is_paid 1) and its price in cents.
 */
public class PaybadgeInfoBean {

    private int is_paid;
    private int price;

    public int getIsPaid() {
        return is_paid;
    }

    public void setIsPaid(int isPaid) {
        this.is_paid = isPaid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
