/*
 * Base RecyclerView adapter whose item count is the size of the data list. Subclasses bind rows in
 * initView and may supply their own holder. onBindViewHolder sets click and long-click handlers on
 * every item view before initView runs. Those handlers work out the position when the click
 * happens, subtracting headerCount from the holder's adapter position. With no listener set,
 * clicks do nothing and long clicks return false, so they are not consumed.
 */
package hzy.app.networklibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.MainViewHolder

/**
 * 列表适配器：每一项加载layoutId（viewType为2的项加载layoutId2），由initView绑定数据，点击、长按交给onItemClickListener
 */
abstract class BaseRecyclerAdapter<T>(private val layoutId: Int, private val mDataList: List<T>, private val layoutId2: Int = 0) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var onItemClickListener: OnItemClickListener? = null

    //放在HeaderRecyclerView里时，前面头部View的个数
    @JvmField
    var headerCount = 0

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    open fun getViewHolder(view: View): RecyclerView.ViewHolder? = MainViewHolder(view)

    open fun initView(holder: RecyclerView.ViewHolder, position: Int) {
    }

    //去掉头部后在列表里的位置
    fun getRealPosition(holder: RecyclerView.ViewHolder): Int = holder.adapterPosition - headerCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 2, or a layoutId2 of 0, falls back to layoutId; viewType 2 with
        // layoutId2 = 0 still inflates layoutId. This class does not override getItemViewType, so
        // the second layout needs a subclass that does.
        val id = if (viewType == 2 && layoutId2 != 0) layoutId2 else layoutId
        val view = LayoutInflater.from(parent.context).inflate(id, parent, false)
        return getViewHolder(view) ?: MainViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            val listener = onItemClickListener ?: return@setOnClickListener
            // Both click callbacks fire in this order with the same adjusted position, so
            // adapterPosition 3 with headerCount 1 gives 2.
            listener.onItemClickListener(getRealPosition(holder), holder)
            listener.onItemClick(it, getRealPosition(holder))
        }
        holder.itemView.setOnLongClickListener {
            val listener = onItemClickListener ?: return@setOnLongClickListener false
            listener.onItemLongClickListener(getRealPosition(holder), holder)
            true
        }
        //子类在initView里设置的点击会覆盖上面的默认点击
        initView(holder, position)
    }

    override fun getItemCount(): Int = mDataList.size

    /**
     * 点击、长按，实现需要的方法即可
     */
    interface OnItemClickListener {
        fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        }

        fun onItemClick(view: View, position: Int) {
        }

        fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        }
    }
}
