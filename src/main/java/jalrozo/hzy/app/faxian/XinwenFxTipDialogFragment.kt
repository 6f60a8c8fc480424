/*
 * Shows a share dialog for one news item: a card with the item's image and title, the user's
 * invite code and a QR code, plus buttons to save that card to the gallery or share the item to
 * WeChat or Moments. The item and a pre-rendered bitmap arrive through a sticky XinwenBitmapEvent,
 * which eventInfo stores into info and bitmap for initView to read. newInstance packs objectId,
 * entryType and isCancel into arguments, and onCreate reads them back. requestData uses objectId
 * to fetch a KindInfoBean whose shareUrl both share buttons require, and onStart sizes the dialog
 * to its measured content.
 */
package jalrozo.hzy.app.faxian

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getYaoqingmaMine
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.qrcode.zxing.QRCodeUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.concurrent.ExecutorService

import kotlin.math.min

class XinwenFxTipDialogFragment : BaseDialogFragment() {
    /**
     * When false, initView makes the dialog ignore outside touches and swallow the back key, so
     * only cancel_img closes it.
     */
    private var isCancel: Boolean = true
    private var entryType: Int = 0
    /**
     * Sent as the request parameter of yaoqingConfigXinwen in requestData.
     */
    private var objectId: Int = 0

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Does nothing until the view exists, then builds the root and starts the request on the
        // first visible call while isInitRoot is still false.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getEmptyLayout(): View? {
        val rootLayout = mView.findViewById<FrameLayout>(R.id.root_layout)
        return rootLayout
    }

    companion object {
        /**
         * Keys written here must match those read in onCreate; callers that pass only objectId get
         * a cancelable dialog with entryType 0.
         */
        fun newInstance(objectId: Int, entryType: Int = 0, isCancel: Boolean = true): XinwenFxTipDialogFragment {
            val fragment = XinwenFxTipDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults: cancelable, entryType 0, objectId 0.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_xingwen_fx_tip


    /**
     * Pixel size of the locally generated QR bitmap, set to 56dp in initView.
     */
    private var qrWidth: Int = 0

    /**
     * Both filled by eventInfo from the sticky event; both stay null if no event was posted.
     */
    private var info: DataInfoBean? = null
    private var bitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Set only by a successful response with non-null data; the share buttons stay inert while it
     * is null.
     */
    private var fxInfo: KindInfoBean? = null
    private var bitmapQR: Bitmap? = null
    private var url = ""
    /**
     * Encodes url into a square bitmap of qrWidth pixels, which dealData then shows.
     */
    override fun getData(isFirst: Boolean) {
        super.getData(isFirst)
        url = "https://www.baidu.com/"
        bitmapQR = QRCodeUtil.createQRCodeBitmap(url, qrWidth)

    }

    override fun dealData(isFirst: Boolean) {
        super.dealData(isFirst)
        // Uses the same ImageView that requestData fills with wxMinQrCode, so whichever of the two
        // runs last decides what is shown.
        mView.findViewById<ImageView>(R.id.erweima_img_fx).setImageBitmap(bitmapQR)
    }

    override fun dealError(isFirst: Boolean) {
        super.dealError(isFirst)
        mContext.showToast("生成二维码错误，请重试")
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returns true, consuming the event, only for the back key on a non-cancelable dialog;
        // every other key falls through.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        qrWidth = AppUtil.dp2px(56f)
        if (bitmap != null) {
            // Screen width minus 32dp on each side and 8dp on each side; e.g. a 1080px screen at
            // density 3 gives 1080 - 192 - 48 = 840px.
            var imageW = (AppUtil.displayW - AppUtil.dp2px(32f) * 2 - AppUtil.dp2px(8f) * 2)
            var b = AppUtilJava.scaleBitmapByWidth(bitmap, imageW)
            if (b != null) {
                // The height is capped at 380dp: at density 3, a scaled image 1500px tall is shown
                // 1140px tall.
                viewSetLayoutParamsWh(
                    mView.findViewById<ImageView>(R.id.dongtai_info_img),
                    imageW,
                    min(AppUtil.dp2px(380f), b.height)
                )
                mView.findViewById<ImageView>(R.id.dongtai_info_img).setImageBitmap(b)
            }
        }
        mView.findViewById<TextViewApp>(R.id.yaoqingma_tip_text).text = "邀请码:${mContext.getYaoqingmaMine()}"

        // Skipped entirely when no event arrived, leaving image and title as the layout defines
        // them.
        info?.let {
            if (it.img.isNullOrEmpty()) {
                mView.findViewById<ImageView>(R.id.image_xinwen).visibility = View.GONE
            } else {
                mView.findViewById<ImageView>(R.id.image_xinwen).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.image_xinwen).setImageURLRound(
                    it.img,
                    AppUtil.dp2px(4f)
                )
            }
            mView.findViewById<TextViewApp>(R.id.title_text_xinwen).text = it.title ?: ""
        }
        mView.findViewById<TextViewApp>(R.id.cancel_img).setOnClickListener {
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.baocun_tupian_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Saving needs storage write access; only the grant callback captures and saves the
            // card.
            StringUtil.requestPermissions(
                mContext,
                object : BasePermission {
                    override fun grantPermission(permission: String) {
                        val shareLayout = mView.findViewById<LinearLayout>(R.id.share_dongtai_layout)
                        // Renders share_dongtai_layout as it is currently laid out, so the saved
                        // image matches what the user sees.
                        val b = AppUtil.loadBitmapFromViewNolayout(shareLayout)
                        if (b != null) {
                            // Writes to the gallery on a fresh background executor and posts the
                            // toast back to the UI thread; shutdown after execute still lets the
                            // queued save finish.
                            val executorService: ExecutorService = ExecutorObj.newExecutorService()
                            executorService.execute {
                                val uri: String? = ImageDownloadUtil.saveImageToGallery(mContext, b)
                                mContext.runOnUiThread {
                                    // A null or empty uri from saveImageToGallery counts as
                                    // failure.
                                    if (!TextUtils.isEmpty(uri)) {
                                        mContext.showToast(
                                            mContext.getString(R.string.photo_save_success)
                                        )
                                    } else {
                                        mContext.showToast(
                                            mContext.getString(R.string.photo_save_fail)
                                        )
                                    }
                                }
                            }
                            executorService.shutdown()
                        } else {
                            mContext.showToast(
                                getString(R.string.photo_save_fail)
                            )
                        }
                    }

                    // Both denial paths show the same storage permission explanation dialog.
                    override fun deniedAskPermission(permission: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            getString(R.string.quanxian_cunchu_str)
                        )
                    }

                    override fun deniedNoAskPermission(permission: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            getString(R.string.quanxian_cunchu_str)
                        )
                    }

                }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        mView.findViewById<TextViewApp>(R.id.weixin_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Tapping before the response arrives, or when it had no shareUrl, does nothing.
            if (info == null || fxInfo == null || fxInfo!!.shareUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }

            var title = info?.title
            // A null or empty title falls back to a fixed title.
            if (title.isNullOrEmpty()) {
                title = "找人脉找同行，就到流动梦工厂"
            }
            var imgUrl = info?.img
            // Shares only the first resolved photo; if none resolve, imgUrl becomes an empty
            // string.
            val poster = AppUtil.getPhotoRealList(imgUrl)
            if (poster.isEmpty()) {
                imgUrl = ""
            } else {
                imgUrl = poster[0]
            }

            shareContent(
                mContext,
                SHARE_MEDIA.WEIXIN,
                fxInfo!!.shareUrl,
                title,
                "找人脉找同行，就到流动梦工厂",
                imgUrl!!, false, 0, 0, 0
            )


        }

        // Same checks and fallbacks as the WeChat button, but it shares to WEIXIN_CIRCLE.
        mView.findViewById<TextViewApp>(R.id.pengyouquan_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (info == null || fxInfo == null || fxInfo!!.shareUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }

            var title = info?.title
            if (title.isNullOrEmpty()) {
                title = "找人脉找同行，就到流动梦工厂"
            }

            var imgUrl = info?.img
            val poster = AppUtil.getPhotoRealList(imgUrl)
            if (poster.isEmpty()) {
                imgUrl = ""
            } else {
                imgUrl = poster[0]
            }

            shareContent(
                mContext,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                fxInfo!!.shareUrl,
                title,
                "找人脉找同行，就到流动梦工厂",
                imgUrl!!, false, 0, 0, 0
            )

        }
    }

    /**
     * Sticky, so an event posted before this fragment subscribes is still delivered; it runs on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: XinwenBitmapEvent) {
        this.info = event.info
        this.bitmap = event.bitmap

    }

    override fun onStart() {
        super.onStart()
        // Clears all sticky events once this dialog starts, so the stored item is not delivered
        // again to a later subscriber.
        EventBusUtil.removeAllSticky()

        // 测量根布局
        val rootLayout = mView.findViewById<FrameLayout>(R.id.root_layout)
        // Measuring with UNSPECIFIED yields the content's natural height, which becomes the dialog
        // height.
        rootLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val height = rootLayout.measuredHeight
        // 设置对话框的大小
        setDialogHeight(
            height,
            80, -1, android.R.style.Animation_Dialog
        )
    }

    private fun initData() {
        requestData()
    }

    private fun requestData() {
        // The response lands in next or error; each first checks that the fragment is still
        // attached.
        val observable = BaseRequestUtil.getHttpApi().yaoqingConfigXinwen(objectId)
        BaseRequestUtil.requestApiEntity(
            observable,
            mContext,
            this as BaseView,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    // Drops responses that arrive after the fragment was detached, before mView or
                    // mContext are touched.
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@XinwenFxTipDialogFragment as BaseView,
                        null,
                        1
                    )
                    // On null data fxInfo stays null and the QR view keeps whatever dealData set.
                    if (t.data != null) {
                        this@XinwenFxTipDialogFragment.fxInfo = t.data
                        mView.findViewById<ImageView>(R.id.erweima_img_fx).setImageURL(
                            fxInfo?.wxMinQrCode,
                            0
                        )
                    }
                }


                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@XinwenFxTipDialogFragment as BaseView,
                        errorInfo,
                        null, 1
                    )
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        isInitRoot
    }

    /**
     * Carries the item and its pre-rendered bitmap to eventInfo; it must be posted sticky to reach
     * a dialog created after posting.
     */
    class XinwenBitmapEvent() {
        @JvmField
        var info: DataInfoBean? = null
        var bitmap: Bitmap? = null

        fun setInfo(info: DataInfoBean?) {
            this.info = info
        }
    }

}
