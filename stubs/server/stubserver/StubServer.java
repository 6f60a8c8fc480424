// Stands in for the app's backend (api.service.example): MockWebServer with one routing table over Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubServer {
    public static final String TOKEN_HEADER = "mobile_dream_factory_token";
    public static final int OK = 200;
    public static final int FAIL = 400;
    public static final int TOKEN_INVALID = 401;

    /** One endpoint. user is the caller's user on token routes, null on open ones. */
    interface Handler {
        MockResponse handle(RecordedRequest req, User user);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final Map<String, Handler> tokenRoutes = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    public final Store store;

    public StubServer() throws IOException {
        store = new Store(Paths.get("stubs/server/seed.json"));
        // 路由表：path -> handler
        openRoutes.put("app/api/common/sendSmsCode/v1_0_0", this::sendCode);
        openRoutes.put("app/auth/toLogin/v1_0_0", this::login);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL "http://127.0.0.1:PORT/". */
    public String start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest req) {
                synchronized (store) {
                    return route(req);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The last SMS code sent to this phone (null if none is pending). */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** The user whose session token the request carries, or null. */
    public User userFor(RecordedRequest req) {
        Integer id = store.sessions.get(req.getHeader(TOKEN_HEADER));
        return id == null ? null : store.users.get(id);
    }

    private MockResponse route(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().substring(1);
        Handler open = openRoutes.get(path);
        if (open != null) return open.handle(req, null);
        Handler withToken = tokenRoutes.get(path);
        if (withToken == null) return reply(404, envelope(404, "not supported", null, 0));
        User user = userFor(req);
        if (user == null) return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        return withToken.handle(req, user);
    }

    // ---- envelope {status, msg, data, total} ----

    static MockResponse ok(Object data) {
        return reply(200, envelope(OK, "成功", data, 0));
    }

    static MockResponse fail(int status, String msg) {
        return reply(200, envelope(status, msg, null, 0));
    }

    private static Map<String, Object> envelope(int status, String msg, Object data, int total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        m.put("total", total);
        return m;
    }

    private static MockResponse reply(int httpCode, Object body) {
        return new MockResponse().setResponseCode(httpCode)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** The JSON request body (every scalar a string, as BaseRequestBody sends it). */
    static JsonObject body(RecordedRequest req) {
        return JsonParser.parseString(req.getBody().clone().readUtf8()).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    // ---- handlers ----

    /** sendCode(SendCodeBody{phone, smsType}): a new 6-digit code per phone, printed to stdout. */
    private MockResponse sendCode(RecordedRequest req, User user) {
        String phone = str(body(req), "phone");
        if (phone == null || phone.isEmpty()) return fail(FAIL, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(phone, code);
        System.out.println("[stubserver] 验证码 " + phone + ": " + code);
        return ok(null);
    }

    /** login(LoginBody): loginType "1" = codeLogin{phone, loginCode}; answers LoginInfoBean. */
    private MockResponse login(RecordedRequest req, User user) {
        JsonObject b = body(req);
        if (!"1".equals(str(b, "loginType"))) return fail(FAIL, "该登录方式暂不可用，请使用验证码登录");
        JsonObject codeLogin = b.has("codeLogin") && b.get("codeLogin").isJsonObject() ? b.getAsJsonObject("codeLogin") : null;
        String phone = str(codeLogin, "phone");
        String code = str(codeLogin, "loginCode");
        if (phone == null || code == null || !code.equals(store.codes.get(phone))) return fail(FAIL, "验证码错误");
        store.codes.remove(phone);
        User u = store.userByPhone(phone);
        if (u == null) u = store.newUser(phone);
        JsonObject data = new JsonObject();
        data.addProperty("token", store.newSession(u));
        data.addProperty("isPerfectInfo", u.isPerfectInfo);
        data.addProperty("isSetPassword", u.password == null ? 0 : 1);
        data.addProperty("isBindingPhone", 1);
        return ok(data);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        System.out.println("[stubserver] " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }
}
