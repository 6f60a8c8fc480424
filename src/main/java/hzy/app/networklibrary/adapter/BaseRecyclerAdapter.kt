package hzy.app.networklibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.MainViewHolder

/**
 * 列表适配器：每一项加载layoutId，由initView绑定数据，点击交给onItemClickListener
 */
abstract class BaseRecyclerAdapter<T>(private val layoutId: Int, private val mDataList: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    open fun getViewHolder(view: View): RecyclerView.ViewHolder? = MainViewHolder(view)

    abstract fun initView(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return getViewHolder(view) ?: MainViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        initView(holder, position)
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClickListener(holder.adapterPosition, holder)
        }
    }

    override fun getItemCount(): Int = mDataList.size

    interface OnItemClickListener {
        fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder)
    }
}
