/*
 * Shows a list of KindInfoBean items, one row per item from the
 * custom_chat_item_changyongyu_tip_list layout, with each row's text set from the item's name.
 */
package jalrozo.hzy.app.custom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import jalrozo.hzy.app.R

class ChangyongyuTipAdapter(private val list: ArrayList<KindInfoBean>)
    : BaseRecyclerAdapter<KindInfoBean>(R.layout.custom_chat_item_changyongyu_tip_list, list) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Position indexes the same list handed to the base adapter, so it must stay within
            // that list's size.
            val bean = list[position]
            // A null name becomes an empty string, so a recycled row does not keep the previous
            // item's text.
            holder.itemView.findViewById<TextViewApp>(R.id.changyongyu_tip_text_top).text =
                bean.name ?: ""
        }
    }

}
