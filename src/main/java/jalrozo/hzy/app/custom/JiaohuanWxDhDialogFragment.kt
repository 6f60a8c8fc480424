/*
 * Centred input dialog. newInstance stores type, title, hint and a prefilled value. initView
 * labels the two buttons by type and checks the trimmed input before passing it to onConfirmClick.
 * onStart passes four fifths of the display width to setDialogHeight.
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
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 交换微信、电话：输入框预填自己的微信号/电话。
 * type 0 发出申请（取消、发送）；type 1 回复对方的申请（拒绝回调onDismissClick，同意回调onConfirmClick(输入内容)）
 */
class JiaohuanWxDhDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_jiaohuan

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val args = arguments ?: Bundle()
        // A missing type reads as 0. Only exactly 1 switches to the reply labels and the refusal
        // callback.
        val type = args.getInt("type")
        // The hint is also the toast text shown when the input is empty, so it should read as a
        // prompt.
        val hint = args.getString("hint") ?: ""
        mView.findViewById<TextViewApp>(R.id.title_text_jiaohuan).text = args.getString("title")
        val edit = mView.findViewById<EditTextApp>(R.id.content_edit_jiaohuan)
        edit.hint = hint
        // Prefills the field with the given value, so the user can send it unchanged.
        edit.setText(args.getString("value") ?: "")
        mView.findViewById<TextViewApp>(R.id.cancel_text_jiaohuan).text = if (type == 1) "拒绝" else "取消"
        mView.findViewById<TextViewApp>(R.id.confirm_text_jiaohuan).text = if (type == 1) "同意" else "发送"
        mView.findViewById<TextViewApp>(R.id.cancel_text_jiaohuan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
            // In send mode, cancel just closes. Only reply mode reports the refusal through
            // onDismissClick.
            if (type == 1) {
                mOnDismissListener?.onDismissClick()
            }
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text_jiaohuan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Trimming makes whitespace-only input count as empty and strips surrounding spaces
            // from what is sent, so "  abc " becomes "abc".
            val content = edit.text.toString().trim()
            if (content.isEmpty()) {
                mContext.showToastCenterText(hint)
                // On empty input the dialog stays open after the toast.
                return@setOnClickListener
            }
            dismiss()
            // Both modes send the trimmed text through the same onConfirmClick, so the listener
            // must remember which type it opened.
            mOnDismissListener?.onConfirmClick(content)
        }
    }

    override fun onStart() {
        super.onStart()
        // Integer math gives the width value, for example a 1080 px display gives 1080 * 4 / 5 =
        // 864.
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AppUtil.getDisplayW() * 4 / 5, android.R.style.Animation_Dialog)
    }

    companion object {
        fun newInstance(type: Int, title: String, hint: String, value: String): JiaohuanWxDhDialogFragment {
            return JiaohuanWxDhDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("title", title)
                    putString("hint", hint)
                    putString("value", value)
                }
            }
        }
    }
}
