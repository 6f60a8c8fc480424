/*
 * Robolectric tests for the steps of completing a profile after login. Each test stores a login
 * token for a fresh number and starts LoginDealActivity directly, with entryType picking the step:
 * 7 shows the profile form, 10 the tag picker. Saving a step makes its changes on the stub and
 * opens the next step with a new entryType (12 for a work entry, 15 for the city). Pickers,
 * dialogs and the image picker are answered by hand, and results are checked on the stub's user
 * record.
 */
package jalrozo.hzy.app.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.luck.picture.lib.PictureSelector
import hzy.app.networklibrary.util.setToken
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest {

    /**
     * The Robolectric application, used as the context for the token store, intents, granted
     * permissions and the cache dir that holds fake images.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The token is stored before the start, so requests made when the page opens are made as this
     * phone's user; dealType is always 1 here.
     */
    private fun deal(phone: String, entryType: Int): LoginDealActivity {
        setToken(app, TestServer.loginToken(phone))
        return TestServer.start(LoginDealActivity::class.java, Intent(app, LoginDealActivity::class.java)
                .putExtra("entryType", entryType).putExtra("dealType", 1))
    }

    private fun Activity.edit(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun profileNeedsInviteCodeThenSavesAndOpensTags() {
        val phone = "13900000010"
        val deal = deal(phone, 7)
        // Pressing confirm on an empty form stops at the invite code, the first field checked.
        TestServer.click(deal.findViewById(R.id.confirm_text))
        assertEquals("请输入邀请码", TestServer.lastToast())

        // 头像：授权后从相册选一张图
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // With storage permissions granted, tapping the avatar starts the picker for a result,
        // which the next lines answer.
        TestServer.click(deal.findViewById(R.id.header_icon_layout))
        // Three bytes suffice, since the test later checks only that an upload was stored, not
        // what it contains.
        val image = File(app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val request = shadowOf(deal).nextStartedActivityForResult
        // The picker's result is delivered by hand: RESULT_OK with the file path in
        // PictureSelector's result-paths extra.
        shadowOf(deal).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, arrayListOf(image.path)))

        deal.edit(R.id.yaoqingma_edit, "YQ8888")
        deal.edit(R.id.nicheng_edit, "小王")
        TestServer.click(deal.findViewById(R.id.xingbie_layout))
        // The sex picker is confirmed with argument 1, and the saved sex is asserted to be 1 at
        // the end.
        TestServer.confirmPicker(1)
        TestServer.click(deal.findViewById(R.id.shengri_layout))
        TestServer.confirmPicker()
        TestServer.click(deal.findViewById(R.id.hangye_xuanze_text))
        val hangye = deal.supportFragmentManager.findFragmentByTag(SelectHangyeListDialogFragment::class.java.name) as SelectHangyeListDialogFragment
        // Confirming waits until the industry list has at least one item; the saved industry is
        // then expected to be "金融".
        TestServer.waitFor { hangye.mView.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0 > 0 }
        TestServer.click(hangye.mView.findViewById(R.id.confirm_text))
        deal.edit(R.id.lianxi_fangshi_edit, phone)
        deal.edit(R.id.weixinhao_edit, "wx123")
        TestServer.click(deal.findViewById(R.id.xueli_layout))
        TestServer.confirmPicker()
        TestServer.click(deal.findViewById(R.id.jiguan_layout))
        TestServer.confirmPicker()
        TestServer.click(deal.findViewById(R.id.confirm_text))

        // Saving opens the tag step with entryType 10, and the stub user must now hold the entered
        // values with isPerfectInfo set to 1.
        val tags = TestServer.next()
        assertEquals(10, tags.intent.getIntExtra("entryType", 0))
        val user = TestServer.server.user(phone)
        assertEquals("小王", user.nickname)
        assertEquals(1, user.sex)
        assertEquals("金融", user.industry)
        assertEquals(1, user.isPerfectInfo)
        assertTrue(user.headIcon.contains("/oss/"))
        // The avatar URL must end with a key of the stub's stored files, tying headIcon to a real
        // upload.
        assertTrue(TestServer.server.store.files.keys.any { user.headIcon.endsWith(it) })
    }

    @Test
    fun workExperienceIsAddedThenDeletedByLongPress() {
        val phone = "13900000011"
        val deal = deal(phone, 7)
        TestServer.click(deal.findViewById(R.id.tianjia_zhiye_jingli_img))
        val add = TestServer.next()
        // The add button opens a separate page with entryType 12; saving there writes the entry to
        // the stub and finishes that page.
        assertEquals(12, add.intent.getIntExtra("entryType", 0))
        add.edit(R.id.gongsi_edit, "某公司")
        add.edit(R.id.gongsi_zhiwei_edit, "经理")
        TestServer.click(add.findViewById(R.id.baocun_tip_text))
        TestServer.waitFor { add.isFinishing }
        assertEquals("某公司", TestServer.server.user(phone).professionalExperienceList.single().get("company").asString)

        val list = deal.findViewById<RecyclerView>(R.id.recycler_view_zhiyejingli)
        TestServer.waitFor { list.adapter?.itemCount == 1 }
        // Measuring and laying out the list creates the row view, so getChildAt(0) finds it.
        // Idling the main looper afterwards lets the long press show its confirm dialog.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<View>(R.id.zhiye_jingli_layout).performLongClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The tip dialog is found by its class name used as the tag; confirming it removes the
        // entry from both the list and the stub user.
        val tip = deal.supportFragmentManager.findFragmentByTag(jalrozo.hzy.app.common.AppTipDialogFragment::class.java.name) as jalrozo.hzy.app.common.AppTipDialogFragment
        TestServer.click(tip.mView.findViewById(R.id.confirm_text))
        TestServer.waitFor { list.adapter?.itemCount == 0 }
        assertTrue(TestServer.server.user(phone).professionalExperienceList.isEmpty())
    }

    @Test
    fun tagsThenCityReachTheMainScreen() {
        val phone = "13900000012"
        val tags = deal(phone, 10)
        val list = tags.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { list.adapter?.itemCount ?: 0 > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Tags sit in a flow layout inside each row; clicking that layout's first child selects
        // exactly one tag, which matches the single hobby asserted after confirm.
        TestServer.click(list.getChildAt(0).findViewById<View>(R.id.auto_layout_biaoqian).let { (it as android.view.ViewGroup).getChildAt(0) })
        TestServer.click(tags.findViewById(R.id.confirm_text))
        val city = TestServer.next()
        assertEquals(15, city.intent.getIntExtra("entryType", 0))
        assertEquals(1, TestServer.server.user(phone).hobbiesList.size)

        TestServer.click(city.findViewById(R.id.confirm_text))
        // The city step refuses to confirm until a city is chosen.
        assertEquals("请选择所在城市", TestServer.lastToast())
        TestServer.click(city.findViewById(R.id.xuanze_chengshi_text))
        TestServer.confirmPicker()
        // The chosen text is read back from the view so the check below does not depend on which
        // city the picker gave.
        val chosen = city.findViewById<TextView>(R.id.xuanze_chengshi_text).text.toString()
        TestServer.click(city.findViewById(R.id.confirm_text))
        // 主页面的人脉标签有循环播放的头像动画，这里只确认打开了主页面
        assertEquals(MainActivity::class.java.name, TestServer.nextStarted().component!!.className)
        // The text the page showed must be the value stored as the user's location.
        assertEquals(chosen, TestServer.server.user(phone).location)
    }
}
