/*
 * Runs end-to-end chat tests against the stub backend. A second user logs in with their own token
 * and posts messages straight to the backend, while the app is driven from the peer's profile page
 * or from the message tab of MainActivity. Assertions read both the screen's mList and the
 * messages the stub stores through ChatRoutes. The tests cover history paging, text with emoji,
 * push delivery and read marking, photo, location and voice uploads, the exchange request and its
 * answer, the red-packet recharge tip, conversation deletion, and unfriending.
 */
package jalrozo.hzy.app.custom

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.luck.picture.lib.PictureSelector
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.networklibrary.util.getVipStatus
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setVipStatus
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.common.ViewPagerListActivity
import jalrozo.hzy.app.mine.UserInfoActivity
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
import stubserver.ChatRoutes
import stubserver.MineRoutes
import stubserver.User
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use reads the stub of the current sandbox.
     */
    private val chat get() = ChatRoutes.of(TestServer.server)

    //对方：登录并起好昵称
    private fun peer(phone: String, name: String): Pair<User, String> {
        val token = TestServer.loginToken(phone)
        // The nickname is set on the stub's user object directly, without any request; the token
        // is kept for sendAs.
        return TestServer.server.user(phone).apply { nickname = name } to token
    }

    //对方用自己的登录直接向后端发私信
    private fun sendAs(token: String, to: User, content: String) {
        // The peer's token goes in the header, so the stub stores the peer as sender and to.id as
        // receiver.
        val body = RequestBody.create(MediaType.get("application/json"), "{\"receiveUserId\":\"${to.id}\",\"msgType\":\"1\",\"content\":\"$content\"}")
        // The response is closed unread; only the message the stub stores matters.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("app.server.url") + "app/api/message/sendMsg/v1_0_0")
                .header("mobile_dream_factory_token", token).post(body).build()).execute().close()
    }

    //从对方的主页点私信进入聊天
    private fun openFromProfile(peer: User): ChatActivityCustom {
        val profile = TestServer.start(UserInfoActivity::class.java, Intent(app, UserInfoActivity::class.java).putExtra("userId", peer.id))
        // The private-message button is clicked only once the profile shows the peer's nickname,
        // that is, after the profile request has returned.
        TestServer.waitFor { profile.findViewById<TextViewApp>(R.id.name_text_user)?.text.toString() == peer.nickname }
        TestServer.click(profile.findViewById(R.id.sixin_img))
        val chat = TestServer.next() as ChatActivityCustom
        TestServer.waitFor { chat.findViewById<TextViewApp>(R.id.name_text).text.toString() == peer.nickname }
        return chat
    }

    //startMain暂停了编舞者：界面刷新要等下一帧，主线程上排在它后面的消息（推送、请求结果）要时钟前进才处理
    private fun waitTicking(condition: () -> Boolean) = TestServer.waitFrames(condition)

    private fun login(phone: String) = setToken(app, TestServer.loginToken(phone))

    private fun lastMsg() = chat.messages.last()

    //后端存下的、由user发出的消息
    private fun sentBy(user: User) = chat.messages.filter { it.sendUserId == user.id }

    //消息标签：等会话列表刷新完后点第一行
    private fun openFromList(main: jalrozo.hzy.app.MainActivity): ChatActivityCustom {
        TestServer.click(main.findViewById(R.id.tab_xiaoxi))
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_chat_list)
        // An empty adapter counts as zero rows, so the wait covers both a missing adapter and an
        // empty list.
        waitTicking { list.adapter?.itemCount ?: 0 > 0 }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        layout(list)
        // performClick is called directly, without TestServer.click's clock advance and settle.
        list.getChildAt(0).performClick()
        return TestServer.next() as ChatActivityCustom
    }

    private fun layout(view: View) {
        // measure(0, 0) is unspecified in both axes; the fixed 1000x2000 layout then creates the
        // visible child views.
        view.measure(0, 0); view.layout(0, 0, 1000, 2000)
    }

    @Test
    fun chatFromProfileLoadsHistoryAndPullLoadsOlder() {
        val (b, token) = peer("13900000801", "老李")
        login("13900000800")
        val me = TestServer.server.user("13900000800")
        (1..15).forEach { sendAs(token, me, "m$it") }
        val screen = openFromProfile(b)
        // 15 messages exist, but the first page holds only the 10 newest, m6 to m15.
        TestServer.waitFor { screen.mList.size == 10 }
        assertEquals("m6", screen.mList.first().content)
        assertEquals("m15", screen.mList.last().content)

        // autoRefresh(0) starts the pull-down at once; the older five are prepended, so the list
        // runs m1 to m15.
        screen.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
        TestServer.waitFor { screen.mList.size == 15 }
        assertEquals((1..15).map { "m$it" }, screen.mList.map { it.content })
        // 已是最早的一页，不能再下拉
        assertTrue(!screen.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh)
    }

    @Test
    fun textAndEmojiAreSentAndTheReplyArrivesByPush() {
        val (b, token) = peer("13900000803", "小周")
        login("13900000802")
        val me = TestServer.server.user("13900000802")
        val screen = openFromProfile(b)
        // setSelection(2) puts the cursor after the two typed characters, so the emoji is inserted
        // at the end.
        screen.findViewById<EditText>(R.id.chat_edit).apply { setText("你好"); setSelection(2) }
        TestServer.click(screen.findViewById(R.id.jianpan_emoji_img))
        val emoji = (screen.supportFragmentManager.findFragmentByTag(EmojiFragment::class.java.name) as EmojiFragment)
                .mView.findViewById<RecyclerView>(R.id.recycler_view_emoji)
        layout(emoji)
        TestServer.click(emoji.getChildAt(0))
        TestServer.click(screen.findViewById(R.id.fasong_text))
        // Waits until the backend stores a message and the last list item carries a positive id.
        TestServer.waitFor { chat.messages.isNotEmpty() && screen.mList.last().id > 0 }
        assertEquals("你好😀", lastMsg().content)
        assertEquals(b.id, lastMsg().receiveUserId)
        // The input box is emptied after a successful send.
        assertEquals("", screen.findViewById<EditText>(R.id.chat_edit).text.toString())

        // 对方回复：打开着的聊天页面经推送显示，并立即标为已读
        TestServer.waitFor { chat.isOnline(me.id) }
        // The reply is sent only once the stub sees this user online, so it can be pushed to the
        // open screen.
        sendAs(token, me, "收到")
        waitTicking { screen.mList.last().content == "收到" }
        TestServer.waitFor { lastMsg().isRead == 1 }
    }

    @Test
    fun conversationListShowsUnreadAndOpeningMarksItRead() {
        val (b, token) = peer("13900000805", "阿杰")
        // startMain logs in this user and opens MainActivity with the choreographer paused.
        val main = TestServer.startMain("13900000804")
        val me = TestServer.server.user("13900000804")
        TestServer.click(main.findViewById(R.id.tab_xiaoxi))
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_chat_list)
        TestServer.waitFor { chat.isOnline(me.id) }
        sendAs(token, me, "在吗")
        // With the message tab open, the pushed message should refresh the conversation list to
        // one row.
        waitTicking { list.adapter?.itemCount == 1 }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        layout(list)
        val row = list.getChildAt(0)
        assertEquals(b.nickname, row.findViewById<TextViewApp>(R.id.name_text_chat_item).text.toString())
        assertEquals("在吗", row.findViewById<TextViewApp>(R.id.content_text_chat_item).text.toString())
        // The unread badge shows 1 for the single incoming message.
        assertEquals("1", row.findViewById<TextViewApp>(R.id.unread_text_chat_item).text.toString())

        row.performClick()
        val screen = TestServer.next() as ChatActivityCustom
        waitTicking { screen.mList.size == 1 }
        // Opening the chat from the list marks the stored message as read.
        assertEquals(1, lastMsg().isRead)
        TestServer.click(main.findViewById(R.id.tab_xiaoxi))
        // layout is redone inside the wait because the row is rebound after the list refreshes.
        waitTicking { layout(list); list.getChildAt(0).findViewById<View>(R.id.unread_text_chat_item).visibility == View.GONE }
    }

    @Test
    fun photoLocationAndVoiceAreUploadedAndSent() {
        val (b, _) = peer("13900000807", "小吴")
        login("13900000806")
        val screen = openFromProfile(b)
        val me = TestServer.server.user("13900000806")
        TestServer.click(screen.findViewById(R.id.tupian_select_img))
        // A three-byte file is enough for the upload.
        val image = File(app.cacheDir, "chat.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Returns the picker result as if the user chose this path, answering the intent the
        // screen started for a result.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, arrayListOf(image.path)))
        TestServer.waitFor { sentBy(me).size == 1 }
        assertEquals(2, lastMsg().msgType)
        // The stored content ends with the key of a file the stub received.
        assertTrue(TestServer.server.store.files.keys.any { lastMsg().content.endsWith(it) })
        // 图片上传失败：消息标为发送失败，不停在发送中，也不发出
        TestServer.click(screen.findViewById(R.id.tupian_select_img))
        // gone.png is never written to the cache dir, so its upload cannot succeed.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, arrayListOf(File(app.cacheDir, "gone.png").path)))
        TestServer.waitFor { screen.mList.last().messageStatus == 1 }
        assertEquals(1, sentBy(me).size)

        val emoji = screen.supportFragmentManager.findFragmentByTag(EmojiFragment::class.java.name) as EmojiFragment
        // The location page is opened from the location entry of the EmojiFragment panel.
        TestServer.click(emoji.mView.findViewById(R.id.weizhi_text_emoji))
        val address = TestServer.next()
        address.findViewById<EditText>(R.id.address_name_edit).setText("国贸大厦")
        address.findViewById<EditText>(R.id.address_edit).setText("建国门外大街1号")
        TestServer.click(address.findViewById(R.id.confirm_text))
        TestServer.waitFor { sentBy(me).size == 2 }
        // Location content is JSON; addressInfo.addressName carries the name typed on the address
        // page.
        val location = JsonParser.parseString(lastMsg().content).asJsonObject
        assertEquals(5, lastMsg().msgType)
        assertEquals("国贸大厦", location.getAsJsonObject("addressInfo").get("addressName").asString)

        // 语音：按住一秒多后松开。录音文件按按下时刻命名，由测试写入，替代麦克风
        TestServer.click(screen.findViewById(R.id.yuyin_img))
        val voice = screen.findViewById<View>(R.id.voice_text)
        assertEquals(View.VISIBLE, voice.visibility)
        layout(voice)
        val start = System.currentTimeMillis()
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        (start..System.currentTimeMillis()).forEach { File(app.cacheDir, "voice_$it.amr").writeBytes(byteArrayOf(4, 5, 6)) }
        // 1100 ms of real time passes between down and up, so the message is expected to report 1
        // second.
        Thread.sleep(1100)
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        TestServer.waitFor { sentBy(me).size == 3 }
        val audio = JsonParser.parseString(lastMsg().content).asJsonObject
        assertEquals(4, lastMsg().msgType)
        assertEquals(1, audio.get("seconds").asInt)
        assertTrue(TestServer.server.store.files.keys.any { audio.get("content").asString.endsWith(it) })
    }

    @Test
    fun wechatExchangeRequestIsConfirmedByTheOtherSide() {
        val (b, token) = peer("13900000809", "小郑")
        TestServer.loginToken("13900000808")
        val me = TestServer.server.user("13900000808").apply { nickname = "小钱" }
        // Both users are granted VIP in the stub before the app loads their profiles.
        MineRoutes.of(TestServer.server).grantVip(me, 2, 30)
        MineRoutes.of(TestServer.server).grantVip(b, 2, 30)
        // The peer's greeting gives this user a conversation that openFromList can open.
        sendAs(token, me, "你好")
        // 主页面的我的标签读取资料，记下会员状态
        var main = TestServer.startMain("13900000808")
        waitTicking { getVipStatus(app) == 1 }
        var screen = openFromList(main)
        val emoji = screen.supportFragmentManager.findFragmentByTag(EmojiFragment::class.java.name) as EmojiFragment
        TestServer.click(emoji.mView.findViewById(R.id.jiaohuanwx_text_emoji))
        waitTicking { screen.supportFragmentManager.findFragmentByTag(JiaohuanWxDhDialogFragment::class.java.name) != null }
        var dialog = screen.supportFragmentManager.findFragmentByTag(JiaohuanWxDhDialogFragment::class.java.name) as JiaohuanWxDhDialogFragment
        dialog.mView.findViewById<EditText>(R.id.content_edit_jiaohuan).setText("wx_qian")
        TestServer.click(dialog.mView.findViewById(R.id.confirm_text_jiaohuan))
        waitTicking { sentBy(me).size == 1 }
        // The request card's JSON carries the typed value under jiaohuanWxInfo.jiaohuanValueFachu.
        assertEquals("wx_qian", JsonParser.parseString(lastMsg().content).asJsonObject.getAsJsonObject("jiaohuanWxInfo").get("jiaohuanValueFachu").asString)

        // 对方打开聊天，点申请卡片同意，填上自己的微信号
        setVipStatus(app, 0)
        main = TestServer.startMain("13900000809")
        waitTicking { getVipStatus(app) == 1 }
        screen = openFromList(main)
        // The two items are the peer's greeting and the request card, so the card is child 1.
        waitTicking { screen.mList.size == 2 }
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        layout(list)
        TestServer.click(list.getChildAt(1).findViewById(R.id.jiaohuan_root_layout))
        waitTicking { screen.supportFragmentManager.findFragmentByTag(JiaohuanWxDhDialogFragment::class.java.name) != null }
        dialog = screen.supportFragmentManager.findFragmentByTag(JiaohuanWxDhDialogFragment::class.java.name) as JiaohuanWxDhDialogFragment
        dialog.mView.findViewById<EditText>(R.id.content_edit_jiaohuan).setText("wx_zheng")
        TestServer.click(dialog.mView.findViewById(R.id.confirm_text_jiaohuan))
        // Two messages from the peer: the earlier greeting and the answer.
        waitTicking { sentBy(b).size == 2 }
        val answer = JsonParser.parseString(lastMsg().content).asJsonObject.getAsJsonObject("jiaohuanWxInfo")
        assertEquals(me.id, lastMsg().receiveUserId)
        assertEquals(1, answer.get("jiaohuanStatus").asInt)
        assertEquals("wx_zheng", answer.get("jiaohuanValue").asString)
        // The answer repeats the requester's value next to the peer's own value and status 1.
        assertEquals("wx_qian", answer.get("jiaohuanValueFachu").asString)
    }

    @Test
    fun redPacketWithoutGoldOpensTheRechargeTip() {
        val (b, _) = peer("13900000811", "小孙")
        login("13900000810")
        val screen = openFromProfile(b)
        TestServer.click(screen.findViewById(R.id.jinbi_select_img))
        // The red-packet dialog is found by its class name used as the tag.
        val dialog = screen.supportFragmentManager.findFragmentByTag(JinliRedPacketDialogFragment::class.java.name) as JinliRedPacketDialogFragment
        dialog.mView.findViewById<EditText>(R.id.money_edit_red_packet).setText("10")
        TestServer.click(dialog.mView.findViewById(R.id.send_text_red_packet))
        TestServer.waitFor { screen.supportFragmentManager.findFragmentByTag(ChongzhiTipDialogFragment::class.java.name) != null }
        assertTrue(sentBy(TestServer.server.user("13900000810")).isEmpty())
        // The stub stores nothing, the local item is left with status 1, and the recharge tip is
        // shown.
        assertEquals(1, screen.mList.last().messageStatus)
        val tip = screen.supportFragmentManager.findFragmentByTag(ChongzhiTipDialogFragment::class.java.name) as ChongzhiTipDialogFragment
        TestServer.click(tip.mView.findViewById(R.id.confirm_text))
        val wallet = TestServer.nextStarted()
        assertEquals(ViewPagerListActivity::class.java.name, wallet.component!!.className)
        // The tip opens ViewPagerListActivity with entryType 17.
        assertEquals(17, wallet.getIntExtra("entryType", 0))
    }

    @Test
    fun longPressDeletesTheConversationForTheCallerOnly() {
        val (b, token) = peer("13900000813", "小何")
        TestServer.loginToken("13900000812")
        sendAs(token, TestServer.server.user("13900000812"), "在吗")
        val main = TestServer.startMain("13900000812")
        TestServer.click(main.findViewById(R.id.tab_xiaoxi))
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_chat_list)
        // rows waits for one row and lays the list out before the long press.
        TestServer.rows(list, 1)[0].performLongClick()
        waitTicking { main.supportFragmentManager.findFragmentByTag(ChatDeleteDialogFragment::class.java.name) != null }
        val dialog = main.supportFragmentManager.findFragmentByTag(ChatDeleteDialogFragment::class.java.name) as ChatDeleteDialogFragment
        val root = dialog.mView.findViewById<ViewGroup>(R.id.root_layout)
        // Of the menu's children, only the delete entry is visible for this row.
        assertEquals(listOf(R.id.shanchu_text), (0 until root.childCount).map { root.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map { it.id })
        TestServer.click(dialog.mView.findViewById(R.id.shanchu_text))
        waitTicking { list.adapter?.itemCount == 0 }
        val path = "app/api/message/getPrivateLetterList/v1_0_0"
        // After deletion the caller's conversation list is empty, while the peer still has one
        // conversation.
        assertEquals(0, TestServer.api("13900000812", path, "{}").getAsJsonArray("data").size())
        assertEquals(1, TestServer.api(b.phone, path, "{}").getAsJsonArray("data").size())
    }

    @Test
    fun friendsDeleteEachOtherFromTheChatMenu() {
        val (b, _) = peer("13900000815", "小冯")
        TestServer.loginToken("13900000814")
        val me = TestServer.server.user("13900000814")
        // Each side applies to add the other; the test then expects the chat screen to report
        // isFriend 1.
        TestServer.api(me.phone, "app/api/message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${b.id}\"}")
        TestServer.api(b.phone, "app/api/message/applyAddFriend/v1_0_0", "{\"toUserId\":\"${me.id}\"}")
        login(me.phone)
        val screen = openFromProfile(b)
        TestServer.waitFor { screen.isFriend == 1 }
        TestServer.click(screen.findViewById(R.id.more_img))
        val item = screen.findViewById<TextViewApp>(R.id.haoyou_text_chat)
        assertEquals("删除好友", item.text.toString())
        TestServer.click(item)
        val tip = screen.supportFragmentManager.findFragmentByTag(jalrozo.hzy.app.common.AppTipDialogFragment::class.java.name) as jalrozo.hzy.app.common.AppTipDialogFragment
        TestServer.click(tip.mView.findViewById(R.id.confirm_text))
        // Waits until both the stub and the screen no longer record the friendship.
        TestServer.waitFor { !chat.isFriend(me.id, b.id) && screen.isFriend == 0 }
        TestServer.click(screen.findViewById(R.id.more_img))
        // Reopening the menu shows the add entry again on the same item view.
        assertEquals("添加好友", item.text.toString())
    }
}
