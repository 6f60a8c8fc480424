// Stands in for the app's backend (api.service.example): MockWebServer with one routing table over Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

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
    final Map<String, Handler> tokenRoutes = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    public final Store store;

    public StubServer() throws IOException {
        store = new Store(Paths.get("stubs/server/seed.json"));
        // 路由表：path -> handler
        openRoutes.put("app/api/common/sendSmsCode/v1_0_0", this::sendCode);
        openRoutes.put("app/auth/toLogin/v1_0_0", this::login);
        openRoutes.put("app/auth/toUpdPassword/v1_0_0", this::updatePwd);
        openRoutes.put("app/auth/bindingPhone/v1_0_0", this::bindPhone);
        openRoutes.put("app/api/logout/toLogout/v1_0_0", this::logout);
        openRoutes.put("app/api/common/agencyChannelInstallCallback/", this::installCallback);
        openRoutes.put("app/api/common/getIndustryList/v1_0_0", this::industryList);
        openRoutes.put("app/api/common/getHtmlContentByType/v1_0_0", this::htmlContent);
        tokenRoutes.put("app/api/share/shareSuccessCallback/v1_0_0", this::shareCallback);
        // userInfoMine: the caller as PersonInfoBean (User's fields carry its keys); never 506
        tokenRoutes.put("app/api/user/getPresentUserInfo/v1_0_0", (req, u) -> ok(GSON.toJsonTree(u)));
        tokenRoutes.put("app/api/user/updUserInfo/v1_0_0", this::updateUserInfo);
        tokenRoutes.put("app/api/common/getHobbiesList/v1_0_0", this::hobbiesList);
        tokenRoutes.put("app/api/user/updateHobbiesList/v1_0_0", this::updateHobbies);
        tokenRoutes.put("app/api/user/updLocation/v1_0_0", (req, u) -> {
            u.location = pick(body(req), "content", u.location);
            return ok(null);
        });
        tokenRoutes.put("app/api/user/updIndustryPerformance/v1_0_0", (req, u) -> {
            u.industryPerformance = pick(body(req), "content", u.industryPerformance);
            return ok(null);
        });
        tokenRoutes.put("app/api/user/addProfessionalExperience/v1_0_0", this::addJingli);
        tokenRoutes.put("app/api/user/delProfessionalExperience/v1_0_0", this::deleteJingli);
        tokenRoutes.put("app/api/user/bindThird/v1_0_0", this::bindWx);
        tokenRoutes.put("app/api/team/bindReCode/v1_0_0", (req, u) -> {
            String err = bindInviter(u, str(body(req), "recodeCode"));
            return err == null ? ok(null) : fail(FAIL, err);
        });
        HuodongGoodRoutes.register(this);
        RenmaiRoutes.register(this);
        FaxianRoutes.register(this, tokenRoutes);
        MineRoutes.register(this);
        ChatRoutes.register(this);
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

    /** The user with this phone, or null. */
    public User user(String phone) {
        synchronized (store) {
            return store.userByPhone(phone);
        }
    }

    /** The user whose session token the request carries, or null. */
    public User userFor(RecordedRequest req) {
        Integer id = store.sessions.get(req.getHeader(TOKEN_HEADER));
        return id == null ? null : store.users.get(id);
    }

    private MockResponse route(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().substring(1);
        if (path.startsWith("oss/")) return oss(req, path);
        if (path.startsWith(ChatRoutes.SOCKET_PATH)) return ChatRoutes.socket(this, req, path);
        Handler open = openRoutes.get(path);
        if (open != null) return open.handle(req, null);
        Handler withToken = tokenRoutes.get(path);
        if (withToken == null) return reply(404, envelope(404, "not supported", null, 0));
        User user = userFor(req);
        if (user == null) return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        // an account with no bound phone binds one first: 505 with its id as data.bindId (bindPhone)
        if (user.phone == null) return reply(200, envelope(505, "请绑定手机号", java.util.Collections.singletonMap("bindId", user.id), 0));
        return withToken.handle(req, user);
    }

    // ---- envelope {status, msg, data, total} ----

    static MockResponse ok(Object data) {
        return reply(200, envelope(OK, "成功", data, 0));
    }

    static MockResponse fail(int status, String msg) {
        return reply(200, envelope(status, msg, null, 0));
    }

    static MockResponse okList(List<?> items, int total) {
        return reply(200, envelope(OK, "成功", items, total));
    }

    /** Paging: query page (from 1) and size (default 10); without page the whole list. total = all items. */
    static MockResponse okPage(RecordedRequest req, List<?> all) {
        String page = req.getRequestUrl().queryParameter("page");
        if (page == null) return okList(all, all.size());
        String size = req.getRequestUrl().queryParameter("size");
        int n = size == null ? 10 : Integer.parseInt(size);
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(page)) - 1) * n);
        return okList(all.subList(from, Math.min(all.size(), from + n)), all.size());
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

    /** The body's value for key if sent, else old (the app omits unset fields). */
    static String pick(JsonObject o, String key, String old) {
        String v = str(o, key);
        return v == null ? old : v;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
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

    /** login(LoginBody): "1" codeLogin{phone, loginCode}; "2" passWordLogin{phone, loginCode = the password}. Answers LoginInfoBean. */
    private MockResponse login(RecordedRequest req, User user) {
        JsonObject b = body(req);
        String type = str(b, "loginType");
        if ("2".equals(type)) {
            JsonObject pwdLogin = obj(b, "passWordLogin");
            User u = store.userByPhone(str(pwdLogin, "phone"));
            String pwd = str(pwdLogin, "loginCode");
            if (u == null || u.password == null || !u.password.equals(pwd)) return fail(FAIL, "手机号或密码错误");
            return ok(loginInfo(u));
        }
        if (!"1".equals(type)) return fail(FAIL, "该登录方式暂不可用，请使用验证码登录");
        JsonObject codeLogin = obj(b, "codeLogin");
        String phone = str(codeLogin, "phone");
        if (!takeCode(phone, str(codeLogin, "loginCode"))) return fail(FAIL, "验证码错误");
        User u = store.userByPhone(phone);
        if (u == null) u = store.newUser(phone);
        return ok(loginInfo(u));
    }

    /** True (and the code used up) if code is the one last sent to phone. */
    private boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(store.codes.get(phone))) return false;
        store.codes.remove(phone);
        return true;
    }

    /** A new session for u, as LoginInfoBean. */
    private JsonObject loginInfo(User u) {
        JsonObject data = new JsonObject();
        data.addProperty("token", store.newSession(u));
        data.addProperty("isPerfectInfo", u.isPerfectInfo);
        data.addProperty("isSetPassword", u.password == null ? 0 : 1);
        data.addProperty("isBindingPhone", u.phone == null ? 0 : 1);
        return data;
    }

    /** updatePwd(RegisterBody{phone, code (smsType "2"), password, confirmPassword, login}): sets the password; login true answers a new session. */
    private MockResponse updatePwd(RecordedRequest req, User user) {
        JsonObject b = body(req);
        String phone = str(b, "phone");
        String pwd = str(b, "password");
        if (pwd == null || pwd.isEmpty()) return fail(FAIL, "请输入密码");
        if (b.has("confirmPassword") && !pwd.equals(str(b, "confirmPassword"))) return fail(FAIL, "两次输入的密码不一致");
        if (!takeCode(phone, str(b, "code"))) return fail(FAIL, "验证码错误");
        User u = store.userByPhone(phone);
        if (u == null) return fail(FAIL, "该手机号未注册");
        u.password = pwd;
        return ok(b.has("login") && b.get("login").getAsBoolean() ? loginInfo(u) : null);
    }

    /** bindPhone(BindPhoneBody{phone, code (smsType "3"), bindId}): binds the phone to user bindId (else the caller); answers a new session. */
    private MockResponse bindPhone(RecordedRequest req, User user) {
        JsonObject b = body(req);
        String bindId = str(b, "bindId");
        User u = bindId == null || bindId.isEmpty() || "0".equals(bindId) ? userFor(req) : store.users.get(Integer.parseInt(bindId));
        if (u == null) return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        String phone = str(b, "phone");
        if (!takeCode(phone, str(b, "code"))) return fail(FAIL, "验证码错误");
        User other = store.userByPhone(phone);
        if (other != null && other != u) return fail(FAIL, "该手机号已绑定其他账号");
        u.phone = phone;
        return ok(loginInfo(u));
    }

    /** tuichudenglu: ends the session if the token is known; 200 with or without one. */
    private MockResponse logout(RecordedRequest req, User user) {
        store.sessions.remove(req.getHeader(TOKEN_HEADER));
        return ok(null);
    }

    /** anzhuangCallBack: records channelInfoStr of the appInfo header. */
    private MockResponse installCallback(RecordedRequest req, User user) {
        String appInfo = req.getHeader("appInfo");
        store.installs.add(appInfo == null ? null : str(JsonParser.parseString(appInfo).getAsJsonObject(), "channelInfoStr"));
        return ok(null);
    }

    /** fenxiangCallback(ChatRoomInfo{objectId, shareChannel, shareType?}): records the share. */
    private MockResponse shareCallback(RecordedRequest req, User u) {
        JsonObject b = body(req);
        JsonObject share = new JsonObject();
        share.addProperty("userId", u.id);
        share.addProperty("objectId", str(b, "objectId"));
        share.addProperty("shareType", str(b, "shareType"));
        share.addProperty("shareChannel", str(b, "shareChannel"));
        store.shares.add(share);
        return ok(null);
    }

    /** updateUserInfo(UpdateUserInfo): stores the sent profile fields, binds recodeCode if sent, sets isPerfectInfo 1. */
    private MockResponse updateUserInfo(RecordedRequest req, User u) {
        JsonObject b = body(req);
        if (b.has("recodeCode")) {
            String err = bindInviter(u, str(b, "recodeCode"));
            if (err != null) return fail(FAIL, err);
        }
        u.headIcon = pick(b, "headPortrait", u.headIcon);
        u.nickname = pick(b, "nickName", u.nickname);
        if (str(b, "sex") != null) u.sex = Integer.parseInt(str(b, "sex"));
        String birthday = pick(b, "birthday", u.birthday);
        u.birthday = birthday.length() > 10 ? birthday.substring(0, 10) : birthday;
        u.industry = pick(b, "industry", u.industry);
        u.company = pick(b, "company", u.company);
        u.companyPosition = pick(b, "companyPosition", u.companyPosition);
        u.compellation = pick(b, "compellation", u.compellation);
        u.contactInformation = pick(b, "contactInformation", u.contactInformation);
        u.wxCode = pick(b, "wxCode", u.wxCode);
        u.educationalBackground = pick(b, "educationalBackground", u.educationalBackground);
        u.nativePlace = pick(b, "nativePlace", u.nativePlace);
        u.location = pick(b, "location", u.location);
        u.industryPerformance = pick(b, "industryPerformance", u.industryPerformance);
        u.isPerfectInfo = 1;
        return ok(null);
    }

    /** The code must be another user's own invite code or a seed code; returns the error msg, or null once bound. */
    private String bindInviter(User u, String code) {
        User inviter = code == null ? null : store.userByRecodeCode(code);
        if (inviter == u || (inviter == null && !store.isSeedInviteCode(code))) return "邀请码不存在";
        u.recodeUserId = inviter == null ? 0 : inviter.id;
        u.bindRecodeCode = code;
        return null;
    }

    /** getHangyeList: the seed industries with their childList. */
    private MockResponse industryList(RecordedRequest req, User user) {
        List<JsonElement> list = new ArrayList<>();
        store.seed.getAsJsonArray("industries").forEach(list::add);
        return okPage(req, list);
    }

    /** getXieyi(type): the seed HTML of that type (1 用户协议, 4 行业影响力说明, 5 充值协议, 6 会员服务协议). */
    private MockResponse htmlContent(RecordedRequest req, User user) {
        JsonElement html = store.seed.getAsJsonObject("htmlContents").get(req.getRequestUrl().queryParameter("type"));
        return html == null ? fail(FAIL, "暂无该内容") : ok(html.getAsString());
    }

    /** xingqubiaoqianList: the seed tag categories; the caller's hobbies carry isSelectBase true. */
    private MockResponse hobbiesList(RecordedRequest req, User u) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("hobbies").deepCopy()) {
            for (JsonElement tag : e.getAsJsonObject().getAsJsonArray("childList")) {
                JsonObject t = tag.getAsJsonObject();
                t.addProperty("isSelectBase", u.hobbiesList.contains(t.get("name").getAsString()));
            }
            list.add(e);
        }
        return okPage(req, list);
    }

    /** updateBiaoqian(UpdateUserInfo{hobbiesList: [tag names]}): replaces the caller's hobbies. */
    private MockResponse updateHobbies(RecordedRequest req, User u) {
        JsonObject b = body(req);
        u.hobbiesList = new ArrayList<>();
        if (b.has("hobbiesList") && b.get("hobbiesList").isJsonArray()) {
            b.getAsJsonArray("hobbiesList").forEach(e -> u.hobbiesList.add(e.getAsString()));
        }
        return ok(null);
    }

    /** addZhiyeJingli(UpdateUserInfo{industry, yearContent, company, ...}): a new entry with a String id. */
    private MockResponse addJingli(RecordedRequest req, User u) {
        JsonObject b = body(req);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", store.newJingliId());
        for (String key : new String[]{"industry", "yearContent", "company", "companyPosition", "salesPerformance",
                "administrativeLevel", "teamSize", "monthlyIncome", "introduction"}) {
            entry.addProperty(key, pick(b, key, ""));
        }
        u.professionalExperienceList.add(entry);
        return ok(null);
    }

    /** deleteZhiyeJingli(UpdateUserInfo{id}): removes the caller's entry. */
    private MockResponse deleteJingli(RecordedRequest req, User u) {
        String id = str(body(req), "id");
        boolean removed = u.professionalExperienceList.removeIf(e -> e.get("id").getAsString().equals(id));
        return removed ? ok(null) : fail(FAIL, "该职业经历不存在");
    }

    /** bindWx(UpdateUserInfo{openId, name, avatar, type "4"}): binds the WeChat account to the caller. */
    private MockResponse bindWx(RecordedRequest req, User u) {
        JsonObject b = body(req);
        String openId = str(b, "openId");
        if (openId == null || openId.isEmpty()) return fail(FAIL, "微信授权失败");
        for (User other : store.users.values()) {
            if (other != u && openId.equals(other.thirdId)) return fail(FAIL, "该微信已绑定其他账号");
        }
        u.thirdId = openId;
        u.thirdName = str(b, "name");
        u.thirdAvatar = str(b, "avatar");
        u.thirdType = 4;
        return ok(null);
    }

    /** OSS: PUT stores the bytes under the path, GET serves them with the extension's content type. */
    private MockResponse oss(RecordedRequest req, String path) {
        if ("PUT".equals(req.getMethod())) {
            store.files.put(path, req.getBody().readByteArray());
            return ok("http://" + req.getHeader("Host") + "/" + path);
        }
        byte[] bytes = store.files.get(path);
        if (bytes == null) return reply(404, envelope(404, "not found", null, 0));
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                .setBody(new Buffer().write(bytes));
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        System.out.println("[stubserver] " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }
}
