/*
 * Robolectric tests for the event screens, run against the stub server. Each test signs in with
 * its own phone number and reaches pages by clicking through the main screen, which keeps accounts
 * and sign-ups separate between tests. Each test then checks both the views and what the stub
 * recorded. The routes getter exposes the stub's per-event sign-up lists and its exposure reports.
 * Assertions can therefore match what the page sent with what the server stored.
 */
package jalrozo.hzy.app.huodong

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.HuodongGoodRoutes

@RunWith(RobolectricTestRunner::class)
class HuodongTest {

    /**
     * A getter rather than a stored property, so every access wraps whatever TestServer.server
     * holds at that moment instead of a value captured when the test instance was built.
     */
    private val routes get() = HuodongGoodRoutes.of(TestServer.server)

    /**
     * Used mostly inside waitFrames conditions, which call it again on each poll until the label
     * shows the expected text.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    //主页面“我的”标签里的一项，打开它的页面
    private fun openFromMine(phone: String, id: Int): FragmentActivity {
        val main = TestServer.startMain(phone)
        TestServer.click(main.findViewById(R.id.tab_mine))
        TestServer.click(main.findViewById(id))
        // The click only records the new activity's start; nextFramed is what hands it back as a
        // FragmentActivity, whose entryType callers then check.
        return TestServer.nextFramed()
    }

    //主页面的活动标签：线下活动列表
    private fun eventsTab(main: FragmentActivity): RecyclerView {
        TestServer.click(main.findViewById(R.id.tab_huodong))
        // The list fragment is looked up by type after the tab click; single() fails the test if
        // the tab yields no such fragment or more than one.
        return main.supportFragmentManager.fragments.filterIsInstance<XianxiaHuodongListFragment>().single()
                .mView.findViewById(R.id.recycler_view)
    }

    @Test
    fun browseOpenSignUpThenSignedUpEventOpensMySignUpInfo() {
        val phone = "13900000600"
        val main = TestServer.startMain(phone)
        val list = eventsTab(main)
        val row = TestServer.rows(list, 3)[0]
        // Row 0 is event 1 on the stub, since its sign-ups are read from signUps[1] below; the
        // title check pins which event is opened.
        assertEquals("青年企业家交流会", row.findViewById<TextView>(R.id.title_text_huodong).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.huodong_baoming_text).visibility)
        TestServer.click(row)

        val info = TestServer.nextFramed()
        // The button label is only filled after the detail loads, so the test waits for "立即参加"
        // before clicking it.
        TestServer.waitFrames { info.text(R.id.lijicanjia_huodong_text) == "立即参加" }
        assertEquals("位置信息 浙江省杭州市西湖区文三路90号", info.text(R.id.huodong_weizhi_text))
        TestServer.click(info.findViewById(R.id.lijicanjia_huodong_text))
        val success = TestServer.nextFramed()
        // A successful sign-up opens a page with entryType 75 whose phone field shows the
        // signed-in number.
        assertEquals(75, success.intent.getIntExtra("entryType", 0))
        TestServer.waitFrames { success.text(R.id.shoujihao_edit) == phone }
        assertEquals(View.VISIBLE, success.findViewById<View>(R.id.chenggong_baoming_text).visibility)
        // signUps is keyed by event id; the newest entry for event 1 must carry this phone, which
        // shows the request reached the stub.
        assertEquals(phone, routes.signUps[1]!!.last().get("phone").asString)

        // The detail page stays open underneath; once it refreshes, the same button reads "我的报名信息"
        // and now opens the sign-up info page, entryType 84.
        TestServer.waitFrames { info.text(R.id.lijicanjia_huodong_text) == "我的报名信息" }
        TestServer.click(info.findViewById(R.id.lijicanjia_huodong_text))
        val mine = TestServer.nextFramed()
        assertEquals(84, mine.intent.getIntExtra("entryType", 0))
        TestServer.waitFrames { mine.text(R.id.lianxi_fangshi_text) == phone }
        // The shown head count must equal the stub's sign-up list size for event 1, which includes
        // the sign-up just made.
        assertEquals(routes.signUps[1]!!.size.toString(), mine.text(R.id.baoming_renshu_text))
    }

    @Test
    fun fullEventRefusesTheSignUp() {
        // Two other accounts sign up to event 2 through the API first; the stub then refuses the
        // third attempt below as full.
        for (other in arrayOf("13900000603", "13900000604")) {
            TestServer.api(other, "app/api/activity/joinActivity/v1_0_0", "{\"activityId\":\"2\"}")
        }
        val main = TestServer.startMain("13900000605")
        val list = eventsTab(main)
        // Here the sign-up label inside the second row is clicked, not the row, and it also opens
        // the detail page.
        TestServer.click(TestServer.rows(list, 3)[1].findViewById(R.id.huodong_baoming_text))
        val info = TestServer.nextFramed()
        TestServer.waitFrames { info.text(R.id.lijicanjia_huodong_text) == "立即参加" }
        TestServer.click(info.findViewById(R.id.lijicanjia_huodong_text))
        TestServer.waitFrames { TestServer.lastToast() == "活动报名人数已满" }
        // A refused sign-up starts no page, and the stub still holds only the two earlier sign-ups
        // for event 2.
        assertEquals(null, TestServer.nextClassName())
        assertEquals(2, routes.signUps[2]!!.size)
    }

    @Test
    fun myEventsShowSignedUpAndPastInTwoTabs() {
        val phone = "13900000601"
        // Sign-ups to events 1 and 3 are made beforehand so both tabs of the page below have a
        // row.
        for (id in intArrayOf(1, 3)) TestServer.api(phone, "app/api/activity/joinActivity/v1_0_0", "{\"activityId\":\"$id\"}")
        val page = openFromMine(phone, R.id.wodehuodong_text)
        assertEquals(77, page.intent.getIntExtra("entryType", 0))
        // Each tab is a XianxiaHuodongListFragment in HuodongMineFragment's child manager; the
        // cast fails on any other child, and tabs are indexed in the order the manager reports
        // them.
        val tabs = page.supportFragmentManager.fragments.filterIsInstance<HuodongMineFragment>().single().childFragmentManager.fragments
                .map { it as XianxiaHuodongListFragment }
        assertEquals("青年企业家交流会", TestServer.rows(tabs[0].mView.findViewById(R.id.recycler_view), 1)[0]
                .findViewById<TextView>(R.id.title_text_huodong).text.toString())
        // The second tab is selected by clicking the parent of its custom view, the same way a tap
        // would reach it.
        TestServer.click(page.findViewById<XTabLayout>(R.id.tab_layout_main_tab_parent).getTabAt(1)!!.customView!!.parent as View)
        assertEquals("年度人脉答谢会", TestServer.rows(tabs[1].mView.findViewById(R.id.recycler_view), 1)[0]
                .findViewById<TextView>(R.id.title_text_huodong).text.toString())
    }

    @Test
    fun exposureReportNeedsPhoneAndTextThenIsSent() {
        val phone = "13900000602"
        val page = openFromMine(phone, R.id.huodogbaoguang_text)
        assertEquals(81, page.intent.getIntExtra("entryType", 0))
        // The confirm button checks one field per press, phone first and then content; only with
        // both filled does the page submit and finish.
        TestServer.click(page.findViewById(R.id.queding_baoming_text))
        assertEquals("请输入手机号", TestServer.lastToast())
        page.findViewById<EditText>(R.id.shoujihao_edit).setText(phone)
        TestServer.click(page.findViewById(R.id.queding_baoming_text))
        assertEquals("请输入曝光内容", TestServer.lastToast())
        page.findViewById<EditText>(R.id.huodong_xuqiu_edit).setText("活动现场与宣传不符")
        TestServer.click(page.findViewById(R.id.queding_baoming_text))
        TestServer.waitFrames { page.isFinishing }
        // single() demands exactly one stored report for this phone, so a second submission would
        // fail this lookup.
        val report = routes.exposures.single { it.get("phone").asString == phone }
        assertEquals("活动现场与宣传不符", report.get("content").asString)
    }
}
