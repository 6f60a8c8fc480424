/*
 * Shows the sign-up screen for one activity, identified by objectId, which newInstance writes into
 * the arguments and onCreate reads back. Once the root layout is set up, initData fetches the
 * current user's profile through userInfoMine and prefills the name, phone and ID-number fields.
 * The confirm button then posts canyuHuodong with the activity id and, on success, opens
 * ViewPagerActivity. Root-layout setup waits until the view exists and the fragment is visible;
 * onCreateView, setUserVisibleHint and onHiddenChanged all check this, and isInitRoot keeps it to
 * a single run.
 */
package jalrozo.hzy.app.huodong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear

import kotlinx.android.synthetic.main.huodong_fragment_baoming_shuru.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerActivity

/**
 * 活动报名
 */
class HuodongBaomingFragment : BaseFragment() {

    /**
     * Sent with the sign-up and passed on to the next screen. It stays 0 when the arguments lack
     * the key, because Bundle.getInt defaults to 0.
     */
    private var objectId: Int = 0

    //只有第一次 onResume 之前为 true
    private var isFirstResume = true

    companion object {
        fun newInstance(objectId: Int): HuodongBaomingFragment {
            val fragment = HuodongBaomingFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId")
        }
    }

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    override fun getLayoutId(): Int = R.layout.huodong_fragment_baoming_shuru


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root layout now only if the fragment is already visible; otherwise a later
        // visibility callback does it.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility callbacks can arrive before onCreateView, when there is no view to fill, so
        // they are ignored until then.
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            // The isInitRoot check keeps repeated visibility changes from building the root layout
            // a second time.
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        //标题栏下移状态栏的高度
        mView.layout_header.viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        mView.layout_header.setTitle("")
    }

    override fun initData() {
        // retry repeats exactly this loading-then-request pair, so a failed load can be run again.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoMine(),
            mContext,
            this@HuodongBaomingFragment,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongBaomingFragment, null)
                    // If the response has no data, the fields stay unfilled and the button gets no
                    // click listener, so no sign-up can be sent.
                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongBaomingFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }

    private fun initViewData(info: PersonInfoBean) {
        // Null profile fields become empty text, not the word "null".
        mView.xingming_edit.setText(info.cardName ?: "")
        mView.shoujihao_edit.setText(info.phone ?: "")
        mView.shenfenzheng_edit.setText(info.cardNo ?: "")
        mView.queding_baoming_text.setText("确定")
        mView.queding_baoming_text.setOnClickListener {
            // The request is skipped whenever AppUtil.isFastClick returns true.
            if (!AppUtil.isFastClick()) {
                requestUpdateData()
            }
        }
    }

    private fun requestUpdateData() {
        mContext.showDialogLoading(true)
        val updateInfo = BaseRequestBody.UpdateUserInfo()
        // Only the activity id is set on the request body, as a string; for example, objectId 42
        // is sent as "42".
        updateInfo.activityId = objectId.toString()
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().canyuHuodong(updateInfo),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // Both callbacks here pass an extra argument 1 to the shared handlers, which
                    // the profile request does not.
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongBaomingFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The same objectId is carried forward to the next screen after the server
                    // message is shown.
                    ViewPagerActivity.newInstance(
                        mContext,
                        75,
                        objectId
                    )
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongBaomingFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }

        // Cleared on the first resume after root setup; nothing in this class reads it afterwards.
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
        // Runs on each pause once the root is set up; isDestroyActOnPause below returns false for
        // this fragment.
        destroyActOnPause()
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

}
