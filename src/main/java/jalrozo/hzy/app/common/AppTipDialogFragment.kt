/*
 * Shows a centred tip dialog whose title, message, icon, two buttons and cancelability all come
 * from the arguments Bundle that newInstance fills. onCreateView lets the base class inflate the
 * layout and then calls initRootLayout; initView then reads each key and applies it, and a zero
 * colour, background or text size keeps the layout's own value. Both buttons go through
 * initButton. It ignores fast repeat taps, calls onConfirmClick or onDismissClick on the listener
 * held by the base dialog, and then dismisses. Each time the dialog starts, onStart sizes the
 * window to four fifths of the display width.
 */
package jalrozo.hzy.app.common

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 通用提示弹窗：确定回调onConfirmClick，取消回调onDismissClick。颜色、背景传0时使用默认
 */
open class AppTipDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.common_dialog_app_tip

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // mView is returned right after this, so the base onCreateView and initRootLayout must
        // both run first.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // An empty Bundle stands in when no arguments were set, so the dialog still opens: texts
        // are empty, the cancel button and icon are hidden, and isCancelable stays true.
        val args = arguments ?: Bundle()
        isCancelable = args.getBoolean("isCancelable", true)
        mView.findViewById<TextViewApp>(R.id.title_text).apply {
            text = args.getString("title")
            // Colour keys hold a colour resource id, not a colour value, and the id is resolved
            // through resources.
            if (args.getInt("colorTitle") != 0) setTextColor(resources.getColor(args.getInt("colorTitle")))
            // The whole-number size goes to the TextView textSize setter, which treats it as sp,
            // so 16 gives 16sp.
            if (args.getInt("textSizeTitle") != 0) textSize = args.getInt("textSizeTitle").toFloat()
        }
        mView.findViewById<ImageView>(R.id.tip_icon).visibility = if (args.getBoolean("isShowIcon")) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.content_text).apply {
            text = args.getString("msg")
            if (args.getInt("textSizeContent") != 0) textSize = args.getInt("textSizeContent").toFloat()
        }
        // The listener is read inside the click lambda, so a listener set after initView still
        // receives the callback.
        initButton(mView.findViewById(R.id.confirm_text), args.getString("textConfirm"), args.getInt("colorConfirm"), args.getInt("bgConfirm")) {
            mOnDismissListener?.onConfirmClick()
        }
        initButton(mView.findViewById(R.id.cancel_text), args.getString("textCancel"), args.getInt("colorCancel"), args.getInt("bgCancel")) {
            mOnDismissListener?.onDismissClick()
        }
        // Visibility is set after initButton, so a hidden cancel button keeps its click handler
        // but cannot be tapped.
        mView.findViewById<TextViewApp>(R.id.cancel_text).visibility = if (args.getBoolean("isShowCancel")) View.VISIBLE else View.GONE
    }

    /**
     * Sets the text and the optional colour and background, then wires a click that runs the
     * callback before dismiss, so the listener is called while the dialog is still showing.
     */
    private fun initButton(button: TextViewApp, text: String?, color: Int, bg: Int, click: () -> Unit) {
        button.text = text
        if (color != 0) button.setTextColor(resources.getColor(color))
        if (bg != 0) button.setBackgroundResource(bg)
        button.setOnClickListener {
            // A tap that AppUtil.isFastClick reports as fast does nothing: there is no callback
            // and no dismiss.
            if (AppUtil.isFastClick()) return@setOnClickListener
            click()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is the display width times 4, divided by 5 with integer division, so 1080 gives
        // 864; the height wraps the content.
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AppUtil.getDisplayW() * 4 / 5, android.R.style.Animation_Dialog)
    }

    companion object {
        /**
         * Every parameter is stored in arguments under its own name, so it is kept if the fragment
         * is re-created. Only msg is required, and 0 for a colour, background or size means the
         * layout default is used.
         */
        fun newInstance(
            msg: String,
            title: String = "温馨提示",
            colorTitle: Int = 0,
            isShowCancel: Boolean = true,
            isShowIcon: Boolean = false,
            textConfirm: String = "确定",
            textCancel: String = "取消",
            colorCancel: Int = 0,
            colorConfirm: Int = 0,
            bgConfirm: Int = 0,
            bgCancel: Int = 0,
            isCancelable: Boolean = true,
            textSizeTitle: Int = 0,
            textSizeContent: Int = 0
        ): AppTipDialogFragment {
            return AppTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("msg", msg)
                    putString("title", title)
                    putInt("colorTitle", colorTitle)
                    putBoolean("isShowCancel", isShowCancel)
                    putBoolean("isShowIcon", isShowIcon)
                    putString("textConfirm", textConfirm)
                    putString("textCancel", textCancel)
                    putInt("colorCancel", colorCancel)
                    putInt("colorConfirm", colorConfirm)
                    putInt("bgConfirm", bgConfirm)
                    putInt("bgCancel", bgCancel)
                    putBoolean("isCancelable", isCancelable)
                    putInt("textSizeTitle", textSizeTitle)
                    putInt("textSizeContent", textSizeContent)
                }
            }
        }
    }
}
