/*
 * Loads seed.json from the class path, puts the server's host in for each "{host}", turns relative
 * "@+2h"-style strings into epoch milliseconds, and keeps each top-level array as a named table of
 * rows. Praises, collections, follows, black list, sign-ups and votes are held in maps keyed by
 * colon-joined ids. The bean builders deep-copy a row and add the counts and flags they compute
 * from these maps by key-prefix scans, so a count follows the relations as entries are added or
 * removed. Programmes are not stored: program derives the id, slot times, live state and replay
 * URL from a column row and a day number in the Asia/Shanghai zone. Sessions map random URL-safe
 * tokens to a user id and an expiry, and refresh removes the old token pair before issuing a new
 * login.
 */
package com.eltevik.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * In-memory data of the stand-in backend (see {@link BackendServer}): the seed's tables, the
 * relations users create (praises, follows, collections, black list, sign-ups, votes), the
 * sessions and SMS codes, and the builders that turn stored rows into the JSON shapes the app's
 * beans read. Counts and flags are always computed from the relations.
 */
final class Store {

    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    /** Programme ids are column id * PROGRAM_SPAN + day number (days since 1970 in ZONE). */
    static final long PROGRAM_SPAN = 100000L;

    private final BackendServer mServer;
    final String host;
    final long started = System.currentTimeMillis();
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final JsonObject app;
    final JsonObject inquiryHome;
    private long mNextId = 100000;

    /** Relations keyed "type:id:user" (praise, collect), "host:user" (follow), "user:other" (black list), with their time. */
    final Map<String, Long> praises = new HashMap<>();
    final Map<String, Long> collects = new HashMap<>();
    final Map<String, Long> follows = new HashMap<>();
    final Map<String, Long> blacks = new HashMap<>();
    /** Sign-ups keyed "activity:user" holding the form fields; votes keyed "work:user". */
    final Map<String, JsonObject> signUps = new HashMap<>();
    final Map<String, Long> votes = new HashMap<>();
    final Set<String> readNotices = new HashSet<>();
    /** Play counts of rows without a count field of their own, keyed "type:id". */
    final Map<String, Integer> plays = new HashMap<>();
    /** JPush tags per "user:registrationid". */
    final Map<String, String> pushTags = new HashMap<>();

    /** Live sessions: access token to session, refresh token to user. */
    private final Map<String, long[]> mAccess = new HashMap<>();
    private final Map<String, Integer> mRefresh = new HashMap<>();
    /** The access token issued together with each refresh token. */
    private final Map<String, String> mRefreshAccess = new HashMap<>();
    /** SMS codes per phone: code and expiry; phones whose code was checked, with the time. */
    private final Map<String, String[]> mSms = new HashMap<>();
    private final Map<String, Long> mVerifiedPhones = new HashMap<>();
    /** Issued OBS credentials: access key to security token. */
    private final Map<String, String> mObsKeys = new HashMap<>();

