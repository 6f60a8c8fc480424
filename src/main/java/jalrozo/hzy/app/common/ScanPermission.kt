/*
 * Permission callbacks for scanning from SearchActivity. When the permission is granted, the ZXing
 * IntentIntegrator starts a scan with request code 111, a prompt string and no beep. Both denial
 * cases, with or without asking again, show the same camera-permission dialog.
 */
package jalrozo.hzy.app.common

import com.google.zxing.integration.android.IntentIntegrator
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil
import jalrozo.hzy.app.R

/**
 * 扫一扫：有相机权限时打开扫码页，结果按requestCode 111回到SearchActivity.onActivityResult
 */
class ScanPermission(private val activity: SearchActivity) : BasePermission {
    override fun grantPermission(name: String) {
        IntentIntegrator(activity)
            .setRequestCode(111)
            .setPrompt(activity.getString(R.string.xiaoxi_saoyisao_tip_str))
            .setBeepEnabled(false)
            .initiateScan()
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity, activity.getString(R.string.xiaoxi_xiangji_quanxian_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity, activity.getString(R.string.xiaoxi_xiangji_quanxian_str))
    }
}
