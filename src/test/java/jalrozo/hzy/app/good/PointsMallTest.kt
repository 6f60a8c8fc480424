/*
 * Robolectric tests for the points mall: goods list and detail, the confirm-exchange page with
 * address choice and creation, address management, and order tabs with logistics, receipt and
 * after-sale. Each test seeds state through TestServer.api and the stub route objects, then opens
 * a screen from the main screen's mine tab. MineRoutes holds points, and HuodongGoodRoutes holds
 * addresses, orders and shipping. Results are checked both on screen and in those route objects.
 * Every tap that opens a screen or loads data is followed by nextFramed, waitFrames or rows so
 * that loading and layout settle before assertions.
 */
package jalrozo.hzy.app.good

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.good.address.AddressListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.HuodongGoodRoutes
import stubserver.MineRoutes

/**
 * The Robolectric runner provides the Android framework on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class PointsMallTest {

    /**
     * A getter, so every access reads routes from the current TestServer.server.
     */
    private val routes get() = HuodongGoodRoutes.of(TestServer.server)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.edit(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Depth-first flattening: each fragment comes before its children, at any nesting depth.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * Returns the recycler_view of the index-th T found anywhere in the fragment tree. view!!
     * throws if that fragment has no view yet.
     */
    private inline fun <reified T : Fragment> FragmentActivity.list(index: Int = 0): RecyclerView =
            supportFragmentManager.all().filterIsInstance<T>()[index].view!!.findViewById(R.id.recycler_view)

    //主页面“我的”标签里的一项，打开它的页面
    private fun openFromMine(phone: String, id: Int): FragmentActivity {
        // Starts the main screen as phone, switches to the mine tab, taps the given entry and
        // returns the activity it opens.
        val main = TestServer.startMain(phone)
        TestServer.click(main.findViewById(R.id.tab_mine))
        TestServer.click(main.findViewById(id))
        return TestServer.nextFramed()
    }

    /**
     * Waits for the tip dialog, found by its class-name tag, and taps its confirm button.
     */
    private fun confirmTip(activity: FragmentActivity) {
        TestServer.waitFrames { activity.supportFragmentManager.findFragmentByTag(AppTipDialogFragment::class.java.name) != null }
        TestServer.click((activity.supportFragmentManager
                .findFragmentByTag(AppTipDialogFragment::class.java.name) as AppTipDialogFragment).mView.findViewById(R.id.confirm_text))
    }

    //用户有points积分和一个收货地址，兑换了goodsIds
    private fun exchanged(phone: String, points: Double, vararg goodsIds: Int): List<Int> {
        // Setup only: logs in, credits points, adds a default address, then exchanges each goods
        // id with that address. It returns the order ids in goodsIds order. With no ids it returns
        // an empty list but still adds the points and the address.
        TestServer.loginToken(phone)
        MineRoutes.of(TestServer.server).addPoints(TestServer.server.user(phone), points, "测试")
        TestServer.api(phone, "app/api/taskAddress/add/v1_0_0", "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\"," +
                "\"consignee\":\"王五\",\"phone\":\"$phone\",\"detailsAddress\":\"文三路1号\",\"isDefault\":\"1\"}")
        // The first stored address of the user. !! throws if the add call stored none.
        val address = routes.addresses[TestServer.server.user(phone).id]!![0].get("id").asString
        return goodsIds.map {
            TestServer.api(phone, "app/api/pointsMall/exchangeGoods/v1_0_0", "{\"taskAddressId\":\"$address\",\"goodsId\":\"$it\"}")
                    .getAsJsonObject("data").get("orderId").asInt
        }
    }

    @Test
    fun exchangeNeedsAnAddedAddressThenPlacesTheOrderAndTakesThePoints() {
        val phone = "13900000610"
        TestServer.loginToken(phone)
        // 1000 points are credited before the mall opens, so the balance on screen must read 1000.
        MineRoutes.of(TestServer.server).addPoints(TestServer.server.user(phone), 1000.0, "测试")
        val mall = openFromMine(phone, R.id.jifenshangcheng_text)
        assertEquals(20, mall.intent.getIntExtra("entryType", 0))
        TestServer.waitFrames { mall.text(R.id.jifenyue_text) == "1000" }
        val goods = TestServer.rows(mall.list<GoodListFragment>(), 3)
        // Row 1 costs 500 points. This is the item exchanged below, leaving 1000 − 500 = 500 at
        // the end.
        assertEquals("500积分", goods[1].findViewById<TextView>(R.id.price_text).text.toString())
        TestServer.click(goods[1].findViewById(R.id.good_root_layout))

        val good = TestServer.nextFramed()
        TestServer.waitFrames { good.text(R.id.title_text_chanpin) == "保温杯" }
        TestServer.click(good.findViewById(R.id.lijiduihuan_tip_text))
        val sure = TestServer.nextFramed()
        // No address exists yet, so the confirm page shows its no-address tip and refuses to
        // submit.
        TestServer.waitFrames { sure.findViewById<View>(R.id.no_address_tip_text).visibility == View.VISIBLE }
        assertEquals("500积分", sure.text(R.id.price_text_bot))
        TestServer.click(sure.findViewById(R.id.confirm_text))
        assertEquals("请添加收货地址", TestServer.lastToast())

        // 选地址页里新建一个：每个空着的必填项提示它自己
        TestServer.click(sure.findViewById(R.id.address_info_layout))
        val addresses = TestServer.nextFramed()
        TestServer.click(addresses.findViewById(R.id.add_address_text))
        val add = TestServer.nextFramed()
        // Each submit reports the first empty required field, which is then filled. After four
        // rounds name, phone, area and detailed address are all set.
        for ((id, hint) in listOf(R.id.name_edit_address to "请输入收货人姓名", R.id.phone_edit_address to "请输入手机号",
                R.id.map_quyu_text_address to "请选择所在地区", R.id.xiangxidizhi_edit_address to "请输入详细地址")) {
            TestServer.click(add.findViewById(R.id.tijiao_text))
            assertEquals(hint, TestServer.lastToast())
            when (id) {
                R.id.name_edit_address -> add.edit(id, "李四")
                R.id.phone_edit_address -> add.edit(id, phone)
                // The area is not typed: it is chosen through the picker with its default
                // selection.
                R.id.map_quyu_text_address -> { TestServer.click(add.findViewById(id)); TestServer.confirmPicker() }
                else -> add.edit(id, "文一路2号")
            }
        }
        TestServer.click(add.findViewById(R.id.tijiao_text))
        TestServer.waitFrames { add.isFinishing }
        val row = TestServer.rows(addresses.list<AddressListFragment>(), 1)[0]
        // Tapping a row picks it for the confirm page and closes the address list.
        TestServer.click(row)
        assertTrue(addresses.isFinishing)
        assertEquals("李四", sure.text(R.id.address_name_text))
        assertTrue(sure.text(R.id.address_address_text).endsWith("文一路2号"))

        sure.edit(R.id.beizhu_edit, "工作日送达")
        TestServer.click(sure.findViewById(R.id.confirm_text))
        val detail = TestServer.nextFramed()
        TestServer.waitFrames { detail.text(R.id.order_status_text) == "待发货" }
        assertEquals("李四", detail.text(R.id.address_name_text))
        assertEquals("工作日送达", detail.text(R.id.beizhu_text))
        assertEquals("500积分", detail.text(R.id.shiji_fukuan_text))
        // Exactly 500 points remain after the exchange.
        assertEquals(500.0, MineRoutes.of(TestServer.server).points(TestServer.server.user(phone)), 0.0)
    }

    @Test
    fun addressesSetDefaultEditDeleteKeepThePickedOneAndTooFewPointsPlaceNoOrder() {
        val phone = "13900000612"
        // Only points and one default address are set up here; 100 points is below the price of
        // the item used later.
        exchanged(phone, 100.0)
        // A second, non-default address is added after the first.
        TestServer.api(phone, "app/api/taskAddress/add/v1_0_0", "{\"province\":\"上海市\",\"city\":\"上海市\",\"area\":\"浦东新区\"," +
                "\"consignee\":\"赵六\",\"phone\":\"$phone\",\"detailsAddress\":\"世纪大道2号\",\"isDefault\":\"0\"}")
        val mall = openFromMine(phone, R.id.jifenshangcheng_text)
        TestServer.click(TestServer.rows(mall.list<GoodListFragment>(), 3)[0].findViewById(R.id.good_root_layout))
        val good = TestServer.nextFramed()
        TestServer.waitFrames { good.text(R.id.title_text_chanpin) == "定制商务笔记本" }
        TestServer.click(good.findViewById(R.id.lijiduihuan_tip_text))
        val sure = TestServer.nextFramed()
        TestServer.waitFrames { sure.text(R.id.address_name_text) == "王五" }
        TestServer.click(sure.findViewById(R.id.address_info_layout))
        val addresses = TestServer.nextFramed()
        val list = addresses.list<AddressListFragment>()
        val stored = routes.addresses[TestServer.server.user(phone).id]!!

        // 设为默认：列表重新加载，默认的排第一；确认页上已选的地址不变
        TestServer.click(TestServer.rows(list, 2)[1].findViewById(R.id.moren_tip_layout))
        // On the server the second address becomes the only default. The server stores the name
        // under linkman.
        TestServer.waitFrames { stored.single { it.get("isDefault").asInt == 1 }.get("linkman").asString == "赵六" }
        // After reloading, the list shows the new default first and selects its default marker.
        TestServer.waitFrames { TestServer.rows(list, 2)[0].findViewById<TextView>(R.id.address_name_text).text.toString() == "赵六" }
        assertTrue(TestServer.rows(list, 2)[0].findViewById<View>(R.id.moren_tip_layout).isSelected)
        // The confirm page keeps the address picked earlier even though the default changed.
        assertEquals("王五", sure.text(R.id.address_name_text))

        // Row 0 is now the second address. Its edit screen opens with the stored detail text, and
        // the new name is saved back.
        TestServer.click(TestServer.rows(list, 2)[0].findViewById(R.id.address_bianji))
        val edit = TestServer.nextFramed()
        assertEquals("世纪大道2号", edit.text(R.id.xiangxidizhi_edit_address))
        edit.edit(R.id.name_edit_address, "赵七")
        TestServer.click(edit.findViewById(R.id.tijiao_text))
        TestServer.waitFrames { edit.isFinishing }
        assertEquals("赵七", stored.single { it.get("isDefault").asInt == 1 }.get("linkman").asString)

        // The first address is now row 1. Deleting it leaves one stored address, and the confirm
        // page switches to the one that remains.
        TestServer.waitFrames { TestServer.rows(list, 2)[1].findViewById<TextView>(R.id.address_name_text).text.toString() == "王五" }
        TestServer.click(TestServer.rows(list, 2)[1].findViewById(R.id.address_delete))
        confirmTip(addresses)
        TestServer.waitFrames { list.adapter!!.itemCount == 1 }
        assertEquals("赵七", stored.single().get("linkman").asString)
        TestServer.waitFrames { sure.text(R.id.address_name_text) == "赵七" }

        // 积分不够200：不下单
        TestServer.click(sure.findViewById(R.id.confirm_text))
        // 100 points are fewer than the item's 200, so the submit ends in a toast and no order is
        // stored.
        TestServer.waitFrames { TestServer.lastToast() == "积分不足" }
        assertTrue(routes.orders[TestServer.server.user(phone).id].isNullOrEmpty())
    }

    @Test
    fun ordersByStateWithLogisticsReceiptAndAfterSale() {
        val phone = "13900000611"
        // Two orders are placed with 1000 points, and the second, for goods 2, is then marked
        // shipped.
        val daishouhuo = exchanged(phone, 1000.0, 1, 2)[1]
        routes.ship(daishouhuo, "顺丰速运", "SF1001")
        val orders = openFromMine(phone, R.id.jifen_dingdan_text)
        assertEquals(85, orders.intent.getIntExtra("entryType", 0))
        val tabs = orders.findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_main_mine)
        // Tab 0 lists both orders before any other tab is opened.
        TestServer.rows(orders.list<OrderListFragment>(0), 2)
        // The tab strip is the XTabLayout's first child; its child i is tab i. Tab 1 holds the
        // unshipped order and tab 2 the shipped one.
        TestServer.click((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(1))
        assertEquals("定制商务笔记本", TestServer.rows(orders.list<OrderListFragment>(1), 1)[0]
                .findViewById<TextView>(R.id.name_text_sure).text.toString())
        TestServer.click((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(2))
        val shipped = TestServer.rows(orders.list<OrderListFragment>(2), 1)[0]

        // The logistics page shows the courier name and number given to ship, with one tracking
        // entry.
        TestServer.click(shipped.findViewById(R.id.chakan_wuliu))
        val wuliu = TestServer.nextFramed()
        TestServer.waitFrames { wuliu.text(R.id.kuaidi_hao_text) == "SF1001" }
        assertEquals("顺丰速运", wuliu.text(R.id.kuaidi_name_text))
        assertEquals(1, wuliu.findViewById<RecyclerView>(R.id.recycler_view_wuliu).adapter!!.itemCount)

        // After receipt is confirmed the order leaves tab 2 (zero rows) and appears in tab 3. The
        // server then stores orderStatus 3 for it.
        TestServer.click(shipped.findViewById(R.id.queren_shouhuo))
        confirmTip(orders)
        TestServer.rows(orders.list<OrderListFragment>(2), 0)
        TestServer.click((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(3))
        TestServer.click(TestServer.rows(orders.list<OrderListFragment>(3), 1)[0].findViewById(R.id.chakan_xiangqing))
        val detail = TestServer.nextFramed()
        TestServer.waitFrames { detail.text(R.id.order_status_text) == "已完成" }
        assertEquals(daishouhuo.toString(), routes.orders[TestServer.server.user(phone).id]!!
                .single { it.get("orderStatus").asInt == 3 }.get("orderId").asString)

        // 售后申请页：应用里没有打开它的入口，用它自己的newInstance从订单详情打开
        val bean = com.google.gson.Gson().fromJson(routes.orders[TestServer.server.user(phone).id]!!
                .single { it.get("orderId").asInt == daishouhuo }, hzy.app.networklibrary.basbean.DataInfoBean::class.java)
        // The bean is the stored order JSON read into DataInfoBean by Gson. It is passed with the
        // order id to open the after-sale screen over the detail activity.
        OrderTuikuanActivity.newInstance(detail, daishouhuo, bean)
        val shouhou = TestServer.nextFramed()
        shouhou.edit(R.id.content_edit, "杯盖漏水")
        TestServer.click(shouhou.findViewById(R.id.shoudao_shangpin_layout))
        // Picker option 1 is chosen, and the test expects it to be stored as
        // applyAfterSaleTakeType "2".
        TestServer.confirmPicker(1)
        TestServer.click(shouhou.findViewById(R.id.confirm_text))
        TestServer.waitFrames { shouhou.isFinishing }
        val order = routes.orders[TestServer.server.user(phone).id]!!.single { it.get("orderId").asInt == daishouhuo }
        // The description typed on the after-sale screen is saved in the order's
        // afterSaleDescribe.
        assertTrue(order.get("afterSaleDescribe").asString.contains("杯盖漏水"))
        assertEquals("2", order.get("applyAfterSaleTakeType").asString)
    }
}
