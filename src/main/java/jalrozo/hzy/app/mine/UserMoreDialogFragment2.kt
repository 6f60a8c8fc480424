/*
 * A small popup with two actions, placed using the x and y arguments. Each action reports an
 * integer through mOnDismissListener.onConfirmClick and then dismisses, so the caller tells them
 * apart by that number. The blacklist label depends on isShield, but that action reports the same
 * code either way. The arguments are read with !!, so the dialog must be created through
 * newInstance.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 用户主页更多菜单：显示在(x, y)，举报回调onConfirmClick(2)，加入/解除黑名单回调onConfirmClick(3)
 */
class UserMoreDialogFragment2 : BaseDialogFragment() {

    companion object {
        fun newInstance(isShield: Int, x: Int, y: Int, type: Int): UserMoreDialogFragment2 {
            val fragment = UserMoreDialogFragment2()
            fragment.arguments = Bundle().apply {
                putInt("isShield", isShield)
                putInt("x", x)
                putInt("y", y)
                putInt("type", type)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_dialog_user_more

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.jubao_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Code 2 means report.
            mOnDismissListener?.onConfirmClick(2)
            dismiss()
        }
        val heimingdan = mView.findViewById<TextViewApp>(R.id.heimingdan_text)
        // 0 shows the add label and any other value shows the remove label. Both report code 3, so
        // the caller chooses the action from its own isShield state.
        heimingdan.text = if (arguments!!.getInt("isShield") == 0) "加入黑名单" else "解除黑名单"
        heimingdan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick(3)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes WRAP_CONTENT, TOP|START gravity, a width of 80 dp converted by AppUtil.dp2px, and
        // the x and y from the arguments.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START, AppUtil.dp2px(80f),
            android.R.style.Animation_Dialog, arguments!!.getInt("x"), arguments!!.getInt("y"))
    }
}
