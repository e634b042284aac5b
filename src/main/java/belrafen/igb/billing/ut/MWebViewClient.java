/*
 * Keeps link navigation inside the same WebView by loading each requested URL there itself, and
 * logs each finished page.
 */
package belrafen.igb.billing.ut;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MWebViewClient extends WebViewClient {
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i("~~~~", "History");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
