/*
 * Shows an action dialog with a cancel control and two actions, delete and promote. Each action
 * reports its own constant to the caller's listener and then closes the dialog. newInstance stores
 * the entry type, object id and cancel flag in the arguments, and onCreate copies them into
 * fields. initView wires the buttons and applies the cancel rule to the dialog. onStart measures
 * the root FrameLayout and sizes the window to that height.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

class NeirongMoreBotDialogFragment : BaseDialogFragment() {
    private var entryType = 0
    private var objectId = 0
    private var isCancel = true

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as 0 or false, so arguments lacking isCancel leave the dialog
        // non-cancelable.
        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            entryType = requireArguments().getInt("entryType")
            objectId = requireArguments().getInt("objectId")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Builds only once: when the view already exists, the page is visible and the root is not
        // yet initialized.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true swallows the back key, so back closes the dialog only when isCancel is
        // true.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        // The cancel control closes the dialog without notifying the listener.
        mView.findViewById<TextViewApp>(R.id.cancel_img).setOnClickListener { dismiss() }
        mView.findViewById<TextViewApp>(R.id.shangchu_text).setOnClickListener {
            // A tap that AppUtil.isFastClick() flags is ignored, so the action is not reported.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Sends ACTION_TYPE_SHANCHU to the listener, if one is set. The dialog itself does
            // nothing more than close.
            mOnDismissListener?.onConfirmClick(ACTION_TYPE_SHANCHU)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.tuiguang_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Same pattern as the delete action, but reports ACTION_TYPE_TUIGUANG.
            mOnDismissListener?.onConfirmClick(ACTION_TYPE_TUIGUANG)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // An unspecified measure gives the content's own height, which then sets the window
        // height.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight)
    }

    private fun initData() {

    }


    override fun onResume() {
        super.onResume()
        isInitRoot()
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_neirong_more_dialog
    }

    companion object {
        /**
         * Codes that onConfirmClick receives, one for each action button.
         */
        const val ACTION_TYPE_SHANCHU = 1//删除
        const val ACTION_TYPE_TUIGUANG = 2//推广


        fun newInstance(entryType: Int = 0, objectId: Int = 0, isCancel: Boolean = true): NeirongMoreBotDialogFragment {
            val dialog = NeirongMoreBotDialogFragment()
            val argument = Bundle()
            argument.putInt("objectId", objectId)
            argument.putInt("entryType", entryType)
            argument.putBoolean("isCancel", isCancel)
            dialog.arguments = argument
            return dialog
        }
    }


}
