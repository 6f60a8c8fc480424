// Stands in for the app backend's events (活动: list, detail, sign-up, exposure report) and points mall (goods, exchange, orders, logistics, after-sale, addresses).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.body;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okList;
import static stubserver.StubServer.okPage;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.str;

/**
 * Events and goods come from seed.json ("hdgood_events", "hdgood_goods"); sign-ups, reports, addresses and orders
 * are kept here per server. Orders are paid in points at exchange (status 1 待发货); only the operator ships one
 * (a test calls {@link #ship}), then the user confirms receipt (3 已完成).
 */
public class HuodongGoodRoutes {
    private static final Map<StubServer, HuodongGoodRoutes> BY_SERVER = new WeakHashMap<>();
    private static final String[] ORDER_STATUS_NAMES = {"", "待发货", "待收货", "已完成"};
    private static final Gson GSON = new Gson();

    private final StubServer s;
    /** activityId -> sign-ups {userId, realName, phone, idNumber}, in sign-up order */
    public final Map<Integer, List<JsonObject>> signUps = new HashMap<>();
    /** exposure reports {userId, phone, content, createTime} */
    public final List<JsonObject> exposures = new ArrayList<>();
    /** userId -> addresses as AddressListBean reads them {id, linkman, mobile, province, city, area, address, isDefault, lat, lon} */
    public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    /** userId -> orders as DataInfoBean reads them, newest first; shipperName, shipperSn, dataList are the logistics */
    public final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    private int nextAddressId = 1;
    private int nextOrderId = 1;

