/*
 * Shows a team screen: one header card with team head counts, earnings and the user's referrer,
 * then a paged list of team records under it. Each load runs three requests in a chain. The
 * referrer request comes first, then the team summary, then one page of the team list, and
 * initViewData merges the results into mList. The inherited pageNum and isLastPage are the shared
 * paging state between these steps. Pull-to-refresh, load-more, retry, events and refreshData all
 * go through requestData. When isDelayLoad is set, building the root layout waits until the
 * fragment is visible.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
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
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.getFuwushangStatus
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerActivity

//我的团队
class WodeTeamInfoFragment : BaseFragment() {

    /**
     * Both values are read from the fragment arguments in onCreate; refreshData(objectId) replaces
     * objectId later.
     */
    private var objectId = 0
    private var entryType = 0

    /**
     * Built in initView over mList; in this class, only initViewData changes mList, and it
     * notifies this adapter after each change.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()
    /**
     * When true, initData skips the automatic first load; requestSearchData sets it back to false
     * before it loads.
     */
    private var isSearch = false
    /**
     * When true, onCreateView builds the root layout only if the fragment is already visible;
     * otherwise setUserVisibleHint builds it once the fragment becomes visible.
     */
    private var isDelayLoad = true

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_my_team_info
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.srl)
    }

    companion object {
        /**
         * The Bundle keys written here must match the keys read back in onCreate, or the values
         * fall back to their defaults.
         */
        fun newInstance(
                entryType: Int = 0,
                objectId: Int = 0,
                isSearch: Boolean = false,
                isDelayLoad: Boolean = true): WodeTeamInfoFragment {
            val fragment = WodeTeamInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the field defaults stay in place, so isDelayLoad remains true. With a
        // Bundle that lacks a key, Bundle.getInt and getBoolean return 0 and false.
        if (arguments != null) {
            objectId = requireArguments().getInt("objectId")
            entryType = requireArguments().getInt("entryType")
            isSearch = requireArguments().getBoolean("isSearch")
            isDelayLoad = requireArguments().getBoolean("isDelayLoad")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout is built, the recycler view and refresh layout are not set up, so
        // the method does nothing.
        if (!isInitRoot()) return

        //回到顶部并刷新
        mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        // The header drag rate is 1 only during autoRefresh(0). It is then set back to 2.5, and
        // that value applies to later manual pulls.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the views exist, nothing is built here; onCreateView makes the same choice later.
        if (!isInitView()) return
        // 懒加载 只有在fragment 可见状态下加在数据
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // When isDelayLoad is false, the layout is built at once, even for a fragment the user
        // cannot see.
        if (isDelayLoad) {
            //懒加载 只有在fragment可见状态下加载数据
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }

        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的团队")
        // Uses the status bar height as the top margin of view_temp_team, so the content below
        // starts under the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_team), 0, AppUtil.getStatusHeight(mContext), 0, 0)

        // isDisAllowRefresh returns false, so the third argument is true.
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), !isDisAllowRefresh())
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        // A pull-down reloads from page 1; load-more asks for the next page, using whatever
        // pageNum initViewData last set.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { refreshLayout -> requestData(true) }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { refreshLayout -> requestData(false) }
    }

    override fun initData() {
        // A search-mode fragment waits for requestSearchData instead of loading here.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    //重新加载
    override fun retry() {
        // Shows the loading state in the empty layout, then starts the full request chain again
        // from page 1.
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {//修改条件并查询数据
        isSearch = false
        if (!isInitRoot()) return
        // An empty list shows the loading state in the empty layout. A non-empty list shows a
        // loading dialog, but only if the user can see the fragment.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * Runs only after all three requests succeed. On a first page, it puts the records in the
     * list, then inserts a header row at index 0. That row has itemType 2 and carries the team
     * summary, with the referrer attached as userInfo.userInfo.
     */
    private fun initViewData(userInfo: PersonInfoBean, isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>, tuijianrenInfo: PersonInfoBean?) {
        // pageNum goes up only here, after a page has arrived. A failed load-more leaves pageNum
        // unchanged, so the next attempt asks for the same page.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // The start position is taken before addAll, so notifyItemRangeInserted points at the new
        // rows. On later pages, the header row is already at index 0, and the new rows go after
        // it.
        val positionStart: Int = mList.size
        mList.addAll(data)
        if (isFirst) {
            val dataInfoBean = DataInfoBean()
            dataInfoBean.itemType = 2
            userInfo.userInfo = tuijianrenInfo
            dataInfoBean.userInfo = userInfo
            mList.add(0, dataInfoBean)

            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // Subtracting 1 leaves the header row out of the count. Example with total 25 and page
        // size 10: after page 1 the size is 11 (10 >= 25 is false); after page 2 it is 21 (20);
        // after page 3 with 5 records it is 26, and 25 >= 25 makes this the last page. An empty
        // page also ends paging.
        isLastPage = (mList.isEmpty() || mList.size - 1 >= total || data.isEmpty())
        // Load-more is turned off once the last page has been reached, and turned on again by the
        // next first-page load.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }

    /**
     * Both event handlers run on the main thread. They reload from page 1, but only once the root
     * layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot()) return
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot()) return
        requestData(true)
    }

    override fun refreshData(objectId: Int) {//切换刷新数据
        // The new id is stored before the guard, so it is kept even if the layout has not been
        // built yet.
        this.objectId = objectId
        if (!isInitRoot()) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    override fun refreshData() {//根据之前条件重新刷新数据
        if (!isInitRoot()) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    private fun requestGetType(): Int? {
        return null
    }

    private fun requestGetUserId(): Int? {
        return null
    }

    private fun requestGetContent(): String? {
        // Returns keyWord when it is not empty, and null otherwise.
        return if (keyWord.length > 0) {
            keyWord
        } else {
            null
        }
    }

    private fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        // A first-page load resets pageNum to 1 before the chain starts. The list request reads
        // pageNum only when it is sent.
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().tuijianrenInfo(), mContext, this as BaseView, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // If the referrer request succeeds with no data, the chain still continues, with a
                // null referrer. If the referrer request fails, the shared error handler runs and
                // the chain stops there.
                t.data?.run {
                    requestTeamInfo(isFirst, pageSize, this.userInfo)
                } ?: let {
                    requestTeamInfo(isFirst, pageSize, null)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@WodeTeamInfoFragment, errorInfo, mView.findViewById<SmartRefreshLayout>(R.id.srl))
            }
        })
    }

    private fun requestTeamInfo(isFirst: Boolean, pageSize: Int, tuijianrenInfo: PersonInfoBean?) {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().teamInfo(), mContext, this as BaseView, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // If the team summary has no data, nextInfoCommon ends the chain and the list is
                // left unchanged.
                t.data?.run {
                    requestMingxiList(isFirst, this, pageSize, tuijianrenInfo)
                } ?: BaseRequestUtil.nextInfoCommon(mContext, this@WodeTeamInfoFragment, mView.findViewById<SmartRefreshLayout>(R.id.srl))
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@WodeTeamInfoFragment, errorInfo, mView.findViewById<SmartRefreshLayout>(R.id.srl))
            }
        })
    }

    private fun requestMingxiList(isFirst: Boolean, userInfo: PersonInfoBean, pageSize: Int, tuijianrenInfo: PersonInfoBean?) {
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().teamTuiguangList(pageNum, pageSize), mContext, this as BaseView, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {//请求成功
                // nextInfoCommon runs on every successful response. If t.data is null, neither
                // mList nor pageNum changes.
                BaseRequestUtil.nextInfoCommon(mContext, this@WodeTeamInfoFragment, mView.findViewById<SmartRefreshLayout>(R.id.srl))
                t.data?.run {
                    // t.total is the server's record count. initViewData compares it with the list
                    // size to decide the last page.
                    initViewData(userInfo, isFirst, t.total, this, tuijianrenInfo)
                }
            }

            override fun error(errorInfo: String) {//请求失败 弹出错误信息
                BaseRequestUtil.errorInfoCommon(mContext, this@WodeTeamInfoFragment, errorInfo, mView.findViewById<SmartRefreshLayout>(R.id.srl))
            }
        })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // The first layout is used for record rows, and the third argument gives the layout for
        // the header row.
        val mainAdapter: BaseRecyclerAdapter<DataInfoBean> = object :
                BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_my_team_mx_list, list, R.layout.mine_item_my_team_top_layout) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun getItemViewType(position: Int): Int {
                val dataInfoBean = list[position]
                // Rows with a non-zero itemType use it as their view type. The header row built in
                // initViewData has type 2, and all other rows use the base adapter's type.
                return if (dataInfoBean.itemType != 0) {
                    dataInfoBean.itemType
                } else {
                    super.getItemViewType(position)
                }
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return

                val itemView = holder.itemView
                val dataInfoBean = list[position]
                // Type 2 binds the summary header. Every other type binds a team record row.
                when (getItemViewType(position)) {
                    2 -> {
                        // A list holding only the header row (size 1) shows the no-data block
                        // inside the header card.
                        itemView.findViewById<LinearLayout>(R.id.no_data_layout_jinbi_mx).visibility = if (list.size <= 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        itemView.findViewById<TextViewApp>(R.id.zhituirenshu_text).text = dataInfoBean.userInfo.directUserCount.toString()
                        // All listeners are set again on each bind, so a recycled view always
                        // opens the screen for the row it shows now.
                        itemView.findViewById<LinearLayout>(R.id.zhituirenshu_text_layout).setOnClickListener {
                            // isFastClick drops rapid repeated taps, so one tap cannot open the
                            // screen twice.
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            // The four count cells open the same entry type. They differ only in
                            // the title, in the argument right after the title (0 to 3) and in the
                            // third argument after it (1 to 4). Each cell also passes all four
                            // counts.
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "我的直推", 0,
                                    0, 1, 0,
                                    dataInfoBean.userInfo.directUserCount,
                                    dataInfoBean.userInfo.betweenUserCount,
                                    dataInfoBean.userInfo.teamUserCount,
                                    dataInfoBean.userInfo.serviceProviderCount
                            )
                        }
                        itemView.findViewById<TextViewApp>(R.id.jiantuirenshu_text).text = dataInfoBean.userInfo.betweenUserCount.toString()
                        itemView.findViewById<LinearLayout>(R.id.jiantuirenshu_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "我的间推", 1,
                                    0, 2, 0,
                                    dataInfoBean.userInfo.directUserCount,
                                    dataInfoBean.userInfo.betweenUserCount,
                                    dataInfoBean.userInfo.teamUserCount,
                                    dataInfoBean.userInfo.serviceProviderCount
                            )
                        }
                        itemView.findViewById<TextViewApp>(R.id.tuanduirenshu_text).text = dataInfoBean.userInfo.teamUserCount.toString()
                        itemView.findViewById<LinearLayout>(R.id.tuanduirenshu_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "团队人数", 2,
                                    0, 3, 0,
                                    dataInfoBean.userInfo.directUserCount,
                                    dataInfoBean.userInfo.betweenUserCount,
                                    dataInfoBean.userInfo.teamUserCount,
                                    dataInfoBean.userInfo.serviceProviderCount
                            )
                        }

                        // The service-provider count cell is shown only when getFuwushangStatus
                        // returns a non-zero value. The amount cell further down uses the same
                        // check.
                        itemView.findViewById<LinearLayout>(R.id.fuwusrenshu_text_layout).visibility = if (getFuwushangStatus(mContext) != 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        itemView.findViewById<TextViewApp>(R.id.fuwusrenshu_text).text = dataInfoBean.userInfo.serviceProviderCount.toString()
                        itemView.findViewById<LinearLayout>(R.id.fuwusrenshu_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "服务商团队", 3,
                                    0, 4, 0,
                                    dataInfoBean.userInfo.directUserCount,
                                    dataInfoBean.userInfo.betweenUserCount,
                                    dataInfoBean.userInfo.teamUserCount,
                                    dataInfoBean.userInfo.serviceProviderCount
                            )
                        }

                        // The amounts are shown exactly as the server sends them, with the label
                        // from getRMBTip.
                        itemView.findViewById<TextViewApp>(R.id.zhitui_jine_tip_text).text = AppUtil.getRMBTip()
                        itemView.findViewById<TextViewApp>(R.id.zhitui_jine_text).text = dataInfoBean.userInfo.directAmount
                        itemView.findViewById<LinearLayout>(R.id.zhituijine_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            // The four amount cells use the same entry type as the count cells.
                            // They differ in the title, the argument right after it (0 to 3) and a
                            // third argument from 5 to 8, and they pass no counts.
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "直推收益", 0,
                                    0, 5
                            )
                        }
                        itemView.findViewById<TextViewApp>(R.id.jiantui_jine_tip_text).text = AppUtil.getRMBTip()
                        itemView.findViewById<TextViewApp>(R.id.jiantui_jine_text).text = dataInfoBean.userInfo.betweenAmount
                        itemView.findViewById<LinearLayout>(R.id.jiantuijine_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "间推收益", 1,
                                    0, 6
                            )
                        }
                        itemView.findViewById<TextViewApp>(R.id.tuandui_jine_tip_text).text = AppUtil.getRMBTip()
                        itemView.findViewById<TextViewApp>(R.id.tuandui_jine_text).text = dataInfoBean.userInfo.teamUserAmount
                        itemView.findViewById<LinearLayout>(R.id.tuanduijine_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "团队收益", 2,
                                    0, 7
                            )
                        }

                        itemView.findViewById<LinearLayout>(R.id.fuwusjine_text_layout).visibility = if (getFuwushangStatus(mContext) != 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        itemView.findViewById<TextViewApp>(R.id.fuwus_jine_tip_text).text = AppUtil.getRMBTip()
                        itemView.findViewById<TextViewApp>(R.id.fuwus_jine_text).text = dataInfoBean.userInfo.serviceProviderAmount
                        itemView.findViewById<LinearLayout>(R.id.fuwusjine_text_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_TUANDUI_PERSON_TAB, 0, 0, "服务商收益", 3,
                                    0, 8
                            )
                        }

                        // A referrer is shown only when one is attached and its userId is not 0.
                        // Tapping the text then opens that user's profile.
                        if (dataInfoBean.userInfo.userInfo != null && dataInfoBean.userInfo.userInfo.userId != 0) {
                            itemView.findViewById<TextViewApp>(R.id.wodetuijianren_text).visibility = View.VISIBLE
                            itemView.findViewById<TextViewApp>(R.id.wodetuijianren_text).text = "我的推荐人：${dataInfoBean.userInfo.userInfo.nickname}"
                            itemView.findViewById<TextViewApp>(R.id.wodetuijianren_text).setOnClickListener {
                                if (AppUtil.isFastClick()) return@setOnClickListener
                                UserInfoActivity.newInstance(mContext, dataInfoBean.userInfo.userInfo.userId)
                            }
                        } else {
                            // With no referrer, the text is hidden, but its prompt text and its
                            // listener for InputInvideCodeActivity are still set.
                            itemView.findViewById<TextViewApp>(R.id.wodetuijianren_text).visibility = View.GONE
                            itemView.findViewById<TextViewApp>(R.id.wodetuijianren_text).text = "填写我的推荐人"
                            itemView.findViewById<TextViewApp>(R.id.wodetuijianren_text).setOnClickListener {
                                if (AppUtil.isFastClick()) return@setOnClickListener
                                InputInvideCodeActivity.newInstance(mContext)
                            }
                        }
                    }
                    else -> {
                        // Avatar, name and membership badge are set only when toUserInfo is not
                        // null. The badge is hidden when its URL is null or empty.
                        dataInfoBean.toUserInfo?.apply {
                            setCircleImageUrl(itemView.findViewById(R.id.header_icon_img), headIcon)
                            itemView.findViewById<TextViewApp>(R.id.name_text).text = nickname
                            itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).visibility = if (vipIcoUrl.isNullOrEmpty()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                            setImageURL(itemView.findViewById(R.id.huiyuan_leixing_tip_img), vipIcoUrl, 0)
                        }

                        // The amount is formatted with formatPriceWithRmb. createTime is turned
                        // into a long by timToLong, then formatted as "yyyy-MM-dd HH:mm".
                        itemView.findViewById<TextViewApp>(R.id.jifen_tip_text).text = AppUtil.formatPriceWithRmb(dataInfoBean.amount)
                        itemView.findViewById<TextViewApp>(R.id.id_text).text = dataInfoBean.billDesc

                        itemView.findViewById<TextViewApp>(R.id.time_tip_text).text = toCustomFormat(dataInfoBean.createTime.timToLong(), getSimpleDateFormat("yyyy-MM-dd HH:mm"))

                        // Tapping a record opens the profile of its toUserId, not of the signed-in
                        // user.
                        itemView.findViewById<LinearLayout>(R.id.team_mx_info_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            UserInfoActivity.newInstance(mContext, dataInfoBean.toUserId)
                        }
                    }
                }
            }
        }

        //初始化RecyclerView
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL

        // Draws a gray_e1 divider of width dp_05 between rows, inset by dp_12 on both sides, with
        // no line before the first row or after the last.
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setShowFirstLine(false)
                .setColorResource(R.color.gray_e1)
                .build())

        // A change duration of 0 makes item change updates redraw at once, without the default
        // cross-fade animation.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mainAdapter

        return mainAdapter
    }

    /**
     * Returns false, so pull-to-refresh stays enabled in initView.
     */
    private fun isDisAllowRefresh(): Boolean {
        return false
    }
}
