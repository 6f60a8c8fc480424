/*
 * Serves five user lists from one paged fragment, chosen by entryType at creation. The root layout
 * is built only once the fragment is visible. initData and retry show a loading state and request
 * page 1; pull-to-refresh and a RefreshCareInfoEvent also reload page 1, and load-more fetches the
 * current pageNum. pageNum and isLastPage come from BaseFragment and are shared by every request
 * here. Each row's action button either removes the user from the blacklist in place or passes the
 * user to requestCareUser.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.util.RefreshCareInfoEvent
import jalrozo.hzy.app.util.requestCareUser

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 好友、谁看过我、黑名单、粉丝、关注 列表
 */
class GuanzhuFensiListFragment : BaseFragment() {

    companion object {
        /**
         * Any other value, including 0 from missing arguments, loads the follow list in
         * requestData.
         */
        const val ENTRY_TYPE_HAOYOU = 1//好友
        const val ENTRY_TYPE_KANGUOWO = 2//谁看过我
        const val ENTRY_TYPE_HEIMINGDAN = 3//黑名单
        const val ENTRY_TYPE_FENSI = 4//粉丝
        const val ENTRY_TYPE_GUANZHU = 5//关注

        fun newInstance(entryType: Int): GuanzhuFensiListFragment {
            val fragment = GuanzhuFensiListFragment()
            fragment.arguments = Bundle().apply { putInt("entryType", entryType) }
            return fragment
        }
    }

    private var entryType = 0
    /**
     * The adapter is given this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, before any view exists, so requestData and the row binder see the
        // final value.
        entryType = arguments?.getInt("entryType") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A page that is not visible leaves building to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Builds only once: the view must exist, the page must now be visible, and the root must
        // not be built yet.
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        ViewUtil.initSrlRecycler(srl, mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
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

    // 关注、取关之后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        // Events that arrive before the root is built are ignored, since there is no list to
        // refresh yet.
        if (!isInitRoot()) return
        requestData(true)
    }

    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            // Only a first-page request resets pageNum; load-more keeps the value advanced by the
            // last success.
            pageNum = 1
        }
        val api = BaseRequestUtil.getHttpApi()
        // Every list uses a page size of 10.
        val observable = when (entryType) {
            ENTRY_TYPE_HAOYOU -> api.friendList(pageNum, 10)
            ENTRY_TYPE_KANGUOWO -> api.shuikanguowoList(pageNum, 10)
            ENTRY_TYPE_HEIMINGDAN -> api.laheiList(pageNum, 10)
            ENTRY_TYPE_FENSI -> api.fensiList(pageNum, 10)
            else -> api.guanzhuList(pageNum, 10)
        }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        BaseRequestUtil.requestApiList(observable, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@GuanzhuFensiListFragment, srl)
                // Null data returns after the shared handling and leaves the list and pageNum
                // untouched.
                val data = t.data ?: return
                // pageNum advances only on success, so a failed load-more retries the same page.
                pageNum += 1
                if (isFirst) {
                    // The clear happens here rather than when the request starts, so old rows stay
                    // visible until new ones arrive.
                    mList.clear()
                }
                mList.addAll(data)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) {
                    showEmptyNoDataView()
                }
                // With a total of 23, pages of 10, 10 and 3 bring the size to 23, which ends
                // paging; an empty page also ends it even if the total is larger.
                isLastPage = mList.isEmpty() || mList.size >= t.total || data.isEmpty()
                srl.setEnableLoadmore(!isLastPage)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@GuanzhuFensiListFragment, errorInfo, srl)
            }
        })
    }

    // 移出黑名单
    private fun requestJiechuLahei(bean: PersonInfoBean) {
        mContext.showDialogLoading(true)
        val data = BaseRequestBody.ChatRoomInfo()
        data.toUserId = bean.userId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiechuLahei(data), mContext, this, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@GuanzhuFensiListFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                // The row is dropped locally without refetching, so pageNum is unchanged.
                mList.remove(bean)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) {
                    showEmptyNoDataView()
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@GuanzhuFensiListFragment, errorInfo, null, 1)
            }
        })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_guanzhu_fensi_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Holders of any other type are left unbound.
                if (holder !is MainViewHolder) return
                val itemView = holder.itemView
                val bean = list[position]
                itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(bean.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.nickname
                itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).visibility = if (bean.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).setImageURL(bean.vipIcoUrl, 0)
                // 谁看过我显示访问时间，其他显示行业和公司
                itemView.findViewById<TextViewApp>(R.id.content_text).text = if (entryType == ENTRY_TYPE_KANGUOWO) {
                    "来访 " + bean.objTime.timToLong().toSumTime()
                } else {
                    // Blank parts are skipped: industry A with a null company shows A, and when
                    // both are present they show A and B joined by two spaces.
                    listOf(bean.industry, bean.company).filter { !it.isNullOrEmpty() }.joinToString("  ")
                }
                val caozuo = itemView.findViewById<TextViewApp>(R.id.caozuo_text)
                // The button appears only for the blacklist, fans and follow lists; friends,
                // visitors and any other entryType hide it.
                caozuo.visibility = if (entryType == ENTRY_TYPE_HEIMINGDAN || entryType == ENTRY_TYPE_FENSI || entryType == ENTRY_TYPE_GUANZHU) View.VISIBLE else View.GONE
                // Selected marks a followed user; on the blacklist the button is never selected.
                caozuo.isSelected = entryType != ENTRY_TYPE_HEIMINGDAN && bean.isCare != 0
                // The checks run in order: on the blacklist the text is always 移出; isCare 1 with
                // isFollowMy 1 gives 互相关注; isCare 1 with isFollowMy 0 gives 取消关注; and isCare 0
                // gives 关注.
                caozuo.text = if (entryType == ENTRY_TYPE_HEIMINGDAN) "移出" else if (bean.isCare != 0 && bean.isFollowMy != 0) "互相关注" else if (bean.isCare != 0) "取消关注" else "关注"
                caozuo.setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    if (entryType == ENTRY_TYPE_HEIMINGDAN) {
                        requestJiechuLahei(bean)
                    } else {
                        requestCareUser(mContext, this@GuanzhuFensiListFragment, bean, 0, bean.userId, caozuo, "")
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // The bean is read from the shared list at click time, so it reflects removals
                // that have already been notified.
                UserInfoActivity.newInstance(mContext, list[position].userId)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // A zero change duration makes rebound rows redraw without the default cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }
}
