/*
 * Shows a dialog that loads a two-level list of KindInfoBean items from getHangyeList and lets the
 * user pick one top-level item and, if it has any, one of its children, then hands the pair to
 * mOnDismissListener.onConfirmClick. Data flows from requestData through the HttpObserver callback
 * into initViewData, which fills mList and preselects the first item and its first child. The
 * outer adapter binds mList, and each expanded row builds an inner adapter over that bean's
 * childList. Selection lives only in the isSelectBase flags on these shared beans, which the
 * confirm handler scans. newInstance arguments are read in onCreate before initView applies
 * isCancel.
 */
package jalrozo.hzy.app.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import kotlinx.android.synthetic.main.login_fragment_dialog_select_hangye_list.view.*
import kotlinx.android.synthetic.main.login_item_select_hangye_list.view.*
import kotlinx.android.synthetic.main.login_item_select_hangye_list_item.view.*

import jalrozo.hzy.app.R

class SelectHangyeListDialogFragment : BaseDialogFragment() {

    /**
     * Only ever set to false in the shown code, so initData always goes on to request data.
     */
    private var isSearch = false

    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    private var objectId = 0
    /**
     * When false, initView blocks outside-touch dismissal, the back key and the backdrop tap, so
     * only confirm or cancel_img close the dialog.
     */
    private var isCancel = true

    private var isFirstResume = true

    /**
     * The same list object is passed to the outer adapter, so adapter rows, the confirm handler
     * and initViewData all read and mutate one list.
     */
    private val mList: ArrayList<KindInfoBean> by lazy {
        ArrayList<KindInfoBean>()
    }

