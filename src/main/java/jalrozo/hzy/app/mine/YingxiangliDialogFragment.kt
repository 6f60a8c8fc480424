/*
 * Builds the dialog entirely through its arguments: the influence score becomes the title, and the
 * like and comment counts become a two-line message joined by a newline. Cancel is turned on and
 * both button labels are set. The score is formatted with getFormatNumber and the counts with
 * formatPrice.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle

import hzy.app.networklibrary.util.AppUtil

import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 用户的行业影响力：影响力和动态获赞、评论数，确定回调onConfirmClick()
 */
class YingxiangliDialogFragment : AppTipDialogFragment() {

    companion object {
        fun newInstance(objectId: Int, influence: Double, giveNum: Double, commentNum: Double): YingxiangliDialogFragment {
            return YingxiangliDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("objectId", objectId)
                    putString("title", "行业影响力 " + AppUtil.getFormatNumber(influence))
                    putString("msg", "动态获赞 " + AppUtil.formatPrice(giveNum) + "\n动态评论 " + AppUtil.formatPrice(commentNum))
                    putBoolean("isShowCancel", true)
                    putString("textConfirm", "我的影响力")
                    putString("textCancel", "关闭")
                }
            }
        }
    }
}
