/*
 * Reward notice. newInstance joins the box's opened gifts into one message and uses the box name
 * as the title.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import hzy.app.networklibrary.basbean.GiftListInfoBean
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 开宝箱获得的礼物（openGiftList）
 */
class HuodongLingquDialogFragment : AppTipDialogFragment() {

    companion object {
        fun newInstance(bean: GiftListInfoBean.GiftListBean): HuodongLingquDialogFragment {
            // Each gift becomes name, x and count, with count raised to at least 1, and the
            // entries are joined by 、. For example, num 0 shows x1, and a null list leaves the
            // message as just 获得：.
            val names = (bean.openGiftList ?: ArrayList()).joinToString("、") { (it.name ?: "") + "x" + Math.max(1, it.num) }
            return HuodongLingquDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("msg", "获得：$names")
                    putString("title", bean.name ?: "")
                    putString("textConfirm", "我知道了")
                }
            }
        }
    }
}
