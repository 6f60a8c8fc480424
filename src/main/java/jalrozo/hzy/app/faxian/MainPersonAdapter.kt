/*
 * Binds a list of avatar URL strings, one per item, into a circular image each.
 * initMainPersonRecyclerAdapter pairs this adapter with a horizontal layout and
 * MainPersonItemDecoration.
 */
package jalrozo.hzy.app.faxian

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView

import jalrozo.hzy.app.R

/**
 * 正在讨论话题的用户头像
 */
class MainPersonAdapter(private val list: ArrayList<String>) : BaseRecyclerAdapter<String>(R.layout.faxian_item_huati_person, list) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // getViewHolder always creates a MainViewHolder, so this guard only skips holders of any
        // other type.
        if (holder !is MainViewHolder) return
        setCircleImageUrl(holder.itemView.findViewById<CircleImageView>(R.id.header_icon_img_person), list[position])
    }
}
