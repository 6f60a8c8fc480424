/*
 * Shares one post to WeChat when the share dialog confirms. Type 1 goes to WEIXIN, type 2 goes to
 * WEIXIN_CIRCLE, and any other type does nothing. Each branch builds text and a preview image from
 * dongtaiInfo. It then calls shareContent with postId, the current user id and the fixed share
 * URL, taking only the context from fragment.
 */
package jalrozo.hzy.app.faxian

import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.shareContent

class DongtaiShareDismissListener(
    val dongtaiInfo: DataInfoBean,
    private val fragment: DongtaiListFragment,
    private val postId: Int
) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        when (type) {
            1 -> {
                var logo = ""
                // Null or empty post text falls back to the app's fixed name, so the share always
                // carries some text.
                val dongtaiContent =
                    if (dongtaiInfo.content.isNullOrEmpty()) "流动梦工厂" else dongtaiInfo.content
                // Videos (isVideo not 0) take the image from url and other posts from photo; if
                // the parsed list is empty, logo stays "" and the share has no image.
                val url = if (dongtaiInfo.isVideo != 0) dongtaiInfo.url else dongtaiInfo.photo
                val list = AppUtil.getPhotoRealList(url)
                if (list.isNotEmpty()) {
                    logo = if (dongtaiInfo.isVideo != 0) {
                        // A video preview is the first list entry with the getOssVodThumb suffix
                        // appended.
                        list[0] + getOssVodThumb()
                    } else {
                        list[0]
                    }
                }
                shareContent(
                    fragment.mContext, SHARE_MEDIA.WEIXIN,
                    Constant.YAOQING_SHARE_URL_DONGTAI, dongtaiContent,
                    "流动梦工厂", logo, false, postId, getUserId(fragment.mContext), 1
                )
            }
            2 -> {
                var logo = ""
                val dongtaiContent =
                    if (dongtaiInfo.content.isNullOrEmpty()) "流动梦工厂" else dongtaiInfo.content
                val url = if (dongtaiInfo.isVideo != 0) dongtaiInfo.url else dongtaiInfo.photo
                val list = AppUtil.getPhotoRealList(url)
                if (list.isNotEmpty()) {
                    logo = if (dongtaiInfo.isVideo != 0) {
                        list[0] + getOssVodThumb()
                    } else {
                        list[0]
                    }
                }
                // Compared with the WEIXIN call, the fixed name and the post text swap argument
                // positions here.
                shareContent(
                    fragment.mContext, SHARE_MEDIA.WEIXIN_CIRCLE,
                    Constant.YAOQING_SHARE_URL_DONGTAI, "流动梦工厂", dongtaiContent,
                    logo, false, postId, getUserId(fragment.mContext), 1
                )
            }
        }
    }
}
