/*
 * Robolectric tests that drive the contacts hub in MainActivity and the screens it opens, against
 * the StubServer reached through TestServer. Each test first seeds data, either by editing
 * server.user records directly or by sending API requests through call with another user's token.
 * It then starts MainActivity for one phone number, clicks views and picks up newly started
 * activities with TestServer.next or nextStarted. Finally it asserts on view text and on server
 * state read back through call. Every wait goes through await, which advances the paused frame
 * clock until a condition holds; settle adds a real-time pause first so the server's reply can
 * reach the main thread. Dialogs are located by their class-name tag, searching nested fragment
 * managers.
 */
package jalrozo.hzy.app.renmai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.luck.picture.lib.PictureSelector
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.db.HistoryLitePal
import hzy.app.networklibrary.view.LayoutHeader
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.base.App
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.SearchActivity
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.faxian.ShaixuanInfoDialogFragment
import jalrozo.hzy.app.faxian.XinwenFxTipDialogFragment
import jalrozo.hzy.app.main.TuijianPersonDialogFragment
import jalrozo.hzy.app.mine.MineFragment
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.mine.UserInfoFragment
import jalrozo.hzy.app.mine.UserMoreDialogFragment2
import jalrozo.hzy.app.mine.UserPhotoListFragment
import jalrozo.hzy.app.video.comment.CommentListDialogFragment
import jalrozo.hzy.app.video.comment.CommentListFragment
import jalrozo.hzy.app.video.comment.PinglunDialogFragment
import jalrozo.hzy.app.xiaoxi.KanguowoListFragment
import java.io.File
import java.time.Duration
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.RenmaiRoutes
import stubserver.StubServer

/**
 * Each test uses its own block of phone numbers and distinct nicknames, because lookups such as
 * isCare and row match users by nickname.
 */
@RunWith(RobolectricTestRunner::class)
class RenmaiTest {

    /**
     * A getter rather than a stored value, so every access reads whatever TestServer.server holds
     * at that moment.
     */
    private val server get() = TestServer.server

    //另一个用户登录（有会话即在线），返回token
    private fun user(phone: String, nickname: String, industry: String = ""): String {
        // The token is taken before the nickname and industry are written, and it is what lets the
        // caller act as this user through call.
        val token = TestServer.loginToken(phone)
        // Industry defaults to an empty string, so only users given an industry explicitly can
        // appear in a same-industry list.
        server.user(phone).let { it.nickname = nickname; it.industry = industry }
        return token
    }

