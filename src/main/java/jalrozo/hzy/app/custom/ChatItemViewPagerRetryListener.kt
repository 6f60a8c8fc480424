/*
 * When a dialog is confirmed, opens the same ViewPagerActivity ENTRY_TYPE_GUIZU_INFO screen, with
 * the same fixed arguments, as ChatItemViewPagerListener.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseDialogFragment

import jalrozo.hzy.app.common.ViewPagerActivity

class ChatItemViewPagerRetryListener(private val chatActivity: ChatActivityCustom) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick( ) {
        ViewPagerActivity.newInstance(chatActivity.mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
    }
}
