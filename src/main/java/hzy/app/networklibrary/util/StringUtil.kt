/*
 * Mixed helpers: converting dp to px with system metrics, mapping PermissionUtil's denied list
 * onto BasePermission callbacks, storing the soft-keyboard height in the shared preferences, and
 * sizing voice-message bubbles by duration.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.res.Resources
import androidx.core.app.ActivityCompat
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission

object StringUtil {
    fun dp2px(dp: Float): Int {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        // System resources are used, so no context is needed.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 申请权限：都已授权时回调grantPermission，否则按第一个被拒绝的权限回调deniedAskPermission（还可以再申请）或deniedNoAskPermission
     */
    fun requestPermissions(activity: Activity, callback: BasePermission, vararg permissions: String) {
        // The activity must be a BaseActivity, or the cast throws ClassCastException.
        PermissionUtil.requestPermissions(activity as BaseActivity, arrayOf(*permissions)) { denied ->
            if (denied.isEmpty()) {
                // On success, every requested permission is passed as one comma-joined string.
                callback.grantPermission(permissions.joinToString(","))
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, denied[0])) {
                // Only the first denied permission is reported. Whether the rationale should be
                // shown decides between the ask-again and no-ask callbacks.
                callback.deniedAskPermission(denied[0])
            } else {
                callback.deniedNoAskPermission(denied[0])
            }
        }
    }

    //软键盘高度，保存在本地，0为还不知道
    fun setKeyboardHeight(height: Int) {
        // Stored in the same preferences file through the application instance, under
        // keyboardHeight.
        putInt(App.instance(), "keyboardHeight", height)
    }

    /**
     * 0 is returned until a height has been saved.
     */
    fun getKeyBoardHeight(): Int = sp(App.instance()).getInt("keyboardHeight", 0)

    /**
     * 语音消息气泡宽度：在自然宽度上按秒数加长，最长不超过屏幕宽度的一半多一点
     */
    fun getRecorderViewWidth(context: Activity, baseWidth: Int, seconds: Number): Int {
        // The cap is 60 percent of the screen width: 1080 px gives 648.
        val max = context.resources.displayMetrics.widthPixels * 3 / 5
        // Growth is 4 dp per second, with at most 60 seconds counted. At density 3, dp2px(4) is
        // 12, so a base of 200 and 30 seconds gives 200 + 360 = 560.
        val width = baseWidth + dp2px(4f) * minOf(seconds.toInt(), 60)
        // The result stays between the base width and the cap: with a base of 200, 60 seconds
        // would give 920, which is clamped to 648. If the base is wider than the cap, the base
        // wins, and negative seconds fall back to the base.
        return minOf(maxOf(width, baseWidth), maxOf(max, baseWidth))
    }
}
