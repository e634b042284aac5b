package belrafen.igb.billing;

import android.util.Log;

import org.json.JSONException;

class ViboSyncTsiTask implements Runnable {
	final IGBKernel kernel;

	private final String account;
	private final String password;
	private final String tsi;
	private final String url;

	ViboSyncTsiTask(IGBKernel kernel, String url, String account,
			String password, String tsi) {
		this.kernel = kernel;
		this.url = url;
		this.account = account;
		this.password = password;
		this.tsi = tsi;
	}

	public void run() {
		if (!IGBKernel.onTwOpNetwork) {
			IGBKernel.webView.addJavascriptInterface(IGBKernel.jsObject, "syncTsiKernel");
			IGBKernel.webView.loadUrl(url);
		} else {
			if (IGBKernel.Kernel_trace) {
				Log.d("IGBKernel", "now is Vibo User");
			}

			String ViboSyncTsi = "http://billing.example/index.php?c=ver_6_2&m=sync_tsi";
			ViboSyncTsi = ViboSyncTsi + "&qmeacc=" + this.account
					+ "&qmepwd=" + this.password + "&tsi=" + this.tsi
					+ "&smbody="
					+ IGBKernel.rate0Info.substring(
							IGBKernel.rate0Info.indexOf("/") + 2,
							IGBKernel.rate0Info.indexOf(","))
							+ IGBKernel.rate0Info.substring(IGBKernel.rate0Info
									.indexOf(",") + 1);
			ViboSyncTsi = ViboSyncTsi + "&latlng=" + IGBKernel.latitude + ","
					+ IGBKernel.longitude;
			ViboSyncTsi = ViboSyncTsi + "&carrier=" + IGBKernel.carrierOperator;
			ViboSyncTsi = ViboSyncTsi + "&customization="
					+ IGBKernel.customization;

			String doViboSyncTsiResult = IGBKernel.fetchViboSyncTsi(ViboSyncTsi);
			if (IGBKernel.Kernel_trace) {
				Log.d("IGBKernel", "doViboSyncTsiResult="
						+ doViboSyncTsiResult);
			}

			try {
				IGBKernel.putDataOnSyncDara(doViboSyncTsiResult);
				kernel.runGetPayDataProcess();
			} catch (JSONException e) {
				if (IGBKernel.Kernel_trace) {
					Log.d("IGBKernel", "oncreate-vibo-synctsi JSONException-->"
							+ e.toString());
				}

				IGBKernel.finishWithResult(10);
			} catch (Exception e) {
				if (IGBKernel.Kernel_trace) {
					Log.d("IGBKernel", " oncreate-vibo-synctsi Exception -->"
							+ e.toString());
				}

				IGBKernel.finishWithResult(5);
			}
		}
	}
}
