package jalrozo.hzy.app.custom

import android.app.Activity
import android.content.Context
import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    var mAdapter: ChatRecyclerAdapterCustom? = null
    val mList = ArrayList<ChatInfoBean>()
    private var mFragmentHongbaoTip2: HongbaoTipDialogFragment2? = null

    var conversationId = ""

    private fun openHongbaoJinbiDialog2(jifenNum: Double, entryType: Int) {
        // Only one of these dialogs is shown at a time; a call made while one is showing is
        // ignored.
        if (this.mFragmentHongbaoTip2?.dialog != null && this.mFragmentHongbaoTip2?.dialog!!.isShowing) {
            return
        }
        mFragmentHongbaoTip2 = HongbaoTipDialogFragment2.newInstance(jifenNum, entryType)
        this.mFragmentHongbaoTip2?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {

            }

            override fun onDestroy() {
                // The reference is cleared when the fragment is destroyed, so the next call builds
                // a new dialog.
                this@ChatActivityCustom.mFragmentHongbaoTip2 = null
            }

        }
        this.mFragmentHongbaoTip2?.show(this.mContext.supportFragmentManager, HongbaoTipDialogFragment2::class.java.name)
    }

    private fun requestUpdateChatContent(transferInfo: RedPacketInfo?, redPacketInfo: RedPacketInfo?, chatInfo: ChatInfoBean?) {
        // This needs chatInfo and at least one of the two infos; otherwise nothing is sent.
        if ((transferInfo != null || redPacketInfo != null) && chatInfo != null) {
            val chatExtBean = AppUtil.getChatExtBean(chatInfo.content)
            // Only the infos that are non-null replace the matching fields of the parsed ext bean.
            chatExtBean?.let {
                redPacketInfo?.let {
                    chatExtBean.redPacketInfo = redPacketInfo
                }
                transferInfo?.let {
                    chatExtBean.transferInfo = transferInfo
                }
            }
            val info = BaseRequestBody.DeleteChatInfo()
            info.id = chatInfo.id.toString()
            info.content = AppUtil.toJsonCustom(chatExtBean)
            // The reply and any error are ignored, and mList is not changed here.
            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().updateChatContent(info), this.mContext, (this as BaseView?)!!,
                    object : HttpObserver<ChatInfoBean>(this.mContext) {
                        override fun next(t: BaseResponse<ChatInfoBean>) {
                        }

                        override fun error(errorInfo: String?) {
                        }
                    }
            )
        }
    }

    private fun requestSendText(str: String) {
        if (!isAllowSendMessage()) return
        // The word check runs before anything is added to mList, so blocked text never appears in
        // the list and the input is kept.
        if (MinganciUtil.isContainMinganci(this.mContext as Context, str)) {
            (this.mContext as Activity).showToast("含违禁内容请重新输入")
            return
        }
        // position is the index the new bean takes once it is added below, so the callbacks can
        // find it again without holding the bean itself.
        val position = mList.size
        showEmptyContentView()
        val bean = ChatInfoBean()
        bean.msgType = 1
        bean.sendUserId = (this.mContext as Context).getUserId()
        bean.sendUserHeadIcon = (this as Context).getUrl()
        bean.sendUserNickname = (this as Context).getName()
        bean.content = str
        bean.sendTime = (System.currentTimeMillis()).toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        mList.add(bean)
        notifyDataSetChanged()
        if (mAdapter != null)
            // Scrolls to the adapter's last item, using itemCount rather than mList.size.
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        // The input is cleared only after the message is added locally, so a text that fails the
        // checks above stays in the box.
        findViewById<MsgEditText>(R.id.chat_edit).setText("")
        val info = BaseRequestBody.DeleteChatInfo()
        // conversationId is sent as the receiver's user id.
        info.receiveUserId = conversationId
        info.msgType = bean.msgType.toString()
        info.content = bean.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), this.mContext, (this as BaseView?)!!,
                object : HttpObserver<ChatInfoBean>(this.mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                        val data = t.data
                        // The list can change before the reply arrives, so the stored index is
                        // checked against the current size before use; if it is out of range,
                        // nothing is updated.
                        if (position in 0..mList.size - 1) {
                            // On success the entry is marked messageStatus 0 and takes the server
                            // id if data is present; on error it is marked 1.
                            mList[position].messageStatus = 0
                            data?.let { it2 ->
                                mList[position].id = it2.id
                            }
                            mAdapter?.notifyItemChanged(position)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 1
                            mAdapter?.notifyItemChanged(position)
                        }
                        // An error text containing "不足" also opens openChongzhiJinbiDialog, on top
                        // of the error handling and the failed status.
                        if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                            this@ChatActivityCustom.openChongzhiJinbiDialog()
                        }
                    }
                }
        )
        // This runs as soon as the request call returns, so it does not depend on whether next or
        // error is reached later.
        this.sendMsgSuccess()
    }

    private fun requestSendLocation(latitude: Double, longitude: Double, addressInfo: SearchAddressEvent) {
        if (!isAllowSendMessage()) return
        val position = mList.size
        showEmptyContentView()
        val bean = ChatInfoBean()
        bean.msgType = 5
        bean.sendUserId = (this.mContext as Context).getUserId()
        bean.sendUserHeadIcon = (this as Context).getUrl()
        bean.sendUserNickname = (this as Context).getName()
        val ext = ChatInfoExtBean()
        ext.addressInfo = addressInfo
        // The address goes into the ext JSON, and ext.content holds fixed text, so bean.content is
        // JSON here rather than plain text as for msgType 1.
        ext.content = "[位置消息]"
        bean.content = AppUtil.toJsonCustom(ext)
        bean.sendTime = (System.currentTimeMillis()).toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        mList.add(bean)
        notifyDataSetChanged()
        if (mAdapter != null)
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = bean.msgType.toString()
        info.content = bean.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), this.mContext, (this as BaseView?)!!,
                object : HttpObserver<ChatInfoBean>(this.mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                        val data = t.data
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 0
                            data?.let { it2 ->
                                mList[position].id = it2.id
                            }
                            mAdapter?.notifyItemChanged(position)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 1
                            mAdapter?.notifyItemChanged(position)
                        }
                        if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                            this@ChatActivityCustom.openChongzhiJinbiDialog()
                        }
                    }
                }
        )
        this.sendMsgSuccess()
    }

    private fun requestSendImg(imgPath: String, isYuantu: Boolean = true) {
        if (!this.isAllowSendMessage()) return
        if (!this.isAllowSendImgVod()) return
        showEmptyContentView()
        // As in the other send paths, the index is taken before the add, so it still matches the
        // new entry.
        val position = mList.size
        val bean = ChatInfoBean()
        bean.msgType = 2
        bean.sendUserId = (this.mContext as Context).getUserId()
        bean.sendUserHeadIcon = (this as Context).getUrl()
        bean.sendUserNickname = (this as Context).getName()
        bean.content = imgPath
        bean.sendTime = (System.currentTimeMillis()).toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        // Image entries start at messageStatus 2 before the upload. uploadPhotoChat gets the index
        // so it can find this entry later.
        bean.messageStatus = 2
        mList.add(bean)
        notifyDataSetChanged()
        if (mAdapter != null)
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        uploadPhotoChat(imgPath, position)
        this.sendMsgSuccess()
    }

}
