/*
 * Robolectric tests for the community screens: feed tabs, post detail, publishing, topics, the
 * user's own posts and notifications, all run against TestServer's in-process backend. Two kinds
 * of helper work together. The api, publish, follow, posts and post helpers act as any user over
 * HTTP, to seed data before a screen opens or to check server state after a tap. The main, feed,
 * detail, dialog, find, rows and contents helpers drive and read the app's screens. After nearly
 * every UI step a test waits through waitFor, which advances frames until a condition holds,
 * because layout and network callbacks only land as the clock moves.
 */
package jalrozo.hzy.app.faxian

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.luck.picture.lib.PictureSelector
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.util.setToken
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.TestServer.click
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The Robolectric runner supplies the Android framework, so activities, fragments and touch events
 * run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DongtaiTest {

    /**
     * Application context used to build intents, write cache files and store the session token and
     * user id in detail.
     */
    private val app = RuntimeEnvironment.getApplication()

    // ---- 后端：另一个用户的操作直接发给替身 ----

    private val tokens = HashMap<String, String>()

    /**
     * Calls the backend as phone. The login token is cached per phone, so each user logs in once
     * per test instance. The URL is the app.server.url system property concatenated with path. A
     * non-null json sends a JSON POST, otherwise the request is a GET. The whole body is parsed as
     * a JSON object, so a non-object body throws.
     */
    private fun api(phone: String, path: String, json: String? = null): JsonObject {
        val token = tokens.getOrPut(phone) { TestServer.loginToken(phone) }
        val builder = Request.Builder().url(System.getProperty("app.server.url") + path).header("mobile_dream_factory_token", token)
        // Only attaching a body switches the builder to POST, so read endpoints pass no json.
        json?.let { builder.post(RequestBody.create(MediaType.get("application/json"), it)) }
        // use closes the response after the body is read, including when parsing throws.
        OkHttpClient().newCall(builder.build()).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject
        }
    }

    /**
     * Makes a request as phone first, then reads the id from the server's user table rather than
     * from that response.
     */
    private fun userId(phone: String): Int {
        api(phone, "app/api/user/getPresentUserInfo/v1_0_0")
        return TestServer.server.user(phone).id
    }

    /**
     * extra is spliced raw after the content field, so it must start with a comma: content x with
     * extra ,"topicId":"3" gives {"content":"x","topicId":"3"}. content is inserted unescaped, so
     * it must not contain quotes. The returned id is the postId of the first entry on page 1 of
     * the author's own list.
     */
    private fun publish(phone: String, content: String, extra: String = ""): Int {
        api(phone, "app/api/community/releasePost/v1_0_0", "{\"content\":\"$content\"$extra}")
        return posts(phone, "app/api/community/getUserReleasePostList/v1_0_0?page=1&size=10&viewUserId=${userId(phone)}")[0].get("postId").asInt
    }

    /**
     * The other user's id is sent as a JSON string under toUserId.
     */
    private fun follow(phone: String, other: String) =
            api(phone, "app/api/user/followOrCancelFollow/v1_0_0", "{\"toUserId\":\"${userId(other)}\"}")

    /**
     * Returns the objects in the response's data array. It throws if data is absent or not an
     * array.
     */
    private fun posts(phone: String, pathAndQuery: String) = api(phone, pathAndQuery).getAsJsonArray("data").map { it.asJsonObject }

    /**
     * Post details as seen by phone, so per-viewer flags such as isPraise and isCare describe that
     * user.
     */
    private fun post(phone: String, postId: Int) = api(phone, "app/api/community/getCommunityPostDetails/v1_0_0?postId=$postId").getAsJsonObject("data")

    // ---- 界面 ----

    private fun main(phone: String) = TestServer.startMain(phone)

    /**
     * Switches to the dongtai tab. single() throws unless exactly one DongtaiTabFragment is
     * attached. It then moves the pager and returns the adapter's fragment for that index. In
     * these tests page 0 is the recommend list and page 1 the friends list.
     */
    private fun feed(main: Activity, page: Int): DongtaiListFragment {
        click(main.findViewById(R.id.tab_dongtai))
        val tab = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DongtaiTabFragment>().single()
        val pager = tab.mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab)
        pager.currentItem = page
        return (pager.adapter as FragmentAdapter).getItem(page) as DongtaiListFragment
    }

    /**
     * Puts phone's token and user id into app storage, then opens the detail screen with postId as
     * the objectId extra. It returns only once the comment header text has its prefix, which marks
     * the detail load as done.
     */
    private fun detail(phone: String, postId: Int): DongtaiInfoActivity {
        setToken(app, TestServer.loginToken(phone))
        hzy.app.networklibrary.util.setUserId(app, userId(phone))
        val detail = TestServer.start(DongtaiInfoActivity::class.java, Intent(app, DongtaiInfoActivity::class.java).putExtra("objectId", postId))
        waitFor { detail.text(R.id.comment_num_tip_text).startsWith("评论(") }
        return detail
    }

    //等待时让时钟走，页面才会布局(编舞者暂停着)
    private fun waitFor(condition: () -> Boolean) = TestServer.waitFrames(condition)

    /**
     * Both text helpers throw if the id is absent or the view is not a TextView.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    //列表全部摆开，返回各行
    private fun rows(list: RecyclerView) = TestServer.rows(list)

    /**
     * Returns an empty list until the fragment reports isInitRoot, so waitFor can poll before the
     * view exists. After that it gives the content_text of every row, top to bottom.
     */
    private fun contents(fragment: DongtaiListFragment) = if (!fragment.isInitRoot) emptyList() else rows(fragment.mView.findViewById(R.id.recycler_view)).map { it.text(R.id.content_text) }

    //手指在刷新布局上拖动：向下拉刷新，向上拉加载更多
    private fun pull(srl: View, dy: Float) {
        // Gives the refresh layout a fixed 1000 by 100000 size so touches can reach it. The y
        // values used below, 50000 plus at most a few hundred, stay inside that height.
        srl.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        srl.layout(0, 0, 1000, 100000)
        // All four events share one timestamp as both down time and event time.
        val t = SystemClock.uptimeMillis()
        // DOWN at y 50000, then moves to a quarter of dy and then all of dy, then UP. For dy 600
        // the finger goes 150 then 600 px down, which pulls to refresh. A negative dy drags
        // upward, which loads more.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 4, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy).forEach { (action, y) ->
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 500f, 50000f + y, 0))
        }
    }

    /**
     * Finds dialogs only by a tag equal to T's class name, and waits until one with that tag is
     * attached.
     */
    private inline fun <reified T : Fragment> FragmentActivity.dialog(): T {
        waitFor { supportFragmentManager.findFragmentByTag(T::class.java.name) != null }
        return supportFragmentManager.findFragmentByTag(T::class.java.name) as T
    }

    //页面里的某个fragment(ViewPager布局后才加上)
    private inline fun <reified T : Fragment> FragmentActivity.find(): T {
        // Fragments inside a ViewPager attach only after layout, hence the wait.
        waitFor { supportFragmentManager.fragments.any { it is T } }
        // single() throws if more than one T is attached to the activity's manager.
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Writes three bytes to the named cache file, overwriting any earlier file, and returns its
     * path for pick.
     */
    private fun image(name: String) = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path

    /**
     * Answers the most recent startActivityForResult with RESULT_OK and the given paths under
     * PictureSelector's result key. It must follow the tap that opened the picker, or there is no
     * request to answer.
     */
    private fun pick(activity: Activity, vararg paths: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, arrayListOf(*paths)))
    }

    // ---- 浏览 ----

    @Test
    fun feedRecommendAndFriendsRefreshLoadMoreAndOpenDetail() {
        val me = "13900000500"
        val friend = "13900000501"
        // Following each other makes the two users friends, so page 1 of the feed shows the
        // friend's posts.
        follow(me, friend)
        follow(friend, me)
        // Three users post three times each: 9 posts. With the friend's single post that makes the
        // 10 the first page waits for.
        for (phone in listOf("13900000502", "13900000503", "13900000504")) repeat(3) { publish(phone, "推荐$phone-$it") }
        publish(friend, "好友的动态")
        val main = main(me)
        val recommend = feed(main, 0)
        waitFor { contents(recommend).size == 10 }
        assertEquals("好友的动态", contents(recommend)[0])

        // Published after the first page loaded, so only the pull-to-refresh below can bring it to
        // the top.
        publish(friend, "刚发的动态")
        pull(recommend.mView.findViewById(R.id.srl), 600f)
        waitFor { contents(recommend)[0] == "刚发的动态" }
        // Pulling up fetches the next page. Index 10 is then the eleventh row, expected to be the
        // first post of the first of the three users.
        pull(recommend.mView.findViewById(R.id.srl), -600f)
        waitFor { contents(recommend).size > 10 }
        assertEquals("推荐13900000502-0", contents(recommend)[10])

        // The friends tab lists only the friend's two posts, newest first.
        val friends = feed(main, 1)
        waitFor { contents(friends).size == 2 }
        assertEquals(listOf("刚发的动态", "好友的动态"), contents(friends))

        // Row 1 is the older friend post. Tapping its content area opens its detail screen, which
        // TestServer.next returns.
        click(rows(friends.mView.findViewById(R.id.recycler_view))[1].findViewById(R.id.content_tip_layout_dongtai))
        val detail = TestServer.next()
        waitFor { detail.text(R.id.name_text) == TestServer.server.user(friend).nickname }
        assertEquals("好友的动态", detail.text(R.id.content_text))

        // Tapping the author avatar opens the profile. Its post list sits in a child fragment
        // manager, so the test waits until a child fragment appears before searching.
        click(detail.findViewById(R.id.header_icon_img))
        val profile = TestServer.next() as FragmentActivity
        waitFor { profile.supportFragmentManager.fragments.any { it.childFragmentManager.fragments.isNotEmpty() } }
        val usersPosts = profile.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DongtaiListFragment>().single()
        waitFor { contents(usersPosts) == listOf("刚发的动态", "好友的动态") }
    }

    // ---- 详情 ----

    @Test
    fun detailLikeUnlikeAndFollowAuthor() {
        val author = "13900000510"
        val me = "13900000511"
        val id = publish(author, "点赞关注")
        val d = detail(me, id)
        // The first tap likes the post. The label turns into the count 1, the layout becomes
        // selected, and the server then reports isPraise 1 for this viewer.
        click(d.findViewById(R.id.dianzan_layout))
        waitFor { d.text(R.id.dianzan_text) == "1" }
        assertTrue(d.findViewById<View>(R.id.dianzan_layout).isSelected)
        waitFor { post(me, id).get("isPraise").asInt == 1 }
        // A second tap undoes the like. The label returns to its text form and the server's
        // praiseNum drops back to 0.
        click(d.findViewById(R.id.dianzan_layout))
        waitFor { d.text(R.id.dianzan_text) == "点赞" }
        waitFor { post(me, id).get("praiseNum").asInt == 0 }

        assertEquals("关注", d.text(R.id.guanzhu_tip_text_dongtai))
        // Following the author from the detail header is checked on the server through isCare for
        // this viewer.
        click(d.findViewById(R.id.guanzhu_tip_text_dongtai))
        waitFor { post(me, id).get("isCare").asInt == 1 }
    }

    @Test
    fun detailCommentReplyAndDeleteOwnComment() {
        val author = "13900000512"
        val me = "13900000513"
        val id = publish(author, "评论的动态")
        val d = detail(me, id)
        // Types into the comment input dialog and taps send. It works only after a tap has opened
        // that dialog.
        fun send(text: String) {
            val input = d.dialog<jalrozo.hzy.app.video.comment.PinglunDialogFragment>()
            input.mView.findViewById<EditText>(R.id.content_edit_pinglun).setText(text)
            click(input.mView.findViewById(R.id.fasong_text_pinglun))
        }
        // The comment list fragment is attached directly to the detail activity's manager.
        val comments = d.supportFragmentManager.fragments.filterIsInstance<jalrozo.hzy.app.video.comment.CommentListFragment>().single()
        waitFor { comments.pageNum > 1 } // 评论列表的首次加载已回来，不会盖掉之后的刷新
        // This tap opens the input for a top-level comment on the post.
        click(d.findViewById(R.id.pinglun_text_dialog))
        send("第一条评论")
        waitFor { d.text(R.id.comment_num_tip_text) == "评论(1)" }
        assertEquals("评论成功", TestServer.lastToast())
        val list = comments.mView.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows(list).size == 1 }

        // Tapping a comment's text opens the same input as a reply to that comment. The header
        // count includes replies, so it goes from 1 to 2.
        click(rows(list)[0].findViewById(R.id.content_text))
        send("一条回复")
        waitFor { d.text(R.id.comment_num_tip_text) == "评论(2)" }
        assertEquals("回复成功", TestServer.lastToast())
        // Replies render in a nested list inside the parent comment's row.
        val replies = rows(list)[0].findViewById<RecyclerView>(R.id.recycler_view_reply)
        assertEquals("用户0513：一条回复", rows(replies)[0].text(R.id.content_text_reply))

        // A long press on the user's own comment opens the operate dialog, where the delete entry
        // must be visible.
        rows(list)[0].findViewById<View>(R.id.content_text).performLongClick()
        val delete = d.dialog<jalrozo.hzy.app.video.comment.OperateDialogFragment>().mView.findViewById<View>(R.id.delete_text_operate)
        assertEquals(View.VISIBLE, delete.visibility)
        click(delete)
        click(d.dialog<jalrozo.hzy.app.common.AppTipDialogFragment>().mView.findViewById(R.id.confirm_text))
        // Deleting the parent comment takes the count from 2 to 0, so its reply goes with it on
        // screen and on the server.
        waitFor { d.text(R.id.comment_num_tip_text) == "评论(0)" }
        assertEquals(0, post(me, id).get("commentNum").asInt)
    }

    @Test
    fun detailSharePosterShowsThePostAndWechatStandInReportsUnavailable() {
        val me = "13900000514"
        val d = detail(me, publish("13900000515", "分享的动态"))
        click(d.findViewById(R.id.fenxiang_layout))
        val poster = d.dialog<DongtaiFxTipDialogFragment>()
        // The poster is ready once its post image has a drawable.
        waitFor { poster.mView.findViewById<android.widget.ImageView>(R.id.dongtai_info_img).drawable != null }
        // 分享链接到了以后点微信才有反应
        waitFor {
            // The click is inside the condition, so it repeats every frame until the expected
            // toast shows.
            click(poster.mView.findViewById(R.id.weixin_text))
            TestServer.lastToast() == "分享服务不可用"
        }
        // The poster's QR image must also finish loading.
        waitFor { TestServer.imageLoaded(poster.mView.findViewById(R.id.erweima_img_fx)) }
    }

    @Test
    fun detailMoreMenuReportsBlacklistsAndDeletesOwnPost() {
        val me = "13900000516"
        val other = "13900000517"
        val othersPost = publish(other, "别人的动态")
        var d = detail(me, othersPost)
        fun menu(item: Int) {
            // Opens the more menu, checks the requested item is visible, then taps it.
            click(d.findViewById(R.id.more_layout))
            val view = d.dialog<jalrozo.hzy.app.custom.ChatMoreDialogFragment>().mView.findViewById<View>(item)
            assertEquals(View.VISIBLE, view.visibility)
            click(view)
        }
        // Reporting only starts an activity, so the test checks the started intent's component
        // instead of a running screen.
        menu(R.id.jubao_text)
        val report = TestServer.nextStarted()
        assertEquals(jalrozo.hzy.app.mine.JubaoActivity::class.java.name, report.component!!.className)
        // After the blacklist is confirmed, the other user's post must drop out of this user's
        // feed. size=100 keeps the whole feed on one page.
        menu(R.id.lahei_text)
        click(d.dialog<jalrozo.hzy.app.common.AppTipDialogFragment>().mView.findViewById(R.id.confirm_text))
        waitFor { posts(me, "app/api/community/getCommunityPostList/v1_0_0?page=1&size=100").none { it.get("postId").asInt == othersPost } }

        // d now points at a detail screen for the user's own post. Deleting it closes the screen
        // and empties the author's post list.
        d = detail(me, publish(me, "自己的动态"))
        menu(R.id.shanchu_text)
        click(d.dialog<jalrozo.hzy.app.common.AppTipDialogFragment>().mView.findViewById(R.id.confirm_text))
        waitFor { d.isFinishing }
        assertTrue(posts(me, "app/api/community/getUserReleasePostList/v1_0_0?page=1&size=10&viewUserId=${userId(me)}").isEmpty())
    }

    @Test
    fun detailMoreMenuShareSendsThePostToAFriend() {
        val me = "13900000518"
        val friend = "13900000520"
        // Friend requests are sent both ways, which makes the share dialog list exactly one
        // friend.
        listOf(me to friend, friend to me).forEach { (a, b) -> api(a, "app/api/message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${userId(b)}\"}") }
        val postId = publish("13900000519", "菜单分享的动态")
        val d = detail(me, postId)
        fun share(): View {
            click(d.findViewById(R.id.more_layout))
            click(d.dialog<jalrozo.hzy.app.custom.ChatMoreDialogFragment>().mView.findViewById(R.id.fenxiang_text))
            return d.dialog<jalrozo.hzy.app.chatroom.RoomFenxiangDialogFragment>().mView
        }
        val friends = share().findViewById<RecyclerView>(R.id.recycler_view_haoyou_fx)
        waitFor { rows(friends).size == 1 }
        click(rows(friends)[0])
        waitFor { TestServer.lastToast() == "已分享动态" }
        // single() requires exactly one chat message addressed to the friend.
        val sent = stubserver.ChatRoutes.of(TestServer.server).messages.single { it.receiveUserId == userId(friend) }
        assertEquals(5, sent.msgType)
        assertTrue(sent.content.contains("菜单分享的动态"))
        //站外：系统分享面板拿到带分享人邀请码、以帖子id结尾的链接
        waitFor { d.supportFragmentManager.findFragmentByTag(jalrozo.hzy.app.chatroom.RoomFenxiangDialogFragment::class.java.name) == null }
        // The share dialog is reopened only after the previous one has gone, so dialog() finds the
        // new instance.
        click(share().findViewById(R.id.zhanwai_text_fx))
        // The system share opens a chooser, and the shared intent travels inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(d).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(chooser.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?recodeCode=${TestServer.server.user(me).recodeCode}&postId=$postId"))
    }

    // ---- 发布 ----

    @Test
    fun publishTextPhotosTopicAndPlaceShowsInFeed() {
        val me = "13900000530"
        val main = main(me)
        val recommend = feed(main, 0)
        // The publish button belongs to the recommend fragment's view, which is usable only after
        // isInitRoot.
        waitFor { recommend.isInitRoot }
        click(recommend.mView.findViewById(R.id.fabu_img))
        val fabu = TestServer.next()
        fabu.findViewById<EditText>(R.id.content_edit).setText("带图的动态")
        // The photo button opens the picker; pick then returns two photo paths.
        click(fabu.findViewById(R.id.fabu_tupian))
        pick(fabu, image("a.png"), image("b.png"))
        click(fabu.findViewById(R.id.tianjia_huati_layout_parent))
        // The topic picker is a dialog on the publish activity. The row with the wanted title is
        // tapped once rows exist.
        val topics = (fabu as FragmentActivity).dialog<SelectHuatiListDialogFragment>().mView.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows(topics).isNotEmpty() }
        click(rows(topics).first { it.text(R.id.title_text_huati) == "#找合作" })
        assertEquals("#找合作", fabu.text(R.id.tianjia_huati_text))
        click(fabu.findViewById(R.id.address_layout))
        // Confirms the place picker with its default choice. The asserts below expect the first
        // area at each level.
        TestServer.confirmPicker()
        val place = fabu.text(R.id.address_text)
        click(fabu.findViewById(R.id.confirm_text))
        // The publish screen closes itself after a successful submit.
        waitFor { fabu.isFinishing }

        waitFor { contents(recommend).firstOrNull() == "带图的动态" }
        val row = rows(recommend.mView.findViewById(R.id.recycler_view))[0]
        assertEquals("#找合作", row.text(R.id.huati_tip_text_dongtai))
        // Both picked photos appear in the new row's photo grid.
        assertEquals(2, row.findViewById<RecyclerView>(R.id.recycler_view_photo).adapter!!.itemCount)
        val stored = posts(me, "app/api/community/getUserReleasePostList/v1_0_0?page=1&size=10&viewUserId=${userId(me)}")[0]
        // Splits the stored comma-separated photo field and counts URLs ending with a key of the
        // server's file store. 2 means both uploads were kept.
        assertEquals(2, stored.get("photo").asString.split(",").count { TestServer.server.store.files.keys.any { k -> it.endsWith(k) } })
        // The screen shows the third-level area name, while the stored userLocation holds the
        // second-level name.
        assertEquals(hyz.app.gaodemaplibrary.OptionData.getAreaList3()[0][0][0].name, place)
        assertEquals(hyz.app.gaodemaplibrary.OptionData.getAreaList2()[0][0].name, stored.get("userLocation").asString)
    }

    @Test
    fun publishChecksEmptyPostPhotosWithVideoAndSecondVideo() {
        // Only a token is set; the publish screen is opened directly, without the main screen.
        setToken(app, TestServer.loginToken("13900000531"))
        val fabu = TestServer.start(FabuPhotoVodActivity::class.java)
        // Submitting with no text and no media is refused with a toast.
        click(fabu.findViewById(R.id.confirm_text))
        assertEquals("发布内容不能为空", TestServer.lastToast())
        // Once a video is picked, adding photos is refused, and so is a second video.
        click(fabu.findViewById(R.id.fabu_shipin))
        pick(fabu, image("v.mp4"))
        click(fabu.findViewById(R.id.fabu_tupian))
        assertEquals("图片和视频不能同时发布", TestServer.lastToast())
        click(fabu.findViewById(R.id.fabu_shipin))
        assertEquals("最多发布一个视频", TestServer.lastToast())
    }

    // ---- 话题 ----

    @Test
    fun topicDetailHotAndNewFollowAndTakePart() {
        val me = "13900000520"
        // Both posts join topic 3 through the spliced extra field.
        val hot = publish("13900000521", "热门话题动态", ",\"topicId\":\"3\"")
        publish("13900000522", "最新话题动态", ",\"topicId\":\"3\"")
        // The older post gets this user's like, and the hot tab is expected to put it first. The
        // new tab still leads with the newer post.
        api(me, "app/api/community/giveLikePost/v1_0_0", "{\"postId\":\"$hot\"}")
        val main = main(me)
        val recommend = feed(main, 0)
        waitFor { contents(recommend).firstOrNull() == "最新话题动态" }
        // Tapping a row's topic tag opens that topic's screen.
        click(rows(recommend.mView.findViewById(R.id.recycler_view))[0].findViewById(R.id.huati_tip_text_dongtai))
        val topic = TestServer.next()
        waitFor { topic.text(R.id.title_text_huodong) == "#职场干货" }
        val pager = topic.findViewById<ViewPager>(R.id.viewpager)
        val hotList = (pager.adapter as FragmentAdapter).getItem(0) as DongtaiListFragment
        waitFor { contents(hotList).size >= 2 }
        assertEquals("热门话题动态", contents(hotList)[0])
        // The new-posts list is read from pager page 1 after switching to it.
        pager.currentItem = 1
        val newList = (pager.adapter as FragmentAdapter).getItem(1) as DongtaiListFragment
        waitFor { contents(newList).firstOrNull() == "最新话题动态" }

        assertEquals("关注话题", topic.text(R.id.guanzhu_huati_text_info))
        // The follow label changes text once the follow request returns.
        click(topic.findViewById(R.id.guanzhu_huati_text_info))
        waitFor { topic.text(R.id.guanzhu_huati_text_info) == "已关注话题" }
        // Taking part opens the publish screen with this topic already filled in.
        click(topic.findViewById(R.id.canyu_huati_text))
        val fabu = TestServer.next()
        assertEquals("#职场干货", fabu.text(R.id.tianjia_huati_text))
    }

    @Test
    fun moreTopicsAndMyTopicsFromTheTopicsTab() {
        val me = "13900000523"
        // Following topic 2 through the API gives the my-topics list exactly one row.
        api(me, "app/api/community/followOrCancelFollowTopic/v1_0_0", "{\"topicId\":\"2\"}")
        val main = main(me)
        click(main.findViewById(R.id.tab_dongtai))
        val tab = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DongtaiTabFragment>().single()
        val pager = tab.mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab)
        // Page 2 of the dongtai tab hosts the hot-topics fragment rather than a post list.
        pager.currentItem = 2
        val rebang = (pager.adapter as FragmentAdapter).getItem(2) as RebangListFragment
        waitFor { rebang.isInitRoot }
        click(rebang.mView.findViewById(R.id.gengduo_huati_text))
        val more = TestServer.next() as FragmentActivity
        val moreList = more.find<GengduoHuatiListFragment>()
        // The more-topics list is expected to show 4 rows.
        waitFor { moreList.isInitRoot && rows(moreList.mView.findViewById(R.id.recycler_view)).size == 4 }

        click(rebang.mView.findViewById(R.id.woguanzhude_huati_text))
        val mine = TestServer.next() as FragmentActivity
        val mineList = mine.find<GengduoHuatiListFragment>()
        waitFor { mineList.isInitRoot && rows(mineList.mView.findViewById(R.id.recycler_view)).size == 1 }
    }

    // ---- 我的动态、通知 ----

    @Test
    fun myPostsAndTheirLikeAndCommentNotifications() {
        val me = "13900000540"
        val fan = "13900000541"
        val id = publish(me, "我的动态")
        // One like and one comment from another user yield two notices for the author.
        api(fan, "app/api/community/giveLikePost/v1_0_0", "{\"postId\":\"$id\"}")
        api(fan, "app/api/community/submitPostComment/v1_0_0", "{\"postId\":\"$id\",\"content\":\"写得好\"}")
        val main = main(me)
        click(main.findViewById(R.id.tab_mine))
        val mineTab = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<jalrozo.hzy.app.mine.MineFragment>().single()
        click(mineTab.mView.findViewById(R.id.dongtai_tip_layout))
        val myPosts = TestServer.next() as FragmentActivity
        // The my-posts screen nests its post list in the child manager of its DongtaiMineFragment.
        val mineFragment = myPosts.find<DongtaiMineFragment>()
        waitFor { mineFragment.childFragmentManager.fragments.isNotEmpty() }
        val list = mineFragment.childFragmentManager.fragments.filterIsInstance<DongtaiListFragment>().single()
        waitFor { contents(list) == listOf("我的动态") }

        click(mineFragment.mView.findViewById(R.id.tongzhi_text_dongtai_mine))
        val notices = TestServer.next() as FragmentActivity
        val tabs = notices.find<PinglunDianzanTabFragment>()
        waitFor { tabs.childFragmentManager.fragments.isNotEmpty() }
        // The first list fragment under the notice tabs is the one checked for received notices.
        val received = tabs.childFragmentManager.fragments.filterIsInstance<PinglunDianzanListFragment>().first()
        waitFor { received.isInitRoot && rows(received.mView.findViewById(R.id.recycler_view)).size == 2 }
        // The comment notice is listed above the like notice.
        assertEquals(listOf("评论了你的动态：写得好", "赞了你的动态"), rows(received.mView.findViewById(R.id.recycler_view)).map { it.text(R.id.caozuo_text) })
    }

    // ---- 图片、视频 ----

    @Test
    fun postPhotosOpenPreviewAndVideoOpensPlayer() {
        val me = "13900000550"
        // pictureUrl seeds two photos directly, without the upload step.
        val photos = publish(me, "两张图", ",\"pictureUrl\":[\"oss/p1.png\",\"oss/p2.png\"]")
        var d = detail(me, photos)
        val grid = d.findViewById<RecyclerView>(R.id.recycler_view_photo)
        // Tapping the second image opens a preview dialog paged over both photos, starting at
        // index 1.
        click(rows(grid)[1].findViewById(R.id.image))
        val preview = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing)
        // The preview's ViewPager is the first child of the dialog's content view.
        val pages = preview.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager
        assertEquals(2, pages.adapter!!.count)
        assertEquals(1, pages.currentItem)

        // Setting isVideo with one videoUrl makes the first grid cell open a player activity
        // instead of the preview.
        val videoPost = publish(me, "一段视频", ",\"isVideo\":\"1\",\"videoUrl\":[\"oss/v1.mp4\"]")
        d = detail(me, videoPost)
        click(rows(d.findViewById(R.id.recycler_view_photo))[0].findViewById(R.id.image))
        val player = TestServer.next() as FragmentActivity
        val video = shadowOf(player.find<jalrozo.hzy.app.video.TxVideoPlayFragment>().mView.findViewById<android.widget.VideoView>(R.id.video_view))
        assertTrue(video.videoPath.endsWith("oss/v1.mp4"))
        // The shadow VideoView reports START, meaning playback was started on the given path.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)
    }
}
