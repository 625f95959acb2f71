// Stand-in for the program's account/order/redeem/entitlement/verification server, on this machine.
// Start: java stubs/server/AccountServer.java [port]  (the app reads -Dang.api.base=http://127.0.0.1:<port>).
// It also serves the app config (GET /sfa.cfg) with the version given by -Dupdate.versionCode/-Dupdate.versionName (and -Dupdate.apk).
// It keeps accounts, sign-in codes, sessions and orders in memory and never takes a payment: orders stay
// pending, every redeem code and every entitlement/purchase verification is refused.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

public final class AccountServer {
    static final long MIN = 60_000L, DAY = 86_400_000L;
    static final SecureRandom RNG = new SecureRandom();
    // productId -> {days, priceCny}
    static final Map<String, Object[]> PLANS = new LinkedHashMap<>();
    static {
        PLANS.put("member_month", new Object[]{30, "18.00"});
        PLANS.put("member_quarter", new Object[]{90, "48.00"});
        PLANS.put("member_year", new Object[]{365, "168.00"});
        // the plan ids the membership screen sends (BillingManager.SUBSCRIPTION_SKUS)
        PLANS.put("sub_monthly", PLANS.get("member_month"));
        PLANS.put("sub_quarterly", PLANS.get("member_quarter"));
        PLANS.put("sub_yearly", PLANS.get("member_year"));
    }
    final Map<String, String[]> codes = new HashMap<>();      // email -> {code, expiresAt, sentAt}
    final Map<String, String> sessions = new HashMap<>();     // deviceId -> email
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>(); // orderNo -> order
    final Map<String, Map<String, Object>> changes = new HashMap<>();      // requestId -> email change
    final Map<String, Integer> changeCounts = new HashMap<>();
    final Map<String, Integer> redeemTries = new HashMap<>();
    HttpServer http;

