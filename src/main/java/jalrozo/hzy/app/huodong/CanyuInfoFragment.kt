/*
 * Shows the participation details stored for one activity, read-only. newInstance puts the
 * activity id and entryType into the arguments, and onCreate reads them back. The root layout is
 * built only once the fragment is visible, either in onCreateView or on a later visibility hint.
 * initData then shows the loading state and fetches huodongInfo(objectId). On success the observer
 * passes the response to initViewData, which fills in the name, phone, ID number and applicant
 * count.
 */
package jalrozo.hzy.app.huodong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

class CanyuInfoFragment : BaseFragment() {

    /**
     * Hands root_layout to the base class as its empty-layout view, so mView must already be
     * inflated whenever this is called.
     */
    override fun getEmptyLayout(): View { return mView.findViewById(R.id.root_layout) }

    /**
     * Stays 0 if the key is missing, since Bundle.getInt returns 0 then; it is sent to the info
     * request unchanged.
     */
    private var objectId: Int = 0// 活动id
    private var entryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null only when the fragment is created without newInstance, and then both
        // ids keep their default of 0.
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        isInitRoot()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists, isInitView() is false and the hint is ignored, because
        // onCreateView checks visibility itself later.
        if(!isInitView()) return

        // The isInitRoot() check stops the root from being built twice when the fragment is hidden
        // and shown again.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, building the root is left to setUserVisibleHint.
        if(isUserVisible()){ initRootLayout() }
        return mView
    }

    override fun initView(mView: View) {
        // Pushes the header down by the status bar height so the title sits below the status bar.
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的报名信息")

    }

    override fun initData() {
        // The loading state must be showing before the request, because the common success and
        // error helpers close it.
        showEmptyLoading()
        requestData(true)

    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot()) return

        isFirstResume = false
    }

    private var isFirstResume = true

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }


    private fun requestData(isFirst:Boolean=true){
        // Resets paging to page 1 before a first load, even though only one record is requested.
        if(isFirst) setPageNum(1)

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().huodongInfo(objectId), mContext,this,
            object : HttpObserver<DataInfoBean>(mContext){
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // The common success helper runs before the data is applied, and a null data
                    // leaves the fields as they were.
                    BaseRequestUtil.nextInfoCommon(mContext,this@CanyuInfoFragment,null)
                    t.data?.apply { initViewData(this) }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@CanyuInfoFragment,errorInfo,null)
                }
            })
    }

    /**
     * Each section is skipped when it is null, and null text fields are shown as empty strings.
     */
    private fun initViewData(data: DataInfoBean) {
        data.participate?.apply {
            mView.findViewById<TextViewApp>(R.id.xingming_text).text = realName ?:""
            mView.findViewById<TextViewApp>(R.id.lianxi_fangshi_text).text = phone ?:""
            mView.findViewById<TextViewApp>(R.id.shenfenzheng_text).text = idNumber ?:""
        }
        data.activityInfo?.apply {
            mView.findViewById<TextViewApp>(R.id.baoming_renshu_text).text = applyNumber.toString()
        }
    }

    companion object{
        /**
         * Both values are stored in the arguments Bundle so that onCreate can read them, including
         * after the fragment is recreated.
         */
        fun newInstance(objectId:Int,entryType:Int=0) : CanyuInfoFragment{
            val activityFragment =
                CanyuInfoFragment()
            val bundle = Bundle()
            bundle.putInt("entryType",entryType)
            bundle.putInt("objectId",objectId)
            activityFragment.arguments = bundle
            return activityFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.huodong_fragment_canyu_info
}
