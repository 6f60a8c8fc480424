/*
 * Shows the signed-in user's card: it requests the user's own profile, fills the header, badges,
 * hobby tags and text fields from it, and lists the professional experience entries in a
 * RecyclerView. The root layout is built lazily, either in onCreateView when the fragment is
 * already visible or later from setUserVisibleHint, and a loading state is shown before every
 * request. The experience list is one ArrayList shared by the fragment and its adapter, so loads
 * refill it in place. The share button captures the card area as a bitmap and hands it to
 * MingpianFxTipDialogFragment as a sticky event together with the last loaded profile.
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

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiyeJingliInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.faxian.MingpianFxTipDialogFragment

class MingpianInfoFragment : BaseFragment() {

    companion object {
        /**
         * Default for entryType when no argument overrides it.
         */
        const val ENTRY_TYPE_FROM_INFO = 0

        /**
         * Packs the three values into the arguments Bundle under the same keys that onCreate reads
         * back, so a renamed key on one side silently yields 0 on the other.
         */
        fun newInstance(
            objectId: Int = 0,
            entryType: Int = 0,
            position: Int = 0
        ): MingpianInfoFragment {
            val args = Bundle()
            val fragment = MingpianInfoFragment()
            args.putInt("objectId", objectId)
            args.putInt("entryType", entryType)
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled from arguments in onCreate; a missing key leaves 0, since Bundle.getInt returns 0 for
     * absent keys.
     */
    private var entryType: Int = ENTRY_TYPE_FROM_INFO
    private var position: Int = 0
    private var objectId: Int = 0

    /**
     * Last profile returned by the server; it stays null until a request succeeds, so a share
     * before that sends a null profile with the bitmap.
     */
    private var userInfo: PersonInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mingpian_info
    }

    override fun getEmptyLayout(): View {
        return getMView().findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    /**
     * Arguments are copied into fields before super.onCreate runs, so they are already set for
     * anything the base class does during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val mBundle = arguments
        if (null != mBundle) {
            entryType = mBundle.getInt("entryType")
            objectId = mBundle.getInt("objectId")
            position = mBundle.getInt("position")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // An invisible page skips root initialization here and leaves it to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return getMView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists, and then there is nothing to
        // initialize yet.
        if (!isInitView()) {
            return
        }
        // The isInitRoot check keeps the root from being initialized twice when visibility toggles
        // repeatedly.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val tempView = mView.findViewById<View>(R.id.view_temp_mine_bot)
        // Pushes the content down by the status bar height so the header sits below the status
        // bar.
        tempView.viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(
                getMContext()
            ),
            0,
            0
        )
        mView.findViewById<LayoutHeader>(R.id.layout_header_user).setTitle("我的名片")

        mView.findViewById<TextViewApp>(R.id.fenxiang_text_mingpian).setOnClickListener {
            // Rapid repeated taps are ignored, so one burst produces only one capture and one
            // dialog.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Hide the contact line while the card is captured as a bitmap
            val lianxiVisibility = mView.findViewById<TextViewApp>(R.id.lianxi_tip_text_user).visibility
            mView.findViewById<TextViewApp>(R.id.lianxi_tip_text_user).visibility = View.INVISIBLE

            val bitmap =
                AppUtil.loadBitmapFromViewNolayout(mView.findViewById<LinearLayout>(R.id.content_info_layout_fx))
            // The saved visibility is restored right after the capture and before the null check,
            // so the line comes back even when no bitmap was produced.
            mView.findViewById<TextViewApp>(R.id.lianxi_tip_text_user).visibility = lianxiVisibility

            if (null != bitmap) {
                // The event is posted sticky before the dialog is created, so the dialog can still
                // pick it up after it shows and registers.
                val event = MingpianFxTipDialogFragment.DongtaiBitmapEvent()
                event.bitmap = bitmap
                event.info = userInfo
                EventBusUtil.postSticky(event)
                val fragment = MingpianFxTipDialogFragment.newInstance()
                fragment.show(getMContext().supportFragmentManager, MingpianFxTipDialogFragment::class.java.name)
            }
        }

        // Created once per view; it is bound to mListZhiyeJingli itself, so later loads only need
        // to refill that list.
        mAdapterZhiyeJingli =
            initMainZhiyeJingliRecyclerAdapter(
                mView.findViewById<RecyclerView>(R.id.recycler_view_zhiyejingli_user),
                mListZhiyeJingli
            )
    }

    /**
     * First load and retry take the same path: show the loading state, then request.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        // The flag changes only once the root has been initialized; resumes before that leave it
        // true.
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
        // Skipped until the root exists, so pausing before initialization triggers nothing.
        destroyActOnPause()
    }

    override fun onDestroyAct() {
        AppUtil.setLastActNull()
    }

    private fun requestData() {
        // Loads the current user's own profile; objectId plays no part in the request.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoMine(), getMContext(), this,
            object : HttpObserver<PersonInfoBean>(getMContext()) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // The common success handling runs first, whether or not data came back; a
                    // response with null data changes no views.
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@MingpianInfoFragment, null)
                    val info = t.data
                    if (null != info) {
                        initViewData(info)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        getMContext(),
                        this@MingpianInfoFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }

    /**
     * Starts true and is cleared in onResume once the root has been initialized.
     */
    private var isFirstResume = true

    override fun onStart() {
        super.onStart()
    }

    /**
     * Can run more than once, after a retry for example, so each step overwrites or clears what an
     * earlier load set.
     */
    private fun initViewData(info: PersonInfoBean) {
        userInfo = info
        getMView().findViewById<CircleImageView>(R.id.header_icon_img_user)
            .setCircleImageUrl(info.headIcon)
        getMView().findViewById<TextViewApp>(R.id.name_text_user).text = info.nickname ?: ""
        // The VIP badge is shown only for a non-empty icon URL; a null URL and an empty one both
        // hide it.
        getMView().findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_user).visibility =
            if (info.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        getMView().findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_user)
            .setImageURL(info.vipIcoUrl, 0)
        // The selected state is true only when sex equals 1; every other value leaves it
        // unselected.
        getMView().findViewById<TextViewApp>(R.id.sex_age_text_user).isSelected = info.sex == 1
        getMView().findViewById<TextViewApp>(R.id.sex_age_text_user).text = info.age.toString()
        getMView().findViewById<ImageView>(R.id.shiming_tip_img_user)
            .setImageResource(R.drawable.shiming_41_1)
        getMView().findViewById<ImageView>(R.id.shiming_tip_img_user).visibility =
            if (info.isRealName == 0) View.GONE else View.VISIBLE
        getMView().findViewById<TextViewApp>(R.id.city_text_user).text = info.location
        getMView().findViewById<TextViewApp>(R.id.city_text_user).visibility =
            if (info.location.isNullOrEmpty()) View.GONE else View.VISIBLE
        getMView().findViewById<TextViewApp>(R.id.hangye_tip_text_user).text = info.industry
        getMView().findViewById<TextViewApp>(R.id.hangye_tip_text_user).visibility =
            if (info.industry.isNullOrEmpty()) View.GONE else View.VISIBLE

        getMView().findViewById<TextViewApp>(R.id.muqianzai_tip_text_user).visibility = View.GONE
        getMView().findViewById<TextViewApp>(R.id.muqianzai_tip_text_user).text = "目前在："
        getMView().findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_user)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (info.companyAuthStatus == 1) R.drawable.rz_gfrz else if (info.companyAuthStatus == 2) R.drawable.rz_gfrz_l else 0,
                0,
                0,
                0
            )
        getMView().findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_user).text = info.company
        getMView().findViewById<TextViewApp>(R.id.muqianzai_gongsi_text_user).visibility = View.GONE

        // Clearing first keeps a second load from appending a duplicate set of hobby tags.
        getMView().findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).removeAllViews()
        for (txt in info.hobbiesList) {
            // Null and empty entries are skipped; for example ["", null, "x"] yields a single tag.
            if (txt.isNullOrEmpty()) {
                continue
            }
            val infoZlItem = UserInfoZiliaoLayout(getMContext())
            infoZlItem.findViewById<TextViewApp>(R.id.text_item_userinfo)
                .setBackgroundResource(R.drawable.corner_big_bg_color579)
            infoZlItem.findViewById<TextViewApp>(R.id.text_item_userinfo).text = txt
            getMView().findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao)
                .addView(infoZlItem)
        }
        // The container is shown only if at least one tag was added, so a list of only blanks
        // hides it.
        getMView().findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).visibility =
            if (getMView().findViewById<AutoLineLayout>(R.id.auto_layout_xingquaihao).getChildCount() > 0) View.VISIBLE else View.GONE

        getMView().findViewById<TextViewApp>(R.id.name_text_lvli_user).text =
            info.compellation ?: ""
        getMView().findViewById<TextViewApp>(R.id.name_text_lvli_user).visibility = View.GONE
        // The label is prepended even when the value is null, but the next statement hides the
        // view in that case.
        getMView().findViewById<TextViewApp>(R.id.jiguan_text_user).text =
            "籍贯:" + info.nativePlace
        getMView().findViewById<TextViewApp>(R.id.jiguan_text_user).visibility =
            if (info.nativePlace.isNullOrEmpty()) View.GONE else View.VISIBLE
        getMView().findViewById<TextViewApp>(R.id.xueli_text_user).text =
            info.educationalBackground
        getMView().findViewById<TextViewApp>(R.id.xueli_text_user).visibility =
            if (info.educationalBackground.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The contact value passes through AppUtil.hidePhone before display; the line is hidden
        // when the raw value is null or empty.
        getMView().findViewById<TextViewApp>(R.id.lianxi_tip_text_user).text =
            AppUtil.hidePhone(info.contactInformation)
        getMView().findViewById<TextViewApp>(R.id.lianxi_tip_text_user).visibility =
            if (info.contactInformation.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The list is cleared and refilled in place because the adapter holds this same instance;
        // assigning a new list would leave the adapter showing stale rows.
        mListZhiyeJingli.clear()
        mListZhiyeJingli.addAll(info.professionalExperienceList)
        // The safe call tolerates a missing adapter; since it would be built over this same list,
        // the rows would still appear once it exists.
        mAdapterZhiyeJingli?.notifyDataSetChanged()

        // The section title follows the list: with zero entries both the rows and the title
        // disappear.
        getMView().findViewById<TextViewApp>(R.id.zhiyejingli_title_text).visibility =
            if (mListZhiyeJingli.isEmpty()) View.GONE else View.VISIBLE

        getMView().findViewById<TextViewApp>(R.id.hangye_yeji_content_text).text =
            info.industryPerformance ?: ""
        // The title and the content share one condition, so they are always shown or hidden
        // together.
        getMView().findViewById<TextViewApp>(R.id.hangye_yeji_title_text).visibility =
            if (info.industryPerformance.isNullOrEmpty()) View.GONE else View.VISIBLE
        getMView().findViewById<TextViewApp>(R.id.hangye_yeji_content_text).visibility =
            if (info.industryPerformance.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Shared by reference with the adapter created in initView; mutate it in place and never
     * reassign it.
     */
    private val mListZhiyeJingli = ArrayList<ZhiyeJingliInfoBean>()
    private var mAdapterZhiyeJingli: BaseRecyclerAdapter<ZhiyeJingliInfoBean>? = null
    private fun initMainZhiyeJingliRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ZhiyeJingliInfoBean>
    ): BaseRecyclerAdapter<ZhiyeJingliInfoBean> {
        // Nested scrolling is turned off so the list does not scroll on its own inside the page.
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val adapterMainZhiyeJingli = object : BaseRecyclerAdapter<ZhiyeJingliInfoBean>(
            R.layout.mine_item_zhiye_jingli_list_user, list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Binds by index into the same list the fragment refills, so the list must not change
            // between notifyDataSetChanged and layout.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // Each row joins industry and company with two spaces, and the later fields
                    // are prefixed with their labels and suffixed with their units.
                    val mData = list[position]
                    itemView.findViewById<TextViewApp>(R.id.hangye_tip_text).text =
                        "${mData.industry}  ${mData.company}"
                    itemView.findViewById<TextViewApp>(R.id.shijian_tip_text).text =
                        "在职时间：${mData.yearContent}"
                    itemView.findViewById<TextViewApp>(R.id.gongsizhiwei_tip_text).text =
                        "公司职位：${mData.companyPosition}"
                    itemView.findViewById<TextViewApp>(R.id.xiaoshou_yeji_tip_text).text =
                        "销售业绩：${mData.salesPerformance}"
                    itemView.findViewById<TextViewApp>(R.id.hangye_jibie_tip_text).text =
                        "行业级别：${mData.administrativeLevel}"
                    itemView.findViewById<TextViewApp>(R.id.dazao_tdrs_tip_text).text =
                        "打造多少人团队：${mData.teamSize}人"
                    itemView.findViewById<TextViewApp>(R.id.yueshouru_tip_text).text =
                        "月收入：${mData.monthlyIncome}元"
                    itemView.findViewById<TextViewApp>(R.id.gerenjieshao_tip_text).text =
                        "个人介绍：${mData.introduction}"
                }
            }
        }
        adapterMainZhiyeJingli.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(
                position: Int,
                mRecyclerViewHolder: RecyclerView.ViewHolder
            ) {
            }
        })
        val linearLayoutManager =
            LinearLayoutManager(getMContext())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of zero stops item change animations from running when rows are
        // updated.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapterMainZhiyeJingli
        // The adapter is returned so the fragment can notify it after each load.
        return adapterMainZhiyeJingli
    }
}
