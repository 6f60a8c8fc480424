/*
 * Launch screen that, when opened with isRecreate, closes every activity and floating window
 * before super.onCreate, and finishes at once if a launcher intent lands on a task that already
 * has activities. On first run it asks for privacy consent through FirstAppTipDialogFragment, then
 * requests permissions, and carries on in permissionResult once PermissionUtil calls back. From
 * there a countdown of handler messages (what 0 calls initTime, which posts the next tick every
 * DURATION ms) ends by opening MainActivity or LoginSplashActivity and finishing, and the skip
 * button takes the same route early. The field time holds the seconds left, and the handler queue
 * is cleared on leaving so no late tick navigates a second time.
 */
package jalrozo.hzy.app.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout

import com.amap.api.maps.MapsInitializer
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getAppOAID
import hzy.app.networklibrary.util.setAppOAID
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.setFirstResumeApp
import hzy.app.networklibrary.util.setSplashUrl
import hzy.app.networklibrary.util.setSplashSkipHtml
import hzy.app.networklibrary.util.image.setImageURLRound

import kotlinx.android.synthetic.main.common_activity_splash.*

import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.chatcall.FloatChatCallUtil
import jalrozo.hzy.app.chatroom.FloatBaoxiangUtil
import jalrozo.hzy.app.chatroom.FloatDengjiTipUtil
import jalrozo.hzy.app.chatroom.FloatFudaiTipUtil
import jalrozo.hzy.app.chatroom.FloatGiftMsgUtil
import jalrozo.hzy.app.chatroom.FloatGuizuKaitongUtil
import jalrozo.hzy.app.chatroom.FloatHechengTipUtil
import jalrozo.hzy.app.chatroom.FloatJieyuanUtil
import jalrozo.hzy.app.chatroom.FloatLabaMsgUtil
import jalrozo.hzy.app.chatroom.FloatXingjichuanyueUtil
import jalrozo.hzy.app.custom.FloatMsgUtil
import jalrozo.hzy.app.custom.FloatOnlineTipUtil
import jalrozo.hzy.app.float_.FloatUtil
import jalrozo.hzy.app.login.LoginSplashActivity
import jalrozo.hzy.app.util.isNoLoginToLogin

class SplashActivity : AppBaseActivity(), PermissionUtil.IPermissionResult {


    /**
     * 跳过倒计时
     */
    var time = TIME_DURATION

    /** 是否是重新创建的 **/
    private var isRecreate = false

    /**
     * Created while the activity is built, so the no-argument Handler binds to that thread's
     * looper, and every countdown tick arrives as message 0.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Checking isFinishing stops a tick still in the queue from opening the next
                // screen again after skip or timeout has already finished this one.
                0 -> if (!isFinishing)
                    initTime()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_splash
    }

    override fun getEmptyLayout(): View? {
        return findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun isInitUmeng(): Boolean {
        return false
    }

    override fun initAlivcVod(activity: Activity) {
        // The interface-qualified super calls PermissionUtil.IPermissionResult's default
        // implementation, not AppBaseActivity's.
        super<PermissionUtil.IPermissionResult>.initAlivcVod(activity)
    }

    override fun startFloatView(): Boolean {
        return false
    }

    /**
     * Looks up the OAID only when HttpClient.isAllowLoadSdk allows SDK loading, and only asks
     * Umeng when no value is stored yet; the lookup is asynchronous, and a null result is stored
     * as an empty string, so the next launch asks again.
     */
    private fun getOaId() {
        if (HttpClient.isAllowLoadSdk()) {
            if (getMContext().getAppOAID().isEmpty()) {
                UMConfigure.getOaid(App.instance(), object : OnGetOaidListener {
                    override fun onGetOaid(oaid: String?) {
                        LogUtil.show("UMConfigure.getOaid:$oaid", "getOaid")
                        getMContext().setAppOAID(oaid ?: "")
                    }
                })
            } else
                LogUtil.show("UMConfigure.getOaid:" + getMContext().getAppOAID(), "getOaid")
        }

    }

