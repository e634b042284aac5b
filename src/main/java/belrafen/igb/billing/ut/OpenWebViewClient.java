package belrafen.igb.billing.ut;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** OpenWeb's page client: closes the start-up progress dialog once a page is loaded. */
public class OpenWebViewClient extends WebViewClient {
    final OpenWeb activity;

    public OpenWebViewClient(OpenWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}
