package jalrozo.hzy.app.login

import android.os.Bundle
import jalrozo.hzy.app.base.TempFragment

/**
 * 更换手机号：应用里没有打开它的入口，只显示占位页面
 */
class LoginFragmentByBindPhoneUpdate : TempFragment() {

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByBindPhoneUpdate {
            return LoginFragmentByBindPhoneUpdate().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putString("text", "更换手机号")
                }
            }
        }
    }
}
