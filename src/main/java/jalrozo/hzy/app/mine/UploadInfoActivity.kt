/*
 * Plain text page that subclasses reuse by starting it with different extras. initView sets the
 * header from the title extra and the body from the content extra, and falls back to a fixed text
 * when content is missing. getEmptyLayout returns null, so there is no separate empty layout.
 */
package jalrozo.hzy.app.mine

import android.content.Intent
import android.view.View
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 实名认证：认证由第三方实名服务完成，这里没有可用的实名服务，只显示说明
 */
open class UploadInfoActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.common_activity_xieyi

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(intent.getStringExtra("title") ?: "")
        // When content is absent, as with RenzhengInfoActivity and this class's own newInstance,
        // the fixed fallback text is shown.
        findViewById<TextViewApp>(R.id.content_text).text = intent.getStringExtra("content") ?: "实名认证服务暂不可用"
    }

    companion object {
        /**
         * Passes only title, so the body always shows the fallback text.
         */
        fun newInstance(mContext: BaseActivity, title: String) {
            mContext.startActivity(Intent(mContext, UploadInfoActivity::class.java).putExtra("title", title))
        }
    }
}
