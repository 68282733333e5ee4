package com.eltevik.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's servers, which cannot be reached here: the REST backend behind
 * RetrofitInterface (RetrofitManager.server_address), the web pages under JNTV.WEB_PREFIX and the
 * Huawei OBS object store that UploadHuaweiFile writes to through com.obs.services.ObsClient.
 * One JDK HttpServer on 127.0.0.1 serves them all:
 * <ul>
 * <li>{@code /api/...} the REST routes (see {@link Routes}), answered in the CommonResonseBean
 * envelope from an in-memory store seeded from seed.json;</li>
 * <li>{@code /web/...} small HTML pages for the paths the app opens in its web views;</li>
 * <li>{@code /<bucket>/<key>} path-style OBS objects (PUT to store, GET to read back);</li>
 * <li>{@code /static/...} generated pictures (.png) and tones (.wav) the seed's URLs point at.</li>
 * </ul>
 * Sign-in is real: SMS codes are issued per phone number and written to the log, tokens are
 * issued, refreshed and checked; a non-public route answers a guest (no token) with "099033" and a
 * stale token with HTTP 401.
 */
public class BackendServer {

    static final String BUCKET = "quanyan";
    /** Lifetime of an access token in seconds. */
    static final int TOKEN_SECONDS = 7200;

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    private final HttpServer mServer;
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<String>());
    final Store store;
    private final Routes mRoutes;
    /** Stored objects by "bucket/key". */
    final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> mObjectTypes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this, "http://127.0.0.1:" + mServer.getAddress().getPort());
        mRoutes = new Routes(this);
        mServer.createContext("/api/", this::handleApi);
        mServer.createContext("/web/", this::handleWeb);
        mServer.createContext("/static/", this::handleStatic);
        mServer.createContext("/", this::handleObs);
        // One thread: every request sees the store as the previous one left it.
        mServer.setExecutor(Executors.newSingleThreadExecutor());
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) with the store freshly seeded.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.mServer.start();
        server.log("[backend] listening on " + server.host());
        return server;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    String host() {
        return "http://127.0.0.1:" + port();
    }

    /** The value for RetrofitManager.server_address: the routes resolve relative to it. */
    public String baseUrl() {
        return host() + "/api/";
    }

    /** The value for JNTV.WEB_PREFIX (no trailing slash; the app appends "/app/..." and "/wx/..."). */
    public String webPrefix() {
        return host() + "/web";
    }

    /** The value for UploadHuaweiFile.endPoint; objects are addressed path style, /bucket/key. */
    public String obsEndpoint() {
        return host();
    }

    public void stop() {
        mServer.stop(0);
        ((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
    }

    /** Every log line so far, oldest first (issued SMS codes among them). */
    public List<String> log() {
        synchronized (mLog) {
            return new ArrayList<>(mLog);
        }
    }

    /** Makes every issued access token stale, as if its lifetime had passed; refresh tokens stay valid. */
    public void expireTokens() {
        mServer.getExecutor().execute(store::expireAccessTokens);
    }

    /** Publishes an app release: the newest version, and the lowest one that may still run without updating. */
    public void publishVersion(String lowest, String newest) {
        mServer.getExecutor().execute(() -> {
            store.app.addProperty("lowVersion", lowest);
            store.app.addProperty("highVersion", newest);
        });
    }

    void log(String line) {
        System.out.println(line);
        mLog.add(line);
    }

    // ------------------------------------------------------------------ REST

    /** A failed request: the envelope's result code and message, and the HTTP status to send. */
    static final class Fail extends RuntimeException {
        final String code;
        final int status;

        Fail(String code, String message) {
            this(code, message, 200);
        }

        Fail(String code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** One parsed API request. */
    static final class Req {
        String method;
        String route;
        final Map<String, String> q = new LinkedHashMap<>();
        String body = "";
        JsonObject json = new JsonObject();
        /** The signed-in user of a live bearer token, or null. */
        Integer user;
        String token;

        String p(String key) {
            String v = q.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String key, long def) {
            try {
                return Long.parseLong(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A query value or else a field of the JSON body. */
        String any(String key) {
            String v = p(key);
            if (v.isEmpty() && json.has(key) && !json.get(key).isJsonNull()) {
                v = json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : json.get(key).toString();
            }
            return v;
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.route = ex.getRequestURI().getRawPath().substring("/api/".length());
        parseQuery(ex.getRequestURI().getRawQuery(), r.q);
        r.body = rewriteStoreUrls(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            parseQuery(r.body, r.q);
        } else if (r.body.trim().startsWith("{")) {
            try {
                r.json = JsonParser.parseString(r.body).getAsJsonObject();
            } catch (RuntimeException e) {
                r.json = new JsonObject();
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.toLowerCase().startsWith("bearer ")) {
            r.token = auth.substring(7).trim();
            r.user = store.userOfToken(r.token);
        }
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Routes.Handler handler = mRoutes.find(r.method, r.route);
            if (handler == null) {
                throw new Fail("000404", "接口不存在: " + r.method + " " + r.route, 404);
            }
            // Routes under api/v1 act for the signed-in user and need a live token.
            // A request with no token is a guest's: a normal answer with "099033"; a stale token answers 401.
            if (r.route.startsWith("api/v1/") && r.user == null) {
                if (r.token == null) {
                    throw new Fail("099033", "请先登录");
                }
                throw new Fail("099032", "登录过期，请重新登录", 401);
            }
            Object data = handler.handle(r);
            envelope.addProperty("resultcode", "0");
            envelope.addProperty("result", "SUCCESS");
            envelope.addProperty("message", "成功");
            envelope.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Fail f) {
            status = f.status;
            envelope.addProperty("resultcode", f.code);
            envelope.addProperty("result", "FAIL");
            envelope.addProperty("message", f.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            envelope.addProperty("resultcode", "199999");
            envelope.addProperty("result", "FAIL");
            envelope.addProperty("message", "服务器错误: " + e);
            envelope.add("data", JsonNull.INSTANCE);
        }
        log("[backend] " + r.method + " " + r.route + " -> " + status + " " + envelope.get("resultcode").getAsString());
        send(ex, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The app prefixes uploaded keys with store hosts that are not reachable here, or sends the bare
     * key; such a URL (its slashes JSON-escaped or not) or a quoted bare key of an object uploaded
     * to this server is rewritten to this server's copy.
     */
    String rewriteStoreUrls(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("https?:\\\\?/\\\\?/(?:store\\.app\\.example|media-store\\.example|store\\.example|files\\.example)\\\\?/([A-Za-z0-9_.\\-]+)"
                        + "|(?<=\")([A-Za-z0-9_.\\-]+)(?=\\\\?\")").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1) != null ? m.group(1) : m.group(2);
            String url = objects.containsKey(BUCKET + "/" + key) ? obsEndpoint() + "/" + BUCKET + "/" + key : m.group();
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(url));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A bare uploaded key becomes its URL on this server; other values stay as they are. */
    String objectUrl(String value) {
        if (value != null && !value.contains("://") && objects.containsKey(BUCKET + "/" + value)) {
            return obsEndpoint() + "/" + BUCKET + "/" + value;
        }
        return value;
    }

    // ------------------------------------------------------------------ OBS

    private void handleObs(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        if (key.isEmpty() && ("GET".equals(method) || "HEAD".equals(method)) && objects.containsKey(BUCKET + "/" + bucket)) {
            // A bare key at the root: the default bucket's object.
            key = bucket;
            bucket = BUCKET;
        }
        if (bucket.isEmpty() || key.isEmpty()) {
            sendObsError(ex, 404, "NoSuchKey", "no object at /" + path);
            return;
        }
        String id = bucket + "/" + key;
        if ("PUT".equals(method) || "POST".equals(method)) {
            // Writes need the access key and security token of a credential issued by get-huawei-obs-token.
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            String token = ex.getRequestHeaders().getFirst("x-amz-security-token");
            if (token == null) {
                token = ex.getRequestHeaders().getFirst("x-obs-security-token");
            }
            if (!store.obsCredentialValid(auth, token)) {
                readAll(ex.getRequestBody());
                sendObsError(ex, 403, "AccessDenied", "invalid credential");
                return;
            }
            byte[] data = readAll(ex.getRequestBody());
            String query = String.valueOf(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method) && query.contains("append")) {
                // Append upload: the data goes at the end of the object.
                byte[] old = objects.containsKey(id) ? objects.get(id) : new byte[0];
                byte[] joined = new byte[old.length + data.length];
                System.arraycopy(old, 0, joined, 0, old.length);
                System.arraycopy(data, 0, joined, old.length, data.length);
                data = joined;
                ex.getResponseHeaders().add("x-obs-next-append-position", String.valueOf(data.length));
            }
            objects.put(id, data);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            mObjectTypes.put(id, type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
            log("[backend] OBS " + method + " /" + id + " (" + data.length + " bytes)");
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        if ("DELETE".equals(method)) {
            objects.remove(id);
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        byte[] data = objects.get(id);
        if (data == null) {
            sendObsError(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
        if ("HEAD".equals(method)) {
            ex.getResponseHeaders().add("Content-Type", mObjectTypes.get(id));
            ex.getResponseHeaders().add("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        send(ex, 200, mObjectTypes.get(id), data);
    }

    private void sendObsError(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + Long.toHexString(random.nextLong()) + "</RequestId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ web pages

    private static final Map<String, String> PAGE_TITLES = new HashMap<>();

    static {
        PAGE_TITLES.put("app/protocol", "用户协议");
        PAGE_TITLES.put("app/privacy", "隐私政策");
        PAGE_TITLES.put("app/anchorAgreement", "主播入驻协议");
        PAGE_TITLES.put("app/introduction", "功能介绍");
        PAGE_TITLES.put("app/copyright", "版权声明");
        PAGE_TITLES.put("app/medalRule", "勋章规则");
        PAGE_TITLES.put("app/news", "新闻");
        PAGE_TITLES.put("wx/questionRecordList", "帮助与反馈");
        PAGE_TITLES.put("wx/liveRoomIndex", "直播间");
        PAGE_TITLES.put("wx/specialAppIndex", "专题详情");
        PAGE_TITLES.put("wx/activityIndex", "活动分享");
        PAGE_TITLES.put("wx/activityWorkIndex", "作品分享");
        PAGE_TITLES.put("wx/albumIndex", "专辑分享");
        PAGE_TITLES.put("wx/topicIndex", "话题分享");
        PAGE_TITLES.put("wx/anchorIndex", "主播主页分享");
        PAGE_TITLES.put("wx/relistenIndex", "节目回听分享");
        PAGE_TITLES.put("wx/audioIndex", "声音分享");
        PAGE_TITLES.put("wx/liveIndex", "电台直播分享");
        PAGE_TITLES.put("wx/mediaIndex", "电台分享");
        PAGE_TITLES.put("wx/columnIndex", "栏目分享");
        PAGE_TITLES.put("wx/zhuanTiIndex", "专题分享");
        PAGE_TITLES.put("wx/communityIndex", "社群分享");
        PAGE_TITLES.put("wx/tvLiveIndex", "电视直播分享");
        PAGE_TITLES.put("wx/tvMediaIndex", "电视频道分享");
        PAGE_TITLES.put("wx/tvColumnIndex", "电视栏目分享");
        PAGE_TITLES.put("wx/tvRelistenIndex", "电视回看分享");
        PAGE_TITLES.put("wx/inquiryIndex", "问事分享");
        PAGE_TITLES.put("wx/inquiryDetailIndex", "问事详情分享");
        PAGE_TITLES.put("wx/videoTopicIndex", "小视频分享");
        PAGE_TITLES.put("wx/activityDetail", "活动详情");
        PAGE_TITLES.put("wx/appActivitySigninfo", "填写报名信息");
    }

    private void handleWeb(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getRawPath().substring("/web/".length());
        Map<String, String> q = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), q);
        if ("POST".equals(ex.getRequestMethod())) {
            parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
        }
        String title = PAGE_TITLES.get(page);
        if (title == null) {
            send(ex, 404, "text/html; charset=utf-8", html("页面不存在", "<p>" + esc(page) + "</p>"));
            return;
        }
        String body;
        if ("wx/activityDetail".equals(page)) {
            body = store.activityPage(q.get("activityId"));
        } else if ("wx/appActivitySigninfo".equals(page)) {
            body = store.signUpPage(ex.getRequestMethod(), q);
        } else {
            body = "<p>" + esc(title) + "</p>";
        }
        log("[backend] WEB " + ex.getRequestMethod() + " /" + page);
        send(ex, 200, "text/html; charset=utf-8", html(title, body));
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ generated media

    private void handleStatic(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getRawPath().substring("/static/".length());
        int seed = name.hashCode();
        if (name.endsWith(".png")) {
            // A flat picture whose colour follows from the name.
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (name.endsWith(".wav")) {
            send(ex, 200, "audio/wav", tone(220 + Math.abs(seed % 440), 5));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A mono 8 kHz 16-bit PCM WAV file holding a sine tone. */
    static byte[] tone(int hz, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 6000));
        }
        return b.array();
    }

    // ------------------------------------------------------------------ helpers

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                // A malformed pair is skipped.
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
