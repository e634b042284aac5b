package belrafen.igb.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the answers of Android Market billing through {@link ResponseHandler}. Purchase state
 * changes arrive on any thread and are handed to the UI thread through the handler.
 */
public abstract class PurchaseObserver {
    private final Handler handler;

    /** activity: the screen that buys (the market's purchase page would start from it). */
    public PurchaseObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    /** The answer to {@link BillingService#checkBillingSupported()}. */
    public abstract void onBillingSupported(boolean supported);

    /** An item's purchase state changed; orderId is the market's order id. */
    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
            long purchaseTime, String developerPayload, String orderId);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode);

    /** Posts a purchase state change to the UI thread. */
    void dispatchPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
            long purchaseTime, String developerPayload, String orderId) {
        handler.post(new PurchaseStateRunnable(this, purchaseState, itemId, quantity, purchaseTime,
                developerPayload, orderId));
    }
}
