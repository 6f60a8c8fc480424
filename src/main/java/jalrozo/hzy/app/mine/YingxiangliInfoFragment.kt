/*
 * Shows the user's industry influence: a header view with the user's avatar, name, VIP icon, a
 * progress bar and like and comment totals, above a paged list of per-date like and comment
 * records. Setup starts from onCreateView, or from setUserVisibleHint if the root was not yet set
 * up. initView wires the header, the adapter and the refresh and load-more listeners. initData and
 * retry ask for page 1. Each refresh also re-requests the user info that fills the header. The
 * list request clears or appends to mList, which the adapter reads directly. It then advances
 * pageNum and works out isLastPage.
 */
package jalrozo.hzy.app.mine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.timToLongYMD
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import kotlinx.android.synthetic.main.mine_fragment_yingxiangli_info.view.*
import kotlinx.android.synthetic.main.mine_item_yingxiangli_info_list.view.*
import kotlinx.android.synthetic.main.mine_view_layout_yingxiangli_top.view.*
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.XieyiActivity

class YingxiangliInfoFragment : BaseFragment() {

    /**
     * Read back from the arguments in onCreate; stays 0 when no arguments are set.
     */
    private var entryType = 0

    companion object {

        /**
         * Passes entryType through the arguments Bundle under the key "entryType", which onCreate
         * reads back, rather than through a constructor.
         */
        fun newInstance(entryType: Int = 0): YingxiangliInfoFragment {
            val fragment = YingxiangliInfoFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built in initView and null before it, so requestData reaches it only through null-checked
     * calls.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * Created in initView and added as the recycler header; initViewTop fills it, and requestData
     * shows or hides its no-data tip.
     */
    private var mViewTop: YingxiangliTopViewLayout? = null

    /**
     * Hands the base class the refresh layout srl as the view to use for its empty and loading
     * states.
     */
    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { b ->
            entryType = b.getInt("entryType")
        }
    }

    /*******------懒加载----------*/
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Returns early until the views exist, so a visibility change before onCreateView does not
        // start root setup.
        if (!isInitView()) return

        if (isVisibleToUser && !isInitRoot()) initRootLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Starts root setup here as well, so setup does not wait for a visibility hint.
        initRootLayout()
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_yingxiangli_info
    }

    override fun initView(mView: View) {
        // Adds a top margin equal to the status bar height, which keeps the top view below the
        // status bar.
        mView.view_top_yxl.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(
            mContext as Context
        ),0,0)

        mView.layout_header.setTitle("行业影响力")

        mView.yingxiangli_tip_img.setOnClickListener {
            // isFastClick drops rapid repeat taps, so a double tap does not open two screens.
            if (AppUtil.isFastClick()) return@setOnClickListener
            XieyiActivity.newInstance(mContext as Context,4,"行业影响力说明")
        }

        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

        // The header must exist before the adapter is attached and before any response calls
        // initViewTop or toggles its no-data tip.
        mViewTop = YingxiangliTopViewLayout(mContext as Context)
        mView.recycler_view?.addHeaderView(mViewTop)

        mAdapter =
            initMainRecyclerAdapter(
                mView.recycler_view,
                mList
            )

