/*
 * Settings page whose logout item asks for confirmation in AppTipDialogFragment. Only the confirm
 * callback acts: it calls tokenInvalid(null) and closes this page.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 设置：退出登录
 */
class SettingActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.mine_activity_setting

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("设置")
        findViewById<TextViewApp>(R.id.tuichu_denglu_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val fragment = AppTipDialogFragment.newInstance("确定退出登录吗？")
            // Only onConfirmClick is overridden, so dismissing or cancelling the dialog changes
            // nothing.
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // 通知服务器退出、清除登录信息并打开登录页
                    tokenInvalid(null)
                    // Closes this page after tokenInvalid has run.
                    finish()
                }
            }
            // The dialog is tagged with its class name in the fragment manager.
            fragment.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, SettingActivity::class.java))
        }
    }
}
