/*
 * Extension helpers for Activity and BaseActivity. They show custom toasts from inflated layouts
 * through ToastUtils, read and write cached user and location JSON, give an EditText a clear icon
 * on its right side, and run sharing and third-party login through the UMeng share API.
 * setUserInfo stores the whole PersonInfoBean as JSON through setUserInfoJsonStr and also stores
 * its fields one by one, while getPersonInfoFromJson parses whatever getUserInfoJsonStr returns.
 * Every share helper builds a media object, attaches it and a MyUmShareListener to a ShareAction,
 * and calls share() only after platform, media and callback are set.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.LocationInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.view.TextViewApp

/**
 * Shows a short custom toast near the bottom of the screen. A null or empty message, or one
 * containing either of the two filtered phrases, shows nothing. Any exception while inflating or
 * showing is only printed, so the caller never sees a failure.
 */
fun Activity.showToast(msg: String?, isWhiteBg: Boolean = true, toastLayoutId: Int = R.layout.toast_widget) {
    try {
        if (msg.isNullOrEmpty() || msg.contains("异地") || msg.contains("系统升级维护中")) {
            return
        }
        // Skipped while the activity is finishing, so a closing screen produces no toast.
        if (!isFinishing) {
            // 调用上下文的Context.LAYOUT_INFLATER_SERVICE
            val service = applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            if (service is LayoutInflater) {
                // Inflated with no parent, so the root layout params from the layout file are not
                // applied; the message view is looked up again for each change below.
                val toastRoot = service.inflate(toastLayoutId, null)
                toastRoot.findViewById<TextViewApp>(R.id.toast_widget_message).text = msg
                if (isWhiteBg) {
                    toastRoot.findViewById<TextViewApp>(R.id.toast_widget_message)
                        .setBackgroundResource(R.drawable.corner_small_white_bg_toast)
                    toastRoot.findViewById<TextViewApp>(R.id.toast_widget_message).setTextColor(resources.getColor(R.color.white))
                }
                // The offset is one eighth of the screen height, so a 1920 px tall display puts
                // the toast 240 px above the bottom edge. Gravity is set again before every show
                // because showToastCenterText sets its own gravity on the same ToastUtils.
                ToastUtils.setGravity(Gravity.BOTTOM, 0, resources.displayMetrics.heightPixels / 8)
                ToastUtils.showCustomShort(toastRoot)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Filters messages and swallows exceptions the same way as showToast, but uses the centered layout
 * and its own message id, and places the toast in the exact center with zero offsets.
 */
fun Activity.showToastCenterText(
    message: String?,
    isWhiteBg: Boolean = true,
    toastLayoutId: Int = R.layout.toast_widget_center
) {
    try {
        if (message.isNullOrEmpty() || message.contains("异地") || message.contains("系统升级维护中")) {
            return
        }
        if (!isFinishing) {
            // 调用上下文的Context.LAYOUT_INFLATER_SERVICE
            val service = applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            if (service is LayoutInflater) {
                val toastRoot = service.inflate(toastLayoutId, null)
                toastRoot.findViewById<TextViewApp>(R.id.toast_widget_message_center).text =
                    message
                if (isWhiteBg) {
                    toastRoot.findViewById<TextViewApp>(R.id.toast_widget_message_center)
                        .setBackgroundResource(R.drawable.corner_small_white_bg_toast)
                    toastRoot.findViewById<TextViewApp>(R.id.toast_widget_message_center)
                        .setTextColor(resources.getColor(R.color.white))
                }
                ToastUtils.setGravity(
                    Gravity.CENTER,
                    0,
                    0
                )
                ToastUtils.showCustomShort(toastRoot)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns null when the stored string is empty or fastjson fails to parse it; a parse failure is
 * also logged through LogUtil.
 */
fun Context.getPersonInfoFromJson(): PersonInfoBean? {
    val userInfoJsonStr = getUserInfoJsonStr()
    if (userInfoJsonStr.isNotEmpty()) {
        try {
            val personInfoBean = JSON.parseObject(userInfoJsonStr, PersonInfoBean::class.java)
            return personInfoBean
        } catch (e: Exception) {
            LogUtil.show("User json解析异常", "请求日志")
            e.printStackTrace()
        }
    }
    return null
}

/**
 * Same contract as getPersonInfoFromJson, applied to the stored location string.
 */
fun Context.getLocationInfoFromJson(): LocationInfoBean? {
    val locationJsonStr = getLocationJsonStr()
    if (locationJsonStr.isNotEmpty()) {
        try {
            val locationBean = JSON.parseObject(locationJsonStr, LocationInfoBean::class.java)
            return locationBean
        } catch (e: Exception) {
            LogUtil.show("location json解析异常", "请求日志")
            e.printStackTrace()
        }
    }
    return null
}

/**
 * Writes the full bean as JSON first, then stores individual fields; nullable strings are stored
 * as empty strings instead of null.
 */
fun BaseActivity.setUserInfo(info: PersonInfoBean) {
    this.setUserInfoJsonStr(AppUtil.toJsonCustom(info))
    this.setUrl(info.headIcon ?: "")
    this.setLastUrl(info.headIcon ?: "")
    this.setName(info.nickname ?: "")
    //我的邀请码
    this.setYaoqingmaMine(info.recodeCode ?: "")
    //保存客户用户id
    this.setUserId(info.userId)
    this.setRoomPermission(info.roomPermission)
    this.setDongtaiPermission(info.dynamicPermission)
    //是否开启打赏开关
    this.setAllowZhuanzeng(info.isOpenGive)
    this.setPhone(info.phone ?: "")
    this.setLianxifangshi(info.contactInformation ?: "")
    this.setWxCode(info.wxCode ?: "")
    this.setBanlance(info.balance)
    this.setBanlanceJifen(info.points)
    this.setZhenrenrenzheng(info.isRealPersonAuth)
    this.setshimingrenzheng(info.isRealName)
    this.setUserSex(info.sex)
    this.setUserPaipaiqx(info.isOpenPp)
    this.setQsnMoshiKaiqizhong(info.isOpenTeenager)

    // Service status needs vipType 3 and a non-empty end time. Type 3 with an end time gives 1;
    // type 3 without one, or any other type, gives 0.
    val status = if (info.userVipInfo.vipType == 3) {
        !info.userVipInfo.endTime.isNullOrEmpty()
    } else {
        false
    }
    this.setFuwushangStatus(if (status) 1 else 0)

    // VIP status looks only at the end time, so a type 2 user with an end time gets VIP 1 but
    // service status 0.
    this.setVipStatus(if (info.userVipInfo.endTime.isNullOrEmpty()) 0 else 1)

}



/**
 * Shows the right-hand drawable only when the field has text; an empty field has all four compound
 * drawables removed, including any left one.
 */
fun BaseActivity.setDrawable(mContext: Context, editText: EditText, rightResource: Int) {
    if (editText.length() < 1) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    } else {
        editText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            mContext.resources.getDrawable(rightResource), null
        )
        editText.compoundDrawablePadding = StringUtil.dp2px(6f)
    }
}

/**
 * Clears the field when a touch-down lands in a strip at its right side. The event coordinates are
 * compared against the EditText's own local visible rect.
 */
fun BaseActivity.setRect(editText: EditText, event: MotionEvent) {
    val x = event.x.toInt()
    val y = event.y.toInt()
    val rect = Rect()
    editText.getLocalVisibleRect(rect)
    // 只保留右侧清除图标所在的区域
    rect.left = rect.right - rect.left - StringUtil.dp2px(48f)
    if (rect.contains(x, y) && event.action == MotionEvent.ACTION_DOWN) {
        editText.setText("")
        // clearTextContent runs after the text is emptied, so it sees the field already cleared.
        clearTextContent()
    }
}

/**
 * Ends both the refresh state and the load-more state, so neither indicator is left running
 * whichever one was started.
 */
fun BaseActivity.finishSrl(srl: SmartRefreshLayout) {
    srl.finishRefresh()
    srl.finishLoadmore()
}

/**
 * Shares a web link, or a video when isVod is true. The web object is still built and handed to
 * the listener even when the video is the media sent.
 */
fun BaseActivity.shareContent(
    share_media: SHARE_MEDIA,
    url: String,
    title: String?,
    content: String,
    imageUrl: String,
    isVod:Boolean = false, // 判断当前是否为点播
    vodId:Int? = null, // 点播id
    userId:Int? = null, // 用户id
    shareType:Int? = null // 分享类型
) {
    val web = UMWeb(url)
    // 绑定分享业务bean
    val myUmShareListener = MyUmShareListener(mContext,web,vodId,userId,shareType)


    web.title = title //标题
    // An empty imageUrl falls back to the launcher icon as the thumbnail; the video below repeats
    // the same rule.
    if (TextUtils.isEmpty(imageUrl)) {
        web.thumb = UMImage(this@shareContent, R.drawable.ic_launcher) //缩略图
    } else {
        web.thumb = UMImage(this@shareContent, imageUrl) //缩略图
    }

    web.description = content //描述

    // 如果是视频的话
    var video:UMVideo? = null
    if (isVod){
        video = UMVideo(url)
        video.title = title//视频的标题
        video.description = content//视频的描述
        if (TextUtils.isEmpty(imageUrl)) {
            video.thumb = UMImage(this@shareContent, R.drawable.ic_launcher) //缩略图
        } else {
            video.thumb = UMImage(this@shareContent, imageUrl) //缩略图
        }
    }

    val shareAction = ShareAction(this@shareContent as Activity?).setPlatform(share_media)
        .setCallback(myUmShareListener)

    // video is only non-null when isVod is true, so the null check never changes which branch
    // runs.
    if (isVod && video!=null){ // 如果是视频的话的分享
        shareAction.withMedia(video).share()
    } else { // 普通图文的分享
        shareAction.withMedia(web).share()
    }

}

/**
 * Shares a mini program card. url, path and userName are passed through unchanged, and a null or
 * empty imageUrl falls back to the launcher icon.
 */
fun BaseActivity.shareWxXiaochengxu(
    share_media: SHARE_MEDIA,
    url: String,
    title: String?,
    content: String?,
    imageUrl: String?,
    path: String?,
    userName: String?,
    vodId:Int?, // 点播id
    userId:Int?, // 用户id
    shareType:Int? = null // 分享类型
) {
    val myUmShareListener = MyUmShareListener(mContext,null,vodId,userId,shareType)

    val miniProgram = UMMin(url)

    miniProgram.setThumb(if (TextUtils.isEmpty(imageUrl)) UMImage(
        this@shareWxXiaochengxu,
        R.drawable.ic_launcher
    ) else UMImage(this@shareWxXiaochengxu, imageUrl)) //缩略图


    //title标题
    miniProgram.title = title
    //描述
    miniProgram.setDescription(content)
    miniProgram.path = path
    //填写小程序原始id
    miniProgram.setUserName(userName)

    ShareAction(this@shareWxXiaochengxu).setPlatform(share_media)
        .withMedia(miniProgram)
        .setCallback(myUmShareListener).share()
}

/**
 * The same bitmap serves as both the image and its thumbnail.
 */
fun BaseActivity.shareImageBitmap(
    share_media: SHARE_MEDIA,
    bitmap: Bitmap?,
    vodId:Int?, // 点播id
    userId:Int?, // 用户id
    shareType:Int? = null // 分享类型
) {
    val myUmShareListener = MyUmShareListener(mContext,null,vodId,userId,shareType)

    val umImage = UMImage(this@shareImageBitmap, bitmap)
    umImage.thumb = UMImage(this@shareImageBitmap, bitmap)
    ShareAction(this@shareImageBitmap).setPlatform(share_media)
        .withMedia(umImage)//多媒体文件
        .setCallback(myUmShareListener)//回调监听器
        .share()
}

/**
 * Shares a network image with the launcher icon as the thumbnail; this listener gets no vod, user
 * or share-type ids.
 */
fun BaseActivity.shareImage(share_media: SHARE_MEDIA, imageUrl: String) {
    val myUmShareListener = MyUmShareListener(mContext,null)

    val umImage = UMImage(this@shareImage, imageUrl)//网络图片
    umImage.thumb = UMImage(this@shareImage, R.drawable.ic_launcher)
    ShareAction(this@shareImage).setPlatform(share_media)
        .withMedia(umImage)//多媒体文件
        .setCallback(myUmShareListener)//回调监听器
        .share()
}

fun BaseActivity.shareImage(share_media: SHARE_MEDIA, imageRes: Int) {
    val myUmShareListener = MyUmShareListener(mContext,null)
    // The task on the executor only posts back to the UI thread, so the UMImage is built and the
    // share call made on the main thread.
    ExecutorObj.newExecutorService().execute {
        runOnUiThread {
            val umImage = UMImage(this@shareImage, imageRes)
            umImage.thumb = UMImage(this@shareImage, imageRes)
            ShareAction(this@shareImage).setPlatform(share_media)
                .withMedia(umImage)//多媒体文件
                .setCallback(myUmShareListener)//回调监听器
                .share()
        }
    }
}


/**
 * The login helpers differ only in platform and listener. mContext must be an Activity, or the
 * cast fails.
 */
fun BaseActivity.qqLogin() {
    UMShareAPI.get(mContext)
        .getPlatformInfo(mContext as Activity?, SHARE_MEDIA.QQ, UMListener(mContext))
}

fun BaseActivity.weixinLogin() {
    UMShareAPI.get(mContext).getPlatformInfo(mContext as Activity?,
        SHARE_MEDIA.WEIXIN,
        UMListener(
            mContext
        )
    )
}

/**
 * Sends the same WeChat request as weixinLogin but delivers the result to UMInfoListener instead
 * of UMListener.
 */
fun BaseActivity.weixinInfo() {
    UMShareAPI.get(mContext).getPlatformInfo(mContext as Activity?,
        SHARE_MEDIA.WEIXIN,
        UMInfoListener(
            mContext
        )
    )
}

fun Context.requestUpdateRegisterId(registerId: String?) {
}
