/*
 * Gives the base adapter the faxian_item_haoyou_dt_list layout and wraps each row in a
 * MainViewHolder, which initView then fills. personList is passed to the base class and is also
 * indexed directly by position when a row is bound.
 */
package jalrozo.hzy.app.faxian

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

class HaoyouDtAdapter(private val personList: ArrayList<PersonInfoBean>) :
    BaseRecyclerAdapter<PersonInfoBean>(R.layout.faxian_item_haoyou_dt_list, personList) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // getViewHolder only creates MainViewHolder instances, so this check skips binding for any
        // other holder type.
        if (holder is MainViewHolder) {
            val itemInfo = personList[position]
            val view = holder.itemView
            // Every bound row gets the avatar from the same fixed URL, a visible unread marker and
            // the same fixed name text.
            setCircleImageUrl(
                view.findViewById<CircleImageView>(R.id.header_icon_img_hydt),
                "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
            )
            view.findViewById<ImageView>(R.id.unread_tip_img_hydt).visibility = View.VISIBLE
            view.findViewById<TextViewApp>(R.id.name_text_hydt).text = "王小雨"
        }
    }
}
