/*
 * Class that is never created as an object. Its newInstance forwards to ViewPagerActivity with the
 * ENTRY_TYPE_GUIZU_INFO entry type and fixed extra arguments.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseActivity
import jalrozo.hzy.app.common.ViewPagerActivity

/**
 * 开通会员：打开会员特权页（ViewPagerActivity的贵族/会员入口45）
 */
class VipJingWebActivity {

    companion object {
        fun newInstance(mContext: BaseActivity) {
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
        }
    }
}
