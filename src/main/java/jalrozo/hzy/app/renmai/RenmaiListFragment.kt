/*
 * Shows a paged, pull-to-refresh list of people, fetched from one of five server lists chosen by
 * the entry type passed to newInstance. onCreate reads that type, and the root layout is built
 * through initRootLayout only once the fragment is visible, either at view creation or later when
 * the pager marks it visible. requestData picks the endpoint for the current pageNum, and
 * initViewData merges each page into mList, which the adapter reads by reference, then decides
 * whether load-more stays enabled. Each row binds profile fields and attaches follow, chat and
 * profile-opening clicks. The gift dialog can lead to a recharge prompt, which in turn can open
 * the wallet page.
 */
package jalrozo.hzy.app.renmai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.API
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getLatitude
import hzy.app.networklibrary.util.getLongitude
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.SearchActivity
import jalrozo.hzy.app.common.ViewPagerListActivity
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.custom.ChongzhiTipDialogFragment
import jalrozo.hzy.app.custom.SendGiftDialogFragment
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.util.requestCareUser
import rx.Observable

/**
 * A search instance loads nothing until requestSearchData is called. Every main-tab instance loads
 * its first page as soon as its data is initialised.
 */
class RenmaiListFragment : BaseFragment() {
    companion object {

        /**
         * Only the four main-tab values get their own endpoint in requestData. Every other value,
         * including this one and the default 0 left when no arguments are set, falls through to
         * searchPersonList.
         */
        const val ENTRY_TYPE_SEARCH = -10
        const val ENTRY_TYPE_MAIN_RENMAI = 1
        const val ENTRY_TYPE_MAIN_PENGYOU = 2
        const val ENTRY_TYPE_MAIN_TONGHANG = 3
        const val ENTRY_TYPE_MAIN_FUJIN = 4

        /**
         * The type is stored under the key "entryType", which onCreate reads back. Fragment
         * arguments are restored by Android when the fragment is recreated, so the type survives
         * that.
         */
        fun newInstance(entryType: Int): RenmaiListFragment {
            val fragment = RenmaiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType: Int = 0
    /**
     * When true, initData skips the automatic first load. requestSearchData clears it, so a later
     * root initialisation will load normally.
     */
    private var isSearch = false
    private var isFirstResume = true
    /**
     * Holds the recharge prompt so openChongzhiJinbiDialog can tell whether one is already
     * showing. The dialog's onDestroy callback clears it.
     */
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, entryType stays 0 and isSearch stays false, so initData loads through
        // the search endpoint.
        arguments?.let {
            entryType = it.getInt("entryType")
            isSearch = entryType == ENTRY_TYPE_SEARCH
        }
    }

    /**
     * True only for entry types 1 to 4. initView passes its negation to ViewUtil.initSrlRecycler.
     */
    private fun isFromMain(): Boolean {
        return entryType == ENTRY_TYPE_MAIN_RENMAI || entryType == ENTRY_TYPE_MAIN_PENGYOU
                || entryType == ENTRY_TYPE_MAIN_TONGHANG || entryType == ENTRY_TYPE_MAIN_FUJIN
    }

    fun isFromMainRemai(): Boolean {
        return entryType == ENTRY_TYPE_MAIN_RENMAI
    }

    private fun isFromMainTonghang(): Boolean {
        return entryType == ENTRY_TYPE_MAIN_TONGHANG
    }

    private fun isFromMainHaoyou(): Boolean {
        return entryType == ENTRY_TYPE_MAIN_PENGYOU
    }

    fun isFromSearch(): Boolean {
        return entryType == ENTRY_TYPE_SEARCH
    }

    /**
     * Hands the base class the refresh layout rather than the whole root view.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    fun isFromMainFujin(): Boolean {
        return entryType == ENTRY_TYPE_MAIN_FUJIN
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    /**
     * Scrolls to the top and starts a refresh when the bottom tab is tapped again. Both the
     * isInitRoot guard and the isEnableRefresh check stop it from touching views that are not set
     * up or a layout whose refresh is disabled. The max drag rate is lowered to 1 only around the
     * autoRefresh(0) call and then restored to 2.5. The programmatic refresh therefore uses the
     * lower rate, while manual pulls keep the higher one.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Second half of the lazy setup: a pager page that was hidden at view creation builds its root
     * the first time it becomes visible. The isInitView check skips this until the view exists,
     * and isInitRoot stops it from running twice.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only a page already visible at creation is built here. Hidden pages wait for
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // The nearby tab asks the host activity for a fresh location, because requestData sends
        // getLatitude and getLongitude for that list.
        if (isFromMainFujin() && mContext is MainActivity) {
            (mContext as MainActivity).requestLocation()
        }
        ViewUtil.initSrlRecycler(
                mView.findViewById<SmartRefreshLayout>(R.id.srl),
                mView.findViewById<RecyclerView>(R.id.recycler_view),
                !isFromMain()
        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        // A pull reloads page 1 of this list and, when nested in RenmaiTabFragment, also asks the
        // parent to refresh its own data.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
            if (parentFragment is RenmaiTabFragment) {
                (parentFragment as RenmaiTabFragment).refreshData()
            }
        }
        // Load-more requests whatever pageNum initViewData advanced to after the previous page.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // A search instance waits for requestSearchData, so no empty query is sent before the user
        // searches.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Called from the empty or error state. It always restarts from page 1.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isSearch is cleared before the isInitRoot check. If the root is not built yet, the search is
     * not lost: the later initData will see isSearch false and load with the current keyword and
     * filters.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot) {
            return
        }
        // An empty list shows the full-screen loading state. A non-empty list keeps its rows and
        // shows a loading dialog, but only if the user can see this page.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * An empty keyword is sent as null rather than as an empty string.
     */
    private fun requestGetKeyword(): String? {
        return if (keyWord.isEmpty()) {
            null
        } else {
            keyWord
        }
    }

    /**
     * These filter getters return null whenever the host is not SearchActivity. A search-type list
     * opened elsewhere therefore sends only the page, size and keyword.
     */
    private fun requestGetSex(): String? {
        return (mContext as? SearchActivity)?.requestGetSex()
    }

    private fun requestGetNativePlace(): String? {
        return (mContext as? SearchActivity)?.requestGetNativePlace()
    }

    private fun requestGetLocation(): String? {
        return (mContext as? SearchActivity)?.requestGetLocation()
    }

    private fun requestGetIsRealName(): String? {
        return (mContext as? SearchActivity)?.requestGetIsRealName()
    }

    private fun requestGetCompanyAuthStatus(): String? {
        return (mContext as? SearchActivity)?.requestGetCompanyAuthStatus()
    }

    private fun requestGetMinAge(): String? {
        return (mContext as? SearchActivity)?.requestGetMinAge()
    }

    private fun requestGetMaxAge(): String? {
        return (mContext as? SearchActivity)?.requestGetMaxAge()
    }

    private fun requestGetIndustry(): String? {
        return (mContext as? SearchActivity)?.requestGetIndustry()
    }

    /**
     * isFirst resets pageNum to 1, while load-more keeps the advanced value. The page size is
     * fixed at 10 on every endpoint, and the branches are tested in order, so the else branch
     * covers search and any unknown entry type.
     */
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        val observable: Observable<BaseResponse<ArrayList<PersonInfoBean>>> = when {
            isFromMainRemai() -> {
                BaseRequestUtil.httpApi.renmaiList(pageNum, 10)
            }
            isFromMainTonghang() -> {
                BaseRequestUtil.httpApi.renmaiTonghangList(pageNum, 10)
            }
            isFromMainHaoyou() -> {
                BaseRequestUtil.httpApi.friendList(pageNum, 10)
            }
            isFromMainFujin() -> {
                // Latitude and longitude are formatted with API.formatLatLon before being sent, so
                // the request carries text, not raw doubles.
                BaseRequestUtil.httpApi.renmaiFujinList(pageNum, API.formatLatLon.format(getLatitude(mContext)), API.formatLatLon.format(getLongitude(mContext)), 10)
            }
            else -> {
                BaseRequestUtil.httpApi.searchPersonList(pageNum, 10, requestGetKeyword(),
                        requestGetSex(), requestGetLocation(), requestGetIsRealName(), requestGetCompanyAuthStatus(),
                        requestGetMinAge(), requestGetMaxAge(), requestGetIndustry(), requestGetNativePlace())
            }
        }
        BaseRequestUtil.requestApiList(observable, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                // The common success handling runs before the data is applied. A response with
                // null data stops here, so pageNum does not advance and the list is left
                // unchanged.
                BaseRequestUtil.nextInfoCommon(mContext, this@RenmaiListFragment, mView.findViewById<SmartRefreshLayout>(R.id.srl))
                t.data?.run {
                    initViewData(isFirst, t.total, this)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@RenmaiListFragment, errorInfo, mView.findViewById<SmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * pageNum is incremented after every applied page. Example: a first load sets pageNum to 1,
     * the reply makes it 2, and the next load-more asks for page 2.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // start is taken after the optional clear, so a load-more insert notifies exactly the
        // appended range. For example, 10 existing rows plus 10 new ones gives
        // notifyItemRangeInserted(10, 10).
        val start = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(start, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Load-more is disabled when the list is empty, when it holds at least total rows, or when
        // the last page was empty. Example: with total 25, pages of 10, 10 and 5 bring the size to
        // 25, and 25 >= 25 ends paging. The data.isEmpty() check also ends paging if the server's
        // total is larger than what it actually returns.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }

    /**
     * The same list instance is given to the adapter, which reads list[position]. It must be
     * changed only through initViewData so that the notify calls match the contents.
     */
    private val mList: ArrayList<PersonInfoBean> = ArrayList()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * Pixel sizes are computed once here and captured by every bind, not recomputed per row.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        val radius = AppUtil.dp2px(4f)
        val imgWidthBig = AppUtil.dp2px(84f)
        val imgHeightBig = AppUtil.dp2px(106f)

        val imgWidthSmall = AppUtil.dp2px(50f)
        val imgHeightSmall = AppUtil.dp2px(62f)
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.renmai_item_renmai_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    // Renmai and search rows use the large photo and the VIP action strip. Other
                    // tabs use the small photo with both strips hidden, and show distance only on
                    // the nearby tab when distance is above 0.
                    if (isFromMainRemai() || isFromSearch()) {
                        viewSetLayoutParamsWh(itemView.findViewById<ImageView>(R.id.header_icon_img_renmai), imgWidthBig, imgHeightBig)
                        itemView.findViewById<HorizontalScrollView>(R.id.action_tip_layout_renmai_parent_vip).visibility = View.VISIBLE
                        itemView.findViewById<HorizontalScrollView>(R.id.action_tip_layout_renmai_parent).visibility = View.GONE
                        itemView.findViewById<TextViewApp>(R.id.juli_tip_text_rm).visibility = View.GONE
                    } else {
                        viewSetLayoutParamsWh(itemView.findViewById<ImageView>(R.id.header_icon_img_renmai), imgWidthSmall, imgHeightSmall)
                        itemView.findViewById<HorizontalScrollView>(R.id.action_tip_layout_renmai_parent_vip).visibility = View.GONE
                        itemView.findViewById<HorizontalScrollView>(R.id.action_tip_layout_renmai_parent).visibility = View.GONE
                        itemView.findViewById<TextViewApp>(R.id.juli_tip_text_rm).visibility = if (isFromMainFujin() && bean.distance > 0) View.VISIBLE else View.GONE
                    }
                    itemView.findViewById<ImageView>(R.id.header_icon_img_renmai).setImageURLRound(bean.headIcon, radius)
                    itemView.findViewById<TextViewApp>(R.id.name_text_renmai).text = bean.nickname
                    // The VIP icon is hidden when its URL is null or empty. setImageURL is still
                    // called with that value.
                    itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).visibility = if (bean.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).setImageURL(bean.vipIcoUrl, 0)
                    // The distance text is filled for every row, but whether it shows is decided
                    // by the branch above.
                    itemView.findViewById<TextViewApp>(R.id.juli_tip_text_rm).text = "距离你${AppUtil.formatPrice(bean.distance)}km"
                    // The sex label's selected state is true for any sex value other than 0, and
                    // its text is the age.
                    itemView.findViewById<TextViewApp>(R.id.sex_age_text).isSelected = bean.sex != 0
                    itemView.findViewById<TextViewApp>(R.id.sex_age_text).text = bean.age.toString()
                    itemView.findViewById<ImageView>(R.id.shiming_tip_img).setImageResource(R.drawable.shiming_41_1)
                    itemView.findViewById<ImageView>(R.id.shiming_tip_img).visibility = if (bean.isRealName == 0) View.GONE else View.VISIBLE
                    itemView.findViewById<TextViewApp>(R.id.city_text).text = bean.location
                    itemView.findViewById<TextViewApp>(R.id.city_text).visibility = if (bean.location.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // companyAuthStatus 1 selects the rz_gfrz icon and label, and 2 selects
                    // rz_gfrz_l and its label. Any other non-zero value shows the third label with
                    // no icon, and 0 hides the view.
                    itemView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).setCompoundDrawablesWithIntrinsicBounds(
                            if (bean.companyAuthStatus == 1) R.drawable.rz_gfrz else if (bean.companyAuthStatus == 2) R.drawable.rz_gfrz_l else 0
                            , 0, 0, 0)
                    itemView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).text = if (bean.companyAuthStatus == 1) "黄V认证" else if (bean.companyAuthStatus == 2) "蓝V认证" else "非官方认证"
                    itemView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).visibility = if ((bean.companyAuthStatus != 0)) View.VISIBLE else View.GONE
                    itemView.findViewById<TextViewApp>(R.id.hangye_tip_text_renmai).text = bean.industry
                    itemView.findViewById<TextViewApp>(R.id.hangye_tip_text_renmai).visibility = if (bean.industry.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // These current-company views are filled in but always hidden in this list.
                    itemView.findViewById<TextViewApp>(R.id.muqianzai_tip_text).text = "目前在："
                    itemView.findViewById<TextViewApp>(R.id.muqianzai_tip_text).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text).setCompoundDrawablesWithIntrinsicBounds(
                            if (bean.companyAuthStatus == 1) R.drawable.rz_gfrz else if (bean.companyAuthStatus == 2) R.drawable.rz_gfrz_l else 0
                            , 0, 0, 0)
                    itemView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text).text = bean.company
                    itemView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text).visibility = View.GONE

                    // Both isCare and isFollowMy non-zero gives the mutual label, only isCare
                    // gives the unfollow label, and neither gives the follow label. The same rule
                    // is used for both follow buttons and after each click.
                    itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm).text = if (bean.isCare != 0 && bean.isFollowMy != 0) "互关" else if (bean.isCare != 0) "取关" else "关注"
                    itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        // The label is re-derived from the bean's fields immediately after
                        // requestCareUser returns.
                        requestCareUser(mContext, this@RenmaiListFragment, bean, 0, bean.userId, itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm), "")
                        itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm).text = if (bean.isCare != 0 && bean.isFollowMy != 0) "互关" else if (bean.isCare != 0) "取关" else "关注"
                    }
                    itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip).text = if (bean.isCare != 0 && bean.isFollowMy != 0) "互关" else if (bean.isCare != 0) "取关" else "关注"
                    itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        requestCareUser(mContext, this@RenmaiListFragment, bean, 0, bean.userId, itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip), "")
                        itemView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip).text = if (bean.isCare != 0 && bean.isFollowMy != 0) "互关" else if (bean.isCare != 0) "取关" else "关注"
                    }
                    // The gift buttons open the chat with an extra argument of 2. The
                    // private-message buttons below open it without that argument.
                    itemView.findViewById<TextViewApp>(R.id.songli_text_rm).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        ChatActivityCustom.newInstance(mContext, bean.nickname, bean.userId.toString(), 2)
                    }
                    itemView.findViewById<TextViewApp>(R.id.songli_text_rm_vip).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        ChatActivityCustom.newInstance(mContext, bean.nickname, bean.userId.toString(), 2)
                    }
                    // These add-friend clicks only call isFastClick and start nothing.
                    itemView.findViewById<TextViewApp>(R.id.jiahaoyou_text_rm_vip).setOnClickListener {
                        AppUtil.isFastClick()
                    }
                    itemView.findViewById<LinearLayout>(R.id.jiahaoyou_layout_rm).setOnClickListener {
                        AppUtil.isFastClick()
                    }
                    itemView.findViewById<TextViewApp>(R.id.sixin_text_rm_vip).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        ChatActivityCustom.newInstance(mContext, bean.nickname, bean.userId.toString())
                    }
                    itemView.findViewById<LinearLayout>(R.id.sixin_layout_rm).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        ChatActivityCustom.newInstance(mContext, bean.nickname, bean.userId.toString())
                    }
                    // The name area, the city area and the content area all open the same profile
                    // page as an item click.
                    itemView.findViewById<LinearLayout>(R.id.name_tip_layout_renmai).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        UserInfoActivity.newInstance(mContext, bean.userId)
                    }
                    itemView.findViewById<LinearLayout>(R.id.city_tip_text_layout).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        UserInfoActivity.newInstance(mContext, bean.userId)
                    }
                    itemView.findViewById<LinearLayout>(R.id.content_tip_layout_renmai).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        UserInfoActivity.newInstance(mContext, bean.userId)
                    }
                }
            }
        }
        // Tapping a row anywhere opens that person's profile, and quick repeated taps are ignored.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // A change duration of 0 makes notifyItemChanged swap the row at once instead of
        // cross-fading it.
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0L
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Opens the gift dialog for one person. Inside onConfirmClick(info), the parameter info
     * shadows the outer PersonInfoBean, so the event's conversationId comes from the gift bean's
     * userId.
     */
    private fun sendGiftDialog(info: PersonInfoBean) {
        val fragment = SendGiftDialogFragment.newInstance(0, 0, info.userId)
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {
                    val event = ChatActivityCustom.SendGiftInfoEvent()
                    event.conversationId = info.userId.toString()
                    event.giftInfo = info
                    EventBusUtil.post(event)

                    mContext.showToastCenterText("礼物已送出")
                }
            }

            // The no-argument confirm keeps the gift dialog in place with setClearAlpha(false) and
            // opens the recharge prompt on top of it.
            override fun onConfirmClick() {
                fragment.setClearAlpha(false)
                openChongzhiJinbiDialog()
            }

            override fun onConfirmClick(type: Int, info: BaseDataBean) {
            }
        }
        fragment.show(mContext.supportFragmentManager, SendGiftDialogFragment::class.java.name)
    }

    /**
     * Returns early if the previous prompt's dialog is still showing, so repeated taps do not
     * stack prompts. Confirming opens ViewPagerListActivity with 17 and the wallet title.
     */
    private fun openChongzhiJinbiDialog() {
        if (mFragmentChongzhiTip != null && mFragmentChongzhiTip!!.dialog != null && mFragmentChongzhiTip!!.dialog!!.isShowing) {
            return
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        mFragmentChongzhiTip?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                ViewPagerListActivity.newInstance(this@RenmaiListFragment.mContext, 17, "我的钱包")
            }

            // Clearing the field here lets the next call create a new prompt.
            override fun onDestroy() {
                mFragmentChongzhiTip = null
            }
        }
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }
}
