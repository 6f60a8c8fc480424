// Stands in for the app backend's 我的 endpoints: profiles, album, follows/fans, visitors, reports, customer service, tasks and points, VIP and post promotion orders (unpaid until markPaid), invitation, team, influence.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class MineRoutes {
    private static final String API = "app/api/";
    private static final Map<StubServer, MineRoutes> ALL = new WeakHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final StubServer server;
    private final Store store;
    private final JsonObject seed;
    /** follower id -> (followed id -> time) */
    private final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
    /** viewed id -> (visitor id -> last visit time) */
    private final Map<Integer, Map<Integer, Long>> visits = new HashMap<>();
    private final Map<Integer, List<String>> albums = new HashMap<>();
    /** points bills {billDesc, points, createTime}, newest last */
    private final Map<Integer, List<JsonObject>> bills = new HashMap<>();
    private final Map<Integer, Set<Integer>> tasksDone = new HashMap<>();
    /** user id -> {vipType, end millis} */
    private final Map<Integer, long[]> vips = new HashMap<>();
    /** user id -> time the user bound an inviter */
    private final Map<Integer, Long> bindTimes = new HashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    /** post id -> {start, end, exposureVolume} of its paid promotion */
    private final Map<Integer, long[]> promotions = new HashMap<>();
    /** earnings {userId (earner), kind 1 direct / 2 between / 3 team / 4 service provider, toUserId (buyer), amount, billDesc, createTime} */
    private final List<JsonObject> earnings = new ArrayList<>();
    /** user id -> (yyyy-MM-dd -> {likes, comments} received on the user's posts) */
    private final Map<Integer, TreeMap<String, double[]>> interactions = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    private int nextOrderId = 1;

    private MineRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.seed = store.seed;
    }

    static void register(StubServer s) {
        MineRoutes m = new MineRoutes(s);
        ALL.put(s, m);
        m.placeholderImage(m.seed.get("customerServiceQr").getAsString(), new Color(0x33, 0x33, 0x33));
        for (JsonElement e : m.seed.getAsJsonArray("vipLevels")) {
            JsonObject level = e.getAsJsonObject();
            if (level.has("icoUrl")) m.placeholderImage(level.get("icoUrl").getAsString(), Color.decode(level.get("icoColor").getAsString()));
        }
        Map<String, StubServer.Handler> t = s.tokenRoutes;
        t.put(API + "user/getPresentUserInfo/v1_0_0", (req, u) -> StubServer.ok(m.profile(req, u, u)));
        t.put(API + "user/viewUserInformation/v1_0_0", m::viewUser);
        t.put(API + "user/updUserAlbum/v1_0_0", (req, u) -> {
            List<String> album = new ArrayList<>();
            JsonObject b = StubServer.body(req);
            if (b.has("photoAlbum") && b.get("photoAlbum").isJsonArray()) b.getAsJsonArray("photoAlbum").forEach(e -> album.add(e.getAsString()));
            m.albums.put(u.id, album);
            return StubServer.ok(null);
        });
        t.put(API + "user/followOrCancelFollow/v1_0_0", m::careUser);
        t.put(API + "user/getUserFollowList/v1_0_0", (req, u) -> m.personPage(req, u, m.related(m.follows, u.id)));
        t.put(API + "user/getUserVermicelliList/v1_0_0", (req, u) -> m.personPage(req, u, m.fans(u.id)));
        t.put(API + "user/getUserVisitorRecordList/v1_0_0", (req, u) -> m.personPage(req, u, newestFirst(m.visits.get(u.id))));
        t.put(API + "common/getReportCategoryNameList/v1_0_0", (req, u) -> StubServer.ok(m.seed.get("reportCauses")));
        t.put(API + "common/submitReport/v1_0_0", m::report);
        t.put(API + "common/getCustomerServiceUrl/v1_0_0", (req, u) -> StubServer.ok(m.url(req, m.seed.get("customerServiceQr").getAsString())));
        t.put(API + "task/getTaskCentreList/v1_0_0", m::taskList);
        t.put(API + "user/getUserPointsBillList/v1_0_0", m::pointsBills);
        t.put(API + "buy/getDynamicHeatingConfigList/v1_0_0", (req, u) -> StubServer.ok(m.seed.get("heatingConfigs")));
        t.put(API + "buy/buyDynamicHeating/v1_0_0", (req, u) -> m.newOrder(req, u, "heatingConfigs", "configId", str(StubServer.body(req), "configId")));
        t.put(API + "buy/getVipConfigInfo/v1_0_0", m::vipList);
        t.put(API + "buy/buyVip/v1_0_0", (req, u) -> m.newOrder(req, u, "priceConfigList", "vipConfigId", str(StubServer.body(req), "vipConfigId")));
        t.put(API + "share/getInvitationWxMinInfo/v1_0_0", m::invitation);
        t.put(API + "team/getMyReUserInfo/v1_0_0", (req, u) -> {
            User inviter = m.store.users.get(u.recodeUserId);
            JsonObject data = new JsonObject();
            data.add("userInfo", inviter == null ? null : m.person(req, u, inviter.id));
            return StubServer.ok(data);
        });
        t.put(API + "team/getInfo/v1_0_0", m::teamInfo);
        t.put(API + "team/getMyAllPromotionAmountList/v1_0_0", (req, u) -> m.earningsPage(req, u, 0));
        t.put(API + "team/getMyDirectAmountList/v1_0_0", (req, u) -> m.earningsPage(req, u, 1));
        t.put(API + "team/getMyBetweenAmountList/v1_0_0", (req, u) -> m.earningsPage(req, u, 2));
        t.put(API + "team/getMyTeamAmountList/v1_0_0", (req, u) -> m.earningsPage(req, u, 3));
        t.put(API + "team/getServiceProviderAmountList/v1_0_0", (req, u) -> m.earningsPage(req, u, 4));
        t.put(API + "team/getMyDirectUserList/v1_0_0", (req, u) -> m.teamPage(req, u, 1));
        t.put(API + "team/getMyBetweenUserList/v1_0_0", (req, u) -> m.teamPage(req, u, 2));
        t.put(API + "team/getMyTeamUserList/v1_0_0", (req, u) -> m.teamPage(req, u, 0));
        t.put(API + "team/getServiceProviderUserList/v1_0_0", (req, u) -> m.teamPage(req, u, -1));
        t.put(API + "user/getIndustryInfluenceStatistics/v1_0_0", m::influenceList);
        // 绑定邀请人时记下绑定时间，邀请人完成邀请任务
        for (String path : new String[]{API + "team/bindReCode/v1_0_0", API + "user/updUserInfo/v1_0_0"}) {
            StubServer.Handler bind = t.get(path);
            t.put(path, (req, u) -> {
                int before = u.recodeUserId;
                MockResponse r = bind.handle(req, u);
                if (u.recodeUserId != before && u.recodeUserId != 0) {
                    m.bindTimes.put(u.id, System.currentTimeMillis());
                    m.completeTask(m.store.users.get(u.recodeUserId), 1);
                }
                return r;
            });
        }
    }

    /** The MineRoutes of a running server (for tests and other routes). */
    public static MineRoutes of(StubServer s) {
        return ALL.get(s);
    }

    // ---- calls for tests and other routes ----

    /** Marks an order paid (billing is outside: only a test's own call pays) and applies it. */
    public void markPaid(int orderId) {
        synchronized (store) {
            JsonObject order = orders.get(orderId);
            if (order == null || order.get("status").getAsInt() == 1) return;
            order.addProperty("status", 1);
            User u = store.users.get(order.get("userId").getAsInt());
            JsonObject config = order.getAsJsonObject("config");
            long now = System.currentTimeMillis();
            if ("priceConfigList".equals(order.get("kind").getAsString())) {
                long[] vip = vips.get(u.id);
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(vip != null && vip[0] == 2 && vip[1] > now ? vip[1] : now);
                end.add(Calendar.MONTH, config.get("months").getAsInt());
                vips.put(u.id, new long[]{2, end.getTimeInMillis()});
                addPoints(u, config.get("points").getAsDouble(), "开通高级会员赠送");
                completeTask(u, 6);
                payEarnings(u, config.get("price").getAsDouble());
            } else {
                int postId = order.get("postId").getAsInt();
                promotions.put(postId, new long[]{now, now + config.get("hours").getAsLong() * 3600_000L, config.get("exposureVolume").getAsLong()});
            }
        }
    }

    /** Operator grant: vipType 2 or 3 for some days. */
    public void grantVip(User u, int vipType, int days) {
        synchronized (store) {
            vips.put(u.id, new long[]{vipType, System.currentTimeMillis() + days * 86400_000L});
        }
    }

    /** Promotion of a post for its rows: {isTop, extensionEndTime, extensionViewCount}, or null if never promoted. */
    public JsonObject promotion(int postId) {
        long[] p = promotions.get(postId);
        if (p == null) return null;
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("isTop", now < p[1] ? 1 : 0);
        o.addProperty("extensionEndTime", time(p[1]));
        // 曝光量随推广时间均匀增长
        o.addProperty("extensionViewCount", p[2] * (Math.min(now, p[1]) - p[0]) / Math.max(1, p[1] - p[0]));
        return o;
    }

    /** A like (isComment false) or comment on a post of toUserId, for the industry influence. */
    public void recordInteraction(int toUserId, boolean isComment) {
        double[] day = interactions.computeIfAbsent(toUserId, k -> new TreeMap<>()).computeIfAbsent(date(System.currentTimeMillis()), k -> new double[2]);
        day[isComment ? 1 : 0]++;
    }

    /** Completes a task of the seed's task list once, giving its points. */
    public void completeTask(User u, int type) {
        if (u == null || !tasksDone.computeIfAbsent(u.id, k -> new HashSet<>()).add(type)) return;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("type").getAsInt() == type) addPoints(u, task.get("points").getAsDouble(), "完成任务：" + task.get("name").getAsString());
        }
    }

    /** Adds (or with a negative amount spends) points, with a bill. */
    public void addPoints(User u, double points, String desc) {
        JsonObject bill = new JsonObject();
        bill.addProperty("billDesc", desc);
        bill.addProperty("points", points);
        bill.addProperty("createTime", time(System.currentTimeMillis()));
        bills.computeIfAbsent(u.id, k -> new ArrayList<>()).add(bill);
    }

    public double points(User u) {
        double sum = 0;
        for (JsonObject bill : bills.getOrDefault(u.id, new ArrayList<>())) sum += bill.get("points").getAsDouble();
        return sum;
    }

    /** vipType now: 2 or 3 while not expired, else 1. */
    public int vipType(User u) {
        long[] vip = vips.get(u.id);
        return vip != null && vip[1] > System.currentTimeMillis() ? (int) vip[0] : 1;
    }

    public boolean isFollowing(int from, int to) {
        return follows.getOrDefault(from, new HashMap<>()).containsKey(to);
    }

    // ---- profile ----

    /** The profile of target as viewer sees it (PersonInfoBean). */
    JsonObject profile(RecordedRequest req, User viewer, User target) {
        JsonObject p = GSON.toJsonTree(target).getAsJsonObject();
        p.addProperty("userId", target.id);
        p.addProperty("age", age(target.birthday));
        p.addProperty("points", points(target));
        p.addProperty("followCount", related(follows, target.id).size());
        p.addProperty("vermicelliCount", fans(target.id).size());
        int vipType = vipType(target);
        JsonObject vipInfo = new JsonObject();
        vipInfo.addProperty("vipType", vipType);
        vipInfo.addProperty("endTime", vipType == 1 ? "" : time(vips.get(target.id)[1]));
        p.add("userVipInfo", vipInfo);
        p.addProperty("vipIcoUrl", vipIcoUrl(req, vipType));
        double[] sum = new double[2];
        interactions.getOrDefault(target.id, new TreeMap<>()).values().forEach(d -> { sum[0] += d[0]; sum[1] += d[1]; });
        p.addProperty("communityGiveSumNum", sum[0]);
        p.addProperty("communityCommentSumNum", sum[1]);
        p.addProperty("influence", influence(sum));
        p.add("photoAlbum", GSON.toJsonTree(albums.getOrDefault(target.id, new ArrayList<>())));
        p.addProperty("isCare", isFollowing(viewer.id, target.id) ? 1 : 0);
        p.addProperty("isFollowMy", isFollowing(target.id, viewer.id) ? 1 : 0);
        // the blacklist and friends routes served are ChatRoutes'
        p.addProperty("isShield", ChatRoutes.of(server).isShield(viewer.id, target.id) ? 1 : 0);
        p.addProperty("isFriend", ChatRoutes.of(server).isFriend(viewer.id, target.id) ? 1 : 0);
        return p;
    }

    /** userInfo(viewUserId, isAddViewRecords): records a visit (not to oneself) when asked. */
    private MockResponse viewUser(RecordedRequest req, User u) {
        String id = req.getRequestUrl().queryParameter("viewUserId");
        User target = id == null ? null : store.users.get(Integer.parseInt(id));
        if (target == null) return StubServer.fail(StubServer.FAIL, "用户不存在");
        if ("1".equals(req.getRequestUrl().queryParameter("isAddViewRecords")) && target != u) {
            Map<Integer, Long> visitors = visits.computeIfAbsent(target.id, k -> new LinkedHashMap<>());
            visitors.remove(u.id);
            visitors.put(u.id, System.currentTimeMillis());
        }
        return StubServer.ok(profile(req, u, target));
    }

    /** A list row: the short profile plus objTime. */
    private JsonObject person(RecordedRequest req, User viewer, int id) {
        User o = store.users.get(id);
        JsonObject p = new JsonObject();
        p.addProperty("userId", o.id);
        p.addProperty("headIcon", o.headIcon);
        p.addProperty("nickname", o.nickname);
        p.addProperty("sex", o.sex);
        p.addProperty("age", age(o.birthday));
        p.addProperty("location", o.location);
        p.addProperty("industry", o.industry);
        p.addProperty("company", o.company);
        p.addProperty("vipIcoUrl", vipIcoUrl(req, vipType(o)));
        p.addProperty("isCare", isFollowing(viewer.id, o.id) ? 1 : 0);
        p.addProperty("isFollowMy", isFollowing(o.id, viewer.id) ? 1 : 0);
        return p;
    }

    /** Rows of the ids (id -> time, newest first) with objTime, paged. */
    private MockResponse personPage(RecordedRequest req, User u, List<Map.Entry<Integer, Long>> ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : ids) {
            JsonObject p = person(req, u, e.getKey());
            p.addProperty("objTime", time(e.getValue()));
            rows.add(p);
        }
        return StubServer.okPage(req, rows);
    }

    private List<Map.Entry<Integer, Long>> related(Map<Integer, Map<Integer, Long>> rel, int id) {
        return newestFirst(rel.get(id));
    }

    private List<Map.Entry<Integer, Long>> fans(int id) {
        Map<Integer, Long> fans = new HashMap<>();
        follows.forEach((from, to) -> { if (to.containsKey(id)) fans.put(from, to.get(id)); });
        return newestFirst(fans);
    }

    private static List<Map.Entry<Integer, Long>> newestFirst(Map<Integer, Long> m) {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(m == null ? new HashMap<Integer, Long>().entrySet() : m.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    /** careUser {toUserId}: follows, or unfollows if already following; answers the target's fan count. */
    private MockResponse careUser(RecordedRequest req, User u) {
        User to = target(req);
        if (to == null || to == u) return StubServer.fail(StubServer.FAIL, "用户不存在");
        Map<Integer, Long> mine = follows.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        boolean care = mine.remove(to.id) == null;
        if (care) {
            mine.put(to.id, System.currentTimeMillis());
            completeTask(u, 3);
            // 互相关注即成为好友，声量排行榜按它计好友数量
            if (isFollowing(to.id, u.id)) {
                RenmaiRoutes.record(server, u.id, RenmaiRoutes.RANK_FRIENDS);
                RenmaiRoutes.record(server, to.id, RenmaiRoutes.RANK_FRIENDS);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("collectNum", fans(to.id).size());
        return reply(care ? "关注成功" : "已取消关注", data);
    }

    private User target(RecordedRequest req) {
        String id = str(StubServer.body(req), "toUserId");
        return id == null || id.isEmpty() ? null : store.users.get(Integer.parseInt(id));
    }

    /** submitReport(JubaoBody{beReportUserId, cause, content}). */
    private MockResponse report(RecordedRequest req, User u) {
        JsonObject b = StubServer.body(req);
        if (str(b, "cause") == null || str(b, "cause").isEmpty()) return StubServer.fail(StubServer.FAIL, "请选择举报原因");
        b.addProperty("userId", u.id);
        b.addProperty("createTime", time(System.currentTimeMillis()));
        reports.add(b);
        return reply("举报成功，我们会尽快处理", null);
    }

    // ---- points ----

    private MockResponse taskList(RecordedRequest req, User u) {
        JsonArray tasks = seed.getAsJsonArray("tasks").deepCopy();
        for (JsonElement e : tasks) {
            JsonObject task = e.getAsJsonObject();
            task.addProperty("isComplete", tasksDone.getOrDefault(u.id, new HashSet<>()).contains(task.get("type").getAsInt()) ? 1 : 0);
        }
        return StubServer.ok(tasks);
    }

    /** jifenzhangdanList(queryType 1 income / 2 spending / else all), newest first. */
    private MockResponse pointsBills(RecordedRequest req, User u) {
        String type = req.getRequestUrl().queryParameter("queryType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bill : bills.getOrDefault(u.id, new ArrayList<>())) {
            double points = bill.get("points").getAsDouble();
            if ("1".equals(type) && points < 0 || "2".equals(type) && points > 0) continue;
            rows.add(0, bill);
        }
        return StubServer.okPage(req, rows);
    }

    // ---- VIP and promotion ----

    private MockResponse vipList(RecordedRequest req, User u) {
        JsonArray levels = seed.getAsJsonArray("vipLevels").deepCopy();
        int vipType = vipType(u);
        for (JsonElement e : levels) {
            JsonObject level = e.getAsJsonObject();
            boolean open = level.get("vipType").getAsInt() == vipType;
            level.addProperty("isOpen", open ? 1 : 0);
            level.addProperty("endTime", open && vipType != 1 ? time(vips.get(u.id)[1]) : "");
            if (level.has("icoUrl")) level.addProperty("icoUrl", url(req, level.get("icoUrl").getAsString()));
        }
        return StubServer.ok(levels);
    }

    /** An unpaid order for a config of the seed list (vipLevels' priceConfigList, or heatingConfigs); answers PayInfoBean{orderId, payUrl}. */
    private MockResponse newOrder(RecordedRequest req, User u, String list, String idKey, String id) {
        JsonObject b = StubServer.body(req);
        JsonObject config = null;
        List<JsonElement> configs = new ArrayList<>();
        if ("heatingConfigs".equals(list)) {
            seed.getAsJsonArray(list).forEach(configs::add);
        } else {
            seed.getAsJsonArray("vipLevels").forEach(level -> {
                if (level.getAsJsonObject().has(list)) level.getAsJsonObject().getAsJsonArray(list).forEach(configs::add);
            });
        }
        for (JsonElement e : configs) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) config = e.getAsJsonObject();
        }
        if (config == null) return StubServer.fail(StubServer.FAIL, "该套餐不存在");
        int orderId = nextOrderId++;
        JsonObject order = new JsonObject();
        order.addProperty("userId", u.id);
        order.addProperty("kind", list);
        order.add("config", config);
        order.addProperty("payType", str(b, "payType"));
        order.addProperty("postId", str(b, "postId"));
        order.addProperty("status", 0);
        orders.put(orderId, order);
        server.tokenRoutes.put(API + "buy/getOrderPayStatus/" + orderId, (r, user) -> StubServer.ok(orders.get(orderId).get("status").getAsInt()));
        // 支付页：支付在外部完成，这里只显示订单和金额
        String page = "oss/pay/" + orderId + ".html";
        store.files.put(page, ("<html><meta charset=\"utf-8\"><body><h3>订单 " + orderId + "</h3><p>金额：¥" + config.get("price").getAsString()
                + "</p><p>等待支付</p></body></html>").getBytes(StandardCharsets.UTF_8));
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", orderId);
        pay.addProperty("payUrl", url(req, page));
        return StubServer.ok(pay);
    }

    /** A paid VIP order of buyer: earnings of the inviters up the chain, and of the nearest service provider above. */
    private void payEarnings(User buyer, double price) {
        JsonObject rates = seed.getAsJsonObject("teamCommission");
        boolean providerPaid = false;
        User up = store.users.get(buyer.recodeUserId);
        for (int depth = 1; up != null && depth < 100; depth++, up = store.users.get(up.recodeUserId)) {
            int kind = Math.min(depth, 3);
            earn(up, kind, buyer, price * rates.get(new String[]{"", "direct", "between", "team"}[kind]).getAsDouble(), "成员开通高级会员");
            if (!providerPaid && vipType(up) == 3) {
                providerPaid = true;
                earn(up, 4, buyer, price * rates.get("serviceProvider").getAsDouble(), "服务商团队成员开通高级会员");
            }
        }
    }

    private void earn(User earner, int kind, User buyer, double amount, String desc) {
        JsonObject e = new JsonObject();
        e.addProperty("userId", earner.id);
        e.addProperty("kind", kind);
        e.addProperty("toUserId", buyer.id);
        e.addProperty("amount", Math.round(amount * 100) / 100.0);
        e.addProperty("billDesc", desc);
        e.addProperty("createTime", time(System.currentTimeMillis()));
        earnings.add(e);
    }

    /** kind 0 all of the user's earnings, 3 the team's (kinds 1 to 3), else one kind; newest first, with toUserInfo. */
    private List<JsonObject> earningsOf(RecordedRequest req, User u, int kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : earnings) {
            int k = e.get("kind").getAsInt();
            if (e.get("userId").getAsInt() != u.id || kind != 0 && (kind == 3 ? k > 3 : k != kind)) continue;
            JsonObject row = e.deepCopy();
            row.add("toUserInfo", person(req, u, e.get("toUserId").getAsInt()));
            rows.add(0, row);
        }
        return rows;
    }

    private MockResponse earningsPage(RecordedRequest req, User u, int kind) {
        return StubServer.okPage(req, earningsOf(req, u, kind));
    }

    // ---- invitation and team ----

    private MockResponse invitation(RecordedRequest req, User u) {
        JsonObject data = new JsonObject();
        data.addProperty("recodeCode", u.recodeCode);
        data.addProperty("wxMinQrCode", qrCode(req, "oss/mine/invite_" + u.recodeCode + ".png"));
        data.addProperty("shareUrl", url(req, "share/invite?recodeCode=" + u.recodeCode));
        return StubServer.ok(data);
    }

    /** Members below u: depth 1 direct, 2 between, 0 all, -1 service providers among all. Map id -> bind time. */
    private Map<Integer, Long> team(User u, int which) {
        Map<Integer, Long> members = new LinkedHashMap<>();
        List<User> level = new ArrayList<>();
        level.add(u);
        for (int depth = 1; !level.isEmpty() && depth < 100; depth++) {
            List<User> next = new ArrayList<>();
            for (User o : store.users.values()) {
                for (User parent : level) {
                    if (o.recodeUserId == parent.id && o != u) next.add(o);
                }
            }
            for (User o : next) {
                if (which == depth || which == 0 || which == -1 && vipType(o) == 3) members.put(o.id, bindTimes.getOrDefault(o.id, 0L));
            }
            level = next;
        }
        return members;
    }

    private MockResponse teamPage(RecordedRequest req, User u, int which) {
        return personPage(req, u, newestFirst(team(u, which)));
    }

    private MockResponse teamInfo(RecordedRequest req, User u) {
        JsonObject data = new JsonObject();
        data.addProperty("directUserCount", team(u, 1).size());
        data.addProperty("betweenUserCount", team(u, 2).size());
        data.addProperty("teamUserCount", team(u, 0).size());
        data.addProperty("serviceProviderCount", team(u, -1).size());
        String[] keys = {"", "directAmount", "betweenAmount", "teamUserAmount", "serviceProviderAmount"};
        for (int kind = 1; kind <= 4; kind++) {
            double sum = 0;
            for (JsonObject e : earningsOf(req, u, kind)) sum += e.get("amount").getAsDouble();
            data.addProperty(keys[kind], String.format("%.2f", sum));
        }
        return StubServer.ok(data);
    }

    // ---- influence ----

    private double influence(double[] giveAndComment) {
        JsonObject w = seed.getAsJsonObject("influenceWeights");
        return giveAndComment[0] * w.get("give").getAsDouble() + giveAndComment[1] * w.get("comment").getAsDouble();
    }

    /** Days with likes or comments on the caller's posts, newest first, a page at a time; total is the number of days. */
    private MockResponse influenceList(RecordedRequest req, User u) {
        List<JsonObject> rows = new ArrayList<>();
        interactions.getOrDefault(u.id, new TreeMap<>()).descendingMap().forEach((day, d) -> {
            JsonObject row = new JsonObject();
            row.addProperty("dateStr", day);
            row.addProperty("communityGiveSumNum", d[0]);
            row.addProperty("communityCommentSumNum", d[1]);
            rows.add(row);
        });
        return StubServer.okPage(req, rows);
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        return StubServer.str(o, key);
    }

    private static MockResponse reply(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", StubServer.OK);
        m.put("msg", msg);
        m.put("data", data);
        m.put("total", 0);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(m));
    }

    /** A served path as a full URL on the host the app called. */
    private String url(RecordedRequest req, String path) {
        return path.isEmpty() ? "" : "http://" + req.getHeader("Host") + "/" + path;
    }

    private String vipIcoUrl(RecordedRequest req, int vipType) {
        for (JsonElement e : seed.getAsJsonArray("vipLevels")) {
            JsonObject level = e.getAsJsonObject();
            if (level.get("vipType").getAsInt() == vipType && level.has("icoUrl")) return url(req, level.get("icoUrl").getAsString());
        }
        return "";
    }

    /** The URL of a poster's QR code at path (a placeholder image, made once). */
    String qrCode(RecordedRequest req, String path) {
        if (!store.files.containsKey(path)) placeholderImage(path, new Color(0x2F, 0x6B, 0xFF));
        return url(req, path);
    }

    /** A one-colour PNG stored in the OSS files, so the path can be served. */
    private void placeholderImage(String path, Color color) {
        if (path.isEmpty()) return;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.files.put(path, out.toByteArray());
    }

    private static int age(String birthday) {
        try {
            return birthday == null || birthday.isEmpty() ? 0 : Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
