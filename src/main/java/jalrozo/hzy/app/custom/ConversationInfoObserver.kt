/*
 * Applies a fetched profile of the chat partner to the chat screen. It stores the profile and its
 * flags on the activity, then fills the header avatar, name, follow button and VIP badge. The
 * follow button is hidden when the conversation id equals the signed-in user's id. A click on that
 * button sends a follow request and redraws the button. Success and error both close the loading
 * dialog first.
 */
package jalrozo.hzy.app.custom

import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.util.requestCareUser

class ConversationInfoObserver(val chatActivity: ChatActivityCustom, activity: BaseActivity):HttpObserver<PersonInfoBean>(activity) {
    override fun next(t: BaseResponse<PersonInfoBean>) {
        mContext.showDialogLoading(false)
        // With no data the dialog is closed, but no activity field or view changes.
        val data = t.data ?: return
        chatActivity.toUserInfo = data
        chatActivity.isFriend = data.isFriend
        chatActivity.isShield = data.isShield
        // A null name or icon is stored as an empty string, so these fields get no null here.
        chatActivity.toUserName = data.nickname ?: ""
        chatActivity.toUserHeadIcon = data.headIcon ?: ""
        chatActivity.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(chatActivity.toUserHeadIcon)
        chatActivity.findViewById<TextViewApp>(R.id.name_text).text = chatActivity.toUserName
        chatActivity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_chat).visibility = if (chatActivity.conversationId == getUserId(mContext).toString()) View.GONE else View.VISIBLE
        chatActivity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_chat).isSelected = data.isCare != 0
        // The label rule is: isCare and isFollowMy both non-zero gives the first label, isCare
        // alone the second, and anything else the third.
        chatActivity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_chat).text = if (data.isCare != 0 && data.isFollowMy != 0) "互关"
        else if (data.isCare != 0) "取关" else "关注"
        chatActivity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_chat).setOnClickListener {
            // Returns early when AppUtil.isFastClick reports true, so no request is sent.
            if (AppUtil.isFastClick())return@setOnClickListener
            requestCareUser(mContext,mContext,data, 0, chatActivity.conversationId.toInt(),
                chatActivity.findViewById(R.id.guanzhu_tip_text_chat),"",false, true)
            // The same selection and label rule is reapplied from data right after requestCareUser
            // returns.
            chatActivity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_chat).isSelected = data.isCare != 0
            chatActivity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_chat).text = if (data.isCare != 0 && data.isFollowMy != 0) "互关"
            else if (data.isCare != 0) "取关" else "关注"
        }
        // The badge is hidden when vipIcoUrl is null or empty, though setImageURL is still called
        // with it.
        chatActivity.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).visibility = if (data.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        chatActivity.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).setImageURL(data.vipIcoUrl, 0)
    }

    override fun error(errorInfo: String?) {
        mContext.showDialogLoading(false)
    }
}
