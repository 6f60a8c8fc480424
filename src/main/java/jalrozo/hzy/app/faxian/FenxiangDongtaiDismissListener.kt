/*
 * Shares a post to WeChat when the share dialog confirms: type 2 goes to WeChat Moments, type 1 to
 * a WeChat chat, and other types do nothing. Both branches build the same title and cover image
 * from the post. They then call shareContent with the post share URL, postId and the current
 * user's id. They differ only in the target platform and in which slot gets the fixed app name and
 * which gets the post text.
 */
package jalrozo.hzy.app.faxian

import android.content.Context

import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.shareContent

/**
 *   desc   :  分享动态回调
 */
class FenxiangDongtaiDismissListener(_dongtai: DataInfoBean, _activity: DongtaiInfoActivity, var postId: Int) : BaseDialogFragment.OnDismissListener {

    private var dongtaiInfo = _dongtai
    private var activity = _activity

    override fun onConfirmClick(type: Int) {
        when (type) {
            // Moments branch: the fixed app name is passed before the post text, the reverse of
            // the chat branch below.
            2 -> {
                val title: String = if (dongtaiInfo.content.isNullOrEmpty()) {
                    "流动梦工厂"
                } else {
                    dongtaiInfo.content
                }
                // Video posts keep their media in url and others in photo; getPhotoRealList turns
                // that field into a list, and only its first entry is used.
                val imagePath = if (dongtaiInfo.isVideo != 0) {
                    dongtaiInfo.url
                } else {
                    dongtaiInfo.photo
                }
                val photoRealList: List<String> = AppUtil.getPhotoRealList(imagePath)
                var photo: String = ""
                if (photoRealList.isNotEmpty()) {
                    // For video, the OSS thumbnail suffix is appended to get a still frame; if the
                    // list is empty the cover stays an empty string.
                    photo = if (dongtaiInfo.isVideo != 0) {
                        photoRealList[0] + getOssVodThumb()
                    } else {
                        photoRealList[0]
                    }
                }
                shareContent(activity.mContext, SHARE_MEDIA.WEIXIN_CIRCLE, Constant.YAOQING_SHARE_URL_DONGTAI,
                        "流动梦工厂", title, photo, false, postId, getUserId(activity.mContext), 1)
            }
            1 -> {
                val title: String = if (dongtaiInfo.content.isNullOrEmpty()) {
                    "流动梦工厂"
                } else {
                    dongtaiInfo.content
                }
                val imagePath = if (dongtaiInfo.isVideo != 0) {
                    dongtaiInfo.url
                } else {
                    dongtaiInfo.photo
                }
                val photoRealList: List<String> = AppUtil.getPhotoRealList(imagePath)
                var photo: String = ""
                if (photoRealList.isNotEmpty()) {
                    photo = if (dongtaiInfo.isVideo != 0) {
                        photoRealList[0] + getOssVodThumb()
                    } else {
                        photoRealList[0]
                    }
                }
                // Same as the Moments branch except the target is a chat and the post text comes
                // first.
                shareContent(activity.mContext, SHARE_MEDIA.WEIXIN, Constant.YAOQING_SHARE_URL_DONGTAI,
                        title, "流动梦工厂", photo, false, postId, getUserId(activity.mContext), 1)
            }
        }
    }

}