    override fun getEmptyLayout(): View {
        return mView.content_info_layout
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so a fragment built without newInstance
     * starts non-cancelable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
        }
    }

    /**
     * Root setup and the first load run here only once the view is initialized, the fragment is
     * visible and the root has not been built yet. onCreateView runs the same pair directly.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //可见 并且没加载过
        if (isInitView().not()) {
            return
        }
        if (isUserVisible() && isInitRoot().not()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ADJUST_NOTHING on both the host window and the dialog window keeps the soft keyboard
        // from resizing or panning the list when the search field gets focus.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so back is swallowed only when it is the back key and
        // the dialog is non-cancelable.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && isCancel.not()
        }
        AppUtil.displayH.also {
            // Height is 9/10 of the display height, capped at the full-screen content height: for
            // example, displayH 2000 gives 1800, and a content height of 1700 lowers it to 1700.
            mView.content_tip_layout_height.viewSetLayoutParamsWh(-1, (it * 9 / 10).coerceAtMost(AppUtil.realFullScreenContentHeight))
        }
        //刷新加载
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, false)
        // Pull-to-refresh restarts from page 1, and load-more passes isFirst = false so
        // initViewData appends instead of clearing.
        mView.srl.setOnRefreshListener { requestData() }
        mView.srl.setOnLoadmoreListener { requestData(isFirst = false) }
        mView.confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            var mHangyeBean: KindInfoBean? = null
            var mChildHangyeBean: KindInfoBean? = null
            // Keeps the last flagged item. The row click handler clears the others, so at most one
            // is normally flagged.
            mList.forEach {
                if (it.isSelectBase) {
                    mHangyeBean = it
                }
            }
            if (mHangyeBean == null) {
                mContext.showToast("请选择所在行业")
                return@setOnClickListener
            }
            // With children, the selected child is sent, or an empty KindInfoBean() if none is
            // flagged. Without children, an empty bean is always sent as the second argument.
            if (mHangyeBean!!.childList.isNotEmpty()) {
                mHangyeBean!!.childList.forEach {
                    if (it.isSelectBase) {
                        mChildHangyeBean = it
                    }
                }
                if (mChildHangyeBean != null) {
                    mOnDismissListener?.onConfirmClick(mHangyeBean!!, mChildHangyeBean!!, "")
                } else {
                    mOnDismissListener?.onConfirmClick(mHangyeBean!!, KindInfoBean(), "")
                }
            } else {
                mOnDismissListener?.onConfirmClick(mHangyeBean!!, KindInfoBean(), "")
            }
            dismiss()
        }
        // A touch on this backdrop view dismisses on ACTION_DOWN only when cancelable. It returns
        // false so the event is not consumed.
        mView.view_temp_comment_list.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        mView.cancel_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
        //搜索框
        mView.search_edit.filters = arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(50))
        //搜索图片按钮
        mView.search_imgbtn.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity?)
            EditTextUtil.hideSoft(mContext, mView.search_edit)

            insertHistory(mView.search_edit.text.toString())
        }
        //搜索按钮
        mView.search_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity?)
            EditTextUtil.hideSoft(mContext, mView.search_edit)

            insertHistory(mView.search_edit.text.toString())
        }

        // Returns false so the EditText still receives the touch after setRect sees it.
        mView.search_edit.setOnTouchListener { _, event ->
            mContext.setRect(mView.search_edit, event)
            false
        }
        mView.search_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mContext.setDrawable(mContext, mView.search_edit, R.drawable.input_delete)
                // Clearing the field reruns the search with an empty keyword, with no button press
                // needed.
                if (s == null || s.isEmpty()) {
                    insertHistory("")
                }
            }
        }
        )
        mView.search_edit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    AppUtil.hideInput(mContext as Activity)
                    EditTextUtil.hideSoft(mContext, mView.search_edit)

                    insertHistory(mView.search_edit.text.toString())
                }
            }
            false
        }
    }

    /**
     * Stores the keyword through setKeyWord and then reloads from the first page via
     * requestSearchData(true).
     */
    private fun insertHistory(searchContent: String) {
        setKeyWord(searchContent)
        requestSearchData(true)
    }

    override fun onStart() {
        super.onStart()
        // Applies the full-screen content height first. After layout, the posted call reapplies it
        // with root_layout's measured height so the window fits the content.
        setDialogHeight(AppUtil.realFullScreenContentHeight, 80, -1, R.style.AnimToUp, 0, 0, true)
        mView.root_layout.post {
            setDialogHeight(mView.root_layout.height, 80, -1, R.style.AnimToUp, 0, 0, true)
        }
    }

    private fun initData() {
        if (isSearch.not()) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * Shows the full-area loading state before re-requesting page 1.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Returns early before the root layout exists. An empty list gets the full loading state, and
     * a populated list gets the dialog spinner only while visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (isInitRoot().not()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // pageNum resets to 1 only for a first load. initViewData increments it after each
            // successful response.
            pageNum = 1
        }

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getHangyeList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    // The response can arrive after the fragment is detached. This guard stops
                    // mView and mContext from being touched then, and error() does the same.
                    if (this@SelectHangyeListDialogFragment.activity == null || this@SelectHangyeListDialogFragment.isAdded.not()) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@SelectHangyeListDialogFragment, mView.srl)

                    // A null data field skips initViewData entirely, so list, paging and load-more
                    // state stay as they were.
                    t.data?.apply {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String?) {
                    if (this@SelectHangyeListDialogFragment.activity == null || this@SelectHangyeListDialogFragment.isAdded.not()) {
                        return
                    }
                    BaseRequestUtil.errorInfoCommon(mContext, this@SelectHangyeListDialogFragment, errorInfo, mView.srl)
                }
            })
    }


    /**
     * Worked example: with total 20, a first page of 15 leaves load-more enabled. A second page of
     * 5 brings mList.size to 20, which sets isLastPage and turns load-more off. An empty page also
     * ends paging.
     */
    private fun initViewData(isFirst: Boolean, total: Int, list: ArrayList<KindInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val lastPos = mList.size
        mList.addAll(list)
        var isSetSelectHangyeFirst = false
        run {
            // Each first load resets the selection to the first item and its first child, so
            // confirm works without a tap. Any previous choice is dropped with the cleared list.
            if (isFirst) {
                if (mList.isNotEmpty()) {
                    mList[0].isSelectBase = true
                    if (mList[0].childList.isNotEmpty()) {
                        mList[0].childList[0].isSelectBase = true
                    }
                }
                mAdapter?.notifyDataSetChanged()
            } else {
                // Appended rows are inserted at the old size, so existing rows are not rebound.
                mAdapter?.notifyItemRangeInserted(lastPos, list.size)
            }
        }
        if (mList.isEmpty())
            showEmptyNoDataView()
        isLastPage = mList.isEmpty() || mList.size >= total || list.isEmpty() || isSetSelectHangyeFirst
        mView.srl.setEnableLoadmore(isLastPage.not())
    }

    /**
     * Builds the outer list. Each row toggles its own selection, and its inner child list is
     * visible only while the row is selected and has children.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.clipToPadding = false
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.login_item_select_hangye_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    val bean = list.get(position)

                    view.content_hangye_layout.isSelected = bean.isSelectBase
                    view.content_hangye_layout.setOnClickListener {
                        // Tapping the selected row deselects it, which collapses its children.
                        // Confirm then reports that nothing is chosen.
                        if (bean.isSelectBase) {
                            bean.isSelectBase = false
                            notifyDataSetChanged()
                        } else {
                            list.forEach {
                                it.isSelectBase = false
                            }
                            bean.isSelectBase = true
                            //item中移除之前选择的，添加第一个为选择
                            if (bean.childList.isNotEmpty()) {
                                // Switching rows resets the child choice to the first child,
                                // whatever was picked before.
                                bean.childList.forEach {
                                    it.isSelectBase = false
                                }
                                bean.childList[0].isSelectBase = true
                            }
                            notifyDataSetChanged()
                            // Posted so the scroll runs after notifyDataSetChanged has relaid out
                            // the expanded row.
                            recyclerView.post {
                                recyclerView.scrollToPosition(position)
                            }
                        }
                    }

                    view.hangye_title_text.text = bean.name
                    view.recycler_view_item.visibility =
                        if (bean.isSelectBase && bean.childList.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // A new inner adapter is built on every bind, over the bean's own childList,
                    // so child taps set flags on the same beans the confirm handler reads.
                    initMainItemRecyclerAdapter(view.recycler_view_item, bean.childList)
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration makes rebinding after a selection change happen without a
        // cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Builds the child list for one row. Child selection is single-choice within that list, and
     * tapping the already-selected child does nothing, so a selected child cannot be cleared here.
     */
    internal fun initMainItemRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Nested scrolling is off so the inner list scrolls with the outer RecyclerView instead of
        // on its own.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.login_item_select_hangye_list_item,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    val bean = list.get(position)

                    view.text_item_hangye_layout.isSelected = bean.isSelectBase
                    view.text_item_hangye_layout.setOnClickListener {
                        if (bean.isSelectBase.not()) {
                            list.forEach {
                                it.isSelectBase = false
                            }
                            bean.isSelectBase = true
                            notifyDataSetChanged()
                        }
                    }

                    view.text_item_hangye.text = bean.name
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    override fun getLayoutId(): Int {
        return R.layout.login_fragment_dialog_select_hangye_list
    }


    companion object {


        /**
         * Defaults give objectId 0 and a cancelable dialog. The keys must match the ones read in
         * onCreate.
         */
        public fun newInstance(
            objectId: Int = 0, isCancel: Boolean = true,
        ): SelectHangyeListDialogFragment {
            val fragment = SelectHangyeListDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