    //以token直接请求后端替身：json为空时GET（path带查询参数），否则POST
    private fun call(token: String, path: String, json: String? = null): JsonObject {
        // The path is appended directly to the base URL property, which is why every path here is
        // written without a leading slash; the token travels in the StubServer.TOKEN_HEADER
        // header.
        val builder = Request.Builder().url(System.getProperty("app.server.url") + path).header(StubServer.TOKEN_HEADER, token)
        // A non-null json switches the request to a POST with an application/json body; with null
        // the builder stays a GET and query parameters must be in the path.
        json?.let { builder.post(RequestBody.create(MediaType.get("application/json"), it)) }
        // Runs synchronously on the test thread with a fresh client, closes the response through
        // use, and expects the body to parse as a JSON object.
        OkHttpClient().newCall(builder.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    //主线程的页面布局随时钟推进（编舞者已暂停），等待时让时钟前进
    private fun await(condition: () -> Boolean) = TestServer.waitFrames(condition)

    //服务器已处理后，再让回到主线程的响应处理完
    private fun settle() {
        // Real wall-clock sleep, unlike await, which only advances the frame clock, so server-side
        // work has time to finish before main-thread callbacks are drained.
        Thread.sleep(200)
        await { true }
    }

    //排出列表的所有行
    private fun rows(rv: RecyclerView) = TestServer.rows(rv)

    /**
     * Defaults to the contacts-list name field; other lists such as news titles or comments pass
     * their own id.
     */
    private fun names(rv: RecyclerView, id: Int = R.id.name_text_renmai) = rows(rv).map { it.findViewById<TextView>(id).text.toString() }

    //手指在刷新布局上拖动dy（正数下拉刷新，负数上拉加载）
    private fun drag(srl: View, dy: Float) {
        // Sends DOWN at y=1000, then MOVE and UP at 1000+dy, straight to onTouchEvent; with
        // dy=-1000 the finger ends at y=0, an upward swipe that triggers load-more.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 1000f + dy, MotionEvent.ACTION_UP to 1000f + dy)) {
            srl.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))
        }
        // Lets the refresh or load started by the gesture run before the caller checks the list.
        await { true }
    }

    /**
     * Throws if no RenmaiTabFragment is attached to MainActivity yet, so call it only after
     * startMain.
     */
    private fun hub(main: MainActivity) = main.supportFragmentManager.fragments.first { it is RenmaiTabFragment } as RenmaiTabFragment

    //切到人脉标签的第i个列表页
    private fun tab(main: MainActivity, i: Int): BaseFragment {
        val pager = hub(main).mView.findViewById<ViewPager>(R.id.viewpager_main_tab)
        // Selecting the page and idling the main looper for 100 ms lets the pager attach that page
        // before its fragment is asked for.
        pager.currentItem = i
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The adapter's item for position i is cast to BaseFragment; callers then read its view,
        // which must already exist.
        return pager.adapter!!.instantiateItem(pager, i) as BaseFragment
    }

    /**
     * view!! fails if the fragment's view is not created yet, so this is used only after the page
     * has been shown or awaited.
     */
    private fun Fragment.list() = view!!.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun hubShowsOnlineUsersAndTheFourLists() {
        val me = "13900000400"
        TestServer.loginToken(me)
        server.user(me).industry = "人脉测试业"
        // Users 1 to 11 are created in order; %02d pads the index, so 1 gives suffix 01, and only
        // user 1 gets the same industry as me.
        val others = (1..11).map { user("139000004%02d".format(it), "脉友$it", if (it == 1) "人脉测试业" else "") }
        // 2 与我互加好友；3 在附近
        call(others[1], "app/api/message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${server.user(me).id}\"}")
        val meToken = TestServer.loginToken(me)
        call(meToken, "app/api/message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${server.user("13900000402").id}\"}")
        // User 3 asks for nearby users from latitude 30.28, while the device below sits at 30.27,
        // so the two are about 0.01 degree apart, which the nearby tab later shows as 1.11km.
        call(others[2], "app/api/user/getNearUserList/v1_0_0?page=1&size=10&latitude=30.280000&longitude=120.130000")
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The simulated GPS fix gives the app a device position; time is set to a non-zero value
        // along with the coordinates.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.13; time = 1 })

        val main = TestServer.startMain(me)
        val count = hub(main).mView.findViewById<TextView>(R.id.zaixian_renshu_tip_text_renmai)
        await { count.text.isNotEmpty() }
        // Session values are collapsed with toSet before counting, matching the several loginToken
        // calls made for the same phone in this test.
        assertEquals("当前${server.store.sessions.values.toSet().size}人在线", count.text.toString())
        // 头像墙：随机在线用户的头像和昵称
        val shown = (1..15).map { hub(main).mView.findViewById<View>(main.resources.getIdentifier("pipei${it}_layout", "id", main.packageName)) }
                .filter { it.visibility == View.VISIBLE }.map { (it as ViewGroup).getChildAt(1) as TextView }
        // The wall is random, so the test only requires that every shown nickname belongs to some
        // stored user.
        assertTrue(shown.isNotEmpty() && shown.all { s -> server.store.users.values.any { it.nickname == s.text.toString() } })

        val renmai = tab(main, 0).list()
        await { renmai.adapter!!.itemCount == 10 }
        // The first page holds ten rows, newest user first, so users 11 down to 2 fill it and user
        // 1 is left for the next page.
        assertEquals((11 downTo 2).map { "脉友$it" }, names(renmai))
        drag(tab(main, 0).view!!.findViewById(R.id.srl), -1000f)
        await { renmai.adapter!!.itemCount > 10 }
        // After the load-more drag, user 1 appears as the eleventh row, index 10.
        assertEquals("脉友1", names(renmai)[10])

        val pengyou = tab(main, 1).list()
        await { pengyou.adapter!!.itemCount > 0 }
        // Only user 2 completed the two-way friend request, so the friend tab lists just that
        // user.
        assertEquals(listOf("脉友2"), names(pengyou))
        val tonghang = tab(main, 2).list()
        await { tonghang.adapter!!.itemCount > 0 }
        assertEquals(listOf("脉友1"), names(tonghang))
        val fujin = tab(main, 3).list()
        await { fujin.adapter!!.itemCount > 0 }
        assertEquals("脉友3", names(fujin)[0])
        // 0.01 degree of latitude is about 1.11 km, which is the distance shown for user 3 in the
        // first nearby row.
        assertEquals("距离你1.11km", rows(fujin)[0].findViewById<TextView>(R.id.juli_tip_text_rm).text.toString())

        // 新用户上线后下拉刷新：在线人数和人脉列表都更新
        user("13900000412", "脉友12")
        drag(hub(main).mView.findViewById(R.id.srl), 1000f)
        val online = "当前${server.store.sessions.values.toSet().size}人在线"
        // The expected online text is computed after the new login, and the wait holds until both
        // the first row and the counter reflect it.
        await { names(renmai)[0] == "脉友12" && count.text.toString() == online }
    }

    /**
     * Searches by nickname and reads isCare from the first hit: 1 means the caller follows that
     * user, 0 means not.
     */
    private fun isCare(token: String, nickname: String) =
            call(token, "app/api/user/searchUser/v1_0_0?page=1&size=10&keyword=$nickname").getAsJsonArray("data")[0].asJsonObject.get("isCare").asInt

    private fun row(rv: RecyclerView, nickname: String) = rows(rv).first { it.findViewById<TextView>(R.id.name_text_renmai).text == nickname }

    @Test
    fun followAndUnfollowFromAListRow() {
        val me = "13900000420"
        TestServer.loginToken(me)
        val fan = user("13900000421", "关注甲")
        user("13900000422", "关注乙")
        // 甲关注了我和乙
        for (to in listOf(me, "13900000422")) call(fan, "app/api/user/followOrCancelFollow/v1_0_0", "{\"toUserId\":\"${server.user(to).id}\"}")
        val main = TestServer.startMain(me)
        val meToken = TestServer.loginToken(me)
        val list = tab(main, 0).list()
        await { list.adapter!!.itemCount > 0 }

        // 对方已关注我：关注后是互关
        val mutual = row(list, "关注甲").findViewById<TextView>(R.id.guanzhu_text_rm_vip)
        assertEquals("关注", mutual.text.toString())
        TestServer.click(mutual)
        // Waits on server state first, then settle lets the follow response update the label on
        // the main thread.
        await { isCare(meToken, "关注甲") == 1 }
        settle()
        // Because 甲 already followed me, following back shows the mutual-follow label.
        assertEquals("互关", mutual.text.toString())
        // 乙还有别的粉丝：关注后是取关，再点取消
        val label = row(list, "关注乙").findViewById<TextView>(R.id.guanzhu_text_rm_vip)
        TestServer.click(label)
        await { isCare(meToken, "关注乙") == 1 }
        settle()
        // 乙 does not follow me, so after following, the label offers unfollow instead of mutual.
        assertEquals("取关", label.text.toString())
        TestServer.click(label)
        await { isCare(meToken, "关注乙") == 0 }
        settle()
        // A second click unfollows, and the label returns to follow once the server reports isCare
        // 0.
        assertEquals("关注", label.text.toString())
    }

    @Test
    fun push1005OpensTheRecommendationCard() {
        val me = "13900000430"
        TestServer.loginToken(me)
        user("13900000431", "推荐丙", "推荐业")
        val main = TestServer.startMain(me)
        val meToken = TestServer.loginToken(me)
        var card: TuijianPersonDialogFragment? = null
        // The recommendation is pushed again on every check, and the loop ends once a card is
        // found under its class-name tag; the found dialog is kept in card.
        await {
            RenmaiRoutes.recommend(server, server.user(me).id, server.user("13900000431").id)
            card = main.supportFragmentManager.findFragmentByTag(TuijianPersonDialogFragment::class.java.name) as TuijianPersonDialogFragment?
            card != null
        }
        val view = card!!.mView
        assertEquals("推荐丙", view.findViewById<TextView>(R.id.name_text_renmai).text.toString())
        assertEquals("推荐业", view.findViewById<TextView>(R.id.hangye_tip_text_renmai).text.toString())
        TestServer.click(view.findViewById(R.id.guanzhu_text_rm_vip))
        await { isCare(meToken, "推荐丙") == 1 }
        settle()
        // 推荐丙 does not follow me, so following from the card shows the unfollow label.
        assertEquals("取关", view.findViewById<TextView>(R.id.guanzhu_text_rm_vip).text.toString())
        TestServer.click(view.findViewById(R.id.user_info_layout))
        // nextStarted yields the started Intent, so the profile target is checked by component
        // class and the userId extra.
        val profile = TestServer.nextStarted()
        assertEquals(UserInfoActivity::class.java.name, profile.component!!.className)
        assertEquals(server.user("13900000431").id, profile.getIntExtra("userId", 0))
        // 系统重建名片时（如旋转屏幕）只有新实例和原来的参数，粘性事件已被清掉
        val again = TuijianPersonDialogFragment().apply { arguments = card!!.arguments }
        again.show(main.supportFragmentManager, "again")
        settle()
        assertEquals("推荐丙", again.mView.findViewById<TextView>(R.id.name_text_renmai).text.toString())
    }

    @Test
    fun searchPeopleWithKeywordAndFilterKeepsAndClearsHistory() {
        val me = "13900000440"
        TestServer.loginToken(me)
        user("13900000441", "搜索丁")
        // Sex 1 for 丁 and 0 for 戊 is what later makes the female filter return only 丁.
        server.user("13900000441").sex = 1
        user("13900000442", "搜索戊")
        server.user("13900000442").sex = 0
        user("13900000443", "他人己")
        // 已登录的用户同意过隐私政策，应用启动时就初始化了搜索历史的数据库
        (RuntimeEnvironment.getApplication() as App).init()
        // Type 1 history rows are cleared first, so the history assertions start from an empty
        // table.
        LitePal.deleteAll(HistoryLitePal::class.java, "type=?", "1")
        val main = TestServer.startMain(me)
        TestServer.click(hub(main).mView.findViewById(R.id.sousuo_tip_layout_renmai))
        var search = TestServer.next() as SearchActivity
        // The search page is expected to open with showType 3.
        assertEquals(3, search.intent.getIntExtra("showType", 0))
        await { search.supportFragmentManager.fragments.any { it is RenmaiListFragment && it.view != null } }
        val list = search.supportFragmentManager.fragments.first { it is RenmaiListFragment }.list()
        val edit = search.findViewById<EditText>(R.id.search_edit)

        // 空关键字：不记历史，按无关键字搜索
        TestServer.click(search.findViewById(R.id.search_text))
        // An empty keyword searches without filtering, so all three users appear.
        await { names(list).containsAll(listOf("搜索丁", "搜索戊", "他人己")) }
        // 同一关键字搜两次再搜另一个：结果按关键字过滤，历史每个关键字一条，空关键字不记
        for (keyword in listOf("搜索", "搜索", "他人")) {
            edit.setText(keyword)
            TestServer.click(search.findViewById(R.id.search_text))
            // Each search waits until every listed name starts with the current keyword.
            await { names(list).all { it.startsWith(keyword) } }
        }
        // Type 1 history keywords, newest first by the time column.
        fun history() = LitePal.where("type=?", "1").order("time desc").find(HistoryLitePal::class.java).map { it.keyword }
        await { history().firstOrNull() == "他人" }
        // 搜索 was searched twice but appears once, and the empty search left no entry.
        assertEquals(listOf("他人", "搜索"), history())

        // 筛选：女性
        edit.setText("搜索")
        val filter = open(search.findViewById(R.id.shaixuan_tip_img), search, ShaixuanInfoDialogFragment::class.java)
        TestServer.click(filter.mView.findViewById(R.id.nvxing_text))
        TestServer.click(filter.mView.findViewById(R.id.confirm_text))
        // With keyword 搜索 and the female filter, only 丁 (sex 1) remains.
        await { names(list) == listOf("搜索丁") }
        // The chosen filter appears as the first chip in the filter area.
        assertEquals("女性", (search.findViewById<ViewGroup>(R.id.auto_layout_shaixuan).getChildAt(0).findViewById<TextView>(R.id.text_item)).text.toString())

        // 再次打开搜索页：历史还在，删除后清空
        search.finish()
        TestServer.click(hub(main).mView.findViewById(R.id.sousuo_tip_layout_renmai))
        search = TestServer.next() as SearchActivity
        val chips = search.findViewById<ViewGroup>(R.id.auto_layout_history)
        await { chips.childCount == 2 }
        // The first history chip is expected to be 搜索, the keyword used last, in the filtered
        // search.
        assertEquals("搜索", chips.getChildAt(0).findViewById<TextView>(R.id.text_item).text.toString())
        val tip = open(search.findViewById(R.id.delete_history), search, AppTipDialogFragment::class.java)
        TestServer.click(tip.mView.findViewById(R.id.confirm_text))
        await { chips.childCount == 0 }
        // Confirming the tip dialog clears both the chips and every type 1 row in the database.
        assertTrue(LitePal.where("type=?", "1").find(HistoryLitePal::class.java).isEmpty())

        // 历史已满10条时再搜其中一条：只更新它，最早的一条还在
        (0..9).forEach { HistoryLitePal().apply { keyword = "旧$it"; type = 1; time = "100000000000$it" }.saveOrUpdate() }
        search.findViewById<EditText>(R.id.search_edit).setText("旧5")
        TestServer.click(search.findViewById(R.id.search_text))
        await { history().firstOrNull() == "旧5" }
        // Searching 旧5 moves it to the top while the count stays at 10, so no existing row was
        // dropped to make room.
        assertEquals(10, history().size)
    }

    /**
     * Nicknames from the first page (size 10) of the caller's blacklist.
     */
    private fun blacklist(token: String) = call(token, "app/api/user/getUserBlackList/v1_0_0?page=1&size=10").getAsJsonArray("data").map { it.asJsonObject.get("nickname").asString }

    @Test
    fun profilePageFollowsBlocksAndOpensMoreInfoAndChat() {
        val me = "13900000450"
        TestServer.loginToken(me)
        user("13900000451", "主页庚", "主页业")
        server.user("13900000451").companyPosition = "总监"
        val main = TestServer.startMain(me)
        val meToken = TestServer.loginToken(me)
        val list = tab(main, 0).list()
        await { list.adapter!!.itemCount > 0 }
        // Clicking the row's content area opens the UserInfoActivity for that user.
        TestServer.click(row(list, "主页庚").findViewById(R.id.content_tip_layout_renmai))
        val profile = TestServer.next() as UserInfoActivity
        await { profile.supportFragmentManager.fragments.any { it is UserInfoFragment && it.view != null } }
        val page = (profile.supportFragmentManager.fragments.first { it is UserInfoFragment } as UserInfoFragment).mView
        await { page.findViewById<TextView>(R.id.name_text_user).text == "主页庚" }
        assertEquals("主页业", page.findViewById<TextView>(R.id.hangye_tip_text_user).text.toString())

        // 加入黑名单，之后关注（页面重新加载），菜单仍是解除黑名单
        fun menu() = open(page.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg, profile, UserMoreDialogFragment2::class.java)
                .mView.findViewById<TextView>(R.id.heimingdan_text)
        // Opens the confirmation dialog from a menu item and presses confirm.
        fun confirm(item: TextView) = TestServer.click(open(item, profile, AppTipDialogFragment::class.java).mView.findViewById(R.id.confirm_text))
        val block = menu()
        assertEquals("加入黑名单", block.text.toString())
        confirm(block)
        await { blacklist(meToken) == listOf("主页庚") }
        TestServer.click(page.findViewById(R.id.guanzhu_text_user_layout))
        await { isCare(meToken, "主页庚") == 1 }
        // 关注后页面重新加载（粉丝数变为1）
        await { page.findViewById<TextView>(R.id.fensi_num_tip_text).text == "1" }
        assertEquals("取消关注", page.findViewById<TextView>(R.id.guanzhu_text_user).text.toString())
        val unblock = menu()
        // Blocking and then following still leaves the user blacklisted, so the menu offers
        // unblock.
        assertEquals("解除黑名单", unblock.text.toString())
        confirm(unblock)
        await { blacklist(meToken).isEmpty() }

        TestServer.click(page.findViewById(R.id.gengduo_xinxi_text_user))
        val more = TestServer.next()
        // The more-info page is expected to start with entryType 70.
        assertEquals(70, more.intent.getIntExtra("entryType", 0))
        // The null-safe access tolerates the field not being inflated yet; it must show the
        // companyPosition set at the start of the test.
        await { more.findViewById<TextView>(R.id.gongsi_zhiwei_text)?.text == "总监" }
        TestServer.click(page.findViewById(R.id.sixin_img))
        assertEquals(ChatActivityCustom::class.java.name, TestServer.nextStarted().component!!.className)
    }

    //页面及其子页面里按类名标记找到的弹框
    private fun <T : Fragment> dialog(fm: FragmentManager, cls: Class<T>): T? =
            cls.cast(fm.findFragmentByTag(cls.name)) ?: fm.fragments.asSequence().mapNotNull { if (it.isAdded) dialog(it.childFragmentManager, cls) else null }.firstOrNull()

    /**
     * The data object of one news item, as the caller sees it, including isPraise and praiseNum.
     */
    private fun news(token: String, id: Int) = call(token, "app/api/tradeNews/getTradeNewsDetails/v1_0_0?newsId=$id").getAsJsonObject("data")

    //点一次view，等弹框出现（再点会叠出第二个弹框）
    private fun <T : Fragment> open(view: View, activity: FragmentActivity, cls: Class<T>): T {
        // Waits until no dialog of this class is left, so the one found after the click is the new
        // dialog and not a leftover.
        await { dialog(activity.supportFragmentManager, cls) == null }
        TestServer.click(view)
        await { dialog(activity.supportFragmentManager, cls) != null }
        return dialog(activity.supportFragmentManager, cls)!!
    }

    //点view打开评论框，输入并发送
    private fun comment(view: View, activity: FragmentActivity, text: String) {
        // The comment box is a PinglunDialogFragment opened through open, so only one box is
        // showing at a time.
        val box = open(view, activity, PinglunDialogFragment::class.java).mView
        box.findViewById<EditText>(R.id.content_edit_pinglun).setText(text)
        TestServer.click(box.findViewById(R.id.fasong_text_pinglun))
    }

    @Test
    fun industryNewsListAndDetailWithLikeCommentsAndShare() {
        val me = "13900000460"
        val main = TestServer.startMain(me)
        val meToken = TestServer.loginToken(me)
        TestServer.click(hub(main).mView.findViewById(R.id.hangye_xinwen_layout))
        val page = TestServer.next() as FragmentActivity
        // The news list page is expected to start with entryType 72.
        assertEquals(72, page.intent.getIntExtra("entryType", 0))
        await { page.supportFragmentManager.fragments.any { it is HangyeXinwenListFragment && it.view != null } }
        val listPage = page.supportFragmentManager.fragments.first { it is HangyeXinwenListFragment }
        val list = listPage.list()
        await { list.adapter!!.itemCount == 10 }
        assertEquals("银行业持续加大小微企业信贷投放，综合融资成本下降", names(list, R.id.title_text_xinwen)[0])
        drag(listPage.view!!.findViewById(R.id.srl), -1000f)
        // The load-more drag brings the list from ten rows to twelve.
        await { list.adapter!!.itemCount == 12 }

        // 列表行：点赞，评论区打开评论列表
        TestServer.click(rows(list)[0].findViewById(R.id.dianzan_layout_xinwen))
        // Row 0 is news 12 and row 1 is news 11, so the list runs newest id first; the like is
        // confirmed on the server before the count label is checked.
        await { news(meToken, 12).get("isPraise").asInt == 1 }
        assertEquals("1", rows(list)[0].findViewById<TextView>(R.id.dianzan_text_xinwen).text.toString())
        // Only checks that the comment-list dialog opens from the row's comment area.
        open(rows(list)[0].findViewById(R.id.pinglun_layout_xinwen), page, CommentListDialogFragment::class.java)

        // 详情：点赞、评论、回复、分享
        TestServer.click(rows(list)[1])
        val detail = TestServer.next() as XinwenInfoActivity
        await { detail.findViewById<TextView>(R.id.title_text_xinwen).text == "电子电器行业以旧换新启动，线下门店客流回升" }
        TestServer.click(detail.findViewById(R.id.dianzan_layout_xinwen))
        await { news(meToken, 11).get("praiseNum").asInt == 1 }
        assertEquals("1", detail.findViewById<TextView>(R.id.dianzan_text_xinwen).text.toString())
        comment(detail.findViewById(R.id.pinglun_text_dialog), detail, "好新闻")
        // The detail page's comment counter updates to one after sending.
        await { detail.findViewById<TextView>(R.id.comment_num_tip_text).text == "评论(1)" }
        val comments = detail.supportFragmentManager.fragments.first { it is CommentListFragment }.list()
        await { names(comments, R.id.content_text) == listOf("好新闻") }
        // Clicking an existing comment's text opens a reply box for that comment.
        comment(rows(comments)[0].findViewById(R.id.content_text), detail, "同意")
        // The first top-level comment of news 11 is fetched once; its commentId is the parent used
        // to list replies.
        val first = call(meToken, "app/api/tradeNews/getCommentList/v1_0_0?newsId=11&page=1&size=10").getAsJsonArray("data")[0].asJsonObject
        // Replies are listed with fatherCommentId, and the wait holds until the only reply is the
        // one just sent.
        await { call(meToken, "app/api/tradeNews/getCommentList/v1_0_0?newsId=11&page=1&size=7&fatherCommentId=${first.get("commentId").asInt}")
                .getAsJsonArray("data").map { it.asJsonObject.get("content").asString } == listOf("同意") }

        val share = open(detail.findViewById(R.id.fenxiang_layout_xinwen), detail, XinwenFxTipDialogFragment::class.java).mView
        assertEquals("电子电器行业以旧换新启动，线下门店客流回升", share.findViewById<TextView>(R.id.title_text_xinwen).text.toString())
        // The WeChat share button is clicked on each check until the toast reports that sharing is
        // unavailable.
        await { TestServer.click(share.findViewById(R.id.weixin_text)); TestServer.lastToast() == "分享服务不可用" }
        // The share card's QR image must finish loading as well.
        await { TestServer.imageLoaded(share.findViewById(R.id.erweima_img_fx)) }
    }

    /**
     * The text is placed raw inside the JSON string, so it must not contain quotes or backslashes.
     */
    private fun post(token: String, text: String) = call(token, "app/api/community/releasePost/v1_0_0", "{\"content\":\"$text\"}")

    @Test
    fun voiceRankingListsDailyCountsAndSorts() {
        val me = "13900000470"
        val a = user("13900000471", "声量辛")
        val b = user("13900000472", "声量壬")
        // 辛 posts twice and 壬 once, which sets the default post-count ranking.
        post(a, "一"); post(a, "二"); post(b, "三")
        // Only 壬 comments, twice, on news 1, which sets the comment-count ranking.
        for (i in 1..2) call(b, "app/api/tradeNews/submitComment/v1_0_0", "{\"content\":\"评$i\",\"newsId\":\"1\"}")
        val main = TestServer.startMain(me)
        TestServer.click(hub(main).mView.findViewById(R.id.shengl_phb_layout))
        val page = TestServer.next() as FragmentActivity
        // The ranking page is expected to start with entryType 73.
        assertEquals(73, page.intent.getIntExtra("entryType", 0))
        await { page.supportFragmentManager.fragments.any { it is ShenglPhbTabFragment && it.view != null } }
        val tabPage = page.supportFragmentManager.fragments.first { it is ShenglPhbTabFragment }
        // The ranking list lives in the tab fragment's child manager, not in the activity's own
        // manager.
        await { tabPage.childFragmentManager.fragments.any { it is ShenglPhbListFragment && it.view != null } }
        val list = tabPage.childFragmentManager.fragments.first { it is ShenglPhbListFragment }.list()
        // Joins each row's name with its count text, such as 声量辛 and 2 into 声量辛2, and keeps only
        // this test's users.
        fun mine() = rows(list).map { it.findViewById<TextView>(R.id.name_text_phb).text.toString() + it.findViewById<TextView>(R.id.shuliang_tip_text_phb).text }
                .filter { it.startsWith("声量") }
        // The default sort is by post count: 辛 with 2 ahead of 壬 with 1.
        await { mine() == listOf("声量辛2", "声量壬1") }
        assertEquals("发布动态数量", tabPage.view!!.findViewById<TextView>(R.id.paixu_fangshi_text).text.toString())

        val sort = open(tabPage.view!!.findViewById(R.id.paixu_fangshi_text), page, PaixuMoreDialogFragment::class.java)
        TestServer.click(sort.mView.findViewById(R.id.pinglun_text_paixu))
        // Sorted by comment count, only 壬 with 2 is expected among this test's users.
        await { mine() == listOf("声量壬2") }
        assertEquals("评论数量", tabPage.view!!.findViewById<TextView>(R.id.paixu_fangshi_text).text.toString())
    }

    @Test
    fun whoViewedMeListsVisitorsFromMine() {
        val me = "13900000480"
        TestServer.loginToken(me)
        val visitor = user("13900000481", "访客癸", "访客业")
        // With isAddViewRecords=1, the visitor's profile view is recorded as a visit to me.
        call(visitor, "app/api/user/viewUserInformation/v1_0_0?viewUserId=${server.user(me).id}&isAddViewRecords=1")
        val main = TestServer.startMain(me)
        TestServer.click(main.findViewById(R.id.tab_mine))
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        TestServer.click(mine.view!!.findViewById(R.id.jinqi_fangke_text))
        val page = TestServer.next() as FragmentActivity
        // The visitors page is expected to start with entryType 2.
        assertEquals(2, page.intent.getIntExtra("entryType", 0))
        await { page.supportFragmentManager.fragments.any { it is KanguowoListFragment && it.view != null } }
        val list = page.supportFragmentManager.fragments.first { it is KanguowoListFragment }.list()
        await { list.adapter!!.itemCount == 1 }
        val row = rows(list)[0]
        assertEquals("访客癸", row.findViewById<TextView>(R.id.name_text).text.toString())
        assertEquals("访客业", row.findViewById<TextView>(R.id.hangye_tip_text_fensi).text.toString())
        TestServer.click(row)
        // Clicking the visitor row starts a page whose userId extra is the visitor's id.
        assertEquals(server.user("13900000481").id, TestServer.nextStarted().getIntExtra("userId", 0))
    }

    @Test
    fun ownAlbumAddsAPhotoAndSaves() {
        val me = "13900000490"
        TestServer.startMain(me)
        val app = RuntimeEnvironment.getApplication()
        // The album page is started directly with entryType 67 instead of being reached through
        // the UI.
        val album = TestServer.start(ViewPagerActivity::class.java, Intent(app, ViewPagerActivity::class.java).putExtra("entryType", 67))
        await { album.supportFragmentManager.fragments.any { it is UserPhotoListFragment && it.view != null } }
        val page = album.supportFragmentManager.fragments.first { it is UserPhotoListFragment } as UserPhotoListFragment
        val photos = page.mView.findViewById<RecyclerView>(R.id.layout_photo_select)
        await { rows(photos).isNotEmpty() }
        // Clicking the first cell starts the picker for a result, which the next statement
        // answers.
        TestServer.click(rows(photos)[0])
        val image = File(app.cacheDir, "album.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the pending started-for-result activity with RESULT_OK and the local file path
        // under PictureSelector.EXTRA_RESULT_PATHS.
        shadowOf(album).receiveResult(shadowOf(album).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, arrayListOf(image.path)))
        // The list grows from one cell to two once the picked photo is added.
        await { photos.adapter!!.itemCount == 2 }
        TestServer.click(page.mView.findViewById(R.id.confirm_text))
        // Confirming saves the album, and the page is expected to finish afterwards.
        await { album.isFinishing }
        val saved = call(TestServer.loginToken(me), "app/api/user/viewUserInformation/v1_0_0?viewUserId=${server.user(me).id}").getAsJsonObject("data").getAsJsonArray("photoAlbum")
        assertEquals(1, saved.size())
        // The stored album entry contains /oss/ rather than the local cache path, so the file went
        // through the upload route before saving.
        assertTrue(saved[0].asString.contains("/oss/"))
    }
}
