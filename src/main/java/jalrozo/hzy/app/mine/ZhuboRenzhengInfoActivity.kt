/*
 * Reuses UploadInfoActivity with the title and content extras set to the same label; newInstance
 * starts it directly and returns nothing.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent

/**
 * 主播认证(重新签约)：应用里没有打开它的入口，只显示占位页面
 */
class ZhuboRenzhengInfoActivity : UploadInfoActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, ZhuboRenzhengInfoActivity::class.java)
                .putExtra("title", "主播认证").putExtra("content", "主播认证"))
        }
    }
}
