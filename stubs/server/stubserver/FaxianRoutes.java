// Stands in for the backend's community endpoints (posts, comments, likes, topics, follows, blacklist, post notifications, share links) on an in-memory store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.body;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okPage;
import static stubserver.StubServer.str;

/** 动态：帖子、评论、点赞、话题、关注、拉黑、互动通知、分享链接。 */
public class FaxianRoutes {

    static class Post {
        int id, userId, topicId, isVideo;
        String content, photo = "", url = "", province, city, area, address, createTime;
        final Set<Integer> likes = new LinkedHashSet<>(), viewers = new LinkedHashSet<>();
    }

    static class Comment {
        int id, postId, userId, fatherId, toUserId, isTop;
        String content, createTime;
    }

    /** 点赞或评论：互动通知按它列出 */
    static class Action {
        int userId, postId, type; // 1 点赞 2 评论
        String content, createTime;
    }

    static class Topic {
        int id;
        String name, content, createTime;
        final Set<Integer> followers = new HashSet<>();
    }

    private final StubServer s;
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final List<Action> actions = new ArrayList<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    private int nextPostId = 1, nextCommentId = 1;

    private FaxianRoutes(StubServer s) {
        this.s = s;
        for (JsonElement e : s.store.seed.getAsJsonArray("faxianTopics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("topicId").getAsInt();
            t.name = o.get("topicName").getAsString();
            t.content = o.get("topicContent").getAsString();
            t.createTime = o.get("createTime").getAsString();
            topics.put(t.id, t);
        }
    }

    static FaxianRoutes register(StubServer s, Map<String, StubServer.Handler> routes) {
        FaxianRoutes f = new FaxianRoutes(s);
        String c = "app/api/community/";
        routes.put(c + "getCommunityPostList/v1_0_0", (req, u) -> f.postList(req, u, p -> keywordMatch(f, p, q(req, "keyword"))));
        routes.put(c + "getFriendUserPostList/v1_0_0", (req, u) -> f.postList(req, u, p -> f.isFriend(u.id, p.userId)));
        routes.put(c + "getUserReleasePostList/v1_0_0", (req, u) -> f.postList(req, u, p -> p.userId == qInt(req, "viewUserId") && keywordMatch(f, p, q(req, "keyword"))));
        routes.put(c + "getCommunityPostListByTopicId/v1_0_0", f::topicPosts);
        routes.put(c + "getCommunityPostDetails/v1_0_0", (req, u) -> {
            Post p = f.posts.get(qInt(req, "postId"));
            if (p != null && p.userId != u.id) p.viewers.add(u.id);
            return p == null ? fail(FAIL, "动态不存在") : ok(f.postJson(p, u));
        });
        routes.put(c + "releasePost/v1_0_0", f::release);
        routes.put(c + "delCircle/v1_0_0", f::deletePost);
        routes.put(c + "giveLikePost/v1_0_0", f::like);
        routes.put(c + "getPostCommentList/v1_0_0", f::commentList);
        routes.put(c + "submitPostComment/v1_0_0", f::addComment);
        routes.put(c + "delPostComment/v1_0_0", f::deleteComment);
        routes.put(c + "getTopicInfoInfo/v1_0_0", (req, u) -> {
            Topic t = f.topics.get(qInt(req, "topicId"));
            return t == null ? fail(FAIL, "话题不存在") : ok(f.topicJson(t, u));
        });
        routes.put(c + "followOrCancelFollowTopic/v1_0_0", f::careTopic);
        routes.put(c + "getTopicList/v1_0_0", (req, u) -> f.topicList(req, u, false));
        routes.put(c + "getUserFollowTopicList/v1_0_0", (req, u) -> f.topicList(req, u, true));
        routes.put(c + "getReceivedDynamicMsgList/v1_0_0", (req, u) -> f.notifyList(req, u, true));
        routes.put(c + "getSendOutDynamicMsgList/v1_0_0", (req, u) -> f.notifyList(req, u, false));
        routes.put("app/api/common/getAppConfigInfo/v1_0_0", (req, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("releaseDynamicNum", s.store.seed.getAsJsonObject("faxianConfig").get("releaseDynamicNum").getAsInt());
            return ok(o);
        });
        routes.put("app/api/share/getCommunityH5Url/v1_0_0", (req, u) -> {
            // 详情页在链接末尾接上帖子id
            JsonObject o = new JsonObject();
            o.addProperty("shareUrl", f.shareH5Url() + "?recodeCode=" + u.recodeCode + "&postId=");
            return ok(o);
        });
        routes.put("app/api/share/getCommunityWxMinInfo/v1_0_0", (req, u) -> f.share(req, u, "postId", q(req, "postId")));
        routes.put("app/api/share/getUserInfoWxMinInfo/v1_0_0", (req, u) -> f.share(req, u, "userId", String.valueOf(u.id)));
        routes.put("app/api/share/getTradeNewsWxMinInfo/v1_0_0", (req, u) -> f.share(req, u, "newsId", q(req, "newsId")));
        return f;
    }

    // ---- 帖子 ----

    interface PostFilter {
        boolean test(Post p);
    }

    private MockResponse postList(RecordedRequest req, User u, PostFilter filter) {
        List<JsonObject> list = new ArrayList<>();
        for (Post p : newestFirst()) {
            if (!isBlack(u.id, p.userId) && filter.test(p)) list.add(postJson(p, u));
        }
        return okPage(req, list);
    }

    /** queryType 1 热门(点赞+评论多的在前) 2 最新 */
    private MockResponse topicPosts(RecordedRequest req, User u) {
        int topicId = qInt(req, "topicId");
        List<Post> list = newestFirst().stream().filter(p -> p.topicId == topicId && !isBlack(u.id, p.userId)).collect(Collectors.toList());
        if (qInt(req, "queryType") == 1) list.sort(Comparator.comparingInt((Post p) -> -(p.likes.size() + commentNum(p.id))));
        return okPage(req, list.stream().map(p -> postJson(p, u)).collect(Collectors.toList()));
    }

    private static boolean keywordMatch(FaxianRoutes f, Post p, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        Topic t = f.topics.get(p.topicId);
        User author = f.s.store.users.get(p.userId);
        return (p.content != null && p.content.contains(keyword)) || (t != null && t.name.contains(keyword))
                || (author != null && author.nickname.contains(keyword));
    }

    /** releasePost(FabuShequInfo)：非会员每天限发 releaseDynamicNum 条 */
    private MockResponse release(RecordedRequest req, User u) {
        JsonObject b = body(req);
        String today = now().substring(0, 10);
        int limit = s.store.seed.getAsJsonObject("faxianConfig").get("releaseDynamicNum").getAsInt();
        long todayNum = posts.values().stream().filter(p -> p.userId == u.id && p.createTime.startsWith(today)).count();
        if (todayNum >= limit) return fail(FAIL, "非会员用户，每天最多发布" + limit + "条动态");
        Post p = new Post();
        p.content = pick(b, "content");
        p.isVideo = "1".equals(str(b, "isVideo")) ? 1 : 0;
        String media = join(b, p.isVideo == 1 ? "videoUrl" : "pictureUrl");
        if (p.isVideo == 1) p.url = media; else p.photo = media;
        if (p.content.trim().isEmpty() && media.isEmpty()) return fail(FAIL, "发布内容不能为空");
        if ("1".equals(str(b, "isSelectPosition"))) {
            p.province = pick(b, "province");
            p.city = pick(b, "city");
            p.area = pick(b, "area");
            p.address = pick(b, "address");
        }
        String topicId = str(b, "topicId");
        p.topicId = topicId == null || !topics.containsKey(Integer.parseInt(topicId)) ? 0 : Integer.parseInt(topicId);
        p.id = nextPostId++;
        p.userId = u.id;
        p.createTime = now();
        posts.put(p.id, p);
        RenmaiRoutes.record(s, u.id, RenmaiRoutes.RANK_POSTS);
        // 任务：发布一条动态
        MineRoutes m = MineRoutes.of(s);
        double before = m.points(u);
        m.completeTask(u, 4);
        JsonObject data = new JsonObject();
        data.addProperty("points", m.points(u) - before);
        return ok(data);
    }

    /** 只能删自己的动态 */
    private MockResponse deletePost(RecordedRequest req, User u) {
        Post p = posts.get(intOf(str(body(req), "postId")));
        if (p == null || p.userId != u.id) return fail(FAIL, "只能删除自己的动态");
        posts.remove(p.id);
        comments.values().removeIf(c -> c.postId == p.id);
        actions.removeIf(a -> a.postId == p.id);
        return ok(null);
    }

    /** 点赞/取消点赞 */
    private MockResponse like(RecordedRequest req, User u) {
        Post p = posts.get(intOf(str(body(req), "postId")));
        if (p == null) return fail(FAIL, "动态不存在");
        if (!p.likes.remove(u.id)) {
            p.likes.add(u.id);
            actions.add(action(u.id, p.id, 1, null));
            RenmaiRoutes.record(s, p.userId, RenmaiRoutes.RANK_LIKES);
            MineRoutes.of(this.s).recordInteraction(p.userId, false);
        } else {
            actions.removeIf(a -> a.type == 1 && a.userId == u.id && a.postId == p.id);
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", p.likes.contains(u.id) ? 1 : 0);
        r.addProperty("collectNum", p.likes.size());
        return ok(r);
    }

    // ---- 评论 ----

    /** 不带 fatherCommentId：一级评论(置顶在前，新的在前)；带：该评论的回复(早的在前) */
    private MockResponse commentList(RecordedRequest req, User u) {
        int postId = qInt(req, "postId");
        int fatherId = qInt(req, "fatherCommentId");
        List<JsonObject> list = comments.values().stream()
                .filter(c -> c.postId == postId && c.fatherId == fatherId && !isBlack(u.id, c.userId))
                .sorted(fatherId == 0 ? Comparator.comparingInt((Comment c) -> -c.isTop).thenComparingInt(c -> -c.id) : Comparator.comparingInt(c -> c.id))
                .map(this::commentJson).collect(Collectors.toList());
        return okPage(req, list);
    }

    /** 回复一条回复时挂到它的一级评论下 */
    private MockResponse addComment(RecordedRequest req, User u) {
        JsonObject b = body(req);
        Post p = posts.get(intOf(str(b, "postId")));
        String content = pick(b, "content").trim();
        if (p == null) return fail(FAIL, "动态不存在");
        if (content.isEmpty()) return fail(FAIL, "请输入评论内容");
        Comment c = new Comment();
        Comment father = comments.get(intOf(str(b, "fatherCommentId")));
        if (father != null) {
            c.fatherId = father.fatherId != 0 ? father.fatherId : father.id;
            c.toUserId = father.userId;
        }
        c.id = nextCommentId++;
        c.postId = p.id;
        c.userId = u.id;
        c.content = content;
        c.createTime = now();
        comments.put(c.id, c);
        actions.add(action(u.id, p.id, 2, content));
        RenmaiRoutes.record(s, u.id, RenmaiRoutes.RANK_COMMENTS);
        MineRoutes.of(this.s).recordInteraction(p.userId, true);
        return ok(commentJson(c));
    }

    /** 评论者或动态作者可以删；删一级评论连同回复 */
    private MockResponse deleteComment(RecordedRequest req, User u) {
        Comment c = comments.get(intOf(str(body(req), "commentId")));
        Post p = c == null ? null : posts.get(c.postId);
        if (c == null || (c.userId != u.id && (p == null || p.userId != u.id))) return fail(FAIL, "无权删除该评论");
        comments.values().removeIf(x -> x.id == c.id || x.fatherId == c.id);
        actions.removeIf(a -> a.type == 2 && a.userId == c.userId && a.postId == c.postId && c.content.equals(a.content));
        return ok(null);
    }

    // ---- 话题 ----

    private MockResponse careTopic(RecordedRequest req, User u) {
        Topic t = topics.get(intOf(str(body(req), "topicId")));
        if (t == null) return fail(FAIL, "话题不存在");
        if (!t.followers.remove(u.id)) t.followers.add(u.id);
        JsonObject r = new JsonObject();
        r.addProperty("status", t.followers.contains(u.id) ? 1 : 0);
        return ok(r);
    }

    /** 按热度排序；keyword 过滤话题名 */
    private MockResponse topicList(RecordedRequest req, User u, boolean onlyFollowed) {
        String keyword = q(req, "keyword");
        List<JsonObject> list = topics.values().stream()
                .filter(t -> !onlyFollowed || t.followers.contains(u.id))
                .filter(t -> keyword == null || t.name.contains(keyword))
                .map(t -> topicJson(t, u))
                .sorted(Comparator.comparingDouble((JsonObject o) -> -o.get("heat").getAsDouble()))
                .collect(Collectors.toList());
        return okPage(req, list);
    }

    // ---- 互动通知 ----

    /** 收到的：别人对我的动态的点赞评论；发出的：我对别人动态的点赞评论。新的在前 */
    private MockResponse notifyList(RecordedRequest req, User u, boolean received) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = actions.size() - 1; i >= 0; i--) {
            Action a = actions.get(i);
            Post p = posts.get(a.postId);
            if (p == null || a.userId == p.userId) continue;
            if (received ? p.userId != u.id : a.userId != u.id) continue;
            User other = s.store.users.get(received ? a.userId : p.userId);
            JsonObject o = new JsonObject();
            o.addProperty("userId", other.id);
            o.addProperty("nickname", other.nickname);
            o.addProperty("headIcon", other.headIcon);
            o.addProperty("type", a.type);
            o.addProperty("content", a.content);
            o.addProperty("createTime", a.createTime);
            o.addProperty("postId", p.id);
            o.addProperty("postContent", p.content);
            list.add(o);
        }
        return okPage(req, list);
    }

