/*
 * Shows a bottom dialog where the user picks filter criteria (gender, two kinds of verification
 * status, an age band, a registration place and a current city) and, on confirm, hands them back
 * as a new KindInfoBean through mOnDismissListener.onConfirmClick. The previous selection does not
 * travel in the arguments: newInstance posts it as a sticky event, eventInfo stores it in info,
 * and initView reads info to preselect the views. onStart then clears sticky events and sizes the
 * dialog. The two area pickers keep their last chosen indexes in fields, so each reopens where the
 * user left it, and initAddressOption seeds the current-city indexes from the located city.
 */
package jalrozo.hzy.app.faxian

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getCityLocation
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.pickerview.PickerDialogUtil

import java.util.ArrayList

import jalrozo.hzy.app.R
import jalrozo.hzy.app.login.BiaoqianTagLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShaixuanInfoDialogFragment : BaseDialogFragment() {

    /**
     * Previous selection received from the sticky event; read once in initView, and when null
     * every choice starts unselected.
     */
    private var info: KindInfoBean? = null
    private var objectId: Int = 0

    /**
     * Picker indexes for the current-city picker; the Jiguan variants belong to the
     * registration-place picker, so the two pickers never overwrite each other's position.
     */
    private var option1 = 0
    private var option1Jiguan = 0
    private var option2 = 0
    private var option2Jiguan = 0
    private var option3 = 0
    private var option3Jiguan = 0
    /**
     * Last index chosen in the real-name string picker of changeShiming.
     */
    private var optionShiming = 0
    private var isCancel: Boolean = true
    private var isFirstResume = true
    /**
     * One entry per age band, rebuilt by initAgeData; its isSelectBase flags, not the view states,
     * decide the age written on confirm.
     */
    private val mListAge = ArrayList<KindInfoBean>()
    /**
     * Names from the last current-city pick; set back to "" when an entry containing 不限 is chosen.
     */
    private var province = ""
    private var city = ""
    private var county = ""
    private var provinceJiguan = ""
    private var cityJiguan = ""
    private var countyJiguan = ""
    /**
     * Filled lazily on the first changeShiming call, so repeated calls do not add duplicate
     * options.
     */
    private val mListShiming = ArrayList<String>()

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.content_info_layout)
    }

    companion object {
        /**
         * Only a non-null selection is posted, so passing null leaves info null and the dialog
         * opens with nothing preselected. isCancel and objectId go into the arguments Bundle,
         * which Android restores when the fragment is recreated.
         */
        fun newInstance(
            selectShaixuanInfo: KindInfoBean?,
            objectId: Int = 0,
            isCancel: Boolean = true
        ): ShaixuanInfoDialogFragment {
            if (null != selectShaixuanInfo)
                EventBusUtil.postSticky(SelectShaixuanInfoEvent().also { it.info = selectShaixuanInfo })
            return ShaixuanInfoDialogFragment().also {
                val args = Bundle()
                args.putBoolean("isCancel", isCancel)
                args.putInt("objectId", objectId)
                it.arguments = args
            }
        }
    }


    class SelectShaixuanInfoEvent {
        var info: KindInfoBean? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, isCancel keeps its default true and objectId stays 0.
        arguments?.also {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
        }
    }

    /**
     * Sticky, so an event posted before subscription is still delivered; MAIN delivers it on the
     * UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SelectShaixuanInfoEvent) {
        info = event.info
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Bails out while the view is not ready; initialisation runs only once the page is visible
        // and the root has not been set up yet.
        if (!isInitView()) { // 若视图未初始化好，禁止执行
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ADJUST_NOTHING on both the host window and the dialog window keeps the keyboard from
        // resizing or panning the bottom dialog.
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

    /**
     * 初始化年龄数据
     * @param min String?
     * @param max String?
     */
    private fun initAgeData(min: String? = null, max: String? = null) {
        mListAge.clear()
        // Parallel arrays: index i gives band mins[i]..maxs[i], and max 0 marks the open-ended top
        // band; for example, index 1 gives "19-25岁" and index 7 gives "52岁以上".
        val mins = arrayOf(0, 19, 26, 31, 36, 41, 46, 52)
        val maxs = arrayOf(18, 25, 30, 35, 40, 45, 51, 0)
        for (i in 0 until 8) {
            val contentItem = KindInfoBean()
            contentItem.min = mins[i].toString()
            contentItem.max = maxs[i].toString()
            // A band is preselected only when both strings match exactly; for example, min "26"
            // and max "30" select index 2, while null arguments select nothing.
            contentItem.isSelectBase = mins[i].toString() == min && maxs[i].toString() == max
            mListAge.add(contentItem)
        }
        // 标签数据
        mView.findViewById<AutoLineLayout>(R.id.auto_layout_age).removeAllViews()
        mListAge.forEachIndexed { index, it ->
            val layoutItem = BiaoqianTagLayout(mContext as Context)
            if (it.max == "0")
                layoutItem.findViewById<TextViewApp>(R.id.text_item).text = "${it.min}岁以上"
            else
                layoutItem.findViewById<TextViewApp>(R.id.text_item).text = "${it.min}-${it.max}岁"
            layoutItem.findViewById<TextViewApp>(R.id.text_item).setSelected(it.isSelectBase)
            layoutItem.findViewById<TextViewApp>(R.id.text_item).setOnClickListener { _ ->
                val tv = layoutItem.findViewById<TextViewApp>(R.id.text_item)
                // Single-choice toggle: tapping the selected tag clears it and leaves no band;
                // tapping another clears every flag and child view, then selects the tapped one.
                // Child index equals list index because tags are added in list order.
                if (it.isSelectBase) {
                    it.isSelectBase = false
                    tv.setSelected(false)
                } else {
                    mListAge.forEachIndexed { index, contentItem ->
                        contentItem.isSelectBase = false
                        mView.findViewById<AutoLineLayout>(R.id.auto_layout_age).getChildAt(index)?.findViewById<TextViewApp>(R.id.text_item)?.setSelected(false)
                    }
                    it.isSelectBase = true
                    tv.setSelected(true)
                }
            }
            mView.findViewById<AutoLineLayout>(R.id.auto_layout_age).addView(layoutItem)
        }
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        // Seeds the current-city picker position from the located city before any picker is
        // opened.
        initAddressOption(mContext.getCityLocation())
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true for the back key when not cancelable swallows it, so the dialog can only
        // be closed by its buttons.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        val contentLayout = mView.findViewById<LinearLayout>(R.id.content_tip_layout_height)
        // Height is capped at the smaller of 90% of the display and the full-screen content
        // height; for example, with a display of 2000 and content of 1900, 1800 is used.
        viewSetLayoutParamsWh(
            contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, Math.min(
                AppUtil.getDisplayH() * 9 / 10,
                AppUtil.getRealFullScreenContentHeight()
            )
        )

        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (isCancel)
                    dismiss()
            }
            false
        }

        // 性别
        mView.findViewById<TextViewApp>(R.id.nanxing_text).setOnClickListener { _ ->
            mView.findViewById<TextViewApp>(R.id.nanxing_text).setSelected(!mView.findViewById<TextViewApp>(R.id.nanxing_text).isSelected)
            mView.findViewById<TextViewApp>(R.id.nvxing_text).setSelected(false)
        }
        mView.findViewById<TextViewApp>(R.id.nvxing_text).setOnClickListener { _ ->
            mView.findViewById<TextViewApp>(R.id.nanxing_text).setSelected(false)
            mView.findViewById<TextViewApp>(R.id.nvxing_text).setSelected(!mView.findViewById<TextViewApp>(R.id.nvxing_text).isSelected)
        }

        // 认证
        mView.findViewById<TextViewApp>(R.id.weirenzheng_text).setOnClickListener { _ ->
            mView.findViewById<TextViewApp>(R.id.weirenzheng_text).setSelected(!mView.findViewById<TextViewApp>(R.id.weirenzheng_text).isSelected)
            mView.findViewById<TextViewApp>(R.id.yirenzheng_text).setSelected(false)
        }
        mView.findViewById<TextViewApp>(R.id.yirenzheng_text).setOnClickListener { _ ->
            mView.findViewById<TextViewApp>(R.id.weirenzheng_text).setSelected(false)
            mView.findViewById<TextViewApp>(R.id.yirenzheng_text).setSelected(!mView.findViewById<TextViewApp>(R.id.yirenzheng_text).isSelected)
        }
        // 实名
        mView.findViewById<TextViewApp>(R.id.weirenzheng_text_shiming).setOnClickListener { _ ->
            mView.findViewById<TextViewApp>(R.id.weirenzheng_text_shiming).setSelected(!mView.findViewById<TextViewApp>(R.id.weirenzheng_text_shiming).isSelected)
            mView.findViewById<TextViewApp>(R.id.yirenzheng_text_shiming).setSelected(false)
        }
        mView.findViewById<TextViewApp>(R.id.yirenzheng_text_shiming).setOnClickListener { _ ->
            mView.findViewById<TextViewApp>(R.id.weirenzheng_text_shiming).setSelected(false)
            mView.findViewById<TextViewApp>(R.id.yirenzheng_text_shiming).setSelected(!mView.findViewById<TextViewApp>(R.id.yirenzheng_text_shiming).isSelected)
        }

        // 户籍所在地
        mView.findViewById<TextViewApp>(R.id.huji_suozaidi_text).setOnClickListener {
            // The fast-click guard prevents stacking two pickers; true routes the result into the
            // registration-place fields.
            if (AppUtil.isFastClick()) return@setOnClickListener
            showChoose(mView.findViewById<TextViewApp>(R.id.huji_suozaidi_text), "选择户籍选在地", true)
        }
        // 现所处在地
        mView.findViewById<TextViewApp>(R.id.muqian_chengshi_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // false routes the result into the current-city fields and indexes.
            showChoose(mView.findViewById<TextViewApp>(R.id.muqian_chengshi_text), "选择目前所在城市", false)
        }
        // Copied to a local val so the mutable property can be smart-cast to non-null.
        val info = this.info
        if (info != null) {
            // Preselection compares the stored display strings, so a value that matches neither
            // label leaves both views unselected.
            mView.findViewById<TextViewApp>(R.id.nanxing_text).setSelected(info.xingbieStr == "男性")
            mView.findViewById<TextViewApp>(R.id.nvxing_text).setSelected(info.xingbieStr == "女性")
            mView.findViewById<TextViewApp>(R.id.huji_suozaidi_text).text = info.hujiStr
            mView.findViewById<TextViewApp>(R.id.muqian_chengshi_text).text = info.chengShiStr
            mView.findViewById<TextViewApp>(R.id.yirenzheng_text_shiming).setSelected(info.shimingStr == "已认证")
            mView.findViewById<TextViewApp>(R.id.weirenzheng_text_shiming).setSelected(info.shimingStr == "未认证")
            mView.findViewById<TextViewApp>(R.id.yirenzheng_text).setSelected(info.renzhengStr == "已认证")
            mView.findViewById<TextViewApp>(R.id.weirenzheng_text).setSelected(info.renzhengStr == "未认证")
            initAgeData(info.min, info.max)
        } else {
            initAgeData()
        }

        // Closes without calling onConfirmClick, so the caller gets no result.
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener { if (AppUtil.isFastClick()) return@setOnClickListener; dismiss() }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The result is built fresh from the view states, not from info; a pair with nothing
            // selected leaves that bean field at its default.
            val item = KindInfoBean()
            if (mView.findViewById<TextViewApp>(R.id.nanxing_text).isSelected) {
                item.xingbieStr = "男性"
                // The display label and the code are written together: male is "0" and female is
                // "1".
                item.sex = "0"
            }
            if (mView.findViewById<TextViewApp>(R.id.nvxing_text).isSelected) {
                item.xingbieStr = "女性"
                item.sex = "1"
            }
            // Address texts are copied as shown, so an empty view or a "不限" pick yields an empty
            // string.
            item.hujiStr = mView.findViewById<TextViewApp>(R.id.huji_suozaidi_text).text.toString()
            item.chengShiStr = mView.findViewById<TextViewApp>(R.id.muqian_chengshi_text).text.toString()
            if (mView.findViewById<TextViewApp>(R.id.yirenzheng_text_shiming).isSelected) {
                item.shimingStr = "已认证"
                item.isRealName = "1"
            }
            if (mView.findViewById<TextViewApp>(R.id.weirenzheng_text_shiming).isSelected) {
                item.shimingStr = "未认证"
                item.isRealName = "0"
            }
            if (mView.findViewById<TextViewApp>(R.id.yirenzheng_text).isSelected) {
                item.renzhengStr = "已认证"
                item.companyAuthStatus = "1"
            }
            if (mView.findViewById<TextViewApp>(R.id.weirenzheng_text).isSelected) {
                item.renzhengStr = "未认证"
                item.companyAuthStatus = "0"
            }
            // At most one band is flagged, so these fields are written once at most; an open-ended
            // band gets the "岁以上" label.
            mListAge.forEach {
                if (it.isSelectBase) {
                    item.min = it.min
                    item.max = it.max
                    if (it.max == "0")
                        item.ageStr = "${it.min}岁以上"
                    else
                        item.ageStr = "${it.min}-${it.max}岁"
                }
            }
            // Safe-call, so with no listener set the dialog still closes but no result is
            // delivered.
            mOnDismissListener?.onConfirmClick(item)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after initView has read info, so clearing sticky events here does not lose the
        // current selection.
        EventBusUtil.removeAllSticky()
        // First sizes the window to the full content height; the posted call then shrinks it to
        // the root layout's measured height once layout has run.
        setDialogHeight(
            AppUtil.getRealFullScreenContentHeight(),
            Gravity.BOTTOM,
            ViewGroup.LayoutParams.MATCH_PARENT,
            R.style.AnimToUp,
            0, 0, true
        )
        mView.findViewById<LinearLayout>(R.id.root_layout).post {
            setDialogHeight(
                mView.findViewById<LinearLayout>(R.id.root_layout).height,
                Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.AnimToUp,
                0, 0, true
            )
        }
    }

    /**
     * 初始化常用城市选项
     * @param commonCity String
     */
    private fun initAddressOption(commonCity: String) {
        // An empty city skips the search, leaving option1 and option2 at 0.
        if (commonCity.isNotEmpty()) {
            // Area data is loaded on the calling thread before the background search reads it.
            OptionData.getAreaListHasCurrent(mContext)
            // Runs on an executor thread and writes option1 and option2 from there; isFind stops
            // at the first match. For example, a city at child 4 of province 2 gives option1 2 and
            // option2 4.
            ExecutorObj.newExecutorService().execute {
                // 获取省份
                var isFind = false
                OptionData.getAreaList1HasCurrent().forEachIndexed { index, item ->
                    if (isFind) return@forEachIndexed
                    repeat(item.child.size) { index2 ->
                        if (isFind) return@repeat
                        val chiIndex = item.child[index2].name
                        if (chiIndex == commonCity) {
                            option1 = index
                            option2 = index2
                            isFind = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 地址 所在地 或者 所属地
     * @param textView TextView
     * @param title String
     */
    private fun showChoose(textView: TextView, title: String, isJiguan: Boolean) {
        AppUtil.hideInput(mContext as Activity)
        OptionData.getAreaListHasCurrent(mContext)
        // Opens at the stored indexes of the chosen target; the third list is null, so only
        // province and city columns are offered.
        PickerDialogUtil.initCityPickView(mContext,
            if (isJiguan) option1Jiguan else option1, if (isJiguan) option2Jiguan else option2, if (isJiguan) option3Jiguan else option3, OptionData.getAreaList1HasCurrent(),
            OptionData.getAreaList2HasCurrent(), null,
            { options1Items, option2Items, _, _, _ ->
                if (isJiguan) {
                    // For the registration place, the province name decides the 不限 case, and only
                    // the province name is shown.
                    val chiIndex = OptionData.getAreaList1HasCurrent()[options1Items].name
                    if (chiIndex.contains("不限")) {
                        provinceJiguan = ""
                        cityJiguan = ""
                        textView.text = ""
                    } else {
                        provinceJiguan = OptionData.getAreaList1HasCurrent()[options1Items].name
                        cityJiguan = OptionData.getAreaList2HasCurrent()[options1Items][option2Items].name
                        textView.text = chiIndex
                    }
                    // Indexes are stored even for a 不限 pick, so the picker reopens on that entry.
                    option1Jiguan = options1Items
                    option2Jiguan = option2Items
                } else {
                    // For the current city, the city name decides the 不限 case and is what the view
                    // shows.
                    val chiIndex = OptionData.getAreaList2HasCurrent()[options1Items][option2Items].name
                    if (chiIndex.contains("不限")) {
                        province = ""
                        city = ""
                        textView.text = ""
                    } else {
                        province = OptionData.getAreaList1HasCurrent()[options1Items].name
                        city = OptionData.getAreaList2HasCurrent()[options1Items][option2Items].name
                        textView.text = chiIndex
                    }

                    option1 = options1Items
                    option2 = option2Items
                }
            }
            , title, R.color.gray_3, true).show()
    }

    private fun changeShiming(textView: TextView) {
        AppUtil.hideInput(mContext as Activity)
        if (mListShiming.isEmpty()) {
            mListShiming.add("已实名")
            mListShiming.add("未实名")
            mListShiming.add("不限")
        }

        // 不限 blanks the text; any other choice shows its label, and the index is kept so the
        // picker reopens there.
        PickerDialogUtil.initStringPickerView(mContext, optionShiming, mListShiming, { options1, option2, option3, v, lastSelectPosition ->
            textView.text = if (mListShiming[options1] == "不限") "" else mListShiming[options1]
            optionShiming = options1
        }, "选择是否实名", R.color.black, true).show()
    }

    private fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_fragment_dialog_shaixuan_info
    }

}
