/*
 * Shows a dialog at the bottom of the screen with a paged list of all topics, 20 per page, from
 * topicList with no keyword. The first load starts in onCreateView right after initRootLayout, and
 * more pages come only through load-more, since no refresh listener is set. Tapping a topic passes
 * its DataInfoBean to mOnDismissListener.onConfirmClick and then closes the dialog. The close
 * image closes it without picking a topic.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 发布动态时选择话题；选中后 onConfirmClick(话题) 并关闭
 */
class SelectHuatiListDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): SelectHuatiListDialogFragment {
            return SelectHuatiListDialogFragment()
        }
    }

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dialog_select_huati

    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        // Loading begins as soon as the view is built, so the loading state shows first.
        showEmptyLoading()
        requestData(true)
        return mView
    }

    override fun onStart() {
        super.onStart()
        // The height is two thirds of the display height, for example 1280px on a 1920px display.
        setDialogHeight(AppUtil.getDisplayH() * 2 / 3, Gravity.BOTTOM)
    }

    override fun initView(mView: View) {
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener { dismiss() }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, false)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.faxian_item_select_huati, mList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                val info = mList[position]
                holder.itemView.findViewById<TextViewApp>(R.id.title_text_huati).text = info.topicName
                holder.itemView.findViewById<TextViewApp>(R.id.redu_text_huati).text = AppUtil.formatPrice(info.heat)
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick() || position !in mList.indices) return
                // The listener is called before dismiss, so the choice is delivered first; if no
                // listener is set, the dialog just closes.
                mOnDismissListener?.onConfirmClick(mList[position])
                dismiss()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mAdapter = adapter
        // Only load-more is wired; the list is refreshed through retry.
        srl.setOnLoadmoreListener { requestData(false) }
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    private fun requestData(isFirst: Boolean, pageSize: Int = 20) {
        if (isFirst) {
            pageNum = 1
        }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        // A null keyword asks for the unfiltered topic list.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().topicList(pageNum, null, pageSize), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@SelectHuatiListDialogFragment, srl)
                    val data = t.getData() ?: return
                    // pageNum advances only when a page with non-null data arrives.
                    pageNum++
                    if (isFirst) {
                        mList.clear()
                    }
                    mList.addAll(data)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        showEmptyNoDataView("暂无话题")
                    }
                    // The list stops loading once it is empty, reaches the total, or gets an empty
                    // page. For example, total 30 is reached after pages of 20 and 10.
                    isLastPage = mList.isEmpty() || mList.size >= t.getTotal() || data.isEmpty()
                    srl.setEnableLoadmore(!isLastPage)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@SelectHuatiListDialogFragment, errorInfo, srl)
                }
            })
    }
}
