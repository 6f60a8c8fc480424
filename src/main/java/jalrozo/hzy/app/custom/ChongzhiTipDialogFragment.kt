/*
 * Insufficient-gold prompt. newInstance is its only code and fills AppTipDialogFragment's argument
 * keys with the message, title, confirm and cancel labels. isShowCancel is true so the cancel
 * button appears, and the subclass adds no behaviour of its own.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 金币不足提示：确定去充值（由调用方在onConfirmClick里打开钱包）
 */
class ChongzhiTipDialogFragment : AppTipDialogFragment() {

    companion object {
        fun newInstance(): ChongzhiTipDialogFragment {
            return ChongzhiTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("msg", "金币不足，充值后才能继续")
                    putString("title", "金币不足")
                    putString("textConfirm", "去充值")
                    putString("textCancel", "取消")
                    putBoolean("isShowCancel", true)
                }
            }
        }
    }
}
