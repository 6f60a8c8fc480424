/*
 * Shows an invite poster screen that reads an invite code from the launching intent, fetches the
 * sharing config from the server and fills the invite-code text and QR image from the reply. The
 * server reply is kept in fxInfo, which stays null until the first successful request. While it is
 * null, the copy button copies an empty string and both share buttons do nothing. Other buttons
 * start a camera scan whose result comes back in onActivityResult under request code 100, or save
 * a snapshot of the poster to the gallery on a background executor.
 */
package jalrozo.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.google.zxing.BarcodeFormat
import com.google.zxing.integration.android.IntentIntegrator
import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setImageURL

import kotlinx.android.synthetic.main.mine_activity_tuiguang_haibao.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.qrcode.MyCodeCaptureActivity
import jalrozo.hzy.app.qrcode.zxing.QRCodeUtil
import jalrozo.hzy.app.util.isNoLoginToLogin

class TuiguangHaibActivity : AppBaseActivity() {

    /**
     * The invite code from the intent, shown at first; initViewData replaces the text with the
     * server's recodeCode once a reply arrives.
     */
    private var inviteCode = ""
    /**
     * Keeps 0 when the launching intent has no objectId extra.
     */
    private var objectId = 0
    /**
     * QR box size in pixels, set in initView and also passed to QRCodeUtil in getData.
     */
    private var width = 0
    private var url = ""
    /**
     * Built in getData and put into erweima_img by dealData.
     */
    private var bitmapQR: Bitmap ?= null

