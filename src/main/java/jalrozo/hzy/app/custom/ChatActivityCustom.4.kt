package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * Chat screen that also observes keyboard height changes. The four request methods act on the user
 * held in conversationId.
 */
class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    /**
     * Sent as toUserId in every request below. It starts empty, so it has to be set before any of
     * them runs.
     */
    var conversationId = ""

    /**
     * The request is built and sent only inside onConfirmClick, so dismissing the dialog any other
     * way sends nothing.
     */
    private fun requestJiaruheimingdan() {
        val dialog = AppTipDialogFragment.newInstance("确定加入黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = conversationId
                // The qualified this@ChatActivityCustom is needed because inside the listener
                // object a bare this is the OnDismissListener, not the activity.
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.laheiPerson(chatRoomInfo), mContext, this@ChatActivityCustom, object :
                    HttpObserver<JPushBean>(mContext) {
                    override fun next(t: BaseResponse<JPushBean>) {
                        mContext.showToastCenterText(t.msg)
                    }

                    override fun error(errorInfo: String?) {
                    }

                })

            }
        }
        // The dialog class name is the fragment tag, so every dialog shown from this screen uses
        // the same tag.
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    private fun requestJiechuheimingdan() {
        val dialog = AppTipDialogFragment.newInstance("确定解除黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = conversationId
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiechuLahei(chatRoomInfo), mContext, this@ChatActivityCustom,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            mContext.showToastCenterText(t.msg)
                        }

                        override fun error(errorInfo: String?) {
                        }

                    })

            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Unlike the other three methods, this one sends its request at once, with no confirmation
     * dialog.
     */
    private fun requestTianjiaHaoyou() {
        mContext.showDialogLoading(true)
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        chatRoomInfo.toUserId = conversationId
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.addHaoyou(chatRoomInfo), mContext, this@ChatActivityCustom,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    // Only this request passes both outcomes to the shared nextInfoCommon and
                    // errorInfoCommon handlers, with null and 1 as the last arguments.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                }

            })
    }

    private fun requestShanchuHaoyou() {
        val dialog = AppTipDialogFragment.newInstance("确定删除好友吗？", "好友", R.color.gray_3, true, true, "确定", "取消")
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = conversationId
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.deleteHaoyou(chatRoomInfo), mContext, this@ChatActivityCustom,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            mContext.showToastCenterText(t.msg)
                        }

                        override fun error(errorInfo: String?) {
                        }

                    })

            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

}
