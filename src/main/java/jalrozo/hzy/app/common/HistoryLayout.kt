/*
 * Tag view for the search page: it inflates common_item_history_layout into this FrameLayout and
 * pads all four sides by 4dp converted to pixels, so neighbouring tags keep a gap.
 */
package jalrozo.hzy.app.common

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import hzy.app.networklibrary.util.AppUtil
import jalrozo.hzy.app.R

/**
 * 搜索页的标签（历史、热门、筛选条件）：文字text_item，右上角删除角标delete_tip_text（默认隐藏）
 */
class HistoryLayout(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.common_item_history_layout, this)
        val jianju = AppUtil.dp2px(4f)
        setPadding(jianju, jianju, jianju, jianju)
    }
}
