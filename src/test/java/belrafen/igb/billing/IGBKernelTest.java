/*
 * Drives IGB_Play under Robolectric against a local BillingServer, which the JVM reaches as its
 * HTTP proxy, so each request the kernel makes is recorded in server.requests(). Each test starts
 * the activity with an ITEM extra and lets waitUntil run the main looper while the kernel's
 * background threads finish. The tests then act out what a device would do: the hidden sync page's
 * JavaScript callback, taps on pay rows and dialog buttons, the web pay page and the identity
 * form. Assertions read the pay list's rows, the request log, the shadowed SMS, toasts and the
 * activity's result code.
 */
package belrafen.igb.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreRix.ThreeKTD.IGB_Play;

import java.util.function.BooleanSupplier;

import belrafen.igb.billing.ut.OpenWeb;
import belrafen.igb.billing.ut.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.billingserver.BillingServer;

/**
 * The billing kernel's jobs, each from IGB_Play started as the game starts it, against the billing
 * stand-in reached as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class IGBKernelTest {
    /**
     * Started for each test on port 0, so a free port is picked; port() reads it back for the
     * proxy settings and the direct page fetches.
     */
    private BillingServer server;
    /**
     * Set only by play; it stays null in tests that build just OpenWeb, which is why stopAll
     * checks it.
     */
    private ActivityController<IGB_Play> controller;

    @Before
    public void startServer() throws Exception {
        server = BillingServer.start(0);
        // With the proxy set, the kernel's plain HTTP requests land on the local server whatever
        // host their URLs name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.port()));
        // syncDara is static and outlives a test in the same JVM; clearing it keeps one test's tsi
        // or user id out of the next.
        IGBKernel.syncDara.clear();
    }

    @After
    public void stopAll() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Cleared so that later tests in the same JVM do not route through a port that is about to
        // close.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void syncThroughThePageShowsThePayList() throws Exception {
        IGBKernel kernel = play(0);
        syncThroughPage(kernel);
        assertEquals(4, kernel.payListLayout.getChildCount()); // three ways to pay, then the identity check
        assertEquals("簡訊付款 honor_pack_0", rowText(kernel, 0));
        assertEquals("Android Market honor_pack_0", rowText(kernel, 1));
        assertEquals("網頁付款 honor_pack_0", rowText(kernel, 2));
        // The tsi comes from the sync result that syncThroughPage handed over, and the
        // get_pay_data request must carry that same value.
        String tsi = (String) IGBKernel.syncDara.get("tsi");
        assertNotNull(tsi);
        assertTrue(server.requests().toString(), requested("m=get_pay_data&tsi=" + tsi) && requested("item=honor_pack_0"));
    }

    @Test
    public void syncOnTheViboNetworkGoesOverHttp() throws Exception {
        // With this operator code set, the kernel syncs over HTTP with m=sync_tsi instead of the
        // hidden page, so the test only waits for the list and never calls syncThroughPage.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkOperator("46689");
        IGBKernel kernel = play(4);
        waitUntil("the pay list", () -> kernel.payListLayout.getChildCount() > 0);
        assertTrue(server.requests().toString(), requested("m=sync_tsi&qmeacc="));
        assertEquals("網頁付款 full_game", rowText(kernel, 2));
    }

    @Test
    public void confirmedSmsIsSentAndTheGameGetsNoOk() throws Exception {
        IGBKernel kernel = play(0);
        syncThroughPage(kernel);
        // Row 0 is the SMS row, as the first test's row texts show.
        confirm(kernel, 0);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        waitUntil("the SMS", () -> sms.getLastSentTextMessageParams() != null);
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("5550100", sent.getDestinationAddress());
        assertEquals("IGB " + kernel.payUrls[0], sent.getText());
        // Fires the sent PendingIntent with RESULT_OK, as the radio would, so the kernel's
        // receiver shows its result dialog.
        sent.getSentIntent().send(kernel, Activity.RESULT_OK, null);
        acceptResult("簡訊已送出");
        // After a sent SMS the game gets result code 2, which the next line checks is not
        // RESULT_OK.
        assertEquals(2, shadowOf(kernel).getResultCode());
        assertNotEquals(Activity.RESULT_OK, shadowOf(kernel).getResultCode());
        assertTrue(kernel.isFinishing());
    }

    @Test
    public void webPageClosesThroughFinishApp() throws Exception {
        IGBKernel kernel = play(2);
        // closeWebPayPage syncs first when needed; once the page finishes, the kernel asks the
        // server about the order with type=web.
        OpenWeb page = closeWebPayPage(kernel);
        assertTrue(page.isFinishing());
        waitUntil("the order check", () -> requested("m=check_order&type=web"));
    }

    @Test
    public void onlyTheBackKeyTurnsTheWebPageBack() {
        // OpenWeb is built on its own with no kernel, so controller stays null and stopAll skips
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWeb.class);
        intent.putExtra(OpenWeb.UrlAddress, "http://billing.example/pay/web.php?order_id=o1");
        OpenWeb page = Robolectric.buildActivity(OpenWeb.class, intent).setup().get();
        ShadowWebView view = shadowOf((WebView) page.mViewLayout.getChildAt(0));
        // Gives the view history, so only the key code decides whether goBack runs.
        view.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, view.getGoBackInvocations());
        // BACK is consumed and turns the page back instead of finishing the activity.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void unpaidOrderGivesTheGameNoOk() throws Exception {
        IGBKernel kernel = play(2);
        // No order is marked paid, so the server's check reports it unpaid and the game gets
        // RESULT_CANCELED.
        closeWebPayPage(kernel);
        acceptResult("交易尚未完成");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(kernel).getResultCode());
        assertTrue(kernel.isFinishing());
    }

    @Test
    public void orderThatTheServerConfirmsPaidGivesOk() throws Exception {
        IGBKernel kernel = play(2);
        syncThroughPage(kernel);
        // Marks the order in the web row's URL as paid before the page closes, so the following
        // check_order answers paid.
        server.markPaid(kernel.payUrls[2]);
        closeWebPayPage(kernel);
        acceptResult("購買完成,謝謝您的支持");
        assertEquals(Activity.RESULT_OK, shadowOf(kernel).getResultCode());
        // ITEM comes back unchanged, 2 as passed to play, so the game knows which pack was bought.
        assertEquals(2, shadowOf(kernel).getResultIntent().getIntExtra("ITEM", -1));
    }

    @Test
    public void identityCheckIsRefused() throws Exception {
        IGBKernel kernel = play(0);
        syncThroughPage(kernel);
        // Tapping the identity button must start the form for result with REQUEST_EMAIL_VERIFY and
        // the synced user id.
        ShadowActivity.IntentForResult started = openIdentityCheck(kernel);
        assertEquals(kernel.REQUEST_EMAIL_VERIFY, started.requestCode);
        assertEquals(IGBKernel.syncDara.get("qme_userid"), started.intent.getStringExtra(IGBUserAuthorize.Authorize_Qid));
        IGBUserAuthorize form = Robolectric.buildActivity(IGBUserAuthorize.class, started.intent).setup().get();
        form.emailInput.setText("player@mail.example");
        confirmIdentity(form);
        assertTrue(requested("m=identify&qmeuid=" + IGBKernel.syncDara.get("qme_userid")));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        // Robolectric does not pass results between activities, so the form's result goes to the
        // kernel by hand.
        shadowOf(kernel).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(form).getResultIntent());
        assertEquals("身份未通過驗證", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedIdentityCheckWithThePhoneAsksForNoCode() throws Exception {
        IGBKernel kernel = play(0);
        syncThroughPage(kernel);
        IGBUserAuthorize form = Robolectric.buildActivity(IGBUserAuthorize.class, openIdentityCheck(kernel).intent).setup().get();
        // Ticking this box adds the phone number to the request, seen below as mode=email,msisdn.
        form.taiwanCheckBox.performClick();
        form.emailInput.setText("player@mail.example");
        form.phoneInput.setText("0900123456");
        confirmIdentity(form);
        assertTrue(requested("&mode=email,msisdn"));
        // A refusal with the phone shows a toast and keeps the form open without starting the code
        // step.
        assertEquals("無法正確進行認證,請確認網路連線狀態", ShadowToast.getTextOfLatestToast());
        assertFalse(form.phoneStepStarted);
        assertEquals(0, form.codeRow.getChildCount());
        assertFalse(form.isFinishing());
    }

    @Test
    public void bannerShowsAndItsClickOpensItsUrl() throws Exception {
        IGBKernel kernel = play(0);
        // The banner is fetched on a background thread; cachedBitmap is static and holds the
        // decoded image.
        waitUntil("the banner", () -> kernel.imageView.getDrawable() != null);
        assertEquals(96, IGBKernel.cachedBitmap.getWidth());
        kernel.imageView.performClick();
        Intent open = shadowOf(kernel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://billing.example/banner_ads/click.php?appid=YOUR_APP_ID", open.getDataString());
    }

    @Test
    public void marketBillingIsUnsupported() throws Exception {
        IGBKernel kernel = play(3);
        assertFalse(IGBKernel.marketAvailable);
        syncThroughPage(kernel);
        // Row 1 is the market row; with market billing unavailable the kernel shows a dialog and
        // keeps running so another row can be picked.
        confirm(kernel, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("此裝置不支援 Android Market 付款,請選擇其他付款方式", shadowOf(dialog).getMessage().toString());
        assertFalse(kernel.isFinishing());
    }

    /** Starts IGB_Play the way LCashTrade, LStore, LMenu and LAccount do. */
    private IGBKernel play(int item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGB_Play.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ITEM", item);
        intent.putExtras(bundle);
        // setup() runs create, start and resume, so the kernel begins syncing at once.
        controller = Robolectric.buildActivity(IGB_Play.class, intent).setup();
        return controller.get();
    }

    /** Plays the hidden sync page: it hands the sync result it carries to the kernel's "syncTsiKernel" object. */
    private void syncThroughPage(IGBKernel kernel) throws Exception {
        // Robolectric's WebView runs no page script, so the page is fetched directly and its
        // callback is replayed by hand.
        ShadowWebView page = shadowOf(IGBKernel.webView);
        waitUntil("the sync page", () -> page.getLastLoadedUrl() != null);
        String html = Utilities.executeHttpRequest(page.getLastLoadedUrl(), null, "127.0.0.1", server.port(), 0, 1);
        String call = "syncTsiKernel.setSyncTsiResult('";
        // The JSON is the text between the call's opening quote and the first "');" in the page.
        String json = html.substring(html.indexOf(call) + call.length(), html.indexOf("');"));
        ((IGBKernel.toJSObject) page.getJavascriptInterface("syncTsiKernel")).setSyncTsiResult(json);
        waitUntil("the pay list", () -> kernel.payListLayout.getChildCount() > 0);
    }

    /** Taps the identity check's button below the pay list; returns what it started. */
    private ShadowActivity.IntentForResult openIdentityCheck(IGBKernel kernel) {
        // The identity check's button is the pay list's last child, after the pay rows.
        kernel.payListLayout.getChildAt(kernel.payListLayout.getChildCount() - 1).performClick();
        return shadowOf(kernel).getNextStartedActivityForResult();
    }

    private static void confirmIdentity(IGBUserAuthorize form) {
        // The form's confirm button is the first child of the last row in its root layout; this
        // helper breaks if that view order changes.
        ViewGroup root = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0).performClick();
    }

    /** Taps pay item index and confirms it. */
    private void confirm(IGBKernel kernel, int index) {
        ((ViewGroup) kernel.payListLayout.getChildAt(index)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays on the web page: opens the page the kernel starts and closes it through the page's clientAPP.finishAPP(). */
    private OpenWeb closeWebPayPage(IGBKernel kernel) throws Exception {
        // billingItems null means no sync has happened yet, so the rows to tap do not exist.
        if (kernel.billingItems == null) {
            syncThroughPage(kernel);
        }
        confirm(kernel, 2);
        ShadowActivity.IntentForResult started = shadowOf(kernel).getNextStartedActivityForResult();
        String url = started.intent.getStringExtra(OpenWeb.UrlAddress);
        // Fetching the page as served checks that it really closes the activity through
        // clientAPP.finishAPP().
        String html = Utilities.executeHttpRequest(url, null, "127.0.0.1", server.port(), 0, 1);
        assertTrue(html, html.contains("clientAPP.finishAPP()"));
        OpenWeb page = Robolectric.buildActivity(OpenWeb.class, started.intent).setup().get();
        WebView view = (WebView) page.mViewLayout.getChildAt(0);
        // The page must load exactly the URL that the kernel passed in the intent.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        ((OpenWeb.toJSObject) shadowOf(view).getJavascriptInterface("clientAPP")).finishAPP();
        shadowOf(Looper.getMainLooper()).idle();
        // The page's result code goes to the kernel by hand with no data, as Robolectric does not
        // route it.
        shadowOf(kernel).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        return page;
    }

    /** Waits for the result dialog with message, then taps its button. */
    private void acceptResult(String message) throws Exception {
        // The dialog follows a background order check, so this polls until a dialog with exactly
        // this message is showing.
        waitUntil("the result dialog", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(IGBKernel kernel, int index) {
        return ((TextView) ((LinearLayout) kernel.payListLayout.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    private boolean requested(String part) {
        // Substring match against every recorded request, so callers pass a distinctive piece of a
        // query.
        return server.requests().stream().anyMatch(r -> r.contains(part));
    }

    /** Runs the main looper until done, so that background threads' posts get through. */
    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper, then sleeps 10 ms so background threads can post; after
        // 10 s the assertion fails naming what was awaited.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
