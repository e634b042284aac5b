/*
 * WebView client that keeps every link inside the WebView and removes IGBKernel.webView from
 * IGBKernel.rootLayout once any page finishes.
 */
package belrafen.igb.billing;

import android.webkit.WebView;

import belrafen.igb.billing.ut.MWebViewClient;

class KernelWebViewClient extends MWebViewClient {

    final IGBKernel kernel;          
    
    KernelWebViewClient(IGBKernel kernel) {
        this.kernel=kernel;
    }
	
	@Override
	public void onPageFinished(WebView view, String url){
		IGBKernel.rootLayout.removeView(IGBKernel.webView);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	   
        if (view != null) {
           view.loadUrl(url);
        }
        // Returning true marks the URL as handled, so no outside app opens it.
        return true;

  }
	
}
