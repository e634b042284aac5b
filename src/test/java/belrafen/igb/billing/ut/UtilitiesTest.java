package belrafen.igb.billing.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.billingserver.BillingServer;

/** Utilities' HTTP paths against the billing stand-in: GET and POST through it as the proxy, a 302 through it and on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private BillingServer server;

    @Before
    public void startServer() throws Exception {
        // Asks for port 0; the tests read the port actually in use through server.port() and never
        // name a fixed one.
        server = BillingServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void getThroughTheProxy() {
        String answer = Utilities.executeHttpRequest("http://billing.example/index.php?c=ver_6_2&m=check_order&order_id=o1",
                null, "127.0.0.1", server.port(), 0, 1);
        assertEquals("{\"order_id\":\"o1\",\"paid\":\"0\"}", answer);
        assertEquals(List.of("GET http://billing.example/index.php?c=ver_6_2&m=check_order&order_id=o1"), server.requests());
    }

    @Test
    public void postSendsTheQueryAsAForm() {
        String answer = Utilities.executeHttpRequest("http://billing.example/igb/?c=ver_6_2&m=identify&email=a@b.example",
                null, "127.0.0.1", server.port(), 1, 1);
        assertTrue(answer, answer.startsWith("{\"bool\":\"0\""));
        // In the POST the query leaves the URL and becomes the body, with @ form-encoded as %40; a
        // logged line is the method, the URL without its query, then the body.
        assertEquals(List.of("POST http://billing.example/igb/ c=ver_6_2&m=identify&email=a%40b.example"), server.requests());
    }

    @Test
    public void aRedirectThroughTheProxyIsFollowedThroughIt() {
        String page = Utilities.executeHttpRequest("http://billing.example/banner_ads/click.php?appid=x", null,
                "127.0.0.1", server.port(), 0, 1);
        assertEquals("<html><body>Banner stand-in page</body></html>", page);
        // Index 1 is the second request: the click page answered with a 302, and the landing page
        // was then fetched through the same proxy by its absolute URL.
        assertEquals("GET http://billing.example/banner_ads/landing.html", server.requests().get(1));
    }

    @Test
    public void redirectIsFollowed() {
        String loopback = "http://127.0.0.1:" + server.port();
        // This overload takes no proxy, so both requests go straight to the loopback address and
        // the log holds the full loopback URLs.
        String page = Utilities.executeHttpRequest(loopback + "/banner_ads/click.php?appid=x", 0, 1);
        assertEquals("<html><body>Banner stand-in page</body></html>", page);
        assertEquals(List.of("GET " + loopback + "/banner_ads/click.php?appid=x", "GET " + loopback + "/banner_ads/landing.html"),
                server.requests());
    }
}
