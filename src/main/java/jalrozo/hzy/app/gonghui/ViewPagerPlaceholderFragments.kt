/*
 * Each guild screen here is a bare TempFragment subclass whose companion newInstance creates one
 * and passes it through placeholder with a fixed Chinese title.
 */
package jalrozo.hzy.app.gonghui

import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.base.placeholder

/*
 * 通用页面(ViewPagerActivity)里没有入口的页面：只显示占位页面
 */

class GonghuiTabFragment : TempFragment() {
    companion object {
        fun newInstance(): GonghuiTabFragment = GonghuiTabFragment().placeholder("公会")
    }
}

/**
 * As with every factory in this file, the title is constant, so instances made with different
 * objectId values look the same.
 */
class GonghuiInfoParentFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int): GonghuiInfoParentFragment = GonghuiInfoParentFragment().placeholder("公会详情")
    }
}

class GonghuiInfoJieshaoFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int): GonghuiInfoJieshaoFragment = GonghuiInfoJieshaoFragment().placeholder("公会介绍")
    }
}

class GonghuiShenpiTabFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int, type: Int): GonghuiShenpiTabFragment = GonghuiShenpiTabFragment().placeholder("公会审批")
    }
}

class GonghuiChengyuanTabFragment : TempFragment() {
    companion object {
        /**
         * None of the four arguments changes the title passed to placeholder.
         */
        fun newInstance(objectId: Int, type: Int, userId: Int, isAdmin: Int): GonghuiChengyuanTabFragment = GonghuiChengyuanTabFragment().placeholder("公会成员")
    }
}

class GonghuiChengyTongjiTabFragment : TempFragment() {
    companion object {
        fun newInstance(objectId: Int): GonghuiChengyTongjiTabFragment = GonghuiChengyTongjiTabFragment().placeholder("成员统计")
    }
}
