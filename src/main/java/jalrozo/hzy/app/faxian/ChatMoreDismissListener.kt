/*
 * Routes the more-actions dialog's confirm type to the post detail activity: type 2 opens the
 * report screen for the post's author, 3 asks the activity to blacklist that user, and 4 shows its
 * delete prompt. Types 3 and 4 call setClearAlpha(false) first, and any other type does nothing.
 */
package jalrozo.hzy.app.faxian

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

import jalrozo.hzy.app.custom.ChatMoreDialogFragment
import jalrozo.hzy.app.mine.JubaoActivity

/**
 *   desc   : 回调
 */
class ChatMoreDismissListener(_activity: DongtaiInfoActivity, _info : DataInfoBean,  _fragment: ChatMoreDialogFragment) : BaseDialogFragment.OnDismissListener{

    var activity = _activity
    var info = _info
    var fragment = _fragment

    override fun onConfirmClick(type: Int) {
        when (type) {
            2 -> {
                JubaoActivity.newInstance(activity.mContext, info.userId, 0, "举报")
            }
            3 -> {
                fragment.setClearAlpha(false)
                activity.requestJiaruheimingdan(info)
            }
            4 -> {
                fragment.setClearAlpha(false)
                activity.deleteTipDialog(info)
            }
        }
    }
}
