// Stand-in for the app's backend, which can't be had: a small HTTP server (JDK com.sun.net.httpserver)
// on 127.0.0.1 that answers what the app sends. Service requests come as the native-HTTP stand-in
// (com.fenvero.jni.curl.RequestManager) sends them: POST <base><url> with the JSON envelope
// {"code", "data" (payload JSON text), "params", "userId", "deviceId", "token", "appKey"}; a few own
// clients call paths on the same host (/aippt/api/c=..., /tuiwen/tts/api/c=..., /oauth/2.0/token,
// /rpc/2.0/nlp/v1/..., /rest/2.0/ocr/v1/..., /cgi-bin/token, /wxa/..., /upload, /bos/upload, /retain/event, /bizad/...).
// Every answer is computed from the request and the state kept in memory (State); nothing is paid,
// and a user is VIP only when a test says so (setVip).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final String SERVER_PROPERTY = "xzzj.server";

    private static HttpServer server;
    private static ExecutorService executor;
    static volatile String base = "";
    static final State state = new State();
    private static final List<String> log = new ArrayList<>();

    private static final Pattern PATH_CODE = Pattern.compile("/c=(\\d+)");

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port), sets the system property
     * "xzzj.server" to its address and returns that address, e.g. "http://127.0.0.1:40123".
     * A running server is stopped first; the state is kept.
     */
    public static synchronized String start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", StubServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SERVER_PROPERTY, base);
        log("started at " + base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            log("stopped");
        }
    }

    // ---- test hooks (tests only; the app never reaches these) ----

    /** Makes a user VIP (for 365 days from now) or not. */
    public static void setVip(String userId, boolean vip) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) {
                u.vipEnd = vip ? System.currentTimeMillis() + 365L * State.DAY : 0;
            }
        }
    }

    public static void setCoins(String userId, int coins) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) {
                u.coins = coins;
            }
        }
    }

    /**
     * Gives a user AI video time ("1172"): the plan's seconds and the oil packs' seconds. What it
     * adds is recorded as given ("1173").
     */
    public static void setVideoTime(String userId, int planSeconds, int oilSeconds) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) {
                if (planSeconds > u.videoSeconds) {
                    state.addVideoRecord(u, "1", planSeconds - u.videoSeconds, "会员赠送");
                }
                if (oilSeconds > u.oilSeconds) {
                    state.addVideoRecord(u, "1", oilSeconds - u.oilSeconds, "加油包");
                }
                u.videoSeconds = planSeconds;
                u.oilSeconds = oilSeconds;
            }
        }
    }

    public static void setBanned(String userId, boolean banned) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) {
                u.banned = banned;
            }
        }
    }

    /** The last SMS code the server "sent" to this phone (also in the "1057" reply), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (state) {
            State.Sms sms = state.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    public static String userIdByPhone(String phone) {
        synchronized (state) {
            State.User u = state.userByPhone(phone);
            return u == null ? null : u.id;
        }
    }

    /** Records that inviterId invited userId (as the mini program's invite link binds them). */
    public static void setInviter(String userId, String inviterId) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) {
                u.inviter = inviterId;
            }
        }
    }

    /** A redeem code (兑换码) worth vipDays of VIP and/or coins, usable once. */
    public static void addRedeemCode(String code, int vipDays, int coins) {
        synchronized (state) {
            state.redeemCodes.put(code, new int[]{vipDays, coins});
        }
    }

    public static void addCoupon(String userId, String productId, String price) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) {
                u.coupons.add(new String[]{state.newId("cp"), productId, price});
            }
        }
    }

    /** A word the writing services' text check flags (answered with "illegalTexts"). */
    public static void addSensitiveWord(String word) {
        synchronized (state) {
            state.sensitiveWords.add(word);
        }
    }

    /** Version the server announces in "1104" (default 0/0: no update). */
    public static void setLatestVersion(int versionCode, int minVersionCode) {
        synchronized (state) {
            state.versionCode = versionCode;
            state.minVersionCode = minVersionCode;
        }
    }

    /** Overrides one key of the "1024" remote configuration. */
    public static void setConfig(String key, Object value) {
        synchronized (state) {
            state.configOverrides.put(key, value);
        }
    }

    /** A PC-site login QR scene (its text is what the app scans); see pcLoginUser. */
    public static String newPcLoginScene() {
        synchronized (state) {
            String scene = state.newId("scene");
            state.scenes.put(scene, "");
            return scene;
        }
    }

    /** The user who confirmed the scene with "1168", "" while unconfirmed, null when unknown. */
    public static String pcLoginUser(String scene) {
        synchronized (state) {
            return state.scenes.get(scene);
        }
    }

    /** Stores a file on the server (as an upload would) and returns its address. */
    public static String putFile(String name, byte[] bytes) {
        return state.putFile(name, bytes, "");
    }

    /** Everything submitted by "1112" (feedback and self-media links), oldest first. */
    public static List<Map<String, String>> feedback() {
        synchronized (state) {
            return new ArrayList<>(state.feedback);
        }
    }

    /** The picture-and-text video tasks submitted by "1035", oldest first. */
    public static List<Map<String, Object>> videoTasks() {
        synchronized (state) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> task : state.videoTasks) {
                copy.add(new LinkedHashMap<>(task));
            }
            return copy;
        }
    }

    /** Orders created by "1144"/"1039" (never paid), oldest first. */
    public static List<Map<String, String>> orders() {
        synchronized (state) {
            return new ArrayList<>(state.orders);
        }
    }

    /** Report events received on /retain/event and /bizad/..., oldest first. */
    public static List<String> events() {
        synchronized (state) {
            return new ArrayList<>(state.events);
        }
    }

    public static List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Forgets all state (users, codes, orders, files, ...). */
    public static void reset() {
        synchronized (state) {
            state.clear();
        }
    }

    // ---- HTTP ----

    static void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[stubserver] " + line);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            reply = route(exchange.getRequestMethod(), path, query, body,
                    exchange.getRequestHeaders().getFirst("Content-Type"));
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace();
            reply = Reply.json(error("服务器错误"));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply route(String method, String path, Map<String, String> query, byte[] body,
                               String contentType) {
        String text = new String(body, StandardCharsets.UTF_8);
        if ("GET".equals(method) && path.equals("/cgi-bin/token")) {
            // WeChat's token API is called with GET
            return ContentHandler.accessToken(path, query);
        }
        if ("GET".equals(method)) {
            return ContentHandler.get(path, query);
        }
        Matcher code = PATH_CODE.matcher(path);
        if (path.startsWith("/aippt/api/") && code.find()) {
            return ContentHandler.ppt(code.group(1), text);
        }
        if (path.startsWith("/tuiwen/tts/api/") && code.find()) {
            return ContentHandler.tuiwen(code.group(1), text);
        }
        switch (path) {
            case "/upload":
            case "/bos/upload":
                return ContentHandler.upload(path, query, body, contentType);
            case "/oauth/2.0/token":
            case "/cgi-bin/token":
                return ContentHandler.accessToken(path, query);
            case "/rpc/2.0/nlp/v1/txt_keywords_extraction":
            case "/rpc/2.0/nlp/v1/ecnet":
            case "/rest/2.0/solution/v1/img_censor/v2/user_defined":
                return ContentHandler.nlp(path, query, text);
            case "/rest/2.0/ocr/v1/general_basic":
                return OcrHandler.general(query, text);
            case "/wxa/getwxacodeunlimit":
            case "/wxa/generate_urllink":
                return ContentHandler.wxa(path, query, text);
            default:
                break;
        }
        if (path.equals("/retain/event") || path.startsWith("/bizad/")) {
            return AccountHandler.event(path, text);
        }
        JsonObject envelope = parseObject(text);
        if (envelope.has("code")) {
            return service(envelope);
        }
        log("unknown request " + method + " " + path);
        return Reply.json(error("未知的请求: " + path));
    }

    /** One service request in the RequestManager envelope. */
    private static Reply service(JsonObject envelope) {
        String code = str(envelope, "code");
        JsonObject data = parseObject(str(envelope, "data"));
        String userId = str(envelope, "userId");
        log("service " + code + " " + data);
        Reply reply = AccountHandler.service(code, data, userId);
        if (reply == null) {
            reply = ContentHandler.service(code, data, userId);
        }
        if (reply == null) {
            log("unknown service code " + code);
            JsonObject error = error("未知的服务: " + code);
            error.addProperty("code", 404);
            return Reply.json(error);
        }
        return reply;
    }

    // ---- helpers ----

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return text(json.toString(), "application/json; charset=UTF-8");
        }

        static Reply text(String text, String contentType) {
            return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(byte[] bytes, String contentType) {
            return new Reply(200, contentType, bytes);
        }

        static Reply notFound() {
            return new Reply(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"status":"0","descinfo":descinfo}: the success shape of the status-checked services. */
    static JsonObject ok(String descinfo) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "0");
        json.addProperty("descinfo", descinfo);
        return json;
    }

    /**
     * A failure every reader of the app takes as one: status not "0" (descinfo shown), code not
     * 200 (message shown).
     */
    static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "100001");
        json.addProperty("descinfo", message);
        json.addProperty("code", 400);
        json.addProperty("message", message);
        return json;
    }

    /** Builds a JSON object from key/value pairs; values are turned into JSON as they are. */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.add(String.valueOf(pairs[i]), toJson(pairs[i + 1]));
        }
        return json;
    }

    /** Adds the key/value pairs to json and returns it. */
    static JsonObject with(JsonObject json, Object... pairs) {
        JsonObject extra = obj(pairs);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        return json;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Iterable) {
            JsonArray array = new JsonArray();
            for (Object item : (Iterable<?>) value) {
                array.add(toJson(item));
            }
            return array;
        } else if (value instanceof Map) {
            JsonObject json = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                json.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return json;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    static JsonObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The value of key as text ("" when absent or null; arrays and objects as JSON). */
    static String str(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int num(String text, int fallback) {
        Matcher m = Pattern.compile("\\d+").matcher(text == null ? "" : text);
        return m.find() ? Integer.parseInt(m.group().length() > 9 ? "999999999" : m.group()) : fallback;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
