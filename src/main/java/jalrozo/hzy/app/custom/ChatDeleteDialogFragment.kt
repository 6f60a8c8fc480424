/*
 * Shows a small popup dialog with up to three action entries, of which only the delete entry is
 * made visible, placed using caller-given x and y values. newInstance packs the position and
 * options into the arguments, and onCreate reads them back. onCreateView builds the root layout,
 * initView wires the entries, and onStart sizes and places the window. A tap reports TYPE_JUBAO,
 * TYPE_LAHEI or TYPE_SHANCHU to mOnDismissListener and then dismisses the dialog.
 */
package jalrozo.hzy.app.custom

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

class ChatDeleteDialogFragment : BaseDialogFragment() {
    private var isCancel = true//是否点击外部可终止，返回键可终止

    private var showType = 0
    private var x = 0//距左边的距离
    private var y = 0//距顶部的距离

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_dialog_chat_delete
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay in place: cancelable, and x and y are both 0. The
        // keys read here must match the ones newInstance writes.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            showType = it.getInt("showType")
            x = it.getInt("x")
            y = it.getInt("y")
        }
    }

    /**
     * Lazy setup: nothing happens before the view exists. Once it does and the fragment becomes
     * visible, the root layout and data are set up only if the root is not already initialized.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            //用于Fragment切换，懒加载数据
            if (!isInitRoot()) {
                initRootLayout()//初始化根布局
                initData()//获取数据
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()//初始化根布局
        initData()//获取数据
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // The listener consumes the back key only when isCancel is false, so back closes the
        // dialog only when it is cancelable. Every other key passes through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, i, _ -> i == KeyEvent.KEYCODE_BACK && !isCancel })
        // The report and blacklist entries are hidden and only the delete entry is shown, although
        // all three keep click listeners.
        mView.findViewById<TextViewApp>(R.id.jubao_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.lahei_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.shanchu_text).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.jubao_text).setOnClickListener {
            // Taps that isFastClick flags are ignored, so for them no callback fires and the
            // dialog is not dismissed.
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (mOnDismissListener != null) {
                // The type constant reaches the listener before dismiss. With no listener set, the
                // dialog simply closes.
                mOnDismissListener!!.onConfirmClick(TYPE_JUBAO)
            }
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.lahei_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (mOnDismissListener != null) {
                mOnDismissListener!!.onConfirmClick(TYPE_LAHEI)
            }
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.shanchu_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (mOnDismissListener != null) {
                mOnDismissListener!!.onConfirmClick(TYPE_SHANCHU)
            }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight becomes the content's natural
        // height, which is then used as the window height.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        // Passes top-start gravity, the dialog animation and the x and y from the arguments to the
        // base class's placement call.
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight, Gravity.TOP or Gravity.START,
            StringUtil.dp2px(80F), android.R.style.Animation_Dialog, x, y)
    }

    override fun onResume() {
        super.onResume()
        isInitRoot()
    }

    override fun retry() {
        super.retry()
    }

    /**
     * 业务逻辑
     */
    private fun initData() {

    }

    companion object {
        /**
         * showType defaults to 0 and isCancel to true. The argument keys must stay in step with
         * onCreate.
         */
        fun newInstance(x: Int, y: Int, showType: Int = 0, isCancel: Boolean = true): ChatDeleteDialogFragment {
            val fragment = ChatDeleteDialogFragment()
            val bundle = Bundle()
            bundle.putInt("showType", showType)
            bundle.putInt("x", x)
            bundle.putInt("y", y)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These are the values each entry hands to onConfirmClick: 1 for jubao_text, 2 for
         * lahei_text, 3 for shanchu_text.
         */
        const val TYPE_JUBAO = 1
        const val TYPE_LAHEI = 2
        const val TYPE_SHANCHU = 3
    }
}
