/*
 * When a dialog is confirmed, opens ViewPagerActivity at its ENTRY_TYPE_GUIZU_INFO entry, with
 * fixed arguments and the chat activity's context.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseDialogFragment

import jalrozo.hzy.app.common.ViewPagerActivity

class ChatItemViewPagerListener(private val chatActivity: ChatActivityCustom) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick( ) {
        ViewPagerActivity.newInstance(chatActivity.mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
    }
}
