/*
 * Shows one of eight paged lists in a single fragment, chosen by the integer entry type that
 * newInstance stores in the arguments. Types 1 to 4 load PersonInfoBean rows showing a bind time,
 * and types 5 to 8 load DataInfoBean rows with an amount and a creation time. initView builds only
 * the adapter and backing list that match the type. requestData picks the endpoint from the type
 * and sends a page number with page size 10, and its observer passes the rows to initViewData or
 * initViewDataPerson. Those methods replace or append rows, advance pageNum and switch load-more
 * on or off; pull-to-refresh and load-more both call back into requestData.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toCustomFormat

import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*
import kotlinx.android.synthetic.main.mine_item_tuandui_person_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.util.isNoLoginToLogin

class TuanduiPersonListFragment : BaseFragment() {

    companion object {
        /**
         * isFromPerson is true for types 1 to 4, so these use PersonInfoBean rows and the person
         * endpoints.
         */
        const val ENTRY_TYPE_ZHITUI_LIST = 1      // 直推人列表 - 个人
        const val ENTRY_TYPE_JIANTUI_LIST = 2      // 间推人列表 - 个人
        const val ENTRY_TYPE_TUANDUI_LIST = 3      // 团队人列表 - 个人
        const val ENTRY_TYPE_FUWUSHANG_LIST = 4      // 服务商列表 - 个人

        /**
         * Each of types 5 to 8 shares an isFrom...List check with one of types 1 to 4; for
         * example, isFromZhituiList matches both 1 and 5. Paired types therefore differ only in
         * endpoint variant and row content.
         */
        const val ENTRY_TYPE_ZHITUI_JINE_LIST = 5      // 直推人金额 - 金额
        const val ENTRY_TYPE_JIANTUI_JINE_LIST = 6      // 间推人金额 - 金额
        const val ENTRY_TYPE_TUANDUI_JINE_LIST = 7      // 团队人金额 - 金额
        const val ENTRY_TYPE_FUWUSHANG_JINE_LIST = 8      // 服务商金额 - 金额

        /**
         * The key "entryType" must match the key read in onCreate.
         */
        fun newInstance(entryType: Int): TuanduiPersonListFragment {
            val fragment = TuanduiPersonListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave entryType at 0. Zero matches no isFrom check, so requestData
        // takes the non-person else branch and calls fuwushangList.
        entryType = arguments?.getInt("entryType") ?: 0
    }

    private var entryType = 0        // 跳转类型
    /**
     * initView and requestData both use this result: one to pick the adapter, the other to pick
     * the endpoint and observer. They agree because entryType is set only in onCreate.
     */
    private fun isFromPerson(): Boolean {
        return when (entryType) {
            ENTRY_TYPE_ZHITUI_LIST,
            ENTRY_TYPE_JIANTUI_LIST,
            ENTRY_TYPE_TUANDUI_LIST,
            ENTRY_TYPE_FUWUSHANG_LIST -> true
            else -> false
        }
    }
    private fun isFromZhituiList(): Boolean {
        return (entryType == ENTRY_TYPE_ZHITUI_LIST || entryType == ENTRY_TYPE_ZHITUI_JINE_LIST)
    }
    private fun isFromJiantuiList(): Boolean {
        return (entryType == ENTRY_TYPE_JIANTUI_LIST || entryType == ENTRY_TYPE_JIANTUI_JINE_LIST)
    }
    private fun isFromTuanduiList(): Boolean {
        return (entryType == ENTRY_TYPE_TUANDUI_LIST || entryType == ENTRY_TYPE_TUANDUI_JINE_LIST)
    }
    private fun isFromFuwushangList(): Boolean {
        return (entryType == ENTRY_TYPE_FUWUSHANG_LIST || entryType == ENTRY_TYPE_FUWUSHANG_JINE_LIST)
    }

    // 更新列表数据状态 - 返回第一条数据，并刷新列表
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Stops while isInitRoot() is false, before any view lookup.
        if (!isInitRoot()) return
        mView?.run {
            val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
            // This only runs when refresh is enabled. It scrolls to the top, then lets autoRefresh
            // fire the refresh listener from initView, which calls requestData(true).
            if (srl.isEnableRefresh) {
                mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                // The header drag rate is set to 1f only around the autoRefresh(0) call, then put
                // back to 2.5f.
                srl.setHeaderMaxDragRate(1f)
                srl.autoRefresh(0)
                srl.setHeaderMaxDragRate(2.5f)
            }
        }
    }

    // 1、创建最新的布局
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        // Builds the root layout when the fragment becomes visible after the view exists and the
        // root is not yet built; onCreateView covers a fragment that is already visible at
        // creation.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    // 1、创建最新的布局
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    // 2、初始化view
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
                mView.findViewById(R.id.srl)
                , mView.findViewById(R.id.recycler_view)
                , true
        )
        // Only one adapter is created, and the other stays null. That is why initViewData and
        // initViewDataPerson call notify through ?.
        if (isFromPerson()) {
            mAdapterPerson = initMainPersonRecyclerAdapter(mView.findViewById(R.id.recycler_view), mListPerson)
        } else {
            mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        }
        // Refresh passes true, which resets pageNum to 1. Load-more passes false and reuses the
        // pageNum that the last successful page already advanced.
        mView.findViewById<SmartRefreshLayout>(R.id.srl)
                .setOnRefreshListener { requestData(true) }
        mView.findViewById<SmartRefreshLayout>(R.id.srl)
                .setOnLoadmoreListener { requestData(false) }
    }

    // 3、 初始化数据
    override fun initData() {
        // requestData() defaults isFirst to true, so this first load replaces the list.
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    override fun retry() {
        // A retry only shows the loading state and requests again when isNoLoginToLogin() returns
        // true; otherwise it does nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }

    private var isFirstResume = true
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The adapters keep these same list objects and read rows from them by position. Changing a
     * list and then calling notify is what updates the screen.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    private val mListPerson = ArrayList<PersonInfoBean>()

    // 1、请求数据
    fun requestData(isFirst: Boolean = true) {
        // Example: the first page succeeds and pageNum becomes 2, so load-more asks for page 2. A
        // failed request never reaches the increment, so the next load-more asks for the same page
        // again.
        if (isFirst) {
            pageNum = 1
        }
        if (isFromPerson()) {
            BaseRequestUtil.requestApiList(
                    when {
                        isFromZhituiList() -> {
                            BaseRequestUtil.getHttpApi().teamZhituiPersonList(pageNum, 10)
                        }
                        isFromJiantuiList() -> {
                            BaseRequestUtil.getHttpApi().teamJiantuiPersonList(pageNum, 10)
                        }
                        isFromTuanduiList() -> {
                            BaseRequestUtil.getHttpApi().teamTuanduiPersonList(pageNum, 10)
                        }
                        else -> {
                            BaseRequestUtil.getHttpApi().fuwushangPersonList(pageNum, 10)
                        }
                    }, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {

                    // This common handling runs before the null check. A response with null data
                    // leaves the list and pageNum unchanged.
                    BaseRequestUtil.nextInfoCommon(mContext, this@TuanduiPersonListFragment, mView.srl)
                    t.data?.run {
                        initViewDataPerson(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@TuanduiPersonListFragment, errorInfo, mView.srl)
                }
            })
        } else {
            BaseRequestUtil.requestApiList(
                    when {
                        isFromZhituiList() -> {
                            BaseRequestUtil.getHttpApi().teamZhituiList(pageNum, 10)
                        }
                        isFromJiantuiList() -> {
                            BaseRequestUtil.getHttpApi().teamJiantuiList(pageNum, 10)
                        }
                        isFromTuanduiList() -> {
                            BaseRequestUtil.getHttpApi().teamTuanduiList(pageNum, 10)
                        }
                        else -> {
                            BaseRequestUtil.getHttpApi().fuwushangList(pageNum, 10)
                        }
                    }, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@TuanduiPersonListFragment, mView.srl)
                    t.data?.run {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@TuanduiPersonListFragment, errorInfo, mView.srl)
                }
            })
        }
    }

    // 2、初始化界面及数据
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum advances on every successful response that carries data, even an empty page.
        pageNum += 1
        if (isFirst) {
            // Clearing only on a first load means a refresh replaces the rows, while load-more
            // appends to them.
            mList.clear()
        }
        // The size is read before addAll, so it is the start of the inserted range. For example,
        // 10 existing rows plus 10 new ones notify positions 10 to 19.
        val size = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(size, data.size)
        }

        // The no-data view is shown only when the whole list is empty, not when a later page is
        // empty.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Example: with total 23, the third page brings the size to 23, and 23 >= 23 disables
        // load-more. An empty page or an empty list also ends paging.
        isLastPage = mList.isEmpty() || (mList.size >= total) || data.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    // 2、初始化界面及数据
    private fun initViewDataPerson(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        // This follows the same replace, append, empty and last-page rules as initViewData,
        // applied to mListPerson and mAdapterPerson.
        pageNum += 1
        if (isFirst) {
            mListPerson.clear()
        }
        val size = mListPerson.size
        mListPerson.addAll(data)
        if (isFirst) {
            mAdapterPerson?.notifyDataSetChanged()
        } else {
            mAdapterPerson?.notifyItemRangeInserted(size, data.size)
        }

        if (mListPerson.isEmpty()) {
            showEmptyNoDataView()
        }
        isLastPage = mListPerson.isEmpty() || (mListPerson.size >= total) || data.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    // 1、初始化最新的适配器
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        var adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_tuandui_person_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView

                    // list is the same object as mList, so position indexes the rows that
                    // initViewData added.
                    val bean = list[position]
                    val toUserInfo = bean.toUserInfo
                    // Views are recycled, so each branch sets every field. Without the else
                    // branch, a row with no toUserInfo would keep the previous row's image and
                    // name.
                    if (toUserInfo != null) {
                        itemView.header_icon_img.setCircleImageUrl(toUserInfo.headIcon)
                        itemView.name_text.text = toUserInfo.nickname
                        // A null or empty vipIcoUrl hides the badge.
                        itemView.huiyuan_leixing_tip_img.visibility = if (toUserInfo.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                        itemView.huiyuan_leixing_tip_img.setImageURL(toUserInfo.vipIcoUrl, 0)
                    } else {
                        itemView.header_icon_img.setCircleImageUrl("")
                        itemView.name_text.text = ""
                        itemView.huiyuan_leixing_tip_img.visibility = View.GONE
                    }

                    itemView.id_text.text = bean.billDesc
                    // Both adapters share this item layout, and the person adapter hides these two
                    // views. Each bind must therefore set them visible again.
                    itemView.jifen_tip_text.visibility = View.VISIBLE
                    itemView.time_tip_text.visibility = View.VISIBLE
                    itemView.jifen_tip_text.text = AppUtil.formatPriceWithRmb(bean.amount)
                    // createTime is converted with timToLong and then formatted as "yyyy-MM-dd
                    // HH:mm".
                    itemView.time_tip_text.text = bean.createTime.timToLong().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm"))
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // A tap that isFastClick reports as too quick is dropped.
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                // The profile opened is toUserId's, the related user, not a field of the record
                // itself.
                UserInfoActivity.newInstance(mContext, bean.toUserId)
            }
        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 turns off the change animation when rows are rebound.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    // 1、初始化最新的适配器
    private fun initMainPersonRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        var adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_tuandui_person_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView

                    val bean = list[position]
                    // Unlike the amount adapter, this reads the fields directly from the bean with
                    // no nested null check.
                    itemView.header_icon_img.setCircleImageUrl(bean.headIcon)
                    itemView.name_text.text = bean.nickname
                    itemView.huiyuan_leixing_tip_img.visibility = if (bean.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    itemView.huiyuan_leixing_tip_img.setImageURL(bean.vipIcoUrl, 0)

                    // The bind time comes from objTime and uses the same format as the amount
                    // rows, after a fixed label.
                    itemView.id_text.text = "绑定时间：" + bean.objTime.timToLong().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm"))
                    // Person rows have no amount or time, so both views are hidden on every bind.
                    itemView.jifen_tip_text.visibility = View.GONE
                    itemView.time_tip_text.visibility = View.GONE
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                // The profile opened is the row's own userId.
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }
}
