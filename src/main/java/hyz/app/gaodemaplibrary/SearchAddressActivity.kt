/*
 * Lets the user type a place name and a detailed address, then posts them as a SearchAddressEvent
 * on the event bus together with the coordinates from getLatitude and getLongitude, and closes.
 * Callers open it through newInstance. The city and eventType passed there travel as intent extras
 * and are copied into the event, so the receiver can tell which request the result answers.
 */
package hyz.app.gaodemaplibrary

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getLatitude
import hzy.app.networklibrary.util.getLongitude
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp


/**
 * 选择位置：地图搜索服务在这里不可用，手动填写地点名称和详细地址，坐标取最近一次定位；
 * 确定后以SearchAddressEvent（带打开方的eventType）发回
 */
class SearchAddressActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.map_activity_search_address

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("选择位置")
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Repeated taps are dropped, so a double tap cannot post two events.
            if (AppUtil.isFastClick()) return@setOnClickListener
            val name = findViewById<EditText>(R.id.address_name_edit).text.toString().trim()
            // Only the name is required. The address may be empty, and input made only of
            // whitespace counts as empty after trim.
            if (name.isEmpty()) {
                showToast("请输入地点名称")
                return@setOnClickListener
            }
            EventBusUtil.post(SearchAddressEvent().apply {
                // Both values are read back from the extras that newInstance sets. A start without
                // them leaves them null.
                eventType = intent.getStringExtra("eventType")
                addressName = name
                address = findViewById<EditText>(R.id.address_edit).text.toString().trim()
                addressCity = intent.getStringExtra("city")
                // The coordinates come from the stored location, not from the typed address.
                latitude = getLatitude(mContext)
                longitude = getLongitude(mContext)
            })
            finish()
        }
    }

    companion object {
        fun newInstance(mContext: Context, city: String, eventType: String) {
            mContext.startActivity(Intent(mContext, SearchAddressActivity::class.java)
                    .putExtra("city", city)
                    .putExtra("eventType", eventType))
        }
    }
}
