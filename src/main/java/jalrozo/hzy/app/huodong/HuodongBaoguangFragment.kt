/*
 * Provides a form for reporting an activity, with a phone number and a description. Nothing is
 * loaded from the server: requestData clears the loading state through the common helper and sets
 * up the submit button. Tapping submit checks that both fields are filled, shows the first empty
 * field's hint as a toast, and otherwise sends both texts in a JubaoBody. On success the server
 * message is shown and the host activity is closed; on failure the screen stays open with the
 * input kept. The root layout is built once, on the first of onCreateView, setUserVisibleHint or
 * onHiddenChanged that finds the fragment visible.
 */
package jalrozo.hzy.app.huodong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

class HuodongBaoguangFragment : BaseFragment() {

    override fun getEmptyLayout(): View { return mView.findViewById(R.id.root_layout) }

    /**
     * Defaults to 0 in newInstance and when the arguments are missing.
     */
    private var objectId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            objectId = getInt("objectId")
        }
    }

    /**
     * Builds the root now only if the fragment is already visible; otherwise one of the visibility
     * callbacks builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * 场景：包含多个子层fragment提示用户可见不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Checks isUserVisible() rather than the passed flag, so that the base class's combined
        // visibility decides.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * 场景：在activity支持同一个fragment重复show，hide提示用户可见不可见
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return
        }
        // Same rule as setUserVisibleHint: the root is built on the first visible show, and never
        // again after that.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    override fun initView(mView: View) {
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("活动曝光")

    }

    override fun initData() {
        showEmptyLoading()
        requestData()

    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot()) return

        isFirstResume = false
    }

    private var isFirstResume = true

    override fun onPause() {
        super.onPause()
        // Pausing before the root is built skips destroyActOnPause.
        if(!isInitRoot()) return
        destroyActOnPause()//销毁ACT页面
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }


    private fun requestData() {

        // There is no network fetch here. Calling the success helper ends the loading state
        // started by initData or retry, and the empty DataInfoBean is not read.
        BaseRequestUtil.nextInfoCommon(mContext,this,null)
        initViewData(DataInfoBean())
    }

    private fun initViewData(info: DataInfoBean) {

        mView.findViewById<TextViewApp>(R.id.queding_baoming_text).text = "提交"
        // setOnClickListener replaces any earlier listener, so calling retry again does not stack
        // submit handlers.
        mView.findViewById<TextViewApp>(R.id.queding_baoming_text)
            .setOnClickListener {
                // Returns early when isFastClick() reports a rapid repeat tap, so one report is
                // not submitted twice.
                if(AppUtil.isFastClick()) return@setOnClickListener
                // Fields are checked in order. For example, if the phone is filled but the
                // description is empty, the description's hint is shown as a toast and nothing is
                // sent.
                if(mView.findViewById<EditTextApp>(R.id.shoujihao_edit).text.isNullOrEmpty()){
                    mContext.showToast(mView.findViewById<EditTextApp>(R.id.shoujihao_edit).hint.toString())
                    return@setOnClickListener
                }
                if(mView.findViewById<MsgEditText>(R.id.huodong_xuqiu_edit).text.isNullOrEmpty()){
                    mContext.showToast(mView.findViewById<MsgEditText>(R.id.huodong_xuqiu_edit).hint.toString())
                    return@setOnClickListener
                }

                requestUpdateData()
            }

    }

    private fun requestUpdateData(){
        // The loading dialog opened here is expected to be closed by the common success or error
        // helper.
        mContext.showDialogLoading(true)

        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().huodongbaoguang(BaseRequestBody. JubaoBody().apply {
            // The body is built at tap time from the current text, after the checks above have
            // confirmed that both fields are non-empty.
            phone = mView.findViewById<EditTextApp>(R.id.shoujihao_edit).text.toString()
            content = mView.findViewById<MsgEditText>(R.id.huodong_xuqiu_edit).text.toString()


        }), mContext,this,object : HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@HuodongBaoguangFragment,null,1)
                mContext.showToastCenterText(t.msg)
                // Closes the host activity after success, so the form cannot be sent again from
                // this screen.
                mContext.finish()
            }

            override fun error(errorInfo: String) {
                // On error the activity stays open and both fields keep their text, so the user
                // can tap submit again.
                BaseRequestUtil.errorInfoCommon(mContext,this@HuodongBaoguangFragment,errorInfo,null,1)
            }
        })
    }

    companion object{
        fun newInstance(objectId:Int=0) : HuodongBaoguangFragment{
            val activityFragment =
                HuodongBaoguangFragment()
            val bundle = Bundle()
            bundle.putInt("objectId",objectId)
            activityFragment.arguments = bundle
            return activityFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.huodong_fragment_huodong_baoguang
}
