/*
 * Shows whether the signed-in user owns a special number by loading the user's own profile and
 * toggling two alternative layouts. initView sets up the immersive header and a button that closes
 * the screen, then starts the first load. requestData is shared by the initial load and retry; on
 * success the response data goes to initViewData, and on failure it goes to the shared error
 * handler. The isGoodNumber flag alone decides which layout is visible.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

class WodeLianghaoActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, since the data is fetched for the current user.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, WodeLianghaoActivity::class.java))
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_wode_lianghao
    }

    override fun initView() {
        // Lays the content out full screen and pushes the header clear of the status bar through
        // the immersion helper.
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext!!,
            findViewById<LayoutHeader>(R.id.layout_header),
            true,
            true
        )

        findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的靓号")

        findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
            // isFastClick filters out rapid repeat taps, so a double tap cannot run the handler
            // twice.
            if (AppUtil.isFastClick()) return@setOnClickListener

            finish()
        }

        initData()
    }

    override fun onResume() {
        super.onResume()

    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {

        // The request takes no parameters and fetches the current user's profile.
        val api = BaseRequestUtil.getHttpApi().userInfoMine()

        BaseRequestUtil.requestApiEntity(
            api,
            mContext!!,
            this,
            object : HttpObserver<PersonInfoBean>(mContext!!) {

                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // The shared handler runs first with this activity, and only then is the
                    // payload applied; a null payload leaves the views untouched.
                    BaseRequestUtil.nextInfoCommon(mContext, this@WodeLianghaoActivity, null)

                    val data = t.data
                    if (data != null) {
                        initViewData(data)
                    }
                }

                override fun error(errorInfo: String?) {
                    // Failures go to the shared error handler along with this activity, the same
                    // path retry is expected to recover from.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@WodeLianghaoActivity,
                        errorInfo,
                        null
                    )
                }
            }
        )

    }

    /**
     * 数据填充到view
     */
    private fun initViewData(info: PersonInfoBean) {
        // isGoodNumber 0 means there is no number: the name is blanked, the time line hidden, and
        // the tip and button shown. Any other value, for example 1, shows recodeCode and the time
        // line and hides the tip and button.
        findViewById<TextViewApp>(R.id.name_text).text =
            if (info.isGoodNumber == 0) "" else info.recodeCode

        findViewById<TextViewApp>(R.id.time_text).text =
            "靓号时效：永久"
        findViewById<TextViewApp>(R.id.time_text).visibility =
            if (info.isGoodNumber == 0) View.GONE else View.VISIBLE

        findViewById<TextViewApp>(R.id.no_data_tip_text).text =
            "暂未拥有属于您的靓号，去商城看看吧~"
        findViewById<TextViewApp>(R.id.no_data_tip_text).visibility =
            if (info.isGoodNumber != 0) View.GONE else View.VISIBLE
        // The button uses the same condition as the tip, so the two are always shown or hidden
        // together.
        findViewById<LinearLayout>(R.id.confirm_text_layout).visibility =
            if (info.isGoodNumber != 0) View.GONE else View.VISIBLE

    }


}
