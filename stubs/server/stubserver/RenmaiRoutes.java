// Stands in for the backend's contacts side (人脉): online users, people lists and search, voice ranking, industry news with likes and comments.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class RenmaiRoutes {
    /** queryType of the voice ranking: 1 posts published, 2 friends made, 3 likes received, 4 comments made. */
    static final int RANK_POSTS = 1, RANK_FRIENDS = 2, RANK_LIKES = 3, RANK_COMMENTS = 4;

    private static final Map<StubServer, RenmaiRoutes> ALL = new WeakHashMap<>();
    private static final Gson GSON = new Gson();

    private final StubServer s;
    /** last position each user sent with the nearby list: id -> {lat, lon} */
    private final Map<Integer, double[]> positions = new HashMap<>();
    /** ranking events, oldest first: {userId, queryType, time} */
    private final List<long[]> events = new ArrayList<>();
    /** news id -> news (seed "tradeNews") */
    private final Map<Integer, JsonObject> news = new LinkedHashMap<>();
    /** news id -> ids of the users who liked it */
    private final Map<Integer, Set<Integer>> newsLikes = new HashMap<>();
    /** news comments {commentId, newsId, fatherObjectId, userId, content, createTime}, oldest first */
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextCommentId = 1;

    private RenmaiRoutes(StubServer s) {
        this.s = s;
        for (JsonElement e : s.store.seed.getAsJsonArray("tradeNews")) {
            JsonObject n = e.getAsJsonObject();
            news.put(n.get("newsId").getAsInt(), n);
        }
    }

    static void register(StubServer s) {
        RenmaiRoutes r = new RenmaiRoutes(s);
        synchronized (ALL) {
            ALL.put(s, r);
        }
        s.tokenRoutes.put("app/api/user/getRandomOnlineUserList", r::onlineUsers);
        s.tokenRoutes.put("app/api/user/getConnectionsUserList/v1_0_0", (req, u) -> r.people(req, u, o -> true));
        s.tokenRoutes.put("app/api/user/getPeerUserList/v1_0_0",
                (req, u) -> r.people(req, u, o -> !u.industry.isEmpty() && u.industry.equals(o.industry)));
        s.tokenRoutes.put("app/api/user/getNearUserList/v1_0_0", r::nearUsers);
        s.tokenRoutes.put("app/api/user/searchUser/v1_0_0", r::searchUsers);
        s.tokenRoutes.put("app/api/user/getVolumeRankingList/v1_0_0", r::ranking);
        s.tokenRoutes.put("app/api/tradeNews/getTradeNewsList/v1_0_0", (req, u) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : r.news.values()) list.add(r.newsInfo(n, u));
            list.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
            return StubServer.okPage(req, list);
        });
        s.tokenRoutes.put("app/api/tradeNews/getTradeNewsDetails/v1_0_0", (req, u) -> {
            JsonObject n = r.news.get(intQuery(req, "newsId"));
            return n == null ? StubServer.fail(StubServer.FAIL, "新闻不存在") : StubServer.ok(r.newsInfo(n, u));
        });
        s.tokenRoutes.put("app/api/tradeNews/giveLike/v1_0_0", r::likeNews);
        s.tokenRoutes.put("app/api/tradeNews/getCommentList/v1_0_0", r::commentList);
        s.tokenRoutes.put("app/api/tradeNews/submitComment/v1_0_0", r::addComment);
        s.tokenRoutes.put("app/api/tradeNews/delComment/v1_0_0", r::deleteComment);
    }

    private static RenmaiRoutes of(StubServer s) {
        synchronized (ALL) {
            return ALL.get(s);
        }
    }

    /** For other routes: a ranking event now (RANK_POSTS when a post is published, RANK_LIKES for its author when it is liked, RANK_COMMENTS for the commenter). */
    static void record(StubServer s, int userId, int queryType) {
        of(s).events.add(new long[]{userId, queryType, System.currentTimeMillis()});
    }

    /** The backend's recommended-person push (pushType 1005) to userId's open sockets, with the person as that user sees them. */
    public static void recommend(StubServer s, int userId, int personId) {
        synchronized (s.store) {
            JsonObject data = new JsonObject();
            data.addProperty("pushType", 1005);
            data.add("userInfo", of(s).person(s.store.users.get(personId), s.store.users.get(userId)));
            ChatRoutes.of(s).push(userId, data, null);
        }
    }

    /** Whether user a follows user b (follows, visits and profiles are MineRoutes' routes). */
    static boolean isCare(StubServer s, int a, int b) {
        return MineRoutes.of(s).isFollowing(a, b);
    }

    private boolean isCare(User a, User b) {
        return isCare(s, a.id, b.id);
    }

    // ---- people ----

    interface Filter {
        boolean accept(User other);
    }

    /** Other users passing the filter, newest first, each as PersonInfoBean seen by the caller. */
    private MockResponse people(RecordedRequest req, User u, Filter f) {
        return StubServer.okPage(req, persons(u, f));
    }

    private List<JsonObject> persons(User u, Filter f) {
        List<JsonObject> list = new ArrayList<>();
        for (User o : s.store.users.values()) {
            if (o != u && f.accept(o)) list.add(person(o, u));
        }
        Collections.reverse(list);
        return list;
    }

    /** PersonInfoBean of o as viewer sees it; profile keys come from the user record as stored. */
    private JsonObject person(User o, User viewer) {
        JsonObject all = GSON.toJsonTree(o).getAsJsonObject();
        JsonObject p = new JsonObject();
        p.addProperty("userId", o.id);
        for (String key : new String[]{"headIcon", "nickname", "vipIcoUrl", "sex", "isRealName", "location", "nativePlace",
                "companyAuthStatus", "industry", "company", "companyPosition"}) {
            if (all.has(key)) p.add(key, all.get(key));
        }
        p.addProperty("age", age(o.birthday));
        p.addProperty("isCare", isCare(viewer, o) ? 1 : 0);
        p.addProperty("isFollowMy", isCare(o, viewer) ? 1 : 0);
        return p;
    }

    private static int intOf(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsInt() : 0;
    }

    private static int age(String birthday) {
        if (birthday == null || birthday.length() < 10) return 0;
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(birthday.substring(0, 4));
        int md = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        int nowMd = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return now.get(Calendar.YEAR) - y - (nowMd < md ? 1 : 0);
    }

    /** getRandomOnlineUserList: sumCount = users with a live session; userList = up to 15 others of them, shuffled. */
    private MockResponse onlineUsers(RecordedRequest req, User u) {
        Set<Integer> online = new HashSet<>(s.store.sessions.values());
        List<JsonObject> list = new ArrayList<>();
        for (Integer id : online) {
            User o = s.store.users.get(id);
            if (o != null && o != u) list.add(person(o, u));
        }
        Collections.shuffle(list);
        JsonObject data = new JsonObject();
        data.addProperty("sumCount", online.size());
        data.add("userList", GSON.toJsonTree(list.subList(0, Math.min(15, list.size()))));
        return StubServer.ok(data);
    }

    /** getNearUserList(page, latitude, longitude, size): keeps the caller's position, lists others with one, nearest first, distance in km. */
    private MockResponse nearUsers(RecordedRequest req, User u) {
        double lat = Double.parseDouble(req.getRequestUrl().queryParameter("latitude").replace(',', '.'));
        double lon = Double.parseDouble(req.getRequestUrl().queryParameter("longitude").replace(',', '.'));
        if (lat != 0 || lon != 0) positions.put(u.id, new double[]{lat, lon});
        List<JsonObject> list = persons(u, o -> positions.containsKey(o.id));
        for (JsonObject p : list) {
            double[] pos = positions.get(p.get("userId").getAsInt());
            p.addProperty("distance", Math.round(distanceKm(lat, lon, pos[0], pos[1]) * 100) / 100.0);
        }
        list.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        return StubServer.okPage(req, list);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** searchUser: every filter optional; keyword in the nickname, location/nativePlace contained, ages inclusive. */
    private MockResponse searchUsers(RecordedRequest req, User u) {
        String keyword = req.getRequestUrl().queryParameter("keyword");
        String sex = req.getRequestUrl().queryParameter("sex");
        String location = req.getRequestUrl().queryParameter("location");
        String nativePlace = req.getRequestUrl().queryParameter("nativePlace");
        String industry = req.getRequestUrl().queryParameter("industry");
        String realName = req.getRequestUrl().queryParameter("isRealName");
        String companyAuth = req.getRequestUrl().queryParameter("companyAuthStatus");
        String minAge = req.getRequestUrl().queryParameter("minAge");
        String maxAge = req.getRequestUrl().queryParameter("maxAge");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : persons(u, o -> true)) {
            if (keyword != null && !p.get("nickname").getAsString().contains(keyword)) continue;
            if (sex != null && intOf(p, "sex") != Integer.parseInt(sex)) continue;
            if (location != null && !p.get("location").getAsString().contains(location)) continue;
            if (nativePlace != null && !p.get("nativePlace").getAsString().contains(nativePlace)) continue;
            if (industry != null && !p.get("industry").getAsString().contains(industry)) continue;
            if (realName != null && (intOf(p, "isRealName") != 0) != "1".equals(realName)) continue;
            if (companyAuth != null && (intOf(p, "companyAuthStatus") != 0) != "1".equals(companyAuth)) continue;
            int age = intOf(p, "age");
            if ((minAge != null || maxAge != null) && age == 0) continue;
            if (minAge != null && age < Integer.parseInt(minAge)) continue;
            if (maxAge != null && age > Integer.parseInt(maxAge)) continue;
            list.add(p);
        }
        return StubServer.okPage(req, list);
    }

    /** shengliangPhbList(dateType 1 today / 2 this month, queryType): users with events of that type in the period, most first; objValue the count. */
    private MockResponse ranking(RecordedRequest req, User u) {
        int dateType = intQuery(req, "dateType");
        int queryType = intQuery(req, "queryType");
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        if (dateType == 2) from.set(Calendar.DAY_OF_MONTH, 1);
        Map<Integer, Integer> counts = new HashMap<>();
        for (long[] e : events) {
            if (e[1] == queryType && e[2] >= from.getTimeInMillis()) counts.merge((int) e[0], 1, Integer::sum);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
            User o = s.store.users.get(c.getKey());
            if (o == null) continue;
            JsonObject p = person(o, u);
            p.addProperty("objValue", c.getValue());
            list.add(p);
        }
        list.sort(Comparator.comparingInt((JsonObject p) -> p.get("objValue").getAsInt()).reversed());
        return StubServer.okPage(req, list);
    }

    // ---- industry news ----

    /** DataInfoBean of a news item as u sees it: counts from the likes, comments and share callbacks kept. */
    private JsonObject newsInfo(JsonObject n, User u) {
        int id = n.get("newsId").getAsInt();
        JsonObject info = n.deepCopy();
        Set<Integer> likes = newsLikes.getOrDefault(id, Collections.emptySet());
        info.addProperty("praiseNum", likes.size());
        info.addProperty("isPraise", likes.contains(u.id) ? 1 : 0);
        info.addProperty("commentNum", comments.stream().filter(c -> c.get("newsId").getAsInt() == id).count());
        // news shares come back through shareSuccessCallback with the news id as objectId; shareType 1 is a post's
        info.addProperty("forwardNum", s.store.shares.stream()
                .filter(sh -> String.valueOf(id).equals(StubServer.str(sh, "objectId")) && !"1".equals(StubServer.str(sh, "shareType")))
                .count());
        return info;
    }

    /** likeVodXinwen(FabuShequInfo{newsId}): toggles the caller's like; ResultBean collectNum = likes now (isPraise the caller's state). */
    private MockResponse likeNews(RecordedRequest req, User u) {
        String newsId = StubServer.str(StubServer.body(req), "newsId");
        if (newsId == null || !news.containsKey(Integer.parseInt(newsId))) return StubServer.fail(StubServer.FAIL, "新闻不存在");
        Set<Integer> likes = newsLikes.computeIfAbsent(Integer.parseInt(newsId), k -> new HashSet<>());
        boolean now = likes.add(u.id);
        if (!now) likes.remove(u.id);
        JsonObject result = new JsonObject();
        result.addProperty("collectNum", likes.size());
        result.addProperty("isPraise", now ? 1 : 0);
        return StubServer.ok(result);
    }

    /** vodCommentListXinwen / vodReplyListXinwen: newsId's comments under fatherCommentId (none = top level), newest first. */
    private MockResponse commentList(RecordedRequest req, User u) {
        int newsId = intQuery(req, "newsId");
        int father = intQuery(req, "fatherCommentId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("newsId").getAsInt() == newsId && c.get("fatherObjectId").getAsInt() == father) list.add(commentInfo(c));
        }
        Collections.reverse(list);
        return StubServer.okPage(req, list);
    }

    /** A comment as DataInfoBean: its author's name and avatar, and how many replies it has. */
    private JsonObject commentInfo(JsonObject c) {
        JsonObject info = c.deepCopy();
        User author = s.store.users.get(c.get("userId").getAsInt());
        info.addProperty("nickname", author == null ? "" : author.nickname);
        info.addProperty("headIcon", author == null ? "" : author.headIcon);
        int id = c.get("commentId").getAsInt();
        info.addProperty("childCount", comments.stream().filter(r -> r.get("fatherObjectId").getAsInt() == id).count());
        info.add("commentList", GSON.toJsonTree(new ArrayList<>()));
        return info;
    }

    /** addCommentXinwen(FabuShequInfo{content, newsId, fatherCommentId?}): a reply to a reply goes under the top comment. */
    private MockResponse addComment(RecordedRequest req, User u) {
        JsonObject b = StubServer.body(req);
        String content = StubServer.str(b, "content");
        String newsId = StubServer.str(b, "newsId");
        if (content == null || content.trim().isEmpty()) return StubServer.fail(StubServer.FAIL, "请输入评论内容");
        if (newsId == null || !news.containsKey(Integer.parseInt(newsId))) return StubServer.fail(StubServer.FAIL, "新闻不存在");
        int father = 0;
        String fatherId = StubServer.str(b, "fatherCommentId");
        if (fatherId != null) {
            JsonObject f = comment(Integer.parseInt(fatherId));
            if (f == null) return StubServer.fail(StubServer.FAIL, "评论不存在");
            father = f.get("fatherObjectId").getAsInt() != 0 ? f.get("fatherObjectId").getAsInt() : f.get("commentId").getAsInt();
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", nextCommentId++);
        c.addProperty("newsId", Integer.parseInt(newsId));
        c.addProperty("fatherObjectId", father);
        c.addProperty("userId", u.id);
        c.addProperty("content", content);
        c.addProperty("createTime", time(System.currentTimeMillis()));
        comments.add(c);
        record(s, u.id, RANK_COMMENTS);
        return StubServer.ok(commentInfo(c));
    }

    /** deleteCommentXinwen(FabuShequInfo{commentId}): the caller's own comment, with its replies. */
    private MockResponse deleteComment(RecordedRequest req, User u) {
        String id = StubServer.str(StubServer.body(req), "commentId");
        JsonObject c = id == null ? null : comment(Integer.parseInt(id));
        if (c == null) return StubServer.fail(StubServer.FAIL, "评论不存在");
        if (c.get("userId").getAsInt() != u.id) return StubServer.fail(StubServer.FAIL, "只能删除自己的评论");
        int cid = c.get("commentId").getAsInt();
        comments.removeIf(x -> x.get("commentId").getAsInt() == cid || x.get("fatherObjectId").getAsInt() == cid);
        return StubServer.ok(null);
    }

    private JsonObject comment(int id) {
        for (JsonObject c : comments) {
            if (c.get("commentId").getAsInt() == id) return c;
        }
        return null;
    }

    private static int intQuery(RecordedRequest req, String name) {
        String v = req.getRequestUrl().queryParameter(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
