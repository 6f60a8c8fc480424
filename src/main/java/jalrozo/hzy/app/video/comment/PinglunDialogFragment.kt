/*
 * Collects comment text in a bottom sheet that keeps the soft keyboard up, prefilled with a draft
 * and hint from the arguments. Sending and closing both report through mOnDismissListener. isSend
 * records whether the send path ran, and onDismiss uses it to decide whether to hand back the
 * unsent text as a draft.
 */
package jalrozo.hzy.app.video.comment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 评论输入框；发送时 onConfirmClick(对象id, 回复的评论id, 内容, "", 对象类型, null)，
 * 未发送关闭时 onConfirmClick(草稿)
 */
class PinglunDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(objectType: Int, objectId: Int, replyCommentId: Int, content: String, contentHint: String, isClearAlpha: Boolean): PinglunDialogFragment {
            val fragment = PinglunDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectType", objectType)
            bundle.putInt("objectId", objectId)
            bundle.putInt("replyCommentId", replyCommentId)
            bundle.putString("content", content)
            bundle.putString("contentHint", contentHint)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set just before dismiss() on send, so onDismiss skips the draft callback; it stays false for
     * any other way of closing.
     */
    private var isSend = false

    override fun getLayoutId(): Int = R.layout.comment_fragment_dialog_pinglun

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        // ADJUST_RESIZE shrinks the window above the keyboard, so the bottom-gravity input stays
        // in view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun initView(mView: View) {
        val args = arguments ?: Bundle()
        val editText = mView.findViewById<EditText>(R.id.content_edit_pinglun)
        editText.hint = args.getString("contentHint") ?: ""
        editText.setText(args.getString("content") ?: "")
        // The cursor goes to the end of the restored draft, so typing continues after it.
        editText.setSelection(editText.text.length)
        // Posting waits until the EditText is attached before asking for the keyboard.
        editText.post { EditTextUtil.showSoft(mContext, editText) }
        mView.findViewById<TextViewApp>(R.id.fasong_text_pinglun).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Surrounding whitespace is trimmed; text that is only spaces counts as empty and
            // shows a toast instead of sending.
            val content = editText.text.toString().trim()
            if (content.isEmpty()) {
                mContext.showToast("请输入评论内容")
                return@setOnClickListener
            }
            isSend = true
            mOnDismissListener?.onConfirmClick(args.getInt("objectId"), args.getInt("replyCommentId"), content, "", args.getInt("objectType"), null)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppUtil.hideInput(mContext)
        if (!isSend) {
            // The draft is read untrimmed from the field and is an empty string when nothing was
            // typed.
            mOnDismissListener?.onConfirmClick(mView.findViewById<EditText>(R.id.content_edit_pinglun).text.toString())
        }
    }
}
