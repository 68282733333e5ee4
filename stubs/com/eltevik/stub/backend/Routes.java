/*
 * Maps each "VERB path" string to a Handler lambda, and all of them are registered by the
 * constructor through the group methods; the server then looks a handler up with find. Handlers
 * read parameters and the JSON body from Req, and read or change the shared Store tables and its
 * colon-keyed maps (praises, follows, collects, blacks, sign-ups, votes, push tags). They return
 * Gson values, strings or null, and reject bad input by throwing Fail with a code and message.
 * me() requires a signed-in user, while viewer() falls back to a "userid" parameter. The usersig
 * HMAC key is random for each instance.
 */
package com.eltevik.stub.backend;

import com.eltevik.stub.backend.BackendServer.Fail;
import com.eltevik.stub.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.eltevik.stub.backend.Store.arr;
import static com.eltevik.stub.backend.Store.b;
import static com.eltevik.stub.backend.Store.ids;
import static com.eltevik.stub.backend.Store.n;
import static com.eltevik.stub.backend.Store.page;
import static com.eltevik.stub.backend.Store.rel;
import static com.eltevik.stub.backend.Store.s;

/**
 * The REST routes of the stand-in backend (see {@link BackendServer}), keyed by verb and the path
 * RetrofitInterface names. Each answer is computed from the {@link Store} and the request.
 * Object types used for praises, collections and comments: 1 topic, 2 sound, 3 column,
 * 4 programme, 5 activity, 6 activity work, 7 comment, 8 live, 14 inquiry item, 15 inquiry.
 */
final class Routes {

    interface Handler {
        Object handle(Req r);
    }

    private final BackendServer mServer;
    private final Store db;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final byte[] mSigKey = new byte[32];

    Routes(BackendServer server) {
        mServer = server;
        db = server.store;
        server.random.nextBytes(mSigKey);
        account();
        home();
        media();
        social();
        inquiries();
        activities();
        users();
    }

    Handler find(String method, String route) {
        return mRoutes.get(method + " " + route);
    }

    private void on(String verbAndPath, Handler h) {
        mRoutes.put(verbAndPath, h);
    }

    /** The user a request is made for: the signed-in user, else a known "userid" parameter. */
    private Integer viewer(Req r) {
        if (r.user != null) {
            return r.user;
        }
        JsonObject u = db.byId("users", r.p("userid"));
        return u == null ? null : (int) n(u, "fId");
    }

    /** The signed-in user; public routes that change data need one. A stale token gets 401 so the app refreshes it. */
    private int me(Req r) {
        if (r.user == null && r.token != null && !r.token.isEmpty()) {
            throw new Fail("099032", "登录过期，请重新登录", 401);
        }
        if (r.user == null) {
            throw new Fail("099033", "请先登录");
        }
        return r.user;
    }

    /** The app collects a column as its media type, 19 radio or 18 TV; both are the column type 3 here. */
    private static String collectType(Req r) {
        String type = need(r, "objecttype");
        return "18".equals(type) || "19".equals(type) ? "3" : type;
    }

    private static String need(Req r, String key) {
        String v = r.any(key);
        if (v.trim().isEmpty()) {
            throw new Fail("000001", "缺少参数 " + key);
        }
        return v.trim();
    }

