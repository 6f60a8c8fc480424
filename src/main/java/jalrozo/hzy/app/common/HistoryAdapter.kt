/*
 * Binds the search page's saved history keywords to rows, each showing the keyword and a visible
 * delete icon. Tapping the icon removes that record from LitePal by its time and drops it from the
 * shared list. It then refreshes through the adapter() supplier and asks the SearchActivity to
 * reload its history.
 */
package jalrozo.hzy.app.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.db.HistoryLitePal
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import org.litepal.LitePal

/**
 * 搜索页 历史记录列表：每行关键字和删除按钮；adapter返回本适配器，删除后用它刷新
 */
class HistoryAdapter(
    private val dataList: ArrayList<HistoryLitePal>,
    private val adapter: () -> BaseRecyclerAdapter<HistoryLitePal>?,
    private val activity: SearchActivity
) : BaseRecyclerAdapter<HistoryLitePal>(R.layout.common_item_search_list, dataList) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows held by any other holder type are left unbound.
        if (holder !is MainViewHolder) return
        val itemView = holder.itemView
        val bean = dataList[position]
        itemView.findViewById<TextViewApp>(R.id.keyword_text_search).text = bean.keyword
        // The row layout is shared with HotAdapter, which hides this icon, so history rows have to
        // show it explicitly.
        itemView.findViewById<View>(R.id.delete_img_search).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.delete_img_search).setOnClickListener {
            // 按time删除这一条，再重新读取历史（列表和标签一起更新）
            LitePal.deleteAll(HistoryLitePal::class.java, "time=?", bean.time)
            dataList.remove(bean)
            // adapter is a supplier called at tap time, so it returns whatever adapter exists
            // then; a null result skips the refresh.
            adapter()?.notifyDataSetChanged()
            activity.getHistoryData()
        }
    }
}
