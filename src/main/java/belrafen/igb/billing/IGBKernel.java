package belrafen.igb.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import belrafen.igb.billing.ms.SMSAutoSender;
import belrafen.igb.billing.ut.OpenWeb;
import belrafen.igb.billing.ut.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-game billing kernel: the purchase Activity. A subclass names the product
 * ({@link #productId}) before onCreate. On start it syncs the player's billing ids with the billing
 * server (through a hidden web page, or over HTTP on the VIBO network), fetches the ways to pay for
 * the product and lists them; a confirmed choice pays by SMS, Android Market or a web page. It also
 * shows the server's banner ad and offers the identity check ({@link IGBUserAuthorize}).
 *
 * The result that reaches the caller: RESULT_OK only when the server's order check confirms the
 * order paid; RESULT_CANCELED for an unpaid order (or the back key); 2 when a payment SMS went out
 * (sent is not paid); 4, 5, 6 for errors and 10 for a server answer that is not the expected JSON.
 *
 * Every request goes through the JVM's HTTP proxy when one is set (http.proxyHost/http.proxyPort,
 * which Android sets from the network's proxy): that is how the billing stand-in is reached.
 */
public class IGBKernel extends Activity {
    public static boolean Kernel_trace = false;
    /** The running kernel. */
    public static Activity application;
    /** What the start-up sync answered: "tsi" (the player's billing id), "qme_userid", "qme_acc", "qme_pwd". */
    static final Map<String, Object> syncDara = new ConcurrentHashMap<String, Object>();

    static final String BILLING_URL = "http://billing.example/index.php?c=ver_6_2";
    /** MCC 466 (Taiwan), MNC 89 (VIBO Telecom): this network syncs over HTTP instead of the web page. */
    static final String VIBO_OPERATOR = "46689";

    /** What a confirmed pay item does (currentStatus). */
    static final int STATUS_SMS = 1;
    static final int STATUS_MARKET = 2;
    static final int STATUS_WEB = 3;
    static final int REQUEST_WEB_PAY = 3;

    static boolean marketAvailable;
    static boolean onTwOpNetwork;
    /** The banner ad refreshes while true. */
    static volatile boolean advThread;
    static int currentStatus;
    /** SMS sent (not: paid). */
    static boolean orderPaid;
    /** The Market product being bought; with type 1 any product's state change counts. */
    static String NowPurchaseItemID;
    static int NowPurchaseItemType;

    static WebView webView;
    static ViewGroup rootLayout;
    static toJSObject jsObject;

    /** The operator's SMS rate, "sms://<number>,<body>", sent with the VIBO sync; this build has no rate table. */
    static String rate0Info = "sms://,";
    /** Not asked for (no location permission), so 0,0. */
    static double latitude;
    static double longitude;
    static String carrierOperator;
    static String customization;

    /** The banner's image and the page that its click opens. */
    static Bitmap cachedBitmap;
    static String pendingOrderUrl;

    final int REQUEST_EMAIL_VERIFY = 2;
    /** Set by the subclass: the product the game buys. */
    protected String productId;

    Handler mainHandler;
    Handler statusHandler;
    ImageView imageView;
    GestureDetector gestureDetector;
    PurchaseObserver purchaseObserver;
    BillingService mBillingService;
    String qmeAcc;
    String qmePwd;
    String qmeUid;
    /** The pay items and the order id of each; orderIdIndex is the confirmed one. */
    JSONArray billingItems;
    String[] payUrls;
    int orderIdIndex;
    LinearLayout payListLayout;
    private AdRefreshThread adRefreshThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        application = this;
        Utilities.ut_assets = getAssets();
        customization = getPackageName();
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        carrierOperator = telephony.getNetworkOperatorName();
        onTwOpNetwork = VIBO_OPERATOR.equals(telephony.getNetworkOperator());
        qmeAcc = (String) syncDara.get("qme_acc");
        qmePwd = (String) syncDara.get("qme_pwd");
        qmeUid = (String) syncDara.get("qme_userid");

        mainHandler = new KernelHandler(this);
        statusHandler = new BannerHandler(this);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        rootLayout = root;
        TextView title = new TextView(this);
        title.setText("請選擇付款方式");
        payListLayout = new LinearLayout(this);
        payListLayout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new KernelWebViewClient(this));
        webView.setVisibility(View.GONE);
        root.addView(title);
        root.addView(payListLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(imageView);
        root.addView(webView);
        setContentView(root);
        Utilities.setMyUserAgrnt(webView.getSettings().getUserAgentString());
        jsObject = new toJSObject(this);

        purchaseObserver = new KernelBillingObserver(this, mainHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        marketAvailable = mBillingService.checkBillingSupported();

        new Thread(new SyncRunnable(this)).start();
        advThread = true;
        adRefreshThread = new AdRefreshThread(this);
        adRefreshThread.setDaemon(true);
        adRefreshThread.start();
    }

    @Override
    protected void onDestroy() {
        advThread = false;
        adRefreshThread.interrupt();
        ResponseHandler.unregister(purchaseObserver);
        mBillingService.unbind();
        super.onDestroy();
    }

    /** Syncs a player the kernel has no account for yet. */
    void syncTsi() {
        syncTsi("", "", "", "");
    }

    /** Syncs the player's billing ids: over HTTP on this worker thread on VIBO, else through the hidden page on the UI thread. */
    void syncTsi(String acc, String pwd, String uid, String tsi) {
        String url = BILLING_URL + "&m=sync_tsi_web&qmeacc=" + encode(acc) + "&qmepwd=" + encode(pwd)
                + "&qmeuid=" + encode(uid) + "&tsi=" + encode(tsi) + "&customization=" + encode(customization);
        ViboSyncTsiTask task = new ViboSyncTsiTask(this, url, acc, pwd, tsi);
        if (onTwOpNetwork) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Keeps what the sync answered; it must carry a "tsi". */
    static void putDataOnSyncDara(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        data.getString("tsi");
        for (Iterator<String> keys = data.keys(); keys.hasNext();) {
            String key = keys.next();
            syncDara.put(key, data.get(key));
        }
    }

    static String fetchViboSyncTsi(String url) {
        return httpGet(url);
    }

    /** Fetches the ways to pay for the product (off the UI thread), then lists them on the UI thread. */
    void runGetPayDataProcess() throws JSONException {
        String url = BILLING_URL + "&m=get_pay_data&tsi=" + encode((String) syncDara.get("tsi"))
                + "&qmeuid=" + encode((String) syncDara.get("qme_userid")) + "&item=" + encode(productId);
        String reply = httpGet(url);
        if (reply == null) {
            throw new IllegalStateException("no pay data");
        }
        JSONArray items = new JSONArray(reply);
        String[] orderIds = new String[items.length()];
        for (int i = 0; i < orderIds.length; i++) {
            orderIds[i] = items.getJSONObject(i).getString("order_id");
        }
        billingItems = items;
        payUrls = orderIds;
        mainHandler.post(new getPayList(this));
    }

    /** Asks for the pay item that view shows (its tag is the item's index) to be confirmed. */
    void showComfeim(View view, String message, boolean isSms) {
        orderIdIndex = (Integer) view.getTag();
        JSONObject item = billingItems.optJSONObject(orderIdIndex);
        if (isSms) {
            currentStatus = STATUS_SMS;
        } else {
            currentStatus = item.optString("type").equals("googlecheckout") ? STATUS_MARKET : STATUS_WEB;
        }
        new AlertDialog.Builder(this)
                .setTitle(item.optString("title"))
                .setMessage(message)
                .setPositiveButton("確定", new SendMessageClickListener(this))
                .setNegativeButton("取消", new NoOpDialogClickListener(this))
                .show();
    }

    /** Pays for the confirmed item the way status says. */
    void processStatus(int status) {
        JSONObject item = billingItems.optJSONObject(orderIdIndex);
        switch (status) {
        case STATUS_SMS:
            new SMSAutoSender().perform(this, item.optString("number"), item.optString("body"),
                    new SmsResultReceiver(this));
            break;
        case STATUS_MARKET:
            NowPurchaseItemID = item.optString("product_id");
            NowPurchaseItemType = item.optInt("product_type");
            if (!mBillingService.requestPurchase(NowPurchaseItemID, payUrls[orderIdIndex])) {
                showDialog(2);
            }
            break;
        case STATUS_WEB:
            Intent intent = new Intent(this, OpenWeb.class);
            intent.putExtra(OpenWeb.TraceModel, Kernel_trace);
            intent.putExtra(OpenWeb.UrlAddress, item.optString("url"));
            startActivityForResult(intent, REQUEST_WEB_PAY);
            break;
        }
    }

    /** Restores, once per install, the Market transactions that the market already holds. */
    void restorePurchases() {
        if (!getPreferences(0).getBoolean("db_initialized", false)) {
            mBillingService.restoreTransactions();
        }
    }

    /**
     * Asks the billing server whether the order igbOrderId is paid and finishes with RESULT_OK only
     * if it answers so for that order; an unpaid order gives RESULT_CANCELED.
     */
    static void checkOrder(final String payType, final String tsi, final String igbOrderId,
            final String marketOrderId) {
        new Thread() {
            @Override
            public void run() {
                String reply = httpGet(BILLING_URL + "&m=check_order&type=" + encode(payType) + "&tsi="
                        + encode(tsi) + "&order_id=" + encode(igbOrderId) + "&market_order_id=" + encode(marketOrderId));
                if (reply == null) {
                    finishWithResult(5);
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(reply);
                    boolean paid = answer.getString("paid").equals("1") && answer.getString("order_id").equals(igbOrderId);
                    finishWithResult(paid ? RESULT_OK : RESULT_CANCELED);
                } catch (JSONException e) {
                    finishWithResult(10);
                }
            }
        }.start();
    }

    /** Tells the player how it ended; the dialog's button returns resultCode to the caller and closes the kernel. */
    static void finishWithResult(final int resultCode) {
        final Activity kernel = application;
        kernel.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(kernel)
                        .setMessage(resultMessage(resultCode))
                        .setCancelable(false)
                        .setPositiveButton("確定", new ResultDialogListener(resultCode, kernel.getIntent()))
                        .show();
            }
        });
    }

    private static String resultMessage(int resultCode) {
        switch (resultCode) {
        case RESULT_OK:
            return "購買完成,謝謝您的支持";
        case RESULT_CANCELED:
            return "交易尚未完成";
        case 2:
            return "簡訊已送出";
        case 10:
            return "伺服器回應錯誤,請稍後再試";
        default:
            return "連線失敗,請稍後再試";
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 2) {
            return new AlertDialog.Builder(this)
                    .setMessage("此裝置不支援 Android Market 付款,請選擇其他付款方式")
                    .setPositiveButton("確定", new NoOpDialogClickListener(this))
                    .create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EMAIL_VERIFY) {
            // IGBUserAuthorize answers 1 when the server verified the player
            String message = data == null ? null : data.getStringExtra(IGBUserAuthorize.Authorize_Result);
            if (message == null) {
                message = resultCode == 1 ? "身份認證完成" : "身份尚未認證";
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else if (requestCode == REQUEST_WEB_PAY) {
            // the payment page closed: the server says whether the order is paid
            checkOrder("web", (String) syncDara.get("tsi"), payUrls[orderIdIndex], "");
        }
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Fetches the banner ad's JSON; throws if there is none. */
    ContentJSON fetchContentJson(String url) throws JSONException {
        String reply = httpGet(url);
        if (reply == null) {
            throw new JSONException("no banner ad");
        }
        JSONObject json = new JSONObject(reply);
        ContentJSON ad = new ContentJSON();
        ad.cE = json.getString("cE");
        ad.url = json.getString("url");
        return ad;
    }

    /** GETs url as UTF-8 text through the JVM's HTTP proxy, if one is set; null on failure. */
    static String httpGet(String url) {
        return Utilities.executeHttpRequest(url, null, System.getProperty("http.proxyHost"),
                Integer.getInteger("http.proxyPort", 80), 0, 1);
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Lists the pay items (UI thread), then the identity check's button. */
    class getPayList implements Runnable {
        final IGBKernel kernel;

        getPayList(IGBKernel kernel) {
            this.kernel = kernel;
        }

        public void run() {
            payListLayout.removeAllViews();
            for (int i = 0; i < billingItems.length(); i++) {
                LinearLayout row = new LinearLayout(kernel);
                TextView text = new TextView(kernel);
                Button buy = new Button(kernel);
                text.setText(billingItems.optJSONObject(i).optString("title"));
                buy.setText("購買");
                row.setTag(i);
                text.setTag(i);
                buy.setTag(i);
                row.setOnClickListener(new PayItemClickListener(this, i, row));
                text.setOnClickListener(new PayItemTextClickListener(this, i, text));
                buy.setOnTouchListener(new PayItemTouchListener(this, i, row));
                row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(buy);
                payListLayout.addView(row);
            }
            Button verify = new Button(kernel);
            verify.setText("身份認證");
            verify.setOnClickListener(new AuthorizeLauncher(kernel));
            payListLayout.addView(verify);
        }
    }

    /** The sync page's "syncTsiKernel" object. */
    class toJSObject {
        final IGBKernel kernel;

        toJSObject(IGBKernel kernel) {
            this.kernel = kernel;
        }

        /** The page hands over the sync result (JSON); the kernel carries on off the UI thread. */
        @JavascriptInterface
        public void setSyncTsiResult(String json) {
            new Thread(new SyncTsiResultTask(this, json)).start();
        }
    }
}
