/*
 * Displays the details of one activity registration, identified by objectId. The id arrives
 * through the fragment arguments and is read in onCreate. The root layout is built lazily.
 * onCreateView, setUserVisibleHint and onHiddenChanged each call initRootLayout only once the
 * fragment is visible, and the last two only if it has not been built yet. initData and retry both
 * show the loading state and then request huodongInfo(objectId). A successful response fills the
 * activity section (applied badge, image, title, time, head count, location, distance) and the
 * participant's name, phone and ID number. Errors are passed to the shared error handler.
 */
package jalrozo.hzy.app.huodong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

class BaomingInfoFragment : BaseFragment() {

    companion object {
        /**
         * objectId is kept in the arguments bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(objectId: Int): BaomingInfoFragment {
            val mFragment = BaomingInfoFragment()
            val mBundle = Bundle()
            mBundle.putInt("objectId",objectId)
            mFragment.arguments = mBundle
            return mFragment
        }
    }

    override fun isDestroyActOnPause(): Boolean = false

    override fun getEmptyLayout(): View? = mView.findViewById<View>(R.id.root_layout)

    override fun getLayoutId(): Int = R.layout.huodong_fragment_baoming_info

    private var objectId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBundle = arguments
        if (mBundle != null) {
            // If the key is absent, getInt returns 0, which matches the field's default.
            objectId = mBundle.getInt ("objectId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is built here only if the fragment is already visible. Otherwise building
        // waits for a visibility callback below.
        if (isUserVisible()) {//懒加载方式
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can arrive before the view exists, so nothing is built until
        // isInitView is true.
        if (!isInitView())
            return
        // isInitRoot stops a second initRootLayout when visibility toggles more than once.
        if (isUserVisible() && !isInitRoot()) {//懒加载方式；可见，且未初始化时
            initRootLayout()
        }
    }

    /**
     * 局部hide时，回调
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This uses the same guard as setUserVisibleHint, so showing a fragment that was hidden
        // with show/hide builds its layout exactly once.
        if (!isInitView())
            return
        if (isUserVisible() && !isInitRoot()) {//懒加载方式；可见，且未初始化时
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        // The header gets a top margin equal to the status bar height, so it sits below the status
        // bar. Its title is cleared.
        viewSetLayoutParamsMarginLinear(mView.findViewById<LayoutHeader>(R.id.layout_header),0,AppUtil.getStatusHeight(mContext),0,0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        val mCall = BaseRequestUtil.httpApi.huodongInfo(objectId)
        BaseRequestUtil.requestApiEntity(mCall, mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                // The common success handling runs before the data is checked. A null data field
                // leaves the views as they were.
                BaseRequestUtil.nextInfoCommon(mContext, this@BaomingInfoFragment, null)
                val data = t.data
                if (null != data) {
                    initViewData(data)
                }
            }

            override fun error(errorInfo: String?) {
                // The error text goes to the shared handler along with this fragment. No fields
                // are changed here.
                BaseRequestUtil.errorInfoCommon(mContext, this@BaomingInfoFragment, errorInfo, null)
            }
        })
    }

    private fun initViewData(data: DataInfoBean) {
        val mActivityBean = data.activityInfo
        if (null != mActivityBean) {
            mView.findViewById<TextViewApp>(R.id.chenggong_baoming_text).text = "您已成功报名"
            // The "您已成功报名" line is shown for any nonzero isApply and hidden for 0.
            mView.findViewById<TextViewApp>(R.id.chenggong_baoming_text).visibility = if (mActivityBean.isApply != 0) View.VISIBLE else View.GONE

            // 4dp converted to pixels is the size value passed to setImageURLRound. An empty or
            // null image URL hides the image view.
            val mImageW = AppUtil.dp2px(4f)
            mView.findViewById<ImageView>(R.id.image_huodong).visibility = if (mActivityBean.activityImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            mView.findViewById<ImageView>(R.id.image_huodong).setImageURLRound(mActivityBean.activityImg,mImageW)
            mView.findViewById<TextViewApp>(R.id.title_text_huodong).text = mActivityBean.activityTitle
            // Each info line passes its label both as the search text and as the start of the full
            // text, together with gray_9.
            mView.findViewById<TextViewApp>(R.id.huodong_shijian_text).text = AppUtil.putStrSearch(mContext, "活动时间", "活动时间 "+ mActivityBean.activityTime, R.color.gray_9,
                false, true)
            mView.findViewById<TextViewApp>(R.id.huodong_renshu_text).text = AppUtil.putStrSearch(mContext, "活动人数", "活动人数 "+ mActivityBean.activityNum, R.color.gray_9,
                false, true)

            // The location line is set only when the address string parses to a bean.
            // getHuodongJuli still runs with the result even when it is null.
            val mAddressBean = AppUtil.getAddressListBean(mActivityBean.activityAddress)
            if (null != mAddressBean) {
                mView.findViewById<TextViewApp>(R.id.huodong_weizhi_text).text = AppUtil.putStrSearch(mContext, "位置信息", "位置信息 "+ mAddressBean.address, R.color.gray_9,
                    false, true)
            }
            mView.findViewById<TextViewApp>(R.id.huodong_juli_text).text = getHuodongJuli(mContext, mAddressBean)
        }

        val mUserBean = data.participate
        if (null != mUserBean) {
            // A null name, phone or ID number is shown as an empty string, not as the word "null".
            mView.findViewById<TextViewApp>(R.id.xingming_edit).text = mUserBean.realName?:""
            mView.findViewById<TextViewApp>(R.id.shoujihao_edit).text = mUserBean.phone?:""
            mView.findViewById<TextViewApp>(R.id.shenfenzheng_edit).text = mUserBean.idNumber?:""
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    private var isFirstResume = true

    override fun onPause() {
        super.onPause()
        // Pausing before the root layout exists does nothing. Otherwise it calls
        // destroyActOnPause.
        if (!isInitRoot())
            return
        destroyActOnPause()
    }
}
