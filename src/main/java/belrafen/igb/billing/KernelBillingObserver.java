package belrafen.igb.billing;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

class KernelBillingObserver extends PurchaseObserver {
	final IGBKernel kernel;

	public KernelBillingObserver(IGBKernel kernel, Handler handler) {
		super(IGBKernel.application, handler);
		this.kernel = kernel;
	}

	/**
	 * Called with the answer to the billing supported request.
	 * 
	 * @param supported
	 *            true if in-app billing is supported.
	 */
	@Override
	public void onBillingSupported(boolean supported) {
		if (IGBKernel.Kernel_trace)
			Log.d("IGBKernel", " onBillingSupported supported=~~"+supported);
		if (IGBKernel.Kernel_trace)
			Log.i("IGBKernel", "supported: " + supported);
		if (supported) {
			kernel.restorePurchases();
		} else {
			kernel.showDialog(2);
		}
	}

	/**
	 * Called when the state of a purchased item changes; checks the order
	 * of the current purchase.
	 * 
	 * @param itemId
	 *            the ID of the item that changed
	 * @param quantity
	 *            the quantity
	 * @param purchaseTime
	 *            the time of the purchase
	 * @param developerPayload
	 *            the developer payload of the order
	 * @param orderId
	 *            the order identifier of the transaction
	 */
	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload, String orderId) {
		if (IGBKernel.Kernel_trace)
			Log.d("IGBKernel", " onPurchaseStateChange ~~itemId=" + itemId
					+ ":quantity=" + quantity + ":purchaseTime" + purchaseTime
					+ ":developerPayload=" + developerPayload + ":orderID="
					+ orderId);
		if (IGBKernel.NowPurchaseItemType == 1) {
			if (kernel.payUrls[kernel.orderIdIndex] != null)
				IGBKernel.checkOrder("googlecheckout", (String) IGBKernel.syncDara.get("tsi"),
						kernel.payUrls[kernel.orderIdIndex],
						orderId);
		} else {
			if (kernel.payUrls[kernel.orderIdIndex] != null) {
				if (IGBKernel.NowPurchaseItemID != null) {
					Log.i("IGBKernel","~~~~~~~~igbPayResultOrderID=" + kernel.payUrls[kernel.orderIdIndex]);
					if (itemId.equals(IGBKernel.NowPurchaseItemID)) {
						IGBKernel.checkOrder("googlecheckout", (String) IGBKernel.syncDara.get("tsi"),
								kernel.payUrls[kernel.orderIdIndex],
								orderId);
					}
				}
			}
		}
	}

	/**
	 * Called with the response to a purchase request.
	 * 
	 * @param request
	 *            the purchase request
	 * @param responseCode
	 *            the response to the request
	 */
	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if (IGBKernel.Kernel_trace)
			Log.d("IGBKernel", " onRequestPurchaseResponse=~~");
		if (IGBKernel.Kernel_trace)
			Log.d("IGBKernel", request.requestId + ": " + responseCode);
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			if (IGBKernel.Kernel_trace)
				Log.d("IGBKernel", "purchase was successfully sent to server");
			kernel.mBillingService.restoreTransactions();
			Toast.makeText(belrafen.igb.billing.IGBKernel.application,
					"請稍後數秒,等候交易資訊確認,頁面將自動轉跳", Toast.LENGTH_LONG).show();
		} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
			if (IGBKernel.Kernel_trace)
				Log.i("IGBKernel", "user canceled purchase");
		} else {
			if (IGBKernel.Kernel_trace)
				Log.i("IGBKernel", "purchase failed");
		}
	}

	/**
	 * Called with the response to a restore transactions request.
	 * 
	 * @param request
	 *            the restore transactions request
	 * @param responseCode
	 *            the response to the request
	 */
	@Override
	public void onRestoreTransactionsResponse(
			BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
		if (IGBKernel.Kernel_trace)
			Log.i("IGBKernel", " onRestoreTransactionsResponse=~~");
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			if (IGBKernel.Kernel_trace)
				Log.d("IGBKernel", "completed RestoreTransactions request");
			SharedPreferences prefs = kernel.getPreferences(0);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("db_initialized", true);
			edit.commit();
		} else {
			if (IGBKernel.Kernel_trace)
				Log.d("IGBKernel", "RestoreTransactions error: "
						+ responseCode);
		}
	}
}
