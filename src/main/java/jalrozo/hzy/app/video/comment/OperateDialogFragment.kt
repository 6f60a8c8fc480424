/*
 * Shows a bottom action sheet for a long-pressed comment. It reports the chosen action number
 * through mOnDismissListener before dismissing. initView decides which actions appear from the
 * arguments. Copy and cancel show in every case, and cancel closes without reporting.
 */
package jalrozo.hzy.app.video.comment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 长按评论的操作：1 删除(自己的评论或自己的动态下)  4 置顶/取消置顶(自己动态下的一级评论)  5 复制
 */
class OperateDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(isMine: Boolean, isOwner: Boolean, isTop: Int, isReply: Boolean): OperateDialogFragment {
            val fragment = OperateDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isMine", isMine)
            bundle.putBoolean("isOwner", isOwner)
            bundle.putInt("isTop", isTop)
            bundle.putBoolean("isReply", isReply)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.comment_fragment_dialog_operate

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }

    override fun initView(mView: View) {
        val args = arguments ?: Bundle()
        val isOwner = args.getBoolean("isOwner")
        val deleteText = mView.findViewById<TextViewApp>(R.id.delete_text_operate)
        // Delete shows when either isMine or isOwner is set; with both false the sheet offers only
        // copy and cancel.
        deleteText.visibility = if (args.getBoolean("isMine") || isOwner) View.VISIBLE else View.GONE
        deleteText.setOnClickListener { confirm(1) }
        val zhidingText = mView.findViewById<TextViewApp>(R.id.zhiding_text_operate)
        // Pin needs isOwner and a top-level comment; a reply never gets it, even for the owner.
        zhidingText.visibility = if (isOwner && !args.getBoolean("isReply")) View.VISIBLE else View.GONE
        // The label follows the current isTop, but the reported action is 4 in both cases, so the
        // listener decides the direction.
        zhidingText.text = if (args.getInt("isTop") != 0) "取消置顶" else "置顶"
        zhidingText.setOnClickListener { confirm(4) }
        mView.findViewById<TextViewApp>(R.id.copy_text_operate).setOnClickListener { confirm(5) }
        mView.findViewById<TextViewApp>(R.id.cancel_text_operate).setOnClickListener { dismiss() }
    }

    private fun confirm(type: Int) {
        // With no listener set, the choice is dropped and the sheet simply closes.
        mOnDismissListener?.onConfirmClick(type)
        dismiss()
    }
}
