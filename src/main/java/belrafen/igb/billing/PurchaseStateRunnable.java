package belrafen.igb.billing;

class PurchaseStateRunnable implements Runnable {
	private final PurchaseObserver observer;
	private final String itemId;
	private final int quantity;
	private final long purchaseTime;
	private final String developerPayload;
	private final Consts.PurchaseState purchaseState;
	private final String orderId;

	PurchaseStateRunnable(PurchaseObserver observer,
			Consts.PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload, String orderId) {
		this.observer = observer;
		this.purchaseState = purchaseState;
		this.itemId = itemId;
		this.quantity = quantity;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		observer.onPurchaseStateChange(purchaseState, itemId, quantity,
				purchaseTime, developerPayload, orderId);
	}
}
