/*
 * Runs a points-mall screen that shows the user's points balance, a list of point-earning tasks
 * and a one-page ViewPager holding a GoodListFragment. The root layout is built once, from
 * onCreateView or later from the visibility callbacks when the base class reports the fragment
 * visible but not yet built. requestData fires two independent requests: one refills the task list
 * in place, and the other caches the user info and points balance and redraws the balance text.
 * Data is re-fetched on UpdateUserInfoEvent and on every resume after the first one that finds the
 * root built. Task rows send taps to other screens according to the task's type.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getBanlanceJifen
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getYaoqingmaMine
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.setBanlanceJifen
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.faxian.FabuPhotoVodActivity
import jalrozo.hzy.app.good.GoodListFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JifenTabFragment : BaseFragment() {

    companion object {
        const val ENTRY_TYPE_NORMAL = 0

        /**
         * Packs the entry type and search flag into the fragment arguments so onCreate can read
         * them back; the defaults give ENTRY_TYPE_NORMAL and false.
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_NORMAL, isSearch: Boolean = false): JifenTabFragment {
            val fragment = JifenTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType: Int = ENTRY_TYPE_NORMAL
    private var isSearch = false

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments, both fields keep their declared defaults.
        if (bundle != null) {
            entryType = bundle.getInt("entryType")
            isSearch = bundle.getBoolean("isSearch")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility callbacks can arrive before the view is created, so nothing happens until
        // isInitView is true; after that the root layout is built at most once, the first time the
        // fragment is visible.
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_jifen_tab
    }

    override fun initView(mView: View) {
        // Pushes the spacer view down by the status-bar height so the header below it is not drawn
        // under the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_dongtai_tab), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("积分商城")

        // Shows the locally cached balance at once; requestData overwrites it when the user-info
        // reply arrives.
        mView.findViewById<TextViewApp>(R.id.jifenyue_text).text = AppUtil.formatPrice(getBanlanceJifen(mContext))
        mView.findViewById<TextViewApp>(R.id.jifenmingxi_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_JIFEN_MINGXI_TAB)
        }

        // The adapter keeps a reference to mListRenwu, so requestRenwuList changes that same list
        // and then notifies the adapter rather than creating a new adapter.
        mAdapterRenwu = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view_renwu), mListRenwu)
    }

    override fun initData() {
        requestData()
        initViewpager()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        // An event that arrives before the root layout exists is ignored, because requestData
        // looks up views in mView.
        if (!isInitRoot()) return
        requestData()
    }


    private fun requestData() {
        requestRenwuList()

        // The common success handler runs before the null check, so a reply with no data is still
        // reported as finished. Only a non-null PersonInfoBean updates the stored user info, the
        // cached points and the balance label.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(), mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@JifenTabFragment, null, 1)
                t.data ?: return

                setUserInfo(mContext, t.data!!)
                setBanlanceJifen(mContext, t.data!!.points)
                mView.findViewById<TextViewApp>(R.id.jifenyue_text).text = AppUtil.formatPrice(t.data!!.points)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JifenTabFragment, errorInfo, null, 1)
            }
        })
    }

    private val mListRenwu = ArrayList<KindInfoBean>()
    private var mAdapterRenwu: BaseRecyclerAdapter<KindInfoBean>? = null

    private fun requestRenwuList() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jifenRenwuList(), mContext, this, object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@JifenTabFragment, null, 1)

                // A null list leaves the current rows as they are. A non-null list replaces them
                // completely, so an empty reply clears the task list.
                t.data?.let {
                    mListRenwu.clear()
                    mListRenwu.addAll(it)
                    mAdapterRenwu?.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JifenTabFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * The early return below comes before the flag is cleared, so the skipped resume is the first
     * one that finds the root built. Later resumes, such as returning from a task screen, reload
     * points and tasks.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()

        if (!isInitRoot()) return

        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter
    private fun initViewpager() {
        // Clearing first stops a repeat call from adding a second GoodListFragment to the page
        // list.
        mList.clear()
        val mGoodGoodFragment = GoodListFragment.newInstance(0)
        mList.add(mGoodGoodFragment)//0
        // With one page this sets the limit to 1, which keeps the single goods page attached.
        mView.findViewById<ViewPager>(R.id.viewpager_jifen_info).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView.findViewById<ViewPager>(R.id.viewpager_jifen_info).adapter = mAdapter
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        // Lets the rows scroll through the RecyclerView's padding instead of being clipped at it.
        recyclerView.clipToPadding = false
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_jifen_renwu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // list is the mListRenwu passed in, so position indexes the same data the
                    // adapter counts.
                    val bean = list[position]
                    val fragment = this@JifenTabFragment

                    itemView.findViewById<CircleImageView>(R.id.renwu_tip_img).setCircleImageUrl(bean.icoUrl, 0)
                    itemView.findViewById<TextViewApp>(R.id.title_text_jifen).text = bean.name
                    // The point value is shown as text with a fixed suffix, for example 20 becomes
                    // "20积分".
                    itemView.findViewById<TextViewApp>(R.id.content_text_jifen).text = bean.points.toString() + "积分"


                    itemView.findViewById<TextViewApp>(R.id.zuorenwu_text).text = "去做任务"
                    // isComplete decides which button shows. With 0, "去做任务" is visible and "已完成"
                    // is gone. Any other value reverses this, for example isComplete = 1 shows
                    // only "已完成".
                    itemView.findViewById<TextViewApp>(R.id.zuorenwu_text).visibility = if (bean.isComplete != 0) View.GONE else View.VISIBLE
                    itemView.findViewById<TextViewApp>(R.id.zuorenwu_text).setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener


                        // The tap is routed by task type. Type 1 opens TuiguangHaibActivity with
                        // the user id and invite code. Types 2 and 5 post GotoActEvent with type
                        // 0, and type 3 posts it with type 1; in each case the event is posted
                        // before MainActivity is started. Type 4 opens FabuPhotoVodActivity, type
                        // 6 opens ViewPagerActivity with ENTRY_TYPE_GUIZU_INFO, and any other type
                        // does nothing.
                        if (bean.type == 1) {
                            TuiguangHaibActivity.newInstance(fragment.mContext, getUserId(fragment.mContext), getYaoqingmaMine(fragment.mContext))
                        } else if (bean.type == 2) {
                            val gotoActEvent = MainActivity.GotoActEvent()
                            gotoActEvent.type = 0
                            EventBusUtil.post(gotoActEvent)

                            MainActivity.newInstance(fragment.mContext)
                        } else if (bean.type == 3) {
                            val gotoActEvent = MainActivity.GotoActEvent()
                            gotoActEvent.type = 1
                            EventBusUtil.post(gotoActEvent)

                            MainActivity.newInstance(fragment.mContext)
                        } else if (bean.type == 4) {
                            FabuPhotoVodActivity.newInstance(fragment.mContext)
                        } else if (bean.type == 5) {
                            val gotoActEvent = MainActivity.GotoActEvent()
                            gotoActEvent.type = 0
                            EventBusUtil.post(gotoActEvent)

                            MainActivity.newInstance(fragment.mContext)
                        } else if (bean.type == 6) {
                            ViewPagerActivity.newInstance(fragment.mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 0)
                        }
                    }

                    itemView.findViewById<TextViewApp>(R.id.lingqu_jiangli_text).text = "领取奖励"
                    // The reward button is hidden in every row whatever the task state, so only
                    // the "去做任务" and "已完成" views are ever shown.
                    itemView.findViewById<TextViewApp>(R.id.lingqu_jiangli_text).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.lingqu_jiangli_text).setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                    }


                    itemView.findViewById<TextViewApp>(R.id.yilingqu_text).text = "已完成"
                    itemView.findViewById<TextViewApp>(R.id.yilingqu_text).visibility = if (bean.isComplete == 0) View.GONE else View.VISIBLE
                    itemView.findViewById<TextViewApp>(R.id.yilingqu_text).setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }
        })

        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Sets change animations to zero duration so that rows rebound after notifyDataSetChanged
        // do not cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }
}
