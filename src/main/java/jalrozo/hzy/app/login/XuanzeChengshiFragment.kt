/*
 * Lets the user pick a province and city in a picker dialog, then submits the joined text to the
 * server as the user's city. The view is set up once the fragment is visible, either in
 * onCreateView or later in setUserVisibleHint. At setup, initAddressOption pre-selects the picker
 * from the located city on a background thread. The picker callback writes the chosen indices and
 * names back into the fields, so the next opening starts at the last choice. After a successful
 * submit, entryType decides the next step: 16 posts an update event and closes the activity, while
 * any other value opens MainActivity.
 */
package jalrozo.hzy.app.login

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.getCityLocation
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.pickerview.PickerDialogUtil

import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R

class XuanzeChengshiFragment : BaseFragment(){
    private var entryType: Int = 0
    /**
     * option1 to option3 are the picker's start indices. They are written both by the background
     * search in initAddressOption and by the picker callback in showChoose.
     */
    private var option1 = 0//省的下标
    private var option2 = 0//市的下标
    private var option3 = 0//区的下标

    private var isFirstResume = true//是否是第一次resume

    private var province = ""//省名称
    private var city = ""//市名称
    private var county = ""//区名称
    companion object{
        /**
         * The entry type is kept in the arguments bundle so it survives recreation. onCreate reads
         * it back and falls back to 0 when the key is absent.
         */
        fun newInstance(entryType : Int = 0) : XuanzeChengshiFragment {
            val fragment = XuanzeChengshiFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View{
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * 是否是从更新用户信息进入
     */
    private fun isFromUpdate() : Boolean{
        // Only 16 selects the update flow. The default 0 and every other value take the first-time
        // flow that ends in MainActivity.
        return entryType == 16
    }

    override fun getLayoutId(): Int {
        return R.layout.login_fragment_xuanze_chengshi_info
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before the view exists, so it returns early; onCreateView covers
        // the visible case then. The isInitRoot check keeps the root layout from being built
        // twice.
        if(!isInitView()){
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            // 当前Fragment显示了
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            // 当前Fragment显示了
            initRootLayout()
        }
        return mView
    }

    override fun initData() {
    }

    override fun initView(mView: View) {
        // An empty located city skips pre-selection, which leaves both indices at 0.
        initAddressOption(getCityLocation(mContext))
        if(isFromUpdate()){
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "确定"
        }else{
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "完成"
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val confirmText = mView.findViewById<TextViewApp>(R.id.xuanze_chengshi_text).text
            // Empty text means no city has been picked yet, so no request is sent.
            if(confirmText.isNullOrEmpty()){
                (mContext as Activity).showToastCenterText("请选择所在城市")
                return@setOnClickListener
            }
            requestUpdateData()
        }
        mView.findViewById<TextViewApp>(R.id.xuanze_chengshi_text).setOnClickListener {
            if(AppUtil.isFastClick())return@setOnClickListener
            val xuanzeChengshiText = mView.findViewById<TextViewApp>(R.id.xuanze_chengshi_text)
            showChoose(xuanzeChengshiText,"选择所在城市")
        }
    }

    private fun requestUpdateData(){
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.UpdateUserInfo()
        // The content is the "province-city" text that the picker callback wrote into this view.
        body.content = mView.findViewById<TextViewApp>(R.id.xuanze_chengshi_text).text.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().updateChengshi(body),mContext,this,object :
            HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@XuanzeChengshiFragment, null, 1)
                if(isFromUpdate()){
                    (mContext as Activity).showToastCenterText(t.msg)
                    val event = UpdateUserInfoEvent()
                    EventBusUtil.post(event)
                    mContext.finish()
                }else{
                    MainActivity.newInstance(mContext)
                }
            }

            override fun error(errorInfo: String) {
               BaseRequestUtil.errorInfoCommon(mContext,this@XuanzeChengshiFragment,errorInfo, null, 1)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // While the root layout is not built, isFirstResume stays true.
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    /**
     * 初始化地址
     */
    private fun initAddressOption(cityLocation: String) {
        if(cityLocation.isNotEmpty()) {
            OptionData.getAreaList(mContext)//获取地址list
            //定位到当前城市的下标
            ExecutorObj.newExecutorService().execute {
                var isFind = false
                for (i in OptionData.areaList1.indices) {
                    if (isFind) break
                    val bameP = (OptionData.areaList1[i])
                    for (j in bameP.child.indices) {
                        if (bameP.child[j].name == cityLocation) {
                            option1 = i
                            option2 = j
                            isFind = true
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹窗 选择
     */
    private fun showChoose(et: TextView,title:String) {
        AppUtil.hideInput(mContext)
        // The area lists are loaded here again, because initAddressOption skips loading when the
        // location is empty.
        OptionData.getAreaList(mContext)
        // The third-level list is passed as null, so the picker offers province and city only.
        // options3 is still stored for the next opening.
        PickerDialogUtil.initCityPickView(mContext, option1, option2, option3, OptionData.areaList1, OptionData.areaList2, null,
            { options1: Int, options2: Int, options3: Int, extra: Int, v: View ->
                val sb = StringBuilder()
                // Both the shown text and the stored names come from the same two indices. For
                // example, indices 5 and 3 give the text "areaList1[5].name-areaList2[5][3].name".
                // county is never set here.
                sb.append(OptionData.areaList1[options1].name)
                    .append("-")
                    .append(OptionData.areaList2[options1][options2].name)
                province = OptionData.areaList1[options1].name
                city = OptionData.areaList2[options1][options2].name
                et.text = sb.toString()
                option1 = options1 //保留上次点击的结果
                option2 = options2
                option3 = options3
            }
            , title, R.color.gray_3
        ).show()
    }
}