    /**
     * Set only from a successful reply with non-null data, and never cleared afterwards.
     */
    private var fxInfo: KindInfoBean ?= null

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so setup run from the base class already sees
        // them; a missing inviteCode becomes an empty string.
        inviteCode = intent.getStringExtra("inviteCode") ?: ""
        objectId = intent.getIntExtra("objectId", objectId)

        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_tuiguang_haibao
    }

    override fun initView() {

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, view_temp_tuiguang, true, false)

        layout_header.setTitle("分享有礼")

        layout_header.fabiaoText.visibility = View.VISIBLE
        layout_header.fabiaoText.setTextColor(resources.getColor(R.color.white))
        layout_header.fabiaoText.text = "我的团队"
        layout_header.fabiaoText.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_WODE_TUANDUI)
        }

        // The dp value is turned into pixels for this device, so at density 3 the box is 600 by
        // 600 px; height and width are set equal to keep it square.
        width = AppUtil.dp2px(200f)
        val linearParams = erweima_layout.layoutParams //这里使用getLayoutParams方法获得的是ViewGroup.LayoutParams
        linearParams.width = width//像素

        linearParams.height = width//像素

        erweima_layout.layoutParams = linearParams //使设置好的布局参数应用到控件
        yaoqingma_text.text = "邀请码：$inviteCode"

        initData()

        saoyisao.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            StringUtil.requestPermissions(
                mContext,
                object :
                    BasePermission {
                    override fun grantPermission(name: String) {
                        // The scanner accepts QR and Data Matrix codes plus every one-dimensional
                        // type listed by IntentIntegrator.
                        val formats: MutableList<String> = java.util.ArrayList()
                        formats.add(BarcodeFormat.QR_CODE.toString()) // 添加自定义的类型 加上想要解析的码
                        formats.add(BarcodeFormat.DATA_MATRIX.toString()) // 添加自定义的类型 加上想要解析的码
                        formats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)
                        // Request code 100 must match the check in onActivityResult, or scan
                        // results fall through to super.
                        IntentIntegrator(mContext)
                            .setCaptureActivity(MyCodeCaptureActivity::class.java)
                            .setDesiredBarcodeFormats(formats)
                            .setPrompt("请对准二维码")
                            .setBeepEnabled(false)
                            .setRequestCode(100)
                            .setBarcodeImageEnabled(false)
                            .initiateScan() // 初始化扫描
                    }

                    // Both denial callbacks show the same camera-permission dialog.
                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            "需要访问 \"手机摄像头权限\", 请到 \"应用信息 -> 权限\" 中设置！"
                        )
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            "需要访问 \"手机摄像头权限\", 请到 \"应用信息 -> 权限\" 中设置！"
                        )
                    }
                },
                Manifest.permission.CAMERA
            )
        }

        copy_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            AppUtil.copy(mContext, fxInfo?.shareUrl ?: "", "已复制")
        }

        baocun.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            StringUtil.requestPermissions(
                mContext,
                object : BasePermission {
                    override fun grantPermission(name: String) {
                        // The four action buttons are hidden so the snapshot of
                        // erweima_root_layout leaves them out, then shown again right after the
                        // capture.
                        baocun.visibility = View.INVISIBLE
                        copy_text.visibility = View.INVISIBLE
                        fenxiang_wx_text.visibility = View.INVISIBLE
                        fenxiang_pyq_text.visibility = View.INVISIBLE
                        val bitmap = convertViewToBitmap(erweima_root_layout)
                        baocun.visibility = View.VISIBLE
                        copy_text.visibility = View.VISIBLE
                        fenxiang_wx_text.visibility = View.VISIBLE
                        fenxiang_pyq_text.visibility = View.VISIBLE

                        if (null != bitmap) {
                            // The gallery write runs off the main thread and the toast is posted
                            // back with runOnUiThread. shutdown only stops new tasks, so the
                            // queued save still runs.
                            val service = ExecutorObj.newExecutorService()
                            service.execute {
                                val path = ImageDownloadUtil.saveImageToGallery(mContext, bitmap)
                                runOnUiThread {
                                    // An empty returned path counts as a failed save.
                                    if (!TextUtils.isEmpty(path)) {
                                        showToast(getString(R.string.photo_save_success))
                                    } else {
                                        showToast(getString(R.string.photo_save_fail))
                                    }
                                }
                            }
                            service.shutdown()
                        } else {
                            // A null bitmap from the snapshot gives the same failure toast without
                            // starting a thread.
                            showToast(getString(R.string.photo_save_fail))
                        }
                    }

                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            getString(R.string.quanxian_cunchu_str)
                        )
                    }
                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            getString(R.string.quanxian_cunchu_str)
                        )
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        fenxiang_wx_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            // Sharing needs both a loaded fxInfo and a non-empty shareUrl; otherwise the click is
            // silently ignored.
            fxInfo?.apply {
                if (!shareUrl.isNullOrEmpty()) {
                    //分享
                    val content = if (getName(mContext).isEmpty()) "找人脉找同行，就到流动梦工厂" else "${getName(mContext)}邀您到流动梦工厂"
                    val url = getUrl(mContext)
                    // The share icon is the first entry of the list built from getUrl, or an empty
                    // string when that list is empty.
                    val realList = AppUtil.getPhotoRealList(url)
                    val icon = if (realList.isNotEmpty()) realList[0] else ""
                    shareContent(mContext,
                        SHARE_MEDIA.WEIXIN,
                        shareUrl,
                        content,
                        "找人脉找同行，就到流动梦工厂",
                        icon,
                        false,
                        0,
                        0,
                        0
                    )
                }
            }
        }

        // Same flow as the WeChat button, but the target is SHARE_MEDIA.WEIXIN_CIRCLE.
        fenxiang_pyq_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            fxInfo?.apply {
                if (!shareUrl.isNullOrEmpty()) {
                    //分享
                    val content = if (getName(mContext).isEmpty()) "找人脉找同行，就到流动梦工厂" else "${getName(mContext)}邀您到流动梦工厂"
                    val url = getUrl(mContext)
                    val realList = AppUtil.getPhotoRealList(url)
                    val icon = if (realList.isNotEmpty()) realList[0] else ""
                    shareContent(mContext,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        shareUrl,
                        content,
                        "找人脉找同行，就到流动梦工厂",
                        icon,
                        false,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }

    /**
     * Does the same two steps as retry: show the loading state, then send the request.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // On success the common handler runs first; a reply with null data leaves fxInfo and the
        // views as they were.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.yaoqingConfigYaoqing(), mContext, this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@TuiguangHaibActivity, null)

                t.data?.apply {
                    fxInfo = this

                    initViewData(this)
                }
            }

            // Failures go to the shared error handler, so fxInfo stays null after a first failed
            // load.
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@TuiguangHaibActivity, errorInfo, null)
            }
        })
    }

    /**
     * Overwrites the intent's invite code with the server's recodeCode, so the screen shows the
     * server value after a successful load.
     */
    private fun initViewData(info: KindInfoBean) {
        yaoqingma_text.text = "邀请码：${info.recodeCode}"
        //加载微信二维码图片
        erweima_img.setImageURL(info.wxMinQrCode, 0)
    }

    /**
     * Encodes the fixed url into a square bitmap whose side is the current width in pixels.
     */
    override fun getData(isFirst: Boolean) {
        super.getData(isFirst)

        url = "https://www.baidu.com/"
        bitmapQR = QRCodeUtil.createQRCodeBitmap(url, width)

    }

    /**
     * Writes bitmapQR into erweima_img, the same view initViewData loads from wxMinQrCode, so
     * whichever runs later sets the image.
     */
    override fun dealData(isFirst: Boolean) {
        super.dealData(isFirst)

        BaseRequestUtil.nextInfoCommon(mContext, this, null)
        erweima_img.setImageBitmap(bitmapQR)
    }

    /**
     * Puts a fixed retry message into the empty-state view.
     */
    override fun dealError(isFirst: Boolean) {
        super.dealError(isFirst)

        showEmptyFailView("生成二维码错误，请重试")
    }

    /**
     * May return null, which the save handler reports as a failed save.
     */
    fun convertViewToBitmap(view: View): Bitmap? {
        return AppUtil.loadBitmapFromView(view)
    }

    /**
     * Only code-100 results that IntentIntegrator can parse are handled here; everything else goes
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        if (result != null && requestCode == 100) {
            try {
                // Empty contents mean the camera scan was cancelled or the code came from an album
                // image. In that case a RESULT_OK reply carries the decoded text in the "content"
                // extra.
                if (result.contents.isNullOrEmpty()) {
                    LogUtil.show("=====扫描结果========取消或不是直接扫描二维码,扫描的是相册中的二维码", "zxing")
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        val content = data.getStringExtra("content")
                        if (content.isNullOrEmpty()) {
                            showToast("未识别到二维码")
                        } else {
                            LogUtil.show("=====相册 二维码扫描结果=========$content", "zxing")
                            showToast(content)
                        }
                    }
                } else {
                    LogUtil.show("=====扫描结果=========" + result.contents, "zxing")
                    showToast(result.contents)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * Starts the screen only when isNoLoginToLogin returns true, and passes the values under
         * the same extra keys that onCreate reads.
         */
        fun newInstance(mContext: Context, objectId: Int, inviteCode: String) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(
                    Intent(mContext, TuiguangHaibActivity::class.java)
                        .putExtra("objectId", objectId)
                        .putExtra("inviteCode", inviteCode)
                )
            }
        }

    }
}