    public static AccountServer start(int port) throws IOException {
        AccountServer s = new AccountServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("AccountServer on http://127.0.0.1:" + s.port());
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> body = raw.isBlank() ? new HashMap<>() : obj(new Json(raw).value());
            long now = System.currentTimeMillis();
            if (method.equals("GET") && path.startsWith("/pay/")) {
                Map<String, Object> o = orders.get(path.substring(5));
                byte[] page = ("<html><body><p>" + (o == null ? "Unknown order." : "Order " + o.get("orderNo") + " (" + o.get("amountCny")
                        + " CNY): payment is not available here; the order stays " + o.get("status") + ".") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(o == null ? 404 : 200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
                return;
            }
            String apk = System.getProperty("update.apk");
            if (method.equals("GET") && path.equals("/update.apk") && apk != null) {
                byte[] f = java.nio.file.Files.readAllBytes(java.nio.file.Path.of(apk));
                ex.sendResponseHeaders(200, f.length);
                ex.getResponseBody().write(f);
                ex.close();
                return;
            }
            Object[] r = method.equals("GET") && path.equals("/v1/external/catalog") ? catalog() : method.equals("GET") && path.equals("/sfa.cfg") ? config(apk)
                    : !method.equals("POST") ? err(405, "method_not_allowed")
                    : switch (path) {
                        case "/v1/external/account" -> account(body, now);
                        case "/v1/external/orders" -> createOrder(body, now);
                        case "/v1/external/orders/status" -> orderStatus(body);
                        case "/v1/external/redeem" -> redeem(body, now);
                        case "/v1/external/entitlement" -> ok(map("requestNonce", body.get("requestNonce"), "packageName", body.get("packageName"),
                                "deviceId", body.get("deviceId"), "entitled", false, "active", false, "activeUntil", 0L, "pendingOrders", pendingOf(body)));
                        case "/v1/external/codes" -> ok(map("codes", paidCodes(str(body.get("deviceId")))));
                        case "/v1/play/link-code" -> linkCode(body);
                        default -> body.containsKey("purchaseTokens") || body.containsKey("refreshCredential") ? verify(body, raw, now) : err(404, "not_found");
                    };
            status = (Integer) r[0];
            out = r[1];
        } catch (RuntimeException e) {
            status = 400;
            out = map("error", "bad_request");
        }
        byte[] b = write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    // The app's config: the version this server was started with (-Dupdate.versionCode, -Dupdate.versionName; -Dupdate.apk: its file).
    Object[] config(String apk) {
        return ok(map("version", map("versionCode", Integer.getInteger("update.versionCode", 0), "versionName", System.getProperty("update.versionName", ""),
                "url", apk == null ? "" : "http://127.0.0.1:" + port() + "/update.apk")));
    }

    Object[] catalog() {
        List<Object> plans = new ArrayList<>();
        PLANS.forEach((id, p) -> plans.add(map("productId", id, "days", p[0], "priceCny", p[1])));
        return ok(map("plans", plans));
    }

    // code = "account:v1:" + base64url(JSON of the account request); deviceId carries the installation.
    Object[] account(Map<String, Object> body, long now) {
        String code = str(body.get("code")), device = str(body.get("deviceId"));
        if (!code.startsWith("account:v1:") || device.isEmpty()) return err(400, "invalid_request");
        Map<String, Object> req = obj(new Json(new String(Base64.getUrlDecoder().decode(code.substring(11)), StandardCharsets.UTF_8)).value());
        String action = str(req.get("action")), email = str(req.get("email")).trim().toLowerCase(Locale.ROOT), signedIn = sessions.get(device);
        switch (action) {
            case "request_email_code": {
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(400, "invalid_email");
                String[] c = codes.get(email);
                if (c != null && now - Long.parseLong(c[2]) < MIN) return tooSoon(MIN - (now - Long.parseLong(c[2])));
                String otp = String.format("%06d", RNG.nextInt(1_000_000));
                codes.put(email, new String[]{otp, String.valueOf(now + 10 * MIN), String.valueOf(now)});
                System.out.println("sign-in code for " + email + ": " + otp);
                return ok(map("email", email, "codeExpiresAt", now + 10 * MIN, "retryAfterSeconds", 60, "active", false, "activeUntil", 0L));
            }
            case "verify_email_code": {
                String[] c = codes.get(email);
                if (c == null || Long.parseLong(c[1]) < now) return err(400, "code_expired");
                if (!c[0].equals(str(req.get("code")))) return err(400, "invalid_code");
                codes.remove(email);
                sessions.put(device, email);
                return ok(view(email, now));
            }
            case "status":
                return ok(signedIn == null ? map("verified", false, "active", false, "activeUntil", 0L) : view(signedIn, now));
            case "logout":
                if (signedIn == null) return err(401, "not_signed_in");
                sessions.remove(device);
                return ok(map("email", signedIn, "verified", false, "active", false, "activeUntil", 0L));
            case "orders": {
                if (signedIn == null) return err(401, "not_signed_in");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : orders.values())
                    if (signedIn.equals(o.get("email"))) {
                        Map<String, Object> c = new LinkedHashMap<>(o);
                        c.keySet().removeAll(List.of("email", "deviceId"));
                        list.add(c);
                    }
                Map<String, Object> v = view(signedIn, now);
                v.put("orders", list);
                return ok(v);
            }
            case "order_code": {
                if (signedIn == null) return err(401, "not_signed_in");
                Map<String, Object> o = orders.get(str(req.containsKey("orderNo") ? req.get("orderNo") : req.get("order_no")));
                if (o == null || !signedIn.equals(o.get("email"))) return err(404, "order_not_found");
                return err(409, "order_unpaid");
            }
            case "request_email_change": {
                if (signedIn == null) return err(401, "not_signed_in");
                String to = str(req.get("new_email")).trim().toLowerCase(Locale.ROOT);
                if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || to.equals(signedIn)) return err(400, "invalid_email");
                String id = token(12), otp = String.format("%06d", RNG.nextInt(1_000_000));
                changes.put(id, map("old", signedIn, "new", to, "code", otp, "expires", now + 10 * MIN, "token", token(24)));
                System.out.println("email change code for " + to + ": " + otp);
                Map<String, Object> v = view(signedIn, now);
                v.putAll(map("newEmail", to, "requestId", id, "requestToken", changes.get(id).get("token"), "codeExpiresAt", now + 10 * MIN, "retryAfterSeconds", 60, "changeId", id));
                return ok(v);
            }
            case "confirm_email_change": {
                Map<String, Object> ch = changes.get(str(req.containsKey("change_id") ? req.get("change_id") : req.get("request_id")));
                if (signedIn == null || ch == null || !ch.get("old").equals(signedIn) || (Long) ch.get("expires") < now) return err(400, "change_expired");
                if (req.containsKey("code") && !ch.get("code").equals(str(req.get("code")))) return err(400, "invalid_code");
                String to = (String) ch.get("new");
                int moved = 0;
                for (Map<String, Object> o : orders.values()) if (signedIn.equals(o.get("email"))) { o.put("email", to); moved++; }
                sessions.replaceAll((d, e) -> e.equals(signedIn) ? to : e);
                changes.values().remove(ch);
                changeCounts.merge(to, changeCounts.getOrDefault(signedIn, 0) + 1, (a, b) -> b);
                Map<String, Object> v = view(to, now);
                v.putAll(map("oldEmail", signedIn, "newEmail", to, "movedOrders", moved));
                return ok(v);
            }
            default:
                return err(400, "unsupported_action");
        }
    }

    // An account as the server sees it: signed in, never active (nothing is ever paid here).
    Map<String, Object> view(String email, long now) {
        long bound = orders.values().stream().filter(o -> email.equals(o.get("email"))).count();
        return map("email", email, "verified", true, "sessionExpiresAtMillis", now + 30 * DAY, "boundOrders", (int) bound, "active", false,
                "activeUntil", 0L, "changeCount", changeCounts.getOrDefault(email, 0), "orderScope", "package", "scopeId", "default",
                "scopePackages", List.of("com.valrero.proxy"), "capabilities", map("emailChange", "dual_email", "orderScope", "package",
                        "scopeId", "default", "scopePackages", List.of("com.valrero.proxy")));
    }

