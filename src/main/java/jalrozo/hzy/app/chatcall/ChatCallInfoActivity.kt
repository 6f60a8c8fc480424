/*
 * Starts a ChatTempActivity subclass for a call, passing a label and the user id as intent extras.
 */
package jalrozo.hzy.app.chatcall

import android.app.Activity
import android.content.Intent
import hzy.app.networklibrary.basbean.PersonInfoBean
import jalrozo.hzy.app.custom.ChatTempActivity

/**
 * 通话页面：应用里没有打开它的入口，也没有音视频服务，只显示占位页面
 */
class ChatCallInfoActivity : ChatTempActivity() {

    companion object {
        /**
         * mode 2 视频通话，0 语音通话
         */
        fun newInstance(mContext: Activity, userId: Int, toUserInfo: PersonInfoBean?, mode: Int) {
            // mode 2 gives the label "视频通话"; any other mode, not only 0, gives "语音通话".
            mContext.startActivity(Intent(mContext, ChatCallInfoActivity::class.java)
                    .putExtra("text", if (mode == 2) "视频通话" else "语音通话")
                    .putExtra("userId", userId))
        }
    }
}
