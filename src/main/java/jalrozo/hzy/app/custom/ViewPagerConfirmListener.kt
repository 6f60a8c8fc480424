/*
 * On the no-argument confirm callback, launches ViewPagerActivity from mContext with
 * ENTRY_TYPE_GUIZU_INFO and fixed remaining arguments; nothing else happens.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseDialogFragment

import jalrozo.hzy.app.common.ViewPagerActivity

/**
 * 类描述: 确认后打开 ViewPagerActivity (类型 45)
 */
public class ViewPagerConfirmListener(private val chatActivity: ChatActivityCustom) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        ViewPagerActivity.newInstance(chatActivity.mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
    }

}
