/*
 * Opens a page with a header title and adds a TempFragment, built from that same title, into
 * content_layout. newInstance passes both entryType and title as extras, but initView reads only
 * the title, so every entryType shows the same page.
 */
package jalrozo.hzy.app.common

import android.content.Context
import android.content.Intent
import android.view.View
import hzy.app.networklibrary.view.LayoutHeader
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.base.TempFragment

/**
 * 带标题的通用页面。用到的只有17（我的钱包，充值是应用里不可用的支付服务），显示占位页面
 */
class ViewPagerListActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.common_activity_viewpager_list

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        // A missing title extra becomes an empty string for both the header and the fragment.
        val title = intent.getStringExtra("title") ?: ""
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(title)
        supportFragmentManager.beginTransaction().add(R.id.content_layout, TempFragment.newInstance(title)).commit()
    }

    companion object {
        fun newInstance(mContext: Context, entryType: Int, title: String) {
            mContext.startActivity(Intent(mContext, ViewPagerListActivity::class.java)
                    .putExtra("entryType", entryType)
                    .putExtra("title", title))
        }
    }
}
