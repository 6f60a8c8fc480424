// Stands in for the backend's private chat: messages, conversations, read receipts, blacklist, friends, gifts and the privateLetterWebSocket push.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.body;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okPage;
import static stubserver.StubServer.str;

/** Chat routes of one StubServer; its data lives here (ChatRoutes.of(server) in tests). */
public class ChatRoutes {
    /** Path prefix of the push socket: privateLetterWebSocket/{token}. */
    static final String SOCKET_PATH = "privateLetterWebSocket/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<StubServer, ChatRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** One private message, with ChatInfoBean's keys. */
    public static class Msg {
        public int id;
        public int msgType;
        public int sendUserId;
        public int receiveUserId;
        public String sendUserHeadIcon;
        public String sendUserNickname;
        public String content;
        public String sendTime;
        public int isRead;
        /** Users who deleted this message from their own view. */
        transient Set<Integer> hiddenFor = new HashSet<>();
    }

    private final StubServer server;
    public final List<Msg> messages = new ArrayList<>();
    /** user id -> ids that user blacklisted */
    public final Map<Integer, Set<Integer>> shields = new HashMap<>();
    /** user id -> friend ids (both directions are stored) */
    public final Map<Integer, Set<Integer>> friends = new HashMap<>();
    /** user id -> ids that user sent a friend request to */
    public final Map<Integer, Set<Integer>> friendApplies = new HashMap<>();
    /** user id -> gold coins (everyone starts with 0; billing stays unpaid) */
    public final Map<Integer, Double> gold = new HashMap<>();
    /** session token -> open push socket */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private int nextMsgId = 1;

    private ChatRoutes(StubServer server) {
        this.server = server;
    }

    public static ChatRoutes of(StubServer s) {
        return INSTANCES.get(s);
    }

    static void register(StubServer s) {
        ChatRoutes c = new ChatRoutes(s);
        INSTANCES.put(s, c);
        Map<String, StubServer.Handler> r = s.tokenRoutes;
        r.put("app/api/message/getChattingRecordsList/v1_0_0", c::history);
        r.put("app/api/message/sendMsg/v1_0_0", c::send);
        r.put("app/api/message/setMsgRead", c::setRead);
        r.put("privateLetter/updateChattingRecords", c::update);
        r.put("app/api/message/deleteChattingRecords/v1_0_0", c::delete);
        r.put("app/api/message/getPrivateLetterList/v1_0_0", c::conversations);
        r.put("app/api/message/deletePrivateLetterByTargetId/v1_0_0", c::deleteConversation);
        r.put("app/api/user/shieldUser/v1_0_0", (req, u) -> shield(c, req, u, true));
        r.put("app/api/user/relieveShield/v1_0_0", (req, u) -> shield(c, req, u, false));
        r.put("app/api/user/getUserBlackList/v1_0_0", (req, u) -> okPage(req, c.people(c.set(c.shields, u.id))));
        r.put("app/api/message/applyAddFriend/v1_0_0", c::addFriend);
        r.put("app/api/message/delFriend/v1_0_0", c::deleteFriend);
        r.put("app/api/user/getUserFriendList/v1_0_0", (req, u) -> okPage(req, c.people(c.set(c.friends, u.id))));
        r.put("app/api/gift/getGiftList", (req, u) -> ok(s.store.seed.getAsJsonArray("chatGifts")));
        r.put("app/api/gift/giveGifts/v1_0_0", c::giveGift);
    }

    // ---- relations ----

    private Set<Integer> set(Map<Integer, Set<Integer>> m, int userId) {
        return m.computeIfAbsent(userId, k -> new HashSet<>());
    }

    public boolean isFriend(int a, int b) {
        return set(friends, a).contains(b);
    }

    public boolean isShield(int userId, int otherId) {
        return set(shields, userId).contains(otherId);
    }

    private List<JsonObject> people(Set<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (Integer id : ids) {
            User u = server.store.users.get(id);
            if (u != null) list.add(small(u));
        }
        return list;
    }

    /** The few PersonInfoBean keys a list row shows. */
    private static JsonObject small(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headIcon", u.headIcon);
        return o;
    }

