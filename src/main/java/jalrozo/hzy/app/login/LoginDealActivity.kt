/*
 * Hosts one onboarding or account step, picked by an integer entry code, as a single fragment
 * inside a pager that cannot be swiped. Callers start it through newInstance, which packs the
 * title, codes, phone and bind id into the Intent. onCreate reads them back, and initView then
 * sets the header and builds the fragment list. Some steps also wire a skip or save text button
 * that opens the next step or the main screen. The activity also sends the WeChat bind request and
 * refreshes the bind fragment when it succeeds.
 */
package jalrozo.hzy.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.NoSlideViewPager
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

class LoginDealActivity: AppBaseActivity() {

    private var dealType = 0

    /**
     * Chooses which fragment initViewpager shows, for example 4, 5, 6, 7 and 12 to 17; any other
     * value leaves the pager empty.
     */
    private var entryType = 0


    private var isShowTitle = 0 // 0不显示， 1显示
    private var title = ""
    private var inputPhone = ""
    private var bindId = 0
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Pager pages; every branch adds at most one fragment, so index 0 is the only page that
     * requestWxLogin checks.
     */
    private val mList = ArrayList<BaseFragment>()
    companion object {
        // The extra keys written here must match the ones onCreate reads; with the default
        // isShowTitle of 0, the header title stays blank.
        fun newInstance(mContext: Context,  title: String, entryType: Int, dealType: Int, inputPhone: String = "", isShowTitle: Int = 0, bindId: Int = 0) {
            mContext.startActivity(Intent(mContext, LoginDealActivity::class.java)
                    .putExtra("entryType", entryType)
                    .putExtra("title", title)
                    .putExtra("dealType", dealType)
                    .putExtra("inputPhone", inputPhone)
                    .putExtra("bindId", bindId)
                    .putExtra("isShowTitle", isShowTitle))
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.login_activity_login_deal
    }

    override fun getEmptyLayout(): View {
        return  findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun startFloatView(): Boolean {
        return mContext.isLoginOnly()
    }

    /**
     * Extras are assigned before super.onCreate, so they are already set if the base setup reads
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dealType = intent.getIntExtra("dealType", dealType)
        entryType = intent.getIntExtra("entryType", entryType)
        isShowTitle = intent.getIntExtra("isShowTitle", 0)
        bindId = intent.getIntExtra("bindId", 0)
        title = intent.getStringExtra("title")?:""
        inputPhone = intent.getStringExtra("inputPhone")?:""
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_login_deal), true, true)
        // The passed title is shown only when isShowTitle is nonzero; otherwise the header gets an
        // empty string.
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(if (isShowTitle != 0) title else "")

        initData()
        initViewpager()
    }

    private fun initViewpager() {
        // Clearing first keeps a repeated call from stacking a second fragment onto the adapter's
        // list.
        mList .clear()
        when (entryType) {
            4 -> {
                val fragment5 = LoginFragmentByUpdatePwd.newInstance(entryType)
                mList.add(fragment5)
            }
            5 -> {
                val loginFragmentByBindPhone = LoginFragmentByBindPhone.newInstance(entryType, bindId)
                mList.add(loginFragmentByBindPhone)
            }
            6 -> {
                val fragmentByBindPhoneUpdate = LoginFragmentByBindPhoneUpdate.newInstance(entryType)
                mList.add(fragmentByBindPhoneUpdate)
            }
            17 -> {
                val fragment1 = LoginFragmentByBindWx.newInstance(entryType)
                mList.add(fragment1)
            }
            7 -> {
                val fragment2 = BaseInfoFragment.newInstance(entryType)
                mList.add(fragment2)
            }
            10, 11 -> {
                // Skip is visible for entry 10 and hidden for 11; tapping it opens another
                // instance at entry 15, the city step. So 10 leads to 15.
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).visibility = if (entryType == 11) View.GONE else View.VISIBLE
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).text = "跳过"
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).setOnClickListener {
                    // The fast-click guard stops a double tap from launching two copies of the
                    // next step.
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    newInstance(mContext, "选择城市", 15, 1)
                }
                val fragment3 = SelectBiaoqianFragment.newInstance(entryType)
                mList.add(fragment3)
            }
            13, 14 -> {
                // Skip is visible only for entry 13 and opens entry 10, which forms the chain 13
                // to 10 to 15.
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).visibility = if (entryType == 14) View.GONE else View.VISIBLE
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).text = "跳过"
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    newInstance(mContext, "兴趣爱好", 10, 1)
                }
                val fragment4 = HangyeYejiFragment.newInstance(entryType)
                mList.add(fragment4)
            }
            12 -> {
                val fragment4 = ZhiyeJingliInfoFragment.newInstance(entryType)
                mList.add(fragment4)

                // The save button is wired only for entry 12 and calls requestUpdateData on the
                // fragment captured in this branch, so the activity triggers that fragment's own
                // save.
                findViewById<TextViewApp>(R.id.baocun_tip_text).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.baocun_tip_text).text = "保存"
                findViewById<TextViewApp>(R.id.baocun_tip_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    fragment4.requestUpdateData()
                }

            }
            15, 16 -> {
                // For 15 and 16 the skip button is hidden, so its listener that opens MainActivity
                // cannot be tapped unless something else shows the button.
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).visibility = View.GONE
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).text = "跳过"
                findViewById<TextViewApp>(R.id.tiaoguo_tip_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    MainActivity.newInstance(mContext)
                }
                val fragment5 = XuanzeChengshiFragment.newInstance(entryType)
                mList.add(fragment5)
            }
        }

        // The limit equals the page count, so every fragment stays alive and keeps its state.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size

        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = mAdapter

    }



    /**
     * 绑定邀请码
     */
    private fun requestBindYaoqingma(recodeCode: String) {
        // Shows the loading dialog, then sends the code as recodeCode. Success and failure both
        // hand off to the shared BaseRequestUtil helpers with the same trailing argument 1, and
        // success also shows the server message.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.GuanzhuInfo()
        info.recodeCode = recodeCode

        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().bindYaoqingma(info),
                mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginDealActivity, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginDealActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Sends the platform account, name and avatar as a bind request. On success it shows the
     * server message and refreshes the page.
     */
    override fun requestWxLogin(platformAccount: String, name: String, url: String) {
        showDialogLoading(true)
        val info = BaseRequestBody.UpdateUserInfo()
        info.openId = platformAccount
        info.name = name
        info.avatar = url
        info.type = "4"
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().bindWx(info),
                mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                showDialogLoading(false)
                mContext.showToastCenterText(t.msg)
                // A refresh happens only when the single page is a LoginFragmentByBindWx, which is
                // the entry 17 case; other steps just show the toast.
                if (mList.isNotEmpty()) {
                    val curFragment = mList[0]
                    if (curFragment is LoginFragmentByBindWx) {
                        curFragment.refreshData()
                    }
                }
            }

            override fun error(errorInfo: String) {
                // Failure closes the loading dialog here and shows the error text as a toast,
                // without touching the fragment.
                showDialogLoading(false)
                mContext.showToast(errorInfo)
            }
        })
    }


    /**
     * initView calls this before the pager is built. Its body is empty, so it has no effect on the
     * steps.
     */
    private fun initData() {

    }
}
