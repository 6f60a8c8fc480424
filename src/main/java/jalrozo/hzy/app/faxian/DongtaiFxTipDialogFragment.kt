/*
 * Shows a post's image with a QR code and the user's invitation code, and lets the user save the
 * composed card to the gallery or share the post to WeChat chat or Moments. newInstance stores
 * objectId, entryType and cancelability as arguments, and onCreate reads them back. The post data
 * and bitmap arrive through a sticky EventBus event. onCreateView builds the layout and requests
 * the share config, whose response supplies the share URL and a mini-program QR image. onStart
 * clears sticky events and sizes the dialog to the measured root layout.
 */
package jalrozo.hzy.app.faxian

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getYaoqingmaMine
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import kotlin.math.min

import jalrozo.hzy.app.R
import jalrozo.hzy.app.qrcode.zxing.QRCodeUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DongtaiFxTipDialogFragment : BaseDialogFragment() {

    /**
     * Payload of the sticky event; eventInfo copies both fields as they are, nulls included.
     */
    class DongtaiBitmapEvent {
        var info: DataInfoBean? = null
        var bitmap: Bitmap? = null
    }

    /**
     * When false, neither outside touches nor the back key close the dialog (see initView).
     */
    private var isCancel: Boolean = true


    private var objectId: Int = 0


    /**
     * Built in getData from url at qrWidth pixels and shown by dealData in the same ImageView that
     * requestData later fills with wxMinQrCode.
     */
    private var bitmapQR: Bitmap? = null

    /**
     * Stays null until a response carries data, and while null both share buttons ignore taps.
     */
    private var fxInfo: KindInfoBean? = null

    private var info: DataInfoBean? = null


    private var bitmap: Bitmap? = null

    private var entryType: Int = 0

    private var url: String = ""

    /**
     * Zero until initView sets it to 56dp in pixels.
     */
    private var qrWidth: Int = 0

    override fun getEmptyLayout(): View? {
        return mView.findViewById<FrameLayout>(R.id.root_layout)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            entryType = requireArguments().getInt("entryType")
            objectId = requireArguments().getInt("objectId")
        }
    }


    /**
     * Being sticky, an event posted before this fragment registers is still delivered; it runs on
     * the main thread, so the fields are written there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: DongtaiBitmapEvent) {
        this.info = event.info
        this.bitmap = event.bitmap
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Nothing is built until the view exists, and a second visible call is skipped once the
        // root is initialized, so the request is not repeated.
        if (!isInitView()) return
        if (isVisibleToUser) {
            if (!isInitRoot()) {

                initRootLayout()

                initData()

            }

        }
    }

    override fun dismiss() {
        super.dismiss()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)


        initRootLayout()
        initData()
        return mView
    }

    override fun getData(isFirst: Boolean) {
        super.getData(isFirst)
        this.url = "https://www.baidu.com/"
        // Encodes the fixed url, not the share config's URL.
        bitmapQR = QRCodeUtil.createQRCodeBitmap(url, qrWidth)
    }

    override fun dealData(isFirst: Boolean) {
        super.dealData(isFirst)

        mView.findViewById<ImageView>(R.id.erweima_img_fx).setImageBitmap(bitmapQR)
    }

    override fun dealError(isFirst: Boolean) {
        super.dealError(isFirst)

        // Toast text means "error generating QR code, please retry".
        mContext.showToast("生成二维码错误，请重试")
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Swallow the back key when the dialog is not cancelable
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back press; false lets the dialog close normally,
                // and any other key also returns false.
                if (isCancel) {
                    return@setOnKeyListener false
                }
                return@setOnKeyListener true
            }
            false
        }


        // Shows the label "invitation code:" followed by the user's own code.
        mView.findViewById<TextViewApp>(R.id.yaoqingma_tip_text).setText("邀请码:" + mContext.getYaoqingmaMine())

        qrWidth = AppUtil.dp2px(56f)

        if (this.bitmap != null) {
            // Screen width minus 32dp and 8dp margins on each side; at 3x density on a 1080-px
            // screen, 1080 - 96*2 - 24*2 = 840 px.
            val w = AppUtil.getDisplayW() - AppUtil.dp2px(32f) * 2 - AppUtil.dp2px(8f) * 2
            // The image is only shown when an event delivered a bitmap before initView ran.
            val bitmap = AppUtilJava.scaleBitmapByWidth(this.bitmap!!, w)
            if (bitmap != null) {
                // Height is capped at 380dp: at 3x a scaled bitmap 1500 px tall gets a 1140 px
                // view, while one 600 px tall keeps 600.
                viewSetLayoutParamsWh(mView.findViewById(R.id.dongtai_info_img), w, (min(AppUtil.dp2px(380f), bitmap.height)))
                mView.findViewById<ImageView>(R.id.dongtai_info_img).setImageBitmap(bitmap)
            }
        }





        mView.findViewById<TextViewApp>(R.id.cancel_img).setOnClickListener {
            dismiss()
        }


        mView.findViewById<TextViewApp>(R.id.baocun_tupian_text).setOnClickListener {

            // Repeated taps in quick succession are dropped so only one save runs.
            if (AppUtil.isFastClick()) return@setOnClickListener

            StringUtil.requestPermissions(mContext as Activity, object : BasePermission {
                override fun grantPermission(permissionName: String) {

                    // Captures the whole card layout, QR and invitation code included, as one
                    // bitmap.
                    val bitmap = AppUtil.loadBitmapFromViewNolayout(mView.findViewById(R.id.share_dongtai_layout))

                    if (bitmap != null) {

                        // Writing to the gallery happens off the UI thread; shutdown right after
                        // execute lets the queued save finish while the executor accepts no more
                        // tasks.
                        val executor = ExecutorObj.newExecutorService()
                        executor.execute {
                            val path = ImageDownloadUtil.saveImageToGallery(mContext, bitmap)
                            mContext.runOnUiThread {
                                // A null or empty path from saveImageToGallery counts as failure.
                                if (!TextUtils.isEmpty(path)) {
                                    mContext.showToast(mContext.getString(R.string.photo_save_success))
                                } else {

                                    mContext.showToast(mContext.getString(R.string.photo_save_fail))
                                }
                            }

                        }
                        executor.shutdown()
                    } else {

                        mContext.showToast(getString(R.string.photo_save_fail))
                    }

                }

                // Both denial paths show the same storage-permission explanation dialog.
                override fun deniedAskPermission(permissionName: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.quanxian_cunchu_str))

                }

                override fun deniedNoAskPermission(permissionName: String) {

                    PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.quanxian_cunchu_str))
                }

            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)


        }


        mView.findViewById<TextViewApp>(R.id.weixin_text).setOnClickListener {

            if (AppUtil.isFastClick()) return@setOnClickListener

            // Needs the post info, the share config and a non-empty shareUrl; otherwise the tap
            // does nothing.
            if (info != null && fxInfo != null && !fxInfo!!.shareUrl.isNullOrEmpty()) {
                // Title falls back to the fixed slogan when the post has no text; the slogan is
                // always the description.
                val t = (if (info!!.content.isNullOrEmpty()) "找人脉找同行，就到流动梦工厂" else info!!.content)
                // A nonzero isVideo takes the thumbnail from url plus the getOssVodThumb suffix;
                // otherwise from the first photo. With an empty list thum stays "".
                val photo = (if (info!!.isVideo != 0) info!!.url else info!!.photo)
                val photoList = AppUtil.getPhotoRealList(photo)
                var thum = ""
                if (photoList.isNotEmpty()) {
                    thum = if (info!!.isVideo != 0) {
                        photoList[0] + getOssVodThumb()
                    } else {

                        photoList[0]
                    }
                }
                mContext.shareContent(SHARE_MEDIA.WEIXIN, fxInfo!!.shareUrl, t, "找人脉找同行，就到流动梦工厂", thum, false, objectId, getUserId(mContext), 1)
            }

        }
        mView.findViewById<TextViewApp>(R.id.pengyouquan_text).setOnClickListener {

            if (AppUtil.isFastClick()) return@setOnClickListener

            // Same logic as the WeChat chat button, but the target is Moments (WEIXIN_CIRCLE).
            if (info != null && fxInfo != null && !fxInfo!!.shareUrl.isNullOrEmpty()) {
                val t = (if (info!!.content.isNullOrEmpty()) "找人脉找同行，就到流动梦工厂" else info!!.content)
                val photo = (if (info!!.isVideo != 0) info!!.url else info!!.photo)
                val photoList = AppUtil.getPhotoRealList(photo)
                var thum = ""
                if (photoList.isNotEmpty()) {
                    thum = if (info!!.isVideo != 0) {
                        photoList[0] + getOssVodThumb()
                    } else {

                        photoList[0]
                    }
                }
                mContext.shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, fxInfo!!.shareUrl, t, "找人脉找同行，就到流动梦工厂", thum, false, objectId, getUserId(mContext), 1)

            }


        }


    }

    override fun onStart() {
        super.onStart()

        EventBusUtil.removeAllSticky()

        // measure(0, 0) passes UNSPECIFIED for both sides, so measuredHeight is the content's
        // natural height; w = -1 makes the dialog full width.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight, 80, w = -1, anim = android.R.style.Animation_Dialog)
    }

    private fun initData() {
        requestData()
    }

    private fun requestData() {

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().yaoqingConfigDongtaiWxMin(objectId),
                mContext, this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(tBaseResponse: BaseResponse<KindInfoBean>) {

                // Responses that arrive after the fragment is detached are dropped before any view
                // is touched.
                if (activity == null || !isAdded) return

                BaseRequestUtil.nextInfoCommon(mContext, this@DongtaiFxTipDialogFragment, null, 1)

                // With null data fxInfo keeps its old value and the QR image is not replaced.
                val it = tBaseResponse.data ?: return

                fxInfo = it

                // Overwrites the locally generated QR with the server's mini-program code.
                setImageURL(mView.findViewById(R.id.erweima_img_fx), it.wxMinQrCode, 0)

            }


            override fun error(errorInfo: String?) {
                // Errors go to the shared handler, which can route into dealError's toast.
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@DongtaiFxTipDialogFragment, errorInfo, null, 1)

            }
        })

    }

    override fun onResume() {
        super.onResume()

        // The result is not used here.
        isInitRoot()

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_dongtai_fx_tip
    }


    companion object {

        /**
         * The keys written here must match those read in onCreate; entryType is stored but nothing
         * shown reads it after onCreate.
         */
        fun newInstance(objectId: Int, entryType: Int = 0, isCancel: Boolean = true): DongtaiFxTipDialogFragment {
            val frag = DongtaiFxTipDialogFragment()


            val args = Bundle()

            args.putInt("objectId", objectId)
            args.putInt("entryType", entryType)

            args.putBoolean("isCancel", isCancel)
            frag.arguments = args
            return frag
        }


    }

}
