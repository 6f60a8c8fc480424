/*
 * Read-only location view. newInstance copies the coordinates, and the name and address from the
 * SearchAddressEvent, into intent extras. initView fills three labels under a 位置 header.
 */
package jalrozo.hzy.app.custom

import android.content.Intent
import android.view.View
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 查看聊天里收到的位置：地点名称、地址和经纬度
 */
class ShowMapAddressActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.custom_activity_show_map_address

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("位置")
        // A missing name or address shows as empty text.
        findViewById<TextViewApp>(R.id.name_text_map).text = intent.getStringExtra("addressName") ?: ""
        findViewById<TextViewApp>(R.id.address_text_map).text = intent.getStringExtra("address") ?: ""
        // A missing coordinate reads as 0.0, giving 经度 0.0，纬度 0.0. Longitude is printed first, the
        // reverse of the order of newInstance's parameters.
        findViewById<TextViewApp>(R.id.location_text_map).text =
                "经度 ${intent.getDoubleExtra("longitude", 0.0)}，纬度 ${intent.getDoubleExtra("latitude", 0.0)}"
    }

    companion object {
        fun newInstance(mContext: BaseActivity, latitude: Double, longitude: Double, addressInfo: SearchAddressEvent) {
            // latitude and longitude come in as separate arguments from addressInfo, so the shown
            // coordinates do not have to match the event.
            mContext.startActivity(Intent(mContext, ShowMapAddressActivity::class.java)
                    .putExtra("latitude", latitude)
                    .putExtra("longitude", longitude)
                    .putExtra("addressName", addressInfo.addressName)
                    .putExtra("address", addressInfo.address))
        }
    }
}
