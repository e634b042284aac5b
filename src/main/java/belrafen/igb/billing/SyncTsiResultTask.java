package belrafen.igb.billing;

import android.util.Log;

import org.json.JSONException;

/**
 * Stores the sync TSI result and continues with the pay data process.
 */
class SyncTsiResultTask implements Runnable {
	final IGBKernel.toJSObject jsObject;
	private final String tsiResult;

	SyncTsiResultTask(IGBKernel.toJSObject jsObject, String tsiResult) {
		this.jsObject = jsObject;
		this.tsiResult = tsiResult;
	}

	public void run() {
		if (IGBKernel.Kernel_trace) {
			Log.d("IGBKernel", "---setSyncTsiResult->" + tsiResult);
		}
		try {
			IGBKernel.putDataOnSyncDara(tsiResult);
			jsObject.kernel.runGetPayDataProcess();
		} catch (JSONException e) {
			if (IGBKernel.Kernel_trace) {
				Log.d("IGBKernel", "setSyncTsiResult JSONException-->" + e.toString());
			}
			IGBKernel.finishWithResult(10);
		} catch (Exception e) {
			if (IGBKernel.Kernel_trace) {
				Log.d("IGBKernel", " setSyncTsiResult Exception -->"
						+ e.toString());
			}
			IGBKernel.finishWithResult(5);
		}
	}
}
