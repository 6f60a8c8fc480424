/*
 * Extends the parent input dialog with a maximum length, a numeric or decimal keyboard, cancel
 * button visibility, cancelability and a minimum value, all read from the arguments. initView lets
 * the parent fill the title, hint, content and click handlers first, then applies these settings.
 * checkContent keeps the parent's empty check and then adds the minimum check, and the parent's
 * confirm click uses its result to decide whether to call back.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 输入金额弹窗：限制长度、数字或小数、最小值
 */
class InputChongzhiDialogFragment : InputYaoqingmaDialogFragment() {

    companion object {
        fun newInstance(title: String, hint: String, content: String, maxLength: Int, isNumber: Boolean, isDecimal: Boolean,
                        isShowCancel: Boolean, isCancel: Boolean, minNum: Double): InputChongzhiDialogFragment {
            val fragment = InputChongzhiDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("hint", hint)
                putString("content", content)
                putInt("maxLength", maxLength)
                putBoolean("isNumber", isNumber)
                putBoolean("isDecimal", isDecimal)
                putBoolean("isShowCancel", isShowCancel)
                putBoolean("isCancel", isCancel)
                putDouble("minNum", minNum)
            }
            return fragment
        }
    }

    override fun initView(mView: View) {
        super.initView(mView)
        // The arguments come only from newInstance; a fragment made without them throws here.
        val args = arguments!!
        isCancelable = args.getBoolean("isCancel")
        mView.findViewById<TextViewApp>(R.id.cancel_text).visibility = if (args.getBoolean("isShowCancel")) View.VISIBLE else View.GONE
        val edit = mView.findViewById<EditTextApp>(R.id.input_edit)
        // Replaces any existing filters with just this length limit.
        edit.filters = arrayOf(InputFilter.LengthFilter(args.getInt("maxLength")))
        if (args.getBoolean("isNumber")) {
            // isDecimal matters only when isNumber is true; otherwise the layout's own input type
            // stays.
            edit.inputType = if (args.getBoolean("isDecimal")) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun checkContent(content: String): Boolean {
        if (!super.checkContent(content)) return false
        val minNum = arguments!!.getDouble("minNum")
        // Text that does not parse counts as 0.0. With minNum 10, "9.5" fails with a toast, and
        // with minNum 0 any text passes this step.
        if ((content.toDoubleOrNull() ?: 0.0) < minNum) {
            mContext.showToast("最少输入" + AppUtil.formatPrice(minNum))
            return false
        }
        return true
    }
}
