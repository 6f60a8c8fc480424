/*
 * Binds a list of KindInfoBean items to a RecyclerView, showing each item's name in the
 * changyongyu_tip_text_top view of every row.
 */
package jalrozo.hzy.app.custom

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

class ChatGroupActivityCustomChangyongyuAdapter(private val list: ArrayList<KindInfoBean>) :
    BaseRecyclerAdapter<KindInfoBean>(R.layout.custom_chat_item_changyongyu_tip_list, list) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // getViewHolder always creates a MainViewHolder, so this branch matches every holder the
        // adapter makes.
        when (holder) {
            is MainViewHolder -> {
                holder.itemView.run {
                    val bean = list[position]
                    // A null name is written as an empty string, so a recycled row never keeps the
                    // text of the item it showed before.
                    findViewById<TextViewApp>(R.id.changyongyu_tip_text_top).text = bean.name ?: ""
                }
            }
        }
    }
}
