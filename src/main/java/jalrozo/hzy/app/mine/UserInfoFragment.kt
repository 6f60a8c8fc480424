/*
 * Shows another user's (or one's own) profile page. The id, entry type and start page come from
 * the arguments bundle. Once the root is built, initData calls requestData; each successful
 * userInfo response goes to initViewData, which redraws the whole page and so can run again after
 * EventBus refresh events or retry. isShield is shared state: it is set from the server response,
 * flipped by the blacklist requests, and read by the header's more-menu to choose which blacklist
 * action to offer. Views are looked up through mView, so they are used only after the base class
 * has inflated the layout.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.basbean.ZhiyeJingliInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.clickSinglePhoto
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getVipStatus
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGs
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.faxian.DongtaiListFragment
import jalrozo.hzy.app.util.RefreshCareInfoEvent
import jalrozo.hzy.app.util.requestCareUser

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Profile screen for the user whose id is objectId. The more menu and the follow/chat bar show
 * only when that id differs from the logged-in user's id.
 */
class UserInfoFragment : BaseFragment() {

    /**
     * Hook from BaseFragment; here it only resets AppUtil's last-activity reference.
     */
    override fun onDestroyAct() {
        AppUtil.setLastActNull()
    }

    companion object {
        /**
         * Default for entryType when the arguments do not override it.
         */
        const val ENTRY_TYPE_FROM_INFO = 0

        /**
         * Packs the three values under the keys onCreate reads back, so they survive framework
         * re-creation of the fragment. position defaults to 0, the first ViewPager page.
         */
        fun newInstance(objectId: Int, entryType: Int, position: Int = 0): UserInfoFragment {
            val fragment = UserInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Page index the ViewPager opens on; initViewpager also uses it to decide which tab is drawn
     * as selected.
     */
    private var position: Int = 0
    /**
     * Id of the profile being shown. It is sent to the userInfo, blacklist and report calls and
     * compared with getUserId to tell one's own profile from someone else's.
     */
    var objectId: Int = 0
    private var entryType = ENTRY_TYPE_FROM_INFO

    private var userInfo: PersonInfoBean? = null
    private var isExpand: Boolean = true
    /**
     * Blacklist state read by the more-menu: 0 offers adding, any other value offers removal. It
     * is taken from each profile response and set to 1 or 0 after a successful add or remove
     * request.
     */
    var isShield: Int = 0

    /**
     * Pages of the ViewPager. mTitlesTemp keeps their base titles at matching indexes, so
     * setPageTitle can append a count.
     */
    private val mList: ArrayList<BaseFragment> = arrayListOf()
    /**
     * Assigned in initViewpager right after the pages are added. setPageTitle's range check
     * returns early while mList is empty, so it never reads this before assignment.
     */
    private lateinit var mAdapter: FragmentAdapter
    private val mTitlesTemp: ArrayList<String> = arrayListOf()

    /**
     * Returns root_layout from the inflated view, so mView must already exist when the base class
     * asks for it.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_info
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    /**
     * Arguments are read before super.onCreate so the fields are filled before the base setup
     * continues. With no arguments the defaults 0 and ENTRY_TYPE_FROM_INFO stay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
            position = it.getInt("position")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Lazy setup: the root is built here only when the fragment is already visible. Otherwise
     * setUserVisibleHint builds it later. mView, set by the base onCreateView, is returned either
     * way.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * May be called before the view exists. The isInitView guard keeps initRootLayout from running
     * without a view, and the isInitRoot check keeps a second visibility change from building the
     * root again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * Makes the header transparent with white icons and an empty title, wires the more button,
     * creates the work-experience adapter, offsets view_temp_mine_bot by the status-bar height,
     * and builds the tab pager.
     */
    override fun initView(mView: View) {
        mView.findViewById<LinearLayout>(R.id.header_layout_parent).setBackgroundColor(0)
        mView.findViewById<LayoutHeader>(R.id.layout_header_user).backImg.setImageResource(R.drawable.ic_back_white)
        mView.findViewById<LayoutHeader>(R.id.layout_header_user).title.setTextColor(
            mView.resources.getColor(R.color.white)
        )
        mView.findViewById<LayoutHeader>(R.id.layout_header_user).setTitle("")
        mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.setImageResource(R.drawable.ziliao_dian_20_white)
        mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Screen coordinates of the more button; the popup position is computed from them.
            val location = IntArray(2)
            mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.getLocationOnScreen(
                location
            ) //获取在屏幕上的绝对坐标
            // Example at 3x density, with dp2px(80)=240 and dp2px(8)=24, a button at (900,100) of
            // size 72, and a real status bar of 75. Then x = 900-240+72-24 = 708 and y =
            // 100-75+72-24 = 73.
            val orX = AppUtil.dp2px(8f)
            // 弹框定位在更多按钮的右下方
            val fragment = UserMoreDialogFragment2.newInstance(
                isShield,
                location[0] - AppUtil.dp2px(80f) + mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.width - orX,
                location[1] - AppUtil.getStatusBarReal(mContext) + mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.height - orX,
                1
            )
            // Type 2 opens the report screen for objectId. Type 3 picks the add or remove
            // blacklist request from the current isShield. Other types do nothing.
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(type: Int) {
                    when (type) {
                        //举报
                        2 -> {
                            JubaoActivity.newInstance(mContext, objectId, 0, "举报")
                        }
                        //黑名单
                        3 -> {
                            fragment.setClearAlpha(false)
                            if (isShield == 0) {
                                requestJiaruheimingdan()
                            } else {
                                requestJiechuheimingdan()
                            }
                        }
                    }
                }
            }
            fragment.show(mContext.supportFragmentManager, UserMoreDialogFragment2::class.java.name)

        }

        // The adapter is bound to the mListZhiyeJingli instance itself. initViewData refills that
        // same list and then notifies, so the list object must not be replaced.
        mAdapterZhiyeJingli = initMainZhiyeJingliRecyclerAdapter(
            mView.findViewById(R.id.recycler_view_zhiyejingli_user),
            mListZhiyeJingli
        )
        // Adds a top margin equal to the status-bar height, so content placed after it is not
        // covered by the transparent header.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_mine_bot),
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        initViewpager()
    }

