/*
 * A TempFragment whose factory passes it through placeholder with one fixed title, whatever
 * entryType is.
 */
package jalrozo.hzy.app.login

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/**
 * 绑定微信：应用里没有打开它的入口，只显示占位页面
 */
class LoginFragmentByBindWx : TempFragment() {

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByBindWx = LoginFragmentByBindWx().placeholder("绑定微信")
    }
}
