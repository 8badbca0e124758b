// Stands in for every web host the app calls (GUIDE §3): the two horoscope servers, the kelli page, the store page and the probes; the chart, report and planet hosts are passed to Sky.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server on 127.0.0.1:443 that answers by Host header and path, from the request and
 * the data in stubs/data/core. Anything it does not know gets 404.
 */
public class StubServer {

    private static final Properties SIGNS = load("signs.properties");
    private static final Properties COMMON = load("common.properties");

    /**
     * The ad mode sent in "ads": 1 interstitial only (the normal mode and the default; the SDK
     * has no fill here, so the screen opens at once), 2 the in-house ad dialog, 3 the in-house
     * ad in its ad_4_all form, 0 ads off for the rest of the session.
     */
    public static volatile int adsMode = 1;
    /** The version the store page shows; by default the app's own version_name. */
    public static volatile String storeVersion = COMMON.getProperty("store.version");
    /** A host that answers 503 to every request (null: none). */
    public static volatile String downHost;
    /** A path that answers 503 on every host (null: none). */
    public static volatile String downPath;
    /** The install ids posted to set_id. */
    public static final Set<String> ids = ConcurrentHashMap.newKeySet();

    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList("primary.example",
            "secondary.example", "astro-app.example", "www.astro-app.example", "apps-host.example",
            "www.apps-host.example", "charts.example", "reports.example", "astro-app.net",
            "connectivity-check.example", "play.google.com"));
    private static final String HTML = "text/html; charset=utf-8";

    private static HttpsServer server;
    private static ExecutorService executor;
    private static byte[] adImage;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        // "TLS", not a named provider: inside Robolectric the default provider is not SunJSSE
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ctx));
        s.createContext("/", StubServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d*$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (host.equals(downHost) || path.equals(downPath)) {
                ex.sendResponseHeaders(503, -1);
                return;
            }
            Object body = null;
            if (HOSTS.contains(host)) {
                body = path.equals("/") ? "<html><body>ok</body></html>" : answer(host, path, query, form);
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", body instanceof byte[] ? "image/png" : HTML);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private static Object answer(String host, String path, Map<String, String> query, Map<String, String> form) {
        switch (host) {
            case "primary.example":
            case "secondary.example":
                return server(host, path, query, form);
            case "www.astro-app.example":
                return path.equals("/horoscope/echo_post.php") ? kelli(form.get("msg1")) : null;
            case "play.google.com":
                return path.equals("/store/apps/details") && "com.zo.ziyad.birthday".equals(query.get("id"))
                        ? "<html><body><div itemprop=\"softwareVersion\">" + storeVersion + "</div></body></html>"
                        : null;
            case "apps-host.example":
            case "www.apps-host.example":
                return path.equals("/astro/planet_echo_post.php") ? Sky.planets(form) : null;
            case "charts.example":
                return Sky.charts(path, query);
            case "reports.example":
                return Sky.report(path, query);
            case "astro-app.net":
                return Sky.image(path);
            default:
                // astro-app.example and connectivity-check.example are only probed at "/"
                return null;
        }
    }

    private static Object server(String host, String path, Map<String, String> query, Map<String, String> form) {
        switch (path) {
            case "/astro2017_new/set_id_v5_post.php":
                return setId(form);
            case "/khalat_new/echo_daily_post.php":
                return khalat(sign(form.get("msg1")), false);
            case "/khalat_new/echo_monthly_post.php":
                return khalat(sign(form.get("msg1")), true);
            case "/astro2017_new/astro_echon_json_v5_post.php":
                return reading(host, sign(form.get("msg1")));
            case "/astro2017_new/carmen_echon_json_v1.php":
                return carmen(sign(form.get("msg1")));
            case "/astro2017_new/year_page.php":
                return yearPage(sign(query.get("msg1")));
            case "/astro2017_new/twafiq_json.php":
                // the pair comes in the query; the body's msg1 is always "1"
                return twafiq(query.get("msg1"));
            case "/ads/ads_text.php":
                return posts(obj("sub", COMMON.getProperty("ad.sub"), "msg", COMMON.getProperty("ad.msg"),
                        "link", COMMON.getProperty("ad.link"), "dir", COMMON.getProperty("ad.dir"),
                        "img_link", "https://" + host + "/ads/ad.png"));
            case "/ads/ad.png":
                return adImage();
            case "/astrology_calendar/astrology_calendar_post.php":
                return calendar(form.get("msg1"));
            default:
                return null;
        }
    }

    private static String setId(Map<String, String> form) {
        String id = form.get("uniqueID");
        if (!"id".equals(form.get("msg1")) || id == null || !id.matches("[A-Za-z0-9-]+")) {
            return null;
        }
        String result = ids.add(id) ? "new" : "known";
        return posts(obj("results", result, "uniqueID", id));
    }

    private static String khalat(int n, boolean monthly) {
        if (n == 0) {
            return null;
        }
        LocalDate today = LocalDate.now();
        String kind = monthly ? "monthly" : "daily";
        String period = COMMON.getProperty(kind + ".title") + "zzzzz" + (monthly
                ? "توقعات شهر " + month(today.getMonthValue()) + " " + today.getYear()
                : "توقعات يوم " + date(today));
        // sections split on "xxxxx"; the headings must stand alone to be shown as headings
        String detail = (monthly ? "أشعة الشمس" : "القمر") + "xxxxx" + sign(n, kind)
                + "xxxxxملاحظة هامة :xxxxx" + sign(n, kind + ".note");
        return posts(obj("period", period, "name", sign(n, "name"), "detail", detail));
    }

    private static String kelli(String en) {
        for (int n = 1; n <= 12; n++) {
            if (sign(n, "en").equals(en)) {
                return posts(obj("intensity", sign(n, "kelli.intensity"), "rate_kelli", sign(n, "kelli.rate")));
            }
        }
        return null;
    }

    private static String reading(String host, int n) {
        if (n == 0) {
            return null;
        }
        LocalDate today = LocalDate.now();
        long d = today.toEpochDay();
        // TabFragment1 splits on "عاطفياً:" then "صحياً:"
        String detail = sign(n, "intro") + " مهنيا: " + sign(n, "work") + " عاطفياً: " + sign(n, "love")
                + " صحياً: " + sign(n, "health");
        // health, love, work 3..10 and luck (colour 1..12, number 1..9, day 1..28) change with the day
        String rate = score(d, n, 1) + "xxx" + score(d, n, 2) + "xxx" + score(d, n, 3);
        String luck = (Math.floorMod(d + n, 12) + 1) + ", " + (Math.floorMod(3 * d + n, 9) + 1) + ", "
                + (Math.floorMod(d + 5 * n, 28) + 1);
        return posts(obj("date", date(today), "name", sign(n, "name"), "detail", detail, "rateall", rate,
                "notify", COMMON.getProperty("notice"), "zone", sign(n, "zone"), "general", sign(n, "general"),
                "y2017", "https://" + host + "/astro2017_new/year_page.php?msg1=" + n, "luck", luck,
                "showmagi", "yes", "ads", adsMode + ",0xxx1,0"));
    }

    private static long score(long day, int n, int k) {
        return 3 + Math.floorMod(day * (k + 1) + n * (2 * k + 3), 8);
    }

    private static String carmen(int n) {
        if (n == 0) {
            return null;
        }
        return posts(obj("detail", sign(n, "carmen.1"), "source", COMMON.getProperty("carmen.source.1"),
                "detail1", sign(n, "carmen.2"), "source1", COMMON.getProperty("carmen.source.2"),
                "detail2", sign(n, "carmen.3"), "source2", COMMON.getProperty("carmen.source.3")));
    }

    private static String yearPage(int n) {
        if (n == 0) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"></head><body dir=\"rtl\"><h3>"
                + COMMON.getProperty("year.title") + " " + sign(n, "name") + " " + LocalDate.now().getYear()
                + "</h3><p>" + sign(n, "year") + "</p></body></html>";
    }

    /** pair = (female-1)*24 + (male-1)*2 + 1: every odd number from 1 to 287. */
    private static String twafiq(String msg1) {
        if (msg1 == null || !msg1.matches("\\d{1,3}")) {
            return null;
        }
        int pair = Integer.parseInt(msg1);
        if (pair < 1 || pair > 287 || pair % 2 == 0) {
            return null;
        }
        int f = (pair - 1) / 24 + 1;
        int m = (pair - 1) % 24 / 2 + 1;
        int ef = (f - 1) % 4;
        int em = (m - 1) % 4;
        // elements 0 fire, 1 earth, 2 air, 3 water: fire with air and earth with water complete each other
        String kind = f == m ? "same" : ef == em ? "element" : ef % 2 == em % 2 ? "complement" : "other";
        String text = MessageFormat.format(COMMON.getProperty("compat.text"), sign(f, "name"),
                COMMON.getProperty("element." + ef), sign(m, "name"), COMMON.getProperty("element." + em),
                COMMON.getProperty("compat." + kind), COMMON.getProperty("compat." + kind + ".score"));
        return posts(obj("detail", text));
    }

    private static String calendar(String year) {
        if (year == null || !year.matches("\\d{4}")) {
            return null;
        }
        List<String> entries = new ArrayList<>();
        for (String line : lines("calendar.txt")) {
            String[] f = line.split("\\|");
            String[] md = f[0].split("-");
            LocalDate day = LocalDate.of(Integer.parseInt(year), Integer.parseInt(md[0]), Integer.parseInt(md[1]));
            entries.add(obj("date", date(day), "title", f[2], "detail", f[3], "feature", f[1]));
        }
        return posts(entries.toArray(new String[0]));
    }

    private static synchronized byte[] adImage() {
        if (adImage == null) {
            // a plain placeholder: one gold disc on a dark square
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x30, 0x20, 0x60));
            g.fillRect(0, 0, 120, 120);
            g.setColor(new Color(0xE0, 0xB0, 0x30));
            g.fillOval(20, 20, 80, 80);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            adImage = out.toByteArray();
        }
        return adImage;
    }

    /** "1".."12" as the client sends it, else 0. */
    private static int sign(String msg1) {
        return msg1 != null && msg1.matches("[1-9]|1[0-2]") ? Integer.parseInt(msg1) : 0;
    }

    private static String sign(int n, String key) {
        return SIGNS.getProperty(n + "." + key);
    }

    private static String month(int m) {
        return COMMON.getProperty("month." + m);
    }

    private static String date(LocalDate day) {
        return day.getDayOfMonth() + " " + month(day.getMonthValue()) + " " + day.getYear();
    }

    // JSON written by hand with no escapes: the client strips every backslash (the data has no quotes)
    private static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
        }
        return sb.append('}').toString();
    }

    private static String posts(String... objs) {
        return "{\"posts\":[" + String.join(",", objs) + "]}";
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int r; (r = in.read(buf)) > 0; ) {
            out.write(buf, 0, r);
        }
        return out.toByteArray();
    }

    private static Properties load(String name) {
        Properties p = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/core/" + name)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private static List<String> lines(String name) {
        List<String> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubs/core/" + name), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
