/*
 * Shows a small positioned popup that splits a view count into a total, a natural part and a
 * boosted part, with one tappable row that reports back and closes. newInstance packs the counts,
 * the popup position and the cancel flag into the arguments Bundle, and onCreate copies them into
 * fields before any view exists. initView fills the three labels from those fields and wires the
 * row. onStart then measures the root layout and places the window using that height and the
 * stored x and y.
 */
package jalrozo.hzy.app.mine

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

class NeirongLiulanMoreDialogFragment : BaseDialogFragment() {
    private var showType = 0
    private var x = 0
    private var y = 0
    private var viewNum = 0
    private var viewTuiguangCount = 0
    /**
     * When false, touches outside and the back key no longer close the dialog; stays true when no
     * arguments are set.
     */
    private var isCancel = true


    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the field defaults stay. With arguments, a missing key reads as 0 or
        // false, so a Bundle without isCancel makes the dialog non-cancelable.
        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            showType = requireArguments().getInt("showType")
            x = requireArguments().getInt("x")
            y = requireArguments().getInt("y")
            viewNum = requireArguments().getInt("viewNum")
            viewTuiguangCount = requireArguments().getInt("viewTuiguangCount")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Builds the layout only once: when the view exists, the page turns visible and the root
        // is not yet initialized.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so back is swallowed only while isCancel is false;
        // every other key falls through.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        // The total is the sum of both counts: viewNum 120 and viewTuiguangCount 30 show 150.
        mView.findViewById<TextViewApp>(R.id.leiji_liulan_num_text).text = "累计浏览  ${viewNum + viewTuiguangCount}"
        mView.findViewById<TextViewApp>(R.id.ziran_liulan_num_text).text = "自然浏览  $viewNum"
        mView.findViewById<TextViewApp>(R.id.liuliang_zhuli_num_text).text = "流量助力  $viewTuiguangCount"

        mView.findViewById<LinearLayout>(R.id.liulang_zhuli_num_layout).setOnClickListener {
            // Taps for which AppUtil.isFastClick() returns true are dropped before the listener is
            // told.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Reports TYPE_LIULIANG_ZHULI_NUM to the listener, if one is set, then closes the
            // dialog.
            mOnDismissListener?.onConfirmClick(TYPE_LIULIANG_ZHULI_NUM)
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) passes an UNSPECIFIED spec, so measuredHeight is the height the content
        // asks for, and that height sizes the window.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        // Anchors to the top start corner and passes on x and y from the arguments, a 150dp value
        // in pixels and the standard dialog animation.
        setDialogHeight(
                mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight,
                Gravity.START or Gravity.TOP,
                StringUtil.dp2px(150f),
                android.R.style.Animation_Dialog,
                x, y)
    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        isInitRoot()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_neirong_more
    }

    override fun retry() {
        super.retry()
    }

    companion object {
        /**
         * Code passed to onConfirmClick when the boost row is tapped.
         */
        const val TYPE_LIULIANG_ZHULI_NUM = 1//助力

        fun newInstance(viewNum: Int, viewTuiguangCount: Int, x: Int, y: Int, showType: Int = 0, isCancel: Boolean = true): NeirongLiulanMoreDialogFragment {
            val dialog = NeirongLiulanMoreDialogFragment()
            val argument = Bundle()
            argument.putInt("showType", showType)
            argument.putInt("x", x)
            argument.putInt("y", y)
            argument.putInt("viewNum", viewNum)
            argument.putInt("viewTuiguangCount", viewTuiguangCount)
            argument.putBoolean("isCancel", isCancel)
            dialog.arguments = argument
            return dialog
        }
    }
}
