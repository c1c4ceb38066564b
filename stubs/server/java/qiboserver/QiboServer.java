// Stands in for the app's backend (AppConfig.serverUrl), its advert host (ADService) and the fanxin pages:
// a small HTTP server on 127.0.0.1 that keeps users, posts, carts, orders, coins... in memory, seeded from
// qibo-seed.json on the class path. Replies use the ViewResult envelope {ok, code, relogin, needRegister, errorMsg, result}.
package qiboserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every request enters handle, which looks up a handler by exact path in routes, runs it and wraps
 * its result in the ViewResult envelope through env, except for paths in raw and anything under
 * /files/. All the maps and lists below are shared state, and each handler runs while holding this
 * object's monitor, as do the public hooks such as markPaid and addUser. A handler refuses by
 * throwing Fail, which handle turns into ok:false with code 500, or 300 plus relogin when the
 * session is missing. start must be called first: it binds the port, then loads the seed with
 * {host} replaced by this server's own url, and init registers the routes, Shop's last. Times come
 * from tick, so cursor paging on times never meets two equal values.
 */
public class QiboServer {
    /**
     * A route handler: returns the result object, an Integer HTTP status (raw routes only), or a
     * one-element JSONObject[] whose keys are merged into the envelope; it may throw Fail.
     */
    interface H { Object run(Req r) throws Exception; }

    /**
     * Thrown by handlers to answer ok:false; relogin also switches the code from 500 to 300, while
     * needRegister only sets its flag.
     */
    static class Fail extends RuntimeException {
        final boolean relogin, needRegister;
        Fail(String msg) { this(msg, false, false); }
        Fail(String msg, boolean relogin, boolean needRegister) { super(msg); this.relogin = relogin; this.needRegister = needRegister; }
    }

    /**
     * Base64 bytes served for any /files/seed-* name that has no stored file.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP40r8RK2IYWhIAKMGNAehci+AAAAAASUVORK5CYII=";
    static final long DAY = 24 * 3600 * 1000L;
    /**
     * Shared source for tokens, SMS codes, file names, order signs and the session keys of
     * encrypt.
     */
    static final SecureRandom RND = new SecureRandom();

    /**
     * Exact-path handler table; the only prefix match is the /files/ case in handle.
     */
    final Map<String, H> routes = new HashMap<>();
    /**
     * Paths whose handler result is sent as it is, without the envelope.
     */
    final Set<String> raw = new HashSet<>();
    private HttpServer http;
    private ExecutorService pool;
    JSONObject seed;
    /**
     * Keyed by userId; the LinkedHashMap keeps seed order and then creation order, which
     * getMyFriends follows.
     */
    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    /**
     * x-token value to userId; newUser and init create one token per user.
     */
    final Map<String, Long> tokens = new HashMap<>();
    /**
     * smsCodes holds the last code sent per phone; phoneSigns holds the sign from /api/phone/sign,
     * which checkCode accepts as an alternative proof.
     */
    final Map<String, String> smsCodes = new HashMap<>(), phoneSigns = new HashMap<>();
    /**
     * Sets of composite string keys: follows "userId:pid", likes "userId:cid", bought
     * "userId:postId", chats "yyyy-MM-dd:userId:buid".
     */
    final Set<String> follows = new HashSet<>(), likes = new HashSet<>(), bought = new HashSet<>(), chats = new HashSet<>();
    final List<JSONObject> posts = new ArrayList<>(), looks = new ArrayList<>(), giftRecords = new ArrayList<>(),
            ledger = new ArrayList<>(), reports = new ArrayList<>(), adLog = new ArrayList<>();
    /**
     * postId to its top-level comments; each comment holds its replies in a "children" array.
     */
    final Map<String, List<JSONObject>> comments = new HashMap<>();
    /**
     * postId to (rewarding userId to total coins), in the order each user first rewarded.
     */
    final Map<String, Map<Long, Integer>> rewards = new HashMap<>();
    /**
     * Stored name to bytes, served at /files/<name>.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * Tokens issued by vedio/upload and checked by /upload/video; they are not removed after use.
     */
    final Set<String> uploadTokens = new HashSet<>();
    /**
     * orderNo to a pending payment; it is settled only by markPaid.
     */
    final Map<String, JSONObject> payments = new HashMap<>();
    final Shop shop = new Shop(this);
    boolean publishOpen;
    JSONObject update;
    /**
     * One counter for user ids, comment ids, order numbers and stored file names, so these never
     * share a value; lastTick is the last value tick returned.
     */
    long nextId = 20001, lastTick;

