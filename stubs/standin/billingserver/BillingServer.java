/*
 * Local stand-in for the billing, banner-ad and sign-in server that belrafen.igb.billing calls at
 * billing.example and wap.sms.example. It is not that service: it is written from the requests the
 * code makes and answers each one from what the request carries. It listens on loopback only and
 * works both as the origin server and as the HTTP proxy that the code's hosts are sent through
 * (IGBKernel hands the JVM's http.proxyHost/http.proxyPort to Utilities' proxy path), so the hosts
 * in the code stay as they are and any port works.
 *
 * Answers: sync ids, a pay list (SMS, Android Market, web page), identity "not verified", every
 * order unpaid, a banner whose PNG it draws itself. Only markPaid(), a call in the same JVM (a
 * test's own), makes the order check answer paid; no request can.
 *
 * Start it alone (JDK 17, no build needed):  java stubs/standin/billingserver/BillingServer.java 8088
 */
package standin.billingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** The billing stand-in server: see the file's header. */
public class BillingServer {
    private final HttpServer server;
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger nextId = new AtomicInteger(1);

    private BillingServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        BillingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Billing stand-in on 127.0.0.1:" + s.port()
                + "; point the app's HTTP proxy (http.proxyHost/http.proxyPort) at it");
    }

    /** Starts the server on 127.0.0.1 at port (0 picks a free one). */
    public static BillingServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BillingServer s = new BillingServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes the order check answer paid for this order id. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** Every request so far, as "METHOD http://host/path?query[ body]". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // Through a proxy the request line carries the whole URL; asked directly, the Host header names the host.
            String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : ex.getRequestHeaders().getFirst("Host");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(ex.getRequestMethod() + " http://" + host + uri.getRawPath()
                    + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "") + (body.isEmpty() ? "" : " " + body));
            Map<String, String> p = params(uri.getRawQuery());
            p.putAll(params(body));
            answer(ex, host, uri.getPath(), p);
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String host, String path, Map<String, String> p) throws IOException {
        String m = p.getOrDefault("m", "");
        switch (path) {
        case "/index.php":
            if (m.equals("sync_tsi")) {
                send(ex, 200, "application/json", syncIds(p));
            } else if (m.equals("sync_tsi_web")) {
                send(ex, 200, "text/html", "<html><body><script>syncTsiKernel.setSyncTsiResult('"
                        + syncIds(p) + "');</script></body></html>");
            } else if (m.equals("get_pay_data")) {
                send(ex, 200, "application/json", payList(host, p));
            } else if (m.equals("check_order")) {
                String order = p.getOrDefault("order_id", "");
                send(ex, 200, "application/json", json("order_id", order,
                        "paid", paidOrders.contains(order) ? "1" : "0"));
            } else {
                send(ex, 404, "text/plain", "unknown request");
            }
            return;
        case "/igb/":
            // identify and check_sms_identify_code: the stand-in verifies no one
            send(ex, 200, "application/json", json("bool", "0", "msg", "身份未通過驗證"));
            return;
        case "/banner_ads/read_ads.php":
            send(ex, 200, "application/json", json("cE", Base64.getEncoder().encodeToString(bannerPng()),
                    "url", "http://" + host + "/banner_ads/click.php?appid=" + enc(p.getOrDefault("appid", ""))));
            return;
        case "/banner_ads/click.php":
            ex.getResponseHeaders().set("Location", "http://" + host + "/banner_ads/landing.html");
            send(ex, 302, "text/plain", "");
            return;
        case "/banner_ads/landing.html":
            send(ex, 200, "text/html", "<html><body>Banner stand-in page</body></html>");
            return;
        case "/pay/web.php":
            send(ex, 200, "text/html", "<html><body>Order " + p.getOrDefault("order_id", "")
                    + " <button onclick=\"clientAPP.finishAPP()\">Close</button></body></html>");
            return;
        case "/portal/istyle/wg/sendwp.asp":
            // anything but a leading '0' means "not confirmed"
            send(ex, 200, "text/plain", "1");
            return;
        default:
            send(ex, 404, "text/plain", "unknown request");
        }
    }

    /** The sync answer: the ids the request carries, new ones where it carries none. */
    private String syncIds(Map<String, String> p) {
        int n = nextId.getAndIncrement();
        return json("tsi", orNew(p.get("tsi"), "tsi" + n),
                "qme_userid", orNew(p.get("qmeuid"), "uid" + n),
                "qme_acc", orNew(p.get("qmeacc"), "acc" + n),
                "qme_pwd", orNew(p.get("qmepwd"), "pwd" + n));
    }

    /** One way to pay of each kind for the product and player the request names; order ids derive from both. */
    private String payList(String host, Map<String, String> p) {
        String item = p.getOrDefault("item", "");
        String order = p.getOrDefault("tsi", "") + "-" + item + "-";
        return "[" + json("type", "sms", "title", "簡訊付款 " + item, "order_id", order + "sms",
                        "number", "5550100", "body", "IGB " + order + "sms") + ","
                + json("type", "googlecheckout", "title", "Android Market " + item, "order_id", order + "market",
                        "product_id", item, "product_type", "0") + ","
                + json("type", "web", "title", "網頁付款 " + item, "order_id", order + "web",
                        "url", "http://" + host + "/pay/web.php?order_id=" + enc(order + "web")) + "]";
    }

    /** A 96×24 banner in two colours. */
    private static byte[] bannerPng() throws IOException {
        BufferedImage img = new BufferedImage(96, 24, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, (x < 48 ? Color.ORANGE : Color.BLUE).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A flat JSON object of string values from key, value pairs. */
    private static String json(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            String value = kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\u0027");
            b.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"").append(value).append('"');
        }
        return b.append('}').toString();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String orNew(String value, String fresh) {
        return value == null || value.isEmpty() || value.equals("null") ? fresh : value;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
