package jalrozo.hzy.app.custom

import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import java.util.ArrayList
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.chatcall.ChatCallInfoFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {


    var mAdapter: ChatRecyclerAdapterCustom? = null
    val mList: MutableList<ChatInfoBean> = ArrayList()
    var conversationId:String = ""

    /**
     * This only appends an already built message and scrolls to it; nothing is sent to the server
     * here. It returns without changes when isAllowSendMessage() refuses.
     */
    private fun requestSendGiftInfo(data: ChatInfoBean) {

        if (!isAllowSendMessage()) {
            return
        }

        showEmptyContentView()

        mList.add(data)
        notifyDataSetChanged()
        // This scroll needs the adapter. Without one the item is still added to mList but no
        // scroll happens.
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        sendMsgSuccess()
    }

    private fun requestSendJiaohuanWxInfo(info: ChatInfoExtBean, text:String = "[交换微信]") {

        // This captures the index the new bubble will take. It is read before the add, so it
        // equals the appended row's position, and both callbacks use it to find that row again.
        val position = mList.size

        showEmptyContentView()

        val temp = ChatInfoBean()
        temp.msgType = 5
        temp.sendUserId = getUserId(getMContext())
        temp.sendUserHeadIcon = getUrl(this)
        temp.sendUserNickname = getName(this)

        val ext = ChatInfoExtBean()
        ext.content = text
        ext.jiaohuanWxInfo = info
        // The server stores whatever is in content, so the extra info must be serialized into it
        // before the request is built.
        temp.content = AppUtil.toJsonCustom(ext)
        temp.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        mList.add(temp)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        findViewById<MsgEditText>(R.id.chat_edit).setText("")

        ///2发送给服务器保存
        val params = BaseRequestBody.DeleteChatInfo()
        // The conversation id is sent as the receiver's user id.
        params.receiveUserId = conversationId
        params.msgType = temp.msgType.toString()
        params.content = temp.content

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(params),
            getMContext(), this, object : HttpObserver<ChatInfoBean>(getMContext()){
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@ChatActivityCustom, errorInfo, null, 1)

                    // The bounds check keeps a late response from writing into the wrong row, or
                    // past the end, if the list was shrunk or reloaded while the request was in
                    // flight.
                    if (position >= 0 && position <= mList.size - 1) {
                        // A status of 1 marks the bubble as failed. It is set before the null
                        // check below, so it applies even when the server gives no error text.
                        mList[position].messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }

                    if (errorInfo.isNullOrEmpty()) {
                        return
                    }

                    // Any error text containing "不足" opens the coin top-up dialog. Other errors
                    // only get the status change above.
                    if (errorInfo.contains("不足")) {
                        /// 金币不足
                        openChongzhiJinbiDialog()
                    }
                }

                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@ChatActivityCustom, null, 1)

                    val data = t.data

                    if (position >= 0 && position <= mList.size - 1) {
                        // A status of 0 marks the send as confirmed. The server's id is copied
                        // only when a body came back, so a null body leaves the local id
                        // untouched.
                        mList[position].messageStatus = 0

                        if (data!=null) {
                            mList[position].id = data.id
                        }

                        mAdapter?.notifyItemChanged(position)
                    }
                }

            }
        )

        // This runs as soon as the request is queued, without waiting for the result. A later
        // failure only shows up through the status flag.
        sendMsgSuccess()
    }

    private fun requestSendJiaohuanDhInfo(info: ChatInfoExtBean, text:String = "[交换电话]") {

        val position = mList.size

        showEmptyContentView()

        val temp = ChatInfoBean()
        temp.msgType = 5
        temp.sendUserId = getUserId(getMContext())
        temp.sendUserHeadIcon = getUrl(this)
        temp.sendUserNickname = getName(this)

        val ext = ChatInfoExtBean()
        ext.content = text
        ext.jiaohuanDhInfo = info
        temp.content = AppUtil.toJsonCustom(ext)
        temp.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        mList.add(temp)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        findViewById<MsgEditText>(R.id.chat_edit).setText("")

        ///2发送给服务器保存
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = temp.msgType.toString()
        params.content = temp.content

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(params),
            getMContext(), this, object : HttpObserver<ChatInfoBean>(getMContext()){
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@ChatActivityCustom, errorInfo, null, 1)

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }

                    if (errorInfo.isNullOrEmpty()) {
                        return
                    }

                    if (errorInfo.contains("不足")) {
                        /// 金币不足
                        openChongzhiJinbiDialog()
                    }
                }

                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@ChatActivityCustom, null, 1)

                    val data = t.data

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 0

                        if (data!=null) {
                            mList[position].id = data.id
                        }

                        mAdapter?.notifyItemChanged(position)
                    }
                }

            }
        )

        sendMsgSuccess()
    }

    /**
     * This overload builds a msgType 5 gift message and posts it to the server, unlike the
     * ChatInfoBean overload, which only shows it.
     */
    private fun requestSendGiftInfo(info: GiftListInfoBean.GiftListBean, text:String = "[礼物消息]") {

        val position = mList.size

        showEmptyContentView()

        val temp = ChatInfoBean()
        temp.msgType = 5
        temp.sendUserId = getUserId(getMContext())
        temp.sendUserHeadIcon = getUrl(this)
        temp.sendUserNickname = getName(this)

        val ext = ChatInfoExtBean()
        ext.content = text
        ext.giftInfo = info
        temp.content = AppUtil.toJsonCustom(ext)
        temp.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        mList.add(temp)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        findViewById<MsgEditText>(R.id.chat_edit).setText("")

        ///2发送给服务器保存
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = temp.msgType.toString()
        params.content = temp.content

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(params),
            getMContext(), this, object : HttpObserver<ChatInfoBean>(getMContext()){
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@ChatActivityCustom, errorInfo, null, 1)

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }

                    if (errorInfo.isNullOrEmpty()) {
                        return
                    }

                    if (errorInfo.contains("不足")) {
                        /// 金币不足
                        openChongzhiJinbiDialog()
                    }
                }

                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@ChatActivityCustom, null, 1)

                    val data = t.data

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 0

                        if (data!=null) {
                            mList[position].id = data.id
                        }

                        mAdapter?.notifyItemChanged(position)
                    }
                }

            }
        )

        sendMsgSuccess()
    }

    /**
     * MAIN delivery means mList and the views below are touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatCallInfoFragment.SendChatInfoEvent) {
        val data = event.data
        if (data != null) {
            // An event without data is dropped.
            requestSendYinshipin(data)
        }
    }

    /**
     * Like the first requestSendGiftInfo, this only shows the message locally, and only when
     * sending is allowed.
     */
    private fun requestSendYinshipin(data: ChatInfoBean) {

        if (!isAllowSendMessage()) {
            return
        }

        showEmptyContentView()

        mList.add(data)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        sendMsgSuccess()
    }

    /**
     * evenType carries the hash of the context that should handle this event, as a string.
     */
    class SendHongbaoEvent {
        var info:RedPacketInfo? = null
        var type:Int = 0
        var evenType:String=""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SendHongbaoEvent) {
        // Only the screen whose context hash matches the event's evenType handles it. Another open
        // chat screen ignores the event, so the red packet goes only to the screen that raised it.
        if (event.evenType == getMContext().hashCode().toString()) {
            val rp = event.info
            val type = event.type
            if (rp !=null ) {
                // Only type 0 is sent, as msgType 8. Other types and a null info do nothing.
                if (type == 0) {
                    requestSendHongbao(rp, 8, "[红包消息]", null)
                }
            }
        }
    }

}
