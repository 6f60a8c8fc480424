package jalrozo.hzy.app.custom

import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.ViewPagerListActivity

class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    var mAdapter: ChatRecyclerAdapterCustom? = null
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null
    private var mFragmentHongbaoTip: HongbaoTipDialogFragment? = null
    private var mFragmentHongbaoTip2: HongbaoTipDialogFragment2? = null
    var conversationId = ""
    val mList = arrayListOf<ChatInfoBean>()

    private fun requestSendHongbao(info: RedPacketInfo?, msgType: Int, text: String?, chatInfo: ChatInfoBean?) {
        if(!isAllowSendMessage())
            return
        //红包
        val position: Int = mList.size//插入item的位置
        showEmptyContentView()
        val chat = ChatInfoBean()
        // The outer type is always 5; the caller's msgType travels inside the JSON extension
        // instead.
        chat.msgType = 5 //红包
        chat.sendUserId = mContext.getUserId()
        chat.sendUserHeadIcon = this.getUrl()
        chat.sendUserNickname = this.getName()
        val ext = ChatInfoExtBean()
        ext.redPacketInfo = info
        if(chatInfo != null){
            ext.chatInfo = chatInfo
        }
        ext.msgType = msgType //消息类型
        ext.content = text //文本消息内容
        // The whole extension, including redPacketInfo and any quoted chatInfo, is sent as this
        // JSON string.
        chat.content = AppUtil.toJsonCustom(ext)
        chat.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        //显示本地
        if (msgType == 8 || msgType == 9) {
            mList.add(chat)
            notifyDataSetChanged()
            if(mAdapter != null) {
                findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
            }
        }
        val info2 = BaseRequestBody.DeleteChatInfo()
        info2.receiveUserId = conversationId
        info2.msgType = chat.msgType.toString()
        info2.content = chat.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatContent(info2), mContext, this, object: HttpObserver<ChatInfoBean>(mContext){
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom,null,1)
                val data = t.data
                // The list may have changed while the request was in flight, so the index is
                // range-checked before use.
                if (position in 0..(mList.size - 1)) {
                    // Status 0 marks the message as sent, and the server id replaces the local one
                    // when returned.
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom,errorInfo,null,1)
                if (position in 0..(mList.size - 1)) {
                    // Status 1 marks the send as failed.
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }
                // An error text containing "不足" opens the top-up dialog in addition to the common
                // error handling.
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }
        })
    }

    /**
     * Both arguments are ignored; this only opens the tip dialog.
     */
    private fun requestGetHongbao(info: RedPacketInfo?, chatInfo: ChatInfoBean?) {
        openHongbaoJinbiDialog()
    }

    private fun openChongzhiJinbiDialog() {
        // Returns while a top-up dialog is already showing, so two are never stacked.
        if (mFragmentChongzhiTip != null && mFragmentChongzhiTip?.dialog != null && mFragmentChongzhiTip?.dialog!!.isShowing) return
        LogUtil.show("openChongzhiJinbiDialog","openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance().apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    ViewPagerListActivity.newInstance(this@ChatActivityCustom.mContext, 17,"我的钱包")
                }

                override fun onDestroy() {
                    // Clearing the reference lets the next call build a fresh dialog.
                    mFragmentChongzhiTip = null
                }
            }
        }
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }

    private fun openHongbaoJinbiDialog() {
        // No new dialog opens while either red-packet dialog is still showing.
        if (mFragmentHongbaoTip != null && mFragmentHongbaoTip?.dialog != null && mFragmentHongbaoTip?.dialog!!.isShowing) return
        if (mFragmentHongbaoTip2 != null && mFragmentHongbaoTip2?.dialog != null && mFragmentHongbaoTip2?.dialog!!.isShowing) return
        mFragmentHongbaoTip = HongbaoTipDialogFragment.newInstance().apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    mFragmentHongbaoTip?.isClearAlpha = false
                    openHongbaoJinbiDialog2(10.0,0)
                }

                override fun onDestroy() {
                    mFragmentHongbaoTip = null
                }
            }
        }
        mFragmentHongbaoTip?.show(mContext.supportFragmentManager, HongbaoTipDialogFragment::class.java.name)
    }

}
