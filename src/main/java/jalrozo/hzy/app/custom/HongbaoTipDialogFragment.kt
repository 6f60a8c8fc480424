/*
 * Prompt whose only code is newInstance, which fills AppTipDialogFragment's message, title, 打开 and
 * 取消 labels and turns the cancel button on. What confirm does is up to the listener the caller
 * attaches.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 收到金币红包的提示：确定后打开红包
 */
class HongbaoTipDialogFragment : AppTipDialogFragment() {

    companion object {
        fun newInstance(): HongbaoTipDialogFragment {
            return HongbaoTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("msg", "送你一个金币红包")
                    putString("title", "红包")
                    putString("textConfirm", "打开")
                    putString("textCancel", "取消")
                    putBoolean("isShowCancel", true)
                }
            }
        }
    }
}
