/*
 * Handles the confirm button of the delete-all-history dialog. It removes every HistoryLitePal row
 * whose type matches the activity's type, clears the history tag layout and reloads the history
 * through SearchActivity.getHistoryData.
 */
package jalrozo.hzy.app.common

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.db.HistoryLitePal
import hzy.app.networklibrary.view.AutoLineLayout
import jalrozo.hzy.app.R
import org.litepal.LitePal

/**
 * 确认删除全部历史：删掉本页type的全部记录，清空标签后重新读取
 */
class DeleteHistoryDismissListener(private val activity: SearchActivity) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        LitePal.deleteAll(HistoryLitePal::class.java, "type=?", activity.type.toString())
        // getHistoryData只在有记录时重建标签，所以这里先清掉旧标签
        activity.findViewById<AutoLineLayout>(R.id.auto_layout_history).removeAllViews()
        activity.getHistoryData()
    }
}
