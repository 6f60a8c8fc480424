/*
 * A setup page that collects the text typed in its edit field and submits it to the server. The
 * entry type read from the arguments decides both the button label and what happens after a
 * successful save: type 14 shows the response message, posts an UpdateUserInfoEvent and closes the
 * activity, while any other type opens the next LoginDealActivity step. The root layout is built
 * lazily, either in onCreateView when the page is already visible or later when setUserVisibleHint
 * reports visibility.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

class HangyeYejiFragment : BaseFragment() {
    private var entryType = 0
    private var isFirstResume = true

    companion object {
        /**
         * Stores entryType in the arguments so it survives recreation; onCreate reads it back, and
         * getInt yields 0 if the key is absent.
         */
        fun newInstance(entryType:Int=0): HangyeYejiFragment {
            val fragment = HangyeYejiFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getEmptyLayout(): View =getMView().findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    // entry type 14: editing from the profile update page
    private fun isFromUpdate(): Boolean {
        return entryType == 14
    }

    /**
     * Builds the root only once the view exists and the page becomes visible, and isInitRoot keeps
     * a page that was already built from being built again.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When the page is hidden at this point, building waits for setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return getMView()
    }
    override fun getLayoutId(): Int =R.layout.login_fragment_hangye_yeji_info

    override fun initView(mView: View) {
        if(isFromUpdate()){
            mView.findViewById<TextViewApp>(R.id.confirm_text).setText("确定")
        }else{
            mView.findViewById<TextViewApp>(R.id.confirm_text).setText("下一步")
        }

        // Fast repeated taps are dropped so one press sends one request.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestUpdateData()
        }

    }

    override fun initData() {

    }

    private fun requestUpdateData(){
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.UpdateUserInfo()
        // The body carries only the edit field's text; an empty field is sent as an empty string.
        params.content=getMView().findViewById<MsgEditText>(R.id.hangye_yeji_edit).getText().toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().updateHangyeChengji(params), mContext, this,object :HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                // The common handler runs first on every success, then the branch picks between
                // finishing and continuing to the next step.
                BaseRequestUtil.nextInfoCommon(mContext,this@HangyeYejiFragment,null,1)
                if(isFromUpdate()){
                    mContext.showToastCenterText(t.msg)
                    val event = UpdateUserInfoEvent()
                    EventBusUtil.post(event)
                    mContext.finish()
                }else{
                    LoginDealActivity.newInstance(mContext, "兴趣爱好",10,1)
                }
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@HangyeYejiFragment,errorInfo,null,1)
            }
        }
        )
    }

    /**
     * isFirstResume turns false on the first resume after the root has been built.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

}