        // A pull-to-refresh resets pageNum to 1 and reloads the header; load-more asks for the
        // current pageNum and appends.
        mView.srl.setOnRefreshListener { requestData(refreshOrLoadMore = true) }
        mView.srl.setOnLoadmoreListener { requestData(refreshOrLoadMore = false) }
    }

    /**
     * Shows the progress bar against a fixed maximum of 10000, with likes plus comments as
     * progress. For example, 120 likes and 30 comments give 150 of 10000; ProgressBar clamps any
     * sum above the maximum.
     */
    private fun initViewTop(info: PersonInfoBean){
        mViewTop?.let {
            it.header_icon_img_yxl.setCircleImageUrl(info.headIcon)
            it.name_text_yxl.text = info.nickname
            //vip图标，根据url是否为空显示隐藏
            it.huiyuan_leixing_tip_img_yxl.visibility = if (info.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.huiyuan_leixing_tip_img_yxl.setImageURL(info.vipIcoUrl, 0)

            it.progress_bar_view_loading_yxl.max = 10000
            it.progress_bar_view_loading_yxl.progress = (info.communityGiveSumNum+
                    info.communityCommentSumNum).toInt()
            it.hangye_yingxiangli_text_yxl.text = AppUtil.formatPrice(info.influence)

            it.dongtai_huozan_num_text_yxl.text = AppUtil.formatPrice(info.communityGiveSumNum)
            it.dongtai_pinglun_num_text_yxl.text = AppUtil.formatPrice(info.communityCommentSumNum)


        }

    }

    override fun initData() {
        // Shows the loading state, then asks for page 1 with refresh semantics, which also loads
        // the header.
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * The same list instance is handed to the adapter, so every clear or addAll here is what the
     * adapter displays after a notify call.
     */
    private val mList =
        ArrayList<PersonInfoBean>()

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()

        if (!isInitRoot()) return

        // Only the first resume after root setup flips this flag; later resumes pass the check and
        // do nothing more.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
    }

    //个人信息
    private fun requestUserInfo() {
        // Errors are ignored, so the header keeps whatever it last showed; only a non-null payload
        // refreshes it.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun error(errorInfo: String?) {

                }

                override fun next(t: BaseResponse<PersonInfoBean>) {
                    val data = t.data
                    if (data != null) {
                        initViewTop(data)
                    }
                }

            })
    }


    /**
     * 网络请求行业影响力列表
     *
     */
    private fun requestData(refreshOrLoadMore: Boolean = true) {
        // pageNum must be reset before hangyeYxlList(pageNum) below is built, or a refresh would
        // ask for a later page.
        if (refreshOrLoadMore) {
            //请求个人信息
            requestUserInfo()
            //重置
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().hangyeYxlList(pageNum),
            mContext,
            this,
            object :
                HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@YingxiangliInfoFragment,
                        errorInfo,
                        mView.srl
                    )
                }

                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@YingxiangliInfoFragment,
                        mView.srl
                    )
                    // pageNum advances only when the response has data, so a null payload leaves
                    // the next load-more on the same page.
                    t.data?.also { data ->
                        pageNum++

                        //如果是刷新操作，清掉已有的集合数据
                        if (refreshOrLoadMore) mList.clear()

                        // The old size is taken before addAll; with 20 items and a page of 10, the
                        // insert is reported at position 20 with a count of 10.
                        val lastIndex = mList.size
                        mList.addAll(data)
                        //刷新列表
                        if (refreshOrLoadMore) {
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mAdapter?.notifyItemRangeInserted(
                                lastIndex,
                                data.size
                            )
                        }
                        //判断是否最后一页
                        isLastPage = mList.isEmpty() || mList.size >= t.total || data.isEmpty()
                        mView.srl.setEnableLoadmore(!isLastPage)

                        // An empty result shows the tip inside the header, and tapping the tip
                        // triggers a full refresh. The base empty view is used only when there is
                        // no header.
                        if (mList.isEmpty()) {
                            if(mViewTop != null){
                                mViewTop?.let {
                                    it.no_data_tip_layout_xx.visibility = View.VISIBLE
                                    it.no_data_tip_layout_xx.setOnClickListener {
                                        if (AppUtil.isFastClick()) return@setOnClickListener
                                        requestData(true)
                                    }
                                }
                            }else{
                                showEmptyNoDataView()
                            }

                        } else if (mViewTop != null) {
                            //有数据时不显示无数据提示布局
                            mViewTop?.let {
                                it.no_data_tip_layout_xx.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        )
    }

    //列表RecyclerView适配器
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ):
            BaseRecyclerAdapter<PersonInfoBean> {
        val mAdapter1 = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.mine_item_yingxiangli_info_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(
                    view
                )
            }

            @SuppressLint("SetTextI18n")
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                LogUtil.show("====initView执行======", "recyclerview")
                val view = holder.itemView

                // Indexes the same list the fragment mutates, so list and adapter stay in step
                // only if every change is followed by a notify call.
                val bean = list[position]
                view.time_text_yxl.text = bean.dateStr

                // The row total is likes plus comments for that date, while the two lines below
                // show each part on its own.
                view.shuliang_num_text_yxl.text = AppUtil.formatPrice((bean.communityGiveSumNum+
                        bean.communityCommentSumNum))

                view.content_text_dthz.text = "动态获赞"
                // Parses dateStr to a timestamp and reformats it as month-day for both the like
                // line and the comment line.
                view.time_text_dthz.text = timToLongYMD(
                    bean.dateStr
                ).toCustomFormat(
                    getSimpleDateFormat("MM-dd")
                )

                view.shuliang_text_dthz.text ="+"+AppUtil.formatPrice(bean.communityGiveSumNum)

                view.content_text_dtpl.text = "动态评论"
                view.time_text_dtpl.text = timToLongYMD(
                    bean.dateStr
                ).toCustomFormat(
                    getSimpleDateFormat("MM-dd")
                )

                view.shuliang_text_dtpl.text  ="+"+AppUtil.formatPrice(bean.communityCommentSumNum)
            }
        }

        val linearlayoutManager = LinearLayoutManager(mContext)
        linearlayoutManager.orientation = RecyclerView.VERTICAL


        //关闭item变化动画
        val itemAnimator = recyclerView.itemAnimator
        // A zero change duration makes change animations instant; itemAnimator can be null, hence
        // the ?. call.
        itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = linearlayoutManager
        recyclerView.adapter = mAdapter1

        return mAdapter1
    }
}
