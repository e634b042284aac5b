/*
 * Holds one static PurchaseObserver and forwards the billing-supported answer to it, with every
 * method synchronized on the class.
 */
package belrafen.igb.billing;

/**
 * Hands the answers of {@link BillingService} to the one registered {@link PurchaseObserver}.
 */
class ResponseHandler {
    static PurchaseObserver sPurchaseObserver;

    static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    static synchronized void unregister(PurchaseObserver observer) {
        // Clears only if this observer is still registered, so a newer registration survives.
        if (sPurchaseObserver == observer) {
            sPurchaseObserver = null;
        }
    }

    static synchronized void checkBillingSupportedResponse(boolean supported) {
        // With no observer registered, the answer is dropped.
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onBillingSupported(supported);
        }
    }
}
