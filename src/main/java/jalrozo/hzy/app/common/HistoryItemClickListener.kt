/*
 * Handles a tap on a history row. It puts that keyword into search_edit with the cursor at its
 * end, hides the keyboard and passes the keyword to SearchActivity.insertHistory, the same path a
 * hot-word tap takes.
 */
package jalrozo.hzy.app.common

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.db.HistoryLitePal
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.EditTextApp
import jalrozo.hzy.app.R

/**
 * 点历史记录：填入搜索框并再次搜索
 */
class HistoryItemClickListener(
    private val list: ArrayList<HistoryLitePal>,
    private val activity: SearchActivity
) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        // Positions outside the list, such as -1, are ignored.
        if (position < 0 || position >= list.size) return
        val keyword = list[position].keyword
        activity.findViewById<EditTextApp>(R.id.search_edit).setText(keyword)
        activity.findViewById<EditTextApp>(R.id.search_edit).setSelection(keyword.length)
        AppUtil.hideInput(activity)
        activity.insertHistory(keyword)
    }
}