    private HuodongGoodRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        HuodongGoodRoutes r = new HuodongGoodRoutes(s);
        BY_SERVER.put(s, r);
        Map<String, StubServer.Handler> t = s.tokenRoutes;
        t.put("app/api/activity/getActivityList/v1_0_0", r::huodongList);
        t.put("app/api/activity/getUserActivityList/v1_0_0", r::huodongListMine);
        t.put("app/api/activity/getActivityDetails/v1_0_0", r::huodongInfo);
        t.put("app/api/activity/joinActivity/v1_0_0", r::joinActivity);
        t.put("app/api/common/submitActivityExposure/v1_0_0", r::exposure);
        t.put("app/api/pointsMall/getPointsGoodsList/v1_0_0", (req, u) -> okPage(req, list(s.store.seed, "hdgood_goods")));
        t.put("app/api/pointsMall/getGoodsInfo/v1_0_0", r::goodInfo);
        t.put("app/api/pointsMall/exchangeGoods/v1_0_0", r::exchange);
        t.put("app/api/pointsMall/getOrderList/v1_0_0", r::orderList);
        t.put("app/api/pointsMall/getOrderInfo/v1_0_0", (req, u) -> {
            JsonObject o = r.order(u, query(req, "orderId"));
            return o == null ? fail(FAIL, "订单不存在") : ok(o);
        });
        t.put("app/api/pointsMall/queryLogistics/v1_0_0", r::logistics);
        t.put("app/api/pointsMall/receiveGoods/v1_0_0", r::receive);
        t.put("app/api/pointsMall/applyAfterSale/v1_0_0", r::afterSale);
        t.put("app/api/taskAddress/list/v1_0_0", r::addressList);
        t.put("app/api/taskAddress/add/v1_0_0", (req, u) -> r.saveAddress(u, body(req), new JsonObject()));
        t.put("app/api/taskAddress/update/v1_0_0", (req, u) -> {
            JsonObject b = body(req);
            JsonObject a = r.address(u, str(b, "taskAddressId"));
            return a == null ? fail(FAIL, "地址不存在") : r.saveAddress(u, b, a);
        });
        t.put("app/api/taskAddress/delete/v1_0_0", (req, u) -> {
            JsonObject a = r.address(u, str(body(req), "taskAddressId"));
            if (a == null) return fail(FAIL, "地址不存在");
            r.addresses.get(u.id).remove(a);
            return ok(null);
        });
    }

    /** This server's events and mall state (for tests). */
    public static HuodongGoodRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** The operator ships an order (待发货 -> 待收货) with this courier and tracking number. */
    public void ship(int orderId, String shipperName, String shipperSn) {
        synchronized (s.store) {
            for (List<JsonObject> list : orders.values()) {
                for (JsonObject o : list) {
                    if (o.get("orderId").getAsInt() != orderId) continue;
                    setStatus(o, 2);
                    o.addProperty("shipperName", shipperName);
                    o.addProperty("shipperSn", shipperSn);
                    JsonObject trace = new JsonObject();
                    trace.addProperty("context", "商家已发货，" + shipperName + " " + shipperSn);
                    trace.addProperty("ftime", now());
                    o.getAsJsonArray("dataList").add(trace);
                }
            }
        }
    }

    // ---- 活动 ----

    /** huodongList(page, size): every seed event with the caller's isApply and the sign-up count. */
    private MockResponse huodongList(RecordedRequest req, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.store.seed.getAsJsonArray("hdgood_events")) list.add(event(e.getAsJsonObject(), u));
        return okPage(req, list);
    }

    /** huodongListMine(type, page, size): the events the caller signed up for; type 0 not yet begun, 1 begun (历史). */
    private MockResponse huodongListMine(RecordedRequest req, User u) {
        boolean lishi = "1".equals(req.getRequestUrl().queryParameter("type"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.store.seed.getAsJsonArray("hdgood_events")) {
            JsonObject item = event(e.getAsJsonObject(), u);
            if (item.get("isApply").getAsInt() != 0 && item.get("activityTime").getAsString().compareTo(now) < 0 == lishi) list.add(item);
        }
        return okPage(req, list);
    }

    /** huodongInfo(activityId): {activityInfo, participate (the caller's sign-up, or null)}. */
    private MockResponse huodongInfo(RecordedRequest req, User u) {
        JsonObject seed = seedEvent(query(req, "activityId"));
        if (seed == null) return fail(FAIL, "活动不存在");
        JsonObject data = new JsonObject();
        data.add("activityInfo", event(seed, u));
        data.add("participate", signUp(seed.get("activityId").getAsInt(), u));
        return ok(data);
    }

    /** canyuHuodong(UpdateUserInfo{activityId}): signs the caller up with the profile's real name, phone and ID number. */
    private MockResponse joinActivity(RecordedRequest req, User u) {
        JsonObject seed = seedEvent(str(body(req), "activityId"));
        if (seed == null) return fail(FAIL, "活动不存在");
        int id = seed.get("activityId").getAsInt();
        if (signUp(id, u) != null) return fail(FAIL, "您已报名该活动");
        List<JsonObject> list = signUps.computeIfAbsent(id, k -> new ArrayList<>());
        if (list.size() >= seed.get("activityNum").getAsInt()) return fail(FAIL, "活动报名人数已满");
        // 实名信息取自用户资料（PersonInfoBean 的 cardName / cardNo）
        JsonObject profile = GSON.toJsonTree(u).getAsJsonObject();
        JsonObject p = new JsonObject();
        p.addProperty("userId", u.id);
        p.addProperty("realName", str(profile, "cardName"));
        p.addProperty("phone", u.phone);
        p.addProperty("idNumber", str(profile, "cardNo"));
        list.add(p);
        return ok(null);
    }

    /** huodongbaoguang(JubaoBody{phone, content}): stores the report. */
    private MockResponse exposure(RecordedRequest req, User u) {
        JsonObject b = body(req);
        JsonObject e = new JsonObject();
        e.addProperty("userId", u.id);
        e.addProperty("phone", str(b, "phone"));
        e.addProperty("content", str(b, "content"));
        e.addProperty("createTime", now());
        exposures.add(e);
        return ok(null);
    }

    private JsonObject seedEvent(String activityId) {
        for (JsonElement e : s.store.seed.getAsJsonArray("hdgood_events")) {
            if (e.getAsJsonObject().get("activityId").getAsString().equals(activityId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject signUp(int activityId, User u) {
        for (JsonObject p : signUps.getOrDefault(activityId, new ArrayList<>())) {
            if (p.get("userId").getAsInt() == u.id) return p;
        }
        return null;
    }

    /** A seed event as the app reads it: activityAddress as a JSON string, isApply and applyNumber for this caller. */
    private JsonObject event(JsonObject seed, User u) {
        JsonObject item = seed.deepCopy();
        int id = seed.get("activityId").getAsInt();
        item.addProperty("activityAddress", seed.get("activityAddress").toString());
        item.addProperty("isApply", signUp(id, u) == null ? 0 : 1);
        item.addProperty("applyNumber", signUps.getOrDefault(id, new ArrayList<>()).size());
        return item;
    }

    // ---- 积分商城 ----

    private MockResponse goodInfo(RecordedRequest req, User u) {
        JsonObject g = good(query(req, "goodsId"));
        return g == null ? fail(FAIL, "商品不存在") : ok(g);
    }

    private JsonObject good(String goodsId) {
        for (JsonElement e : s.store.seed.getAsJsonArray("hdgood_goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** duihuanShangpin(ShopInfo{taskAddressId, goodsId, message}): deducts the points, places an order 待发货, answers {orderId}. */
    private MockResponse exchange(RecordedRequest req, User u) {
        JsonObject b = body(req);
        JsonObject g = good(str(b, "goodsId"));
        if (g == null) return fail(FAIL, "商品不存在");
        JsonObject a = address(u, str(b, "taskAddressId"));
        if (a == null) return fail(FAIL, "请添加收货地址");
        double points = g.get("points").getAsDouble();
        // 积分余额是积分账单之和（MineRoutes），兑换记一笔负的账单
        if (MineRoutes.of(s).points(u) < points) return fail(FAIL, "积分不足");
        MineRoutes.of(s).addPoints(u, -points, "兑换商品：" + g.get("goodsName").getAsString());
        int id = nextOrderId++;
        JsonObject o = new JsonObject();
        o.addProperty("orderId", id);
        o.addProperty("orderOn", "JF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        setStatus(o, 1);
        for (String key : new String[]{"goodsId", "goodsName", "masterImg"}) o.add(key, g.get(key));
        o.addProperty("goodsPrice", points);
        o.addProperty("orderPrice", points);
        o.addProperty("actualPrice", points);
        JsonObject goodsInfo = new JsonObject();
        goodsInfo.add("goodsName", g.get("goodsName"));
        goodsInfo.add("specificationImg", g.get("masterImg"));
        goodsInfo.addProperty("num", 1);
        goodsInfo.addProperty("sumPrice", points);
        o.add("goodsInfo", goodsInfo);
        o.add("consignee", a.get("linkman"));
        o.add("mobile", a.get("mobile"));
        o.addProperty("address", a.get("province").getAsString() + a.get("city").getAsString() + a.get("area").getAsString() + a.get("address").getAsString());
        o.addProperty("message", pick(b, "message", ""));
        o.addProperty("createTime", now());
        o.add("dataList", new JsonArray());
        orders.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        return ok(data);
    }

    /** orderList(page, orderStatus?, size): the caller's orders, all or of one status. */
    private MockResponse orderList(RecordedRequest req, User u) {
        String status = req.getRequestUrl().queryParameter("orderStatus");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.getOrDefault(u.id, new ArrayList<>())) {
            if (status == null || o.get("orderStatus").getAsString().equals(status)) list.add(o);
        }
        return okPage(req, list);
    }

    private MockResponse logistics(RecordedRequest req, User u) {
        JsonObject o = order(u, query(req, "orderId"));
        if (o == null) return fail(FAIL, "订单不存在");
        JsonObject data = new JsonObject();
        data.add("shipperName", o.get("shipperName"));
        data.add("shipperSn", o.get("shipperSn"));
        data.add("dataList", o.get("dataList"));
        return ok(data);
    }

    /** orderQuerenshouhuo(ShopInfo{orderId}): 待收货 -> 已完成. */
    private MockResponse receive(RecordedRequest req, User u) {
        JsonObject o = order(u, str(body(req), "orderId"));
        if (o == null) return fail(FAIL, "订单不存在");
        if (o.get("orderStatus").getAsInt() != 2) return fail(FAIL, "该订单不是待收货状态");
        setStatus(o, 3);
        return ok(null);
    }

    /** shenqingTuikuan(ShopInfo{orderId, afterSaleDescribe, applyAfterSaleType, applyAfterSaleTakeType}): stores the request. */
    private MockResponse afterSale(RecordedRequest req, User u) {
        JsonObject b = body(req);
        JsonObject o = order(u, str(b, "orderId"));
        if (o == null) return fail(FAIL, "订单不存在");
        if (o.has("afterSaleDescribe")) return fail(FAIL, "该订单已申请售后");
        for (String key : new String[]{"afterSaleDescribe", "applyAfterSaleType", "applyAfterSaleTakeType"}) o.addProperty(key, str(b, key));
        return ok(null);
    }

    private JsonObject order(User u, String orderId) {
        for (JsonObject o : orders.getOrDefault(u.id, new ArrayList<>())) {
            if (o.get("orderId").getAsString().equals(orderId)) return o;
        }
        return null;
    }

    private static void setStatus(JsonObject o, int status) {
        o.addProperty("orderStatus", status);
        o.addProperty("orderStatusName", ORDER_STATUS_NAMES[status]);
    }

    // ---- 收货地址 ----

    /** addressList(): the caller's addresses, the default first, then newest first. */
    private MockResponse addressList(RecordedRequest req, User u) {
        List<JsonObject> list = new ArrayList<>(addresses.getOrDefault(u.id, new ArrayList<>()));
        list.sort((x, y) -> x.get("isDefault").getAsInt() != y.get("isDefault").getAsInt()
                ? y.get("isDefault").getAsInt() - x.get("isDefault").getAsInt() : y.get("id").getAsInt() - x.get("id").getAsInt());
        return okList(list, list.size());
    }

    /** add / update (AddressInfo{province, city, area, consignee, phone, detailsAddress, isDefault}) into a; one default at most. */
    private MockResponse saveAddress(User u, JsonObject b, JsonObject a) {
        List<JsonObject> list = addresses.computeIfAbsent(u.id, k -> new ArrayList<>());
        if (!a.has("id")) {
            a.addProperty("id", nextAddressId++);
            a.addProperty("lat", 0.0);
            a.addProperty("lon", 0.0);
            list.add(a);
        }
        a.addProperty("linkman", pick(b, "consignee", str(a, "linkman")));
        a.addProperty("mobile", pick(b, "phone", str(a, "mobile")));
        a.addProperty("province", pick(b, "province", str(a, "province")));
        a.addProperty("city", pick(b, "city", str(a, "city")));
        a.addProperty("area", pick(b, "area", str(a, "area")));
        a.addProperty("address", pick(b, "detailsAddress", str(a, "address")));
        boolean isDefault = "1".equals(str(b, "isDefault"));
        if (isDefault) list.forEach(other -> other.addProperty("isDefault", 0));
        a.addProperty("isDefault", isDefault ? 1 : 0);
        return ok(null);
    }

    private JsonObject address(User u, String id) {
        for (JsonObject a : addresses.getOrDefault(u.id, new ArrayList<>())) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    // ---- helpers ----

    private static String query(RecordedRequest req, String name) {
        return req.getRequestUrl().queryParameter(name);
    }

    private static List<JsonElement> list(JsonObject seed, String key) {
        List<JsonElement> list = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(list::add);
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
