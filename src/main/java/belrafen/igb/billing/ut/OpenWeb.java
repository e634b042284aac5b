/*
 * Shows a title-less activity hosting one WebView whose address and trace flag arrive as intent
 * extras, with a progress dialog shown at startup. The page runs JavaScript and can call into the
 * app through a clientAPP object. finishAPP is posted to the activity's handler instead of running
 * on the JavaScript bridge thread. Back steps through the WebView history first, and every resume
 * reloads the page.
 */
package belrafen.igb.billing.ut;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class OpenWeb extends Activity {

	public LinearLayout mViewLayout;
	public LinearLayout mCtrLayout;
	public int displayWidth;
	public int displayHeight;
	private toJSObject jsInterface;
	String url;
	WebView webView;
	ImageView backImage;
	ImageView forwardImage;
	ImageView reloadImage;
	ImageView closeImage;
	boolean traceEnabled;
	public static final String TraceModel      = "traceModel";
	public static final String UrlAddress      = "UrlAddress";
	ProgressDialog progressDialog;
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static Activity applaction;

	static boolean isInitialized;
	static boolean isPaused;

	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		applaction = this;
		isInitialized = false;
		isPaused = false;

		mViewLayout = new LinearLayout(this);
		jsInterface = new toJSObject(this);
		mCtrLayout = new LinearLayout(this);

		setContentView(mViewLayout);
		isInitialized = false;
		isPaused = false;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("初始化中...");
			progressDialog.show();
		}
		// The launching intent must carry extras, or getExtras() returns null here; a missing
		// trace flag reads as false.
		traceEnabled = this.getIntent().getExtras().getBoolean(TraceModel);
		url = this.getIntent().getExtras().getString(UrlAddress);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true); // 允许使用js
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new OpenWebViewClient(this)); // 设置维webview响应事件而不是启动系统默认的webview

		mViewLayout.addView(webView);
		// 将JS接口对象映射为网页中的clientAPP对象
		webView.addJavascriptInterface(jsInterface,"clientAPP");
		webView.loadUrl(url); // 装载网页地址
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// With history A then B, back on B goes to A; on A canGoBack is false, so default handling
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so the first page is requested again at once.
		webView.reload();
	}

	/** The page's "clientAPP" object: finishAPP() clears the view's data and closes the page. */
	public static class toJSObject {
		final OpenWeb activity;

		public toJSObject(OpenWeb activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void finishAPP() {
			// The handler was created with the activity on the UI thread, so the runnable runs
			// there.
			activity.handler.post(new ClearWebDataRunnable(this));
		}
	}
}
