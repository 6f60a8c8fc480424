/*
 * Camera bridge. initView launches the system image-capture intent. onActivityResult saves the
 * returned bitmap as a JPEG in the cache directory, posts its path in a TakePhotoEvent, and then
 * always finishes the activity.
 */
package jalrozo.hzy.app.custom

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import hzy.app.networklibrary.basbean.TakePhotoEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import java.io.File
import java.io.FileOutputStream

/**
 * 拍照：打开系统相机，拍好的照片存成文件后以TakePhotoEvent发给聊天页面
 */
class VodCameraActivity : ChatTempActivity() {

    override fun initView() {
        // The parent initView runs first, so the 拍照 label shows behind the camera.
        super.initView()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no installed app handles the capture intent. Finishing
        // here avoids starting an intent that nothing can handle.
        if (intent.resolveActivity(packageManager) == null) {
            showToast("没有可用的相机")
            finish()
            return
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no EXTRA_OUTPUT given, ACTION_IMAGE_CAPTURE returns a small bitmap in the data
        // extra, so what gets saved is that bitmap, not a full-size photo.
        val bitmap = data?.extras?.get("data") as? Bitmap
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && bitmap != null) {
            // A millisecond timestamp gives each photo its own file name in cacheDir.
            val file = File(cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
            // JPEG quality is 90, and use closes the stream even if compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            EventBusUtil.post(TakePhotoEvent().apply { path = file.absolutePath })
        }
        // Runs after a saved photo, a cancel or a missing bitmap alike, so the activity never
        // stays open.
        finish()
    }

    companion object {
        private const val REQUEST_CODE_CAMERA = 66

        fun newInstance(mContext: Activity) {
            mContext.startActivity(Intent(mContext, VodCameraActivity::class.java).putExtra("text", "拍照"))
        }
    }
}
