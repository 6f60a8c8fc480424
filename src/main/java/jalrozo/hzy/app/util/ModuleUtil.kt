/*
 * Groups helpers called from a BaseActivity: a permission request that sorts the outcome into
 * three callbacks, and two gift-animation players. Each player lays a full-size view over the
 * given FrameLayout, then removes it and calls onFinish. The gif version finishes on a fixed 3000
 * ms timer; the mp4 version finishes on the VideoView completion event.
 */
package jalrozo.hzy.app.util

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

object ModuleUtil {

    /**
     * 申请权限：都授权回调grantPermission；被拒绝时还能再次询问回调deniedAskPermission，否则deniedNoAskPermission
     */
    fun requestPermissions(mContext: BaseActivity, callback: BasePermission, desc: String, vararg permissions: String) {
        PermissionUtil.requestPermissions(mContext, arrayOf(*permissions)) { denied ->
            when {
                denied.isEmpty() -> callback.grantPermission(desc)
                // A permission counts as still askable when the system would show a rationale for
                // it; one such permission among the denied ones is enough for deniedAskPermission.
                denied.any { ActivityCompat.shouldShowRequestPermissionRationale(mContext, it) } -> callback.deniedAskPermission(desc)
                else -> callback.deniedNoAskPermission(desc)
            }
        }
    }

    /**
     * 礼物动画(gif)：盖在父布局上播放3秒后移除
     */
    fun loadGiftAnimation(mContext: BaseActivity, url: String?, name: String, onFinish: (() -> Unit)?, parent: FrameLayout) {
        val imageView = ImageView(mContext)
        parent.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        Glide.with(mContext).load(url).into(imageView)
        // Removal does not wait for the gif to end.
        imageView.postDelayed({
            parent.removeView(imageView)
            onFinish?.invoke()
        }, 3000)
    }

    /**
     * 礼物动画(mp4)：盖在父布局上播放完后移除
     */
    fun loadGiftAnimationMp4(mContext: BaseActivity, url: String?, name: String, onFinish: (() -> Unit)?, parent: FrameLayout) {
        val videoView = VideoView(mContext)
        parent.addView(videoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView.setOnCompletionListener {
            parent.removeView(videoView)
            onFinish?.invoke()
        }
        videoView.setVideoPath(url)
        videoView.start()
    }
}
