/*
 * Clears the web view held by the given script object's activity (cache including disk files, form
 * data, history and find matches), then finishes OpenWeb.applaction.
 */
package belrafen.igb.billing.ut;

class ClearWebDataRunnable implements Runnable{
	final OpenWeb.toJSObject jsObject;

	@Override
	public void run() {
		jsObject.activity.webView.clearCache(true);
		jsObject.activity.webView.clearFormData();
		jsObject.activity.webView.clearHistory();
		jsObject.activity.webView.clearMatches();

       OpenWeb.applaction.finish();
	}

	ClearWebDataRunnable(OpenWeb.toJSObject jsObject){
		this.jsObject = jsObject;
	}
}
