package jalrozo.hzy.app.custom

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.chatlibrary.chat.PublishEvent
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.TakePhotoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.basbean.VideoEventBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.websocket.WebSocketEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    private var entryType = 0

    internal var toUserName: String = ""

    internal var conversationId: String = ""

    internal val mList = arrayListOf<ChatInfoBean>()

    private var manager: MediaManager? = null

    internal var mAdapter: ChatRecyclerAdapterCustom? = null

    private var chatRecyclerData: ChatRecyclerDataCustom? = null

    class SendGiftInfoEvent{
        var chatInfo: ChatInfoBean? = null
        var giftInfo: GiftListInfoBean.GiftListBean? = null
        var conversationId: String? = null
    }

    /**
     * Resends a failed message. The row is found again by indexOf because the list may have
     * changed while the request was in flight. If the row is gone (-1), the result is dropped.
     */
    private fun requestRetrySendChat(info: ChatInfoBean){
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = info.msgType.toString()
        params.content = info.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatContent(params), mContext, this, object: HttpObserver<ChatInfoBean>(mContext){
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                val index = mList.indexOf(info)

                if(index >= 0 && index <= mList.size - 1){
                    // messageStatus 0 marks the message as sent, and 1 (set in error) marks it as
                    // failed.
                    mList[index].messageStatus = 0
                    if(data != null){
                        mList[index].id = data.id
                    }
                    mAdapter?.notifyItemChanged(index)
                }

            }

            override fun error(errorInfo: String?) {

                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)

                val index = mList.indexOf(info)
                if(index >= 0 && index <= mList.size - 1){
                    mList[index].messageStatus = 1
                    mAdapter?.notifyItemChanged(index)
                }
                // An error text containing "不足" also opens openChongzhiJinbiDialog. Any other
                // error only marks the row as failed.
                if(errorInfo?.isNotEmpty() == true && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        if (event.type == 6) {
            findViewById<MsgEditText>(R.id.chat_edit).addAtSpan(event.ateValue, event.ateName,event.ateId.toString())
            // The listener removes itself on its first call, so the panel hide and the keyboard
            // show run once per mention insert, after the inserted span has been laid out.
            findViewById<MsgEditText>(R.id.chat_edit).viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<MsgEditText>(R.id.chat_edit).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    findViewById<FrameLayout>(R.id.flAction).postDelayed({
                        findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
                    }, 300)
                    findViewById<MsgEditText>(R.id.chat_edit).postDelayed({
                        EditTextUtil.showSoft(mContext, findViewById<MsgEditText>(R.id.chat_edit))
                    }, 100)
                }
            })
        }
    }

    private fun stopPlay() {
        chatRecyclerData?.stopPlay()
    }



    /**
     * The first back press only closes the flAction panel and clears both toggle buttons. Leaving
     * the screen takes a second press.
     */
    override fun onBackPressed() {
        if (findViewById<FrameLayout>(R.id.flAction).visibility != View.GONE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so these fields are already set when the base
        // class starts up. A missing conversationId becomes "0".
        conversationId = intent.getStringExtra("conversationId") ?: "0"
        toUserName = intent.getStringExtra("nameTitle") ?: ""
        entryType = intent.getIntExtra("entryType", entryType)

        super.onCreate(savedInstanceState)
    }

    /**
     * Posted to the UI thread because it is also called from executor threads.
     */
    private fun notifyDataSetChanged() {
        mContext.runOnUiThread { mAdapter?.notifyDataSetChanged() }
    }


    private fun initData() {
        showEmptyLoading()
        requestConversationInfo()
        requestChatList(true)
    }

    override fun retry() {
        super.retry()
        requestConversationInfo()
        requestChatList(true)
    }

    /**
     * 获取聊天记录
     */
    private fun requestChatList(isRefresh: Boolean) {
        // A refresh restarts from page 1. Otherwise pageNum keeps its current value, and the page
        // size is 10.
        if (isRefresh) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.chatJiluList(conversationId,pageNum,10), mContext, this, ChatActivityCustomRequestChatListObserver(this,isRefresh,mContext))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoEventBean) {
        LogUtil.show("===event.path, event.thumbPath, event.duration====" + event.path + "=====" + event.thumbPath + "=========" + event.duration + "=","chat")
        requestSendVideo(event.path, null, event.duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TakePhotoEvent) {
        requestSendImg(event.path)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent){
        ExecutorObj.newExecutorService().execute {
            // Only the first message whose sendUserId is -888 is refreshed, because the loop
            // breaks after the first match.
            for (index in 0 until mList.size) {
                if(mList[index].sendUserId.toString() == "-888"){
                    mContext.runOnUiThread {
                        mAdapter?.notifyItemChanged(index)
                    }
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        // If the conversation is deleted, the screen closes instead of reloading its info.
        if (event.isDelete) {
            finish()
            return
        }
        requestConversationInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        val bean = AppUtil.getWebSocketBean(event.message)
        bean?.data?.let { data ->
            LogUtil.show("WebSocketEvent ChatFragmentCustom  推送data.type:${data.pushType}   data.content:${data.content}   data.title:${data.title}","WebSocketUtil")
            // pushType 2 is a read receipt. After a 500 ms wait on a worker thread, every listed
            // id that is present is marked isRead = 1. Null ids and ids not in the list are
            // skipped. The whole list is then redrawn.
            if (data.pushType == 2) {

                //做已读操作
                ExecutorObj.newExecutorService().execute {
                    Thread.sleep(500)
                    mList.forEach {
                        data.list.forEach { id ->
                            if (id != null && it.id == id) {
                                it.isRead = 1
                            }
                        }
                    }
                    notifyDataSetChanged()
                }
                requestZaixianLixian()

            } else if (data.pushType == 1 || data.pushType == 1004) {
                //只处理当前会话的消息
                if(data.pushType == 1 && data.details.sendUserId.toString() != conversationId){
                    return
                }
                if(data.pushType == 1004 && data.details.receiveUserId.toString() != conversationId){
                    return
                }
                data.details.run {
                    val bean = this
                    bean.id = data.details.id
                    bean.msgType = data.details.msgType
                    bean.sendUserId = data.details.sendUserId
                    bean.sendUserHeadIcon = data.details.sendUserHeadIcon
                    bean.sendUserNickname = data.details.sendUserNickname
                    bean.content = data.details.content
                    bean.sendTime = data.details.sendTime


                    bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                    if (bean.chatInfoExtBean != null) {
                        // If the extension's msgType is 2, 3 or 6, the message is not listed.
                        // Messages without an extension are always listed and scrolled into view.
                        if (bean.chatInfoExtBean!!.msgType != 2 && bean.chatInfoExtBean!!.msgType != 3 && bean.chatInfoExtBean!!.msgType != 6) {
                            mList.add(bean)
                            notifyDataSetChanged()
                            if (mAdapter != null) {
                                findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
                            }
                        }
                    } else {
                        mList.add(bean)
                        notifyDataSetChanged()
                        if (mAdapter != null) {
                            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
                        }
                    }

                    if(bean.msgType == 5){
                        //红包消息
                        val chatExtBean = AppUtil.getChatExtBean(bean.content)
                        chatExtBean?.let {
                            // The red packet status is updated unless the extension's msgType is
                            // 8. It uses the extension's chatInfo when present, and the pushed
                            // message otherwise.
                            if(it.redPacketInfo != null && it.msgType != 8){
                                requestUpdateHongbaoStatus(it.redPacketInfo!!,it.chatInfo ?: bean)
                            }
                        }
                    }


                    // A gift animation plays only while this activity is in the foreground.
                    // openGift is preferred over giftInfo. return@run only leaves this block, so
                    // the read request below still runs.
                    if (AppManager.isForeground(this@ChatActivityCustom, this@ChatActivityCustom.javaClass.name)) {
                        if (!bean.content.isNullOrEmpty() && bean.msgType == 5) {
                            bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                            if (bean.chatInfoExtBean == null) return@run
                            if (bean.chatInfoExtBean!!.giftInfo == null) return@run
                            if (bean.chatInfoExtBean!!.giftInfo.openGift != null) {
                                loadGiftAnim(bean.chatInfoExtBean!!.giftInfo.openGift)
                            } else loadGiftAnim(bean.chatInfoExtBean!!.giftInfo)
                        }
                    }
                }
                //如果在二级聊天页面收到一条信息，好友会马上显示为已读
                requestSetChatYidu(data.details.id)
            }
        }
    }

    /**
     * 设置消息已读
     */
    private fun requestSetChatYidu(id: Int) {
        // Ids of 0 or below are never sent. The call is fire-and-forget, and both its result and
        // its error are ignored.
        if (id <= 0) {
            return
        }
        val info = BaseRequestBody.DeleteChatInfo()
        info.id = id.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.setChatYidu(info), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
            }

            override fun error(errorInfo: String?) {
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SendGiftInfoEvent) {
        // An event without chatInfo sends nothing.
        event.chatInfo?.apply {
            requestSendGiftInfo(this)
        }
    }
}
