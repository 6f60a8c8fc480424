/*
 * Robolectric tests for the 我的 tab and the pages it opens: counts, profile editing, album,
 * business card, content management, payments, points, team, invitation, influence, follow lists,
 * blacklist and logout. Data is prepared by calling the stub over HTTP as different users. The UI
 * runs with the choreographer paused, so every wait goes through await and views are laid out by
 * hand. Navigation reads the next started Intent and starts its activity. Payment tests keep a
 * controller to pause and resume the page and settle orders through MineRoutes.markPaid.
 */
package jalrozo.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.luck.picture.lib.PictureSelector
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.common.ZhifuDialogFragment
import jalrozo.hzy.app.faxian.MingpianFxTipDialogFragment
import jalrozo.hzy.app.login.SelectHangyeListDialogFragment
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.MineRoutes
import stubserver.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val app = RuntimeEnvironment.getApplication()

    //编舞者暂停着：界面改动留下的同步屏障要等下一帧，所以等待时让时钟走
    private fun await(condition: () -> Boolean) = TestServer.waitFrames(condition)

    //下一个打开的页面（跳过权限、相册等隐式Intent）
    private fun started(): Intent {
        var intent: Intent? = null
        // Recorded starts are polled, and implicit intents with no component are skipped. The
        // elvis keeps an intent already found, so a later empty poll cannot clear it.
        await { intent = shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: intent; intent != null }
        return intent!!
    }

    private fun next(): Activity {
        // Starts are only recorded by Robolectric; this actually creates the named activity with
        // the same intent, so its extras reach the page.
        val intent = started()
        @Suppress("UNCHECKED_CAST")
        return TestServer.start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    //以phone的身份直接调后端替身（另一个用户的操作，或测试准备数据）
    private fun api(phone: String, path: String, json: String? = "{}"): JsonObject {
        val token = TestServer.loginToken(phone)
        // loginToken makes sure the user exists and gives the token for the stub's token header.
        // The base URL comes from the app.server.url system property, and path is appended after
        // app/api/.
        val builder = Request.Builder().url(System.getProperty("app.server.url") + "app/api/" + path).header(StubServer.TOKEN_HEADER, token)
        // A null json makes a GET with any parameters written into path; otherwise the body is
        // POSTed as JSON.
        json?.let { builder.post(RequestBody.create(MediaType.get("application/json"), it)) }
        // The response body must parse as a JSON object; use closes the response once parsed.
        OkHttpClient().newCall(builder.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    //两人互相申请加好友
    private fun friends(a: String, b: String) {
        // A request is sent each way; the friend counts and friend lists checked later expect
        // both.
        api(a, "message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${id(b)}\"}")
        api(b, "message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${id(a)}\"}")
    }

    /**
     * loginToken is called first so the stub has this user before its id is read; the token itself
     * is discarded.
     */
    private fun id(phone: String) = TestServer.loginToken(phone).let { TestServer.server.user(phone).id }

    //打开主页面，切到我的标签，等资料显示出来
    private fun mine(phone: String): MineFragment {
        val main = TestServer.startMain(phone)
        TestServer.click(main.findViewById(R.id.tab_mine))
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // The profile loads after the tab opens; an empty name means it has not arrived yet.
        await { mine.text(R.id.name_text_mine).isNotEmpty() }
        return mine
    }

    private fun Fragment.text(id: Int) = view!!.findViewById<TextView>(id).text.toString()

    //点我的标签上的一项，启动它打开的页面
    private fun MineFragment.open(id: Int): Activity {
        TestServer.click(view!!.findViewById(id))
        return next()
    }

    //同上，但保留控制器，以便像从支付页回来那样暂停、恢复
    private fun MineFragment.openKept(id: Int): ActivityController<Activity> {
        TestServer.click(view!!.findViewById(id))
        val intent = started()
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /**
     * Depth-first: each fragment comes before all fragments nested in its child manager, so pager
     * pages and dialogs inside other fragments are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    //编舞者暂停着，不会自动排版：手动给页面和弹窗排版，ViewPager才加入它的页面
    private fun View.layoutAll() {
        // Exact specs force the whole tree to a 1080 by 1920 size even though no frame ever
        // measures it.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private inline fun <reified T : Fragment> Activity.frag(): T {
        // Each poll lays out the window and every dialog window again, because newly added views
        // stay unmeasured with frames paused, then looks for a T anywhere in the tree.
        await {
            window.decorView.layoutAll()
            fragments((this as FragmentActivity).supportFragmentManager).forEach { (it as? DialogFragment)?.dialog?.window?.decorView?.layoutAll() }
            fragments(supportFragmentManager).any { it is T }
        }
        // T is reified, which is why the function is inline, so the type test works at run time;
        // first() takes the earliest match in depth-first order.
        return fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().first()
    }

    //等列表至少有n行，再排好版以便取行
    private fun RecyclerView.rows(n: Int): RecyclerView {
        await { (adapter?.itemCount ?: 0) >= n }
        // Unspecified width and height specs plus a 1000 by 4000 layout leave room for every row
        // the tests read, so getChildAt finds them.
        measure(0, 0); layout(0, 0, 1000, 4000)
        return this
    }

    private fun Fragment.list(id: Int = R.id.recycler_view, n: Int = 1) = view!!.findViewById<RecyclerView>(id).rows(n)

    /**
     * position is a child index, which matches the adapter position because lists are laid out
     * from the top and never scrolled.
     */
    private fun RecyclerView.rowText(position: Int, id: Int) = getChildAt(position).findViewById<TextView>(id).text.toString()

    private fun confirmTip(activity: Activity) {
        // frag also lays out the dialog's window, so its confirm view can be clicked.
        val tip = activity.frag<AppTipDialogFragment>()
        TestServer.click(tip.mView.findViewById(R.id.confirm_text))
    }

    //从相册选一张图
    private fun pickImage(activity: Activity, name: String) {
        val image = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, arrayListOf(image.path)))
        // Idling the main looper for 100 ms lets the page handle the chosen image before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun tabShowsProfileCountsVipCardMenuAndServiceQr() {
        val me = "13900000700"
        val other = "13900000701"
        // One follow each way, one post and a friendship with the other user, so the tab should
        // show 1 for posts, friends, fans and follows.
        api(other, "user/followOrCancelFollow/v1_0_0", "{\"toUserId\":\"${id(me)}\"}")
        api(me, "user/followOrCancelFollow/v1_0_0", "{\"toUserId\":\"${id(other)}\"}")
        api(me, "community/releasePost/v1_0_0", "{\"content\":\"第一条\"}")
        friends(me, other)
        val mine = mine(me)
        assertEquals(TestServer.server.user(me).nickname, mine.text(R.id.name_text_mine))
        // The counts arrive apart from the name, so they are awaited rather than read at once.
        await { mine.text(R.id.dongtai_num_tip_text) == "1" && mine.text(R.id.haoyou_num_tip_text) == "1" }
        assertEquals("1", mine.text(R.id.fensi_num_tip_text))
        assertEquals("1", mine.text(R.id.guanzhu_num_tip_text))
        assertEquals("邀请码:" + TestServer.server.user(me).recodeCode, mine.text(R.id.yaoqingma_text_mine))
        assertEquals("普通会员", mine.text(R.id.huiyuan_tip_text))
        assertEquals("开通高级会员", mine.text(R.id.huiyuan_kaitong_xufei_text))
        // 菜单各项打开各自的页面
        for ((view, entryType) in listOf(R.id.wodemingpian_text to 79, R.id.neirong_guanli_text to 80, R.id.wodetuandui_text to 82, R.id.hangye_yingxiangli_text to 76)) {
            TestServer.click(mine.view!!.findViewById(view))
            assertEquals(entryType, started().getIntExtra("entryType", 0))
        }
        // 专属客服：二维码弹窗
        val kefu = mine.view!!.findViewById<View>(R.id.zhuanshu_kefu_img)
        // The service icon is awaited until visible before the click.
        await { kefu.visibility == View.VISIBLE }
        TestServer.click(kefu)
        val qr = mine.activity!!.frag<QRcodeTipDialogFragment>()
        assertTrue(qr.dialog!!.isShowing)
    }

    @Test
    fun editProfileNeedsIndustryThenSavesAndShowsAgain() {
        val me = "13900000710"
        val mine = mine(me)
        val edit = mine.open(R.id.bianji_img_mine)
        assertTrue(edit is UpdateUserInfoActivity)
        // Editing starts only once the form shows the loaded profile.
        await { edit.findViewById<EditText>(R.id.xingming).text.isNotEmpty() }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        TestServer.click(edit.findViewById(R.id.header_icon_layout))
        pickImage(edit, "head.png")
        edit.findViewById<EditText>(R.id.xingming).setText("老王")
        edit.findViewById<EditText>(R.id.xingming_edit).setText("王大")
        TestServer.click(edit.findViewById(R.id.xingbie_layout))
        TestServer.confirmPicker(1)
        TestServer.click(edit.findViewById(R.id.shengri_layout))
        TestServer.confirmPicker()
        TestServer.click(edit.findViewById(R.id.suozaichengshi_layout))
        TestServer.confirmPicker()
        TestServer.click(edit.findViewById(R.id.confirm_text))
        // Saving is refused with the industry toast even though the other fields are already set.
        assertEquals("请选择你的行业", TestServer.lastToast())

        TestServer.click(edit.findViewById(R.id.hangye_xuanze_text))
        val hangye = edit.frag<SelectHangyeListDialogFragment>()
        // list() waits for at least one industry row; confirming without tapping a row yields
        // "金融", checked next.
        hangye.list()
        TestServer.click(hangye.mView.findViewById(R.id.confirm_text))
        assertEquals("金融", edit.findViewById<TextView>(R.id.hangye_xuanze_text).text.toString())
        edit.findViewById<EditText>(R.id.lianxi_fangshi_edit).setText(me)
        edit.findViewById<EditText>(R.id.weixinhao_edit).setText("wx710")
        TestServer.click(edit.findViewById(R.id.xueli_layout))
        TestServer.confirmPicker()
        TestServer.click(edit.findViewById(R.id.jiguan_layout))
        TestServer.confirmPicker()

        // 兴趣爱好：选一个标签回来，页面刷新标签
        TestServer.click(edit.findViewById(R.id.xingquaihao_xuanze_text))
        // The tag picker is its own activity, started via next; after its confirm the edit page
        // shows one hobby chip.
        val tags = next()
        val tagList = tags.frag<jalrozo.hzy.app.login.SelectBiaoqianFragment>().list()
        TestServer.click((tagList.getChildAt(0).findViewById<ViewGroup>(R.id.auto_layout_biaoqian)).getChildAt(0))
        TestServer.click(tags.findViewById(R.id.confirm_text))
        val hobbies = edit.findViewById<ViewGroup>(R.id.auto_layout_xingquaihao)
        await { hobbies.childCount == 1 }
        // 职业经历：添加一条回来，列表刷新
        TestServer.click(edit.findViewById(R.id.tianjia_zhiye_jingli_img))
        val add = next()
        // The company field lives in the page's fragment, so it is reached through frag.
        add.frag<jalrozo.hzy.app.login.ZhiyeJingliInfoFragment>().view!!.findViewById<EditText>(R.id.gongsi_edit).setText("某公司")
        TestServer.click(add.findViewById(R.id.baocun_tip_text))
        await { edit.findViewById<RecyclerView>(R.id.recycler_view_zhiyejingli).adapter!!.itemCount == 1 }

        // The saved values are checked on the stub user and then on the 我的 tab, which refreshes
        // after the edit page finishes.
        TestServer.click(edit.findViewById(R.id.confirm_text))
        await { edit.isFinishing }
        val user = TestServer.server.user(me)
        assertEquals("老王", user.nickname)
        assertEquals("王大", user.compellation)
        assertEquals("金融", user.industry)
        assertEquals("wx710", user.wxCode)
        assertEquals(1, user.sex)
        await { mine.text(R.id.name_text_mine) == "老王" }
        assertEquals("金融", mine.text(R.id.hangye_tip_text_mine))

        // A second edit page reads everything back from the server; sex 1 is shown as "女".
        val again = mine.open(R.id.bianji_img_mine)
        await { again.findViewById<TextView>(R.id.xingming).text.toString() == "老王" }
        assertEquals("金融", again.findViewById<TextView>(R.id.hangye_xuanze_text).text.toString())
        assertEquals("王大", again.findViewById<TextView>(R.id.xingming_edit).text.toString())
        assertEquals("女", again.findViewById<TextView>(R.id.xingbie).text.toString())
        assertEquals(1, again.findViewById<ViewGroup>(R.id.auto_layout_xingquaihao).childCount)
        assertEquals(1, again.findViewById<RecyclerView>(R.id.recycler_view_zhiyejingli).adapter!!.itemCount)
    }

    @Test
    fun albumAddsThenDeletesPhotos() {
        val me = "13900000720"
        mine(me)
        // 我的相册（67）在代码里没有入口，登录后直接按它的入口类型打开
        val album = { TestServer.start(ViewPagerActivity::class.java, Intent(app, ViewPagerActivity::class.java).putExtra("entryType", 67)) }
        // Reads the saved album straight from the stub with a GET.
        fun saved() = api(me, "user/viewUserInformation/v1_0_0?viewUserId=${id(me)}", null).getAsJsonObject("data").getAsJsonArray("photoAlbum")
        val first = album()
        val photos = first.frag<UserPhotoListFragment>().list(R.id.layout_photo_select)
        // Clicking the first cell starts the image picker, which pickImage answers.
        TestServer.click(photos.getChildAt(0))
        pickImage(first, "album.png")
        TestServer.click(first.findViewById(R.id.confirm_text))
        await { first.isFinishing }
        assertEquals(1, saved().size())

        val second = album()
        val shown = second.frag<UserPhotoListFragment>().list(R.id.layout_photo_select, 2)
        // With one saved photo the grid has two cells; clicking child index 2 inside the second
        // cell removes it, and confirm saves an empty album.
        TestServer.click((shown.getChildAt(1) as ViewGroup).getChildAt(2))
        TestServer.click(second.findViewById(R.id.confirm_text))
        await { second.isFinishing }
        assertEquals(0, saved().size())
    }

    @Test
    fun businessCardShowsProfileAndSharesPoster() {
        val me = "13900000730"
        val mine = mine(me)
        val card = mine.open(R.id.wodemingpian_text).frag<MingpianInfoFragment>()
        // The card fragment fills in the nickname after loading; the share button then opens the
        // poster dialog.
        await { card.text(R.id.name_text_user) == TestServer.server.user(me).nickname }
        TestServer.click(card.view!!.findViewById(R.id.fenxiang_text_mingpian))
        val poster = card.activity!!.frag<MingpianFxTipDialogFragment>()
        assertTrue(poster.dialog!!.isShowing)
    }

    @Test
    fun contentManagementListsPostsShowsViewsAndDeletes() {
        val me = "13900000740"
        api(me, "community/releasePost/v1_0_0", "{\"content\":\"要删的动态\"}")
        // The post id is read back from the user's own post list, first page of ten.
        val postId = api(me, "community/getUserReleasePostList/v1_0_0?viewUserId=${id(me)}&page=1&size=10", null).getAsJsonArray("data")[0].asJsonObject.get("postId")
        // 别人打开详情算一次浏览（同一人再看不再算），自己看不算
        listOf("13900000741", "13900000741", me).forEach { api(it, "community/getCommunityPostDetails/v1_0_0?postId=$postId", null) }
        val mine = mine(me)
        val act = mine.open(R.id.neirong_guanli_text)
        val list = act.frag<NeirongGuanliListFragment>().list()
        assertEquals("要删的动态", list.rowText(0, R.id.title_text_xinwen))
        // Only the one other viewer counts, so the row shows "1浏览".
        assertEquals("1浏览", list.rowText(0, R.id.liulan_tip_text_xinwen))
        TestServer.click(list.getChildAt(0).findViewById(R.id.liulan_tip_text_xinwen))
        val views = act.frag<NeirongLiulanMoreDialogFragment>()
        assertEquals("累计浏览  1", views.text(R.id.leiji_liulan_num_text))
        views.dismiss()

        TestServer.click(list.getChildAt(0).findViewById(R.id.gengduo_tip_img_xinwen))
        TestServer.click(act.frag<NeirongMoreBotDialogFragment>().mView.findViewById(R.id.shangchu_text))
        confirmTip(act)
        await { list.adapter!!.itemCount == 0 }
        // More menu, delete, confirm: the row leaves the list and the stub's total for this user
        // drops to 0.
        assertEquals(0, api(me, "community/getUserReleasePostList/v1_0_0?viewUserId=${id(me)}&page=1&size=10", null).get("total").asInt)
    }

    //支付链接交给外部浏览器（ACTION_VIEW），返回订单号
    private fun payPage(): Int {
        var pay: Intent? = null
        // Only ACTION_VIEW intents count, and one already found is kept across polls.
        await { pay = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: pay; pay != null }
        return Regex("pay/(\\d+)\\.html").find(pay!!.dataString!!)!!.groupValues[1].toInt()
    }

    //像从支付页回来一样暂停、恢复原页面
    private fun resume(host: ActivityController<Activity>) {
        // The payment status toasts the tests await only appear after this pause and resume; the
        // 100 ms idle lets the status reply arrive.
        host.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun promotingAPostMakesAnUnpaidOrder() {
        val me = "13900000750"
        api(me, "community/releasePost/v1_0_0", "{\"content\":\"推广的动态\"}")
        val mine = mine(me)
        // A kept controller, so the page can be paused and resumed after the payment intent leaves
        // it.
        val host = mine.openKept(R.id.neirong_guanli_text)
        val act = host.get()
        val list = act.frag<NeirongGuanliListFragment>().list()
        TestServer.click(list.getChildAt(0).findViewById(R.id.gengduo_tip_img_xinwen))
        TestServer.click(act.frag<NeirongMoreBotDialogFragment>().mView.findViewById(R.id.tuiguang_text))
        val tuiguang = act.frag<TuiguangInfoFragment>()
        // Waits for three promotion options before paying.
        tuiguang.list(n = 3)
        TestServer.click(tuiguang.view!!.findViewById(R.id.zhifubao_zhifu))
        val orderId = payPage()
        resume(host)
        await { TestServer.lastToast() == "未支付" }
        // Order status 0 on the stub means unpaid, matching the toast.
        assertEquals(0, api(me, "buy/getOrderPayStatus/$orderId", null).get("data").asInt)
        // 付款后动态显示推广结束时间
        MineRoutes.of(TestServer.server).markPaid(orderId)
        // A newly opened management page reads the paid promotion from the stub.
        val again = mine.open(R.id.neirong_guanli_text).frag<NeirongGuanliListFragment>().list()
        assertTrue(again.rowText(0, R.id.time_text_tuiguang).startsWith("推广结束时间："))
    }

    @Test
    fun vipCentreHasThreeTabsAndVipShowsOnlyOncePaid() {
        val me = "13900000760"
        val mine = mine(me)
        val host = mine.openKept(R.id.huiyuan_tip_layout)
        val act = host.get()
        val pager = act.frag<VipTequanTabFragment>().view!!.findViewById<ViewPager>(R.id.viewpager_dongtai_tab)
        assertEquals(3, pager.adapter!!.count)
        val putong = act.frag<VipTequanInfoFragment>()
        await { putong.text(R.id.kaitong_vip_text) == "开通高级会员" }
        TestServer.click(putong.view!!.findViewById(R.id.kaitong_vip_text))
        // The open button on the first page moves the pager to index 1 instead of starting another
        // page.
        assertEquals(1, pager.currentItem)
        val gaoji = act.frag<VipTequanInfoGaojiFragment>()
        gaoji.list(R.id.recycler_view_kind_gaoji, 3)
        // Each call runs a full purchase: open the pay dialog, pick zhifubao_pay_text, confirm,
        // and return the order id from the browser intent.
        fun buy(): Int {
            TestServer.click(gaoji.view!!.findViewById(R.id.confirm_text_kaitong_gaoji))
            val zhifu = act.frag<ZhifuDialogFragment>()
            TestServer.click(zhifu.mView.findViewById(R.id.zhifubao_pay_text))
            TestServer.click(zhifu.mView.findViewById(R.id.confirm_text))
            return payPage()
        }
        // The first order is left unpaid, so after resuming the tab still shows the ordinary
        // level.
        buy()
        resume(host)
        await { TestServer.lastToast() == "未支付" }
        assertEquals("普通会员", mine.text(R.id.huiyuan_tip_text))

        // A second order is marked paid before resuming, so the page reports success and the tab,
        // senior page and last page all update.
        MineRoutes.of(TestServer.server).markPaid(buy())
        resume(host)
        await { TestServer.lastToast() == "支付成功" }
        await { mine.text(R.id.huiyuan_tip_text) == "已开通高级会员" }
        assertEquals("续费", mine.text(R.id.huiyuan_kaitong_xufei_text))
        await { gaoji.text(R.id.huiyuan_kaitong_tip_text_gaoji).endsWith("到期") }
        assertTrue(act.frag<VipTequanInfoFuwusFragment>().text(R.id.huiyuan_kaitong_tip_text_fws).isNotEmpty())
    }

    @Test
    fun pointsShowTasksAndDetail() {
        val me = "13900000770"
        api(me, "community/releasePost/v1_0_0", "{\"content\":\"第一条\"}")
        api(me, "user/followOrCancelFollow/v1_0_0", "{\"toUserId\":\"${id("13900000771")}\"}")
        val mine = mine(me)
        // After one post and one follow on the stub, the tab shows 30 points.
        assertEquals("30", mine.text(R.id.jifen_num_text_mine))
        val act = mine.open(R.id.wode_jifen_layout)
        val jifen = act.frag<JifenTabFragment>()
        await { jifen.text(R.id.jifenyue_text) == "30" }
        // Rows 1 and 2 are marked received, while row 0 still offers its task.
        val tasks = jifen.list(R.id.recycler_view_renwu, 4)
        assertEquals("关注一位人脉", tasks.rowText(1, R.id.title_text_jifen))
        assertEquals(View.VISIBLE, tasks.getChildAt(1).findViewById<View>(R.id.yilingqu_text).visibility)
        assertEquals(View.VISIBLE, tasks.getChildAt(2).findViewById<View>(R.id.yilingqu_text).visibility)
        assertEquals(View.VISIBLE, tasks.getChildAt(0).findViewById<View>(R.id.zuorenwu_text).visibility)
        TestServer.click(jifen.view!!.findViewById(R.id.jifenmingxi_text))
        val detail = next().frag<JifenMingxiTabFragment>().list()
        // The newest detail entry is the follow task.
        assertEquals("完成任务：关注一位人脉", detail.rowText(0, R.id.title_text))
    }

    @Test
    fun teamShowsMembersAndEarnings() {
        val me = "13900000780"
        val member = "13900000781"
        TestServer.loginToken(me)
        // The member binds my invite code and buys VIP config 1, which is then marked paid, so my
        // team shows one member and an earning.
        api(member, "team/bindReCode/v1_0_0", "{\"recodeCode\":\"${TestServer.server.user(me).recodeCode}\"}")
        val order = api(member, "buy/buyVip/v1_0_0", "{\"vipConfigId\":\"1\",\"payType\":\"2\"}").getAsJsonObject("data").get("orderId").asInt
        MineRoutes.of(TestServer.server).markPaid(order)
        val mine = mine(me)
        val team = mine.open(R.id.wodetuandui_text).frag<WodeTeamInfoFragment>().list(n = 2)
        assertEquals("1", team.rowText(0, R.id.zhituirenshu_text))
        val nickname = TestServer.server.user(member).nickname
        assertEquals(nickname, team.rowText(1, R.id.name_text))

        // Both header cells open the same list fragment type: first the members, then the earnings
        // entries.
        TestServer.click(team.getChildAt(0).findViewById(R.id.zhituirenshu_text_layout))
        val people = next().frag<TuanduiPersonListFragment>().list()
        assertEquals(nickname, people.rowText(0, R.id.name_text))
        TestServer.click(team.getChildAt(0).findViewById(R.id.zhituijine_text_layout))
        val earnings = next().frag<TuanduiPersonListFragment>().list()
        assertEquals("成员开通高级会员", earnings.rowText(0, R.id.id_text))
    }

    @Test
    fun invitationPosterShowsCodeAndCopiesLink() {
        val me = "13900000790"
        val mine = mine(me)
        val poster = mine.open(R.id.fenxiang_youli_text)
        val code = TestServer.server.user(me).recodeCode
        await { poster.findViewById<TextView>(R.id.yaoqingma_text).text.toString() == "邀请码：$code" }
        // 链接随邀请信息一起到达，之前复制的是空串
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The click happens inside the wait, so it repeats until the copied text ends with the
        // invite path for this code.
        await {
            TestServer.click(poster.findViewById(R.id.copy_text))
            clipboard.primaryClip?.getItemAt(0)?.text.toString().endsWith("share/invite?recodeCode=$code")
        }
    }

    @Test
    fun influenceListsLikesByDay() {
        val me = "13900000791"
        api(me, "community/releasePost/v1_0_0", "{\"content\":\"求赞\"}")
        val postId = api(me, "community/getUserReleasePostList/v1_0_0?viewUserId=${id(me)}&page=1&size=10", null)
                .getAsJsonArray("data")[0].asJsonObject.get("postId").asInt
        api("13900000792", "community/giveLikePost/v1_0_0", "{\"postId\":\"$postId\"}")
        val mine = mine(me)
        val list = mine.open(R.id.hangye_yingxiangli_text).frag<YingxiangliInfoFragment>().list(n = 2)
        // After one like from another user, row 1 shows +1 in shuliang_text_dthz and +0 in
        // shuliang_text_dtpl.
        assertEquals("+1", list.rowText(1, R.id.shuliang_text_dthz))
        assertEquals("+0", list.rowText(1, R.id.shuliang_text_dtpl))
    }

    @Test
    fun followsFansFriendsAndBlacklist() {
        val me = "13900000793"
        val fan = "13900000794"
        api(fan, "user/followOrCancelFollow/v1_0_0", "{\"toUserId\":\"${id(me)}\"}")
        val mine = mine(me)
        val nickname = TestServer.server.user(fan).nickname
        val fans = mine.open(R.id.fensi_tip_layout).frag<GuanzhuFensiListFragment>().list()
        assertEquals(nickname, fans.rowText(0, R.id.name_text))
        // 回关之后出现在关注列表；加为好友后出现在好友列表
        TestServer.click(fans.getChildAt(0).findViewById(R.id.caozuo_text))
        // rows(1) lays the list out again on each poll, so the updated button text is read.
        await { fans.rows(1).rowText(0, R.id.caozuo_text) == "互相关注" }
        assertEquals(nickname, mine.open(R.id.guanzhu_tip_layout).frag<GuanzhuFensiListFragment>().list().rowText(0, R.id.name_text))
        friends(me, fan)

        // 从好友行打开对方主页，更多菜单里加入黑名单；再打开主页，菜单变为解除
        val haoyou = mine.open(R.id.haoyou_tip_layout).frag<GuanzhuFensiListFragment>().list()
        assertEquals(nickname, haoyou.rowText(0, R.id.name_text))
        lateinit var profile: Activity
        // Each call opens the friend's profile from the first friend row and waits for their name.
        // It then opens the more menu and returns its blacklist item, leaving profile set for the
        // caller's confirm.
        fun heimingdan(): TextView {
            TestServer.click(haoyou.getChildAt(0))
            profile = next()
            val user = profile.frag<UserInfoFragment>()
            await { user.text(R.id.name_text_user) == nickname }
            TestServer.click(user.view!!.findViewById<hzy.app.networklibrary.view.LayoutHeader>(R.id.layout_header_user).moreImg)
            return profile.frag<UserMoreDialogFragment2>().mView.findViewById(R.id.heimingdan_text)
        }
        val add = heimingdan()
        assertEquals("加入黑名单", add.text.toString())
        TestServer.click(add)
        confirmTip(profile)
        await { TestServer.lastToast() == "已加入黑名单" }
        // A second opening shows the opposite action.
        assertEquals("解除黑名单", heimingdan().text.toString())

        // 黑名单（19）在代码里没有入口，直接按它的入口类型打开；移出后不再拉黑
        val black = TestServer.start(ViewPagerActivity::class.java, Intent(app, ViewPagerActivity::class.java).putExtra("entryType", 19))
                .frag<GuanzhuFensiListFragment>().list()
        assertEquals(nickname, black.rowText(0, R.id.name_text))
        // Removing the row takes the user off the blacklist, on screen and on the stub.
        TestServer.click(black.getChildAt(0).findViewById(R.id.caozuo_text))
        await { black.adapter!!.itemCount == 0 }
        assertEquals(0, api(me, "user/getUserBlackList/v1_0_0?page=1&size=10", null).get("total").asInt)
    }

    @Test
    fun settingsLogOutClearsTheLoginAndOpensTheLoginForm() {
        val setting = mine("13900000795").open(R.id.setting_text)
        TestServer.click(setting.findViewById(R.id.tuichu_denglu_text))
        confirmTip(setting)
        // Logging out clears both the token and the user id, then starts the login form.
        assertEquals("", hzy.app.networklibrary.util.getToken(app))
        assertEquals(0, hzy.app.networklibrary.util.getUserId(app))
        assertEquals(jalrozo.hzy.app.login.LoginLayoutTaskActivity::class.java.name, started().component!!.className)
    }
}
