/*
 * Shows a people-discovery tab: a header of avatar bubbles for people from a random-person
 * request, an online-count line, and a ViewPager of four RenmaiListFragment pages with custom tab
 * views. The root layout is built lazily, only once the fragment is visible; initData then loads
 * the person list and builds the pager. Each successful load replaces mListPerson, and the first
 * non-empty load starts a self-renewing animation loop. In that loop every bubble fades in, then
 * fades out, then triggers up to ten new random bubbles. Pull-to-refresh reloads the header list
 * and asks every child page to reload its own data.
 */
package jalrozo.hzy.app.renmai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import java.util.Random
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.SearchActivity
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.mine.UserInfoActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RenmaiTabFragment : BaseFragment() {
    /**
     * Read from the "entryType" argument that newInstance writes; stays 0 when the fragment has no
     * arguments.
     */
    private var entryType = 0
    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout_main_tab)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A hidden fragment defers building; setUserVisibleHint or onHiddenChanged builds the root
        // once it becomes visible.
        if(isUserVisible()){
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before onCreateView has run there is no view to build into; onCreateView handles the
        // visible case itself.
        if(!isInitView()){
            return
        }
        // isInitRoot keeps repeated visibility changes from building the root layout a second
        // time.
        if(isUserVisible() && !isInitRoot()){
            initRootLayout()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!isInitView()){
            return
        }
        if(isUserVisible() && !isInitRoot()){
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        // Pushes the placeholder view down by the status bar height so the header starts below the
        // status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_main_tab),0, AppUtil.getStatusHeight(mContext),0,0)
        ViewUtil.initCoordinatorRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.appBarLayout),true,false)
        // mList is filled by initViewpager, so a refresh before initData has run reloads only the
        // header list.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { refreshData()
            for(df in mList){
                df.requestSearchData(true)
            }
        }
        mView.findViewById<FrameLayout>(R.id.shengl_phb_layout).setOnClickListener {
            // Ignores rapid repeat taps so one tap opens at most one screen.
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext,ViewPagerActivity.ENTRY_TYPE_SHENGLIANG_PHB_LIST)
        }
        mView.findViewById<FrameLayout>(R.id.hangye_xinwen_layout).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext,ViewPagerActivity.ENTRY_TYPE_HANGYE_XINWEN_LIST)
        }
        mView.findViewById<LinearLayout>(R.id.sousuo_tip_layout_renmai).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            SearchActivity.newInstance(mContext,3)
        }
    }

    override fun refreshData() {
        requestPersonList(true)
    }
    /**
     * The header request is started before the pager is built; the response touches only header
     * views, not the pager.
     */
    override fun initData() {
        requestPersonList(true)
        initViewpager()
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if(!isInitRoot()){
            return
        }
        // Cleared on the first resume after the root layout exists; resumes before that return
        // early and leave it true.
        isFirstResume = false
    }
    override fun onPause() {
        super.onPause()
        if(!isInitRoot()){
            return
        }
    }

    /**
     * EventBus delivers on the main thread, so the ViewPager can be touched directly; type 1 jumps
     * to the first page without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainActivity.GotoActEvent) {
        if(!isInitRoot()){
            return
        }
        if(event.type==1){
            mView.findViewById<ViewPager>(R.id.viewpager_main_tab).setCurrentItem(0,false)
        }
    }

    private val mList = arrayListOf<BaseFragment>()
    private lateinit var mAdapter : FragmentAdapter
    private fun initViewpager() {
        // Clearing first means a repeated call replaces the four pages instead of appending
        // another four.
        mList.clear()
        val tabs = arrayListOf<String>()
        tabs.add("人脉")
        tabs.add("朋友")
        tabs.add("同行")
        tabs.add("附近")
        mList.add(RenmaiListFragment.newInstance(1))
        mList.add(RenmaiListFragment.newInstance(2))
        mList.add(RenmaiListFragment.newInstance(3))
        mList.add(RenmaiListFragment.newInstance(4))
        // A limit equal to the page count keeps all four child fragments alive, so the refresh
        // loop always reaches live pages.
        mView.findViewById<ViewPager>(R.id.viewpager_main_tab).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager,mList,tabs)
        mView.findViewById<ViewPager>(R.id.viewpager_main_tab).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_tab).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_main_tab))
        val length = mList.size
        // Each tab gets a custom view. Index 0 starts selected, showing tab_img and tab_text2 with
        // tab_text hidden; the other tabs show only tab_text. The setVisibilityBySelected calls
        // hand later switching to those views.
        for (i in 0 until length) {
            val tab = mView.findViewById<XTabLayout>(R.id.tab_layout_main_tab).getTabAt(i)
                ?: break
            val tabView = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
            tab.customView = tabView
            tabView.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
            tabView.findViewById<ImageViewApp>(R.id.tab_img).visibility = if(i==0) View.VISIBLE else View.INVISIBLE
            tabView.findViewById<TextViewApp>(R.id.tab_text).setVisibilityBySelected(true)
            tabView.findViewById<TextViewApp>(R.id.tab_text).visibility = if(i==0) View.INVISIBLE else View.VISIBLE
            tabView.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected( true)
            tabView.findViewById<TextViewApp>(R.id.tab_text).text = tabs[i]
            // Width grows with label length. For example, if dp2px(18f) gives 36 and dp2px(6f)
            // gives 12, a two-character label gets 2*36+12 = 84.
            tabView.findViewById<TextViewApp>(R.id.tab_text).minWidth = tabs[i].length*AppUtil.dp2px(18f)+AppUtil.dp2px(6f)
            tabView.findViewById<TextViewApp>(R.id.tab_text2).setVisibilityBySelected2(true)
            tabView.findViewById<TextViewApp>(R.id.tab_text2).visibility = if(i==0) View.VISIBLE else View.INVISIBLE
            tabView.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected( true)
            tabView.findViewById<TextViewApp>(R.id.tab_text2).text = tabs[i]
            tabView.findViewById<TextViewApp>(R.id.tab_text2).minWidth = tabs[i].length*AppUtil.dp2px(18f)+AppUtil.dp2px(6f)
            tabView.isSelected = i == 0
        }
    }
    /**
     * Set while a person-list request is in flight; next and error both clear it, so a failed
     * request does not block later ones.
     */
    private var isRequestPerson = false
    private fun requestPersonList(isFirst:Boolean) {
        if(isFirst){
            // pageNum is reset before the in-flight check, so a dropped refresh still resets it.
            pageNum = 1
        }
        // Overlapping calls, e.g. a refresh while the initData request is pending, are dropped
        // rather than queued.
        if(isRequestPerson){
            return
        }
        isRequestPerson = true
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getSuijiPersonList(), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@RenmaiTabFragment,mView.findViewById(R.id.srl),1)
                    t.data?.let { initViewData(it) }
                    isRequestPerson = false
                }
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@RenmaiTabFragment,mView.findViewById(R.id.srl),1)
                    isRequestPerson = false
                }
            })
    }
    private val mListPerson = arrayListOf<PersonInfoBean>()
    private fun initViewData(data: PersonInfoBean) {
        val str = data.sumCount.toString()
        mView.findViewById<TextViewApp>(R.id.zaixian_renshu_tip_text_renmai).text =AppUtil.putStrSearch(mContext,str,"当前${str}人在线",
            R.color.color_0eaeca_zaixian_tip
        )
        // Checked before clearing, so the 10 seeding attempts run only when the old list was
        // empty. Later loads swap in new people and rely on the running loop to pick them up. An
        // empty first response leaves the list empty, and the next non-empty load seeds instead.
        val isEmpty = mListPerson.isEmpty()
        mListPerson.clear()
        data.userList?.let {
            if (it.isNotEmpty()) {
                mListPerson.addAll(it)
            }
        }
        if(isEmpty){
            for (index in 0 until 10){
                getRandomImageView()
            }
        }
    }

    // Picks one of the 15 avatar slots (0..14)
    private fun getLayoutPos(pos: Int): Int {
        // Adds the person index mod 14 to a random slot and falls back to the random slot when the
        // sum passes 14. With sb=5, pos=3 the result is 8; with sb=12, pos=6 the sum 18 is too
        // large, so 12 is returned. pos is never negative, so the result stays in 0..14.
        val sb = Random().nextInt(15)
        val i = sb + pos % 14
        return if(i<=14){
            i
        }else{
            sb
        }
    }

    private fun getImageLayout(position: Int):LinearLayout{
        // Maps slot 0..14 to its container; any other value falls back to the first slot's view.
        return when(position){
            0 -> mView.findViewById(R.id.pipei1_layout)
            1 -> mView.findViewById(R.id.pipei2_layout)
            2 -> mView.findViewById(R.id.pipei3_layout)
            3 -> mView.findViewById(R.id.pipei4_layout)
            4 -> mView.findViewById(R.id.pipei5_layout)
            5 -> mView.findViewById(R.id.pipei6_layout)
            6 -> mView.findViewById(R.id.pipei7_layout)
            7 -> mView.findViewById(R.id.pipei8_layout)
            8 -> mView.findViewById(R.id.pipei9_layout)
            9 -> mView.findViewById(R.id.pipei10_layout)
            10 -> mView.findViewById(R.id.pipei11_layout)
            11 -> mView.findViewById(R.id.pipei12_layout)
            12 -> mView.findViewById(R.id.pipei13_layout)
            13 -> mView.findViewById(R.id.pipei14_layout)
            14 -> mView.findViewById(R.id.pipei15_layout)
            else -> mView.findViewById(R.id.pipei1_layout)
        }
    }
    /**
     * Name label for the same slot numbering as getImageLayout; out-of-range slots fall back to
     * slot 1.
     */
    private fun getImageText(position: Int):TextView{
        return when(position){
            0 -> mView.findViewById(R.id.name_text_pipei1)
            1 -> mView.findViewById(R.id.name_text_pipei2)
            2 -> mView.findViewById(R.id.name_text_pipei3)
            3 -> mView.findViewById(R.id.name_text_pipei4)
            4 -> mView.findViewById(R.id.name_text_pipei5)
            5 -> mView.findViewById(R.id.name_text_pipei6)
            6 -> mView.findViewById(R.id.name_text_pipei7)
            7 -> mView.findViewById(R.id.name_text_pipei8)
            8 -> mView.findViewById(R.id.name_text_pipei9)
            9 -> mView.findViewById(R.id.name_text_pipei10)
            10 -> mView.findViewById(R.id.name_text_pipei11)
            11 -> mView.findViewById(R.id.name_text_pipei12)
            12 -> mView.findViewById(R.id.name_text_pipei13)
            13 -> mView.findViewById(R.id.name_text_pipei14)
            14 -> mView.findViewById(R.id.name_text_pipei15)
            else -> mView.findViewById(R.id.name_text_pipei1)
        }
    }
    /**
     * Avatar view for the same slot numbering; out-of-range slots fall back to slot 1.
     */
    private fun getImageView(position: Int):CircleImageView{
        return when(position){
            0 -> mView.findViewById(R.id.header_icon_img_pipei1)
            1 -> mView.findViewById(R.id.header_icon_img_pipei2)
            2 -> mView.findViewById(R.id.header_icon_img_pipei3)
            3 -> mView.findViewById(R.id.header_icon_img_pipei4)
            4 -> mView.findViewById(R.id.header_icon_img_pipei5)
            5 -> mView.findViewById(R.id.header_icon_img_pipei6)
            6 -> mView.findViewById(R.id.header_icon_img_pipei7)
            7 -> mView.findViewById(R.id.header_icon_img_pipei8)
            8 -> mView.findViewById(R.id.header_icon_img_pipei9)
            9 -> mView.findViewById(R.id.header_icon_img_pipei10)
            10 -> mView.findViewById(R.id.header_icon_img_pipei11)
            11 -> mView.findViewById(R.id.header_icon_img_pipei12)
            12 -> mView.findViewById(R.id.header_icon_img_pipei13)
            13 -> mView.findViewById(R.id.header_icon_img_pipei14)
            14 -> mView.findViewById(R.id.header_icon_img_pipei15)
            else -> mView.findViewById(R.id.header_icon_img_pipei1)
        }
    }

    /**
     * Places at most one bubble per call. It picks a random person and a random slot, and gives up
     * if the slot is already visible or the person is already showing. Ten calls therefore show up
     * to ten bubbles, fewer when picks collide. Any exception is printed and swallowed, so the
     * loop simply skips that attempt.
     */
    private fun getRandomImageView() {
        try {
            val size = mListPerson.size
            // No people loaded means nothing to show; the animation loop then stops adding
            // bubbles.
            if (size == 0) return
            val sb = Random().nextInt(size)
            val layoutPos = getLayoutPos(sb)
            val imageView = getImageView(layoutPos)
            val imageLayout = getImageLayout(layoutPos)
            val textView = getImageText(layoutPos)
            if (sb < 0 || sb > size - 1) {
                return
            }
            val item = mListPerson[sb]
            if (imageLayout.visibility == View.VISIBLE || item.isShowing != 0) {
                return
            }
            // Marked before the animation starts so concurrent attempts cannot show the same
            // person in two slots; loadImageAnim resets it after the fade-out.
            item.isShowing = 1
            val url = item.headIcon

            loadImageUrl(item, url, imageView,imageLayout,textView)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadImageUrl(
        item: PersonInfoBean,
        url: String,
        imageView: CircleImageView,
        imageLayout: LinearLayout,
        imageText: TextView
    ) {
        imageView.setCircleImageUrl(url)
        imageText.text = item.nickname ?: ""
        // Made visible at alpha 0 so the slot counts as occupied during the start delay, before
        // the fade-in begins.
        imageLayout.visibility = View.VISIBLE
        imageLayout.alpha = 0f
        loadImageAnim(item,imageLayout)
        imageLayout.setOnClickListener {
            // A userId of 0 or less has no profile to open.
            if(item.userId<=0){
                return@setOnClickListener
            }
            // A bubble still waiting at alpha 0 before its fade-in does not respond to taps.
            if(imageLayout.alpha==0f){
                return@setOnClickListener
            }
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            UserInfoActivity.newInstance(mContext, item.userId)
        }
    }

    private fun loadImageAnim(
        item: PersonInfoBean,
        imageLayout: LinearLayout
    ) {
        // Random timing per bubble. It waits t2, scales and fades in over t, waits 500+2*t2, then
        // fades out over 800 ms. Example: t2=300, t=1200 gives visible from 300 ms, full at 1500
        // ms, fading from 2600 ms, gone at 3400 ms.
        val trans = arrayOf(20f,15f, 10f, 5f, 0f, -5f, -10f,-15f,-20f)
        val scale = arrayOf(0.8f, 0.9f, 1.0f)
        val showAnim = arrayOf<Long>(2000, 1800, 1200, 1000, 800, 1400, 1600)
        // The first hide delay is showAnim[4], i.e. 800 ms, so t2 ranges from 0 to 800.
        val hideAnim = arrayOf<Long>(showAnim[4], 600, 500, 400, 300, 200, 0)
        val fl = trans[Random().nextInt(9)]
        val t = showAnim[Random().nextInt(7)]
        val t2 = hideAnim[Random().nextInt(7)]
        val f2 = scale[Random().nextInt(3)]
        ViewAnimator.animate(imageLayout).alpha(0f, 1f).scale(0f, f2).interpolator(LinearInterpolator()).duration(t)
            .onStop {
                // Once the fragment is detached the chain stops here, and no further bubbles are
                // spawned.
                if(activity==null || !isAdded){
                    return@onStop
                }
                ViewAnimator.animate(imageLayout).alpha(1f, 0f).interpolator(LinearInterpolator()).duration(
                    800
                ).onStop {
                    if(activity==null || !isAdded){
                        return@onStop
                    }
                    // Frees the person and the slot before spawning, so both can be picked again
                    // by the next ten attempts.
                    item.isShowing = 0
                    imageLayout.visibility = View.GONE
                    for (index in 0 until 10){
                        getRandomImageView()
                    }
                }.startDelay((500+t2+t2).toLong()).start()
            }.startDelay(t2).start()
    }

    override fun getLayoutId(): Int = R.layout.renmai_fragment_renmai_tab

    companion object {
        /**
         * entryType is stored in the arguments Bundle and read back in onCreate.
         */
        fun newInstance(entryType: Int = 0): RenmaiTabFragment {
            val fragment =
                RenmaiTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }

    }
}
