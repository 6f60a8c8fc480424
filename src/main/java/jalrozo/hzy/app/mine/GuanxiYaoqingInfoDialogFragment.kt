/*
 * Builds arguments for the shared tip dialog: a title, confirm text, gxId, and a message that
 * names the inviter.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import hzy.app.networklibrary.basbean.PersonInfoBean
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 关系邀请提示
 */
class GuanxiYaoqingInfoDialogFragment : AppTipDialogFragment() {

    companion object {
        fun newInstance(gxId: Int, info: PersonInfoBean): GuanxiYaoqingInfoDialogFragment {
            return GuanxiYaoqingInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("gxId", gxId)
                    putString("title", "关系邀请")
                    // A null nickname leaves the message starting with 向你.
                    putString("msg", "${info.nickname ?: ""}向你发出了关系邀请")
                    putString("textConfirm", "我知道了")
                }
            }
        }
    }
}
