/*
 * Shows a paged ranking list of PersonInfoBean rows fetched through shengliangPhbList, using an
 * entry type from the arguments, a query type from the parent tab fragment and the current
 * pageNum. Loading is lazy: initRootLayout runs from onCreateView when the page is already
 * visible, or later from setUserVisibleHint, and isInitRoot guards the methods that need the
 * views. Pull-to-refresh calls requestData() to load page one, and load-more calls
 * requestData(false) for the next page. On success, initViewData merges each page into mList,
 * which the adapter renders with the first three ranks styled apart and a bar scaled against the
 * first row's objValue.
 */
package jalrozo.hzy.app.renmai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.mine.UserInfoActivity

class ShenglPhbListFragment : BaseFragment() {

    companion object {

        //榜 入口类型
        const val ENTRY_TYPE_RIBANG = 1
        //榜 入口类型
        const val ENTRY_TYPE_YUEBANG = 2


        /**
         * Stores entryType in the arguments Bundle under "entryType", which onCreate reads back.
         * Arguments are kept by the framework when the fragment is recreated.
         */
        fun newInstance(entryType: Int): ShenglPhbListFragment {
            val newInstance = ShenglPhbListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            newInstance.arguments = bundle
            return newInstance
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    /**
     * Stays 0 when no arguments were set, because Bundle.getInt defaults to 0. The value is passed
     * to the API unchanged.
     */
    private var entryType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }
    }