    /**
     * Binds to loopback only; port 0 lets the system pick a free port, which url() then reports.
     * The HTTP server starts before the seed is read so that url() is known when {host} is
     * replaced; any failure, including a missing qibo-seed.json (getResourceAsStream gives null),
     * ends as IllegalStateException.
     */
    public static QiboServer start(int port) {
        QiboServer s = new QiboServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            // Four pool threads take requests, but handle still runs lookups and handlers one at a
            // time under the lock.
            s.pool = Executors.newFixedThreadPool(4);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            InputStream in = QiboServer.class.getResourceAsStream("/qibo-seed.json");
            byte[] json = in.readAllBytes();
            in.close();
            // The placeholder is replaced in the raw text before parsing, so every seed URL points
            // at this instance.
            s.init(JSON.parseObject(new String(json, StandardCharsets.UTF_8).replace("{host}", s.url())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }

    /**
     * stop(0) closes without waiting for open exchanges; shutdownNow then interrupts the pool
     * threads.
     */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        // Prints the url so that a caller can learn the chosen port.
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** The SMS code last sent to phone (there is no real SMS). */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** A paid notification for a coin, VIP or shop order; nothing over HTTP calls this. */
    public synchronized boolean markPaid(String orderNo) {
        // An unknown order or one already paid gives false, so a repeated notification changes
        // nothing.
        JSONObject p = payments.get(orderNo);
        if (p == null || p.getBooleanValue("paid")) return false;
        p.put("paid", true);
        JSONObject u = users.get(p.getLong("userId"));
        String kind = p.getString("kind");
        // Coin orders credit their coins and add a ledger row through coins. VIP days extend from
        // the later of now and the current end: with 10 days left, a 30-day package ends 40 days
        // from now. Any other kind is taken as a shop order, whose orderNo must parse as a long.
        if (kind.equals("coin")) coins(u, p.getIntValue("coins"), "充值");
        else if (kind.equals("vip"))
            u.put("vipEndTime", Math.max(now(), u.getLongValue("vipEndTime")) + p.getIntValue("days") * DAY);
        else shop.paid(Long.parseLong(orderNo));
        return true;
    }

    /** A user registered with this phone and password, as the SMS registration makes one; returns the user id. */
    public synchronized long addUser(String phone, String pwd, int sex) {
        // Builds a Req from a plain map so newUser reads the same parameters as the register
        // route; unlike that route, no code check and no duplicate-phone check run here.
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        p.put("pwd", pwd);
        p.put("sex", String.valueOf(sex));
        return newUser(new Req(p)).getLongValue("userId");
    }

    /** Ships a paid shop order (state 1 to 2); nothing over HTTP calls this. */
    public synchronized boolean ship(long orderNum) { return shop.ship(orderNum); }

    /** What publish/v2/check answers as "open" (false, the full UI, unless set). */
    public synchronized void setPublishOpen(boolean open) { publishOpen = open; }

    /** What android/update answers: the newer version offered ({version, url, desc}), or null for "no update". */
    public synchronized void setUpdate(JSONObject newer) { update = newer; }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) {
        try {
            // Built before the lock is taken, outside the synchronized block.
            Req r = new Req(ex);
            String path = r.path;
            Object out;
            int status = 200;
            // Route lookup and handler run under this object's lock, so pool threads never touch
            // the shared collections at once; serialization and the write happen after the lock is
            // released.
            synchronized (this) {
                H h = routes.get(path);
                // Checked before the routes table, so /files/ paths never reach a handler;
                // substring(7) strips "/files/".
                if (path.startsWith("/files/")) {
                    out = file(path.substring(7));
                    if (out == null) status = 404;
                } else if (h == null) {
                    status = 404;
                    // An unknown path gets HTTP 404 and an envelope with ok false and code 404.
                    out = env(false, 404, "接口不存在", null);
                } else if (raw.contains(path)) {
                    out = h.run(r);
                    // Raw handlers refuse by returning an Integer, which becomes the HTTP status
                    // with a fixed error body; /upload/video uses 401 this way.
                    if (out instanceof Integer) { status = (Integer) out; out = JSON.parseObject("{\"error\":\"bad token\"}"); }
                } else {
                    try {
                        // Fail is caught only here, so a Fail or any other exception from a raw
                        // route, and any non-Fail exception here, falls to the outer catch and
                        // becomes a bodiless 500.
                        out = env(true, 200, null, h.run(r));
                    } catch (Fail f) {
                        // env set both flags false; they are overwritten here from the Fail.
                        out = env(false, f.relogin ? 300 : 500, f.getMessage(), null);
                        ((JSONObject) out).put("relogin", f.relogin);
                        ((JSONObject) out).put("needRegister", f.needRegister);
                    }
                }
            }
            byte[] bytes;
            // byte[] results come only from file() and get a Content-Type guessed from the path's
            // suffix.
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                ex.getResponseHeaders().set("Content-Type", mime(path));
            } else if (out == null) bytes = new byte[0];
            else {
                // Turning off fastjson's circular reference detection writes repeated objects in
                // full instead of as "$ref" entries.
                bytes = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            // A length of -1 tells HttpServer there is no body, which happens only when a raw
            // route returns null.
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            // Sending a 500 fails when headers already went out; that second error is ignored.
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            // Runs on every path, so the exchange is closed even after a failed write.
            ex.close();
        }
    }

    /**
     * Only Map, List, String, Number or Boolean results become "result"; JSONObject counts as a
     * Map and JSONArray as a List. A JSONObject[] instead merges its first element into the
     * envelope itself, overriding ok, needRegister or errorMsg as the login route does, or adding
     * haes, hdata and key beside them as the chat check does. Any other result, null included,
     * leaves "result" absent.
     */
    static JSONObject env(boolean ok, int code, String msg, Object result) {
        JSONObject o = o("ok", ok, "code", code, "relogin", false, "needRegister", false, "errorMsg", msg);
        if (result instanceof Map || result instanceof List || result instanceof String || result instanceof Number || result instanceof Boolean)
            o.put("result", result);
        else if (result instanceof JSONObject[]) o.putAll(((JSONObject[]) result)[0]);
        return o;
    }

    /**
     * The true argument keeps insertion order; arguments alternate key and value, keys must be
     * Strings, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /**
     * Shallow: nested arrays such as images, desc or children stay shared with the original.
     */
    static JSONObject copy(JSONObject x) { return new JSONObject(new LinkedHashMap<>(x)); }

    /**
     * A null array gives an empty list.
     */
    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    /**
     * One-based pages; page 0 or less is treated as page 1. Example: 45 rows with size 20 give
     * rows 40 to 44 on page 3 and an empty list on page 4. The result is a copy, not a view.
     */
    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** Strictly descending cursor paging on key: rows older than cur (all when cur is 0). */
    static List<JSONObject> cursor(Stream<JSONObject> s, String key, long cur, int size) {
        // The caller passes the smallest key of its last page as cur: with times 50, 40, 30, 20
        // and size 2, cur 0 gives 50 and 40, and cur 40 gives 30 and 20. A negative size makes
        // limit throw.
        return s.filter(x -> cur <= 0 || x.getLongValue(key) < cur)
                .sorted((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key))).limit(size).collect(Collectors.toList());
    }

    static long now() { return System.currentTimeMillis(); }

    /** A strictly increasing clock, so that cursors never see two equal times. */
    long tick() { return lastTick = Math.max(now(), lastTick + 1); }

