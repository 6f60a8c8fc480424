/*
 * Call placeholder. newInstance labels the page by mode and passes the callee id, and the screen
 * itself is just ChatTempActivity's label.
 */
package jalrozo.hzy.app.custom

import android.app.Activity
import android.content.Intent
import hzy.app.networklibrary.basbean.PersonInfoBean

/**
 * 一对一通话（BuildConfig.USE_DQX时使用）：没有音视频服务，只显示占位页面
 */
class VideoPhoneActivity2 : ChatTempActivity() {

    companion object {
        //是否从聊天页面发起
        var fromChat = false

        /**
         * mode 1 视频通话，0 语音通话
         */
        fun newInstance(mContext: Activity, mode: Int, toUserInfo: PersonInfoBean?) {
            // Any mode other than 1 shows 语音通话. A null user puts toUserId 0.
            mContext.startActivity(Intent(mContext, VideoPhoneActivity2::class.java)
                    .putExtra("text", if (mode == 1) "视频通话" else "语音通话")
                    .putExtra("toUserId", toUserInfo?.userId ?: 0))
        }
    }
}
