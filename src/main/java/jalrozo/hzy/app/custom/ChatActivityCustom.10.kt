package jalrozo.hzy.app.custom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType
import cn.luck.picture.lib.entity.LocalMedia
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.util.showToast
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import java.lang.ref.WeakReference
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.util.ModuleUtil
import jalrozo.hzy.app.util.isNoLoginToLogin

/**
 * This is the chat screen. It also observes keyboard height through KeyboardHeightProvider.
 */
class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    /**
     * 进入类型
     */
    private var entryType = 0

    /**
     * This is the instance-level name for the chat peer. It is separate from the extras passed in
     * by newInstance.
     */
    var toUserName = ""
    var conversationId = ""

    /**
     * 上传头像 code
     */
    private val requestCodeHeader = 1001

    override fun getLayoutId(): Int {
        return jalrozo.hzy.app.R.layout.custom_chat_activity_chat
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returns no Intent, ends here before any request code is
        // checked.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        // Request code 188 is shared by the video, image, and image-plus-video pickers, so this
        // branch checks each item's pictureType instead of checking which picker opened. Items
        // that are neither image nor video are skipped.
        if (requestCode == 188) {
            val imgList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            imgList.forEach {
                if (it.pictureType.contains("image", true)) {
                    // The compressed path is used only when the item reports it was compressed.
                    // Otherwise the original file path is sent.
                    requestSendImg(if (it.isCompressed) it.compressPath else it.path)
                } else if (it.pictureType.contains("video", true)) {
                    var videoPath = ""
                    if (it.isCompressed) {
                        videoPath = it.compressPath
                    } else {
                        videoPath = it.path
                    }
                    // The duration is read from the same path that is sent, so a compressed video
                    // reports its own length rather than the original's.
                    requestSendVideo(
                        videoPath,
                        null,
                        AppUtil.getLocalVideoDuration(videoPath)
                    )
                }
            }
        } else if (requestCode == requestCodeHeader) {
            val imgList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            imgList.forEach {
                if (it.pictureType.contains("image", true)) {
                    // The header picker enables cropping, so the cropped file is preferred. The
                    // original path is used when no crop happened.
                    uploadPhoto(if (it.isCut) it.cutPath else it.path)
                }
            }
        }
    }


    /**
     * 上传头像
     */
    private fun uploadPhoto(imageUrl: String) {
        showDialogLoading(true)
        // A value starting with "http" (any case) counts as already remote and skips the OSS
        // upload. Anything else is treated as a local file.
        if (imageUrl.startsWith("http", true)) {
            requestUpdateHeadIcon(imageUrl)
        } else {
            // On success, the OSS fileName, not the local path, is passed on to
            // requestUpdateHeadIcon.
            OSSUploadUtil.uploadOss(
                mContext,
                imageUrl,
                Constant.DIR_IMG,
                object : OSSUploadProgressCallback {
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                        // The thread name is logged because upload callbacks may not arrive on the
                        // thread that started the upload.
                        LogUtil.show(
                            "=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name,
                            this@ChatActivityCustom
                        )
                    }

                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show(
                            "====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name,
                            this@ChatActivityCustom
                        )
                        // The loading dialog is not dismissed on this path before
                        // requestUpdateHeadIcon is called.
                        requestUpdateHeadIcon(fileName)
                    }

                    override fun onFail() {
                        LogUtil.show(
                            "========" + Thread.currentThread().name,
                            this@ChatActivityCustom
                        )
                        // The loading dialog shown at the start of uploadPhoto is dismissed here
                        // on failure.
                        showDialogLoading(false)
                        showToast("上传图片失败")
                    }
                })
        }
    }


    /**
     * 上传小视频
     */
    private fun initVodSelector() {
        // If storage permission is granted, the video-only picker opens and its result arrives
        // with code 188 in onActivityResult.
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission() {
                override fun grantPermission(name: String) {
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)    // 图片是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)
                }

                // Both kinds of denial, with or without "don't ask again", show the same
                // explanation dialog.
                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送视频，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 发送图片 (相册选择）
     */
    private fun initPictureSelector() {
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission() {
                override fun grantPermission(name: String) {
                    // This is an image-only picker allowing 1 to 9 images. It reports through the
                    // same code 188 as the video and mixed pickers.
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)    // 图片是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送图片，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


    /**
     * 发送图片(无压缩）
     */
    private fun initPictureSelectorHeader(requestCode: Int) {
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission() {
                override fun grantPermission(name: String) {
                    // This is a single-image picker with the camera and free-style cropping
                    // enabled. Its result comes back under the caller's requestCode, and the cut
                    // path is read only for requestCodeHeader.
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .imageSpanCount(3)// 每行显示个数 int
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(true)    // 图片是否裁剪 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(requestCode)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送图片，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


    /**
     * 发送图片、视频 (相册选择）
     */
    private fun initBothSelector() {
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission() {
                override fun grantPermission(name: String) {
                    // This picker allows up to 9 images and videos mixed together.
                    // onActivityResult then sends each item as an image or a video based on its
                    // own type.
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofAll())
                        .theme(R.style.picture_QQ_style)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)    // 图片是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送图片和视频，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun requestUpdateHeadIcon(headIcon: String) {}

    /**
     * 常用语列表
     */
    private fun initMainChangyongyuRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.setClipToPadding(false) //是否在设置的内【但是上下左右】边界留有空白
        val adapter = MainChangyongyuAdapter(list)
        // The item is read from list at click time, so any change made to that list after setup
        // affects what gets sent.
        adapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // The verification check runs before the fast-click check.
                if (isNeedRenzheng()) {
                    return
                }
                //防止连续点击
                if (AppUtil.isFastClick()) {
                    return
                }
                //发送选择的常用语直接为文本消息
                val kindInfo: KindInfoBean = list[position]
                // A tapped quick phrase is sent as a plain text message using the item's name.
                requestSendText(kindInfo.getName())
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext as Context)
        // The quick-phrase list scrolls horizontally.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A change duration of 0 turns off the fade when an item is rebound.
        recyclerView.itemAnimator?.setChangeDuration(0)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun isAllowSendImgVod(): Boolean {
        return true
    }

    /**
     * 是否允许发送消息
     */
    private fun isAllowSendMessage(): Boolean {
        return true
    }

    /**
     * 是否需要认证
     */
    private fun isNeedRenzheng(): Boolean {
        return false
    }

    /**
     * 在线、离线
     */
    private fun requestZaixianLixian() {

    }


    private fun requestTonghuaConfig() {}

    private fun sendMsgSuccess() {}

    /**
     * This holds the activity only weakly, so a MediaPlayer that outlives the screen does not keep
     * the activity in memory. If the activity has already been collected, completion is ignored.
     */
    private class CompletionListener(activity: ChatActivityCustom) :
        MediaPlayer.OnCompletionListener {
        private val weakReference: WeakReference<ChatActivityCustom>

        override fun onCompletion(mp: MediaPlayer?) {
            val activity: ChatActivityCustom? = weakReference.get()
            if (activity != null) {
                activity.stopPlay()
            }
        }

        init {
            weakReference = WeakReference<ChatActivityCustom>(activity)
        }
    }

    /**
     * This is a plain carrier for gift-sending data. Every field is nullable and starts as null,
     * so readers must handle unset values.
     */
    class SendGiftInfoEvent {
        var chatInfo: ChatInfoBean? = null
        var conversationId: String? = null
        var giftInfo: GiftListInfoBean.GiftListBean? = null
    }

    /**
     * This is a plain carrier for red-packet data. type starts at 0 and evenType starts empty when
     * not set.
     */
    class SendHongbaoEvent {
        var info: RedPacketInfo? = null
        var type = 0
        var evenType: String = ""
    }



    private fun requestUpdateHongbaoStatus(
        redPacketInfo: RedPacketInfo? = null,
        chatInfo: ChatInfoBean? = null,
        isFromGetHongbao: Boolean = false
    ) {}

    companion object {

        /**
         * This is a static copy of the conversation being opened, readable without an activity
         * instance. Only newInstance writes it. Inside the activity, the bare name conversationId
         * refers to the instance property, not to this one.
         */
        var conversationId = ""
            private set

        fun newInstance(
            mContext: Activity,
            toUserName: String?,
            conversationId: String?,
            entryType: Int = 0,
        ) {
            // When the login check returns false, the static conversationId is left unchanged and
            // no screen is started.
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            // This is set before startActivity, so the static value already matches the new screen
            // by the time it is created. A null argument is stored as "".
            this.conversationId = conversationId ?: ""
            // Null name and id are sent as "" so the extras are never null. The keys "nameTitle",
            // "conversationId" and "entryType" must match what the receiving side reads.
            mContext.startActivity(
                Intent(mContext, ChatActivityCustom::class.java)
                    .putExtra("nameTitle", toUserName ?: "")
                    .putExtra("conversationId", conversationId ?: "")
                    .putExtra("entryType", entryType)
            )
        }

    }
}
