/*
 * Runs runtime permission requests for a BaseActivity and reports back the permissions that are
 * still denied. requestPermissions drops the ones already granted, stores the callback in a single
 * shared slot and asks the system. The activity must forward its onRequestPermissionsResult here,
 * which clears the slot and runs the callback. The startup overload requests only those of a fixed
 * set that the manifest declares, and it calls permissionResult whatever the outcome.
 */
package hzy.app.networklibrary.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import hzy.app.networklibrary.base.BaseActivity

object PermissionUtil {

    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    private const val REQUEST_CODE = 1001

    //启动时申请的权限，清单里声明了的才申请
    private val START_PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Only one pending request is tracked: a second request made before the first result replaces
     * the first callback, and that first callback then never runs.
     */
    private var mCallback: ((denied: List<String>) -> Unit)? = null

    /**
     * 申请启动权限，不论是否授权都回调permissionResult
     */
    fun requestPermissions(activity: BaseActivity, result: IPermissionResult) {
        // requestedPermissions is null when the manifest declares none; it is treated as an empty
        // array, so nothing is requested and permissionResult runs at once.
        val declared = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
        requestPermissions(activity, START_PERMISSIONS.filter { it in declared }.toTypedArray()) {
            result.permissionResult()
        }
    }

    /**
     * 申请权限，回调被拒绝的权限（都已授权时立即回调空列表）；结果由BaseActivity.onRequestPermissionsResult转来
     */
    fun requestPermissions(activity: BaseActivity, permissions: Array<String>, callback: (denied: List<String>) -> Unit) {
        // Permissions that are already granted are dropped; if none remain, the callback runs
        // synchronously with an empty list and no system dialog appears.
        val need = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (need.isEmpty()) {
            callback(emptyList())
            return
        }
        // The callback is stored before the system call so that the result forwarded later can
        // find it.
        mCallback = callback
        ActivityCompat.requestPermissions(activity, need.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        // With no pending callback, as on a duplicate forward, the result is ignored. Clearing the
        // slot before the call means each callback runs at most once.
        val callback = mCallback ?: return
        mCallback = null
        // Denied permissions are found by checking again the current grant state of each returned
        // permission, not by reading the grant results.
        callback(permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED })
    }

    //权限被拒绝后的说明，可去设置页打开
    fun showPermissionDialog(activity: Activity, msg: String) {
        // The positive button opens the system app-details page for this package through a
        // package: URI; the negative button only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle("权限提示")
            .setMessage(msg)
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置") { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
            }
            .show()
    }

    /**
     * Passed to the startup request. permissionResult is called once that request ends, and
     * initAlivcVod has an empty default body, so implementers may leave it out.
     */
    interface IPermissionResult {
        //申请结束（授权与否）
        fun permissionResult()

        //阿里云点播初始化（本应用没有点播SDK）
        fun initAlivcVod(activity: Activity) {
        }
    }
}
