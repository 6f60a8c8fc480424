/*
 * Shows a share card in a dialog: a preview image and a PersonInfoBean delivered by a sticky
 * DongtaiBitmapEvent, the user's invite code, and a QR image. On creation the view is set up and a
 * config request fetches a KindInfoBean whose wxMinQrCode fills the QR view and whose shareUrl
 * drives sharing. The save button renders the card layout to a bitmap and writes it to the gallery
 * on a worker thread once storage permission is granted. The two share buttons send shareUrl to
 * the WEIXIN or WEIXIN_CIRCLE target. The event must reach eventInfo before initView runs, because
 * initView reads the preview bitmap only once.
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

import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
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
import hzy.app.networklibrary.util.getYaoqingmaMine
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import kotlinx.android.synthetic.main.mine_fragment_dialog_mingpian_fx_tip.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.qrcode.zxing.QRCodeUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MingpianFxTipDialogFragment : BaseDialogFragment() {
    private var objectId = 0
    private var entryType = 0
    private var url = ""
    /**
     * Preview image and sharer profile, both set by eventInfo; initView reads bitmap and the share
     * buttons read info.
     */
    private var bitmap: Bitmap? = null
    private var info: PersonInfoBean? = null
    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.root_layout)
    }

    override fun getLayoutId() = R.layout.mine_fragment_dialog_mingpian_fx_tip
    private var bitmapQR: Bitmap? = null
    /**
     * When false, neither an outside touch nor the back key closes the dialog.
     */
    private var isCancel = true
    /**
     * Pixel size of 56dp, assigned in initView and used by getData as the QR bitmap's width.
     */
    private var qrWidth = 0

    /**
     * If arguments are present, these three values are taken from them; otherwise the field
     * defaults stay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isCancel = arguments!!.getBoolean("isCancel")
            entryType = arguments!!.getInt("entryType")
            objectId = arguments!!.getInt("objectId")
        }
    }

    class DongtaiBitmapEvent {
        var info: PersonInfoBean? = null
        var bitmap: Bitmap? = null
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered, on the main thread. Each delivery overwrites both fields, so an event with a null
     * bitmap clears the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: DongtaiBitmapEvent) {
        info = event.info
        bitmap = event.bitmap
    }

    /**
     * Nothing runs until the view is initialised; after that, the root is built and data requested
     * only when the fragment becomes visible while isInitRoot is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Root setup and the config request run on every view creation, not just the first.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Encodes a fixed url at qrWidth pixels. dealData puts the result into the same view that
     * requestData fills from wxMinQrCode, so whichever finishes last is what is shown.
     */
    override fun getData(isFirst: Boolean) {
        super.getData(isFirst)
        url = "https://www.baidu.com/"
        bitmapQR = QRCodeUtil.createQRCodeBitmap(url, qrWidth)
    }

    override fun dealData(isFirst: Boolean) {
        super.dealData(isFirst)
        mView!!.erweima_img_fx.setImageBitmap(bitmapQR)
    }

    override fun dealError(isFirst: Boolean) {
        super.dealError(isFirst)
        mContext.showToast("生成二维码错误，请重试")
    }

    override fun initView(mView: View) {
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(isCancel)
        }
        // Returning true consumes the key, so back is swallowed only when isCancel is false.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            //不可取消时拦截返回键
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.yaoqingma_tip_text.text = "邀请码:${getYaoqingmaMine(mContext)}"
        qrWidth = AppUtil.dp2px(56f)
        bitmap?.let {
            // Screen width minus two 32dp margins and two 8dp paddings. At 3x density on a 1080px
            // screen this is 1080 − 192 − 48 = 840px.
            val imageW = AppUtil.getDisplayW() - AppUtil.dp2px(32f) * 2 - AppUtil.dp2px(8f) * 2
            val imgNew = AppUtilJava.scaleBitmapByWidth(it, imageW)
            imgNew?.let {
                // Height is capped at 320dp. At 3x density, a scaled height of 1200px becomes
                // min(960, 1200) = 960px.
                viewSetLayoutParamsWh(mView.dongtai_info_img,imageW,Math.min(AppUtil.dp2px(320f),it.height))
                mView.dongtai_info_img.setImageBitmap(imgNew)
            }
        }
        mView.cancel_img.setOnClickListener {
            dismiss()
        }
        mView.baocun_tupian_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            StringUtil.requestPermissions(mContext, object : BasePermission {
                override fun grantPermission(name: String) {
                    // Renders the card layout as it currently stands, without a new layout pass. A
                    // null result goes straight to the failure toast.
                    val bitmapShare =
                        AppUtil.loadBitmapFromViewNolayout(mView.share_dongtai_layout)
                    if (bitmapShare != null) {
                        //保存到相册
                        val executor = ExecutorObj.newExecutorService()
                        executor.execute {
                            val picPath =
                                ImageDownloadUtil.saveImageToGallery(mContext, bitmapShare)
                            mContext.runOnUiThread {
                                // A null or empty path counts as failure.
                                if (!picPath.isNullOrEmpty()) {
                                    mContext.showToast(
                                        mContext.getString(R.string.photo_save_success)
                                    )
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

                // Both denial paths show the same storage-permission dialog.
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

            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        mView.weixin_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Sharing needs info from the event, fxInfo from the request, and a non-empty
            // shareUrl. If any of these is missing, the tap does nothing.
            if (info != null && fxInfo != null&&!TextUtils.isEmpty(fxInfo!!.shareUrl)) {
                // A fixed title is used when the nickname is empty; otherwise the nickname is put
                // into the title.
                val title = if (TextUtils.isEmpty(info!!.nickname)) {
                    "找人脉找同行，就到云帆驿站"
                } else {
                    "${info!!.nickname}邀您到云帆驿站"
                }
                // The share thumbnail is the first entry parsed from headIcon, or an empty string
                // when there are none.
                val img = AppUtil.getPhotoRealList(info!!.headIcon)
                val headImg = if (img.isNotEmpty()) {
                    img[0]
                } else {
                    ""
                }
                val desc = "找人脉找同行，就到云帆驿站"
                mContext.shareContent(SHARE_MEDIA.WEIXIN,  fxInfo!!.shareUrl,title,desc,headImg,false,0,0,0)
            }
        }
        mView.pengyouquan_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Same checks and payload as the WEIXIN button; only the share target differs.
            if (info != null && fxInfo != null&&!TextUtils.isEmpty(fxInfo!!.shareUrl)) {
                val title = if (TextUtils.isEmpty(info!!.nickname)) {
                    "找人脉找同行，就到云帆驿站"
                } else {
                    "${info!!.nickname}邀您到云帆驿站"
                }
                val img = AppUtil.getPhotoRealList(info!!.headIcon)
                val headImg = if (img.isNotEmpty()) {
                    img[0]
                } else {
                    ""
                }
                val desc = "找人脉找同行，就到云帆驿站"
                mContext.shareContent(SHARE_MEDIA.WEIXIN_CIRCLE,  fxInfo!!.shareUrl,title,desc,headImg,false,0,0,0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event so a later dialog does not get this card's image and profile
        // again.
        EventBusUtil.removeAllSticky()
        // measure(0, 0) uses an UNSPECIFIED spec, so measuredHeight is the layout's natural
        // height, which is passed on to setDialogHeight.
        mView!!.root_layout.measure(0, 0)
        setDialogHeight(
            mView!!.root_layout.measuredHeight,
            80,
            -1, android.R.style.Animation_Dialog
        )
    }

    companion object {
        /**
         * Builds the dialog with the arguments that onCreate reads back. Omitted parameters give
         * 0, 0 and cancellable.
         */
        fun newInstance(entryType: Int = 0, objectId: Int = 0, isCancel: Boolean = true) =
            MingpianFxTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("objectId", objectId)
                    putInt("entryType", entryType)
                    putBoolean("isCancel", isCancel)
                }
            }


    }
    private fun initData() {
        requestData()
    }
    /**
     * Remains null until a response with data arrives, and sharing is blocked until then.
     */
    private var fxInfo:KindInfoBean?=null
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().yaoqingConfigMingpian(),
            mContext,
            this,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    // Responses that arrive after the fragment is detached are ignored, so no
                    // views are touched.
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@MingpianFxTipDialogFragment,
                        null,
                        1
                    )
                    // A response with null data leaves both fxInfo and the QR view unchanged.
                    if (t.data != null) {
                        fxInfo = t.data!!
                        mView!!.erweima_img_fx.setImageURL(t.data!!.wxMinQrCode,0)
                    }
                }

                // Errors go to the shared error handler, with the same detached-fragment guard as
                // next.
                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@MingpianFxTipDialogFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    override fun onResume() {
        super.onResume()
        isInitRoot
    }
}
