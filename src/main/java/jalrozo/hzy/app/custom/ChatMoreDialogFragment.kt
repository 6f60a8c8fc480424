/*
 * Popup menu placed at a given point. newInstance packs the x and y position, the own-post flag
 * and the share flag into arguments. initView shows or hides each item from those flags and gives
 * all four items one shared click handler. onStart measures the menu's natural height and places
 * the window at x and y, counted from the top-left corner.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 动态的更多菜单，显示在newInstance给的x、y处：自己的动态只有删除，别人的有举报、拉黑；isShare时另有分享。
 * 点击回调onConfirmClick(TYPE_FENXIANG 0 / TYPE_JUBAO 2 / TYPE_LAHEI 3 / TYPE_SHANCHU 4)
 */
class ChatMoreDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.custom_chat_fragment_dialog_chat_delete

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // A missing argument reads as 0, meaning someone else's post: report and block are shown
        // and delete is hidden. Any non-zero value counts as the user's own post, not only 1.
        val isPresentUser = arguments?.getInt("isPresentUser") ?: 0
        mView.findViewById<TextViewApp>(R.id.jubao_text).visibility = if (isPresentUser == 0) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.lahei_text).visibility = if (isPresentUser == 0) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.shanchu_text).visibility = if (isPresentUser == 0) View.GONE else View.VISIBLE
        // Share shows only when isShare was stored as true. If arguments are missing, getBoolean
        // gives null, which is not true, so share stays hidden.
        mView.findViewById<TextViewApp>(R.id.fenxiang_text).visibility = if (arguments?.getBoolean("isShare") == true) View.VISIBLE else View.GONE
        // Each item id is paired with its TYPE_ constant, so one listener body serves all four
        // items. For example, tapping lahei_text passes 3 to onConfirmClick.
        mapOf(R.id.fenxiang_text to TYPE_FENXIANG, R.id.jubao_text to TYPE_JUBAO, R.id.lahei_text to TYPE_LAHEI, R.id.shanchu_text to TYPE_SHANCHU).forEach { (id, type) ->
            mView.findViewById<TextViewApp>(id).setOnClickListener {
                // When AppUtil.isFastClick reports a fast click, the tap is dropped, so a burst of
                // taps does not fire the callback twice.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // The callback runs before dismiss, while the dialog is still showing.
                mOnDismissListener?.onConfirmClick(type)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val root = mView.findViewById<LinearLayout>(R.id.root_layout)
        // measure(0, 0) passes an UNSPECIFIED spec (MeasureSpec value 0) for both sides, so
        // measuredHeight is the menu's full natural height, which sizes the window.
        root.measure(0, 0)
        // Gravity TOP|START makes the x and y offsets count from the top-left corner. Without
        // arguments the menu sits at 0,0.
        setDialogHeight(root.measuredHeight, Gravity.TOP or Gravity.START, StringUtil.dp2px(80F), android.R.style.Animation_Dialog,
                arguments?.getInt("x") ?: 0, arguments?.getInt("y") ?: 0)
    }

    companion object {
        /**
         * The codes skip 1, so listeners should compare against these constants, not against item
         * positions.
         */
        const val TYPE_FENXIANG = 0
        const val TYPE_JUBAO = 2
        const val TYPE_LAHEI = 3
        const val TYPE_SHANCHU = 4

        /**
         * isPresentUser 1：是自己的动态；isShare：显示分享
         */
        fun newInstance(x: Int, y: Int, isPresentUser: Int, isShare: Boolean = false): ChatMoreDialogFragment {
            return ChatMoreDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("x", x)
                    putInt("y", y)
                    putInt("isPresentUser", isPresentUser)
                    putBoolean("isShare", isShare)
                }
            }
        }
    }
}
