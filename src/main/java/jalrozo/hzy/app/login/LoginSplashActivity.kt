/*
 * Shows a pre-login screen with two buttons that each open LoginLayoutTaskActivity, plus links to
 * the agreement and privacy pages. newInstance launches it with an entryType extra and a custom
 * animation, and finish plays the same animation on exit. Each button first drops rapid repeat
 * taps through AppUtil.isFastClick. It then stops with a toast unless isAgreeXieyi passes, which
 * reads the agree_img selected state that agree_layout toggles.
 */
package jalrozo.hzy.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.WebViewActivity
import jalrozo.hzy.app.common.XieyiActivity

class LoginSplashActivity : AppBaseActivity() {
    companion object {
        fun newInstance(mContext: Context, entryType: Int = 0) {
            mContext.startActivity(Intent(mContext, LoginSplashActivity::class.java)
                .putExtra("entryType", entryType)
                .let {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK; an Activity caller keeps the intent unchanged so the
                    // new screen joins its task.
                    if (mContext !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    else it
                })
            // overridePendingTransition exists only on Activity, so a non-Activity caller gets the
            // default transition.
            if (mContext is Activity) {
                mContext.overridePendingTransition(
                    R.anim.start_anim,
                    R.anim.out_anim
                )
            }

        }
    }

    override fun finish() {
        super.finish()
        mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)

    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_splash_tip_bg
    }

    private var entryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is already set for anything the base class runs
        // during its own onCreate; it defaults to 0 when the extra is absent.
        entryType = intent.getIntExtra("entryType", 0)
        super.onCreate(savedInstanceState)

    }

    override fun initView() {
        findViewById<TextViewApp>(R.id.yonghuxieyi).setOnClickListener { if (AppUtil.isFastClick()) return@setOnClickListener; XieyiActivity.newInstance(mContext,1,  getString(R.string.yonghu_xieyi_str_title)) }
        findViewById<TextViewApp>(R.id.yinsizhengce).setOnClickListener { if (AppUtil.isFastClick()) return@setOnClickListener; WebViewActivity.newInstance(mContext,  "http://www.app-site.example/yszc/agreement.html", "隐私政策") }

        findViewById<FrameLayout>(R.id.yanzhengma_denglu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (!isAgreeXieyi()) {
                showToast(mContext, getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            LoginLayoutTaskActivity.newInstance(this@LoginSplashActivity, 1, 1, true, false, "", true)
        }
        findViewById<FrameLayout>(R.id.benji_denglu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (!isAgreeXieyi()) {
                showToast(mContext, getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            // Same call as for yanzhengma_denglu_layout except the fifth argument, true here and
            // false there.
            LoginLayoutTaskActivity.newInstance(this@LoginSplashActivity, 1, 1, true, true, "", true)
        }
        // The box starts unticked each time the view is initialised, so the user must tap
        // agree_layout before either button proceeds while the box is shown.
        findViewById<ImageView>(R.id.agree_img).isSelected = false
        findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener { findViewById<ImageView>(R.id.agree_img).isSelected = !findViewById<ImageView>(R.id.agree_img).isSelected }
    }

    // Agreement only has to be ticked while the agreement box is shown
    private fun isAgreeXieyi(): Boolean {
        // Both xieyi_content_layout and agree_layout must be VISIBLE for the tick to matter; if
        // either is GONE or INVISIBLE this returns true even with agree_img unselected.
        return if (findViewById<LinearLayout>(R.id.xieyi_content_layout).visibility == View.VISIBLE && findViewById<FrameLayout>(R.id.agree_layout).visibility == View.VISIBLE) findViewById<ImageView>(
            R.id.agree_img
        ).isSelected else true
    }

    override fun startFloatView(): Boolean = false

}