    Store(BackendServer server, String host) throws IOException {
        mServer = server;
        this.host = host;
        InputStream in = Store.class.getResourceAsStream("/com/eltevik/stub/backend/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        String text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8).replace("{host}", host);
        JsonObject seed = (JsonObject) resolveTimes(JsonParser.parseString(text));
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
        // Seeded relations: who follows, praises and collects what, and who signed up where.
        for (JsonObject f : t("follows")) {
            follows.put(s(f, "hostId") + ":" + s(f, "userId"), started - 86400000L);
        }
        for (JsonObject p : t("praises")) {
            praises.put(rel(s(p, "objType"), s(p, "objId"), s(p, "userId")), started - 3600000L);
        }
        for (JsonObject c : t("collects")) {
            collects.put(rel(s(c, "objType"), s(c, "objId"), s(c, "userId")), started - 7200000L);
        }
        for (JsonObject u : t("signUps")) {
            JsonObject info = new JsonObject();
            info.addProperty("name", s(u, "name"));
            info.addProperty("phone", s(u, "phone"));
            info.addProperty("time", n(u, "time"));
            signUps.put(s(u, "activityId") + ":" + s(u, "userId"), info);
        }
        app = seed.getAsJsonObject("app");
        inquiryHome = seed.getAsJsonObject("inquiryHome");
    }

    /** Turns "@-90m", "@+2h", "@-3d" strings into epoch milliseconds relative to now. */
    private JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(resolveTimes(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveTimes(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("@[+-]\\d+[mhd]")) {
            String s = e.getAsString();
            long n = Long.parseLong(s.substring(1, s.length() - 1));
            char unit = s.charAt(s.length() - 1);
            long ms = unit == 'm' ? 60000L : unit == 'h' ? 3600000L : 86400000L;
            return new JsonPrimitive(started + n * ms);
        }
        return e;
    }

    // ------------------------------------------------------------------ rows

    List<JsonObject> t(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    JsonObject byId(String table, Object id) {
        String key = String.valueOf(id);
        for (JsonObject row : t(table)) {
            JsonElement v = row.has("fId") ? row.get("fId") : row.get("fColumnId");
            if (v != null && !v.isJsonNull() && v.getAsString().equals(key)) {
                return row;
            }
        }
        return null;
    }

    JsonObject need(String table, Object id) {
        JsonObject row = byId(table, id);
        if (row == null) {
            throw new BackendServer.Fail("000004", "内容不存在或已删除");
        }
        return row;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (p.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    long newId() {
        return mNextId++;
    }

    long now() {
        return System.currentTimeMillis();
    }

    static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static long n(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    /** Rows sorted newest first by a time field, those before "before" (when > 0), at most num. */
    static List<JsonObject> page(List<JsonObject> rows, String timeField, long before, int num) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> n(o, timeField)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sorted) {
            if (before > 0 && n(o, timeField) >= before) {
                continue;
            }
            if (num > 0 && out.size() >= num) {
                break;
            }
            out.add(o);
        }
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    static String date(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date(ms));
    }

    // ------------------------------------------------------------------ relations

    static String rel(Object a, Object b, Object c) {
        return a + ":" + b + ":" + c;
    }

    int countPrefix(Map<String, ?> relation, String prefix) {
        int n = 0;
        for (String k : relation.keySet()) {
            if (k.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    int praiseCount(int type, Object id) {
        return countPrefix(praises, type + ":" + id + ":");
    }

    boolean praised(int type, Object id, Integer user) {
        return user != null && praises.containsKey(rel(type, id, user));
    }

    int collectCount(int type, Object id) {
        return countPrefix(collects, type + ":" + id + ":");
    }

    boolean collected(int type, Object id, Integer user) {
        return user != null && collects.containsKey(rel(type, id, user));
    }

    boolean follows(Integer user, Object host) {
        return user != null && follows.containsKey(host + ":" + user);
    }

    int fans(Object host) {
        return countPrefix(follows, host + ":");
    }

    int following(Object user) {
        int n = 0;
        for (String k : follows.keySet()) {
            if (k.endsWith(":" + user)) {
                n++;
            }
        }
        return n;
    }

    /** Visible comments on an object, top level or all. */
    List<JsonObject> commentsOn(int type, Object id, boolean topOnly) {
        String key = String.valueOf(id);
        return where("comments", c -> n(c, "fCommentObjType") == type && s(c, "fCommentObjId").equals(key)
                && (!topOnly || n(c, "fParentCommentId") == 0));
    }

    // ------------------------------------------------------------------ sessions and codes

    String issueSms(String phone) {
        String code = String.format("%06d", mServer.random.nextInt(1000000));
        mSms.put(phone, new String[]{code, String.valueOf(now() + 5 * 60000L)});
        return code;
    }

    /** Checks (and with consume, uses up) the code last issued to the phone. */
    boolean checkSms(String phone, String code, boolean consume) {
        String[] issued = mSms.get(phone);
        boolean ok = issued != null && issued[0].equals(code) && Long.parseLong(issued[1]) > now();
        if (ok) {
            mVerifiedPhones.put(phone, now());
            if (consume) {
                mSms.remove(phone);
            }
        }
        return ok;
    }

    /** Whether the phone's SMS code was checked in the last ten minutes. */
    boolean recentlyVerified(String phone) {
        Long t = mVerifiedPhones.get(phone);
        return t != null && now() - t < 10 * 60000L;
    }

    private String token() {
        byte[] b = new byte[18];
        mServer.random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** A new session for the user: the LoginUserEntity fields with fresh access and refresh tokens. */
    JsonObject login(JsonObject user) {
        String access = token();
        String refresh = token();
        int id = (int) n(user, "fId");
        mAccess.put(access, new long[]{id, now() + BackendServer.TOKEN_SECONDS * 1000L});
        mRefresh.put(refresh, id);
        mRefreshAccess.put(refresh, access);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", String.valueOf(BackendServer.TOKEN_SECONDS));
        o.addProperty("scope", "all");
        o.addProperty("jti", token());
        o.addProperty("user_type", s(user, "fType"));
        o.addProperty("user_id", String.valueOf(id));
        o.addProperty("user_nickname", s(user, "fName"));
        o.addProperty("user_phone", s(user, "phone"));
        o.addProperty("user_img", s(user, "imgIcon"));
        o.addProperty("user_sign", s(user, "fBrief"));
        o.addProperty("user_level", String.valueOf(n(user, "fLevel")));
        o.addProperty("tecentSig", "");
        return o;
    }

    Integer userOfToken(String access) {
        long[] session = mAccess.get(access);
        if (session == null || session[1] <= now() || byId("users", session[0]) == null) {
            return null;
        }
        return (int) session[0];
    }

    /** Exchanges a refresh token for a new session; the old pair stops working. Null when unknown. */
    JsonObject refresh(String refreshToken) {
        Integer id = mRefresh.remove(refreshToken);
        String access = mRefreshAccess.remove(refreshToken);
        if (access != null) {
            mAccess.remove(access);
        }
        JsonObject user = id == null ? null : byId("users", id);
        return user == null ? null : login(user);
    }

    /** Ends every session of a user (account cancelled). */
    void endSessions(int user) {
        mAccess.values().removeIf(s -> s[0] == user);
        mRefreshAccess.keySet().removeIf(r -> mRefresh.get(r) != null && mRefresh.get(r) == user);
        mRefresh.values().removeIf(u -> u == user);
    }

    void expireAccessTokens() {
        mAccess.clear();
    }

    JsonObject obsCredential() {
        String ak = "AK" + token().toUpperCase(Locale.ROOT).replace("-", "").replace("_", "");
        String sk = token();
        String st = token() + token();
        mObsKeys.put(ak, st);
        JsonObject cred = new JsonObject();
        cred.addProperty("access", ak);
        cred.addProperty("secret", sk);
        cred.addProperty("securitytoken", st);
        JsonObject o = new JsonObject();
        o.add("credential", cred);
        return o;
    }

    /** The request is signed ("AWS ak:sig" or "OBS ak:sig") with an issued key and carries its token. */
    boolean obsCredentialValid(String authorization, String securityToken) {
        // Only the access key taken from the header and the security token are compared; the
        // signature after the colon is never checked, unlike OBS, which recomputes the request
        // signature with the secret key and rejects a request whose signature does not match.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(?:AWS|OBS) ([^:]+):").matcher(authorization);
        return m.find() && mObsKeys.containsKey(m.group(1)) && mObsKeys.get(m.group(1)).equals(securityToken);
    }

    // ------------------------------------------------------------------ bean builders

    /** UserHostBean (also read as HostBean, LikeUserEntity) of a user, seen by viewer. */
    JsonObject host(JsonObject u, Integer viewer) {
        JsonObject o = new JsonObject();
        String id = s(u, "fId");
        o.addProperty("fHostId", id);
        o.addProperty("fHostName", s(u, "fName"));
        o.addProperty("imgIcon", s(u, "imgIcon"));
        o.addProperty("fLevel", n(u, "fLevel"));
        o.addProperty("fHostDetail", s(u, "fHostDetail"));
        o.addProperty("fType", s(u, "fType"));
        o.addProperty("fFansCount", fans(id));
        o.addProperty("isLike", follows(viewer, id));
        Long t = viewer == null ? null : follows.get(id + ":" + viewer);
        o.addProperty("likeTime", t == null ? "" : String.valueOf(t));
        return o;
    }

    JsonArray hosts(List<Long> ids, Integer viewer) {
        JsonArray a = new JsonArray();
        for (Long id : ids) {
            JsonObject u = byId("users", id);
            if (u != null) {
                a.add(host(u, viewer));
            }
        }
        return a;
    }

    long dayNumber(long ms) {
        return (ms + ZONE.getOffset(ms)) / 86400000L;
    }

    /** Start or end of a column's daily slot on a day, in epoch milliseconds. */
    long slot(JsonObject column, long day, String field) {
        String[] hm = s(column, field).split(":");
        long local = day * 86400000L + (Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1])) * 60000L;
        return local - ZONE.getOffset(local);
    }

    /** ColumnEntity of one day's programme of a column (also read as LiveColumnsBean). */
    JsonObject program(JsonObject c, long day, Integer viewer) {
        JsonObject ch = byId("channels", n(c, "channelId"));
        JsonObject o = new JsonObject();
        long programId = n(c, "fColumnId") * PROGRAM_SPAN + day;
        long start = slot(c, day, "fStartTime");
        long end = slot(c, day, "fEndTime");
        long now = now();
        for (String k : new String[]{"fColumnId", "fName", "fPicture", "fRectanglePicture", "fBriefIntroduction", "fFontColor", "fPhone", "fStartTime", "fEndTime", "fIsVideoLive"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("fProgramId", String.valueOf(programId));
        o.addProperty("fShowTime", "每天 " + s(c, "fStartTime") + "-" + s(c, "fEndTime"));
        o.addProperty("fPresentTime", date(start, "yyyy-MM-dd"));
        o.addProperty("fDuration", (end - start) / 1000);
        o.addProperty("fEndTimeStamp", end / 1000);
        o.addProperty("onPlaying", start <= now && now < end);
        o.addProperty("isLive", start <= now && now < end);
        o.addProperty("fReplayUrl", end <= now ? host + "/static/replay_" + programId + ".wav" : "");
        o.addProperty("fPlayNum", plays.getOrDefault("4:" + programId, 0));
        o.addProperty("fCommentNum", commentsOn(4, programId, false).size());
        // The app collects a programme's column (as 19 radio / 18 TV, kept as column type 3).
        o.addProperty("isCollect", collected(3, s(c, "fColumnId"), viewer));
        o.addProperty("fCollectNum", collectCount(3, s(c, "fColumnId")));
        o.addProperty("fMediaId", s(ch, "fId"));
        o.addProperty("fMediaName", s(ch, "fName"));
        o.addProperty("fTvChannelId", n(ch, "fId"));
        o.addProperty("fTvChannelName", s(ch, "fName"));
        o.addProperty("fTvChannelPicture", s(ch, "fPicture"));
        o.addProperty("fChatRoomId", s(ch, "fChatRoomId"));
        o.addProperty("fOtherAudioLiveUrl", s(ch, "fOtherAudioLiveUrl"));
        o.addProperty("fVideoLiveUrl", s(ch, "fVideoLiveUrl"));
        o.addProperty("fIosVideoLiveUrl", s(ch, "fIosVideoLiveUrl"));
        JsonArray hosts = hosts(ids(c, "hostIds"), viewer);
        o.add("hosts", hosts);
        StringBuilder names = new StringBuilder();
        for (JsonElement h : hosts) {
            names.append(names.length() > 0 ? " " : "").append(s(h.getAsJsonObject(), "fHostName"));
        }
        o.addProperty("fHostName", names.toString());
        o.addProperty("isManager", viewer != null && ids(c, "hostIds").contains((long) viewer));
        return o;
    }

    /** The programme a programme id names, or a failure. */
    JsonObject programById(String id, Integer viewer) {
        long pid;
        try {
            pid = Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail("000001", "节目编号无效");
        }
        JsonObject c = need("columns", pid / PROGRAM_SPAN);
        return program(c, pid % PROGRAM_SPAN, viewer);
    }

    /** Today's programmes of a channel, in slot order. */
    JsonArray todayPrograms(Object channelId, Integer viewer) {
        long day = dayNumber(now());
        List<JsonObject> cols = where("columns", c -> s(c, "channelId").equals(String.valueOf(channelId)));
        cols.sort(Comparator.comparing((JsonObject c) -> s(c, "fStartTime")));
        JsonArray a = new JsonArray();
        for (JsonObject c : cols) {
            a.add(program(c, day, viewer));
        }
        return a;
    }

    /** A channel's fields (RadioEntity.DataBean, LiveTvBean, MediaDataEntity) with today's programmes. */
    JsonObject channel(JsonObject ch, Integer viewer) {
        JsonObject o = copy(ch);
        o.remove("hostIds");
        o.remove("kind");
        o.add("columns", todayPrograms(s(ch, "fId"), viewer));
        o.add("hosts", hosts(ids(ch, "hostIds"), viewer));
        return o;
    }

    /** TopicEntity / VideoInfoBean of a topic, seen by viewer. */
    JsonObject topic(JsonObject t, Integer viewer) {
        JsonObject o = copy(t);
        String id = s(t, "fId");
        JsonObject u = byId("users", s(t, "fCreateUserid"));
        o.addProperty("fCreateUserName", s(u, "fName"));
        o.addProperty("fCreateUserPic", s(u, "imgIcon"));
        o.addProperty("fCreateUserType", s(u, "fType"));
        o.addProperty("fCreateUserLevel", n(u, "fLevel"));
        o.add("createrUser", u == null ? null : host(u, viewer));
        o.addProperty("isLikeCreateUser", follows(viewer, s(t, "fCreateUserid")));
        o.addProperty("fLikeNum", praiseCount(1, id));
        o.addProperty("fCommentNum", commentsOn(1, id, false).size());
        o.addProperty("fCollectNum", collectCount(1, id));
        o.addProperty("isPraise", praised(1, id, viewer));
        o.addProperty("isCollect", collected(1, id, viewer));
        Long ct = viewer == null ? null : collects.get(rel(1, id, viewer));
        o.addProperty("fCollectTime", ct == null ? "" : String.valueOf(ct));
        o.addProperty("fPopularity", praiseCount(1, id) + commentsOn(1, id, false).size() + n(t, "fReadNum"));
        o.addProperty("fCheckTime", n(t, "fCrdate"));
        JsonObject community = byId("communities", s(t, "fCommunityId"));
        o.addProperty("fCommunityName", s(community, "fName"));
        o.addProperty("isManager", viewer != null && (String.valueOf(viewer).equals(s(t, "fCreateUserid"))
                || community != null && String.valueOf(viewer).equals(s(community, "fMaintenanceId"))));
        return o;
    }

    /** TopicCommentEntity of a comment with its replies. */
    JsonObject comment(JsonObject c, Integer viewer, boolean withChildren) {
        JsonObject o = copy(c);
        String id = s(c, "fId");
        if ("0".equals(s(c, "fParentCommentId"))) {
            // A top-level comment has no parent; the app takes a present parent id as "this is a reply".
            o.remove("fParentCommentId");
        }
        JsonObject u = byId("users", s(c, "fCreateUserid"));
        o.addProperty("fCreateUserNickname", s(u, "fName"));
        o.addProperty("fCreateUserPicture", s(u, "imgIcon"));
        JsonObject reply = byId("comments", s(c, "fReplyCommentId"));
        if (reply != null) {
            JsonObject ru = byId("users", s(reply, "fCreateUserid"));
            o.addProperty("fReplyCommentOwnerId", s(ru, "fId"));
            o.addProperty("fReplyCommentOwnerNickname", s(ru, "fName"));
        }
        o.addProperty("fLikeNum", praiseCount(7, id));
        o.addProperty("isPraise", praised(7, id, viewer));
        o.addProperty("fCheckTime", n(c, "fCrdate"));
        List<JsonObject> children = page(where("comments", x -> s(x, "fParentCommentId").equals(id)), "fCrdate", 0, 0);
        o.addProperty("fReplyNum", children.size());
        o.addProperty("fPopularity", String.valueOf(children.size() + praiseCount(7, id)));
        JsonArray kids = new JsonArray();
        if (withChildren) {
            for (int i = children.size() - 1; i >= 0; i--) {
                kids.add(comment(children.get(i), viewer, false));
            }
        }
        o.add("childComments", kids);
        return o;
    }

    /** InquiryFirstRecordBean of an inquiry item (question or reply). */
    JsonObject inquiryItem(JsonObject it, Integer viewer) {
        JsonObject o = copy(it);
        String id = s(it, "fId");
        JsonObject u = byId("users", s(it, "fCreateUserid"));
        o.addProperty("fUserType", n(u, "fType"));
        o.addProperty("fCreateUserName", s(u, "fName"));
        o.addProperty("fCreateUserPic", s(u, "imgIcon"));
        o.addProperty("fLikeNum", praiseCount(14, id));
        o.addProperty("isPraise", praised(14, id, viewer));
        o.addProperty("fCommentNum", commentsOn(14, id, false).size());
        o.addProperty("fCollectNum", collectCount(14, id));
        o.addProperty("isCollect", collected(14, id, viewer));
        o.addProperty("fChdate", n(it, "fCrdate"));
        o.addProperty("fIsDelete", 0);
        o.addProperty("isLikeCreateUser", follows(viewer, s(it, "fCreateUserid")));
        return o;
    }

    /** InquiryBean of an inquiry with its first record. */
    JsonObject inquiry(JsonObject q, Integer viewer) {
        JsonObject o = copy(q);
        String id = s(q, "fId");
        JsonObject u = byId("users", s(q, "fCreateUserid"));
        o.addProperty("fCreateUserName", s(u, "fName"));
        o.addProperty("fCreateUserPic", s(u, "imgIcon"));
        o.addProperty("fCreateUserLevel", n(u, "fLevel"));
        o.addProperty("fCreateUserType", s(u, "fType"));
        o.addProperty("isCollect", collected(15, id, viewer));
        List<JsonObject> items = page(where("inquiryItems", x -> s(x, "fParentId").equals(id)), "fCrdate", 0, 0);
        JsonObject first = items.isEmpty() ? null : items.get(items.size() - 1);
        o.addProperty("fFirstChildId", n(first, "fId"));
        o.add("firstRecord", first == null ? null : inquiryItem(first, viewer));
        o.addProperty("fPopularity", String.valueOf(popularity(q)));
        return o;
    }

    long popularity(JsonObject q) {
        String id = s(q, "fId");
        long p = n(q, "fPopularity") + collectCount(15, id);
        for (JsonObject it : where("inquiryItems", x -> s(x, "fParentId").equals(id))) {
            p += praiseCount(14, s(it, "fId")) + commentsOn(14, s(it, "fId"), false).size();
        }
        return p;
    }

    /** WonderfulItemEntity of an activity. */
    JsonObject activity(JsonObject a, Integer viewer) {
        JsonObject o = copy(a);
        String id = s(a, "fId");
        JsonObject ch = byId("channels", s(a, "fMediaId"));
        o.addProperty("fMediaName", s(ch, "fName"));
        o.addProperty("fActivityCreateUserName", s(byId("users", s(a, "fActivityCreateUserId")), "fName"));
        o.addProperty("fSignNum", countPrefix(signUps, id + ":"));
        o.addProperty("fCommentNum", commentsOn(5, id, false).size());
        JsonObject sign = viewer == null ? null : signUps.get(id + ":" + viewer);
        o.addProperty("signTime", n(sign, "time"));
        return o;
    }

    /** WorkInfoBean of an activity work. */
    JsonObject work(JsonObject w) {
        JsonObject o = copy(w);
        String id = s(w, "fId");
        JsonObject u = byId("users", s(w, "fUserId"));
        JsonObject a = byId("activities", s(w, "fActivityId"));
        o.addProperty("fUserName", s(u, "fName"));
        o.addProperty("fUserIcon", s(u, "imgIcon"));
        o.addProperty("fActivityName", s(a, "fName"));
        o.addProperty("fActivityCover", s(a, "fCover"));
        o.addProperty("fActivityPosition", s(a, "fActivityPosition"));
        o.addProperty("fBeginTime", n(a, "fBeginTime"));
        o.addProperty("fEndTime", n(a, "fEndTime"));
        o.addProperty("fVoteNum", countPrefix(votes, id + ":"));
        o.addProperty("fCommentNum", commentsOn(6, id, false).size());
        List<JsonObject> ranked = where("works", x -> s(x, "fActivityId").equals(s(w, "fActivityId")));
        ranked.sort(Comparator.comparingInt((JsonObject x) -> -countPrefix(votes, s(x, "fId") + ":")));
        o.addProperty("rank", ranked.indexOf(w) + 1);
        return o;
    }

    /** LiveBean of a live broadcast. */
    JsonObject live(JsonObject l) {
        JsonObject o = copy(l);
        String id = s(l, "fId");
        o.addProperty("fHostName", s(byId("users", s(l, "fHostId")), "fName"));
        o.addProperty("fMediaName", s(byId("channels", s(l, "fMediaId")), "fName"));
        o.addProperty("fCommentNum", commentsOn(8, id, false).size());
        o.addProperty("fMemberNum", praiseCount(8, id));
        o.addProperty("fCrdate", String.valueOf(n(l, "fLiveStarttime")));
        o.addProperty("fOnTopTime", b(l, "fIsOnTop") ? String.valueOf(n(l, "fLiveStarttime")) : "");
        o.addProperty("appUrl", host + "/web/wx/liveRoomIndex?liveId=" + id);
        o.addProperty("shareUrl", host + "/web/wx/liveRoomIndex?liveId=" + id);
        return o;
    }

    /** SoundBean of a sound. */
    JsonObject sound(JsonObject snd, Integer viewer) {
        JsonObject o = copy(snd);
        String id = s(snd, "fId");
        o.addProperty("fAlbumName", s(byId("albums", s(snd, "fAlbumId")), "fName"));
        o.addProperty("fCollectNum", collectCount(2, id));
        o.addProperty("fCommentNum", commentsOn(2, id, false).size());
        o.addProperty("isCollect", collected(2, id, viewer));
        o.addProperty("fDownloadUrl", s(snd, "fSoundUrl"));
        o.addProperty("fIsDownload", 1);
        return o;
    }

    /** AlbumTypeBean / AlbuminfoBean / SoundBookBean of an album. */
    JsonObject album(JsonObject al, Integer viewer) {
        JsonObject o = copy(al);
        String id = s(al, "fId");
        o.remove("hostIds");
        o.addProperty("fSoundNum", where("sounds", x -> s(x, "fAlbumId").equals(id)).size());
        o.add("hosts", hosts(ids(al, "hostIds"), viewer));
        for (JsonObject c : t("albumCategories")) {
            if (s(c, "fDictionaryKey").equals(s(al, "category"))) {
                o.add("category", c);
            }
        }
        o.addProperty("isCollect", collected(2, id, viewer));
        return o;
    }

    /** NotificationBean for a user. */
    JsonObject notice(JsonObject n, Integer viewer) {
        JsonObject o = copy(n);
        o.addProperty("fIsReaded", viewer != null && readNotices.contains(s(n, "fId") + ":" + viewer) ? 1 : 0);
        o.addProperty("fMessageSenderIcon", host + "/static/notice.png");
        return o;
    }

    List<JsonObject> noticesFor(Integer viewer) {
        String me = String.valueOf(viewer);
        return where("notifications", x -> s(x, "fMessageReceiver").isEmpty() || s(x, "fMessageReceiver").equals(me));
    }

    // ------------------------------------------------------------------ web pages

    String activityPage(String id) {
        JsonObject a = byId("activities", id);
        if (a == null) {
            return "<p>活动不存在</p>";
        }
        return "<h2>" + BackendServer.esc(s(a, "fName")) + "</h2><p>" + BackendServer.esc(s(a, "fBriefIntroduction"))
                + "</p><p>地点：" + BackendServer.esc(s(a, "fActivityPosition")) + "</p><p>报名截止："
                + date(n(a, "fSignEndTime"), "yyyy-MM-dd HH:mm") + "</p><p>已报名：" + countPrefix(signUps, s(a, "fId") + ":") + "</p>";
    }

    /** The sign-up form of an activity; a POST of it signs the user up. */
    String signUpPage(String method, Map<String, String> q) {
        String activityId = String.valueOf(q.get("activityId"));
        String userId = String.valueOf(q.get("userId"));
        JsonObject a = byId("activities", activityId);
        JsonObject u = byId("users", userId);
        if (a == null || u == null) {
            return "<p>活动或用户不存在</p>";
        }
        String key = activityId + ":" + userId;
        if ("POST".equals(method) && !signUps.containsKey(key)) {
            long now = now();
            if (now < n(a, "fSignBeginTime") || now > n(a, "fSignEndTime")) {
                return "<p>不在报名时间内</p>";
            }
            if (countPrefix(signUps, activityId + ":") >= n(a, "fWorkNumLimit") && n(a, "fWorkNumLimit") > 0) {
                return "<p>已达到报名人数</p>";
            }
            JsonObject info = new JsonObject();
            info.addProperty("name", String.valueOf(q.get("name")));
            info.addProperty("phone", String.valueOf(q.get("phone")));
            info.addProperty("time", now);
            signUps.put(key, info);
            mServer.log("[backend] sign-up: user " + userId + " for activity " + activityId);
        }
        JsonObject info = signUps.get(key);
        if (info != null) {
            return "<p>已报名：" + BackendServer.esc(s(a, "fName")) + "</p><p>姓名：" + BackendServer.esc(s(info, "name"))
                    + "</p><p>电话：" + BackendServer.esc(s(info, "phone")) + "</p>";
        }
        return "<h2>" + BackendServer.esc(s(a, "fName")) + "</h2><form method=\"post\">"
                + "<input type=\"hidden\" name=\"activityId\" value=\"" + BackendServer.esc(activityId) + "\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + BackendServer.esc(userId) + "\">"
                + "<p>姓名 <input name=\"name\" value=\"" + BackendServer.esc(s(u, "fName")) + "\"></p>"
                + "<p>电话 <input name=\"phone\" value=\"" + BackendServer.esc(s(u, "phone")) + "\"></p>"
                + "<p><button type=\"submit\">提交报名</button></p></form>";
    }
}
