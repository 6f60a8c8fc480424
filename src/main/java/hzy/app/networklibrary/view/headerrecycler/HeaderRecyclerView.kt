/*
 * RecyclerView that puts header views before its adapter's items. setAdapter wraps the given
 * adapter in HeaderAdapter, which reserves the first positions for the headers and shifts every
 * inner position by the header count. Inner change notifications are shifted the same way. When
 * the inner adapter is a BaseRecyclerAdapter, its headerCount is kept equal to the number of
 * headers. Headers can be added before or after the adapter is set.
 */
package hzy.app.networklibrary.view.headerrecycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

/**
 * 可以加头部View的列表：头部View显示在适配器的各项之前
 */
class HeaderRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val mHeaderViews = ArrayList<View>()
    /**
     * The caller's adapter is kept here because getAdapter() returns the wrapper.
     */
    private var mInnerAdapter: Adapter<*>? = null

    fun addHeaderView(view: View?) {
        // A null view is ignored. After an add, the adapter is told the data changed so the new
        // header appears.
        mHeaderViews.add(view ?: return)
        (mInnerAdapter as? BaseRecyclerAdapter<*>)?.headerCount = mHeaderViews.size
        adapter?.notifyDataSetChanged()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        mInnerAdapter = adapter
        (adapter as? BaseRecyclerAdapter<*>)?.headerCount = mHeaderViews.size
        @Suppress("UNCHECKED_CAST")
        super.setAdapter(if (adapter == null) null else HeaderAdapter(adapter as Adapter<ViewHolder>))
    }

    private inner class HeaderAdapter(private val inner: Adapter<ViewHolder>) : Adapter<ViewHolder>() {

        init {
            // The wrapper forwards inner notifications, moved past the headers. Example: with 2
            // headers, a change to inner item 0 becomes a change at wrapper position 2.
            inner.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    notifyItemRangeChanged(positionStart + mHeaderViews.size, itemCount)

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                    notifyItemRangeChanged(positionStart + mHeaderViews.size, itemCount, payload)

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                    notifyItemRangeInserted(positionStart + mHeaderViews.size, itemCount)

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size, itemCount)

                // A move is not shifted. It triggers a full refresh instead.
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                    notifyDataSetChanged()
            })
        }

        override fun getItemCount(): Int = mHeaderViews.size + inner.itemCount

        override fun getItemViewType(position: Int): Int =
            if (position < mHeaderViews.size) HEADER_TYPE + position else inner.getItemViewType(position - mHeaderViews.size)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + mHeaderViews.size) {
                val view = mHeaderViews[viewType - HEADER_TYPE]
                (view.parent as? ViewGroup)?.removeView(view)
                if (view.layoutParams == null) {
                    view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
                return object : ViewHolder(view) {}
            }
            return inner.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Header holders are never bound. Only inner positions go to the inner adapter, with
            // the header count removed.
            if (position >= mHeaderViews.size) {
                inner.onBindViewHolder(holder, position - mHeaderViews.size)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (position >= mHeaderViews.size) {
                inner.onBindViewHolder(holder, position - mHeaderViews.size, payloads)
            }
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            // Header types are HEADER_TYPE or higher, so only inner item holders are passed on to
            // the inner adapter.
            if (holder.itemViewType < HEADER_TYPE) {
                inner.onViewAttachedToWindow(holder)
            }
        }
    }

    companion object {
        /**
         * Inner view types at or above this value would be taken for header types.
         */
        private const val HEADER_TYPE = 100000
    }
}
