/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets them edit, delete
 * or toggle the default flag on each one. The arguments written by newInstance are read back in
 * onCreate. They decide three things: whether the root layout waits until the fragment is visible,
 * whether loading waits for requestSearchData, and what a row tap does (open the editor, or post
 * the chosen address over EventBus and close the host activity). Every list load goes through
 * requestData, whose success callback hands the rows to initViewData; that method owns mList,
 * pageNum and isLastPage. A successful default toggle reloads the list, and a successful delete
 * posts RefreshAddressList, which eventInfo answers with a reload.
 */
package jalrozo.hzy.app.good.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText

import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*
import kotlinx.android.synthetic.main.good_item_address_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  收货地址 fragment
 */
class AddressListFragment : BaseFragment() {

    private var mAdapter: BaseRecyclerAdapter<AddressListBean>? = null
    private val mList = ArrayList<AddressListBean>()
    /**
     * Copied unchanged into each SearchAddressEvent posted from a row tap in selection mode; stays
     * empty when the argument is missing.
     */
    var eventType: String = ""

    /**
     * When true, the root layout is built only once the fragment is user-visible, either in
     * onCreateView or later in setUserVisibleHint.
     */
    private var isDelayLoad = true

    /**
     * Lets only one default-toggle request run at a time; both the success and the error callback
     * clear it.
     */
    private var isRequestingUpdate = false

    /**
     * While true, initData skips the first load, and nothing is fetched until requestSearchData
     * clears the flag.
     */
    private var isSearch = true
    var entryType = ENTRY_TYPE_ADDRESS_LIST