    /**
     * Runs once per tick: lowers time, shows it clamped at 0, and either navigates or schedules
     * the next tick. Example: with time 3 the label reads 2S, then 1S, and on the third tick time
     * hits 0 and the screen switches.
     */
    private fun initTime() {
        time--
        tiaoguo.text = "跳过 ${if (time < 0) 0 else time}S"
        if (time <= 0) {
            // With isLoginOnly true, MainActivity opens only if isNoLoginToLogin returns true;
            // otherwise LoginSplashActivity opens. The splash finishes either way.
            if (getMContext().isLoginOnly()) {
                if (getMContext().isNoLoginToLogin())
                    MainActivity.newInstance(getMContext())
            } else {
                LoginSplashActivity.newInstance(getMContext())
            }
            finish()
            overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            // Drops any tick still pending so the countdown cannot fire after navigation.
            handler.removeCallbacksAndMessages(null)
            return
        }
        // The delayed runnable only sends message 0, so every tick passes through the isFinishing
        // check in handleMessage.
        handler.postDelayed({ handler.sendEmptyMessage(0) }, DURATION)
    }

    override fun initView() {
        // Resets the countdown to TIME_DURATION each time the view is set up.
        time = TIME_DURATION
        tiaoguo.text = "跳过 ${time}S"

        AppUtil.setFullScreenImmersion(this.immersionBar(), getMContext(), true, true)
        (tiaoguo_tip_layout as FrameLayout).setPadding(0, AppUtil.getStatusHeight(getMContext()), 0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Falls back to the field's current value, false, when the extra is absent.
        isRecreate = intent.getBooleanExtra("isRecreate", isRecreate)
        LogUtil.show("生命周期" + this::class.java.name + "###onCreate-isRecreate:$isRecreate", "AppStatus")
        // The teardown runs before super.onCreate so the old activities and floating views are
        // gone before this screen sets itself up.
        if (isRecreate) {
            AppManager.finishAllActivity()
            FloatChatCallUtil.stopFloatView()
            FloatUtil.stopFloatView()
            FloatMsgUtil.stopFloatView()
            FloatOnlineTipUtil.stopFloatView()
            FloatGiftMsgUtil.stopFloatView()
            FloatLabaMsgUtil.stopFloatView()
            FloatDengjiTipUtil.stopFloatView()
            FloatHechengTipUtil.stopFloatView()
            FloatFudaiTipUtil.stopFloatView()
            FloatGuizuKaitongUtil.stopFloatView()
            FloatBaoxiangUtil.stopFloatView()
            FloatXingjichuanyueUtil.stopFloatView()
            FloatJieyuanUtil.stopFloatView()
        }
        super.onCreate(savedInstanceState)
        // A launcher MAIN intent that arrives while this is not the task root means the app is
        // already running, so this extra splash closes and the existing task shows instead.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }

        // On first run the privacy grants, App.init and the permission request wait until the user
        // confirms the dialog; dismissing it closes the splash.
        if (getMContext().getFirstResumeApp()) {
            val fragment = FirstAppTipDialogFragment.newInstance()
            fragment.setMOnDismissListener(object :
                BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    UMConfigure.submitPolicyGrantResult(this@SplashActivity, true)
                    MapsInitializer.updatePrivacyShow(this@SplashActivity, true, true)
                    MapsInitializer.updatePrivacyAgree(this@SplashActivity, true)
                    // Records that the first run is done, so later launches take the else branch
                    // and skip the dialog.
                    getMContext().setFirstResumeApp()
                    val application = this@SplashActivity.application
                    // The cast check calls init only when the application object is this app's own
                    // App subclass.
                    if (application is jalrozo.hzy.app.base.App) application.init()
                    PhoneNumberAuthHelper.getInstance(applicationContext, null)
                    PermissionUtil.requestPermissions(getMContext(), this@SplashActivity)
                }

                override fun onDismissClick() {
                    finish()
                }
            })
            val fragmentManager = supportFragmentManager
            fragment.show(fragmentManager, FirstAppTipDialogFragment::class.java.name)
        } else {
            // On later launches consent was already given, so the Umeng and AMap privacy grants
            // are sent again without a dialog before permissions are requested.
            UMConfigure.submitPolicyGrantResult(this, true)
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)
            PhoneNumberAuthHelper.getInstance(applicationContext, null)
            PermissionUtil.requestPermissions(getMContext(), this)
        }
    }

    override fun onStart() {
        super.onStart()
    }


    override fun onDestroyAct() {
        // Clears pending ticks when the activity is destroyed, whichever way it was closed.
        handler.removeCallbacksAndMessages(null)

    }


    override fun restartAllAct(): Boolean {
        return false
    }

    /**
     * PermissionUtil calls this after the request made in onCreate, and the countdown only starts
     * from here.
     */
    override fun permissionResult() {
        permissionResultDeal()
    }

    private fun permissionResultDeal() {
//        初始化 umeng数据相关
        getOaId()
        val skipHtml = ""
        if (skipHtml.isNotEmpty()) {
            time = 5
            tiaoguo.text = "跳过 ${time}S"
            tiaoguo_tip_layout.visibility = View.VISIBLE

            LogUtil.show("====有缓存====", "splash")
            splash_img.setImageURLRound("", 0, true, 0, 0, 0)
            splash_img.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                if (skipHtml.isNotEmpty()) {
                    if (getMContext().isLoginOnly()) {
                        if (getMContext().isNoLoginToLogin())
                            MainActivity.newInstance(getMContext())
                    } else {
                        LoginSplashActivity.newInstance(getMContext())
                    }
                    WebViewActivity.newInstance(getMContext(), skipHtml)
                    finish()
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
        requestData()
        // The skip area is shown only when more than one second remains; at 1 or less it stays
        // invisible but still takes up its space.
        if (time > 1) {
            tiaoguo_tip_layout.visibility = View.VISIBLE

        } else {
            tiaoguo_tip_layout.visibility = View.INVISIBLE

        }
        tiaoguo.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Disabling the button blocks a second tap from starting the next screen twice.
            tiaoguo.isEnabled = false
            if (getMContext().isLoginOnly()) {
                if (getMContext().isNoLoginToLogin())
                    MainActivity.newInstance(getMContext())
            } else {
                LoginSplashActivity.newInstance(getMContext())
            }
            finish()
            overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            handler.removeCallbacksAndMessages(null)
        }
        // A recreated splash ticks at once, so navigation happens at the first tick. Otherwise the
        // first tick waits a full DURATION when time exceeds 1, and 100 ms when it does not.
        if (isRecreate) {
            handler.sendEmptyMessage(0)
        } else
            if (time > 1)
                handler.postDelayed({ handler.sendEmptyMessage(0) }, DURATION)
            else
                handler.postDelayed({ handler.sendEmptyMessage(0) }, 100)
    }

    private fun initViewData(data: List<KindInfoBean>) {
        if (data.isEmpty()) {
            getMContext().setSplashUrl("")
            getMContext().setSplashSkipHtml("")
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ handler.sendEmptyMessage(0) }, DURATION)
            time = 5
            tiaoguo.text = "跳过 ${time}S"
            tiaoguo_tip_layout.visibility = View.VISIBLE
            val splashImg = data[0].url
            val splashH5 = data[0].h5Url
            val splashTitle = data[0].title ?: ""
            getMContext().setSplashUrl(splashImg ?: "")
            getMContext().setSplashSkipHtml(splashH5 ?: "")
            if (!splashImg.isNullOrEmpty()) {
                splash_img.setImageURLRound(splashImg, 0, true, 0, 0, 0)
                splash_img.setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    if (!splashH5.isNullOrEmpty()) {
                        if (getMContext().isLoginOnly()) {
                            if (getMContext().isNoLoginToLogin())
                                MainActivity.newInstance(getMContext())
                        } else {
                            LoginSplashActivity.newInstance(getMContext())
                        }
                        WebViewActivity.newInstance(getMContext(), splashH5, splashTitle)
                        finish()
                        handler.removeCallbacksAndMessages(null)

                    }
                }
            }
        }
    }

    private fun requestData() {

    }

    companion object {
        /**
         * Length of one countdown tick in milliseconds.
         */
        const val DURATION = 1000L
        /**
         * Starting countdown value set by initView; at 0 the first tick already navigates.
         */
        const val TIME_DURATION = 0

        /**
         * @param isRecreate 是否重新创建页面
         */
        fun newInstance(mContext: BaseActivity, isRecreate: Boolean = false) {
            // The isRecreate extra is read in onCreate; true makes the new splash finish every
            // activity and stop the floating views.
            mContext.startActivity(Intent(mContext, SplashActivity::class.java).putExtra("isRecreate", isRecreate))
            // The transition applies to the caller's activity, and only on the recreate path.
            if (isRecreate) mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
        }

    }

    object MyHandler : Handler(Looper.getMainLooper())

}