    // code = "order:<accountId>:<productId>"; the order is created pending and stays so.
    Object[] createOrder(Map<String, Object> body, long now) {
        String[] parts = str(body.get("code")).split(":", 3);
        if (parts.length < 3 || !parts[0].equals("order")) return err(400, "invalid_order_request");
        Object[] plan = PLANS.get(parts[2]);
        if (plan == null) return err(400, "unknown_product");
        String device = str(body.get("deviceId"));
        long recent = orders.values().stream().filter(o -> device.equals(o.get("deviceId")) && now - (Long) o.get("createdAtMillis") < 10 * MIN).count();
        if (recent >= 5) return new Object[]{429, map("code", "order_rate_limited", "message", "Too many orders, try again later.", "retryAfter", 600)};
        String no = "EX" + now + String.format("%06d", RNG.nextInt(1_000_000));
        String base = System.getProperty("pay.base", "http://127.0.0.1:" + port());
        Map<String, Object> o = map("orderNo", no, "productId", parts[2], "amountCny", plan[1], "channel", "web", "status", "pending",
                "createdAtMillis", now, "paidAtMillis", null, "expiresAtMillis", now + 30 * MIN);
        orders.put(no, o);
        o.put("email", sessions.getOrDefault(device, parts[1]));
        o.put("deviceId", device);
        return ok(map("orderId", no, "paymentUrl", base + "/pay/" + no, "description", plan[0] + " days membership, " + plan[1] + " CNY", "methods", List.of()));
    }

    Object[] orderStatus(Map<String, Object> body) {
        String code = str(body.get("code"));
        Map<String, Object> o = orders.get(code.startsWith("order_status:") ? code.substring(13) : code);
        if (o == null) return err(404, "order_not_found");
        return ok(map("entitlement", map("orderId", o.get("orderNo"), "status", o.get("status"), "time", o.get("createdAtMillis"), "payload", null), "code", null));
    }

    // No redeem code is ever valid here; repeated tries from one installation are slowed down.
    Object[] redeem(Map<String, Object> body, long now) {
        int tries = redeemTries.merge(str(body.get("deviceId")), 1, Integer::sum);
        if (tries > 5) return new Object[]{429, map("error", "rate_limited", "retryAfterSeconds", 600)};
        return err(404, "invalid_code");
    }

    // Desktop link codes go only to verified purchases; this server verifies none.
    Object[] linkCode(Map<String, Object> body) {
        if (!(body.get("purchaseTokens") instanceof List<?> t) || t.isEmpty()) return err(400, "invalid_request");
        return new Object[]{403, map("code", null, "expiresAtMillis", 0L, "desktopBound", false, "error", "not_entitled")};
    }

    // Purchase/installation verification: the tokens are unknown here, so the answer is "not entitled".
    Object[] verify(Map<String, Object> body, String raw, long now) {
        String hash;
        try {
            hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(raw.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok(map("protocolVersion", 1, "keyId", "local", "requestNonce", body.get("requestNonce"), "requestHash", hash, "packageName", body.get("packageName"),
                "authoritative", true, "entitled", false, "state", body.containsKey("refreshCredential") ? "unknown_credential" : "purchase_not_found",
                "productId", null, "expiresAtMillis", 0L, "autoRenewing", false, "checkedAtMillis", now, "servedAtMillis", now, "leaseUntilMillis", now + 60 * MIN,
                "premiumNodesAvailable", false, "signature", ""));
    }

    int pendingOf(Map<String, Object> body) {
        String d = str(body.get("deviceId"));
        return (int) orders.values().stream().filter(o -> d.equals(o.get("deviceId"))).count();
    }

    List<Object> paidCodes(String device) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders.values())
            if (device.equals(o.get("deviceId")) && "paid".equals(o.get("status"))) out.add(map("code", o.get("orderNo"), "shortCode", o.get("productId")));
        return out;
    }

    static Object[] ok(Object o) { return new Object[]{200, o}; }

    static Object[] err(int status, String error) { return new Object[]{status, map("error", error)}; }

    static Object[] tooSoon(long millis) { return new Object[]{429, map("error", "rate_limited", "retryAfterSeconds", (int) ((millis + 999) / 1000))}; }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RNG.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String str(Object o) { return o == null ? "" : o.toString(); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        if (!(o instanceof Map)) throw new IllegalArgumentException("object expected");
        return (Map<String, Object>) o;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String write(Object o) {
        if (o == null) return "null";
        if (o instanceof String s) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(write(k) + ":" + write(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(write(v)));
            return j.toString();
        }
        return o.toString();
    }

    /** Minimal JSON reader: objects, arrays, strings, numbers (Long or Double), booleans, null. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String k = (String) value();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("bad object");
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("bad array");
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; ) {
                    if (c != '\\') { b.append(c); continue; }
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n' -> b.append('\n');
                        case 't' -> b.append('\t');
                        case 'r' -> b.append('\r');
                        case 'b' -> b.append('\b');
                        case 'f' -> b.append('\f');
                        case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                        default -> b.append(c);
                    }
                }
                return b.toString();
            }
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad value at " + st);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c); }
    }
}
