/*
 * Small sharing helpers for an activity: copy text to the clipboard and show a confirmation
 * string, share a link to WeChat, or share a post link to QQ.
 */
package jalrozo.hzy.app.faxian

import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.shareContent

import jalrozo.hzy.app.R

/**
 * 复制分享链接
 */
fun copyContent(mContext: BaseActivity, content: String) {
    AppUtil.copy(mContext, content, mContext.getString(R.string.yifuzhi_str))
}

/**
 * 分享链接到微信
 */
fun sendMsg2Wechat(mContext: BaseActivity, url: String, title: String) {
    // The title is passed as both the title and the description.
    mContext.shareContent(SHARE_MEDIA.WEIXIN, url, title, title, "")
}

/**
 * 分享动态链接到QQ
 */
fun shareQQ(mContext: BaseActivity, postId: Int, url: String) {
    // For QQ the URL is also passed as the description, with an empty title; the post id and the
    // current user id go along with the link.
    mContext.shareContent(SHARE_MEDIA.QQ, url, "", url, "", false, postId, getUserId(mContext), 1)
}