    override fun getEmptyLayout() = mView.root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when arguments exist; missing keys then read as false or 0, which overrides
        // the field defaults, so isSearch and isDelayLoad become false and entryType becomes
        // ENTRY_TYPE_ADDRESS_LIST.
        arguments?.apply {
            eventType = getString("eventType") ?: ""
            isSearch = getBoolean("isSearch")
            isDelayLoad = getBoolean("isDelayLoad")
            entryType = getInt("entryType")
        }
    }

    /**
     * With delayed loading, a fragment that is not yet visible returns its view without calling
     * initRootLayout; setUserVisibleHint builds the root on first visibility instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        //是否延迟加载
        if (isDelayLoad) {
            //判断Fragment的Ui与用户是否可见（对于懒加载来说必须是两者都可见时才进行数据加载）
            if (isUserVisible()) initRootLayout()
        } else {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to build, and isInitRoot keeps the root from
        // being initialised twice when visibility flips repeatedly.
        if (!isInitView()) return
        if (isUserVisible() && !isInitRoot()) initRootLayout()
    }

    override fun initView(mView: View) {
        //初始化刷新布局与列表
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        // The adapter shares mList itself, so every later change goes through mList followed by a
        // notify call.
        mAdapter = mView.recycler_view.initMainRecyclerAdapter(mList)
        //刷新监听
        mView.srl.setOnRefreshListener { requestData(true) }
        //加载更多监听
        mView.srl.setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * isFirst is ignored and the list always reloads from the start; if the root is not built yet,
     * only the flag is cleared, so initData's check will pass later.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) return
        // The loading placeholder appears only for an empty list, so rows already shown stay
        // visible during a reload.
        if (mList.isEmpty()) showEmptyLoading()
        requestData(true)
    }

    /**
     * 重试加载
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * 刷新地址列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshAddressList) {
        // Events that arrive before the root layout exists are dropped.
        if (!isInitRoot()) return
        requestData(true)
    }

    /**
     *
     * 页数从1开始
     *
     * @param isFirst  true 刷新    false 加载更多
     */
    private fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        // Refresh resets pageNum, and initViewData then replaces the rows instead of appending
        // them.
        if (isFirst) pageNum = 1
        val observable = BaseRequestUtil.httpApi
                .addressList()
        BaseRequestUtil.requestApiList(observable, mContext, this, object : HttpObserver<ArrayList<AddressListBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<AddressListBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@AddressListFragment, mView.srl)
                // A null data field leaves the list untouched, though nextInfoCommon has already
                // run.
                t.data?.apply {
                    initViewData(isFirst, t.total, this)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@AddressListFragment, errorInfo, mView.srl)
            }
        })
    }

    private fun initViewData(isFirst: Boolean, total: Int, banners: ArrayList<AddressListBean>) {
        // Advanced on every successful response, whether it was a refresh or a load-more.
        pageNum++
        if (isFirst) mList.clear()
        // Start index for the range insert: with 10 rows and a batch of 5, items 10 to 14 are
        // announced as inserted.
        val indata = mList.size
        mList.addAll(banners)
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(indata, banners.size)
        if (mList.isEmpty()) showEmptyNoDataView()
        // Loading more stops once the list is empty, has reached total, or a batch comes back
        // empty; for example total 12 with 12 rows held disables load-more.
        isLastPage = mList.isEmpty() || mList.size >= total || banners.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    private fun RecyclerView.initMainRecyclerAdapter(list: ArrayList<AddressListBean>): BaseRecyclerAdapter<AddressListBean> {

        // Top padding of 8dp with clipToPadding off lets rows scroll through the gap instead of
        // being clipped at it.
        setPadding(0, AppUtil.dp2px(8f), 0, 0)
        clipToPadding = false

        val mAdapter = object : BaseRecyclerAdapter<AddressListBean>(R.layout.good_item_address_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                // list is mList, so position indexes the same data that requestDeleteAddress later
                // removes from.
                val bean = list[position]
                holder.itemView.apply {
                    // Any non-zero isDefault marks the row as the default.
                    moren_tip_layout.isSelected = bean.isDefault != 0
                    moren_tip_layout.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // Sends the flipped flag: a non-zero value becomes 0 and 0 becomes 1.
                        requestUpdateAddressDefault(bean.id, if (bean.isDefault != 0) 0 else 1, bean)
                    }
                    address_bianji.setOnClickListener { if (!AppUtil.isFastClick()) AddressUpdateActivity.newInstance(mContext, bean.id, bean) }
                    address_delete.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        val tipDialog = AppTipDialogFragment.newInstance("确定删除地址吗？")
                        tipDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                // Uses the position captured when the row was bound; this stays
                                // valid because a delete rebinds every row with
                                // notifyDataSetChanged.
                                requestDeleteAddress(bean.id, position)
                            }
                        })
                        tipDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    }

                    // Province, city, area and street are joined with no separators before being
                    // passed to putStrSearch with keyWord.
                    address_area_text.text = AppUtil.putStrSearch(mContext, keyWord, bean.province + bean.city + bean.area + bean.address, R.color.main_color)
                    address_name_text.text = AppUtil.putStrSearch(mContext, keyWord, bean.linkman, R.color.main_color)
                    address_phone_text.text = AppUtil.putStrSearch(mContext, keyWord, bean.mobile, R.color.main_color)
                }
            }
        }

        //点击监听
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                // In selection mode a tap does not open the editor; it posts the address with
                // eventType and finishes the host activity.
                if (entryType != ENTRY_TYPE_SELECT_ADDRESS) AddressUpdateActivity.newInstance(mContext, bean.id, bean)
                else {
                    val event = SearchAddressEvent()
                    event.addressInfo = bean
                    event.eventType = eventType
                    EventBus.getDefault().post(event)
                    mContext.finish()
                }
            }
        })
        // 解决局部刷新 闪烁问题
        val linear = LinearLayoutManager(mContext)
        linear.orientation = RecyclerView.VERTICAL
        itemAnimator?.changeDuration = 0
        layoutManager = linear
        adapter = mAdapter
        return mAdapter
    }

    /**
     * 删除地址
     */
    fun requestDeleteAddress(addressId: Int, position: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.AddressInfo()
        info.taskAddressId = addressId.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi
                .deleteAddress(info), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@AddressListFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                // notifyDataSetChanged rather than a single-item removal, so rows below the
                // deleted one are rebound with their new positions for their delete listeners.
                mList.removeAt(position)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) showEmptyNoDataView()
                // 确认订单页可能选着这个地址，和修改页删除时一样通知它刷新
                EventBus.getDefault().post(RefreshAddressList())
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@AddressListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 设置默认地址
     */
    fun requestUpdateAddressDefault(addressId: Int, isDefault: Int, info: AddressListBean) {
        // Taps on the default badge are ignored while an earlier toggle request is still pending.
        if (isRequestingUpdate) return
        isRequestingUpdate = true
        mContext.showDialogLoading(true)
        // The request carries the whole address along with the new flag, mapping linkman to
        // consignee and mobile to phone.
        val addressInfo = BaseRequestBody.AddressInfo()
        addressInfo.province = info.province
        addressInfo.city = info.city
        addressInfo.area = info.area
        addressInfo.consignee = info.linkman
        addressInfo.phone = info.mobile
        addressInfo.detailsAddress = info.address
        addressInfo.taskAddressId = addressId.toString()
        addressInfo.isDefault = isDefault.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi
                .updateAddressDefault(addressInfo), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@AddressListFragment, null, 1)
                mContext.showToastCenterText(t.msg)

                // The list is reloaded from the server instead of patched locally, so every row's
                // isDefault reflects the server state after the change.
                requestData(true)
                isRequestingUpdate = false
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@AddressListFragment, errorInfo, null, 1)
                isRequestingUpdate = false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    /**
     * Carries no data; receiving it makes eventInfo reload the list once the root is built.
     */
    class RefreshAddressList

    companion object {
        /**
         * 地址列表
         */
        const val ENTRY_TYPE_ADDRESS_LIST = 0

        /**
         * 选择收货地址
         */
        const val ENTRY_TYPE_SELECT_ADDRESS = 1

        /**
         * 新建
         */
        fun newInstance(entryType: Int, eventType: String, isSearch: Boolean = false, isDelayLoad: Boolean = true): AddressListFragment {
            // Defaults give a fragment that loads without waiting for a search but delays until
            // visible; every value goes into arguments, so onCreate can read it back.
            val fragment = AddressListFragment()
            val bundle = Bundle()
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putString("eventType", eventType)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }
}
