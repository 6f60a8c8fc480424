/*
 * Builds arguments for the shared AppTipDialogFragment: a fixed title and button text, a message
 * chosen by tipType, and a cancelable flag.
 */
package jalrozo.hzy.app.main

import android.os.Bundle
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 账号状态提示弹窗。tipType 3：账号封禁，显示封禁结束时间和原因
 */
class LocationTipDialogFragment : AppTipDialogFragment() {

    companion object {
        fun newInstance(tipType: Int, tip: String?, isKickOut: Boolean, time: String?, context: String?): LocationTipDialogFragment {
            // tipType 3 ignores tip and lists the ban end and reason instead, leaving any null
            // part blank.
            val msg = if (tipType == 3) {
                "你的账号已被封禁\n封禁至：${time ?: ""}\n原因：${context ?: ""}"
            } else {
                tip ?: ""
            }
            return LocationTipDialogFragment().apply {
                // The dialog is cancelable only if the user was not kicked out and is not banned:
                // isKickOut false with tipType 1 gives true.
                arguments = Bundle().apply {
                    putString("msg", msg)
                    putString("title", "提醒")
                    putString("textConfirm", "我知道了")
                    // 被踢下线时只能确认
                    putBoolean("isCancelable", !isKickOut && tipType != 3)
                }
            }
        }
    }
}
