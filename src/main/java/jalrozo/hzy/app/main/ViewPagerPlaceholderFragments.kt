/*
 * Each main-page tab here is a bare TempFragment subclass whose companion newInstance creates one
 * and passes it through placeholder with a fixed Chinese title.
 */
package jalrozo.hzy.app.main

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/*
 * 通用页面(ViewPagerActivity)里没有入口的页面：只显示占位页面
 */

class QiandaoListFragment : TempFragment() {
    companion object {
        /**
         * The result is typed as the subclass, so callers need no cast.
         */
        fun newInstance(): QiandaoListFragment = QiandaoListFragment().placeholder("签到")
    }
}

class KaiheiTabFragment : TempFragment() {
    companion object {
        fun newInstance(): KaiheiTabFragment = KaiheiTabFragment().placeholder("开黑")
    }
}

class PaipaiTabFragment : TempFragment() {
    companion object {
        fun newInstance(): PaipaiTabFragment = PaipaiTabFragment().placeholder("拍拍")
    }
}

class MainRoomTabFragment : TempFragment() {
    companion object {
        /**
         * userId and nickName do not change the title.
         */
        fun newInstance(userId: Int, nickName: String): MainRoomTabFragment = MainRoomTabFragment().placeholder("房间")
    }
}

class YouxiTabFragment : TempFragment() {
    companion object {
        fun newInstance(): YouxiTabFragment = YouxiTabFragment().placeholder("游戏")
    }
}
