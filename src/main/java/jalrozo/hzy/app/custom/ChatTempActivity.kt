/*
 * Shared placeholder screen. initView copies the intent's text extra into the single label, or
 * leaves it empty when the extra is absent. Subclasses only need to supply that extra when
 * starting the activity.
 */
package jalrozo.hzy.app.custom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 应用里用不了的页面（通话、聊天室、群聊等）：只显示页面名称（intent的text）
 */
open class ChatTempActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.base_fragment_temp

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        findViewById<TextViewApp>(R.id.temp_text).text = intent.getStringExtra("text") ?: ""
    }
}
