/*
 * Amount notice built in newInstance. The gold amount is formatted once, given a prefix chosen by
 * entryType, and only a confirm label is set.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import hzy.app.networklibrary.util.AppUtil
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 红包金额：entryType 2 红包，3 金币，0 打开红包提示后获得
 */
class HongbaoTipDialogFragment2 : AppTipDialogFragment() {

    companion object {
        fun newInstance(jifenNum: Double, entryType: Int): HongbaoTipDialogFragment2 {
            val money = AppUtil.formatPrice(jifenNum) + "金币"
            return HongbaoTipDialogFragment2().apply {
                arguments = Bundle().apply {
                    // Only 2 and 3 have their own prefix. Every other value, not just 0, falls to
                    // the 获得 text, so entryType 5 with 12.0 shows 获得 followed by the formatted
                    // amount and 金币.
                    putString("msg", when (entryType) {
                        2 -> "红包：$money"
                        3 -> "金币：$money"
                        else -> "获得 $money"
                    })
                    putString("title", "红包")
                    // No textCancel or isShowCancel is put, so cancel behaviour is whatever
                    // AppTipDialogFragment does when those keys are missing.
                    putString("textConfirm", "我知道了")
                }
            }
        }
    }
}
