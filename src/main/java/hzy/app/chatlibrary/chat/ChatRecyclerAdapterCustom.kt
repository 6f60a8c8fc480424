/*
 * Base RecyclerView adapter for chat rows. It maps a row's view type to a layout and leaves holder
 * creation and binding to a subclass. The 29 layout ids are kept in constructor order, and
 * onCreateViewHolder inflates layoutIds[viewType - 1]. A subclass must therefore override
 * getItemViewType to return 1 to 29, because the default 0, or anything above 29, indexes outside
 * the array. The item count is read live from the list passed in, so changes to that list show
 * only after the adapter is notified.
 */
package hzy.app.chatlibrary.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.ChatInfoBean

/**
 * 聊天列表适配器：消息类型N（1..29）加载第N个布局，由子类的getItemViewType决定类型、initView绑定数据
 */
abstract class ChatRecyclerAdapterCustom(
    layoutType1: Int,
    layoutType2: Int,
    layoutType3: Int,
    layoutType4: Int,
    layoutType5: Int,
    layoutType6: Int,
    layoutType7: Int,
    layoutType8: Int,
    layoutType9: Int,
    layoutType10: Int,
    layoutType11: Int,
    layoutType12: Int,
    layoutType13: Int,
    layoutType14: Int,
    layoutType15: Int,
    layoutType16: Int,
    layoutType17: Int,
    layoutType18: Int,
    layoutType19: Int,
    layoutType20: Int,
    layoutType21: Int,
    layoutType22: Int,
    layoutType23: Int,
    layoutType24: Int,
    layoutType25: Int,
    layoutType26: Int,
    layoutType27: Int,
    layoutType28: Int,
    layoutType29: Int,
    private val mDataList: ArrayList<ChatInfoBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index i holds the layout for view type i + 1. For example, type 3 inflates layoutType3 at
     * index 2.
     */
    private val layoutIds = intArrayOf(
        layoutType1, layoutType2, layoutType3, layoutType4, layoutType5, layoutType6, layoutType7, layoutType8, layoutType9, layoutType10, layoutType11, layoutType12, layoutType13, layoutType14, layoutType15, layoutType16, layoutType17, layoutType18, layoutType19, layoutType20, layoutType21, layoutType22, layoutType23, layoutType24, layoutType25, layoutType26, layoutType27, layoutType28, layoutType29
    )

    abstract fun getViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun initView(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return getViewHolder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType - 1], parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        initView(holder, position)
    }

    override fun getItemCount(): Int = mDataList.size
}
