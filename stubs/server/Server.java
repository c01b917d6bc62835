// Stand-in for the app's backend, which cannot be had here: a loopback HTTP server (see the class comment).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on a loopback port.
 * It answers what RestApi reads ({"status":1,"version":"1.0","msg":...} plus the screen's fields).
 * Accounts work for real (send_code prints the code here instead of sending an SMS; register,
 * login by password or code, logout, set_pwd, bind/unbind mobile, set_deal_pwd, del_account); a
 * sign it does not know answers status -1. Purchases (buy_album, buy_space) are always refused, so
 * nothing is ever paid. Every other path answers its entry in the data file
 * (stubs/server/data.json, keyed by path), or plain success. Requests are kept for tests.
 * Run: java stubs/server/Server.java [port] [data file]. Tests: start(), url(), answer(), requests().
 */
public final class Server {

    public static final String DATA_FILE = "stubs/server/data.json";
    /** The setting SeverUrl reads its host from. */
    public static final String HOST_PROPERTY = "api.host";

    /** One request as the app sent it. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> params;
        public final List<String> files;

        Request(String method, String path, Map<String, String> params, List<String> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files);
        }
    }

    static final class Account {
        String id, phone, password, dealPassword, invitation, nickname;
    }

    private static HttpServer http;
    private static String dataFile = DATA_FILE;
    private static final Map<String, Object> data = new LinkedHashMap<>();
    private static final List<Request> requests = new ArrayList<>();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> signs = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> verified = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();
    private static int nextId = 10001;
    private static volatile long delay;

    public static void main(String[] args) throws IOException {
        if (args.length > 1) dataFile = args[1];
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] listening on " + url() + " (point the app at it: -D" + HOST_PROPERTY + "=" + url() + ")");
    }

    /**
     * Starts on the port of the api.host setting if it names this machine, else on any free port,
     * and then sets api.host to this server (unless set), so SeverUrl, loaded afterwards, calls it.
     */
    public static synchronized String start() throws IOException {
        Matcher m = Pattern.compile("^http://(127\\.0\\.0\\.1|localhost):(\\d+)/?$").matcher(System.getProperty(HOST_PROPERTY, ""));
        return start(m.find() ? Integer.parseInt(m.group(2)) : 0);
    }

    /** Starts on the given loopback port (0: any free one); a running server is kept. */
    public static synchronized String start(int port) throws IOException {
        if (http == null) {
            reset();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", Server::exchange);
            http.start();
            if (System.getProperty(HOST_PROPERTY, "").isEmpty()) System.setProperty(HOST_PROPERTY, url());
        }
        return url();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public static synchronized int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public static String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Forgets accounts, codes, requests, delay and answers set by answer(), and reloads the data file. */
    public static synchronized void reset() throws IOException {
        accounts.clear();
        signs.clear();
        codes.clear();
        verified.clear();
        requests.clear();
        delay = 0;
        load(dataFile);
    }

    /** Replaces all answers by the entries of this data file (a JSON object keyed by path). */
    @SuppressWarnings("unchecked")
    public static synchronized void load(String file) throws IOException {
        data.clear();
        File f = new File(file);
        if (f.exists()) data.putAll((Map<String, Object>) new Json(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).value());
    }

    /** Sets what a path (e.g. "Dynamic/Index/recommend") answers: a JSON object merged into the success answer. */
    public static synchronized void answer(String path, String json) {
        data.put(path, new Json(json).value());
    }

    /** Every request so far, in order. */
    public static synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last code sent to this phone that is still unused (null if none). */
    public static synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** Holds each answer back this long (to try the app's time-out). */
    public static void delay(long millis) {
        delay = millis;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String body;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            List<String> files = new ArrayList<>();
            URI uri = ex.getRequestURI();
            form(uri.getRawQuery(), params);
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            else if (type.contains("json")) json(new String(raw, StandardCharsets.UTF_8), params);
            else form(new String(raw, StandardCharsets.UTF_8), params);
            String path = uri.getPath().replaceAll("/+", "/").replaceAll("^/(Api/)?", "");
            synchronized (Server.class) {
                requests.add(new Request(ex.getRequestMethod(), path, params, files));
                body = Json.write(handle(path, params));
            }
            if (delay > 0) Thread.sleep(delay);
        } catch (Exception e) {
            body = Json.write(answer(0, "服务器异常: " + e));
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, Object> handle(String path, Map<String, String> p) {
        String sign = empty(p.get("sign")) ? p.get("ACCESS_TOKEN") : p.get("sign");
        Account me = empty(sign) ? null : signs.get(sign);
        if (!empty(sign) && me == null) return answer(-1, "登录已失效，请重新登录");
        switch (path) {
            case "User/User/send_code":
                return sendCode(p.get("account"));
            case "User/User/register":
                if (empty(p.get("account"))) return answer(0, "请输入手机号");
                if (accounts.containsKey(p.get("account"))) return answer(0, "该手机号已注册");
                if (!checkCode(p.get("account"), p.get("mobile_code"))) return answer(0, "验证码错误");
                verified.add(p.get("account"));
                return answer(1, "验证成功");
            case "User/User/complete_register": {
                String phone = p.get("account");
                if (accounts.containsKey(phone)) return answer(0, "该手机号已注册");
                if (!verified.contains(phone)) return answer(0, "请先验证手机号");
                String bad = newPassword(p);
                if (bad != null) return answer(0, bad);
                Account a = new Account();
                a.id = String.valueOf(nextId++);
                a.phone = phone;
                a.password = p.get("password");
                a.invitation = p.get("invitation_code");
                a.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
                accounts.put(phone, a);
                verified.remove(phone);
                return login(a, "注册成功");
            }
            case "User/User/login": {
                Account a = accounts.get(p.get("account"));
                if (a == null) return answer(0, "账号不存在，请先注册");
                String type = p.get("login_type");
                boolean byCode = "mobile".equals(type) || "2".equals(type) || (empty(p.get("password")) && !empty(p.get("mobile_code")));
                if (byCode ? !checkCode(a.phone, p.get("mobile_code")) : !a.password.equals(p.get("password")))
                    return answer(0, byCode ? "验证码错误" : "账号或密码错误");
                return login(a, "登录成功");
            }
            case "User/Account/set_pwd": {
                String phone = !empty(p.get("account")) ? p.get("account") : me != null ? me.phone : null;
                Account a = me != null && empty(p.get("account")) ? me : accounts.get(phone);
                if (a == null) return answer(0, "账号不存在");
                if (me != null && a != me) return answer(0, "手机号与当前账号不符");
                String bad = newPassword(p);
                if (bad != null) return answer(0, bad);
                if (me != null && !empty(p.get("old_password"))) {
                    if (!a.password.equals(p.get("old_password"))) return answer(0, "原密码错误");
                } else if (!checkCode(a.phone, p.get("code"))) return answer(0, "验证码错误");
                a.password = p.get("password");
                return answer(1, "修改成功");
            }
        }
        if (path.startsWith("User/Account/") && path.matches(".*/(send_code|logout|unbind_mobile|bind_mobile|set_deal_pwd|del_account)$")
                || path.equals("User/User/logout")) {
            if (me == null) return answer(-1, "请先登录");
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "send_code":
                    return sendCode(me.phone);
                case "logout":
                    signs.remove(sign);
                    return answer(1, "退出成功");
                case "unbind_mobile":
                    if (!checkCode(me.phone, p.get("code"))) return answer(0, "验证码错误");
                    accounts.remove(me.phone);
                    me.phone = "";
                    return answer(1, "解绑成功");
                case "bind_mobile": {
                    String phone = p.get("account");
                    if (empty(phone)) return answer(0, "请输入手机号");
                    if (accounts.containsKey(phone) && accounts.get(phone) != me) return answer(0, "该手机号已被绑定");
                    if (!checkCode(phone, p.get("code"))) return answer(0, "验证码错误");
                    accounts.remove(me.phone);
                    me.phone = phone;
                    accounts.put(phone, me);
                    return answer(1, "绑定成功");
                }
                case "set_deal_pwd": {
                    String bad = newPassword(p);
                    if (bad != null) return answer(0, bad);
                    if (!empty(p.get("old_password")) && me.dealPassword != null) {
                        if (!me.dealPassword.equals(p.get("old_password"))) return answer(0, "原交易密码错误");
                    } else if (!checkCode(me.phone, p.get("code"))) return answer(0, "验证码错误");
                    me.dealPassword = p.get("password");
                    return answer(1, "设置成功");
                }
                default: // del_account
                    accounts.remove(me.phone);
                    signs.values().removeIf(a -> a == me);
                    return answer(1, "账号已注销");
            }
        }
        // Payments stay unpaid: a purchase is refused, whatever the data file or a test sets.
        if (path.matches(".*/(buy_album|buy_space)$")) return answer(0, "支付未开通，购买失败");
        Map<String, Object> a = answer(1, "成功");
        Object entry = data.get(path);
        if (entry instanceof Map) a.putAll(copy(entry));
        if (me != null && (path.equals("User/Account/userinfo")
                || path.equals("User/Homepage/userinfo") && (empty(p.get("user_id")) || me.id.equals(p.get("user_id"))))) {
            a.putAll(user(me));
            a.put("sign", sign);
        }
        return a;
    }

    private static Map<String, Object> login(Account a, String msg) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(sign, a);
        Map<String, Object> m = answer(1, msg);
        Object info = data.get("User/Account/userinfo");
        if (info instanceof Map) m.putAll(copy(info));
        m.putAll(user(a));
        m.put("sign", sign);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> user(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("unique_id", a.id);
        m.put("mobile", a.phone);
        m.put("nickname", a.nickname);
        m.put("invitation_code", a.invitation == null ? "" : a.invitation);
        m.put("is_deal_password", a.dealPassword == null ? "0" : "1");
        return m;
    }

    private static Map<String, Object> sendCode(String phone) {
        if (empty(phone)) return answer(0, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[server] code for " + phone + ": " + code);
        return answer(1, "验证码已发送");
    }

    private static boolean checkCode(String phone, String code) {
        if (empty(phone) || empty(code) || !code.trim().equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private static String newPassword(Map<String, String> p) {
        if (empty(p.get("password"))) return "请输入密码";
        if (p.containsKey("repassword") && !p.get("password").equals(p.get("repassword"))) return "两次密码输入不一致";
        return null;
    }

    private static Map<String, Object> answer(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("version", "1.0");
        m.put("msg", msg);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Object entry) {
        return (Map<String, Object>) new Json(Json.write(entry)).value();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void put(Map<String, String> params, String name, String value) {
        params.merge(name, value, (a, b) -> a + "," + b);
    }

    private static void form(String s, Map<String, String> params) throws IOException {
        if (empty(s)) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            put(params, URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void json(String s, Map<String, String> params) {
        Object v = s.trim().isEmpty() ? null : new Json(s).value();
        if (v instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
            put(params, (String) e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
    }

    private static void multipart(byte[] raw, String boundary, Map<String, String> params, List<String> files) {
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) files.add(file.group(1));
            else put(params, name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A minimal JSON reader/writer (objects as LinkedHashMap, arrays as List), so the server needs no library. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            Object v = read();
            skip();
            if (i < s.length()) throw new IllegalArgumentException("JSON: extra text at " + i);
            return v;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object read() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String k = (String) read();
                    skip();
                    i++; // ':'
                    m.put(k, read());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(read());
                    skip();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') { d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (d == 'n') d = '\n';
                        else if (d == 't') d = '\t';
                        else if (d == 'r') d = '\r';
                        else if (d == 'b') d = '\b';
                        else if (d == 'f') d = '\f';
                    }
                    b.append(d);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            if (t.equals("null")) return null;
            if (t.matches("-?\\d+")) return Long.valueOf(t);
            return Double.valueOf(t);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
