/*
 * Listener for the share library. A successful share reports the video id, user id and share type,
 * together with the platform's enum name, to the page's shareResult. An error shows the
 * throwable's message as a toast, and start and cancel do nothing.
 */
package hzy.app.networklibrary.util

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import hzy.app.networklibrary.base.BaseActivity

/**
 * 分享结果回调，成功后交给页面的shareResult上报
 */
class MyUmShareListener(
    private val context: BaseActivity,
    private val web: UMWeb?,
    private val vodId: Int? = null,
    private val userId: Int? = null,
    private val shareType: Int? = null
) : UMShareListener {

    override fun onStart(platform: SHARE_MEDIA) {
    }

    override fun onResult(platform: SHARE_MEDIA) {
        // platform.name is the enum constant's name, not a display label.
        context.shareResult(vodId, userId, shareType, platform.name)
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
        context.showToast(t?.message)
    }

    override fun onCancel(platform: SHARE_MEDIA) {
    }
}
