/*
 * Shows a QR code image loaded from a URL and lets the user save it to the gallery once storage
 * permission is held. newInstance puts the URL, with null turned into an empty string, and the
 * cancel flag in the arguments, and onCreate reads them back. initView loads the image, caps the
 * hint width and wires the close and save buttons. Saving runs at once when WRITE_EXTERNAL_STORAGE
 * is already granted. Otherwise it asks through ModuleUtil and saves from the grant callback, or
 * shows a settings hint on denial. onStart clears sticky EventBus events before the base start,
 * then sizes the window to the measured content height.
 */
package jalrozo.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.util.ModuleUtil

class QRcodeTipDialogFragment : BaseDialogFragment() {
    private var isCancel = true
    /**
     * Kept non-null: both newInstance and onCreate turn a null URL into an empty string.
     */
    private var wxUrl = ""

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing isCancel reads as false, so arguments without it make the dialog
        // non-cancelable.
        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            wxUrl = requireArguments().getString("wxUrl") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Checks isUserVisible() instead of the passed flag, and builds the layout only once.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key only while isCancel is false.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        // Leaves 32dp on each side. On a 1080 px screen where 32dp is 96 px, the width caps at
        // 1080 - 192 = 888 px.
        mView.findViewById<TextViewApp>(R.id.baocun_tishi_text).maxWidth = AppUtil.displayW - AppUtil.dp2px(32f) * 2

        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener { dismiss() }

        // Loads the same URL that savePhoto later saves.
        mView.findViewById<ImageView>(R.id.qr_img).setImageURL(wxUrl)

        mView.findViewById<TextViewApp>(R.id.confirm_text).apply {
            // Forces the confirm button visible and relabels it as the save-image action.
            visibility = View.VISIBLE
            text = "保存图片"
            setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                // Permission is already granted, so the image is saved straight away without a
                // prompt.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    savePhoto()
                } else {
                    // Otherwise asks through ModuleUtil with a rationale message, and the
                    // callbacks below decide the outcome.
                    ModuleUtil.requestPermissions(
                        mContext,
                        object : BasePermission {
                            override fun grantPermission(name: String) {
                                // Saving happens from this callback, so a grant saves the image
                                // without a second tap.
                                savePhoto()
                            }

                            // Both denial paths show the same dialog, which points the user to the
                            // app's permission settings.
                            override fun deniedAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity, "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }

                            override fun deniedNoAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity, "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }
                        }, "保存图片，需要访问 \"手机存储权限\"", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }

    }

    private fun savePhoto() {
        // Passes the URL, not the displayed bitmap, to the gallery save.
        ImageDownloadUtil.saveImageToGallery(mContext, wxUrl)
    }

    override fun onStart() {
        // Sticky events are cleared before the base onStart runs.
        EventBusUtil.removeAllSticky()
        super.onStart()
        // An UNSPECIFIED measure yields the content height for the window, passed with
        // MATCH_PARENT, centered gravity and the standard dialog animation.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
                mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight,
                Gravity.CENTER or Gravity.CENTER_HORIZONTAL,
                ViewGroup.LayoutParams.MATCH_PARENT,
                android.R.style.Animation_Dialog)
    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        isInitRoot()
    }

    override fun retry() {

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_qrcode_tip_dialog
    }

    companion object {

        fun newInstance(wxUrl: String?, isCancel: Boolean = true): QRcodeTipDialogFragment {
            val dialog = QRcodeTipDialogFragment()
            val argument = Bundle()
            argument.putString("wxUrl", wxUrl ?: "")
            argument.putBoolean("isCancel", isCancel)
            dialog.arguments = argument
            return dialog
        }
    }


}
