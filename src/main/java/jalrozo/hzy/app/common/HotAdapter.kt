/*
 * Binds hot keyword entries, the names of KindInfoBean items, to the same row layout the history
 * list uses, and applies the text colour passed in. A null name shows as empty text. The delete
 * icon is always gone, since these rows offer no delete action.
 */
package jalrozo.hzy.app.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 搜索页 热门词列表
 */
class HotAdapter(
    private val dataList: ArrayList<KindInfoBean>,
    private val textColor: Int
) : BaseRecyclerAdapter<KindInfoBean>(R.layout.common_item_search_list, dataList) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) return
        val itemView = holder.itemView
        itemView.findViewById<TextViewApp>(R.id.keyword_text_search).text = dataList[position].name ?: ""
        // textColor is applied as a colour value, not a resource id, so callers must resolve it
        // first.
        itemView.findViewById<TextViewApp>(R.id.keyword_text_search).setTextColor(textColor)
        // 热门词不可删除
        itemView.findViewById<View>(R.id.delete_img_search).visibility = View.GONE
    }
}
