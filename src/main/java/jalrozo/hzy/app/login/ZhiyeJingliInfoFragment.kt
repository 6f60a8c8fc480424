/*
 * Collects one work-experience record from a form and submits it to the server. Clicks set up in
 * initView open an industry picker, which fills the industry text and sometimes the company field,
 * and two year-month pickers that write into the start and end date texts. The zhiyeJingliInfo
 * getter reads every field into a bean, and requestUpdateData copies that bean into a request body
 * and sends it. The two date pickers share selectDate, so the last date picked in either one sets
 * where the next picker opens. The view must be inflated before the getter or the request is used,
 * because both read from mView.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.ZhiyeJingliInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toYearMonthDayVip
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.TimePickerView

import java.util.Calendar
import java.util.Date

import jalrozo.hzy.app.R

class ZhiyeJingliInfoFragment : BaseFragment() {

    companion object {
        /**
         * Puts entryType into the arguments bundle, and onCreate reads it back from there.
         */
        fun newInstance(entryType: Int): ZhiyeJingliInfoFragment {
            val fragment = ZhiyeJingliInfoFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private var entryType = 0

    override fun getLayoutId(): Int =
        R.layout.login_fragment_zhiye_jingli_info

    override fun getEmptyLayout(): View =
        mView.findViewById<FrameLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            entryType = bundle.getInt("entryType")
        }
    }

    override fun initData() {
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        isInitRoot
    }

    /**
     * Builds the root layout lazily, only once the view exists and the fragment first becomes
     * visible. The early return keeps views from being touched before inflation.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    /**
     * Covers the case where the fragment is already visible when its view is created, since the
     * visibility hint may have come before isInitView was set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // The picker reports back through two callbacks. A single KindInfoBean sets only the
        // industry text. A pair sets the industry from the first and the company from the second,
        // using an empty string when the second name is null.
        mView.findViewById<TextViewApp>(R.id.hangye_xuanze_text).setOnClickListener {
            // Ignores rapid repeat taps so that only one dialog opens per burst.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val fragment = SelectHangyeListDialogFragment.newInstance()
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(info: BaseDataBean) {
                    if (info is KindInfoBean) {
                        mView.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text = info.name
                    }
                }

                override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
                    if (info is KindInfoBean && info2 is KindInfoBean) {
                        mView.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text = info.name
                        mView.findViewById<EditTextApp>(R.id.gongsi_edit).setText(info2.name ?: "")
                    }
                }
            })
            fragment.show(mContext.supportFragmentManager, SelectHangyeListDialogFragment::class.java.name)
        }

        // Both date fields go through changeDate, which writes the chosen month into whichever
        // TextView it is given.
        mView.findViewById<TextViewApp>(R.id.start_time_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeDate(mView.findViewById(R.id.start_time_text))
        }
        mView.findViewById<TextViewApp>(R.id.end_time_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeDate(mView.findViewById(R.id.end_time_text))
        }
    }

    /**
     * Builds a new bean from the current view text on each access. Nothing is cached, so every
     * call shows the form as it is now.
     */
    val zhiyeJingliInfo: ZhiyeJingliInfoBean
        get() {
            val info = ZhiyeJingliInfoBean()

            info.industry = mView.findViewById<TextViewApp>(R.id.hangye_xuanze_text).text.toString()
            // yearContent depends on which dates are filled in. Start 2019-03 with end 2021-07
            // gives "2019-03 - 2021-07". Only the start gives "2019-03 - 至今". Only the end gives
            // "2021-07". Neither gives an empty string.
            if (mView.findViewById<TextViewApp>(R.id.start_time_text).text.isNullOrEmpty()
                    || mView.findViewById<TextViewApp>(R.id.end_time_text).text.isNullOrEmpty()) {
                if (!mView.findViewById<TextViewApp>(R.id.start_time_text).text.isNullOrEmpty()) {
                    info.yearContent = "${mView.findViewById<TextViewApp>(R.id.start_time_text).text} - 至今"
                } else if (!mView.findViewById<TextViewApp>(R.id.end_time_text).text.isNullOrEmpty()) {
                    info.yearContent = "${mView.findViewById<TextViewApp>(R.id.end_time_text).text}"
                } else {
                    info.yearContent = ""
                }
            } else {
                info.yearContent = "${mView.findViewById<TextViewApp>(R.id.start_time_text).text} - ${mView.findViewById<TextViewApp>(R.id.end_time_text).text}"
            }
            info.company = mView.findViewById<EditTextApp>(R.id.gongsi_edit).text.toString()
            info.companyPosition = mView.findViewById<EditTextApp>(R.id.gongsi_zhiwei_edit).text.toString()
            info.salesPerformance = mView.findViewById<MsgEditText>(R.id.xiaoshou_yeji_edit).text.toString()
            info.administrativeLevel = mView.findViewById<EditTextApp>(R.id.hangye_jibie_edit).text.toString()
            info.teamSize = mView.findViewById<EditTextApp>(R.id.dazao_tdrs_edit).text.toString()
            info.monthlyIncome = mView.findViewById<EditTextApp>(R.id.yueshouru_edit).text.toString()
            info.introduction = mView.findViewById<MsgEditText>(R.id.gerenjieshao_edit).text.toString()

            return info
        }

    /**
     * Shows a loading dialog and posts the form as an add request. On success it runs the shared
     * success handling, shows the server message, posts a ZhiyeJingliEvent for listeners, and
     * finishes the host activity. On failure it passes the error text to the shared error handler.
     */
    fun requestUpdateData() {
        mContext.showDialogLoading(true)
        val info = zhiyeJingliInfo
        val body = BaseRequestBody.UpdateUserInfo()
        body.industry = info.industry
        body.yearContent = info.yearContent
        body.company = info.company
        body.companyPosition = info.companyPosition
        body.salesPerformance = info.salesPerformance
        body.administrativeLevel = info.administrativeLevel
        body.teamSize = info.teamSize
        body.monthlyIncome = info.monthlyIncome
        body.introduction = info.introduction
        val api = BaseRequestUtil.httpApi.addZhiyeJingli(body)
        BaseRequestUtil.requestApiAny(api, mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiyeJingliInfoFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                val event = BaseInfoFragment.ZhiyeJingliEvent()
                EventBusUtil.post(event)
                mContext.finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiyeJingliInfoFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Shared by the start and end pickers. For example, after picking 2018-05 as the start, the
     * end picker opens at 2018-05 instead of the current month.
     */
    private var selectDate: Date? = null
    private fun changeDate(textView: TextView) {
        // Hides the soft keyboard so that it does not sit over the picker.
        AppUtil.hideInput(mContext)
        val selectedDate = Calendar.getInstance()//系统当前时间
        if (selectDate != null) {
            selectedDate.time = selectDate!!
        }
        val startDate = Calendar.getInstance()
        // Month 0 is January in Calendar, so the lower bound is 1900-01-01. The upper bound passed
        // next is the current moment.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        val pvTime = PickerDialogUtil.initTimePickViewOnlyYearMonth(mContext, object : TimePickerView.OnTimeSelectListener {
            // Gives the label for the wheel's current position in yyyy-MM form. A null date gives
            // an empty label.
            override fun onCurrentTimeSelect(date: Date?): String {
                if (date == null) {
                    return ""
                }
                val dateStr = toYearMonthDayVip(date.time, "yyyy-MM")
                LogUtil.show("time：$dateStr", "picker")
                return dateStr
            }

            // A null date returns early and leaves both the text and selectDate as they were.
            // Otherwise the date is stored for the next picker and shown as yyyy-MM, for example
            // 2020-09.
            override fun onTimeSelect(date: Date?, v: View?) {
                if (date == null) {
                    return
                }
                selectDate = date
                val dateStr = toYearMonthDayVip(date.time, "yyyy-MM")
                LogUtil.show("time：$dateStr", "picker")
                textView.text = dateStr
            }
        }, selectedDate, startDate, endDate, "选择入职时间")

        pvTime.show()
    }

}
