/*
 * Binds a hot-topic row with its rank, topic name, formatted heat and number of people discussing
 * it. Where the topic has discussion avatars, it also builds an avatar row through the fragment's
 * initMainPersonRecyclerAdapter.
 */
package jalrozo.hzy.app.faxian

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 热榜话题：排名、话题名、热度、讨论人数和讨论者头像
 */
class MainRbhtAdapter(private val list: ArrayList<DataInfoBean>, private val fragment: RebangListFragment) :
    BaseRecyclerAdapter<DataInfoBean>(R.layout.faxian_item_rebang_huati_list, list) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) return
        val itemView = holder.itemView
        val bean = list[position]
        // The rank comes from the list position, so list order is the ranking: position 0 shows
        // "1".
        itemView.findViewById<TextViewApp>(R.id.paiming_text_rbht).text = (position + 1).toString()
        itemView.findViewById<TextViewApp>(R.id.title_text_rbht).text = bean.topicName
        itemView.findViewById<TextViewApp>(R.id.redu_text_rbht).text = AppUtil.formatPrice(bean.heat)
        // For example, discussCount 12 shows "12人正在讨论".
        itemView.findViewById<TextViewApp>(R.id.taolun_num_text_rbht).text = "${bean.discussCount}人正在讨论"
        val personView = itemView.findViewById<RecyclerView>(R.id.recycler_view_rbht_person)
        // Visibility is set in both branches because rows are recycled. Without the GONE branch, a
        // row with no avatars could still show an earlier row's avatar strip.
        if (bean.discussUserAvatar.isNullOrEmpty()) {
            personView.visibility = View.GONE
        } else {
            personView.visibility = View.VISIBLE
            // The avatar row is set up again on every bind, using this item's avatar list and
            // bean.
            fragment.initMainPersonRecyclerAdapter(personView, bean.discussUserAvatar, bean)
        }
    }
}
