/*
 * Collects a user's profile on a login step and submits it to the server, then opens the next
 * LoginDealActivity step. The root layout is built lazily once the fragment is visible; initView
 * wires the pickers, the dialogs and the submit button, and initData loads the current user
 * record. On submit, each required field is checked in turn, then uploadPhoto runs: it may first
 * upload a local avatar to OSS and replace headIcon with the returned file name, and then calls
 * requestUpdateData. mList is shared with the ZhiyeJingliInfoBean adapter and is reloaded from the
 * server after a delete or when a ZhiyeJingliEvent arrives.
 */
package jalrozo.hzy.app.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType
import cn.luck.picture.lib.entity.LocalMedia

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiyeJingliInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.setUrl
import hzy.app.networklibrary.util.setHasBaseInfo
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.toYearMonthDayVip
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.util.ModuleUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseInfoFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.login_fragment_base_info

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    /**
     * Read from the arguments in onCreate; it stays 0 when the fragment is built without
     * newInstance.
     */
    private var entryType = 0
    companion object {
        /**
         * Stores entryType in the argument bundle, so the value survives when the system recreates
         * the fragment.
         */
        fun newInstance(entryType: Int): BaseInfoFragment {
            val fragment = BaseInfoFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        isInitRoot()
    }

    /**
     * Lazy loading: the root layout is built only after the view exists and the page becomes
     * visible, and only if it has not been built yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * Handles the case where the fragment is already visible when its view is created, so
     * setUserVisibleHint will not fire again to build the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly. The event's info is
     * not used: the whole list is fetched again. Before the root is built there is no list to
     * refresh, so the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiyeJingliEvent) {
        if (!isInitRoot()) {
            return
        }
        requestRefreshInfo()
    }

    /**
     * Written by the three xingbie_*_layout rows: 0, 1 or 2 for whichever row was tapped last. The
     * submitted sex comes from optionSex instead.
     */
    private var sexSelect = 0

    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.tianjia_zhiye_jingli_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the page that adds an entry; the list here is refreshed through
            // ZhiyeJingliEvent rather than an activity result.
            LoginDealActivity.newInstance(mContext, "添加职业经历", 12, 1,"",1)
        }

        // mList is passed by reference, so every later clear or addAll on mList is what the
        // adapter binds.
        mAdapter = initMainRecyclerAdapter(view.findViewById(R.id.recycler_view_zhiyejingli), mList)
        initClickPhoto()

        //性别选择
        view.findViewById<TextViewApp>(R.id.xingbie_nan_tip_text).setBoldBySelected(true)
        view.findViewById<TextViewApp>(R.id.xingbie_nv_tip_text).setBoldBySelected(true)
        view.findViewById<TextViewApp>(R.id.xingbie_x_tip_text).setBoldBySelected(true)
        // The first row starts selected, so sexSelect and the selected flags agree before any tap.
        sexSelect = 0
        view.findViewById<LinearLayout>(R.id.xingbie_nan_layout).isSelected = true
        view.findViewById<LinearLayout>(R.id.xingbie_nv_layout).isSelected = false
        view.findViewById<LinearLayout>(R.id.xingbie_x_layout).isSelected = false
        view.findViewById<ImageView>(R.id.nan_select_tip_img).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.nv_select_tip_img).visibility = View.INVISIBLE
        // Each row handler sets exactly one of the three layouts selected and clears the other
        // two, so only one row looks active at a time.
        view.findViewById<LinearLayout>(R.id.xingbie_nan_layout).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.xingbie_nan_layout).isSelected = true
            view.findViewById<LinearLayout>(R.id.xingbie_nv_layout).isSelected = false
            view.findViewById<LinearLayout>(R.id.xingbie_x_layout).isSelected = false

            sexSelect = 0
            view.findViewById<ImageView>(R.id.nan_select_tip_img).visibility = View.INVISIBLE
            view.findViewById<ImageView>(R.id.nv_select_tip_img).visibility = View.INVISIBLE
        }
        view.findViewById<LinearLayout>(R.id.xingbie_nv_layout).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.xingbie_nan_layout).isSelected = false
            view.findViewById<LinearLayout>(R.id.xingbie_nv_layout).isSelected = true
            view.findViewById<LinearLayout>(R.id.xingbie_x_layout).isSelected = false

            sexSelect = 1
            view.findViewById<ImageView>(R.id.nan_select_tip_img).visibility = View.INVISIBLE
            view.findViewById<ImageView>(R.id.nv_select_tip_img).visibility = View.INVISIBLE
        }
        view.findViewById<LinearLayout>(R.id.xingbie_x_layout).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.xingbie_nan_layout).isSelected = false
            view.findViewById<LinearLayout>(R.id.xingbie_nv_layout).isSelected = false
            view.findViewById<LinearLayout>(R.id.xingbie_x_layout).isSelected = true

            view.findViewById<ImageView>(R.id.nan_select_tip_img).visibility = View.INVISIBLE
            view.findViewById<ImageView>(R.id.nv_select_tip_img).visibility = View.INVISIBLE

            sexSelect = 2
        }

        view.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(R.drawable.wszl_img,R.drawable.wszl_img)

        // The birthday row starts with hints built from 1998-06-15; Calendar months are
        // zero-based, so the 5 in set(1998, 5, 15) is June. The hints are split into "1998", "06"
        // and "15".
        val yearSdf = SimpleDateFormat("yyyy", Locale.getDefault())
        val monthSdf = SimpleDateFormat("MM", Locale.getDefault())
        val daySdf = SimpleDateFormat("dd", Locale.getDefault())
        val calender = Calendar.getInstance()
        calender.set(1998, 5, 15)
        val selectDate = calender.time
        // Seeding birthdayLong makes changeDateYMD open on this same date the first time, since
        // its fallback applies only when the value is 0.
        birthdayLong = selectDate.time
        view.findViewById<TextViewApp>(R.id.year_text).hint = yearSdf.format(selectDate)
        view.findViewById<TextViewApp>(R.id.month_text).hint = monthSdf.format(selectDate)
        view.findViewById<TextViewApp>(R.id.day_text).hint = daySdf.format(selectDate)
        view.findViewById<LinearLayout>(R.id.birthday_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeDateYMD()
        }


        //学历
        view.findViewById<LinearLayout>(R.id.xueli_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changenXueli(view.findViewById(R.id.xueli_text))
        }

        //籍贯
        view.findViewById<LinearLayout>(R.id.jiguan_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showChoose(view.findViewById(R.id.xuanze_jiguan_text), "选择籍贯")
        }

        // Caps the nickname input at 20 characters.
        AppUtil.setLengthInputFilter(view.findViewById<EditTextApp>(R.id.nicheng_edit), 20)

        view.findViewById<LinearLayout>(R.id.nicheng_info_layout).setBackgroundResource(R.drawable.corner_big_white)
        view.findViewById<EditTextApp>(R.id.nicheng_edit).setTextColor(view.resources.getColor(R.color.gray_3))

        view.findViewById<TextViewApp>(R.id.hangye_xuanze_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The dialog answers through one of two callbacks: with one KindInfoBean it fills only
            // the industry text; with two it also puts the second bean's name into gongsi_edit, or
            // an empty string when that name is null.
            val tip = SelectHangyeListDialogFragment.newInstance()
            tip.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(info: BaseDataBean) {
                    if (info is KindInfoBean) {
                        view.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text = info.name
                    }
                }

                override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
                    if (info is KindInfoBean && info2 is KindInfoBean) {
                        view.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text = info.name
                        view.findViewById<EditTextApp>(R.id.gongsi_edit).setText(info2.name?:"")
                    }

                }
            })
            val transaction = mContext.supportFragmentManager
            tip.show(transaction, SelectHangyeListDialogFragment::class.java.name)
        }
        view.findViewById<LinearLayout>(R.id.xingbie_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeSex(view.findViewById(R.id.xingbie))
        }
        view.findViewById<LinearLayout>(R.id.shengri_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeDate(view.findViewById(R.id.shengri))
        }

        // Submit flow: guard against double taps, choose a default avatar, check the required
        // fields in order, then hand off to uploadPhoto.
        view.findViewById<LinearLayout>(R.id.confirm_text).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // When the avatar frame is shown and nothing was picked, a fixed http URL is used.
            // Because it starts with "http", uploadPhoto skips the OSS upload and goes straight to
            // requestUpdateData.
            if (view.findViewById<FrameLayout>(R.id.header_icon_layout).visibility == View.VISIBLE && headIcon.isEmpty()) {
                headIcon = "https://images.example/avatar/default.png"
            }

            // The checks run in this order, and the first empty field shows its toast and stops
            // the submit. For example, with the invite code filled and the nickname empty, only
            // the nickname toast appears. The xingbie and shengri texts checked here are written
            // only by changeSex and changeDate.
            val yaoqingma = view.findViewById<EditTextApp>(R.id.yaoqingma_edit).text
            if (yaoqingma.isNullOrEmpty()) {
                mContext.showToast("请输入邀请码")
                return@setOnClickListener
            }
            val nicheng = view.findViewById<EditTextApp>(R.id.nicheng_edit).text
            if (nicheng.isNullOrEmpty()) {
                mContext.showToast("请输入昵称")
                return@setOnClickListener
            }
            val xingbie = view.findViewById<TextViewApp>(R.id.xingbie).text
            if (xingbie.isNullOrEmpty()) {
                mContext.showToast("请选择性别")
                return@setOnClickListener
            }
            val shengri = view.findViewById<TextViewApp>(R.id.shengri).text
            if (shengri.isNullOrEmpty()) {
                mContext.showToast("请选择出生日期")
                return@setOnClickListener
            }
            val hangye = view.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text
            if (hangye.isNullOrEmpty()) {
                mContext.showToast("请选择你的行业")
                return@setOnClickListener
            }
            val shouji = view.findViewById<EditTextApp>(R.id.lianxi_fangshi_edit).text
            if (shouji.isNullOrEmpty()) {
                mContext.showToast("请输入手机号")
                return@setOnClickListener
            }
            val weixin = view.findViewById<EditTextApp>(R.id.weixinhao_edit).text
            if (weixin.isNullOrEmpty()) {
                mContext.showToast("请输入微信号")
                return@setOnClickListener
            }
            val xueli = view.findViewById<TextViewApp>(R.id.xueli_text).text
            if (xueli.isNullOrEmpty()) {
                mContext.showToast("请选择学历")
                return@setOnClickListener
            }
            val jiguan = view.findViewById<TextViewApp>(R.id.xuanze_jiguan_text).text
            if (jiguan.isNullOrEmpty()) {
                mContext.showToast("请选择籍贯")
                return@setOnClickListener
            }

            uploadPhoto(headIcon)
        }
    }

    /**
     * Index of the last confirmed choice in mListSex. requestUpdateData sends it as the sex value,
     * so "女" at index 1 is sent as "1".
     */
    private var optionSex = 0
    private val mListSex = ArrayList<String>()
    /**
     * The list is filled on the first call only, so repeated opens do not add duplicate entries.
     * The picker opens on the previous choice.
     */
    private fun changeSex(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListSex.isEmpty()) {
            mListSex.add("男")
            mListSex.add("女")
        }

        val dialog = PickerDialogUtil.initStringPickerView(
            mContext,
            optionSex,
            mListSex,
            { options1, option2, options3, v1, v ->

                textView.text = mListSex[options1]
                optionSex = options1

            },
            "选择性别",
            R.color.black
        )
        dialog.show()

    }

    /**
     * On the first open the default index is set to 4, the fifth entry, and after that the last
     * confirmed index is kept. The default is assigned only while the list is still empty, so a
     * later pick is never reset.
     */
    private var optionXueli = 0
    private val mListnXueli = ArrayList<String>()
    private fun changenXueli(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListnXueli.isEmpty()) {
            optionXueli = 4
            mListnXueli.add("初中")
            mListnXueli.add("中专")
            mListnXueli.add("高中")
            mListnXueli.add("大专")
            mListnXueli.add("本科")
            mListnXueli.add("硕士")
            mListnXueli.add("博士")
        }

        val dialog = PickerDialogUtil.initStringPickerView(
            mContext,
            optionXueli,
            mListnXueli,
            { options1, option2, options3, v1, v ->

                textView.text = mListnXueli[options1]
                optionXueli = options1

            },
            "选择学历",
            R.color.black
        )
        dialog.show()

    }


    /**
     * The last date confirmed in changeDate; null until the first pick, when the picker falls back
     * to 1998-06-15.
     */
    private var selectDate: Date? = null
    private fun changeDate(textView: TextView) {
        AppUtil.hideInput(mContext)

        // Calendar.set changes only the date fields, so the seed keeps the current time of day.
        // This does not matter because only yyyy-MM-dd is shown.
        val calender = Calendar.getInstance()
        calender.set(1998, 5, 15)
        selectDate?.run {
            calender.time = this
        }

        // Pickable range: from 1900-01-01 up to today minus 10 years. For example, on 2024-05-01
        // the latest pickable date is 2014-05-01.
        val c = Calendar.getInstance()
        c.set(1900, 0, 1)
        val end = Calendar.getInstance()
        end.add(Calendar.YEAR, -10)
        val pvTime = PickerDialogUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            // Puts the picked day into textView as yyyy-MM-dd. requestUpdateData later appends "
            // 00:00:00" to that text.
            override fun onTimeSelect(date: Date?, v: View?) {///选中事件回调

                date?.run {
                    selectDate = this
                    val timeString = toYearMonthDayVip(time, "yyyy-MM-dd")
                    LogUtil.show("time：$timeString", "picker")
                    textView.text = timeString
                }


            }

            // Returns the formatted date for the date the picker supplies, or an empty string when
            // that date is null.
            override fun onCurrentTimeSelect(date: Date?): String {

                return date?.run {
                    val timeString = toYearMonthDayVip(time, "yyyy-MM-dd")
                    LogUtil.show("time：$timeString", "picker")
                    timeString
                } ?: ""
            }
        }, calender, c, end, "选择出生日期")
        pvTime.show()

    }


    /**
     * Epoch millis of the birthday chosen in the year/month/day row; initView seeds it, and
     * onTimeSelect overwrites it.
     */
    private var birthdayLong = 0L
    /**
     * Works like changeDate but stores the result in birthdayLong and fills four views. Its range
     * ends at today minus 18 years instead of 10.
     */
    private fun changeDateYMD() {
        AppUtil.hideInput(mContext)

        val calender = Calendar.getInstance()
        calender.set(1998, 5, 15)
        if (birthdayLong != 0L) {
            calender.timeInMillis = birthdayLong
        }
        val c = Calendar.getInstance()
        c.set(1900, 0, 1)
        val end = Calendar.getInstance()
        end.add(Calendar.YEAR, -18)

        val sdfYearBirthday = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
        val sdfYear = SimpleDateFormat("yyyy", Locale.getDefault())
        val sdfMonth = SimpleDateFormat("MM", Locale.getDefault())
        val sdfDay = SimpleDateFormat("dd", Locale.getDefault())
        // onTimeSelect formats the same millis into the year, month and day fields plus a full
        // yyyy-MM-dd text. onCurrentTimeSelect returns an empty string here.
        PickerDialogUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {///选中事件回调

                date?.run {
                    birthdayLong = time
                    mView.findViewById<TextViewApp>(R.id.year_text).text = sdfYear.format(birthdayLong)
                    mView.findViewById<TextViewApp>(R.id.month_text).text = sdfMonth.format(birthdayLong)
                    mView.findViewById<TextViewApp>(R.id.day_text).text = sdfDay.format(birthdayLong)
                    mView.findViewById<TextViewApp>(R.id.birthday_text).text = sdfYearBirthday.format(birthdayLong)
                }

            }

            override fun onCurrentTimeSelect(date: Date?): String {

                return ""
            }
        }, calender, c, end, "选择生日").show()

    }

    /**
     * Builds UpdateUserInfo from the current view texts, so it must run after uploadPhoto has set
     * headIcon to its final form: a file name from OSS, an http URL, or empty.
     */
    private fun requestUpdateData() {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.UpdateUserInfo()
        body.headPortrait = headIcon
        // Sent as "1" only when LogUtil.DEBUG is on, and as "0" otherwise.
        body.noCheckHeadPortrait = if (LogUtil.DEBUG) "1" else "0"
        body.recodeCode = mView.findViewById<EditTextApp>(R.id.yaoqingma_edit).text.toString()
        body.nickName = mView.findViewById<EditTextApp>(R.id.nicheng_edit).text.toString()
        val xingbie = mView.findViewById<TextViewApp>(R.id.xingbie).text
        // sex and birthday are left out of the body while their picker texts are empty; the other
        // fields are always sent as strings, possibly empty.
        body.sex = if (xingbie.isNullOrEmpty()) null else optionSex.toString()
        val shengri = mView.findViewById<TextViewApp>(R.id.shengri).text
        if (!shengri.isNullOrEmpty()) {
            body.birthday = mView.findViewById<TextViewApp>(R.id.shengri).text.toString() + " 00:00:00"
        }
        body.industry = mView.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text.toString()
        body.company = mView.findViewById<EditTextApp>(R.id.gongsi_edit).text.toString()
        body.companyPosition = mView.findViewById<EditTextApp>(R.id.gongsi_zhiwei_edit).text.toString()
        body.contactInformation = mView.findViewById<EditTextApp>(R.id.lianxi_fangshi_edit).text.toString()
        body.wxCode = mView.findViewById<EditTextApp>(R.id.weixinhao_edit).text.toString()
        body.educationalBackground = mView.findViewById<TextViewApp>(R.id.xueli_text).text.toString()
        body.nativePlace = mView.findViewById<TextViewApp>(R.id.xuanze_jiguan_text).text.toString()

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().updateUserInfo(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                // On success, the stored avatar URL is updated and has-base-info is set to 1
                // before the next step (type 10) opens.
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@BaseInfoFragment, null, 1)
                    mContext.setUrl(headIcon)
                    mContext.setHasBaseInfo(1)
                    LoginDealActivity.newInstance(mContext, "兴趣爱好", 10,1)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@BaseInfoFragment, errorInfo, null, 1)
                }
            }
        )
    }


    /**
     * Runs once the base fragment asks for data; the result is only stored as user info and does
     * not fill the form fields.
     */
    override fun initData() {
        requestData()
    }


    private fun requestData() {

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoMine(),
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    t.data?.run {
                        initViewData(this)
                    }
                }

                // Failures are ignored, so the stored user info simply stays unchanged.
                override fun error(errorInfo: String) {
                }
            })
    }


    //更新数据
    private fun requestRefreshInfo() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoMine(),
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    t.data?.run {
                        mList.clear()
                        mList.addAll(professionalExperienceList)
                        mAdapter?.notifyDataSetChanged()

                    }
                }

                override fun error(errorInfo: String) {
                }
            })
    }

    /**
     * The result of isInitRoot is not used here.
     */
    override fun onResume() {
        super.onResume()
        isInitRoot()
    }

    //保存用户信息
    private fun initViewData(info: PersonInfoBean) {
        mContext.setUserInfo(info)
    }


    private fun initClickPhoto() {
        mView.findViewById<FrameLayout>(R.id.header_icon_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //设置头像
            initPictureSelector(188)
        }
    }

    private var headIcon = ""
    /**
     * Handles only the gallery request code 188 from initClickPhoto with RESULT_OK. Each image
     * entry overwrites headIcon, so if several come back the last one wins.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.run {

            if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                selectList.forEach { media: LocalMedia? ->
                    if (media != null) {
                        if (media.pictureType.contains("image", true)) {
                            // A cropped image uses cutPath; otherwise the original path is used.
                            // Either way it is a local path, which makes uploadPhoto upload it
                            // before saving.
                            headIcon = if (media.isCut) media.cutPath else media.path
                            mView.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon,R.drawable.wszl_img)
                        }

                    }
                }

            }
        }
    }


    /**
     * Asks for storage read and write access first. The gallery opens only on grant, and both
     * denial paths show the same storage-permission dialog.
     */
    private fun initPictureSelector(requestCode: Int) {
        //先判断权限，
        ModuleUtil.requestPermissions(mContext,
            object : BasePermission {
                override fun grantPermission(desc: String) {
                    PictureSelector.create(this@BaseInfoFragment)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                        .selectionMode(1)//多选 or 单选
                        .previewImage(true)//是否预览图片
                        .imageSpanCount(3)//每行显示个数
                        .isCamera(true)//是否显示拍照按钮
                        .isGif(false)//是否显示gif图片
                        .isZoomAnim(true)//图片列表点击 缩放效果
                        .enableCrop(true)//是否裁剪
                        .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                        .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .compress(false)//是否压缩
                        .synOrAsy(true)//压缩开启同步还是异步 true为同步 false为异步
                        .minimumCompressSize(100)//小于100kb的图片不压缩
                        .forResult(requestCode)//结果回调onActivityResult

                }

                override fun deniedAskPermission(desc: String) {
                    //拒绝了一次
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        getString(R.string.quanxian_cunchu_str)
                    )
                }

                override fun deniedNoAskPermission(desc: String) {
                    //拒绝了多次
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        getString(R.string.quanxian_cunchu_str)
                    )
                }

            },
            "选择图片，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Chooses the path by the form of phtotUrl. An empty string or one starting with "http" (any
     * case) goes straight to requestUpdateData; anything else is treated as a local file, uploaded
     * to Constant.DIR_IMG, and saved with the returned file name. The loading dialog is closed
     * here only on upload failure; in the other cases the request callbacks handle it.
     */
    private fun uploadPhoto(phtotUrl: String) {
        mContext.showDialogLoading(true)
        if (phtotUrl.isEmpty()) {
            requestUpdateData()
        } else {
            if (phtotUrl.startsWith("http", true)) {
                //已是网络地址，直接更新资料
                requestUpdateData()
            } else {
                //先进行图片上传
                OSSUploadUtil.uploadOss(mContext, phtotUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name, this@BaseInfoFragment)
                        // headIcon now holds the OSS file name, so a later retry of submit takes
                        // the non-http branch again and uploads once more.
                        headIcon = fileName
                        requestUpdateData()
                    }

                    override fun onFail() {
                        LogUtil.show("========" + Thread.currentThread().name, this@BaseInfoFragment)
                        mContext.showDialogLoading(false)
                        mContext.showToast("上传图片失败")
                    }

                    // Upload progress is not shown.
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {

                    }
                })
            }
        }
    }


    private var mAdapter: BaseRecyclerAdapter<ZhiyeJingliInfoBean>? = null
    private val mList = ArrayList<ZhiyeJingliInfoBean>()

    //职业经历列表
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ZhiyeJingliInfoBean>): BaseRecyclerAdapter<ZhiyeJingliInfoBean> {

        recyclerView.clipToPadding = false

        recyclerView.isNestedScrollingEnabled = false


        val adapter = object : BaseRecyclerAdapter<ZhiyeJingliInfoBean>(R.layout.login_item_zhiye_jingli_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // Binds from the list captured at creation, which is the fragment's mList.
                    val bean = list[position]
                    itemView.findViewById<TextViewApp>(R.id.hangye_tip_text).text = "${bean.industry}  ${bean.company}"
                    itemView.findViewById<TextViewApp>(R.id.shijian_tip_text).text = "在职时间：${bean.yearContent}"
                    itemView.findViewById<TextViewApp>(R.id.gongsizhiwei_tip_text).text = "公司职位：${bean.companyPosition}"
                    itemView.findViewById<TextViewApp>(R.id.xiaoshou_yeji_tip_text).text = "销售业绩：${bean.salesPerformance}"
                    itemView.findViewById<TextViewApp>(R.id.hangye_jibie_tip_text).text = "行业级别：${bean.administrativeLevel}"
                    itemView.findViewById<TextViewApp>(R.id.dazao_tdrs_tip_text).text = "打造多少人团队：${bean.teamSize}人"
                    itemView.findViewById<TextViewApp>(R.id.yueshouru_tip_text).text = "月收入：${bean.monthlyIncome}元"
                    itemView.findViewById<TextViewApp>(R.id.gerenjieshao_tip_text).text = "个人介绍：${bean.introduction}"

                    // A long press asks for confirmation, then deletes that bean. Returning true
                    // consumes the long press so no click follows.
                    itemView.findViewById<LinearLayout>(R.id.zhiye_jingli_layout).setOnLongClickListener {

                        val tip = AppTipDialogFragment.newInstance("确定删除数据吗？")
                        tip.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                requestDeleteData(bean)
                            }
                        })
                        val transaction = this@BaseInfoFragment.mContext.supportFragmentManager
                        tip.show(transaction, AppTipDialogFragment::class.java.name)

                        true
                    }


                }
            }
        }
        // Item taps are registered but do nothing.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(i: Int, holder: RecyclerView.ViewHolder) {


            }
        })


        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 stops the cross-fade on rows when notifyDataSetChanged rebinds
        // them after a refresh.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter


    }


    /**
     * Posted on the event bus to make eventInfo reload the list; its info field is not read by
     * this fragment.
     */
    class ZhiyeJingliEvent {
        var info: ZhiyeJingliInfoBean? = null
    }

    //删除职业经历
    fun requestDeleteData(info: ZhiyeJingliInfoBean) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.UpdateUserInfo()
        body.id = info.id

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().deleteZhiyeJingli(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@BaseInfoFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    requestRefreshInfo()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@BaseInfoFragment, errorInfo, null, 1)
                }
            }
        )
    }


    //籍贯
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private var province = ""
    private var city = ""
    private var county = ""

    /**
     * Loads the area data into OptionData, then opens a one-level picker over areaList1; the
     * second and third levels are passed as null. The chosen first-level name is stored in
     * province and shown in textView.
     */
    private fun showChoose(textView: TextView, title: String) {
        AppUtil.hideInput(mContext)
        // 弹出选择器
        OptionData.getAreaList(mContext)
        val dialog = PickerDialogUtil.initCityPickView(
            mContext,
            option1,
            option2,
            option3,
            OptionData.areaList1,
            null,
            null,
            { options1, option2, options3, v, v2 ->

                //返回的分别是三个级别的选中位置
                val cityName = OptionData.areaList1[options1].name
                province = OptionData.areaList1[options1].name
                textView.text = cityName
                option1 = options1

            },
            title,
            R.color.gray_3
        )
        dialog.show()

    }
}
