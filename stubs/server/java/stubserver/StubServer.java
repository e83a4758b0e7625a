// Stand-in for the app's servers (api.*.example, stats.example, res.*.example, open.weather.com.cn),
// which can't be had. A JDK HttpServer on 127.0.0.1 that the JVM uses as its HTTP proxy
// (http.proxyHost / http.proxyPort), so the app's URLs stay as they are. It answers from
// stubserver/data.json and computes each answer from the request.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final Pattern GUIDE = Pattern.compile("api\\.wallpaper\\.example/w/getGuide/(\\d+/\\d+)\\.do");
    private static final Pattern DETAIL = Pattern.compile("api\\.app\\.example/assist/ass/detail/(\\d+)\\.do");
    private static final Pattern ORDER_LIST = Pattern.compile("api\\.app-host\\.example/assist/ass/orderList/(\\d+)/(\\d+)\\.do");
    private static final Pattern VERSION_DIALOG = Pattern.compile("api\\.updates\\.example/assist/ass/getVersionDialog/\\d+/\\d+/(.+)\\.do");
    private static final Pattern IMAGE_SIZE = Pattern.compile("@(\\d+),(\\d+)\\.\\w+$");

    private final JSONObject data;
    private final HttpServer server;
    private final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, String> lastQuery = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        data = JSON.parseObject(new String(readAll(StubServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port and makes the JVM send plain-HTTP requests through it. */
    public static StubServer start() {
        try {
            StubServer stub = new StubServer();
            stub.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.port()));
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Clears the proxy setting and stops once the answers under way are sent: the servers are unreachable again. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(1);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The query parameters of each stats.example request, in arrival order. */
    public List<Map<String, String>> stats() {
        synchronized (stats) {
            return new ArrayList<>(stats);
        }
    }

    /** The raw query (and form body for a POST) of the last request to "host/path", e.g. "stats.example/log_deviceAndroid.action". */
    public String lastQuery(String hostAndPath) {
        return lastQuery.get(hostAndPath);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String where = host + uri.getPath();
            String query = uri.getRawQuery();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (!body.isEmpty()) {
                query = query == null ? body : query + "&" + body;
            }
            lastQuery.put(where, query == null ? "" : query);
            answer(ex, host, where, params(query));
        } catch (Exception e) {
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String host, String where, Map<String, String> p) throws Exception {
        JSONObject pages = data.getJSONObject("pages");
        if (pages.containsKey(where)) {
            send(ex, 200, "text/html;charset=UTF-8", pages.getString(where).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (host.startsWith("res.") && host.endsWith(".example")) {
            if (where.startsWith(host + "/download/")) {
                sendFile(ex, where.substring(where.lastIndexOf('/') + 1));
            } else {
                Matcher m = IMAGE_SIZE.matcher(where);
                boolean sized = m.find();
                send(ex, 200, "image/png", png(sized ? Integer.parseInt(m.group(1)) : 120,
                        sized ? Integer.parseInt(m.group(2)) : 120, where.hashCode()));
            }
            return;
        }
        Object body = null;
        Matcher m;
        switch (where) {
            case "api.lifestyle.example/assist/ass/home.do":
                JSONArray sections = new JSONArray();
                JSONArray all = data.getJSONObject("home").getJSONArray(p.get("sys"));
                for (int i = 0; all != null && i < all.size(); i++) {
                    JSONObject section = copy(all.getJSONObject(i));
                    section.remove("items");
                    sections.add(section);
                }
                body = sections;
                break;
            case "api.app-host.example/assist/ass/orderHome.do":
                JSONArray cats = new JSONArray();
                for (Object o : data.getJSONArray("categories")) {
                    JSONObject cat = (JSONObject) o;
                    JSONObject c = new JSONObject();
                    c.put("id", cat.get("id"));
                    c.put("title", cat.get("title"));
                    c.put("sort", cat.get("sort"));
                    c.put("list", page(catalogueItems(cat), 0));
                    cats.add(c);
                }
                body = cats;
                break;
            case "api.lifestyle.example/assist/ass/subscribe.do":
                body = data.getJSONArray("subscribe");
                break;
            case "api.search.example/assist/ass/suggest.do":
                JSONArray suggestions = new JSONArray();
                for (Object o : data.getJSONArray("suggest")) {
                    String word = (String) o;
                    if (matches(word, p.get("key"))) {
                        JSONObject s = new JSONObject();
                        s.put("title", word);
                        s.put("count", String.valueOf(search(word).size()));
                        suggestions.add(s);
                    }
                }
                body = suggestions;
                break;
            case "api.search.example/assist/ass/search.do":
                body = page(search(p.get("key")), Integer.parseInt(p.get("p")));
                break;
            case "api.search.example/assist/ass/searchShow.do":
                body = data.getJSONArray("hot");
                break;
            case "api.lifestyle.example/assist/ass/getWeather.do":
                for (Object o : data.getJSONArray("cities")) {
                    JSONObject city = (JSONObject) o;
                    String name = city.getString("name");
                    if ((city.getString("province") + "-" + name + "-" + name).equals(p.get("area"))) {
                        JSONObject code = new JSONObject();
                        code.put("weatherCode", city.getString("placeid"));
                        body = code;
                    }
                }
                if (body == null) {
                    sendJson(ex, 1, null);
                    return;
                }
                break;
            case "api.appmaker.example/assist/ass/getCityList.do":
                JSONArray found = new JSONArray();
                for (Object o : data.getJSONArray("cities")) {
                    JSONObject city = (JSONObject) o;
                    if (matches(city.getString("name"), p.get("name"))) {
                        JSONObject c = new JSONObject();
                        c.put("name", city.get("name"));
                        c.put("province", city.get("province"));
                        c.put("placeid", city.get("placeid"));
                        found.add(c);
                    }
                }
                body = found;
                break;
            case "open.weather.com.cn/data/":
                JSONObject forecast = forecast(p);
                if (forecast == null) {
                    send(ex, 200, "text/plain;charset=UTF-8", "data error".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, JSON_TYPE, forecast.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            case "api.updates.example/assist/ass/checkUpdateA.do":
                JSONArray versions = data.getJSONArray("versions");
                JSONObject newest = versions.getJSONObject(versions.size() - 1);
                JSONObject v = new JSONObject();
                v.put("version", newest.get("version"));
                v.put("downloadUrl", newest.get("downloadUrl"));
                v.put("about", newest.get("about"));
                v.put("level", newest.get("level"));
                body = v;
                break;
            case "stats.example/log_deviceAndroid.action":
                stats.add(p);
                sendJson(ex, 0, null);
                return;
            default:
                if ((m = GUIDE.matcher(where)).matches()) {
                    body = data.getJSONObject("guide").get(m.group(1));
                } else if ((m = DETAIL.matcher(where)).matches()) {
                    JSONObject section = section(Integer.parseInt(m.group(1)));
                    body = section == null ? null : section.getJSONArray("items");
                } else if ((m = ORDER_LIST.matcher(where)).matches()) {
                    for (Object o : data.getJSONArray("categories")) {
                        if (((JSONObject) o).getIntValue("id") == Integer.parseInt(m.group(1))) {
                            body = page(catalogueItems((JSONObject) o), Integer.parseInt(m.group(2)));
                        }
                    }
                } else if ((m = VERSION_DIALOG.matcher(where)).matches()) {
                    for (Object o : data.getJSONArray("versions")) {
                        JSONObject version = (JSONObject) o;
                        if (version.getString("version").equals(m.group(1))) {
                            JSONObject dialog = copy(version.getJSONObject("dialog"));
                            dialog.put("appVersion", version.get("version"));
                            dialog.put("url", version.get("downloadUrl"));
                            dialog.put("id", version.get("id"));
                            body = dialog;
                        }
                    }
                }
        }
        if (body == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(ex, 0, body);
        }
    }

    /**
     * The open weather API: the key must be the URL-encoded Base64 HMAC-SHA1 of the public URL (the same URL
     * with the full appid and no key) under the app's private key; null for a wrong key or an unknown area.
     */
    private JSONObject forecast(Map<String, String> p) throws Exception {
        String appid = p.get("appid");
        for (Map.Entry<String, Object> app : data.getJSONObject("weatherApps").entrySet()) {
            if (appid == null || !app.getKey().startsWith(appid)) {
                continue;
            }
            String publicUrl = "http://open.weather.com.cn/data/?areaid=" + p.get("areaid") + "&type=" + p.get("type")
                    + "&date=" + p.get("date") + "&appid=" + app.getKey();
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(((String) app.getValue()).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String key = Base64.getEncoder().encodeToString(mac.doFinal(publicUrl.getBytes(StandardCharsets.UTF_8)));
            // Only forecast_v is answered here, and any other type gets "data error", while
            // open.weather.com.cn also serves other types such as index_f and observe.
            if (p.get("key") == null || !key.equals(p.get("key").trim()) || !"forecast_v".equals(p.get("type"))) {
                break;
            }
            for (Object o : data.getJSONArray("cities")) {
                JSONObject city = (JSONObject) o;
                if (city.getString("placeid").equals(p.get("areaid"))) {
                    JSONObject c = new JSONObject();
                    c.put("c1", city.get("placeid"));
                    c.put("c2", city.get("ename"));
                    c.put("c3", city.get("name"));
                    c.put("c7", city.get("province"));
                    JSONObject f = new JSONObject();
                    f.put("f1", city.get("forecast"));
                    f.put("f0", p.get("date").substring(0, 8) + "0800");
                    JSONObject answer = new JSONObject();
                    answer.put("c", c);
                    answer.put("f", f);
                    return answer;
                }
            }
        }
        return null;
    }

    private JSONObject section(int id) {
        for (Object list : data.getJSONObject("home").values()) {
            for (Object o : (JSONArray) list) {
                if (((JSONObject) o).getIntValue("home_id") == id) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** A category's items as EntEditChilid rows, each carrying its category. */
    private static JSONArray catalogueItems(JSONObject cat) {
        JSONArray items = new JSONArray();
        for (Object o : cat.getJSONArray("items")) {
            JSONObject item = copy((JSONObject) o);
            item.put("cat_id", cat.get("id"));
            item.put("cat_title", cat.get("title"));
            items.add(item);
        }
        return items;
    }

    /** Catalogue items whose title or tags hold the key. */
    private JSONArray search(String key) {
        JSONArray found = new JSONArray();
        for (Object c : data.getJSONArray("categories")) {
            for (Object o : catalogueItems((JSONObject) c)) {
                JSONObject item = (JSONObject) o;
                if (matches(item.getString("res_title"), key) || matches(item.getString("res_tags"), key)) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject copy = new JSONObject();
        copy.putAll(o);
        return copy;
    }

    private static boolean matches(String text, String key) {
        return key != null && text.toLowerCase().contains(key.trim().toLowerCase());
    }

    /** Page n (from 0) of the list; empty past the end. */
    private JSONArray page(JSONArray all, int n) {
        int size = data.getIntValue("pageSize");
        JSONArray page = new JSONArray();
        for (int i = n * size; i >= 0 && i < all.size() && i < (n + 1) * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** A download: a few KB of bytes computed from the file name. */
    private static void sendFile(HttpExchange ex, String name) throws IOException {
        int seed = name.hashCode();
        byte[] bytes = new byte[4096 + Math.abs(seed % 4096)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + seed);
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", bytes);
    }

    /** A w x h PNG in one colour taken from the seed. */
    private static byte[] png(int w, int h, int seed) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < h; y++) {
            deflater.write(0);
            for (int x = 0; x < w; x++) {
                deflater.write(0x40 | (seed >> 16) & 0xbf);
                deflater.write(0x40 | (seed >> 8) & 0xbf);
                deflater.write(0x40 | seed & 0xbf);
            }
        }
        deflater.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        d.writeInt(content.length);
        d.write(t);
        d.write(content);
        d.writeInt((int) crc.getValue());
    }

    private static void sendJson(HttpExchange ex, int msgCode, Object body) throws IOException {
        JSONObject answer = new JSONObject();
        answer.put("msgCode", msgCode);
        if (body != null) {
            answer.put("body", body);
        }
        send(ex, 200, JSON_TYPE, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Query or form parameters in their order, URL-decoded. */
    private static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
