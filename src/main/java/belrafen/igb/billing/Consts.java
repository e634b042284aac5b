package belrafen.igb.billing;

/**
 * Constants of Android Market in-app billing (version 2): the states of a purchase, the response
 * codes of a request, and how the market's billing service is reached.
 */
class Consts {
    /** The state of a purchased item. */
    enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }

    /** The answer to a billing request. */
    enum ResponseCode {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE
    }

    /** The intent action that binds the market's billing service, and the market app that serves it. */
    static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
    static final String MARKET_PACKAGE = "com.android.vending";
}
