/*
 * Declares three TempFragment subclasses, each built only through its companion newInstance, which
 * creates a fresh fragment and passes it through placeholder with its own fixed title string.
 */
package jalrozo.hzy.app.xiaoxi

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/*
 * 通用页面(ViewPagerActivity)里没有入口的页面：只显示占位页面
 */

class XitongxiaoxiListFragment : TempFragment() {
    companion object {
        fun newInstance(): XitongxiaoxiListFragment = XitongxiaoxiListFragment().placeholder("系统消息")
    }
}

class DazhaohuListFragment : TempFragment() {
    companion object {
        fun newInstance(): DazhaohuListFragment = DazhaohuListFragment().placeholder("打招呼")
    }
}

class NewFriendListFragment : TempFragment() {
    companion object {
        fun newInstance(): NewFriendListFragment = NewFriendListFragment().placeholder("新朋友")
    }
}