    // ---- 关注、拉黑、分享 ----

    /** 分享链接：H5 地址 + 对象id + 分享人的邀请码；海报上的小程序码 */
    private MockResponse share(RecordedRequest req, User u, String key, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("wxMinQrCode", MineRoutes.of(s).qrCode(req, "oss/faxian/share_" + key + "_" + id + ".png"));
        o.addProperty("shareUrl", shareH5Url() + "?" + key + "=" + id + "&recodeCode=" + u.recodeCode);
        return ok(o);
    }

    private String shareH5Url() {
        return s.store.seed.getAsJsonObject("faxianConfig").get("shareH5Url").getAsString();
    }

    // ---- JSON ----

    private JsonObject postJson(Post p, User viewer) {
        JsonObject o = userJson(s.store.users.get(p.userId));
        o.addProperty("postId", p.id);
        o.addProperty("userLocation", p.city == null ? "" : p.city);
        o.addProperty("createTime", p.createTime);
        o.addProperty("content", p.content);
        o.addProperty("photo", p.photo);
        o.addProperty("url", p.url);
        o.addProperty("isVideo", p.isVideo);
        o.addProperty("viewNum", p.viewers.size());
        o.addProperty("isCare", isFollow(viewer.id, p.userId) ? 1 : 0);
        o.addProperty("isPresentUser", p.userId == viewer.id ? 1 : 0);
        o.add("atInfo", new JsonArray());
        o.addProperty("commentNum", commentNum(p.id));
        o.addProperty("praiseNum", p.likes.size());
        o.addProperty("isPraise", p.likes.contains(viewer.id) ? 1 : 0);
        o.addProperty("forwardNum", s.store.shares.stream().filter(x -> "1".equals(str(x, "shareType")) && String.valueOf(p.id).equals(str(x, "objectId"))).count());
        Topic t = topics.get(p.topicId);
        o.addProperty("topicId", t == null ? 0 : t.id);
        o.addProperty("topicName", t == null ? "" : t.name);
        JsonObject promotion = MineRoutes.of(s).promotion(p.id);
        if (promotion != null) promotion.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private JsonObject commentJson(Comment c) {
        JsonObject o = userJson(s.store.users.get(c.userId));
        o.addProperty("commentId", c.id);
        o.addProperty("postId", c.postId);
        o.addProperty("fatherObjectId", c.fatherId);
        o.addProperty("toUserId", c.toUserId);
        o.addProperty("content", c.content);
        o.addProperty("createTime", c.createTime);
        o.addProperty("isTop", c.isTop);
        List<Comment> replies = comments.values().stream().filter(x -> x.fatherId == c.id).collect(Collectors.toList());
        o.addProperty("childCount", replies.size());
        JsonArray first = new JsonArray();
        replies.stream().limit(2).forEach(x -> first.add(commentJson(x)));
        o.add("commentList", first);
        return o;
    }

    /** 热度 = 动态数×10 + 点赞 + 评论 + 关注人数×5；讨论者是发过该话题动态的人 */
    private JsonObject topicJson(Topic t, User viewer) {
        List<Post> list = posts.values().stream().filter(p -> p.topicId == t.id).collect(Collectors.toList());
        Set<Integer> users = new LinkedHashSet<>();
        int heat = list.size() * 10 + t.followers.size() * 5;
        for (Post p : list) {
            users.add(p.userId);
            heat += p.likes.size() + commentNum(p.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("topicId", t.id);
        o.addProperty("topicName", t.name);
        o.addProperty("topicContent", t.content);
        o.addProperty("createTime", t.createTime);
        o.addProperty("heat", heat);
        o.addProperty("postCount", list.size());
        o.addProperty("discussCount", users.size());
        o.addProperty("isFollow", t.followers.contains(viewer.id) ? 1 : 0);
        JsonArray avatars = new JsonArray();
        users.stream().limit(5).forEach(id -> avatars.add(s.store.users.get(id).headIcon));
        o.add("discussUserAvatar", avatars);
        return o;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headIcon", u.headIcon);
        o.addProperty("industry", u.industry);
        return o;
    }

    // ---- 小工具 ----

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts.values());
        list.sort(Comparator.comparingInt((Post p) -> -p.id));
        return list;
    }

    private int commentNum(int postId) {
        return (int) comments.values().stream().filter(c -> c.postId == postId).count();
    }

    /** 关注(careUser)由我的页面的路由记下 */
    private boolean isFollow(int userId, int toUserId) {
        return MineRoutes.of(s).isFollowing(userId, toUserId);
    }

    /** 好友：互相关注 */
    private boolean isFriend(int userId, int otherId) {
        return isFollow(userId, otherId) && isFollow(otherId, userId);
    }

    /** 拉黑(laheiPerson)由私信的路由记下 */
    private boolean isBlack(int userId, int otherId) {
        return ChatRoutes.of(s).isShield(userId, otherId);
    }

    private static Action action(int userId, int postId, int type, String content) {
        Action a = new Action();
        a.userId = userId;
        a.postId = postId;
        a.type = type;
        a.content = content;
        a.createTime = now();
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String q(RecordedRequest req, String key) {
        return req.getRequestUrl().queryParameter(key);
    }

    private static int qInt(RecordedRequest req, String key) {
        return intOf(q(req, key));
    }

    private static int intOf(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String pick(JsonObject b, String key) {
        String v = str(b, key);
        return v == null ? "" : v;
    }

    private static String join(JsonObject b, String key) {
        if (!b.has(key) || !b.get(key).isJsonArray()) return "";
        List<String> list = new ArrayList<>();
        b.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
        return String.join(",", list);
    }
}
