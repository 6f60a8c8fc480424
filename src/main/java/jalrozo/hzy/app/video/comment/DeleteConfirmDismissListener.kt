/*
 * Answers the delete confirmation by asking the fragment to delete the bean's commentId, passing
 * whether it is a reply.
 */
package jalrozo.hzy.app.video.comment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * 确认删除评论
 */
class DeleteConfirmDismissListener(
    private val fragment: CommentListFragment,
    private val bean: DataInfoBean,
    private val isReply: Boolean
) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        fragment.requestDeleteData(bean.commentId, isReply)
    }
}
