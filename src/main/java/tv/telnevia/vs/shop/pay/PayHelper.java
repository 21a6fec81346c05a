package tv.telnevia.vs.shop.pay;

/**
 * Outcome of a payment handed to a payment app by PayManager. Each callback runs on the main thread.
 */
public class PayHelper {

    public interface PayCallback {
        /** The payment app reports the payment as made. */
        void onPaySuccess(PayChannel pay);

        void onPayFailed(PayChannel pay, String errorMsg);

        void onPayCancel(PayChannel pay);

        /** The payment was handed over and its outcome is not known yet. */
        void onPayPending(PayChannel pay);
    }
}
