package tv.telnevia.vs.shop.pay;

/**
 * Callbacks of PayLauncher. Each runs on the main thread, exactly once per startPay.
 */
public class PayCallbacks {

    public interface PayResultCallback {
        /** The server reports the order as paid. */
        void onSuccess(PayOrder order);

        /** The order could not be created or paid; order is null when it was never created. */
        void onFailure(PayOrder order, String errMsg);

        void onCancel(PayOrder order);
    }
}
