/*
 * A TempFragment whose factory passes it through placeholder with the fixed title for changing the
 * phone number.
 */
package jalrozo.hzy.app.login

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/**
 * 更换手机号：应用里没有打开它的入口，只显示占位页面
 */
class LoginFragmentByBindPhoneUpdate : TempFragment() {

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByBindPhoneUpdate = LoginFragmentByBindPhoneUpdate().placeholder("更换手机号")
    }
}
