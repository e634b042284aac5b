package belrafen.igb.billing;

/**
 * Forwards a purchase state change, with a quantity of 1, to the purchase
 * observer registered with {@link ResponseHandler}.
 */
class PurchaseStateNotifier implements Runnable {

    private final String itemId;
    private final long   purchaseTime;
    private final String developerPayload;
    private final Consts.PurchaseState purchaseState;
    private final String orderId;

    PurchaseStateNotifier(Consts.PurchaseState purchaseState, String itemId, long purchaseTime, String developerPayload, String orderId) {
        this.purchaseState = purchaseState;
        this.itemId = itemId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        synchronized (ResponseHandler.class) {
            if (ResponseHandler.sPurchaseObserver != null) {
                ResponseHandler.sPurchaseObserver.dispatchPurchaseStateChange(purchaseState, itemId, 1, purchaseTime, developerPayload, orderId);
            }
        }
    }
}
