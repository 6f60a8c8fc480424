/*
 * Shows read-only profile details for the user whose id arrives in the fragment arguments.
 * newInstance packs objectId and entryType into a Bundle, and onCreate unpacks them. The root
 * layout is built either in onCreateView, when the fragment is already visible, or later in
 * setUserVisibleHint once it becomes visible. initView places the header, and initData shows the
 * loading state and requests the user info. A successful response fills the text views in
 * initViewData, failures go to the shared error handler, and retry repeats the same request.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

class UserMoreInfoFragment : BaseFragment() {

    companion object {
        /**
         * Both values are read back in onCreate; entryType is 0 when the caller omits it.
         */
        fun newInstance(objectId: Int,entryType: Int = 0): UserMoreInfoFragment {
            val fragment = UserMoreInfoFragment()

            val bundle = Bundle()
            bundle.putInt("entryType",entryType)
            bundle.putInt("objectId",objectId)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        // Looked up in mView, so this only works after the layout has been inflated.
        return mView.findViewById(R.id.root_layout)
    }

    private var entryType = 0 //进入类型
    private var objectId = 0 //对象id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // Without arguments both fields stay 0, so the request then asks for user id 0.
        if (bundle != null) {
            entryType = bundle.getInt("entryType")
            objectId = bundle.getInt("objectId")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_more_info
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()

        isInitRoot()
    }

    //标识首次显示(解决onResume()lifecycle的第一次)
    private var isFirstResume = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Returns early until the view exists; onCreateView covers the case where the fragment is
        // already visible at that point.
        if (!isInitView()) return

        if (isVisibleToUser) {
            // The empty branch leaves an already built root alone, so only the first visible call
            // builds it.
            if (isInitRoot()) {
            } else {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Needed because setUserVisibleHint returns early while the view is not yet initialised,
        // so a hint given before this point would otherwise be lost.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // Adds a top margin equal to the status bar height so the header is not drawn under the
        // status bar.
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("更多信息")
    }

    override fun initData() {

        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        // The first resume after the root is built only clears isFirstResume; later resumes have
        // nothing further to do.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // pageNum is reset but not sent with this request.
            pageNum = 1
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(objectId),
                mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UserMoreInfoFragment, null)

                // A null data payload leaves the views unchanged.
                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UserMoreInfoFragment, errorInfo, null)
            }
        })
    }

    private fun initViewData(info: PersonInfoBean) {
        // Status 1 and 2 select a badge drawable on the left of the company name; any other value
        // passes 0, which shows no drawable. For example, status 2 gives rz_gfrz_l and the label
        // "蓝V认证".
        mView.findViewById<TextViewApp>(R.id.zhanghao_renzheng_text).setCompoundDrawablesWithIntrinsicBounds(when (info.companyAuthStatus) {
            1 -> R.drawable.rz_gfrz
            2 -> R.drawable.rz_gfrz_l
            else -> 0
        }, 0, 0, 0)
        // Null fields are shown as empty text.
        mView.findViewById<TextViewApp>(R.id.zhanghao_renzheng_text).text = info.company ?: ""
        mView.findViewById<TextViewApp>(R.id.gongsi_zhiwei_text).text = info.companyPosition ?: ""
        mView.findViewById<TextViewApp>(R.id.zhenshi_xingming_text).text = info.cardName ?: ""
        mView.findViewById<TextViewApp>(R.id.zhanghao_leixing_text).text = when (info.companyAuthStatus) {
            1 -> "黄V认证"
            2 -> "蓝V认证"
            else -> "非官方认证"
        }

        mView.findViewById<TextViewApp>(R.id.ip_shudi_text).text = info.ipLocality ?: ""
    }


}
