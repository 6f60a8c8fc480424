/*
 * Reuses UploadInfoActivity's text page, started with the same string as both title and content,
 * so the header and the body show that text.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent

/**
 * 填写推荐人：打开它的按钮一直隐藏，只显示占位页面
 */
class InputInvideCodeActivity : UploadInfoActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, InputInvideCodeActivity::class.java)
                .putExtra("title", "填写推荐人").putExtra("content", "填写推荐人"))
        }
    }
}
