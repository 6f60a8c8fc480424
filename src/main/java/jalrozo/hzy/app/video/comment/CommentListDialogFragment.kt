/*
 * Wraps CommentListFragment in a bottom dialog that takes 70 percent of the display height.
 * newInstance stores every option in the arguments. initView reads them back and hands them to
 * CommentListFragment.newInstance in a different order, adding true as the seventh argument.
 */
package jalrozo.hzy.app.video.comment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

import jalrozo.hzy.app.R

/**
 * 底部弹出的评论列表，内容是 CommentListFragment
 */
class CommentListDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * isClearAlpha defaults to true here and again when read back, so both paths agree.
         */
        fun newInstance(
            objectId: Int, userId: Int, commentNum: Int, eventType: String, commentId: Int,
            isOpenCommentDialog: Boolean = false, isFromDetailInfo: Boolean = false, objectType: Int = 0,
            isClearAlpha: Boolean = true, entryType: Int = 0
        ): CommentListDialogFragment {
            val fragment = CommentListDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("userId", userId)
            bundle.putInt("commentNum", commentNum)
            bundle.putString("eventType", eventType)
            bundle.putInt("commentId", commentId)
            bundle.putBoolean("isOpenCommentDialog", isOpenCommentDialog)
            bundle.putBoolean("isFromDetailInfo", isFromDetailInfo)
            bundle.putInt("objectType", objectType)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.comment_fragment_dialog_comment_list

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        // The height uses integer math: a display height of 2340 gives 2340 * 7 / 10 = 1638
        // pixels.
        setDialogHeight(AppUtil.getDisplayH() * 7 / 10, Gravity.BOTTOM)
    }

    override fun initView(mView: View) {
        // After recreation the child fragment manager has already restored the list, so a second
        // one isn't added.
        if (childFragmentManager.findFragmentById(R.id.content_layout_comment_dialog) != null) {
            return
        }
        // Missing arguments fall back to an empty Bundle: ids become 0, eventType becomes an empty
        // string, isClearAlpha defaults to true and the other flags to false.
        val args = arguments ?: Bundle()
        val fragment = CommentListFragment.newInstance(
            args.getString("eventType") ?: "", args.getInt("objectId"), args.getInt("userId"),
            args.getInt("commentNum"), args.getInt("commentId"), args.getInt("objectType"), true,
            args.getBoolean("isClearAlpha", true), args.getBoolean("isOpenCommentDialog"),
            args.getBoolean("isFromDetailInfo"), args.getInt("entryType")
        )
        childFragmentManager.beginTransaction().add(R.id.content_layout_comment_dialog, fragment).commit()
    }
}
