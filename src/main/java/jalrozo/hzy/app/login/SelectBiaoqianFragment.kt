/*
 * Loads a list of categories with child tags from the server and shows each category as a row
 * whose tags wrap inside an AutoLineLayout. Tapping a tag flips isSelectBase on its child bean, so
 * selection state lives in mList, which the adapter and the confirm handler share. On confirm, the
 * names of all selected children are sent as hobbiesList through updateBiaoqian. On success,
 * update mode (entryType 11) shows the server message, posts UpdateUserInfoEvent and finishes the
 * activity, and any other mode opens LoginDealActivity. Loading starts from initRootLayout,
 * reached either from onCreateView when already visible or later from setUserVisibleHint.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

class SelectBiaoqianFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreate and stays 0 when the fragment has no arguments.
     */
    private var entryType = 0
    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.root_layout)
    }

    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = arguments!!.getInt("entryType");
        }
    }

    /**
     * Only the value 11 counts, so the default 0 from newInstance takes the non-update path.
     */
    private fun isFromUpdate(): Boolean {
        return entryType == 11
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        isInitRoot()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility change that arrives before the view exists is ignored here, and
        // onCreateView covers that case once it runs.
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            return
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        // Returns the base class's mView rather than the super call's result.
        return mView
    }

    override fun initView(mView: View) {
        // The button label differs by mode, and the same button's click handler below also
        // branches on mode after the request succeeds.
        if (isFromUpdate()) {
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "确定"
        } else {
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "下一步"
        }
        // The adapter holds mList itself, so requestData can refill it in place and call
        // notifyDataSetChanged.
        this.mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Taps that AppUtil.isFastClick flags are dropped, so a quick double tap does not send
            // two updates.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Collects across every category. For example, if category one has A selected and
            // category two has C selected, the result is ["A","C"]. A null name becomes an empty
            // string, and with nothing selected an empty list is sent.
            var listIds = ArrayList<String>()

            for (bean in mList) {
                for (bean2 in bean.childList) {
                    if (bean2.isSelectBase) {
                        listIds.add(bean2.name ?: "")
                    }
                }
            }


            requestUpdate(listIds)
        }
    }

    /**
     * The loading dialog opened here is left to the common success and error helpers, which both
     * receive 1 as their last argument.
     */
    private fun requestUpdate(listId: ArrayList<String>) {
        mContext.showDialogLoading(true)
        var updateBean = BaseRequestBody.UpdateUserInfo()
        updateBean.hobbiesList = listId
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().updateBiaoqian(updateBean),
            mContext, this@SelectBiaoqianFragment,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@SelectBiaoqianFragment,
                        null,
                        1
                    )
                    // In update mode, other listeners learn of the change through the event and
                    // the hosting activity closes. Otherwise the next login step starts while this
                    // activity stays open.
                    if (isFromUpdate()) {
                        mContext.showToastCenterText(t.msg)
                        EventBusUtil.post(UpdateUserInfoEvent())
                        mContext.finish()
                    } else {
                        LoginDealActivity.newInstance(mContext, "选择城市", 15, 1)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@SelectBiaoqianFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        this.isFirst = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private var isFirst = true

    private var mList = ArrayList<KindInfoBean>()

    /**
     * Every shown call uses the default, so pageNum is reset to 1 and the whole list is fetched
     * and replaced.
     */
    private fun requestData(isRefresh: Boolean = true) {
        if (isRefresh) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().xingqubiaoqianList(),
            mContext,
            this@SelectBiaoqianFragment,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    // The response can arrive after the fragment is detached, when mContext and
                    // the adapter should no longer be touched.
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@SelectBiaoqianFragment, null)
                    var mPageData = t.data
                    // Null data leaves the current list as it is. Non-null data replaces all
                    // beans, which drops any selections made so far, and an empty result clears
                    // the list.
                    if (mPageData != null) {
                        mList.clear()
                        mList.addAll(mPageData)
                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@SelectBiaoqianFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }


    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Lets rows scroll into the RecyclerView's padding instead of being clipped at it.
        recyclerView.clipToPadding = false
        //设置适配器
        val adapter = object :
            BaseRecyclerAdapter<KindInfoBean>(R.layout.login_item_select_biaoqian_parent_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(
                    view
                )
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // Binding reads from the list passed in, which is mList, so indexes match what
                    // the adapter counts.
                    var curBean = list[position]
                    itemView.findViewById<TextViewApp>(R.id.title_tip_text).text = curBean.name
                    // recycled holders still carry the tags of the previous category
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_biaoqian).removeAllViews()
                    for (bean in curBean.childList) {
                        // A fresh tag view is created for each child on every bind, and its
                        // selected state is taken from the bean.
                        var mItemView = BiaoqianTagLayout(this@SelectBiaoqianFragment.mContext)
                        mItemView.findViewById<TextViewApp>(R.id.text_item).text = bean.name

                        mItemView.findViewById<TextViewApp>(R.id.text_item).isSelected =
                            bean.isSelectBase

                        // The flag is flipped on the bean rather than only on the view, so the
                        // choice survives recycling and the confirm handler sees it. The view is
                        // updated directly, with no adapter notify.
                        mItemView.setOnClickListener {
                            bean.isSelectBase = !bean.isSelectBase
                            mItemView.findViewById<TextViewApp>(R.id.text_item).isSelected =
                                bean.isSelectBase
                        }

                        itemView.findViewById<AutoLineLayout>(R.id.auto_layout_biaoqian)
                            .addView(mItemView)
                    }
                }
            }
        }
        // The row click listener does nothing, so only the tag views react to taps.
        adapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                }
            }
        var layoutManager = LinearLayoutManager(mContext);
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 removes the crossfade when notifyDataSetChanged redraws rows.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.login_fragment_select_biaoqian
    }

    companion object {
        /**
         * entryType goes into the arguments bundle so that it is kept when the system recreates
         * the fragment, and onCreate reads it back.
         */
        fun newInstance(
            entryType: Int = 0
        ): SelectBiaoqianFragment {
            val fragment = SelectBiaoqianFragment()
            var bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
