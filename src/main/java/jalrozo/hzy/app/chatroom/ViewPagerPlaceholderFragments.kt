/*
 * TempFragment subclasses, each with a newInstance that returns a fresh instance labelled through
 * placeholder with a fixed Chinese string. TempFragment shows that string from its "text"
 * argument. The pages differ from one another only in their type and their label.
 */
package jalrozo.hzy.app.chatroom

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/*
 * 通用页面(ViewPagerActivity)里没有入口的页面：只显示占位页面
 */

class PaihangbangTabChatRoomFragmentAllNew : TempFragment() {
    companion object {
        /**
         * placeholder returns the receiver with its own type, so this expression is already a
         * PaihangbangTabChatRoomFragmentAllNew and needs no cast.
         */
        fun newInstance(position: Int): PaihangbangTabChatRoomFragmentAllNew = PaihangbangTabChatRoomFragmentAllNew().placeholder("排行榜")
    }
}

class ChatRoomMineTabFragment : TempFragment() {
    companion object {
        /**
         * Labels are hard-coded text rather than string resources, so they stay the same in every
         * locale.
         */
        fun newInstance(): ChatRoomMineTabFragment = ChatRoomMineTabFragment().placeholder("我的房间")
    }
}

class ChatRoomListMingxiFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int, type: Int = 0): ChatRoomListMingxiFragment = ChatRoomListMingxiFragment().placeholder("房间明细")
    }
}

class ChatRoomListMingxiZcrFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int, userId: Int): ChatRoomListMingxiZcrFragment = ChatRoomListMingxiZcrFragment().placeholder("主持明细")
    }
}

class ChatRoomButieFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int, userId: Int, type: Int): ChatRoomButieFragment = ChatRoomButieFragment().placeholder("补贴")
    }
}

class PaipaibangTabFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int, isAdmin: Int): PaipaibangTabFragment = PaipaibangTabFragment().placeholder("拍拍榜")
    }
}

class DarenDuihuanListFragment : TempFragment() {
    companion object {
        fun newInstance(): DarenDuihuanListFragment = DarenDuihuanListFragment().placeholder("达人兑换")
    }
}

class DarenShuomingFragment : TempFragment() {
    companion object {
        fun newInstance(): DarenShuomingFragment = DarenShuomingFragment().placeholder("达人说明")
    }
}

class ChatRoomFinishFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int): ChatRoomFinishFragment = ChatRoomFinishFragment().placeholder("房间已结束")
    }
}

class DadishuInfoFragment : TempFragment() {
    companion object {
        fun newInstance(): DadishuInfoFragment = DadishuInfoFragment().placeholder("打地鼠")
    }
}

class DadishuShuomingFragment : TempFragment() {
    companion object {
        fun newInstance(): DadishuShuomingFragment = DadishuShuomingFragment().placeholder("打地鼠说明")
    }
}

class PiaoliupingInfoFragment : TempFragment() {
    companion object {
        fun newInstance(): PiaoliupingInfoFragment = PiaoliupingInfoFragment().placeholder("漂流瓶")
    }
}

class PiaoliupingShuomingFragment : TempFragment() {
    companion object {
        fun newInstance(): PiaoliupingShuomingFragment = PiaoliupingShuomingFragment().placeholder("漂流瓶说明")
    }
}

class GuofengInfoFragment : TempFragment() {
    companion object {
        fun newInstance(zhanguanType: Int): GuofengInfoFragment = GuofengInfoFragment().placeholder("国风")
    }
}

class GuofengShuomingFragment : TempFragment() {
    companion object {
        fun newInstance(zhanguanType: Int): GuofengShuomingFragment = GuofengShuomingFragment().placeholder("国风说明")
    }
}

class GuofengZhanguanListFragment : TempFragment() {
    companion object {
        /**
         * None of the three Int parameters has a default, so every caller passes all of them in
         * order.
         */
        fun newInstance(userId: Int, type: Int, zhanguanType: Int): GuofengZhanguanListFragment = GuofengZhanguanListFragment().placeholder("国风展馆")
    }
}
