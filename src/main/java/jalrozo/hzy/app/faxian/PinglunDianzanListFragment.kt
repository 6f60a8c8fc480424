/*
 * Shows a paged list of like and comment notices. isShoudao splits entryType into "received" (0,
 * 2, 3) and "sent" (all other values), and that choice picks both the endpoint and the wording of
 * each row. The root layout is built lazily: in onCreateView if the fragment is already visible to
 * the user, otherwise in setUserVisibleHint when it first becomes visible, and isInitRoot makes
 * sure it is built only once. Paging follows a fixed pattern: a refresh resets pageNum to 1 and
 * replaces mList, load-more appends to it, and tapping a row opens the related post.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 动态通知列表
 * entryType 0(及2、3) 我收到的点赞评论  1(及4、5) 我点赞评论过的
 */
class PinglunDianzanListFragment : BaseFragment() {

    companion object {
        fun newInstance(entryType: Int): PinglunDianzanListFragment {
            val fragment = PinglunDianzanListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var mAdapter: BaseRecyclerAdapter<NotifyListInfoBean>? = null
    private val mList = ArrayList<NotifyListInfoBean>()

    /**
     * Any value other than 0, 2 or 3 counts as "sent", including 1, 4, 5 and unknown values.
     */
    private fun isShoudao() = entryType == 0 || entryType == 2 || entryType == 3

    override fun getLayoutId(): Int = R.layout.faxian_fragment_pinglun_dianzan_list

    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give 0, which means received notices.
        entryType = arguments?.getInt("entryType") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Building is put off until the user can see the page, so hidden pages do not fetch data.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isInitView makes sure mView exists before building, and !isInitRoot stops a second build
        // when visibility switches back and forth.
        if (isInitView() && isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        val adapter = object : BaseRecyclerAdapter<NotifyListInfoBean>(R.layout.faxian_item_pinglun_dianzan_list, mList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                val info = mList[position]
                val itemView = holder.itemView
                setCircleImageUrl(itemView.findViewById<CircleImageView>(R.id.header_icon_img), info.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
                // The text is chosen by direction and type. Type 1 is a like; any other type is
                // shown as a comment, followed by its content. For example, a sent notice with
                // type 2 and content "nice" shows "评论了TA的动态：nice", and null content leaves only
                // the prefix.
                itemView.findViewById<TextViewApp>(R.id.caozuo_text).text = when {
                    isShoudao() && info.type == 1 -> "赞了你的动态"
                    isShoudao() -> "评论了你的动态：" + (info.content ?: "")
                    info.type == 1 -> "赞了TA的动态"
                    else -> "评论了TA的动态：" + (info.content ?: "")
                }
                itemView.findViewById<TextViewApp>(R.id.time_text).text = info.createTime ?: ""
                itemView.findViewById<TextViewApp>(R.id.dongtai_content_text).text = info.postContent ?: ""
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Fast repeat taps and positions outside the list are ignored.
                if (AppUtil.isFastClick() || position !in mList.indices) return
                DongtaiInfoActivity.newInstance(mContext, mList[position].postId)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mAdapter = adapter
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Pages here hold 10 items, half the size used by the topic lists.
     */
    private fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        if (isFirst) {
            pageNum = 1
        }
        // Received and sent notices come from two separate endpoints, with the same paging
        // arguments.
        val service = if (isShoudao()) BaseRequestUtil.getHttpApi().hudongListShoudao(pageNum, pageSize)
        else BaseRequestUtil.getHttpApi().hudongListFachu(pageNum, pageSize)
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        BaseRequestUtil.requestApiList(service, mContext, this, object : HttpObserver<ArrayList<NotifyListInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<NotifyListInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@PinglunDianzanListFragment, srl)
                // When data is null the list and pageNum stay as they were, so the next load-more
                // asks for the same page.
                val data = t.getData() ?: return
                pageNum++
                if (isFirst) {
                    mList.clear()
                }
                mList.addAll(data)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) {
                    showEmptyNoDataView("暂无通知")
                }
                // For example, total 23 arrives as pages of 10, 10 and 3. After the third page the
                // list holds 23 ≥ 23 items, so load-more is turned off.
                isLastPage = mList.isEmpty() || mList.size >= t.getTotal() || data.isEmpty()
                srl.setEnableLoadmore(!isLastPage)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@PinglunDianzanListFragment, errorInfo, srl)
            }
        })
    }
}