    private User peer(String id) {
        try {
            return id == null ? null : server.store.users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- handlers ----

    private boolean visible(Msg m, int userId) {
        return (m.sendUserId == userId || m.receiveUserId == userId) && !m.hiddenFor.contains(userId);
    }

    private boolean between(Msg m, int a, int b) {
        return (m.sendUserId == a && m.receiveUserId == b) || (m.sendUserId == b && m.receiveUserId == a);
    }

    /** chatJiluList(receiveUserId, page, size): the conversation newest first; opening it marks the peer's messages read. */
    private MockResponse history(RecordedRequest req, User u) {
        User other = peer(req.getRequestUrl().queryParameter("receiveUserId"));
        if (other == null) return fail(FAIL, "用户不存在");
        List<Msg> list = new ArrayList<>();
        List<Integer> read = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (!between(m, u.id, other.id) || !visible(m, u.id)) continue;
            list.add(m);
            if (m.receiveUserId == u.id && m.isRead == 0) {
                m.isRead = 1;
                read.add(m.id);
            }
        }
        if (!read.isEmpty()) pushReceipt(other.id, read);
        return okPage(req, list);
    }

    /** sendChatContent(DeleteChatInfo{receiveUserId, msgType, content}): stores it and pushes it (1 to the receiver, 1004 to the sender's other sessions). */
    private MockResponse send(RecordedRequest req, User u) {
        JsonObject b = body(req);
        User to = peer(str(b, "receiveUserId"));
        if (to == null) return fail(FAIL, "用户不存在");
        if (isShield(to.id, u.id)) return fail(FAIL, "对方已将你加入黑名单，无法发送消息");
        String content = str(b, "content");
        if (content == null || content.trim().isEmpty()) return fail(FAIL, "消息内容不能为空");
        // 红包：发出时从金币里扣除，对方收到
        double money = redPacketMoney(content);
        if (money > 0) {
            if (gold.getOrDefault(u.id, 0.0) < money) return fail(FAIL, "金币不足，请先充值");
            gold.put(u.id, gold.getOrDefault(u.id, 0.0) - money);
            gold.put(to.id, gold.getOrDefault(to.id, 0.0) + money);
        }
        Msg m = new Msg();
        m.id = nextMsgId++;
        m.msgType = Integer.parseInt(str(b, "msgType") == null ? "1" : str(b, "msgType"));
        m.sendUserId = u.id;
        m.receiveUserId = to.id;
        m.sendUserHeadIcon = u.headIcon;
        m.sendUserNickname = u.nickname;
        m.content = content;
        m.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        messages.add(m);
        pushMsg(to.id, 1, m, null);
        pushMsg(u.id, 1004, m, req.getHeader(StubServer.TOKEN_HEADER));
        return ok(m);
    }

    /** The redPacketInfo.money of an ext JSON content (0 if none). */
    private static double redPacketMoney(String content) {
        try {
            JsonElement e = JsonParser.parseString(content);
            if (!e.isJsonObject() || !e.getAsJsonObject().has("redPacketInfo")) return 0;
            JsonElement rp = e.getAsJsonObject().get("redPacketInfo");
            return rp.isJsonObject() && rp.getAsJsonObject().has("money") ? rp.getAsJsonObject().get("money").getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Msg find(String id) {
        for (Msg m : messages) {
            if (String.valueOf(m.id).equals(id)) return m;
        }
        return null;
    }

    /** setChatYidu(DeleteChatInfo{id}): the receiver marks it read; its sender gets a receipt (pushType 2). */
    private MockResponse setRead(RecordedRequest req, User u) {
        Msg m = find(str(body(req), "id"));
        if (m == null || m.receiveUserId != u.id) return fail(FAIL, "消息不存在");
        if (m.isRead == 0) {
            m.isRead = 1;
            pushReceipt(m.sendUserId, Collections.singletonList(m.id));
        }
        return ok("");
    }

    /** updateChatContent(DeleteChatInfo{id, content}): replaces the content of a message of the caller's conversation. */
    private MockResponse update(RecordedRequest req, User u) {
        JsonObject b = body(req);
        Msg m = find(str(b, "id"));
        if (m == null || !visible(m, u.id)) return fail(FAIL, "消息不存在");
        String content = str(b, "content");
        if (content != null) m.content = content;
        return ok(m);
    }

    /** deleteChatRecords(DeleteChatInfo{id}): removes the message from the caller's side only. */
    private MockResponse delete(RecordedRequest req, User u) {
        Msg m = find(str(body(req), "id"));
        if (m == null || !visible(m, u.id)) return fail(FAIL, "消息不存在");
        m.hiddenFor.add(u.id);
        return ok(null);
    }

    /** deleteChatByTargetId(DeleteChatInfo{targetId}): removes the conversation with its history from the caller's side only. */
    private MockResponse deleteConversation(RecordedRequest req, User u) {
        User other = peer(str(body(req), "targetId"));
        if (other == null) return fail(FAIL, "用户不存在");
        for (Msg m : messages) {
            if (between(m, u.id, other.id)) m.hiddenFor.add(u.id);
        }
        return ok("");
    }

    /** chatList(queryType, keyword, page, size): one row per peer (last message, userInfo, unreadNum), newest first; keyword matches the nickname or the last message. */
    private MockResponse conversations(RecordedRequest req, User u) {
        String keyword = req.getRequestUrl().queryParameter("keyword");
        Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (!visible(m, u.id)) continue;
            int otherId = m.sendUserId == u.id ? m.receiveUserId : m.sendUserId;
            JsonObject row = rows.get(otherId);
            if (row == null) {
                User other = server.store.users.get(otherId);
                if (other == null) continue;
                row = GSON.toJsonTree(m).getAsJsonObject();
                row.add("userInfo", small(other));
                row.addProperty("unreadNum", 0);
                rows.put(otherId, row);
            }
            if (m.receiveUserId == u.id && m.isRead == 0) {
                row.addProperty("unreadNum", row.get("unreadNum").getAsInt() + 1);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            String name = row.getAsJsonObject("userInfo").get("nickname").getAsString();
            if (keyword == null || keyword.isEmpty() || name.contains(keyword) || row.get("content").getAsString().contains(keyword)) {
                list.add(row);
            }
        }
        return okPage(req, list);
    }

    /** laheiPerson / jiechuLahei(ChatRoomInfo{toUserId}): a blacklisted user can't send the caller messages. */
    private static MockResponse shield(ChatRoutes c, RecordedRequest req, User u, boolean add) {
        User other = c.peer(str(body(req), "toUserId"));
        if (other == null || other == u) return fail(FAIL, "用户不存在");
        if (add) {
            c.set(c.shields, u.id).add(other.id);
        } else {
            c.set(c.shields, u.id).remove(other.id);
        }
        return okMsg(add ? "已加入黑名单" : "已解除黑名单");
    }

    /** addHaoyou(ChatRoomInfo{toUserId}): a request; when the other side asked too, both become friends. */
    private MockResponse addFriend(RecordedRequest req, User u) {
        User other = peer(str(body(req), "toUserId"));
        if (other == null || other == u) return fail(FAIL, "用户不存在");
        if (isFriend(u.id, other.id)) return fail(FAIL, "你们已经是好友了");
        if (set(friendApplies, other.id).remove(u.id)) {
            set(friends, u.id).add(other.id);
            set(friends, other.id).add(u.id);
            return okMsg("已添加好友");
        }
        set(friendApplies, u.id).add(other.id);
        return okMsg("已发送好友申请");
    }

    /** deleteHaoyou(ChatRoomInfo{toUserId}): ends the friendship on both sides. */
    private MockResponse deleteFriend(RecordedRequest req, User u) {
        User other = peer(str(body(req), "toUserId"));
        if (other == null || !isFriend(u.id, other.id)) return fail(FAIL, "你们还不是好友");
        set(friends, u.id).remove(other.id);
        set(friends, other.id).remove(u.id);
        return okMsg("已删除好友");
    }

    /** sendGiftMessage(ChatRoomInfo{toUserId, giftId, num}): pays price x num in gold to the receiver. */
    private MockResponse giveGift(RecordedRequest req, User u) {
        JsonObject b = body(req);
        User to = peer(str(b, "toUserId"));
        if (to == null) return fail(FAIL, "用户不存在");
        JsonObject gift = null;
        for (JsonElement e : server.store.seed.getAsJsonArray("chatGifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(str(b, "giftId"))) gift = e.getAsJsonObject();
        }
        if (gift == null) return fail(FAIL, "礼物不存在");
        int num = Math.max(1, Integer.parseInt(str(b, "num") == null ? "1" : str(b, "num")));
        double price = gift.get("price").getAsDouble() * num;
        if (gold.getOrDefault(u.id, 0.0) < price) return fail(FAIL, "金币不足，请先充值");
        gold.put(u.id, gold.getOrDefault(u.id, 0.0) - price);
        gold.put(to.id, gold.getOrDefault(to.id, 0.0) + price);
        return ok(null);
    }

    /** {status 200, msg, data null}: the app toasts msg of these JPushBean answers. */
    private static MockResponse okMsg(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", StubServer.OK);
        m.put("msg", msg);
        m.put("data", null);
        m.put("total", 0);
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(m));
    }

    // ---- push ----

    /** The socket upgrade for privateLetterWebSocket/{token}; 401 for an unknown token. */
    static MockResponse socket(StubServer s, RecordedRequest req, String path) {
        ChatRoutes c = of(s);
        String token = path.substring(SOCKET_PATH.length());
        if (c == null || !s.store.sessions.containsKey(token)) return fail(StubServer.TOKEN_INVALID, "登录已失效，请重新登录");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                c.sockets.put(token, webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                c.sockets.remove(token, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                c.sockets.remove(token, webSocket);
            }
        });
    }

    /** Whether userId has an open push socket (a push sent before the app connects is lost, as on the real server). */
    public boolean isOnline(int userId) {
        for (String token : sockets.keySet()) {
            if (Integer.valueOf(userId).equals(server.store.sessions.get(token))) return true;
        }
        return false;
    }

    /** Sends data to every open socket of userId, except the session skipToken. */
    void push(int userId, JsonObject data, String skipToken) {
        JsonObject frame = new JsonObject();
        frame.add("data", data);
        String text = GSON.toJson(frame);
        for (Map.Entry<String, WebSocket> e : sockets.entrySet()) {
            Integer owner = server.store.sessions.get(e.getKey());
            if (owner != null && owner == userId && !e.getKey().equals(skipToken)) e.getValue().send(text);
        }
    }

    private void pushMsg(int userId, int pushType, Msg m, String skipToken) {
        JsonObject data = new JsonObject();
        data.addProperty("pushType", pushType);
        data.add("details", GSON.toJsonTree(m));
        push(userId, data, skipToken);
    }

    private void pushReceipt(int userId, List<Integer> ids) {
        JsonObject data = new JsonObject();
        data.addProperty("pushType", 2);
        JsonArray list = new JsonArray();
        ids.forEach(list::add);
        data.add("list", list);
        push(userId, data, null);
    }
}
