/*
 * Opens UploadInfoActivity's text page with only a title extra, so the body shows the parent's
 * fallback text.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent

/**
 * 实名认证：没有可用的实名服务，显示说明
 */
class RenzhengInfoActivity : UploadInfoActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, RenzhengInfoActivity::class.java).putExtra("title", "实名认证"))
        }
    }
}