    /**
     * Runs only when pull-to-refresh is enabled. It scrolls to the top and starts an immediate
     * refresh.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        if (mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is lowered to 1.0 only while autoRefresh(0) starts, then put back to
            // 2.5 for manual pulls.
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)//回到顶部直接刷新
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy loading: when the page becomes visible after its view exists, the root layout is built
     * once; isInitRoot stops a second build.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot)
                initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the page is visible at creation, it is built now; otherwise it waits for
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Binds the refresh layout and the list together. A refresh reloads from page one, and
     * load-more requests the next page.
     */
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.recycler_view),
            true
        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener { requestData() }
        mView.findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    private var isFirstResume = true


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (isFirstResume) {
            isFirstResume = false
        }
    }


    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * The loading view shows only when nothing is listed yet, so a search over existing rows keeps
     * them on screen.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot) return
        if (mList.isEmpty())
            showEmptyLoading()
        requestData(isFirst)
    }

    /**
     * Maps an empty keyword to null.
     */
    private fun requestGetKeyword(): String? {
        return if (keyWord.isEmpty()) null else keyWord
    }

    override fun refreshData() {
        if (!isInitRoot) return
        requestData()
    }

    /**
     * The query type comes from the enclosing ShenglPhbTabFragment. It is 1 when there is no
     * parent or the parent is another type.
     */
    private fun requestGetQueryType(): Int {
        //        获取上层fragment
        parentFragment?.apply {
            if (this is ShenglPhbTabFragment) {
                return queryType
            }
        }
        return 1
    }

    /**
     * isFirst resets pageNum to 1. pageNum only advances in initViewData after a success, so a
     * failed load-more asks for the same page again.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst)
            pageNum = 1
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().shengliangPhbList(entryType, requestGetQueryType(), pageNum),
            mContext,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // The shared success handling runs before the data is read. A response with
                    // null data leaves the list as it was.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShenglPhbListFragment,
                        mView.findViewById<SmartRefreshLayout>(R.id.srl))
                    t.data?.apply {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ShenglPhbListFragment, errorInfo,
                        mView.findViewById<SmartRefreshLayout>(R.id.srl))
                }
            })
    }


    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private val mList = ArrayList<PersonInfoBean>()

    /**
     * Worked example: total 25 with pages of 10. After page one, mList.size is 10, which is below
     * 25, so load-more stays on. Page three adds 5, reaching 25 >= 25, so isLastPage becomes true
     * and load-more is disabled. An empty page also ends paging.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst)
            mList.clear()
        // start is the size before appending, so the insert range covers only the new rows, e.g.
        // start 10, count 10.
        val start = mList.size
        mList.addAll(data)
        if (isFirst)
            mAdapter?.notifyDataSetChanged()
        else
            mAdapter?.notifyItemRangeInserted(start, data.size)
        // The empty view shows only when the merged list is empty, such as a first page that
        // returns nothing.
        if (mList.isEmpty())
            showEmptyNoDataView()
        isLastPage =
            mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }


    private fun initMainRecyclerAdapter(mRecyclerView: RecyclerView, list: ArrayList<PersonInfoBean>):
            BaseRecyclerAdapter<PersonInfoBean> {
        // With clipToPadding off, the 4dp top padding scrolls away with the items instead of
        // clipping them.
        mRecyclerView.clipToPadding = false
        mRecyclerView.setPadding(0, AppUtil.dp2px(4f), 0, 0)
        val rcvAdapter: BaseRecyclerAdapter<PersonInfoBean> = object :
            BaseRecyclerAdapter<PersonInfoBean>(R.layout.renmai_item_shengl_phb_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                // Holders of any other type are skipped and left unbound.
                val holder: MainViewHolder? = if (mHolder is MainViewHolder) mHolder else null
                holder?.apply {
                    // This local shadows the field and holds the bean for this row.
                    val mList = list[position]
                    // The rank is position + 1, so position 3 shows "4".
                    itemView.findViewById<TextViewApp>(R.id.position_text).text =
                        String.format("%s", position + 1)

                    // Positions 0 to 2 get a medal image, their own progress drawable and an
                    // avatar border colour. The else branch resets every one of these, because a
                    // recycled view may still carry top-three styling.
                    if (position == 0) {
                        itemView.findViewById<TextViewApp>(R.id.position_text).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.position_img).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.position_img).setImageResource(R.drawable.sl_paiming_1)

                        itemView.findViewById<SeekBar>(R.id.progress_phb).progressDrawable =
                            itemView.resources.getDrawable(R.drawable.paixu_seek_progress_1)

                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_phb_position)
                            .setBorderColor(itemView.resources.getColor(R.color.color_f7f3f))
                    } else if (position == 1) {

                        itemView.findViewById<TextViewApp>(R.id.position_text).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.position_img).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.position_img).setImageResource(R.drawable.sl_paiming_2)


                        itemView.findViewById<SeekBar>(R.id.progress_phb).progressDrawable =
                            itemView.resources.getDrawable(R.drawable.paixu_seek_progress_2)


                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_phb_position)
                            .setBorderColor(itemView.resources.getColor(R.color.color_fc14))
                    } else if (position == 2) {

                        itemView.findViewById<TextViewApp>(R.id.position_text).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.position_img).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.position_img).setImageResource(R.drawable.sl_paiming_3)

                        itemView.findViewById<SeekBar>(R.id.progress_phb).progressDrawable =
                            itemView.resources.getDrawable(R.drawable.paixu_seek_progress_3)


                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_phb_position)
                            .setBorderColor(itemView.resources.getColor(R.color.color_a2d906))
                    } else {

                        itemView.findViewById<TextViewApp>(R.id.position_text).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.position_img).visibility = View.GONE

                        itemView.findViewById<SeekBar>(R.id.progress_phb).progressDrawable =
                            itemView.resources.getDrawable(R.drawable.paixu_seek_progress_4)


                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_phb_position)
                            .setBorderColor(itemView.resources.getColor(R.color.transparent))
                    }


                    itemView.findViewById<SeekBar>(R.id.progress_phb).isEnabled = false
                    itemView.findViewById<SeekBar>(R.id.progress_phb).max = 100
                    // The bar is a percentage of the first row's objValue, truncated by toInt. For
                    // example, a first row of 200 and this row at 50 gives 25. When the first
                    // row's value is 0 or less, the bar is 0, which avoids dividing by zero.
                    itemView.findViewById<SeekBar>(R.id.progress_phb).progress = if (list[0].objValue > 0) (mList.objValue * 100 / list[0].objValue).toInt() else 0

                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_phb).setCircleImageUrl(
                        mList.headIcon
                    )
                    itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_phb).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_phb).setImageURL(
                        mList.vipIcoUrl, 0
                    )

                    itemView.findViewById<TextViewApp>(R.id.name_text_phb).text =
                        mList.nickname
                    itemView.findViewById<TextViewApp>(R.id.hangye_tip_text_phb).text =
                        mList.industry
                    // The industry label is hidden when the value is null or empty.
                    itemView.findViewById<TextViewApp>(R.id.hangye_tip_text_phb).visibility =
                        if (mList.industry.isNullOrEmpty()) View.GONE else View.VISIBLE

                    itemView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_phb).text =
                        ("目前在:" + mList.company)
                    itemView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_phb).visibility = View.GONE


                    // The shown amount is objValue formatted by AppUtil.formatPrice.
                    itemView.findViewById<TextViewApp>(R.id.shuliang_tip_text_phb).text =
                        AppUtil.formatPrice(mList.objValue)
                }
            }
        }

        rcvAdapter.onItemClickListener = object :BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick drops rapid repeat taps, so one tap opens the profile only once.
                if (AppUtil.isFastClick()) return
                val mList = list[position]
                // Opens the profile of the tapped row's userId.
                UserInfoActivity.newInstance(mContext,mList.userId)
            }
        }

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = mRecyclerView.itemAnimator
        // Change animations run with zero duration, so rebinding rows shows the new content at
        // once.
        itemAnimator?.apply {
            changeDuration = 0
        }
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = rcvAdapter
        return rcvAdapter
    }

}