    private static JsonArray list(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(f.apply(o));
        }
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? null : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** Copies the f-prefixed fields of a posted JSON body onto a row. */
    private static void copyFields(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (e.getKey().startsWith("f") && !e.getValue().isJsonNull()) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    // ------------------------------------------------------------------ sign-in and account

    private void account() {
        on("POST authentication/smscode", r -> {
            String phone = need(r, "mobile");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("000001", "手机号格式不正确");
            }
            String code = db.issueSms(phone);
            mServer.log("[backend] SMS to " + phone + ": code " + code);
            JsonObject u = userByPhone(phone);
            return obj("effectiveTime", 60, "mobileInfo", obj("isValid", true, "isUser", u != null, "userid", n(u, "fId")));
        });
        on("POST authentication/mobile", r -> {
            String phone = need(r, "mobile");
            if (!db.checkSms(phone, need(r, "smscode"), true)) {
                throw new Fail("000002", "验证码错误或已过期");
            }
            JsonObject u = userByPhone(phone);
            if (u == null) {
                // First sign-in by SMS registers the phone.
                u = obj("fId", db.newId(), "phone", phone, "password", "", "fName", "用户" + phone.substring(7),
                        "imgIcon", db.host + "/static/default_user.png", "fType", "10", "fLevel", 1, "fSex", "0", "fBrief", "",
                        "fPlace", "", "fHostDetail", "", "fBirthday", "", "fScore", 0);
                db.t("users").add(u);
                mServer.log("[backend] registered user " + s(u, "fId") + " for " + phone);
            }
            return db.login(u);
        });
        on("POST authentication/login", r -> {
            String name = need(r, "username");
            String password = need(r, "password");
            for (JsonObject u : db.t("users")) {
                if ((name.equals(s(u, "phone")) || name.equals(s(u, "fName"))) && !s(u, "password").isEmpty()
                        && password.equals(s(u, "password"))) {
                    return db.login(u);
                }
            }
            throw new Fail("000003", "用户名或密码错误");
        });
        on("POST authentication/thirdpartyid", r -> {
            String third = need(r, "thirdpartyid");
            for (JsonObject u : db.t("users")) {
                for (String k : new String[]{"fWechatUnionId", "fQqId", "fSinaWeiboId"}) {
                    if (third.equals(s(u, k))) {
                        return db.login(u);
                    }
                }
            }
            String type = r.any("accountType");
            String field = "3".equals(type) ? "fWechatUnionId" : "1".equals(type) ? "fQqId" : "fSinaWeiboId";
            JsonObject u = obj("fId", db.newId(), "phone", "", "password", "", "fName", r.any("userName").isEmpty() ? "新用户" : r.any("userName"),
                    "imgIcon", r.any("profile"), "fType", "10", "fLevel", 1, "fSex", r.any("sex"), "fBrief", "", "fPlace", r.any("userPlace"),
                    "fHostDetail", "", "fBirthday", "", "fScore", 0, field, third);
            db.t("users").add(u);
            return db.login(u);
        });
        // OAuth refresh: the body is read by TokenAuthenticator as {resultcode, data: LoginUserEntity}.
        on("POST oauth/token", r -> {
            if (!"refresh_token".equals(r.p("grant_type"))) {
                throw new Fail("099015", "不支持的授权类型");
            }
            JsonObject session = db.refresh(r.p("refresh_token"));
            if (session == null) {
                throw new Fail("099015", "刷新令牌无效，请重新登录");
            }
            mServer.log("[backend] token refreshed for user " + s(session, "user_id"));
            return session;
        });
        on("GET authentication/check-phone", r -> {
            String phone = need(r, "mobile");
            return obj("isValid", phone.matches("1\\d{10}"), "isUser", userByPhone(phone) != null);
        });
        on("POST public/api/v1/check-sms-code", r -> {
            if (!db.checkSms(need(r, "mobile"), need(r, "smscode"), true)) {
                throw new Fail("000002", "验证码错误或已过期");
            }
            return null;
        });
        on("POST authentication/change-password", r -> {
            JsonObject u = db.need("users", need(r, "userid"));
            String password = need(r, "password");
            if (!password.equals(r.p("confirmpassword"))) {
                throw new Fail("000005", "两次输入的密码不一致");
            }
            if ("2".equals(r.p("type"))) {
                if (!s(u, "password").equals(r.p("oldpassword"))) {
                    throw new Fail("000003", "原密码不正确");
                }
            } else if (!db.recentlyVerified(s(u, "phone")) && !Integer.valueOf((int) n(u, "fId")).equals(r.user)) {
                // Setting a password without the old one needs the phone's SMS code checked first.
                throw new Fail("000002", "请先验证手机号");
            }
            u.addProperty("password", password);
            return null;
        });
        on("POST api/v1/cancel-account", r -> {
            JsonObject u = db.need("users", me(r));
            if (!s(u, "fName").equals(r.p("name"))) {
                throw new Fail("000006", "昵称输入不正确");
            }
            db.t("users").remove(u);
            db.endSessions(me(r));
            mServer.log("[backend] account " + s(u, "fId") + " cancelled");
            return null;
        });
        on("POST api/v1/bind-account", r -> {
            JsonObject u = db.need("users", me(r));
            if ("3".equals(r.p("type")) && !r.p("thirdpartyid").isEmpty()) {
                String t = r.p("thirdpartytype");
                String field = "1".equals(t) ? "fQqId" : "0".equals(t) ? "fSinaWeiboId" : "fWechatUnionId";
                u.addProperty(field, r.p("thirdpartyid"));
                u.addProperty(field.replace("UnionId", "Name").replace("Id", "Name"), r.p("thirdpartyname"));
            } else {
                String phone = need(r, "mobile");
                // The code stays valid through the "already bound" answer: the app resends it with forced=1.
                if (!db.checkSms(phone, need(r, "smscode"), false)) {
                    throw new Fail("000002", "验证码错误或已过期");
                }
                JsonObject other = userByPhone(phone);
                if (other != null && other != u) {
                    if (r.i("forced", 0) != 1) {
                        throw new Fail("000009", "该手机号已绑定其他账号");
                    }
                    other.addProperty("phone", "");
                }
                db.checkSms(phone, r.p("smscode"), true);
                u.addProperty("phone", phone);
            }
            return db.login(u);
        });
        on("POST api/v1/unbind-account", r -> {
            JsonObject u = db.need("users", me(r));
            String t = r.p("thirdpartytype");
            String field = "1".equals(t) ? "fQqId" : "0".equals(t) ? "fSinaWeiboId" : "fWechatUnionId";
            u.remove(field);
            u.remove(field.replace("UnionId", "Name").replace("Id", "Name"));
            return null;
        });
        on("GET api/v1/get-bindinfo", r -> {
            JsonObject u = db.need("users", me(r));
            return obj("fPhone", s(u, "phone"), "fQqId", s(u, "fQqId"), "fQqName", s(u, "fQqName"), "fSinaWeiboId", s(u, "fSinaWeiboId"),
                    "fSinaWeiboName", s(u, "fSinaWeiboName"), "fWechatUnionId", s(u, "fWechatUnionId"), "fWechatName", s(u, "fWechatName"),
                    "fPass", !s(u, "password").isEmpty());
        });
        on("GET public/api/v1/get-tecent-usersig", r -> {
            // An HMAC of the IM user id and its expiry under this server's key; a guest (no userid) gets one too.
            String user = r.any("userid").trim();
            long expire = db.now() / 1000 + 86400 * 180;
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(mSigKey, "HmacSHA256"));
                byte[] sig = mac.doFinal((user + ":" + expire).getBytes(StandardCharsets.UTF_8));
                return java.util.Base64.getEncoder().encodeToString((user + ":" + expire + ":").getBytes(StandardCharsets.UTF_8))
                        + java.util.Base64.getEncoder().encodeToString(sig);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
        on("GET api/v1/get-user-info", r -> {
            JsonObject u = db.need("users", me(r));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"fName", "fHostDetail", "imgIcon", "fBirthday", "fBrief", "fPlace", "fSex", "fBackgroundPic"}) {
                o.addProperty(k, s(u, k));
            }
            return o;
        });
        on("POST api/v1/update-user-info", r -> {
            JsonObject u = db.need("users", me(r));
            for (String k : new String[]{"fName", "fHostDetail", "imgIcon", "fBirthday", "fBrief", "fPlace", "fSex", "fBackgroundPic"}) {
                if (r.json.has(k) && !r.json.get(k).isJsonNull()) {
                    String v = r.json.get(k).getAsString();
                    if ("fName".equals(k) && v.trim().isEmpty()) {
                        throw new Fail("000001", "昵称不能为空");
                    }
                    u.addProperty(k, mServer.objectUrl(v));
                }
            }
            return null;
        });
        on("GET api/v1/get-huawei-obs-token", r -> db.obsCredential());
        on("GET api/v1/get-jiguang-tags", r -> {
            String tags = db.pushTags.get(me(r) + ":" + r.p("registrationid"));
            return tags == null ? "news,notification" : tags;
        });
        on("POST api/v1/update-jiguang-tags", r -> {
            String key = me(r) + ":" + r.p("registrationid");
            java.util.LinkedHashSet<String> tags = new java.util.LinkedHashSet<>();
            String old = db.pushTags.get(key);
            for (String t : (old == null ? "news,notification" : old).split(",")) {
                tags.add(t);
            }
            for (String t : r.p("tagsToAdd").split(",")) {
                if (!t.trim().isEmpty()) {
                    tags.add(t.trim());
                }
            }
            for (String t : r.p("tagsToRemove").split(",")) {
                tags.remove(t.trim());
            }
            tags.remove("");
            db.pushTags.put(key, String.join(",", tags));
            return db.pushTags.get(key);
        });
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : db.t("users")) {
            if (phone.equals(s(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ start, home tab, find, live

    private void home() {
        on("GET public/api/v1/get-start-pages", r -> arr(db.where("startPages",
                p -> n(p, "fStartTime") <= db.now() && db.now() < n(p, "fEndTime"))));
        on("GET public/api/v1/get-app-version-info", r -> {
            JsonObject o = db.app.deepCopy();
            JsonArray words = new JsonArray();
            for (JsonObject w : hotWords()) {
                words.add(w);
            }
            o.add("searchKeywords", words);
            return o;
        });
        on("GET public/api/v1/get-search-keywords", r -> {
            List<JsonObject> w = hotWords();
            int num = r.i("num", w.size());
            return arr(w.subList(0, Math.min(num, w.size())));
        });
        // New topics by hosts since the given time.
        on("GET public/api/v1/get-host-topics-num", r -> {
            long since = r.l("checktimestamp", 0);
            return db.where("topics", t -> n(t, "fCrdate") > since && "30".equals(s(db.byId("users", s(t, "fCreateUserid")), "fType"))).size();
        });
        on("GET public/api/v1/recommend-first-page", r -> recommend(viewer(r)));
        on("GET public/api/v1/radiostation-firstpage", r -> {
            String kind = r.p("type").isEmpty() ? "radio" : "tv";
            return list(db.where("channels", c -> kind.equals(s(c, "kind"))), c -> db.channel(c, viewer(r)));
        });
        on("GET public/api/v1/all-medias", r -> list(db.where("channels", c -> "radio".equals(s(c, "kind"))),
                c -> obj("fId", s(c, "fId"), "fName", s(c, "fName"))));
        on("GET public/api/v1/media-firstpage", r -> db.channel(db.need("channels", r.any("mediaid").isEmpty() ? r.p("id") : r.p("mediaid")), viewer(r)));
        on("GET public/api/v1/get-live-list", r -> {
            long before = r.l("endtimestamp", 0);
            long now = db.now();
            JsonObject o = new JsonObject();
            if (before <= 0) {
                o.add("top", list(db.where("lives", l -> b(l, "fIsOnTop")), db::live));
                List<JsonObject> open = db.where("lives", l -> !b(l, "fIsOnTop") && n(l, "fLiveEndtime") > now);
                open.sort(Comparator.comparingLong(l -> n(l, "fLiveStarttime")));
                o.add("unEnded", list(open, db::live));
            }
            o.add("ended", list(page(db.where("lives", l -> !b(l, "fIsOnTop") && n(l, "fLiveEndtime") <= now), "fLiveEndtime", before, 20), db::live));
            return o;
        });
        on("GET public/api/v1/get-live", r -> db.live(db.need("lives", need(r, "id"))));
        // Events of the hosts the user follows: their topics, and their albums' sounds. Each
        // entry's "obj" is a topic object or an array of sounds (read by EventEntityGsonAdapter).
        on("GET public/api/v1/gz-event-list", r -> {
            Integer me = viewer(r);
            long before = r.l("timestamp", 0);
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject t : db.where("topics", t -> db.follows(me, s(t, "fCreateUserid")) && n(t, "fCheckStatus") == 1)) {
                events.add(obj("objType", 1, "objNum", 1, "createUserId", n(t, "fCreateUserid"), "fCrdate", n(t, "fCrdate"),
                        "createUser", db.host(db.byId("users", s(t, "fCreateUserid")), me), "obj", db.topic(t, me), "isManager", false));
            }
            for (JsonObject snd : db.t("sounds")) {
                JsonObject album = db.byId("albums", s(snd, "fAlbumId"));
                for (Long h : ids(album, "hostIds")) {
                    if (db.follows(me, h)) {
                        events.add(obj("objType", 4, "objNum", 1, "createUserId", h, "fCrdate", n(snd, "fCrdate"),
                                "createUser", db.host(db.byId("users", h), me), "obj", arr(java.util.Collections.singletonList(db.sound(snd, me))), "isManager", false));
                        break;
                    }
                }
            }
            List<JsonObject> out = page(events, "fCrdate", before, r.i("num", 30));
            return out.isEmpty() && before > 0 ? null : arr(out);
        });
        // Hosts the user does not follow yet.
        on("GET public/api/v1/gz-recommend-host-list", r -> {
            Integer me = viewer(r);
            return list(db.where("users", u -> "30".equals(s(u, "fType")) && !db.follows(me, s(u, "fId")) && !s(u, "fId").equals(String.valueOf(me))),
                    u -> db.host(u, me));
        });
        on("GET public/api/v1/host-new-list", r -> list(hostsByFans(), u -> db.host(u, viewer(r))));
        on("GET public/api/v1/host-list", r -> {
            String media = r.p("mediaid").isEmpty() ? r.p("id") : r.p("mediaid");
            JsonObject ch = db.byId("channels", media);
            List<JsonObject> users = ch == null ? hostsByFans() : new ArrayList<JsonObject>();
            for (Long h : ids(ch, "hostIds")) {
                users.add(db.byId("users", h));
            }
            return list(users, u -> db.host(u, viewer(r)));
        });
        on("GET public/api/v1/video-topics", r -> {
            Integer me = viewer(r);
            return list(page(db.where("topics", t -> !s(t, "fVideoContent").isEmpty() && visible(t, me)), "fCrdate",
                    r.l("checktimestamp", 0), r.i("num", 20)), t -> db.topic(t, me));
        });
        on("GET public/api/v1/get-newest-notify-messages", r -> {
            Integer me = viewer(r);
            List<JsonObject> comments = page(commentsAbout(me), "fCrdate", 0, 1);
            List<String> likes = likesAbout(me);
            List<JsonObject> notices = page(db.noticesFor(me), "fCrdate", 0, 1);
            String liker = likes.isEmpty() ? "" : s(db.byId("users", likes.get(0).split(":")[2]), "fName");
            return obj("comment", comments.isEmpty() ? "" : s(db.byId("users", s(comments.get(0), "fCreateUserid")), "fName") + "：" + s(comments.get(0), "fContent"),
                    "praise", likes.isEmpty() ? "" : liker + " 赞了你的内容",
                    "system", notices.isEmpty() ? "" : s(notices.get(0), "fMessageContent"));
        });
        on("GET public/api/v1/get-notify-messages", r -> {
            Integer me = viewer(r);
            return list(page(db.noticesFor(me), "fCrdate", r.l("timestamp", 0), 20), x -> db.notice(x, me));
        });
        on("GET public/api/v1/get-notify-message", r -> {
            JsonObject x = db.need("notifications", need(r, "id"));
            if (r.user != null) {
                db.readNotices.add(s(x, "fId") + ":" + r.user);
            }
            return db.notice(x, r.user);
        });
        // The seeded popup of a position (and of a media, where the request names one), or none.
        on("GET public/api/v1/get-popup-window", r -> db.where("popups", x -> s(x, "position").equals(r.p("position"))
                && (r.p("mediaid").isEmpty() || s(x, "fMediaId").equals(r.p("mediaid")))).stream().findFirst().orElse(null));
        on("GET public/api/v1/get-share-custom-content", r -> obj("fId", "1", "fShareType", r.i("type", 0), "fTitle", "城市之声",
                "fBriefIntroduction", "听广播、看电视、聊身边事", "fAppDownloadUrl", db.host + "/static/app.apk", "fCrdate", db.started, "fChdate", db.started));
    }

    private List<JsonObject> hotWords() {
        List<JsonObject> w = new ArrayList<>(db.t("hotWords"));
        w.sort(Comparator.comparingLong(x -> n(x, "fOrderNo")));
        return w;
    }

    private List<JsonObject> hostsByFans() {
        List<JsonObject> hosts = db.where("users", u -> "30".equals(s(u, "fType")) || "20".equals(s(u, "fType")));
        hosts.sort(Comparator.comparingInt((JsonObject u) -> -db.fans(s(u, "fId"))));
        return hosts;
    }

    /** Topics under review or rejected are shown to their author only. */
    private static boolean visible(JsonObject t, Integer viewer) {
        return n(t, "fCheckStatus") == 1 || s(t, "fCreateUserid").equals(String.valueOf(viewer));
    }

    /** The recommend page: banners, menu, news and modules computed from the store. */
    private JsonObject recommend(Integer me) {
        JsonObject o = new JsonObject();
        o.add("lunbo", arr(page(db.where("banners", x -> "home".equals(s(x, "place"))), "fCrdate", 0, 0)));
        o.add("menu", arr(db.t("menu")));
        o.add("news", arr(page(db.t("news"), "fCrdate", 0, 5)));
        JsonArray modules = new JsonArray();
        for (JsonObject m : db.t("recommendModules")) {
            int type = (int) n(m, "moduleType");
            JsonArray content = new JsonArray();
            switch (type) {
                case 101:
                case 109:
                    String kind = type == 101 ? "radio" : "tv";
                    for (JsonObject c : db.where("columns", c -> kind.equals(s(db.byId("channels", s(c, "channelId")), "kind")))) {
                        content.add(obj("fColumnId", s(c, "fColumnId"), "fName", s(c, "fName"), "fRectanglePicture", s(c, "fRectanglePicture"),
                                "fShowTime", "每天 " + s(c, "fStartTime") + "-" + s(c, "fEndTime"), "fFontColor", s(c, "fFontColor"),
                                "hosts", db.hosts(ids(c, "hostIds"), me)));
                    }
                    break;
                case 102:
                    for (JsonObject snd : page(db.t("sounds"), "fPlayNum", 0, 6)) {
                        JsonObject album = db.byId("albums", s(snd, "fAlbumId"));
                        JsonObject fObj = obj("fPicture", s(snd, "fPicture"), "fAlbumName", s(album, "fName"), "fSoundUrl", s(snd, "fSoundUrl"),
                                "fName", s(snd, "fName"), "fAlbumId", s(snd, "fAlbumId"), "objID", s(snd, "fId"), "objPic", s(snd, "fPicture"), "objName", s(snd, "fName"));
                        content.add(obj("fId", s(snd, "fId"), "fNavigationId", "2", "fObjType", 4, "fObjId", s(snd, "fId"), "fObjName", s(snd, "fName"),
                                "fObjPic", s(snd, "fPicture"), "fObj", fObj.toString()));
                    }
                    break;
                case 103:
                    for (JsonObject u : hostsByFans()) {
                        content.add(db.host(u, me));
                    }
                    break;
                case 104:
                    for (JsonObject a : page(db.where("activities", a -> n(a, "fEndTime") > db.now()), "fBeginTime", 0, 4)) {
                        JsonObject fObj = obj("fName", s(a, "fName"), "fCover", s(a, "fCover"), "fBeginTime", n(a, "fBeginTime"),
                                "fEndTime", n(a, "fEndTime"), "fActivityPosition", s(a, "fActivityPosition"));
                        content.add(obj("fId", s(a, "fId"), "fObjType", 5, "fObjId", s(a, "fId"), "fCrdate", n(a, "fBeginTime"),
                                "fChdate", n(a, "fBeginTime"), "fOrderNo", content.size() + 1, "fNavigationId", "2", "fObj", fObj.toString()));
                    }
                    break;
                case 105:
                    for (JsonObject sub : page(db.t("subjects"), "fCrdate", 0, 4)) {
                        content.add(obj("fObjId", s(sub, "fId"), "fObjName", s(sub, "fTitle"), "fObjPic", s(sub, "fIcon"),
                                "fOBJ", obj("fTitle", s(sub, "fTitle"), "fIcon", s(sub, "fIcon"))));
                    }
                    break;
                case 106:
                    for (JsonObject l : db.where("lives", l -> n(l, "fLiveEndtime") > db.now())) {
                        JsonObject fObj = obj("fName", s(l, "fName"), "fIcon", s(l, "fIcon"), "fLiveStarttime", n(l, "fLiveStarttime"),
                                "fLiveEndtime", n(l, "fLiveEndtime"), "fHostName", s(db.byId("users", s(l, "fHostId")), "fName"));
                        content.add(obj("fId", s(l, "fId"), "fNavigationId", "2", "fObjType", 8, "fObjId", s(l, "fId"), "fObjName", s(l, "fName"),
                                "fObjPic", s(l, "fIcon"), "fOrderNo", content.size() + 1, "fCrdate", n(l, "fLiveStarttime"),
                                "fChdate", n(l, "fLiveStarttime"), "fObj", fObj.toString()));
                    }
                    break;
                case 107:
                    List<JsonObject> topics = db.where("topics", t -> n(t, "fCheckStatus") == 1);
                    topics.sort(Comparator.comparingLong((JsonObject t) -> -n(db.topic(t, me), "fPopularity")));
                    for (JsonObject t : topics.subList(0, Math.min(3, topics.size()))) {
                        content.add(db.topic(t, me));
                    }
                    break;
                default:
                    break;
            }
            if (content.size() > 0) {
                modules.add(obj("moduleType", type, "moduleName", s(m, "moduleName"), "moduleContent", content));
            }
        }
        o.add("module", modules);
        return o;
    }

    // ------------------------------------------------------------------ radio, TV, albums, subjects

    private void media() {
        on("GET public/api/v1/oneday-programs", r -> {
            // One day's schedule of a channel: "date" as yyyy-MM-dd, else today.
            String media = r.p("mediaid").isEmpty() ? r.p("id") : r.p("mediaid");
            long day = db.dayNumber(db.now());
            if (r.p("date").matches("\\d{4}-\\d{2}-\\d{2}")) {
                day = db.dayNumber(parseDate(r.p("date")));
            }
            long d = day;
            List<JsonObject> cols = db.where("columns", c -> s(c, "channelId").equals(media));
            cols.sort(Comparator.comparing((JsonObject c) -> s(c, "fStartTime")));
            return list(cols, c -> db.program(c, d, viewer(r)));
        });
        // Past programmes of a column, newest first, before the given end time.
        on("GET public/api/v1/column-programs", r -> {
            JsonObject c = db.need("columns", r.p("columnid").isEmpty() ? r.p("id") : r.p("columnid"));
            // The cursor is the last row's fEndTimeStamp (seconds).
            long before = r.l("timestamp", r.l("endtimestamp", 0));
            long beforeSec = before > 100000000000L ? before / 1000 : before;
            JsonArray a = new JsonArray();
            long today = db.dayNumber(db.now());
            for (long day = today; day > today - 7 && a.size() < r.i("num", 20); day--) {
                JsonObject p = db.program(c, day, viewer(r));
                if (db.slot(c, day, "fEndTime") <= db.now() && (beforeSec <= 0 || n(p, "fEndTimeStamp") < beforeSec)) {
                    a.add(p);
                }
            }
            return a;
        });
        on("GET public/api/v1/program-info", r -> programInfo(db.programById(r.p("programid").isEmpty() ? r.p("id") : r.p("programid"), viewer(r)), viewer(r)));
        on("GET public/api/v1/sound", r -> {
            Integer me = viewer(r);
            JsonObject snd = db.sound(db.need("sounds", r.p("soundid").isEmpty() ? need(r, "id") : r.p("soundid")), me);
            JsonObject album = db.byId("albums", s(snd, "fAlbumId"));
            JsonObject o = obj("fId", s(snd, "fId"), "fName", s(snd, "fName"), "fPicture", s(snd, "fPicture"), "fPresentTime",
                    Store.date(n(snd, "fCrdate"), "yyyy-MM-dd"), "fProgramId", s(snd, "fId"), "fAlbumId", s(snd, "fAlbumId"), "fReplayUrl",
                    s(snd, "fSoundUrl"), "fIsDownload", 1, "fIsImageText", "0", "fCommentNum", n(snd, "fCommentNum"), "isCollect", b(snd, "isCollect"));
            o.add("hosts", db.hosts(ids(album, "hostIds"), me));
            o.add("commentUsers", commentUsers(2, s(snd, "fId"), me));
            return o;
        });
        on("GET public/api/v1/column-info", r -> columnInfo(db.need("columns", r.p("columnid").isEmpty() ? r.p("id") : r.p("columnid")), viewer(r)));
        on("GET public/api/v1/tv-programinfo", r -> {
            Integer me = viewer(r);
            JsonObject p = db.programById(need(r, "programid"), me);
            JsonObject c = db.need("columns", s(p, "fColumnId"));
            JsonObject program = p.deepCopy();
            program.addProperty("fCommentNum", db.commentsOn(4, s(p, "fProgramId"), false).size());
            JsonArray huikan = new JsonArray();
            long today = db.dayNumber(db.now());
            for (long day = today; day > today - 7; day--) {
                if (db.slot(c, day, "fEndTime") <= db.now()) {
                    JsonObject h = db.program(c, day, me);
                    h.addProperty("isPlaying", s(h, "fProgramId").equals(s(p, "fProgramId")));
                    huikan.add(h);
                }
            }
            JsonObject community = db.byId("communities", s(c, "fCommunityId"));
            JsonObject o = obj("program", program, "huikan", huikan);
            if (community != null) {
                JsonObject com = community.deepCopy();
                com.addProperty("fTopicNum", db.where("topics", t -> s(t, "fCommunityId").equals(s(community, "fId"))).size());
                o.add("community", com);
            }
            return o;
        });
        on("GET public/api/v1/program-live-topic", r -> {
            // The topic bound to the live broadcast of a programme's column, if any.
            String column = r.p("programid").isEmpty() ? r.p("columnid") : s(db.programById(r.p("programid"), null), "fColumnId");
            for (JsonObject t : page(db.t("topics"), "fCrdate", 0, 0)) {
                if (n(t, "fTopicType") == 1 && s(t, "fRedirectColumnId").equals(column)) {
                    return db.topic(t, viewer(r));
                }
            }
            return null;
        });
        on("POST public/api/v1/plus-num", r -> {
            String key = need(r, "objecttype") + ":" + need(r, "objectid");
            JsonObject row = playRow(r.p("objecttype"), r.p("objectid"));
            if (row != null) {
                row.addProperty(row.has("fPlayNum") ? "fPlayNum" : "fReadNum", n(row, row.has("fPlayNum") ? "fPlayNum" : "fReadNum") + 1);
            } else {
                db.plays.merge(key, 1, Integer::sum);
            }
            return null;
        });
        on("GET public/api/v1/album-catagory", r -> arr(db.t("albumCategories")));
        on("GET public/api/v1/albums-of-category", r -> {
            String cat = r.p("category");
            return list(page(db.where("albums", a -> cat.isEmpty() || cat.equals(s(a, "category"))), "fCrdate", r.l("timestamp", 0),
                    r.i("num", 20)), a -> db.album(a, viewer(r)));
        });
        on("GET public/api/v1/sounds-of-album", r -> {
            Integer me = viewer(r);
            JsonObject album = db.need("albums", need(r, "id"));
            List<JsonObject> sounds = albumSounds(s(album, "fId"), r.i("sort", 0) == 1);
            int pageNum = Math.max(1, r.i("pagenum", 1));
            int size = 20;
            JsonObject o = obj("total", sounds.size(),
                    "sounds", list(sounds.subList(Math.min(sounds.size(), (pageNum - 1) * size), Math.min(sounds.size(), pageNum * size)), x -> db.sound(x, me)));
            if (!"0".equals(r.p("needalbuminfo"))) {
                o.add("albuminfo", db.album(album, me));
            }
            return o;
        });
        on("GET public/v1/sounds-near", r -> {
            // The sounds around one sound of an album, in album order.
            Integer me = viewer(r);
            JsonObject snd = db.need("sounds", need(r, "id"));
            List<JsonObject> sounds = albumSounds(s(snd, "fAlbumId"), false);
            int at = sounds.indexOf(snd);
            int num = r.i("num", 20);
            int from = Math.max(0, at - num / 2);
            JsonObject o = obj("total", sounds.size(), "sounds", list(sounds.subList(from, Math.min(sounds.size(), from + num)), x -> db.sound(x, me)));
            if (!"0".equals(r.p("needalbuminfo"))) {
                o.add("albuminfo", db.album(db.need("albums", s(snd, "fAlbumId")), me));
            }
            return o;
        });
        on("GET public/api/v1/get-new-zhuanti-list", r -> arr(page(db.t("subjects"), "fCrdate", r.l("createtimestamp", 0), 20)));
        on("GET public/v1/get-zhuanti", r -> subject(db.need("subjects", need(r, "id"))));
        on("GET public/api/v1/get-new-zhuanti", r -> subject(db.need("subjects", need(r, "id"))));
        on("GET public/api/v1/get-new-zhuanti-module", r -> {
            // id is a module id ("<subject>-<kind>"): its basic info and one page of its items.
            String id = need(r, "id");
            JsonObject sub = subject(db.need("subjects", id.split("-")[0]));
            for (JsonElement m : sub.getAsJsonArray("modules")) {
                JsonObject module = m.getAsJsonObject().deepCopy();
                if (s(module, "fId").equals(id)) {
                    JsonArray all = (JsonArray) module.remove("infos");
                    int size = r.i("pagesize", 20);
                    JsonArray infos = new JsonArray();
                    for (int i = (r.i("pagenum", 1) - 1) * size; i >= 0 && i < all.size() && infos.size() < size; i++) {
                        infos.add(all.get(i));
                    }
                    return obj("basicInfo", module, "infos", infos);
                }
            }
            throw new Fail("000004", "模块不存在");
        });
    }

    private static long parseDate(String date) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
            f.setTimeZone(Store.ZONE);
            return f.parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new Fail("000001", "日期格式不正确");
        }
    }

    private List<JsonObject> albumSounds(String albumId, boolean reverse) {
        List<JsonObject> sounds = db.where("sounds", x -> s(x, "fAlbumId").equals(albumId));
        sounds.sort(Comparator.comparingLong(x -> n(x, "fOrderNo")));
        if (reverse) {
            java.util.Collections.reverse(sounds);
        }
        return sounds;
    }

    private JsonObject playRow(String type, String id) {
        switch (type) {
            case "1":
                return db.byId("topics", id);
            case "2":
                return db.byId("sounds", id);
            case "14":
                return db.byId("inquiryItems", id);
            default:
                return null;
        }
    }

    private JsonArray commentUsers(int type, String id, Integer me) {
        JsonArray a = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject c : page(db.commentsOn(type, id, false), "fCrdate", 0, 0)) {
            if (seen.add(s(c, "fCreateUserid")) && db.byId("users", s(c, "fCreateUserid")) != null) {
                a.add(db.host(db.byId("users", s(c, "fCreateUserid")), me));
            }
        }
        return a;
    }

    private JsonObject programInfo(JsonObject p, Integer me) {
        JsonObject o = obj("fId", s(p, "fProgramId"), "fName", s(p, "fName"), "fPicture", s(p, "fPicture"), "fPresentTime", s(p, "fPresentTime"),
                "fProgramId", s(p, "fProgramId"), "fColumnId", s(p, "fColumnId"), "fMediaId", s(p, "fMediaId"), "fAlbumId", "",
                "fReplayUrl", s(p, "fReplayUrl"), "fPhone", s(p, "fPhone"), "fIsDownload", 0, "fIsImageText", "0",
                "fCommentNum", n(p, "fCommentNum"), "isCollect", b(p, "isCollect"));
        o.add("hosts", p.get("hosts"));
        o.add("commentUsers", commentUsers(4, s(p, "fProgramId"), me));
        return o;
    }

    private JsonObject columnInfo(JsonObject c, Integer me) {
        JsonObject ch = db.byId("channels", s(c, "channelId"));
        String id = s(c, "fColumnId");
        JsonObject o = obj("fColumnId", id, "fName", s(c, "fName"), "fPicture", s(c, "fPicture"), "fRectanglePicture", s(c, "fRectanglePicture"),
                "fBriefIntroduction", s(c, "fBriefIntroduction"), "fShowTime", "每天 " + s(c, "fStartTime") + "-" + s(c, "fEndTime"),
                "fCollectNum", db.collectCount(3, id), "fMediaId", s(ch, "fId"), "fMediaName", s(ch, "fName"), "fPhone", s(c, "fPhone"),
                "fChatRoomId", s(ch, "fChatRoomId"), "fCommunityId", s(c, "fCommunityId"), "fOtherAudioLiveUrl", s(ch, "fOtherAudioLiveUrl"),
                "fVideoLiveUrl", s(ch, "fVideoLiveUrl"), "isCollect", db.collected(3, id, me),
                "isManager", me != null && ids(c, "hostIds").contains((long) me));
        JsonObject today = db.program(c, db.dayNumber(db.now()), me);
        if (b(today, "onPlaying")) {
            o.add("currentLiveProgram", obj("fId", s(today, "fProgramId"), "fName", s(today, "fName"), "fPicture", s(today, "fPicture"),
                    "fRectanglePicture", s(today, "fRectanglePicture"), "fFontColor", s(today, "fFontColor"), "fColumnId", id,
                    "fMediaId", s(ch, "fId"), "fPresentTime", s(today, "fPresentTime"), "fStartTime", s(today, "fStartTime"), "fEndTime", s(today, "fEndTime")));
        }
        o.add("hosts", db.hosts(ids(c, "hostIds"), me));
        return o;
    }

    private JsonObject subject(JsonObject sub) {
        JsonObject o = sub.deepCopy();
        o.remove("items");
        JsonArray modules = new JsonArray();
        Map<String, JsonArray> byType = new java.util.LinkedHashMap<>();
        for (JsonElement e : sub.has("items") ? sub.getAsJsonArray("items") : new JsonArray()) {
            JsonObject it = e.getAsJsonObject();
            String type = s(it, "type");
            JsonObject row = db.byId(type.equals("album") ? "albums" : type.equals("sound") ? "sounds" : "activities", s(it, "id"));
            if (row == null) {
                continue;
            }
            // One graphic module (fType 2) per kind; items use TypeJumpUtil's types and the left-text/right-picture layout.
            String module = s(sub, "fId") + "-" + type;
            JsonArray infos = byType.computeIfAbsent(type, k -> new JsonArray());
            infos.add(obj("fId", module + "-" + s(row, "fId"), "fModuleId", module, "fZhuantiId", s(sub, "fId"),
                    "fObjType", type.equals("album") ? 10 : type.equals("sound") ? 4 : 5, "fObjId", s(row, "fId"),
                    "fTitle", s(row, "fName"), "fPic", row.has("fCover") ? s(row, "fCover") : s(row, "fPicture"), "fLayout", 1,
                    "fReadNum", n(row, "fPlayNum"), "fUrl", "", "fCrdate", n(sub, "fCrdate")));
        }
        for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
            String name = e.getKey().equals("album") ? "专辑" : e.getKey().equals("sound") ? "声音" : "活动";
            modules.add(obj("fId", s(sub, "fId") + "-" + e.getKey(), "fZhuantiId", s(sub, "fId"), "fName", name, "fNvaName", name,
                    "fType", 2, "fLoadNums", 2, "fInfoNums", e.getValue().size(), "infos", e.getValue()));
        }
        o.add("modules", modules);
        o.addProperty("fReadNumFake", n(sub, "fReadNum"));
        return o;
    }

    // ------------------------------------------------------------------ topics, comments, likes, follows, collections

    private void social() {
        on("GET public/api/v1/topic", r -> {
            Integer me = viewer(r);
            JsonObject t = db.need("topics", need(r, "topicid"));
            if (!visible(t, me)) {
                throw new Fail("000004", "话题审核中");
            }
            t.addProperty("fReadNum", n(t, "fReadNum") + 1);
            return db.topic(t, me);
        });
        on("POST api/v1/topic", r -> {
            int me = me(r);
            JsonObject t = new JsonObject();
            copyFields(r.json, t);
            // A topic posted to a column belongs to that column's community feed.
            if (t.has("fColumnId")) {
                t.add("fRedirectColumnId", t.get("fColumnId"));
            }
            if (s(t, "fTextContent").trim().isEmpty() && s(t, "fPictureContent").isEmpty() && s(t, "fVideoContent").isEmpty()
                    && s(t, "fSoundContent").isEmpty() && s(t, "fShareObjectId").isEmpty()) {
                throw new Fail("000001", "内容不能为空");
            }
            db.need("users", me);
            // No reviewer works here, so a post passes review at once.
            boolean needCheck = false;
            t.addProperty("fId", db.newId());
            t.addProperty("fCreateUserid", me);
            t.addProperty("fCrdate", db.now());
            t.addProperty("fCheckStatus", needCheck ? 0 : 1);
            // The publisher may forbid comments (fIsAllowComment 0).
            t.addProperty("fIsAllowComment", !"0".equals(s(t, "fIsAllowComment")));
            t.addProperty("fIsOnTop", 0);
            t.addProperty("fReadNum", 0);
            if (!t.has("fTopicType")) {
                t.addProperty("fTopicType", !s(t, "fVideoContent").isEmpty() ? 3 : !s(t, "fSoundContent").isEmpty() ? 2 : 0);
            }
            db.t("topics").add(t);
            return obj("needCheck", needCheck);
        });
        on("POST api/v1/topic/del", r -> {
            JsonObject t = db.need("topics", need(r, "topicid"));
            requireOwnerOrManager(t, me(r));
            db.t("topics").remove(t);
            db.t("comments").removeIf(c -> n(c, "fCommentObjType") == 1 && s(c, "fCommentObjId").equals(s(t, "fId")));
            return null;
        });
        on("POST api/v1/comment-off-topic", r -> topicFlag(r, "fIsAllowComment", false));
        on("POST api/v1/comment-on-topic", r -> topicFlag(r, "fIsAllowComment", true));
        on("POST api/v1/top-topic", r -> {
            topicFlag(r, "fIsOnTop", 1);
            JsonObject t = db.need("topics", need(r, "topicid"));
            t.addProperty("fOnTopTime", String.valueOf(db.now()));
            t.addProperty("fTopTopicTitle", r.p("toptopictitle").isEmpty() ? s(t, "fTextContent") : r.p("toptopictitle"));
            return null;
        });
        on("POST api/v1/un-top-topic", r -> topicFlag(r, "fIsOnTop", 0));
        on("POST api/v1/live-topic", r -> topicFlag(r, "fTopicType", 1));
        on("POST api/v1/un-live-topic", r -> topicFlag(r, "fTopicType", 0));
        on("POST api/v1/comment", r -> {
            int me = me(r);
            String content = r.any("fContent").trim();
            if (content.isEmpty() && r.any("fPictureContent").isEmpty()) {
                throw new Fail("000001", "请输入内容");
            }
            int type = Integer.parseInt(need(r, "fCommentObjType"));
            String objId = need(r, "fCommentObjId");
            if (type == 1) {
                JsonObject t = db.need("topics", objId);
                if (!b(t, "fIsAllowComment")) {
                    throw new Fail("000007", "该话题已关闭评论");
                }
            }
            String parent = r.any("fParentCommentId");
            String reply = r.any("fReplyCommentId");
            if (!reply.isEmpty() && parent.isEmpty()) {
                JsonObject rc = db.need("comments", reply);
                parent = n(rc, "fParentCommentId") > 0 ? s(rc, "fParentCommentId") : s(rc, "fId");
            }
            JsonObject c = obj("fId", db.newId(), "fCommentObjType", type, "fCommentObjId", objId, "fCreateUserid", me, "fContent", content,
                    "fPictureContent", r.any("fPictureContent"), "fParentCommentId", parent.isEmpty() ? "0" : parent,
                    "fReplyCommentId", reply.isEmpty() ? "0" : reply, "fCommentObjOwnerId", r.any("fCommentObjOwnerId"),
                    "fCrdate", db.now(), "fCheckStatus", 1);
            db.t("comments").add(c);
            return obj("needCheck", false, "fId", s(c, "fId"));
        });
        on("POST api/v1/comment/del", r -> {
            int me = me(r);
            JsonObject c = db.need("comments", need(r, "commentid"));
            JsonObject owner = c.has("fCommentObjType") && n(c, "fCommentObjType") == 1 ? db.byId("topics", s(c, "fCommentObjId")) : null;
            if (!s(c, "fCreateUserid").equals(String.valueOf(me)) && !s(owner, "fCreateUserid").equals(String.valueOf(me))) {
                throw new Fail("000008", "无权删除该评论");
            }
            String id = s(c, "fId");
            db.t("comments").removeIf(x -> x == c || s(x, "fParentCommentId").equals(id));
            return null;
        });
        on("GET public/api/v1/obj-comments", r -> {
            Integer me = viewer(r);
            int type = Integer.parseInt(need(r, "objtype"));
            List<JsonObject> top = db.where("comments", c -> n(c, "fCommentObjType") == type && s(c, "fCommentObjId").equals(r.p("objid"))
                    && n(c, "fParentCommentId") == 0);
            List<JsonObject> built = mapToList(top, c -> db.comment(c, me, true));
            if ("0".equals(r.p("querytype"))) {
                // Hottest first, paged by popularity.
                long below = r.p("popularity").isEmpty() ? Long.MAX_VALUE : r.l("popularity", Long.MAX_VALUE);
                built.removeIf(c -> n(c, "fPopularity") >= below);
                built.sort(Comparator.comparingLong((JsonObject c) -> -n(c, "fPopularity")));
                return arr(built.subList(0, Math.min(20, built.size())));
            }
            return arr(page(built, "fCheckTime", r.l("checktimestamp", 0), 20));
        });
        on("GET public/api/v1/child-comments", r -> {
            Integer me = viewer(r);
            JsonObject parent = db.comment(db.need("comments", need(r, "parentid")), me, false);
            long after = r.l("checktimestamp", 0);
            List<JsonObject> kids = db.where("comments", c -> s(c, "fParentCommentId").equals(s(parent, "fId")) && n(c, "fCrdate") > after);
            kids.sort(Comparator.comparingLong(c -> n(c, "fCrdate")));
            parent.add("childComments", list(kids.subList(0, Math.min(20, kids.size())), c -> db.comment(c, me, false)));
            return parent;
        });
        on("GET public/api/v1/like-user-list", r -> {
            Integer me = viewer(r);
            String prefix = need(r, "objtype") + ":" + need(r, "objid") + ":";
            JsonArray a = new JsonArray();
            for (String k : db.praises.keySet()) {
                JsonObject u = k.startsWith(prefix) ? db.byId("users", k.substring(prefix.length())) : null;
                if (u != null) {
                    a.add(db.host(u, me));
                }
            }
            return a;
        });
        on("POST api/v1/praise", r -> {
            if ("1".equals(need(r, "objecttype"))) {
                db.need("topics", need(r, "objectid"));
            }
            String key = rel(need(r, "objecttype"), need(r, "objectid"), me(r));
            if (!db.praises.containsKey(key)) {
                db.praises.put(key, db.now());
            }
            return null;
        });
        on("POST api/v1/unpraise", r -> {
            db.praises.remove(rel(need(r, "objecttype"), need(r, "objectid"), me(r)));
            return null;
        });
        on("POST api/v1/like", r -> {
            int me = me(r);
            String star = r.p("starid").isEmpty() ? need(r, "id") : r.p("starid");
            db.need("users", star);
            if (star.equals(String.valueOf(me))) {
                throw new Fail("005007", "自己不能关注自己哦！");
            }
            if (db.follows.containsKey(star + ":" + me)) {
                throw new Fail("005007", "已经关注过了");
            }
            db.follows.put(star + ":" + me, db.now());
            return null;
        });
        on("POST api/v1/unlike", r -> {
            db.follows.remove(need(r, "starid") + ":" + me(r));
            return null;
        });
        Handler collect = r -> {
            db.collects.put(rel(collectType(r), need(r, "objectid"), me(r)), db.now());
            return null;
        };
        Handler uncollect = r -> {
            db.collects.remove(rel(collectType(r), need(r, "objectid"), me(r)));
            return null;
        };
        on("POST public/api/v1/collect", collect);
        on("POST public/v1/collect", collect);
        on("POST public/api/v1/uncollect", uncollect);
        on("POST public/v1/uncollect", uncollect);
        on("GET api/v1/black-list", r -> {
            int me = me(r);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : db.blacks.entrySet()) {
                JsonObject u = e.getKey().startsWith(me + ":") ? db.byId("users", e.getKey().substring(e.getKey().indexOf(':') + 1)) : null;
                if (u != null) {
                    JsonObject h = db.host(u, me);
                    h.addProperty("blackUserTime", String.valueOf(e.getValue()));
                    rows.add(h);
                }
            }
            List<JsonObject> shown = page(rows, "blackUserTime", r.l("timestamp", 0), r.i("num", 20));
            return obj("total", rows.size(), "blackusers", arr(shown));
        });
        on("POST api/v1/add-black", r -> {
            int me = me(r);
            db.need("users", need(r, "id"));
            db.blacks.put(me + ":" + r.p("id"), db.now());
            db.follows.remove(r.p("id") + ":" + me);
            return "ok";
        });
        on("POST api/v1/del-black", r -> {
            db.blacks.remove(me(r) + ":" + need(r, "id"));
            return "ok";
        });
        on("GET api/v1/get-report-info", r -> list(db.t("reportReasons"), x -> obj("fId", s(x, "fId"), "fReportId", s(x, "fId"),
                "fObjType", r.p("objtype"), "fReportDesc", s(x, "fName"), "fCreateTime", String.valueOf(db.started), "fUpdateTime", String.valueOf(db.started))));
        on("POST api/v1/report-record", r -> {
            JsonObject fb = obj("fId", db.newId(), "fCreateUser", me(r), "fObjId", r.any("objid"), "fObjType", r.i("objtype", 0),
                    "fReportDesc", r.any("desc"), "fReportOwnDesc", r.any("owndesc"),
                    "fStatus", 0, "fFeedbackAnswer", "", "fCrdate", String.valueOf(db.now()), "fChdate", String.valueOf(db.now()));
            db.t("feedback").add(fb);
            return null;
        });
        on("GET api/v1/get-feedback-list", r -> {
            String me = String.valueOf(me(r));
            return arr(page(db.where("feedback", x -> s(x, "fCreateUser").equals(me)), "fCrdate", r.l("timestamp", 0), r.i("num", 20)));
        });
        on("GET api/v1/comments-about-me", r -> {
            int me = me(r);
            // type 0: comments others made on my things; 1: comments I made.
            List<JsonObject> rows = r.i("type", 0) == 0 ? commentsAbout(me) : db.where("comments", c -> s(c, "fCreateUserid").equals(String.valueOf(me)));
            return list(page(rows, "fCrdate", r.l("checktimestamp", 0), r.i("num", 10)), c -> commentRecord(c, me));
        });
        on("GET api/v1/likes-about-me", r -> {
            int me = me(r);
            // type 0: likes others gave my things, with the liker; 1: likes I gave, with the liked object's author.
            boolean sent = r.i("type", 0) == 1;
            JsonArray a = new JsonArray();
            long before = r.l("liketimestamp", 0);
            for (String k : sent ? likesBy(me) : likesAbout(me)) {
                long time = db.praises.get(k);
                if ((before <= 0 || time < before) && a.size() < r.i("num", 10)) {
                    String[] p = k.split(":");
                    JsonObject rec = objectRecord(Integer.parseInt(p[0]), p[1]);
                    rec.add("user", db.host(db.byId("users", sent ? ownerOf(Integer.parseInt(p[0]), p[1]) : p[2]), me));
                    rec.addProperty("fLikeTime", time);
                    a.add(rec);
                }
            }
            return a;
        });
        on("GET public/api/v1/search", r -> search(r));
        on("GET public/api/v1/searchall", r -> {
            JsonArray all = new JsonArray();
            // The modules of the "全部" tab: inquiries, lives, activities, hosts.
            for (int type : new int[]{15, 8, 5, 9}) {
                Req q = new Req();
                q.q.put("keyword", r.p("keyword"));
                q.q.put("type", String.valueOf(type));
                q.q.put("size", "3");
                q.user = r.user;
                JsonObject res = (JsonObject) search(q);
                if (res.get("objects").isJsonArray()) {
                    all.add(res);
                }
            }
            return all;
        });
    }

    private static List<JsonObject> mapToList(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(f.apply(o));
        }
        return out;
    }

    private void requireOwnerOrManager(JsonObject t, int me) {
        JsonObject community = db.byId("communities", s(t, "fCommunityId"));
        if (!s(t, "fCreateUserid").equals(String.valueOf(me)) && !s(community, "fMaintenanceId").equals(String.valueOf(me))
                && !ids(db.byId("columns", s(t, "fRedirectColumnId")), "hostIds").contains((long) me)) {
            throw new Fail("000008", "没有操作权限");
        }
    }

    private Object topicFlag(Req r, String field, Object value) {
        JsonObject t = db.need("topics", need(r, "topicid"));
        requireOwnerOrManager(t, me(r));
        t.add(field, value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive((Number) value));
        return null;
    }

    /** The owner of a commented object, or "". */
    private String ownerOf(int type, String id) {
        switch (type) {
            case 1:
                return s(db.byId("topics", id), "fCreateUserid");
            case 7:
                return s(db.byId("comments", id), "fCreateUserid");
            case 14:
                return s(db.byId("inquiryItems", id), "fCreateUserid");
            case 6:
                return s(db.byId("works", id), "fUserId");
            default:
                return "";
        }
    }

    /** Comments by others on my objects or replying to my comments. */
    private List<JsonObject> commentsAbout(Integer me) {
        String id = String.valueOf(me);
        return db.where("comments", c -> !s(c, "fCreateUserid").equals(id) && (ownerOf((int) n(c, "fCommentObjType"), s(c, "fCommentObjId")).equals(id)
                || s(db.byId("comments", s(c, "fReplyCommentId")), "fCreateUserid").equals(id)));
    }

    /** Praise keys by others on my objects, newest first. */
    private List<String> likesAbout(Integer me) {
        List<String> keys = new ArrayList<>();
        for (String k : db.praises.keySet()) {
            String[] p = k.split(":");
            if (!p[2].equals(String.valueOf(me)) && ownerOf(Integer.parseInt(p[0]), p[1]).equals(String.valueOf(me))) {
                keys.add(k);
            }
        }
        keys.sort(Comparator.comparingLong((String k) -> -db.praises.get(k)));
        return keys;
    }

    /** Keys of the likes a user gave, newest first. */
    private List<String> likesBy(Integer me) {
        List<String> keys = new ArrayList<>();
        for (String k : db.praises.keySet()) {
            if (k.split(":")[2].equals(String.valueOf(me))) {
                keys.add(k);
            }
        }
        keys.sort(Comparator.comparingLong((String k) -> -db.praises.get(k)));
        return keys;
    }

    /** CommentListBean skeleton: objType and obj of the object a record is about. */
    private JsonObject objectRecord(int type, String id) {
        JsonObject obj = new JsonObject();
        JsonObject row = type == 1 ? db.byId("topics", id) : type == 7 ? db.byId("comments", id) : type == 14 ? db.byId("inquiryItems", id)
                : type == 6 ? db.byId("works", id) : null;
        if (row == null) {
            obj.addProperty("fId", id);
            obj.addProperty("fIsDelete", 1);
        } else {
            for (String k : new String[]{"fId", "fParentId", "fType", "fName", "fContent", "fTextContent", "fPictureContent", "fVideoContent",
                    "fSoundContent", "fShareObject", "fShareObjectType", "fCreateUserid"}) {
                if (row.has(k)) {
                    obj.add(k, row.get(k));
                }
            }
            obj.addProperty("fCreateUserNickname", s(db.byId("users", s(row, type == 6 ? "fUserId" : "fCreateUserid")), "fName"));
            obj.addProperty("fIsDelete", 0);
        }
        return obj("objType", type, "obj", obj);
    }

    private JsonObject commentRecord(JsonObject c, int me) {
        JsonObject rec = objectRecord((int) n(c, "fCommentObjType"), s(c, "fCommentObjId"));
        rec.add("comment", db.comment(c, me, false));
        rec.add("user", db.host(db.byId("users", s(c, "fCreateUserid")), me));
        return rec;
    }

    /** Search by keyword; type 1 topics, 2 albums, 3 sounds, 4 hosts, 5 columns, 6 communities, 7 activities, 8 inquiries. */
    private Object search(Req r) {
        Integer me = viewer(r);
        String kw = r.p("keyword").trim().toLowerCase();
        if (!kw.isEmpty()) {
            for (JsonObject w : db.t("hotWords")) {
                if (s(w, "fKeyWord").equalsIgnoreCase(kw)) {
                    w.addProperty("fOrderNo", n(w, "fOrderNo") - 1);
                }
            }
        }
        int type = r.i("type", 1);
        List<JsonObject> hits = new ArrayList<>();
        java.util.function.Predicate<String> match = text -> !kw.isEmpty() && text.toLowerCase().contains(kw);
        switch (type) {
            case 1:
                for (JsonObject t : page(db.t("topics"), "fCrdate", 0, 0)) {
                    if (n(t, "fCheckStatus") == 1 && match.test(s(t, "fTextContent"))) {
                        hits.add(db.topic(t, me));
                    }
                }
                break;
            case 2:
                for (JsonObject a : db.t("albums")) {
                    if (match.test(s(a, "fName") + s(a, "fBriefIntroduction"))) {
                        hits.add(db.album(a, me));
                    }
                }
                break;
            case 3:
                for (JsonObject snd : db.t("sounds")) {
                    if (match.test(s(snd, "fName") + s(snd, "fBriefIntroduction"))) {
                        hits.add(db.sound(snd, me));
                    }
                }
                break;
            case 8:
                for (JsonObject l : db.t("lives")) {
                    if (match.test(s(l, "fName"))) {
                        hits.add(db.live(l));
                    }
                }
                break;
            case 4:
            case 9:
                for (JsonObject u : hostsByFans()) {
                    if (match.test(s(u, "fName"))) {
                        hits.add(db.host(u, me));
                    }
                }
                break;
            case 13:
                // communities (TypeJumpUtil's type 13)
                for (JsonObject c : db.t("communities")) {
                    if (match.test(s(c, "fName") + s(c, "fBriefIntroduction"))) {
                        hits.add(c);
                    }
                }
                break;
            case 18:
            case 19:
                // Radio (19) or TV (18) columns, as the column picker of a new topic lists them.
                for (JsonObject c : db.t("columns")) {
                    String kind = s(db.byId("channels", s(c, "channelId")), "kind");
                    if (kind.equals(type == 18 ? "tv" : "radio") && match.test(s(c, "fName") + s(c, "fBriefIntroduction"))) {
                        hits.add(db.program(c, db.dayNumber(db.now()), me));
                    }
                }
                break;
            case 5:
                // activities (TypeJumpUtil's type 5)
                for (JsonObject a : db.t("activities")) {
                    if (match.test(s(a, "fName") + s(a, "fBriefIntroduction"))) {
                        hits.add(db.activity(a, me));
                    }
                }
                break;
            default:
                for (JsonObject q : db.t("inquiries")) {
                    if (published(q) && match.test(s(q, "fTitle"))) {
                        // A search hit names its kind (15 inquiry) and the inquiry it opens.
                        JsonObject hit = db.inquiry(q, me);
                        hit.addProperty("fSearchType", 15);
                        hit.addProperty("fParentId", n(q, "fId"));
                        hits.add(hit);
                    }
                }
                break;
        }
        int from = Math.max(0, r.i("from", 0));
        int size = r.i("size", 20);
        List<JsonObject> shown = hits.subList(Math.min(from, hits.size()), Math.min(hits.size(), from + size));
        // A page without hits carries no "objects": the app's search lists test it for null.
        return obj("type", type, "objects", shown.isEmpty() ? null : arr(shown),
                "collect", new JsonArray(), "own", new JsonArray());
    }

    // ------------------------------------------------------------------ inquiries

    /** Inquiries shown to everyone: waiting for acceptance (1), accepted (3) or finished (4), not under or failed review (0, 2). */
    private static boolean published(JsonObject q) {
        long status = n(q, "fStatus");
        return status == 1 || status == 3 || status == 4;
    }

    private void inquiries() {
        on("GET public/api/v1/inquirys", r -> {
            Integer me = viewer(r);
            long before = r.l("timestamp", 0);
            // querytype 0: all published; 1: my own (any state).
            int queryType = r.i("querytype", 0);
            List<JsonObject> rows = db.where("inquiries", q -> queryType == 1 ? s(q, "fCreateUserid").equals(String.valueOf(me)) : published(q));
            JsonObject o = obj("inquirys", list(page(rows, "fCrdate", before, r.i("num", 20)), q -> db.inquiry(q, me)));
            if (r.i("needotherinfo", 0) == 1) {
                o.add("lunbo", arr(db.where("banners", x -> "inquiry".equals(s(x, "place")))));
                for (Map.Entry<String, JsonElement> e : db.inquiryHome.entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            return o;
        });
        on("GET public/api/v1/popular-inquirys", r -> {
            Integer me = viewer(r);
            long below = r.p("popularity").isEmpty() ? Long.MAX_VALUE : r.l("popularity", Long.MAX_VALUE);
            List<JsonObject> rows = db.where("inquiries", q -> published(q) && db.popularity(q) < below);
            rows.sort(Comparator.comparingLong((JsonObject q) -> -db.popularity(q)));
            return obj("inquirys", list(rows.subList(0, Math.min(rows.size(), r.i("num", 20))), q -> db.inquiry(q, me)));
        });
        on("GET public/api/v1/inquiry-details", r -> {
            Integer me = viewer(r);
            JsonObject q = db.need("inquiries", need(r, "id"));
            long after = r.l("timestamp", 0);
            List<JsonObject> items = db.where("inquiryItems", x -> s(x, "fParentId").equals(s(q, "fId")) && n(x, "fCrdate") > after
                    && (n(x, "fCheckStatus") == 1 || s(x, "fCreateUserid").equals(String.valueOf(me))));
            items.sort(Comparator.comparingLong(x -> n(x, "fCrdate")));
            JsonObject u = me == null ? null : db.byId("users", me);
            return obj("fTitle", s(q, "fTitle"), "isCollect", db.collected(15, s(q, "fId"), me),
                    "details", list(items.subList(0, Math.min(items.size(), r.i("num", 20))), x -> db.inquiryItem(x, me)),
                    "canParticipate", u != null && (s(q, "fCreateUserid").equals(String.valueOf(me)) || !"10".equals(s(u, "fType"))));
        });
        on("GET public/api/v1/inquiryitem-details", r -> {
            JsonObject it = db.need("inquiryItems", need(r, "id"));
            it.addProperty("fReadNum", n(it, "fReadNum") + 1);
            return db.inquiryItem(it, viewer(r));
        });
        on("GET public/api/v1/inquiryitem-videos", r -> {
            Integer me = viewer(r);
            // The look-back page sends its cursor in seconds.
            return list(page(db.where("inquiryItems", x -> !s(x, "fVideoContent").isEmpty() && n(x, "fCheckStatus") == 1), "fCrdate",
                    r.l("timestamp", 0) * 1000, r.i("num", 20)), x -> db.inquiryItem(x, me));
        });
        on("POST api/v1/inquiry", r -> {
            int me = me(r);
            String parent = r.any("fParentId");
            JsonObject u = db.need("users", me);
            if (parent.isEmpty() || "0".equals(parent)) {
                if (r.any("fTitle").trim().isEmpty()) {
                    throw new Fail("000001", "请输入问事标题");
                }
                // No reviewer works here, so a new inquiry passes review at once and waits for acceptance (1).
                JsonObject q = obj("fId", db.newId(), "fTitle", r.any("fTitle").trim(), "fCreateUserid", me, "fStatus", 1, "fCrdate", db.now(), "fPopularity", 0);
                db.t("inquiries").add(q);
                parent = s(q, "fId");
            } else {
                JsonObject q = db.need("inquiries", parent);
                // A reply from a host or V-host moves an inquiry waiting for acceptance to accepted (3).
                if (!"10".equals(s(u, "fType")) && !s(q, "fCreateUserid").equals(String.valueOf(me)) && n(q, "fStatus") == 1) {
                    q.addProperty("fStatus", 3);
                }
            }
            JsonObject q = db.need("inquiries", parent);
            JsonObject it = new JsonObject();
            copyFields(r.json, it);
            it.addProperty("fId", db.newId());
            it.addProperty("fParentId", parent);
            it.addProperty("fType", s(q, "fCreateUserid").equals(String.valueOf(me)) ? 1 : 2);
            it.addProperty("fCreateUserid", me);
            it.addProperty("fCrdate", db.now());
            it.addProperty("fCheckStatus", 1);
            it.addProperty("fReadNum", 0);
            db.t("inquiryItems").add(it);
            return obj("fId", s(it, "fId"), "fParentId", parent);
        });
        on("POST api/v1/comment-off-inquiryitem", r -> inquiryItemComments(r, 0));
        on("POST api/v1/comment-on-inquiryitem", r -> inquiryItemComments(r, 1));
        on("POST api/v1/inquiry/del", r -> {
            int me = me(r);
            // objtype 15 deletes a whole inquiry, otherwise one item.
            if ("15".equals(r.p("objtype"))) {
                JsonObject q = db.need("inquiries", need(r, "id"));
                if (!s(q, "fCreateUserid").equals(String.valueOf(me))) {
                    throw new Fail("000008", "没有操作权限");
                }
                db.t("inquiries").remove(q);
                db.t("inquiryItems").removeIf(x -> s(x, "fParentId").equals(s(q, "fId")));
            } else {
                JsonObject it = db.need("inquiryItems", need(r, "id"));
                if (!s(it, "fCreateUserid").equals(String.valueOf(me))) {
                    throw new Fail("000008", "没有操作权限");
                }
                db.t("inquiryItems").remove(it);
            }
            return null;
        });
    }

    /** Closes (0) or opens (1) the comments of one's own inquiry reply. */
    private Object inquiryItemComments(Req r, int allow) {
        JsonObject it = db.need("inquiryItems", need(r, "id"));
        if (!s(it, "fCreateUserid").equals(String.valueOf(me(r)))) {
            throw new Fail("000008", "没有操作权限");
        }
        it.addProperty("fIsAllowComment", allow);
        return null;
    }

    // ------------------------------------------------------------------ activities, works, gifts

    private void activities() {
        on("GET public/api/v1/get-activity-list", r -> {
            Integer me = viewer(r);
            long before = r.l("endtimestamp", 0);
            JsonObject o = new JsonObject();
            if (before <= 0) {
                o.add("top", list(db.where("activities", a -> b(a, "fIsOnTop")), a -> db.activity(a, me)));
            }
            o.add("started", list(page(db.where("activities", a -> !b(a, "fIsOnTop")), "fEndTime", before, r.i("num", 10)), a -> db.activity(a, me)));
            return o;
        });
        on("GET public/api/v1/get-activity-info", r -> db.activity(db.need("activities", need(r, "id")), viewer(r)));
        on("GET public/api/v1/get-sign-activity-list", r -> {
            Integer me = viewer(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : db.t("activities")) {
                if (db.signUps.containsKey(s(a, "fId") + ":" + me)) {
                    mine.add(db.activity(a, me));
                }
            }
            return arr(page(mine, "signTime", r.l("signtimestamp", 0), r.i("num", 10)));
        });
        on("GET public/api/v1/get-activity-signinfo", r -> {
            Integer me = viewer(r);
            JsonObject a = db.need("activities", need(r, "activityid"));
            JsonObject sign = db.signUps.get(s(a, "fId") + ":" + me);
            JsonObject work = null;
            for (JsonObject w : db.t("works")) {
                if (s(w, "fActivityId").equals(s(a, "fId")) && s(w, "fUserId").equals(String.valueOf(me))) {
                    work = db.work(w);
                }
            }
            long limit = n(a, "fWorkNumLimit");
            return obj("signInfo", sign, "workInfo", work, "signEnable", db.now() >= n(a, "fSignBeginTime") && db.now() <= n(a, "fSignEndTime"),
                    "overNumLimit", limit > 0 && db.countPrefix(db.signUps, s(a, "fId") + ":") >= limit);
        });
        on("POST api/v1/sign-activity", r -> {
            JsonObject a = db.need("activities", need(r, "activityid"));
            Map<String, String> form = new HashMap<>();
            form.put("activityId", s(a, "fId"));
            form.put("userId", String.valueOf(me(r)));
            form.put("name", r.json.has("name") ? r.json.get("name").getAsString() : s(db.byId("users", me(r)), "fName"));
            form.put("phone", r.json.has("phone") ? r.json.get("phone").getAsString() : s(db.byId("users", me(r)), "phone"));
            db.signUpPage("POST", form);
            if (!db.signUps.containsKey(s(a, "fId") + ":" + me(r))) {
                throw new Fail("000011", "报名未开放或人数已满");
            }
            return null;
        });
        on("POST api/v1/unsign-activity", r -> {
            String key = need(r, "activityid") + ":" + me(r);
            if (db.signUps.remove(key) == null) {
                throw new Fail("000004", "未报名该活动");
            }
            db.t("works").removeIf(w -> s(w, "fActivityId").equals(r.p("activityid")) && s(w, "fUserId").equals(String.valueOf(me(r))));
            return null;
        });
        on("POST api/v1/activity-work", r -> {
            int me = me(r);
            JsonObject a = db.need("activities", need(r, "activityid"));
            if (!db.signUps.containsKey(s(a, "fId") + ":" + me)) {
                throw new Fail("000012", "请先报名");
            }
            JsonObject w = db.byId("works", r.p("activityworkid"));
            if (w == null) {
                w = obj("fId", db.newId(), "fActivityId", s(a, "fId"), "fUserId", me, "fCrdate", db.now());
                db.t("works").add(w);
            } else if (!s(w, "fUserId").equals(String.valueOf(me))) {
                throw new Fail("000008", "没有操作权限");
            }
            copyFields(r.json, w);
            w.addProperty("fWorkType", n(a, "fWorkType"));
            // No reviewer works here, so a submitted work passes review at once.
            w.addProperty("fStatus", 1);
            // The app reads the data as the bare work id (SubmitWorkBaseActivity parses it as a number).
            return new JsonPrimitive(n(w, "fId"));
        });
        on("POST api/v1/vote-activity-work", r -> {
            int me = me(r);
            JsonObject a = db.need("activities", need(r, "activityid"));
            db.need("works", need(r, "workid"));
            if (db.now() < n(a, "fVoteBeginTime") || db.now() > n(a, "fVoteEndTime")) {
                throw new Fail("000013", "不在投票时间内");
            }
            String key = r.p("workid") + ":" + me;
            if (db.votes.containsKey(key)) {
                throw new Fail("000010", "已经投过票了");
            }
            db.votes.put(key, db.now());
            return null;
        });
        on("GET public/api/v1/works-of-activity", r -> {
            String id = need(r, "id");
            List<JsonObject> works = mapToList(db.where("works", w -> s(w, "fActivityId").equals(id) && n(w, "fStatus") == 1), db::work);
            // type 1: by votes, otherwise newest first.
            if (r.i("type", 0) == 1) {
                works.sort(Comparator.comparingLong(w -> n(w, "rank")));
            } else {
                works.sort(Comparator.comparingLong((JsonObject w) -> -n(w, "fCrdate")));
            }
            int size = Math.max(1, r.i("pagesize", 20));
            int pageNum = Math.max(1, r.i("pagenum", 1));
            return obj("works", arr(works.subList(Math.min(works.size(), (pageNum - 1) * size), Math.min(works.size(), pageNum * size))));
        });
        on("GET public/api/v1/get-activity-work-info", r -> db.work(db.need("works", need(r, "id"))));
        on("GET api/v1/get-gifts", r -> {
            JsonObject u = db.need("users", me(r));
            return obj("fScore", n(u, "fScore"), "gifts", arr(db.t("gifts")));
        });
        on("POST api/v1/send-gift", r -> {
            JsonObject u = db.need("users", me(r));
            JsonObject gift = db.need("gifts", need(r, "giftid"));
            long cost = n(gift, "fPoint") * Math.max(1, r.i("num", 1));
            if (n(u, "fScore") < cost) {
                throw new Fail("000014", "积分余额不足");
            }
            u.addProperty("fScore", n(u, "fScore") - cost);
            JsonObject to = db.byId("users", r.p("touserid"));
            if (to != null) {
                to.addProperty("giftPoints", n(to, "giftPoints") + cost);
            }
            return obj("fScore", n(u, "fScore"));
        });
    }

    // ------------------------------------------------------------------ users, user centre, collections

    private void users() {
        on("GET public/api/v1/get-other-user-info", r -> {
            Integer me = viewer(r);
            JsonObject u = db.need("users", need(r, "id"));
            String id = s(u, "fId");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"fName", "imgIcon", "fHostDetail", "fLevel", "fSex", "fBrief", "fPlace", "fBackgroundPic", "fType", "fScore",
                    "fQqId", "fQqName", "fSinaWeiboId", "fSinaWeiboName", "fWechatName", "fWechatUnionId"}) {
                o.add(k, u.has(k) ? u.get(k) : new JsonPrimitive(""));
            }
            o.addProperty("userid", id);
            o.addProperty("fBalance", n(u, "fScore"));
            o.addProperty("fPhone", id.equals(String.valueOf(me)) ? s(u, "phone") : "");
            o.addProperty("fAuthPhone", s(u, "phone").isEmpty() ? "" : s(u, "phone").substring(0, 3) + "****" + s(u, "phone").substring(7));
            o.addProperty("fFansCount", db.fans(id));
            o.addProperty("fFollowingCount", db.following(id));
            o.addProperty("isLike", db.follows(me, id));
            o.addProperty("isBlackUser", me != null && db.blacks.containsKey(me + ":" + id));
            List<JsonObject> topics = db.where("topics", t -> s(t, "fCreateUserid").equals(id) && visible(t, me));
            int likes = 0;
            for (JsonObject t : topics) {
                likes += db.praiseCount(1, s(t, "fId"));
            }
            o.addProperty("topicLikeNum", likes);
            List<JsonObject> albums = db.where("albums", a -> ids(a, "hostIds").contains(Long.parseLong(id)));
            List<JsonObject> cols = db.where("columns", c -> ids(c, "hostIds").contains(Long.parseLong(id)));
            o.addProperty("fAlbumCount", albums.size());
            int sounds = 0;
            for (JsonObject a : albums) {
                sounds += albumSounds(s(a, "fId"), false).size();
            }
            o.addProperty("fAudioCount", sounds);
            JsonArray topicList = list(page(topics, "fCrdate", 0, 3), t -> db.topic(t, me));
            int inquiries = db.where("inquiries", q -> s(q, "fCreateUserid").equals(id)).size();
            int items = db.where("inquiryItems", x -> s(x, "fCreateUserid").equals(id)).size();
            if ("10".equals(s(u, "fType"))) {
                List<JsonObject> collectedCols = collectedColumns(Integer.parseInt(id), "radio");
                List<JsonObject> collectedTv = collectedColumns(Integer.parseInt(id), "tv");
                List<JsonObject> followed = db.where("users", x -> db.follows.containsKey(s(x, "fId") + ":" + id));
                o.add("ordinaryUserInfo", obj("columnNum", collectedCols.size() + collectedTv.size(), "topicNum", topics.size(), "zhuBoNum", followed.size(),
                        "inquiryNum", inquiries, "inquiryItemNum", items, "columnList", arr(collectedCols), "tvColumnList", arr(collectedTv),
                        "topicList", topicList, "zhuBoList", list(followed, x -> db.host(x, me))));
            } else {
                long today = db.dayNumber(db.now());
                o.add("zhuBoUserInfo", obj("albumNum", albums.size(), "columnNum", cols.size(), "topicNum", topics.size(),
                        "inquiryNum", inquiries, "inquiryItemNum", items, "albumList", list(albums, a -> db.album(a, me)),
                        "columnList", list(db.where("columns", c -> cols.contains(c) && "radio".equals(s(db.byId("channels", s(c, "channelId")), "kind"))), c -> db.program(c, today, me)),
                        "tvColumnList", list(db.where("columns", c -> cols.contains(c) && "tv".equals(s(db.byId("channels", s(c, "channelId")), "kind"))), c -> db.program(c, today, me)),
                        "topicList", topicList));
            }
            o.add("medals", medals(id));
            return o;
        });
        on("GET public/v1/get-user-medals", r -> medals(need(r, "id")));
        on("GET public/api/v1/get-user-stars-or-fans", r -> {
            Integer me = viewer(r);
            String id = need(r, "id");
            boolean fans = "1".equals(r.p("querytype"));
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : db.follows.entrySet()) {
                String[] p = e.getKey().split(":");
                String other = fans ? (p[0].equals(id) ? p[1] : null) : (p[1].equals(id) ? p[0] : null);
                JsonObject u = other == null ? null : db.byId("users", other);
                if (u != null) {
                    JsonObject h = db.host(u, me);
                    h.addProperty("likeTime", String.valueOf(e.getValue()));
                    rows.add(h);
                }
            }
            return arr(page(rows, "likeTime", r.l("timestamp", 0), 20));
        });
        on("GET public/api/v1/get-user-more-info", r -> userMore(r));
        on("GET api/v1/own-topics", r -> {
            int me = me(r);
            List<JsonObject> mine = db.where("topics", t -> s(t, "fCreateUserid").equals(String.valueOf(me)));
            int shared = db.where("topics", t -> s(t, "fCreateUserid").equals(String.valueOf(me)) && !s(t, "fShareObjectId").isEmpty()).size();
            // querytype 1: original topics only, 2: shared ones only, otherwise all.
            String qt = r.p("querytype");
            List<JsonObject> shown = db.where("topics", t -> mine.contains(t)
                    && ("1".equals(qt) ? s(t, "fShareObjectId").isEmpty() : !"2".equals(qt) || !s(t, "fShareObjectId").isEmpty()));
            // The cursor comes in seconds (MyTopicFragment divides the creation time by 1000).
            return obj("ordinaryTopics", list(page(shown, "fCrdate", r.l("timestamp", 0) * 1000, r.i("num", 20)), t -> db.topic(t, me)),
                    "totalTopicNum", mine.size(), "totalOriginalTopicNum", mine.size() - shared, "totalNonOriginalTopicNum", shared);
        });
        on("GET public/api/v1/host-topics", r -> {
            Integer me = viewer(r);
            List<JsonObject> rows = db.where("topics", t -> n(t, "fCheckStatus") == 1 && "30".equals(s(db.byId("users", s(t, "fCreateUserid")), "fType")));
            return list(page(rows, "fCrdate", r.l("checktimestamp", 0), r.i("num", 20)), t -> db.topic(t, me));
        });
        on("GET public/api/v1/column-topics", r -> {
            Integer me = viewer(r);
            String column = r.p("columnid").isEmpty() ? r.p("id") : r.p("columnid");
            List<JsonObject> rows = db.where("topics", t -> s(t, "fRedirectColumnId").equals(column) && visible(t, me));
            return topicData(rows, me, r.l("checktimestamp", 0));
        });
        on("GET public/api/v1/user-community", r -> {
            Integer me = viewer(r);
            String id = r.p("id").isEmpty() ? String.valueOf(me) : r.p("id");
            return obj("own", arr(db.where("communities", c -> s(c, "fMaintenanceId").equals(id))),
                    "collect", arr(db.where("communities", c -> db.collects.containsKey(rel(15, s(c, "fId"), id)))));
        });
        on("GET public/api/v1/community-about-me", r -> {
            Integer me = viewer(r);
            String id = String.valueOf(me);
            return obj("own", arr(db.where("communities", c -> s(c, "fMaintenanceId").equals(id))),
                    "collect", arr(db.where("communities", c -> db.collects.containsKey(rel(15, s(c, "fId"), id)))),
                    "objects", arr(db.t("communities")));
        });
        on("GET public/api/v1/community-topics", r -> {
            Integer me = viewer(r);
            JsonObject c = db.need("communities", need(r, "communityid"));
            List<JsonObject> rows = db.where("topics", t -> s(t, "fCommunityId").equals(s(c, "fId")) && visible(t, me));
            JsonObject o = topicData(rows, me, r.l("checktimestamp", 0));
            if (!"0".equals(r.p("needcommunityinfo"))) {
                o.add("communityInfoBean", c);
            }
            o.addProperty("isManager", s(c, "fMaintenanceId").equals(String.valueOf(me)));
            return o;
        });
    }

    private JsonObject topicData(List<JsonObject> rows, Integer me, long before) {
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> ordinary = new ArrayList<>();
        for (JsonObject t : rows) {
            (n(t, "fIsOnTop") == 1 ? top : ordinary).add(t);
        }
        // An empty list is left out (null): the feeds take two missing lists as "no topics" or "no more".
        JsonArray ordinaryPage = list(page(ordinary, "fCrdate", before, 20), t -> db.topic(t, me));
        JsonObject o = obj("ordinaryTopics", ordinaryPage.size() == 0 ? null : ordinaryPage);
        o.add("topTopics", before > 0 || top.isEmpty() ? null : list(top, t -> db.topic(t, me)));
        return o;
    }

    private JsonObject medals(String userId) {
        JsonArray medals = new JsonArray();
        for (JsonObject m : db.t("medals")) {
            if (ids(m, "userIds").contains(Long.parseLong(userId))) {
                medals.add(obj("fName", s(m, "fName"), "fDesc", s(m, "fDesc"), "fIcon", s(m, "fIcon")));
            }
        }
        JsonObject u = db.byId("users", userId);
        JsonArray identity = new JsonArray();
        if (u != null && !"10".equals(s(u, "fType"))) {
            identity.add(obj("fName", "30".equals(s(u, "fType")) ? "认证主播" : "认证V主", "fDesc", s(u, "fHostDetail"), "fIcon", db.host + "/static/identity.png"));
        }
        return obj("medalsCnt", medals.size(), "medals", medals, "identity", identity);
    }

    private List<JsonObject> collectedColumns(int user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        long today = db.dayNumber(db.now());
        for (JsonObject c : db.t("columns")) {
            Long t = db.collects.get(rel(3, s(c, "fColumnId"), user));
            if (t != null && kind.equals(columnKind(c))) {
                JsonObject p = db.program(c, today, user);
                p.addProperty("fCollectTime", String.valueOf(t));
                out.add(p);
            }
        }
        return out;
    }

    /** "radio" or "tv": the kind of the channel a column belongs to. */
    private String columnKind(JsonObject column) {
        return s(db.byId("channels", s(column, "channelId")), "kind");
    }

    /** get-user-more-info: one list of a user's things, chosen by querytype. */
    private Object userMore(Req r) {
        Integer me = viewer(r);
        String id = r.p("id").isEmpty() ? String.valueOf(me) : r.p("id");
        long before = r.l("timestamp", 0);
        long uid;
        try {
            uid = Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new Fail("000001", "用户编号无效");
        }
        switch (r.p("querytype")) {
            case "0": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : db.t("users")) {
                    Long t = db.follows.get(s(u, "fId") + ":" + id);
                    if (t != null) {
                        JsonObject h = db.host(u, me);
                        h.addProperty("likeTime", String.valueOf(t));
                        rows.add(h);
                    }
                }
                return arr(page(rows, "likeTime", before, 20));
            }
            case "1":
            case "11":
                // collected radio (1) or TV (11) columns
                return arr(page(collectedColumns((int) uid, "1".equals(r.p("querytype")) ? "radio" : "tv"), "fCollectTime", before, 20));
            case "3":
            case "12": {
                // the radio (3) or TV (12) columns an anchor hosts
                long today = db.dayNumber(db.now());
                String kind = "3".equals(r.p("querytype")) ? "radio" : "tv";
                return list(db.where("columns", c -> ids(c, "hostIds").contains(uid) && kind.equals(columnKind(c))), c -> db.program(c, today, me));
            }
            case "2":
                return list(page(db.where("topics", t -> s(t, "fCreateUserid").equals(id) && visible(t, me)), "fCrdate", before, 20), t -> db.topic(t, me));
            case "4":
                return list(page(db.where("albums", a -> ids(a, "hostIds").contains(uid)), "fCrdate", before, 20), a -> db.album(a, me));
            case "6": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : db.t("topics")) {
                    if (db.collects.containsKey(rel(1, s(t, "fId"), id))) {
                        rows.add(db.topic(t, (int) uid));
                    }
                }
                return arr(page(rows, "fCollectTime", before, 20));
            }
            case "7":
            case "9": {
                boolean own = "9".equals(r.p("querytype"));
                List<JsonObject> rows = db.where("inquiries", q -> own ? s(q, "fCreateUserid").equals(id) : db.collects.containsKey(rel(15, s(q, "fId"), id)));
                return list(page(rows, "fCrdate", before, 20), q -> db.inquiry(q, me));
            }
            case "8":
            case "10": {
                boolean own = "10".equals(r.p("querytype"));
                List<JsonObject> rows = db.where("inquiryItems", x -> own ? s(x, "fCreateUserid").equals(id) : db.collects.containsKey(rel(14, s(x, "fId"), id)));
                return list(page(rows, "fCrdate", before, 20), x -> db.inquiryItem(x, me));
            }
            default:
                throw new Fail("000001", "不支持的查询类型");
        }
    }
}
