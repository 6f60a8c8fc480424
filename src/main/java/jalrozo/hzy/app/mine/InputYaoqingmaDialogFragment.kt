/*
 * A centered dialog with a title, one text field and cancel and confirm buttons, filled from the
 * title, hint and content arguments. Confirm trims the text and passes it through the overridable
 * checkContent. Only when that check returns true does it hand the text to
 * mOnDismissListener.onConfirmClick and close. Subclasses add rules by overriding initView and
 * checkContent, calling super first.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 输入框弹窗：确定时回调onConfirmClick(content)
 */
open class InputYaoqingmaDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(title: String, hint: String, content: String): InputYaoqingmaDialogFragment {
            val fragment = InputYaoqingmaDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("hint", hint)
                putString("content", content)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_dialog_input

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Without arguments an empty Bundle is used, so the title is hidden and the hint and text
        // are set from null.
        val args = arguments ?: Bundle()
        val title = args.getString("title") ?: ""
        mView.findViewById<TextViewApp>(R.id.title_text).text = title
        mView.findViewById<TextViewApp>(R.id.title_text).visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        val edit = mView.findViewById<EditTextApp>(R.id.input_edit)
        edit.hint = args.getString("hint")
        edit.setText(args.getString("content"))
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Trimmed first, so input made only of spaces counts as empty in checkContent.
            val content = edit.text.toString().trim()
            if (!checkContent(content)) return@setOnClickListener
            // With no listener set, confirm only closes the dialog.
            mOnDismissListener?.onConfirmClick(content)
            dismiss()
        }
    }

    /**
     * Default rule: empty text fails and the hint itself is shown as the toast message.
     */
    open fun checkContent(content: String): Boolean {
        if (content.isEmpty()) {
            mContext.showToast(arguments?.getString("hint"))
            return false
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists. It passes WRAP_CONTENT, center gravity
        // and a width of four fifths of the display; for example, 1080 px gives 1080 * 4 / 5 =
        // 864.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AppUtil.getDisplayW() * 4 / 5, android.R.style.Animation_Dialog)
    }
}