    //加入黑名单
    fun requestJiaruheimingdan() {
        val fragment = AppTipDialogFragment.newInstance(
            "确定加入黑名单吗？",
            "黑名单",
            R.color.gray_3,
            true,
            true,
            "确定",
            "取消"
        )
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val data = BaseRequestBody.ChatRoomInfo()
                data.toUserId = objectId.toString()
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.httpApi.laheiPerson(data),
                    mContext,
                    this@UserInfoFragment,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                            mContext.showToastCenterText(t.msg)
                            isShield = 1
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                        }
                    })
            }
        }
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    //解除黑名单
    fun requestJiechuheimingdan() {
        val fragment = AppTipDialogFragment.newInstance(
            "确定解除黑名单吗？",
            "黑名单",
            R.color.gray_3,
            true,
            true,
            "确定",
            "取消"
        )
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val data = BaseRequestBody.ChatRoomInfo()
                data.toUserId = objectId.toString()
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.httpApi.jiechuLahei(data),
                    mContext,
                    this@UserInfoFragment,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                            mContext.showToastCenterText(t.msg)
                            isShield = 0
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                        }
                    })
            }
        }
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows the empty-state loading view and then loads the profile; retry repeats the same two
     * steps.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Starts true and becomes false at the first onResume after the root is initialised.
     */
    private var isFirstResume = true
    /**
     * Appends a count to a page's base title. For example, position 0 with total 12 gives "TA的动态
     * 12". It always builds from mTitlesTemp, so repeated calls replace the count instead of
     * stacking it. Indexes outside mList are ignored.
     */
    fun setPageTitle(position: Int, total: Int) {
        if (position < 0 || position > mList.size - 1) {
            return
        }
        mAdapter.setPageTitle(position, mTitlesTemp[position] + " " + total)
    }

    /**
     * Rebuilds pages and titles from scratch. Clearing both lists first keeps a second run from
     * duplicating them. There is one page: the DongtaiListFragment created with 2 and objectId.
     */
    private fun initViewpager() {
        mList.clear()
        mTitlesTemp.clear()
        val titles = arrayListOf<String>()
        titles.add("TA的动态")
        mTitlesTemp.addAll(titles)

        mList.add(//动态
            DongtaiListFragment.newInstance(
                2,
                objectId
            )
        )
        // Setting the limit to the page count keeps every page alive while swiping.
        mView.findViewById<ViewPager>(R.id.viewpager_user_info).offscreenPageLimit = mList.size
        //适配器
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<ViewPager>(R.id.viewpager_user_info).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_user_info)
            .setupWithViewPager(mView.findViewById(R.id.viewpager_user_info)) // Tablayout 绑定viewPager

        // Jumps without animation. A position past the last page is clamped by ViewPager to the
        // last index.
        if (position != 0) {
            mView.findViewById<ViewPager>(R.id.viewpager_user_info).setCurrentItem(position, false);
        }

        // Each tab gets a custom view. The selected tab shows tab_img and tab_text2 and hides
        // tab_text; unselected tabs do the reverse. A null tab from getTabAt ends the whole
        // method, not just that iteration.
        val mTabsCount = mList.size
        for (i in 0 until mTabsCount) {
            val tab = mView.findViewById<XTabLayout>(R.id.tab_layout_user_info).getTabAt(i) ?: return

            val cusView =
                LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
            tab.customView = cusView

            cusView.findViewById<ImageViewApp>(R.id.tab_img)
                .setVisibilityBySelected(true)
            cusView.findViewById<ImageViewApp>(R.id.tab_img).visibility =
                if (i == position) View.VISIBLE else View.INVISIBLE
            cusView.findViewById<TextViewApp>(R.id.tab_text)
                .setVisibilityBySelected(true)
            cusView.findViewById<TextViewApp>(R.id.tab_text).visibility =
                if (i == position) View.INVISIBLE else View.VISIBLE
            cusView.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            cusView.findViewById<TextViewApp>(R.id.tab_text).text = titles[i]
            // Width grows with title length: 18dp per character plus 6dp. The five-character
            // "TA的动态" gets about 96dp, so the bold selected text does not change the tab width.
            cusView.findViewById<TextViewApp>(R.id.tab_text).minWidth =
                AppUtil.dp2px(18f) * titles[i].length + AppUtil.dp2px(6f)
            cusView.findViewById<TextViewApp>(R.id.tab_text2)
                .setVisibilityBySelected2(true)
            cusView.findViewById<TextViewApp>(R.id.tab_text2).visibility =
                if (i == position) View.VISIBLE else View.INVISIBLE
            cusView.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected(true)
            cusView.findViewById<TextViewApp>(R.id.tab_text2).text = titles[i]
            cusView.findViewById<TextViewApp>(R.id.tab_text2).minWidth =
                AppUtil.dp2px(18f) * titles[i].length + AppUtil.dp2px(6f)
            // Matches the visibilities set above, so selection-driven styling starts out
            // consistent.
            cusView.isSelected = i == position
        }

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    /**
     * Once the root exists, each pause calls destroyActOnPause. Before that, a pause does nothing
     * extra.
     */
    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
        destroyActOnPause()
    }

    /**
     * Runs on the main thread, so it can touch views. It reloads only when the page shows the
     * logged-in user's own profile. An objectId of 0 never matches, and the event is ignored
     * before the root is initialised.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot()) {
            return
        }
        if (objectId != 0 && objectId == getUserId(mContext)) {
            requestData()
        }
    }

    /**
     * Reloads on any follow-state refresh, whatever profile is shown, once the root exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData()
    }


    /**
     * Fetches userInfo(objectId, 1). nextInfoCommon runs first, and the views are filled only when
     * data is non-null, so a response without data leaves the previous content in place. Failures
     * go to errorInfoCommon.
     */
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfo(objectId, 1),
            mContext,
            this@UserInfoFragment,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null)
                    t.data?.let { initViewData(it) }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null)
                }
            })
    }


    override fun onStart() {
        super.onStart()
    }

    /**
     * Can run many times. Each run stores the profile and isShield, then sets every view
     * explicitly in both its shown and hidden branches. Listeners are reassigned and child lists
     * are cleared before refilling.
     */
    private fun initViewData(obj: PersonInfoBean) {
        userInfo = obj
        isShield = obj.isShield
        // On one's own profile the more menu and the follow/chat bar are hidden.
        if (objectId != 0 && objectId == getUserId(mContext)) {
            mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.guanzhu_sixin_layout).visibility = View.GONE
        } else {
            mView.findViewById<LayoutHeader>(R.id.layout_header_user).moreImg.visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.guanzhu_sixin_layout).visibility = View.VISIBLE
        }

        mView.findViewById<ImageView>(R.id.bg_img_gs_user)
            .setImageURLGs(
                obj.headIcon, 0, true, 0, 24
            )
        mView.findViewById<CircleImageView>(R.id.header_icon_img_user)
            .setCircleImageUrl(obj.headIcon)
        // A null nickname shows as empty text instead of "null".
        val realName = obj.nickname ?: ""
        mView.findViewById<TextViewApp>(R.id.name_text_user)
            .setText(realName)

        // Tapping the avatar opens the head image through clickSinglePhoto; fast repeat taps are
        // dropped.
        mView.findViewById<CircleImageView>(R.id.header_icon_img_user)
            .setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                clickSinglePhoto(mContext, mView.findViewById(R.id.header_icon_img_user), obj.headIcon)
            }
        // The VIP badge is shown only when vipIcoUrl is neither null nor empty.
        mView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_user).visibility =
            if (obj.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_user)
            .setImageURL(obj.vipIcoUrl, 0)

        // Selected only when sex is 1; any other value, including 0, gives the unselected state.
        mView.findViewById<TextViewApp>(R.id.sex_age_text_user).isSelected = obj.sex == 1
        mView.findViewById<TextViewApp>(R.id.sex_age_text_user).text = "${obj.age}"
        mView.findViewById<ImageView>(R.id.shiming_tip_img_user)
            .setImageResource(R.drawable.shiming_41_1)
        // Any nonzero isRealName shows the badge.
        mView.findViewById<ImageView>(R.id.shiming_tip_img_user).visibility =
            if (obj.isRealName != 0) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.city_text_user).text =
            obj.location

        mView.findViewById<TextViewApp>(R.id.city_text_user).visibility =
            if (obj.location.isNullOrEmpty()) View.GONE else View.VISIBLE

        mView.findViewById<TextViewApp>(R.id.hangye_tip_text_user).text = obj.industry

        mView.findViewById<TextViewApp>(R.id.hangye_tip_text_user).visibility =
            if (obj.industry.isNullOrEmpty()) View.GONE else View.VISIBLE

        //目前在
        mView.findViewById<TextViewApp>(R.id.muqianzai_tip_text_user).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.muqianzai_tip_text_user).text = "目前在："
        mView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_user)
            .setCompoundDrawablesWithIntrinsicBounds(
                when (obj.companyAuthStatus) {
                    1 -> {
                        R.drawable.rz_gfrz
                    }
                    2 -> {
                        R.drawable.rz_gfrz_l
                    }
                    else -> {
                        0
                    }
                }, 0, 0, 0
            )
        mView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_user).text = obj.company
        mView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_user).visibility = View.GONE

        mView.findViewById<TextViewApp>(R.id.gengduo_xinxi_text_user).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(
                mContext,
                70,
                objectId,
                objectId
            )
        }

        mView.findViewById<TextViewApp>(R.id.guanzhu_num_tip_text).setText("${obj.followCount}")
        mView.findViewById<TextViewApp>(R.id.fensi_num_tip_text).setText("${obj.vermicelliCount}")

        // The influence value is formatted with AppUtil.getFormatNumber and prefixed with 影响力.
        mView.findViewById<TextViewApp>(R.id.yingxiangli_text_user)
            .setText("影响力${AppUtil.getFormatNumber(obj.influence)}")
        mView.findViewById<TextViewApp>(R.id.yingxiangli_text_user).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The dialog gets the influence and two community counts. Confirming opens
            // UserInfoActivity for the logged-in user's own id, not objectId.
            val fragment = YingxiangliDialogFragment.newInstance(
                objectId,
                obj.influence,
                obj.communityGiveSumNum,
                obj.communityCommentSumNum
            )
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    UserInfoActivity.newInstance(
                        mContext,
                        getUserId(mContext)
                    )
                }

            }
            fragment.show(mContext.supportFragmentManager, YingxiangliDialogFragment::class.java.name)
        }


        // Cleared first so a reload does not duplicate hobby chips. Null or empty entries are
        // skipped, and the container is hidden when nothing was added, for example when the list
        // holds only empty strings.
        mView.findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).removeAllViews()
        for (s in obj.hobbiesList) {
            if (!s.isNullOrEmpty()) {
                val layout = UserInfoZiliaoLayout(mContext)
                layout.findViewById<TextViewApp>(R.id.text_item_userinfo).setText(s)
                mView.findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).addView(layout)
            }
        }
        mView.findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).visibility =
            if (mView.findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).childCount > 0) View.VISIBLE else View.GONE
        // Three-way label. isCare and isFollowMy both nonzero gives "互相关注"; only isCare gives
        // "取消关注"; otherwise "关注" with the guanzhu_16 icon. Only the not-following state has an
        // icon.
        mView.findViewById<FrameLayout>(R.id.guanzhu_text_user_layout).isSelected = obj.isCare != 0
        mView.findViewById<TextViewApp>(R.id.guanzhu_text_user)
            .setText(
                if (obj.isCare != 0 && obj.isFollowMy != 0) "互相关注" else if (obj.isCare != 0) "取消关注" else "关注"
            )
        mView.findViewById<TextViewApp>(R.id.guanzhu_text_user)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (obj.isCare != 0) 0 else R.drawable.guanzhu_16, 0, 0, 0
            )
        mView.findViewById<FrameLayout>(R.id.guanzhu_text_user_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // requestCareUser gets the profile object and the button layout. Right after the call,
            // the button is restyled from obj's current isCare and isFollowMy using the same rule
            // as above.
            requestCareUser(
                mContext,
                mContext,
                obj,
                0,
                objectId,
                mView.findViewById<FrameLayout>(R.id.guanzhu_text_user_layout),
                "",
                false,
                true
            )
            mView.findViewById<FrameLayout>(R.id.guanzhu_text_user_layout).isSelected = obj.isCare != 0
            mView.findViewById<TextViewApp>(R.id.guanzhu_text_user)
                .setText(
                    if (obj.isCare != 0 && obj.isFollowMy != 0) "互相关注" else if (obj.isCare != 0) "取消关注" else "关注"
                )
            mView.findViewById<TextViewApp>(R.id.guanzhu_text_user)
                .setCompoundDrawablesWithIntrinsicBounds(
                    if (obj.isCare != 0) 0 else R.drawable.guanzhu_16, 0, 0, 0
                )
        }
        mView.findViewById<TextViewApp>(R.id.sixin_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens a chat with the profile's userId as a string and its nickname.
            ChatActivityCustom.newInstance(mContext, obj.nickname, obj.userId.toString())
        }

        //履历
        mView.findViewById<TextViewApp>(R.id.name_text_lvli_user)
            .setText(obj.compellation ?: "")
        mView.findViewById<TextViewApp>(R.id.name_text_lvli_user).visibility = View.GONE
        // The text is built even when nativePlace is null (it would read "籍贯:null"), but the view
        // is then hidden.
        mView.findViewById<TextViewApp>(R.id.jiguan_text_user).setText("籍贯:${obj.nativePlace}")
        mView.findViewById<TextViewApp>(R.id.jiguan_text_user).visibility =
            if (obj.nativePlace.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.xueli_text_user).text = obj.educationalBackground
        mView.findViewById<TextViewApp>(R.id.xueli_text_user).visibility =
            if (obj.educationalBackground.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.lianxi_tip_text_user).text = obj.contactInformation
        mView.findViewById<TextViewApp>(R.id.lianxi_tip_text_user).visibility =
            if (obj.contactInformation.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Refills the shared list in place and notifies through a safe call, since the adapter
        // field is nullable. The section title is hidden when the list is empty.
        mListZhiyeJingli.clear()
        mListZhiyeJingli.addAll(obj.professionalExperienceList)
        mAdapterZhiyeJingli?.notifyDataSetChanged()
        mView.findViewById<TextViewApp>(R.id.zhiyejingli_title_text).visibility =
            if (mListZhiyeJingli.isEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.hangye_yeji_content_text).text = obj.industryPerformance ?: ""
        mView.findViewById<TextViewApp>(R.id.hangye_yeji_title_text).visibility =
            if (obj.industryPerformance.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.hangye_yeji_content_text).visibility =
            if (obj.industryPerformance.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 非本人且非会员时只展示部分职业经历
        if (getUserId(mContext) != objectId && getVipStatus(mContext) == 0) {
            mView.findViewById<FrameLayout>(R.id.zhiyejingli_info_layout).viewSetLayoutParamsWh(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dp2px(100f)
            )
            mView.findViewById<LinearLayout>(R.id.chakan_quanbu_layout_user).visibility = View.VISIBLE
        } else {
            mView.findViewById<LinearLayout>(R.id.chakan_quanbu_layout_user).visibility = View.GONE
            mView.findViewById<FrameLayout>(R.id.zhiyejingli_info_layout).viewSetLayoutParamsWh(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // VIP status is checked again at click time. A viewer who is now VIP gets the area
        // expanded in place; otherwise ViewPagerActivity opens with 45.
        mView.findViewById<LinearLayout>(R.id.chakan_quanbu_layout_user).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (getVipStatus(mContext) != 0) {
                mView.findViewById<LinearLayout>(R.id.chakan_quanbu_layout_user).visibility = View.GONE
                mView.findViewById<FrameLayout>(R.id.zhiyejingli_info_layout).viewSetLayoutParamsWh(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                ViewPagerActivity.newInstance(
                    mContext, 45, 0, 0, "", 1
                )
            }
        }
    }

    /**
     * Initialised at construction, so it exists before initView hands it to the adapter, despite
     * being declared below.
     */
    private val mListZhiyeJingli: ArrayList<ZhiyeJingliInfoBean> = arrayListOf()
    /**
     * Null until initView creates the adapter.
     */
    private var mAdapterZhiyeJingli: BaseRecyclerAdapter<ZhiyeJingliInfoBean>? = null
    /**
     * Builds a vertical list that binds each ZhiyeJingliInfoBean to labelled text lines. The
     * adapter reads listAdapter by index, so callers must notify it after changing that list.
     */
    private fun initMainZhiyeJingliRecyclerAdapter(
        recyclerView: RecyclerView,
        listAdapter: ArrayList<ZhiyeJingliInfoBean>
    ): BaseRecyclerAdapter<ZhiyeJingliInfoBean> {
        recyclerView.setClipToPadding(false)
        // With nested scrolling off, flings go to the enclosing scroll container instead of this
        // list.
        recyclerView.isNestedScrollingEnabled = false

        val adapter = object :
            BaseRecyclerAdapter<ZhiyeJingliInfoBean>(
                R.layout.mine_item_zhiye_jingli_list_user,
                listAdapter
            ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // A null field in these string templates prints as "null". For example, teamSize 20
            // renders "打造多少人团队：20人", and industry and company are joined by two spaces.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = holder.itemView
                    val info = listAdapter[position]
                    item.findViewById<TextViewApp>(R.id.hangye_tip_text)
                        .setText(info.industry + "  " + info.company)

                    item.findViewById<TextViewApp>(R.id.shijian_tip_text)
                        .setText("在职时间：${info.yearContent}")
                    item.findViewById<TextViewApp>(R.id.gongsizhiwei_tip_text)
                        .setText("公司职位：${info.companyPosition}")
                    item.findViewById<TextViewApp>(R.id.xiaoshou_yeji_tip_text)
                        .setText("销售业绩：${info.salesPerformance}")
                    item.findViewById<TextViewApp>(R.id.hangye_jibie_tip_text)
                        .setText("行业级别：${info.administrativeLevel}")
                    item.findViewById<TextViewApp>(R.id.dazao_tdrs_tip_text)
                        .setText("打造多少人团队：${info.teamSize}人")
                    item.findViewById<TextViewApp>(R.id.yueshouru_tip_text)
                        .setText("月收入：${info.monthlyIncome}元")
                    item.findViewById<TextViewApp>(R.id.gerenjieshao_tip_text)
                        .setText("个人介绍：${info.introduction}")

                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Zero change duration makes change animations finish at once when rows are rebound.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }


}