    /**
     * Gives twice as many lowercase hex characters as bytes, so hex(16) is 32 characters.
     */
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /**
     * Uppercase hex; callers compare it ignoring case.
     */
    static String md5(String s) throws Exception {
        return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Uses the JVM's default time zone; substring(0, 10) of it is the day key for sign-in and chat
     * limits.
     */
    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    /**
     * Decides by suffix alone, case-sensitively.
     */
    static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /**
     * Stored bytes win; otherwise seed- names get the PNG constant's bytes, page- names get a tiny
     * HTML page naming itself, and anything else gives null, which handle answers with 404.
     */
    Object file(String name) {
        byte[] b = files.get(name);
        if (b != null) return b;
        if (name.startsWith("seed-")) return Base64.getDecoder().decode(PNG);
        if (name.startsWith("page-")) return ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return null;
    }

    /**
     * The name joins the shared counter, 8 random hex characters and ext, so no two stored names
     * are equal.
     */
    String store(String ext, byte[] data) {
        String name = (nextId++) + "-" + hex(4) + ext;
        files.put(name, data);
        return name;
    }

    /**
     * Registering the same path again replaces the earlier handler.
     */
    void on(String path, H h) { routes.put(path, h); }

    /** A route whose reply is sent as it is, without the ViewResult envelope. */
    void onRaw(String path, H h) {
        raw.add(path);
        on(path, h);
    }

    // ---------------------------------------------------------------- users

    JSONObject user(Req r) {
        // Requires a session: no token, an unknown token, or a userId parameter that differs from
        // the token's user all throw Fail with relogin, answered with code 300.
        JSONObject u = opt(r);
        if (u == null || (r.s("userId") != null && r.l("userId") != u.getLongValue("userId"))) throw new Fail("登录已失效，请重新登录", true, false);
        return u;
    }

    JSONObject opt(Req r) {
        // Optional session: null when x-token is absent or unknown.
        Long id = r.s("x-token") == null ? null : tokens.get(r.s("x-token"));
        return id == null ? null : users.get(id);
    }

    JSONObject find(String key, String value) {
        // First user whose string field equals value, in map order; a null value matches nobody.
        for (JSONObject u : users.values()) if (value != null && value.equals(u.getString(key))) return u;
        return null;
    }

    /**
     * vipEndTime 0, the default, is always before now, so such users are not VIP.
     */
    boolean vip(JSONObject u) { return u != null && u.getLongValue("vipEndTime") >= now(); }

    /**
     * Compares string forms, so a numeric 2 in the seed matches an id of "2"; no match gives an
     * empty string.
     */
    String text(String list, String key, Object id, String field) {
        for (JSONObject x : list(seed.getJSONObject("config").getJSONArray(list)))
            if (String.valueOf(x.get(key)).equals(String.valueOf(id))) return x.getString(field);
        return "";
    }

    /**
     * Public profile of any user, or null for an unknown id; vipLevel is 1 only while vipEndTime
     * has not passed.
     */
    JSONObject sns(long uid) {
        JSONObject u = users.get(uid);
        if (u == null) return null;
        return o("userId", uid, "nick", u.get("nick"), "photoUrl", u.get("face"), "sex", u.getIntValue("sex"), "birth", u.getLongValue("birth"),
                "exp", u.getIntValue("exp"), "vipLevel", vip(u) ? 1 : 0, "official", u.getBooleanValue("official"),
                "proCode", u.get("proCode"), "cityCode", u.get("cityCode"), "areaCode", u.get("areaCode"), "hxNick", u.get("hxNick"),
                "disMariState", text("statuses", "id", u.get("did"), "desc"), "disPurpose", text("purposes", "pid", u.get("pid"), "name"));
    }

    /**
     * Leaves token and hxPwd in, so the logged-in caller receives them; only the listed private
     * fields are dropped.
     */
    JSONObject userDo(JSONObject u) {
        JSONObject d = copy(u);
        for (String k : new String[]{"pwd", "lat", "lon", "signDay", "official"}) d.remove(k);
        return d;
    }

    /**
     * Missing parameters fall back to the seed region codes, sex 2, marital status and purpose 0,
     * and a nick made from the id. No duplicate check happens here; the register route does it
     * before calling.
     */
    JSONObject newUser(Req r) {
        JSONObject reg = seed.getJSONObject("region");
        long id = nextId++;
        JSONObject u = o("userId", id, "token", hex(16), "nick", r.s("nick", "用户" + id), "face", r.s("face", ""), "hxNick", "qb" + id,
                "hxPwd", hex(6), "sex", r.i("sex", 2), "birth", r.l("birth"), "proCode", r.i("proCode", reg.getIntValue("proCode")),
                "cityCode", r.i("cityCode", reg.getIntValue("cityCode")), "areaCode", r.i("areaCode", reg.getIntValue("areaCode")),
                "did", r.i("maritalStatus", 0), "pid", r.i("purpose", 0), "exp", 0, "ecoin", 0, "point", 0, "postCount", 0,
                "vipEndTime", 0L, "phone", r.s("phone"), "qq", r.s("qq"), "wechat", r.s("wechat"), "pwd", r.s("pwd"));
        users.put(id, u);
        // Entered into both maps, so the new token works at once.
        tokens.put(u.getString("token"), id);
        return u;
    }

    /** Keeps the request's lat/lon on u, when it sends a place (either non-zero); returns u. */
    JSONObject locate(JSONObject u, Req r) {
        // A place of exactly 0,0 counts as none and never overwrites a stored location.
        if (r.d("lat") != 0 || r.d("lon") != 0) {
            u.put("lat", r.d("lat"));
            u.put("lon", r.d("lon"));
        }
        return u;
    }

    void coins(JSONObject u, int n, String task) {
        // A debit larger than the balance fails before anything changes, so it leaves no ledger
        // row; credits are not checked. Example: with 15 coins, n = -10 leaves 5, and n = -20
        // throws.
        if (n < 0 && u.getIntValue("ecoin") < -n) throw new Fail("草莓币不足");
        u.put("ecoin", u.getIntValue("ecoin") + n);
        // Every change, credit or debit, gets a ledger row, which cp/list shows newest first.
        ledger.add(o("userId", u.getLong("userId"), "number", n, "task", task, "time", tick()));
    }

    void checkCode(String phone, String code) throws Exception {
        String sign = phoneSigns.get(phone);
        // Accepts the last SMS code for the phone, or, when /api/phone/sign issued a sign for it,
        // the MD5 of phone + "@" + sign in any letter case; a null code always fails.
        if (code == null || !(code.equals(smsCodes.get(phone)) || sign != null && code.equalsIgnoreCase(md5(phone + "@" + sign))))
            throw new Fail("验证码错误");
    }

    /**
     * Stores the pending payment under orderNo for markPaid; extra holds the key/value pairs
     * markPaid reads, such as coins or days. payType 0 gets an order string with a random sign,
     * any other value a prepay object whose sign and nonce are random; nothing here checks them.
     */
    JSONObject payload(String orderNo, String kind, JSONObject u, double amount, int payType, Object... extra) {
        JSONObject p = o("orderNo", orderNo, "kind", kind, "userId", u.getLong("userId"), "amount", amount, "paid", false);
        for (int i = 0; i < extra.length; i += 2) p.put((String) extra[i], extra[i + 1]);
        payments.put(orderNo, p);
        if (payType == 0)
            return o("orderNo", orderNo, "orderInfo", "out_trade_no=" + orderNo + "&total_amount=" + amount, "sign", hex(16));
        return o("orderNo", orderNo, "weprepay", o("appId", "wx0000000000000000", "partnerId", "1900000000", "prepayId", "wx" + orderNo,
                "packageValue", "Sign=WXPay", "nonceStr", hex(8), "timeStamp", String.valueOf(now() / 1000), "sign", hex(16)));
    }

    /**
     * The app's SignatureHelper scheme: appKey = first 16 bytes of SHA-256("com.ai.qibo.SignatureHelper");
     * haes = Base64(AES/ECB under appKey of a random key k); hdata = Base64(iv | AES/CBC under k | HMAC-SHA256 under k of iv|ciphertext).
     */
    static String decrypt(String hdata, String haes) throws Exception {
        Cipher unwrap = Cipher.getInstance("AES/ECB/PKCS5Padding");
        unwrap.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey(), "AES"));
        byte[] key = unwrap.doFinal(b64(haes));
        byte[] data = b64(hdata);
        // The last 32 bytes are the HMAC over everything before them; when signed is 16 or less
        // there is no room for an IV plus ciphertext and the data is refused. Example: 16 IV + 32
        // ciphertext + 32 MAC = 80 bytes, signed 48, ciphertext bytes 16 to 47.
        int signed = data.length - 32;
        // The MAC is compared with MessageDigest.isEqual, which takes time independent of where
        // the bytes differ, and before any decryption.
        if (signed <= 16 || !MessageDigest.isEqual(mac(key, data, signed), Arrays.copyOfRange(data, signed, data.length)))
            throw new IllegalArgumentException("bad signature");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return new String(c.doFinal(data, 16, signed - 16), StandardCharsets.UTF_8);
    }

    /**
     * Mirror of decrypt: a fresh random key and IV per call; returns haes first and hdata second.
     */
    static String[] encrypt(String json) throws Exception {
        byte[] key = new byte[16], iv = new byte[16];
        RND.nextBytes(key);
        RND.nextBytes(iv);
        Cipher wrap = Cipher.getInstance("AES/ECB/PKCS5Padding");
        wrap.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey(), "AES"));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] enc = c.doFinal(json.getBytes(StandardCharsets.UTF_8));
        // copyOf both puts the IV at the front and sizes the array for the ciphertext and the
        // 32-byte MAC.
        byte[] data = Arrays.copyOf(iv, 16 + enc.length + 32);
        System.arraycopy(enc, 0, data, 16, enc.length);
        System.arraycopy(mac(key, data, 16 + enc.length), 0, data, 16 + enc.length, 32);
        return new String[]{Base64.getEncoder().encodeToString(wrap.doFinal(key)), Base64.getEncoder().encodeToString(data)};
    }

    static byte[] appKey() throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("com.ai.qibo.SignatureHelper".getBytes(StandardCharsets.UTF_8)), 16);
    }

    /**
     * HMAC-SHA256 over only the first len bytes, so the MAC never covers its own slot.
     */
    static byte[] mac(byte[] key, byte[] data, int len) throws Exception {
        Mac m = Mac.getInstance("HmacSHA256");
        m.init(new SecretKeySpec(key, "HmacSHA256"));
        m.update(data, 0, len);
        return m.doFinal();
    }

    static byte[] b64(String s) {
        // A '+' in a form-encoded value arrives as a space, so spaces are turned back; the MIME
        // decoder also skips line breaks.
        return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
    }

    // ---------------------------------------------------------------- community

    JSONObject addPost(long uid, String plate, String title, JSONArray values, int type, long t) {
        // Value type 0 adds an image URL, type 1 adds text to absText (cut to 100 characters),
        // type 3 sets the video URL; other types live only in desc. uid must belong to a stored
        // user, as its postCount is raised.
        StringBuilder abs = new StringBuilder();
        JSONArray images = new JSONArray();
        String video = "";
        for (JSONObject v : list(values)) {
            int vt = v.getIntValue("type");
            if (vt == 0) images.add(v.getString("value"));
            else if (vt == 1) abs.append(v.getString("value"));
            else if (vt == 3) video = v.getString("value");
        }
        JSONObject pl = plate(plate);
        // hex(8) is 16 characters, so postIds are 15 hex characters. An unknown plate gets an
        // empty sName, or "悬赏视频" when type is 1.
        JSONObject p = o("postId", hex(8).substring(1), "title", title == null ? "" : title, "absText", abs.length() > 100 ? abs.substring(0, 100) : abs.toString(),
                "ctime", t, "htime", t, "images", images, "totalImages", images.size(), "totalComments", 0, "pageView", 0, "rewards", 0,
                "sid", plate, "sName", pl == null ? (type == 1 ? "悬赏视频" : "") : pl.getString("pName"), "userId", uid, "vedioUrl", video,
                "elite", false, "top", false, "heat", 0, "type", type, "floors", 0, "desc", values);
        posts.add(p);
        JSONObject u = users.get(uid);
        u.put("postCount", u.getIntValue("postCount") + 1);
        return p;
    }

    JSONObject plate(String pid) {
        // A null pid matches no plate and gives null.
        for (JSONObject p : list(seed.getJSONArray("plates"))) if (p.getString("pid").equals(pid)) return p;
        return null;
    }

    JSONObject post(String postId) {
        // Linear search; an unknown or null postId throws Fail, answered as ok false.
        for (JSONObject p : posts) if (p.getString("postId").equals(postId)) return p;
        throw new Fail("帖子不存在");
    }

    boolean hasBuy(JSONObject p, JSONObject viewer) {
        // The author always counts as having bought the post.
        return viewer != null && (viewer.getLongValue("userId") == p.getLongValue("userId") || bought.contains(viewer.get("userId") + ":" + p.get("postId")));
    }

    /**
     * List row: drops desc and floors, adds the author's profile, marks hot at heat 8 or more, and
     * sets hasbuy for the viewer.
     */
    JSONObject postRow(JSONObject p, JSONObject viewer) {
        JSONObject r = copy(p);
        r.remove("desc");
        r.remove("floors");
        r.put("user", sns(p.getLongValue("userId")));
        r.put("hot", p.getIntValue("heat") >= 8);
        r.put("hasbuy", hasBuy(p, viewer));
        return r;
    }

    List<JSONObject> posts(Req r, String key, long cur, Predicate<JSONObject> f) {
        String sid = r.s("sid");
        JSONObject viewer = opt(r);
        // Applies the route's filter and the optional sid plate before cursor paging; size
        // defaults to 20.
        return cursor(posts.stream().filter(f).filter(p -> sid == null || sid.equals(p.getString("sid"))), key, cur, r.i("size", 20))
                .stream().map(p -> postRow(p, viewer)).collect(Collectors.toList());
    }

    JSONObject commentRow(JSONObject c, JSONObject viewer) {
        // Shows at most the two newest replies; totalChildren still counts them all. A comment is
        // hot at 3 likes.
        List<JSONObject> kids = cursor(list(c.getJSONArray("children")).stream(), "ctime", 0, 2);
        return o("cid", c.get("cid"), "ctime", c.get("ctime"), "floor", c.get("floor"), "likes", c.get("likes"),
                "liked", viewer != null && likes.contains(viewer.get("userId") + ":" + c.get("cid")), "hot", c.getIntValue("likes") >= 3,
                "message", c.get("message"), "user", sns(c.getLongValue("userId")), "totalChildren", c.getJSONArray("children").size(),
                "subComments", kids.stream().map(this::subRow).collect(Collectors.toList()));
    }

    /** A page of a post's comments (cursor paging on ctime) as viewer sees them. */
    List<JSONObject> commentRows(List<JSONObject> all, long cur, int size, JSONObject viewer) {
        return cursor(all.stream(), "ctime", cur, size).stream().map(c -> commentRow(c, viewer)).collect(Collectors.toList());
    }

    JSONObject subRow(JSONObject s) {
        // The replier must be a stored user; bUserNick is null when cuid names nobody, such as 0.
        JSONObject u = users.get(s.getLong("userId")), b = users.get(s.getLong("bUserId"));
        return o("userId", s.get("userId"), "nick", u.get("nick"), "photo", u.get("face"), "message", s.get("message"), "ctime", s.get("ctime"),
                "bUserNick", b == null ? null : b.get("nick"));
    }

    JSONObject rewardUsers(String postId, int page, int size) {
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : rewards.getOrDefault(postId, new LinkedHashMap<>()).entrySet())
            rows.add(0, o("user", sns(e.getKey()), "coin", e.getValue()));
        return o("users", page(rows, page, size), "totalNums", rows.size());
    }

    /** The gifts given to uid, newest first. */
    List<JSONObject> giftsTo(long uid) {
        // The limit of 100000 leaves cursor acting only as a newest-first sort.
        return cursor(giftRecords.stream().filter(g -> g.getLongValue("to") == uid), "time", 0, 100000);
    }

    JSONObject giftRow(JSONObject g) {
        return o("gift", shop.gift(g.getIntValue("gid")), "fuser", sns(g.getLongValue("from")), "count", g.get("count"), "time", g.get("time"));
    }

    /**
     * Everyone gets the seed's city as region, and fxid is the userId as text.
     */
    JSONObject fanxin(JSONObject u) {
        return o("hxid", u.get("hxNick"), "fxid", String.valueOf(u.get("userId")), "nick", u.get("nick"), "avatar", u.get("face"),
                "sex", String.valueOf(u.get("sex")), "region", seed.getJSONObject("region").getString("city"), "sign", "", "tel", "");
    }

    static JSONObject ad(Object data) { return o("ok", true, "tips", "", "data", data); }

    // ---------------------------------------------------------------- seed and routes

    private void init(JSONObject seed) throws Exception {
        this.seed = seed;
        // Defaults are put first and the seed's fields override them; every start issues fresh
        // tokens and chat passwords.
        for (JSONObject u : list(seed.getJSONArray("users"))) {
            JSONObject x = o("token", hex(16), "hxPwd", hex(6), "ecoin", 0, "point", 0, "postCount", 0, "vipEndTime", 0L, "face", "");
            x.putAll(u);
            users.put(x.getLong("userId"), x);
            tokens.put(x.getString("token"), x.getLong("userId"));
        }
        // Spaces seed posts one hour apart ending at now: with 3 posts, t starts 3 hours back and
        // the posts get now-2h, now-1h and now.
        long t = now() - seed.getJSONArray("posts").size() * 3600_000L;
        for (JSONObject s : list(seed.getJSONArray("posts"))) {
            JSONObject p = addPost(s.getLongValue("userId"), s.getString("plate"), s.getString("title"), s.getJSONArray("values"), s.getIntValue("type"), t += 3600_000L);
            // The seed's postId replaces the random one, so seed references to posts resolve.
            p.put("postId", s.getString("postId"));
            for (String k : new String[]{"top", "elite", "heat", "itemId"}) if (s.containsKey(k)) p.put(k, s.get(k));
        }
        // Resets the clock so the first tick comes after the newest seed post's time.
        lastTick = now();
        // Shop must be ready before routes() runs, since routes() ends by calling shop.routes().
        shop.init();
        routes();
    }

    private void routes() {
        // users and sessions
        on("/api/phone/sign", r -> {
            // A new sign replaces any earlier one for the phone.
            String sign = hex(8);
            phoneSigns.put(r.s("phone"), sign);
            return o("sign", sign);
        });
        on("/api/strawberry/phone/getCheckCode", r -> {
            String phone = r.s("phone");
            if (phone == null) throw new Fail("请输入手机号");
            // The sign is the MD5 of this exact concatenation of phone, randStr, time and ccode
            // with these labels, compared ignoring case; a missing sign defaults to empty and
            // fails.
            if (!md5("ccode=" + phone + "*phone=" + r.s("randStr") + "&randStr=" + r.s("time") + "%time=" + r.s("ccode")).equalsIgnoreCase(r.s("sign", "")))
                throw new Fail("签名错误");
            boolean registered = find("phone", phone) != null;
            // reg true needs an unused phone, reg false a registered one.
            if (r.b("reg") && registered) throw new Fail("该手机号已注册");
            if (!r.b("reg") && !registered) throw new Fail("该手机号未注册");
            // Six digits from 100000 to 999999; it is stored and also returned in the reply.
            String code = String.valueOf(100000 + RND.nextInt(900000));
            smsCodes.put(phone, code);
            return code;
        });
        on("/api/strawberry/phone/validCheckCode", r -> {
            // Only checks; the code stays stored for register or updatePwd to use.
            if (r.s("checkCode") == null || !r.s("checkCode").equals(smsCodes.get(r.s("phone")))) throw new Fail("验证码错误");
            return null;
        });
        on("/api/strawberry/user/register", r -> {
            String phone = r.s("phone");
            // A phone sign-up needs a password, an unused phone and a valid code; otherwise a qq
            // or wechat account that nobody has yet.
            if (phone != null) {
                if (r.s("pwd") == null) throw new Fail("请输入密码");
                if (find("phone", phone) != null) throw new Fail("该手机号已注册");
                checkCode(phone, r.s("checkCode"));
            } else if (r.s("qq") == null && r.s("wechat") == null) throw new Fail("缺少账号");
            else if (r.s("qq") != null && find("qq", r.s("qq")) != null || r.s("wechat") != null && find("wechat", r.s("wechat")) != null)
                throw new Fail("该账号已注册");
            // With a null phone this removes nothing; HashMap allows a null key.
            smsCodes.remove(phone);
            return userDo(locate(newUser(r), r));
        });
        on("/api/strawberry/user/login", r -> {
            JSONObject u;
            if (r.s("phone") != null) {
                u = find("phone", r.s("phone"));
                // Unknown phone and wrong password give the same message.
                if (u == null || !Objects.equals(u.getString("pwd"), r.s("pwd")))
                    throw new Fail("手机号或密码错误");
            } else {
                // qq wins when both qq and wechat are sent.
                u = r.s("qq") != null ? find("qq", r.s("qq")) : find("wechat", r.s("wechat"));
                // ok:true with needRegister: LoginTask.doSuccess (reached only by ok replies) opens the sign-up
                if (u == null) return new JSONObject[]{o("needRegister", true, "errorMsg", "该账号还未注册")};
            }
            return userDo(locate(u, r));
        });
        on("/api/strawberry/user/autoLogin", r -> userDo(locate(user(r), r)));
        on("/api/strawberry/user/updatePwd", r -> {
            JSONObject u = find("phone", r.s("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(r.s("phone"), r.s("checkCode"));
            if (r.s("newPwd") == null) throw new Fail("请输入新密码");
            u.put("pwd", r.s("newPwd"));
            smsCodes.remove(r.s("phone"));
            return null;
        });
        // Only parameters present change; nick and face are kept as strings, the rest as numbers
        // via r.l, with maritalStatus stored as did and purpose as pid.
        on("/api/user/strawberry/update", r -> {
            JSONObject u = user(r);
            String[][] keys = {{"nick", "nick"}, {"face", "face"}, {"birth", "birth"}, {"proCode", "proCode"}, {"cityCode", "cityCode"},
                    {"areaCode", "areaCode"}, {"sex", "sex"}, {"maritalStatus", "did"}, {"purpose", "pid"}};
            for (String[] k : keys) if (r.s(k[0]) != null) u.put(k[1], k[0].equals("nick") || k[0].equals("face") ? r.s(k[0]) : (Object) r.l(k[0]));
            return null;
        });
        on("/api/strawberry/encrypt/image/push", r -> {
            String json;
            try {
                // Any failure, a bad signature or bad Base64 included, becomes one Fail.
                json = decrypt(r.s("hdata"), r.s("haes"));
            } catch (Exception e) {
                throw new Fail("数据校验失败");
            }
            JSONObject img = JSON.parseObject(json);
            String name = img.getString("imageName");
            // The extension is lowercased and taken from the last dot of imageName, else .jpg; the
            // reply is the absolute URL of the stored file.
            String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            return url() + "/files/" + store(ext, Base64.getMimeDecoder().decode(img.getString("imageData")));
        });
        on("/api/user/strawberry/extra", r -> {
            JSONObject u = user(r);
            long uid = u.getLongValue("userId");
            // recievedGifts counts gift records, not gift units; unpaidOrder comes from Shop.
            return o("ecoin", u.get("ecoin"), "point", u.get("point"), "postCount", u.get("postCount"),
                    "recievedGifts", giftRecords.stream().filter(g -> g.getLongValue("to") == uid).count(),
                    "unpaidOrder", shop.unpaid(uid), "userExp", u.get("exp"), "vipEndTime", u.get("vipEndTime"));
        });
        on("/api/user/strawberry/sns/get", r -> {
            JSONObject s = sns(r.l("suserId"));
            if (s == null) throw new Fail("用户不存在");
            return s;
        });
        on("/api/user/look", r -> {
            JSONObject u = user(r);
            long who = r.l("who");
            if (!users.containsKey(who)) throw new Fail("用户不存在");
            // Looking at oneself is accepted but not recorded.
            if (who == u.getLongValue("userId")) return null;
            JSONObject l = looks.stream().filter(x -> x.getLongValue("viewer") == u.getLongValue("userId") && x.getLongValue("target") == who).findFirst().orElse(null);
            // One row per viewer and target pair, whose count and lastLookTime grow on each look.
            if (l == null) looks.add(l = o("viewer", u.get("userId"), "target", who, "count", 0));
            l.put("count", l.getIntValue("count") + 1);
            l.put("lastLookTime", tick());
            return null;
        });
        on("/api/user/look/list", r -> {
            JSONObject u = opt(r);
            List<JSONObject> rows = new ArrayList<>();
            // Without a session the list is empty and totalNums 0.
            if (u != null)
                for (JSONObject l : cursor(looks.stream().filter(x -> x.getLongValue("target") == u.getLongValue("userId")), "lastLookTime", 0, 1000)) {
                    JSONObject v = users.get(l.getLong("viewer"));
                    rows.add(o("userId", v.get("userId"), "username", v.get("nick"), "imageUrl", v.get("face"), "sex", v.get("sex"),
                            "vip", vip(v), "disMariState", text("statuses", "id", v.get("did"), "desc"), "lastLookTime", l.get("lastLookTime")));
                }
            return o("lookMeList", page(rows, r.i("page", 1), r.i("size", 20)), "totalNums", rows.size());
        });
        on("/api/user/nearby/list", r -> {
            JSONObject me = opt(r);
            double lat = r.d("lat"), lon = r.d("lon");
            // The caller's place is stored first; the caller is then skipped by reference, and
            // users without a stored lat are not listed.
            if (me != null) locate(me, r);
            JSONObject reg = seed.getJSONObject("region");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : users.values()) {
                if (u == me || !u.containsKey("lat")) continue;
                // Flat approximation: 111 km per degree of latitude, longitude scaled by cos(lat).
                // Example: 0.01 degrees north is 1.11 km, shown as "1.1km".
                double dy = (u.getDoubleValue("lat") - lat) * 111.0, dx = (u.getDoubleValue("lon") - lon) * 111.0 * Math.cos(Math.toRadians(lat));
                double km = Math.sqrt(dx * dx + dy * dy);
                rows.add(o("userId", u.get("userId"), "username", u.get("nick"), "imageUrl", u.get("face"), "sex", u.get("sex"), "vip", vip(u),
                        "disMariState", text("statuses", "id", u.get("did"), "desc"), "distance", String.format("%.1fkm", km), "km", km,
                        "area", u.getIntValue("areaCode") == reg.getIntValue("areaCode") ? reg.getString("district") : ""));
            }
            rows.sort(Comparator.comparingDouble(x -> x.getDoubleValue("km")));
            return page(rows, r.i("page", 1), r.i("size", 20));
        });
        on("/api/user/strawberry/sign", r -> {
            JSONObject u = user(r);
            String today = date(now()).substring(0, 10);
            // Once per calendar day in the JVM's zone; a second call answers sign 2 with no exp or
            // coins.
            if (today.equals(u.getString("signDay"))) return o("sign", 2, "userExp", u.get("exp"), "incUserExp", 0);
            u.put("signDay", today);
            // A first sign-in of the day adds 10 exp and 5 coins.
            u.put("exp", u.getIntValue("exp") + 10);
            coins(u, 5, "每日签到");
            return o("sign", 1, "userExp", u.get("exp"), "incUserExp", 10);
        });
        on("/api/user/strawberry/comment/user/check", r -> {
            JSONObject u = user(r);
            // since is the start of the current UTC day, unlike the local day used by sign-in;
            // both top-level comments and replies are counted.
            long since = now() - now() % DAY, uid = u.getLongValue("userId");
            long n = comments.values().stream().flatMap(List::stream).flatMap(c -> Stream.concat(Stream.of(c), list(c.getJSONArray("children")).stream()))
                    .filter(c -> c.getLongValue("userId") == uid && c.getLongValue("ctime") >= since).count();
            // Non-VIP users are limited after 5 comments a day.
            boolean limit = !vip(u) && n >= 5;
            return o("limit", limit, "tip", limit ? "非VIP用户每天最多评论5次，开通VIP不限次数" : "");
        });
        on("/api/user/strawberry/encrypt/chat/user/check", r -> {
            JSONObject u = user(r);
            String day = date(now()).substring(0, 10) + ":" + u.get("userId") + ":";
            long n = chats.stream().filter(c -> c.startsWith(day)).count();
            String key = hex(8);
            // Counts distinct partners today; a non-VIP with 3 or more is limited, except towards
            // a partner already counted today. The answer is encrypted, and the one-element array
            // merges haes, hdata and key into the envelope.
            String[] enc = encrypt(JSON.toJSONString(o("key", key, "data", o("limit", !vip(u) && n >= 3 && !chats.contains(day + r.s("buid"))))));
            return new JSONObject[]{o("haes", enc[0], "hdata", enc[1], "key", key)};
        });
        on("/api/user/strawberry/chat/usernum/increase", r -> {
            // A Set, so chatting with the same partner again the same day counts once.
            chats.add(date(now()).substring(0, 10) + ":" + user(r).get("userId") + ":" + r.s("buid"));
            return null;
        });
        on("/api/strawberry/chat/user", r -> {
            JSONObject u = find("hxNick", r.s("chatAccount"));
            if (u == null) throw new Fail("用户不存在");
            return o("userId", u.get("userId"));
        });
        on("/api/user/strawberry/report", r -> {
            // No session needed; an anonymous report has a null from.
            JSONObject u = opt(r);
            reports.add(o("from", u == null ? null : u.get("userId"), "tUserId", r.l("tUserId"), "photo", r.s("photo"), "type", r.s("type"),
                    "content", r.s("content"), "time", now()));
            return null;
        });

        // plates, posts, comments
        on("/api/plates/get", r -> {
            JSONObject u = opt(r);
            // cid 0 lists every plate; attention reflects the caller's follows.
            int cid = r.i("cid", 0);
            List<JSONObject> plates = new ArrayList<>();
            for (JSONObject p : list(seed.getJSONArray("plates")))
                if (cid == 0 || p.getIntValue("cid") == cid)
                    plates.add(o("pid", p.get("pid"), "pName", p.get("pName"), "pAbstract", p.get("pAbstract"), "imgUrl", p.get("imgUrl"),
                            "attention", u != null && follows.contains(u.get("userId") + ":" + p.get("pid"))));
            return o("cats", seed.getJSONArray("cats"), "plates", page(plates, r.i("page", 1), r.i("size", 20)));
        });
        on("/api/user/plate/follow", r -> {
            JSONObject u = user(r);
            if (plate(r.s("pid")) == null) throw new Fail("版块不存在");
            if (r.b("follow")) follows.add(u.get("userId") + ":" + r.s("pid"));
            else follows.remove(u.get("userId") + ":" + r.s("pid"));
            return null;
        });
        on("/api/user/post/add", r -> {
            // Reads the JSON body; a missing body acts as an empty object and fails the values
            // check.
            JSONObject u = user(r), b = r.json == null ? new JSONObject() : r.json;
            JSONArray values = b.getJSONArray("values");
            if (values == null || values.isEmpty()) throw new Fail("内容不能为空");
            int type = b.getIntValue("type");
            boolean video = list(values).stream().anyMatch(v -> v.getIntValue("type") == 3);
            if (!video && plate(b.getString("plate")) == null) throw new Fail("请选择版块");   // plate: text posts only
            // Type 1 posts are stored without a plate; the post joins the lists at once, though
            // the reply says it is under review.
            addPost(u.getLongValue("userId"), type == 1 ? null : b.getString("plate"), b.getString("title"), values, type, tick());
            return "审核中";
        });
        // Passing 0 as cursor means this list always returns its first page.
        on("/api/post/top/get", r -> posts(r, "htime", 0, p -> p.getBooleanValue("top")));
        on("/api/post/all/get", r -> posts(r, "htime", r.l("htime"), p -> true));
        on("/api/post/elite/get", r -> posts(r, "htime", r.l("htime"), p -> p.getBooleanValue("elite")));
        on("/api/post/new/get", r -> posts(r, "ctime", r.l("ctime"), p -> true));
        on("/api/post/reward/get", r -> posts(r, "htime", r.l("htime"), p -> p.getIntValue("type") == 1));
        on("/api/strawberry/type/posts", r -> {
            long uid = r.l("postUserId");
            boolean video = r.i("type", -1) == 3;
            // type 3 keeps only posts with a video; totalNums counts every match, ignoring sid and
            // paging.
            Predicate<JSONObject> f = p -> p.getLongValue("userId") == uid && (!video || !p.getString("vedioUrl").isEmpty());
            return o("posts", posts(r, "ctime", r.l("ctime"), f), "totalNums", posts.stream().filter(f).count());
        });
        on("/api/post/detail", r -> {
            JSONObject p = post(r.s("postId")), viewer = opt(r);
            // Every detail call raises pageView.
            p.put("pageView", p.getIntValue("pageView") + 1);
            List<JSONObject> all = comments.getOrDefault(p.getString("postId"), new ArrayList<>());
            // Up to three hot comments (3 likes or more), most liked first; the detail also
            // carries the first page of comments and the first 20 rewarders.
            List<JSONObject> hot = all.stream().filter(c -> c.getIntValue("likes") >= 3)
                    .sorted((a, b) -> b.getIntValue("likes") - a.getIntValue("likes")).limit(3).map(c -> commentRow(c, viewer)).collect(Collectors.toList());
            JSONObject detail = o("postId", p.get("postId"), "title", p.get("title"), "ctime", p.get("ctime"), "type", p.get("type"),
                    "vedioUrl", p.get("vedioUrl"), "desc", p.get("desc"), "top", p.get("top"), "elite", p.get("elite"), "hasbuy", hasBuy(p, viewer),
                    "user", sns(p.getLongValue("userId")));
            return o("detail", detail, "hotComments", hot,
                    "comments", commentRows(all, 0, r.i("size", 20), viewer),
                    "rewardUsers", rewardUsers(p.getString("postId"), 1, 20), "item", p.containsKey("itemId") ? shop.row(shop.item(p.getLongValue("itemId"))) : null);
        });
        on("/api/post/comment/list", r -> {
            JSONObject viewer = opt(r);
            return commentRows(comments.getOrDefault(r.s("postId"), new ArrayList<>()), r.l("ctime"), r.i("size", 20), viewer);
        });
        on("/api/comment/children", r -> {
            // pid is the postId and index the floor of the parent comment.
            int floor = r.i("index", 0);
            JSONObject c = comments.getOrDefault(r.s("pid"), new ArrayList<>()).stream().filter(x -> x.getIntValue("floor") == floor).findFirst().orElse(null);
            if (c == null) throw new Fail("评论不存在");
            return cursor(list(c.getJSONArray("children")).stream(), "ctime", r.l("ctime"), r.i("size", 20)).stream().map(this::subRow).collect(Collectors.toList());
        });
        on("/api/user/comment/add", r -> {
            JSONObject u = user(r), p = post(r.s("pid"));
            String text = r.s("text");
            if (text == null) throw new Fail("评论内容不能为空");
            long t = tick(), cid = nextId++;
            List<JSONObject> all = comments.computeIfAbsent(p.getString("postId"), k -> new ArrayList<>());
            // Level 2 adds a reply to the first comment whose cid or floor matches; replies leave
            // floors, totalComments and htime unchanged.
            if (r.i("level", 1) == 2) {
                int floor = r.i("floor", 0);
                JSONObject parent = all.stream().filter(x -> x.getLongValue("cid") == r.l("cid") || x.getIntValue("floor") == floor).findFirst().orElse(null);
                if (parent == null) throw new Fail("评论不存在");
                parent.getJSONArray("children").add(o("cid", cid, "userId", u.get("userId"), "bUserId", r.l("cuid"), "message", text, "ctime", t));
                return o("id", cid, "ctime", t, "floor", parent.get("floor"), "tips", "回复成功");
            }
            // Floors only grow, so a floor number is unique within its post.
            int floor = p.getIntValue("floors") + 1;
            p.put("floors", floor);
            all.add(o("cid", cid, "postId", p.get("postId"), "ctime", t, "floor", floor, "likes", 0, "message", text, "userId", u.get("userId"),
                    "children", new JSONArray()));
            p.put("totalComments", p.getIntValue("totalComments") + 1);
            // Raising htime moves the post to the top of the htime-ordered lists.
            p.put("htime", t);
            return o("id", cid, "ctime", t, "floor", floor, "tips", "评论成功");
        });
        on("/api/user/comment/like", r -> {
            JSONObject u = user(r);
            // Only top-level comments can be liked; replies are not searched.
            JSONObject c = comments.values().stream().flatMap(List::stream).filter(x -> x.getLongValue("cid") == r.l("cid")).findFirst().orElse(null);
            if (c == null) throw new Fail("评论不存在");
            String k = u.get("userId") + ":" + c.get("cid");
            // add and remove report whether the set changed, so repeating a like or unlike does
            // not change the count.
            if (r.b("like") ? likes.add(k) : likes.remove(k)) c.put("likes", c.getIntValue("likes") + (r.b("like") ? 1 : -1));
            return null;
        });
        on("/api/user/strawberry/post/reward", r -> {
            JSONObject u = user(r), p = post(r.s("postId"));
            if (p.getLongValue("userId") == u.getLongValue("userId")) throw new Fail("不能打赏自己的帖子");
            // The debit comes first, so a short balance fails before the author is credited; each
            // reward is 10 coins.
            coins(u, -10, "打赏帖子");
            coins(users.get(p.getLong("userId")), 10, "帖子被打赏");
            // merge adds to the user's total, keeping the user's first position.
            rewards.computeIfAbsent(p.getString("postId"), k -> new LinkedHashMap<>()).merge(u.getLong("userId"), 10, Integer::sum);
            p.put("rewards", p.getIntValue("rewards") + 1);
            p.put("heat", p.getIntValue("heat") + 1);
            return null;
        });
        on("/api/strawberry/post/reward/list", r -> rewardUsers(post(r.s("postId")).getString("postId"), r.i("page", 1), r.i("size", 20)));
        on("/api/post/buy", r -> {
            JSONObject u = user(r), p = post(r.s("postId"));
            // The author or a previous buyer pays nothing and gets no error.
            if (hasBuy(p, u)) return null;
            // 100 coins move from buyer to author; a short balance fails before anything changes.
            coins(u, -100, "购买视频");
            coins(users.get(p.getLong("userId")), 100, "视频被购买");
            bought.add(u.get("userId") + ":" + p.get("postId"));
            return null;
        });
        on("/api/strawberry/vedio/upload", r -> {
            String t = "up-" + hex(12);
            uploadTokens.add(t);
            return t;
        });

        // gifts, coins, VIP
        on("/api/strawberry/gift/list", r -> seed.getJSONArray("gifts"));
        on("/api/strawberry/gift/buy", r -> {
            JSONObject u = user(r), g = shop.gift(r.i("gid", 0)), to = users.get(r.l("tuserId"));
            if (g == null || to == null) throw new Fail("礼物或用户不存在");
            // count is at least 1; the giver pays coins times count and the receiver gains points,
            // not coins.
            int n = Math.max(1, r.i("count", 1));
            coins(u, -g.getIntValue("strawberryCoin") * n, "赠送" + g.getString("name"));
            to.put("point", to.getIntValue("point") + g.getIntValue("point") * n);
            giftRecords.add(o("from", u.get("userId"), "to", to.get("userId"), "gid", g.get("gid"), "count", n, "time", tick()));
            return null;
        });
        // num is the page size.
        on("/api/strawberry/gift/records", r -> page(giftsTo(r.l("tuserId")).stream().map(this::giftRow).collect(Collectors.toList()),
                r.i("page", 1), r.i("num", 20)));
        on("/api/strawberry/gift/records/new", r -> {
            List<JSONObject> all = giftsTo(r.l("tuserId"));
            return o("giftWraps", page(all, r.i("page", 1), r.i("num", 40)).stream().map(this::giftRow).collect(Collectors.toList()), "totalNums", all.size());
        });
        on("/api/user/strawberry/cp/list", r -> {
            long uid = user(r).getLongValue("userId");
            // The caller's ledger, newest first.
            return o("coinLists", page(cursor(ledger.stream().filter(x -> x.getLongValue("userId") == uid), "time", 0, 100000), r.i("page", 1), r.i("num", 20)));
        });
        on("/api/strawberry/pay/getPayItem", r -> seed.getJSONArray("payItems"));
        on("/api/strawberry/pay/order", r -> {
            JSONObject u = user(r);
            JSONObject it = list(seed.getJSONArray("payItems")).stream().filter(x -> x.getLongValue("itemId") == r.l("itemId")).findFirst().orElse(null);
            if (it == null) throw new Fail("充值项不存在");
            // Any payType other than 0 gets the prepay form.
            return payload("C" + (nextId++), "coin", u, it.getDoubleValue("rmb"), r.i("payType", 0) == 0 ? 0 : 1, "coins", it.get("coins"));
        });
        on("/api/strawberry/vip/package", r -> seed.getJSONArray("vipPackages"));
        on("/api/user/strawberry/vip/trade", r -> {
            JSONObject u = user(r);
            JSONObject pk = list(seed.getJSONArray("vipPackages")).stream().filter(x -> x.getLongValue("id") == r.l("packageId")).findFirst().orElse(null);
            if (pk == null) throw new Fail("套餐不存在");
            return payload("V" + (nextId++), "vip", u, pk.getDoubleValue("disPrice"), r.i("payWay", 0) == 0 ? 0 : 1, "days", pk.get("days"));
        });

        // bootstrap and update
        on("/api/strawberry/android/publish/v2/check", r -> o("open", publishOpen));
        on("/api/register/global/config", r -> seed.getJSONObject("config"));
        // A null update leaves "result" out of the envelope, which means no update.
        on("/api/strawberry/android/update", r -> update);

        // advert host (ADService)
        onRaw("/api/advert/config", r -> ad(o("typeAdverts", seed.getJSONArray("typeAdverts"))));
        onRaw("/api/advert/download/record", r -> {
            adLog.add(o("kind", "download", "deviceId", r.s("deviceId"), "advertId", r.s("advertId"), "channel", r.s("channel"), "time", now()));
            // Logs the download, then offers the coupon of the first advert with this id that has
            // one.
            String code = list(seed.getJSONArray("typeAdverts")).stream().flatMap(t -> list(t.getJSONArray("adverts")).stream())
                    .filter(a -> a.getString("id").equals(r.s("advertId"))).map(a -> a.getString("coupon")).filter(c -> c != null).findFirst().orElse(null);
            return ad(code == null ? null : o("url", url() + "/api/advert/coupon?code=" + code));
        });
        onRaw("/api/advert/expose/record", r -> {
            adLog.add(o("kind", "expose", "deviceId", r.s("deviceId"), "advertSet", r.s("advertSet"), "time", now()));
            return ad(null);
        });
        onRaw("/api/advert/coupon", r -> {
            JSONObject c = shop.couponByCode(r.s("code"));
            if (c == null) return o("ok", false, "tips", "优惠券不存在");
            // Looks the code up through Shop; an unknown code gives ok false in the advert
            // envelope.
            return ad(o("code", c.get("code"), "desc", c.getString("name") + "：" + c.getString("desc"), "imageUrl", url() + "/files/seed-coupon.png"));
        });

        // fanxin pages
        onRaw("/fanxin/get_userinfo.php", r -> {
            JSONObject u = find("hxNick", r.s("hxid"));
            // code 0 for an unknown hxid, 1 with the profile otherwise.
            return u == null ? o("code", 0) : o("code", 1, "user", fanxin(u));
        });
        onRaw("/fanxin/getMyFriends.php", r -> {
            JSONObject me = find("hxNick", r.s("hxid"));
            List<JSONObject> friends = new ArrayList<>();
            for (JSONObject u : users.values())
                if (u != me && (u.getBooleanValue("official") || me != null && looks.stream().anyMatch(l -> l.getLongValue("viewer") == me.getLongValue("userId")
                        && l.getLongValue("target") == u.getLongValue("userId")))) friends.add(fanxin(u));
            return o("code", 1000, "friends", friends);
        });

        // raw video upload (the Qiniu stand-in): body = the file bytes, key = the stored name if given
        onRaw("/upload/video", r -> {
            // Needs an issued token and a non-empty body; the token stays valid after use.
            if (!uploadTokens.contains(r.s("token")) || r.body.length == 0) return 401;
            String key = r.s("key");
            // A key of word characters, dots and dashes is used as the stored name and replaces
            // any file with that name; any other or missing key gets a generated .mp4 name.
            if (key == null || !key.matches("[\\w.-]+")) return o("key", store(".mp4", r.body));
            files.put(key, r.body);
            return o("key", key);
        });

        // Registered last, so a Shop route for a path used above would replace it.
        shop.routes();
    }
}
