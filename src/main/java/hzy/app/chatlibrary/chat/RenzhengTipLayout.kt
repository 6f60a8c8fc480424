/*
 * Inflates the tag item layout and attaches it as its own child, so each instance is a ready-made
 * tag view.
 */
package hzy.app.chatlibrary.chat

import android.view.LayoutInflater
import android.widget.LinearLayout
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.base.BaseActivity

/**
 * 资料卡上的一个认证标签（renzheng_tip_text_item）
 */
class RenzhengTipLayout(context: BaseActivity) : LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.chat_item_renzheng_tip, this, true)
    }
}
