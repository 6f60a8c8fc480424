/*
 * Shows a small sort-option popup at screen coordinates passed in by the caller. The x and y
 * arguments are read in onCreate and applied in onStart, where the window is sized 114dp wide with
 * wrap-content height and top-start gravity. Each of the four option texts calls selectType with
 * its own number, which forwards that number through mOnDismissListener and then closes the
 * dialog.
 */
package jalrozo.hzy.app.renmai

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
 * 声量排行榜 排序方式弹窗：114dp宽，放在屏幕坐标x、y处（y已减去状态栏高度）；
 * 点选后回调onConfirmClick(type)，1:发布动态数量;2:好友数量;3:获得点赞数量;4:评论数量
 */
class PaixuMoreDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(x: Int, y: Int): PaixuMoreDialogFragment {
            val fragment = PaixuMoreDialogFragment()
            val bundle = Bundle()
            bundle.putInt("x", x)
            bundle.putInt("y", y)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var x = 0
    private var y = 0

    override fun getLayoutId(): Int {
        return R.layout.renmai_dialog_paixu_more
    }

    override fun getEmptyLayout(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, x and y keep their default of 0.
        arguments?.let {
            x = it.getInt("x")
            y = it.getInt("y")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.dongtai_text_paixu).setOnClickListener { selectType(1) }
        mView.findViewById<TextViewApp>(R.id.haoyou_text_paixu).setOnClickListener { selectType(2) }
        mView.findViewById<TextViewApp>(R.id.dianzan_text_paixu).setOnClickListener { selectType(3) }
        mView.findViewById<TextViewApp>(R.id.pinglun_text_paixu).setOnClickListener { selectType(4) }
    }

    /**
     * Does nothing while AppUtil.isFastClick() reports true; otherwise reports the type before
     * dismissing, and with no listener set the dialog just closes.
     */
    private fun selectType(type: Int) {
        if (AppUtil.isFastClick()) {
            return
        }
        mOnDismissListener?.onConfirmClick(type)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Sizing waits for onStart, when the dialog window exists, and passes the stored x and y.
        setDialogHeight(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START,
            AppUtil.dp2px(114f),
            android.R.style.Animation_Dialog,
            x,
            y,
            false
        )
    }
}
