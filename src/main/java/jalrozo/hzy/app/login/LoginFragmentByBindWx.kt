package jalrozo.hzy.app.login

import android.os.Bundle
import jalrozo.hzy.app.base.TempFragment

/**
 * 绑定微信：应用里没有打开它的入口，只显示占位页面
 */
class LoginFragmentByBindWx : TempFragment() {

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByBindWx {
            return LoginFragmentByBindWx().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putString("text", "绑定微信")
                }
            }
        }
    }
}
