/*
 * Declares thin TempFragment subclasses with no members of their own. Each newInstance builds a
 * fresh fragment and passes it through the placeholder extension with a short label. Because every
 * result is typed as its own class, placeholder hands back the receiver's type, so callers get the
 * concrete subclass. The label is the only thing that differs between them.
 */
package jalrozo.hzy.app.mine

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/*
 * 通用页面(ViewPagerActivity)里没有入口的页面：只显示占位页面
 */

class ZhangdanTabFragment : TempFragment() {
    companion object {
        /**
         * A new instance on every call, so pages never share state.
         */
        fun newInstance(): ZhangdanTabFragment = ZhangdanTabFragment().placeholder("账单")
    }
}

class ShituListFragment : TempFragment() {
    companion object {
        /**
         * Only the label reaches the fragment; the result is still a ShituListFragment.
         */
        fun newInstance(userId: Int): ShituListFragment = ShituListFragment().placeholder("师徒")
    }
}

class JinengListFragment : TempFragment() {
    companion object {
        fun newInstance(userId: Int): JinengListFragment = JinengListFragment().placeholder("技能")
    }
}

class ShangchengListFragment : TempFragment() {
    companion object {
        fun newInstance(): ShangchengListFragment = ShangchengListFragment().placeholder("商城")
    }
}

class ChenghaoAllTabFragment : TempFragment() {
    companion object {
        fun newInstance(): ChenghaoAllTabFragment = ChenghaoAllTabFragment().placeholder("称号")
    }
}

class DengjiTabFragment : TempFragment() {
    companion object {
        fun newInstance(): DengjiTabFragment = DengjiTabFragment().placeholder("等级")
    }
}

class FenxiangFragment2 : TempFragment() {
    companion object {
        fun newInstance(): FenxiangFragment2 = FenxiangFragment2().placeholder("邀请好友")
    }
}

class ShouhuTabFragment : TempFragment() {
    companion object {
        fun newInstance(): ShouhuTabFragment = ShouhuTabFragment().placeholder("守护")
    }
}

class NewJiazuPersonListFragment : TempFragment() {
    companion object {
        /**
         * The result is typed NewJiazuPersonListFragment, so it can replace a fuller list page in
         * any caller without changing types.
         */
        fun newInstance(objectId: Int): NewJiazuPersonListFragment = NewJiazuPersonListFragment().placeholder("家族成员")
    }
}

class LianghaoShangchengFragment : TempFragment() {
    companion object {
        fun newInstance(): LianghaoShangchengFragment = LianghaoShangchengFragment().placeholder("靓号商城")
    }
}

class DengpaiListFragment : TempFragment() {
    companion object {
        fun newInstance(): DengpaiListFragment = DengpaiListFragment().placeholder("灯牌")
    }
}

class RoomLiushuiJiluListFragment : TempFragment() {
    companion object {
        /**
         * Same pattern: a fresh fragment that carries only its label.
         */
        fun newInstance(objectId: Int): RoomLiushuiJiluListFragment = RoomLiushuiJiluListFragment().placeholder("房间流水")
    }
}

class ShenqingQianyueFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int): ShenqingQianyueFragment = ShenqingQianyueFragment().placeholder("申请签约")
    }
}

class GonghuiLiushuiJiluListFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int): GonghuiLiushuiJiluListFragment = GonghuiLiushuiJiluListFragment().placeholder("公会流水")
    }
}
