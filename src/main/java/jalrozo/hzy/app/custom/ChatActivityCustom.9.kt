package jalrozo.hzy.app.custom

import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class ChatActivityCustom : AppBaseActivity() ,KeyboardHeightProvider.KeyboardHeightObserver {

    var mAdapter: ChatRecyclerAdapterCustom? = null
    /**
     * Sent as receiveUserId on every outgoing message, so it must be set before any send call
     * runs.
     */
    var conversationId = "" //会话id

    /**
     * Upload callbacks find their message by its index in this list, so items must not be inserted
     * or removed ahead of a message still being sent.
     */
    val mList = ArrayList<ChatInfoBean>()
    private var city = ""

    /**
     * 上传图片
     */
    private fun uploadPhotoChat(imageUrl: String, position: Int) {
        // An empty path goes straight to requestSendPhoto, which drops it, so nothing is sent and
        // the list is left as it was.
        if (imageUrl.isEmpty()) {
            requestSendPhoto(imageUrl, position)
            return
        }
        // A path starting with "http" (any case) counts as already uploaded and is sent as is.
        if (imageUrl.startsWith("http", true)) {
            requestSendPhoto(imageUrl, position)
            return
        }
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize=====", this@ChatActivityCustom)

            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath=====", this@ChatActivityCustom)
                requestSendPhoto(fileName, position)
            }

            // Only a toast is shown here; the message in mList keeps its current messageStatus.
            override fun onFail() {
                showToast("上传图片失败")
            }

        })
    }

    /**
     * 发送照片消息
     * @param uploadImgUrl String
     */
    private fun requestSendPhoto(uploadImgUrl: String, position: Int) {
        // Without an uploaded file there is nothing to send, and the item at position stays as it
        // is.
        if (uploadImgUrl.isEmpty()) {
            return
        }
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = "2"
        info.content = uploadImgUrl
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info),
                mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                // Checked because the request is asynchronous and the list may have shrunk by the
                // time the reply arrives.
                if (position >= 0 && position <= mList.size - 1) {
                    // Status 0 marks the item as sent, and the server id replaces the local one
                    // when the reply carries data.
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                if (position >= 0 && position <= mList.size - 1) {
                    // Status 1 marks the item as failed.
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }

                if (position >= 0 && position <= mList.size - 1) {
                    // Keeps the uploaded value in the item in place of the local path it was
                    // created with.
                    mList[position].content = uploadImgUrl
                }
                // Error text containing "不足" also opens openChongzhiJinbiDialog.
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }

            }


        })
    }

    /**
     * 发送视频消息
     * @param videoPath String
     * @param videoLength Int
     */
    private fun requestSendVideo(videoPath: String, imgPath: String, videoLength: Int) {
        if (!isAllowSendMessage()) {
            return
        }
        if (!isAllowSendImgVod()) {
            return
        }
        showEmptyContentView()
        // Read before the add, so this is the index the new item lands at and the index the
        // callbacks will update.
        val position = mList.size
        val data = ChatInfoBean()
        data.msgType = 3 //视频
        data.sendUserId = mContext.getUserId()
        data.sendUserHeadIcon = getUrl()
        data.sendUserNickname = getName()
        val dataExt = ChatInfoExtBean()
        dataExt.content = videoPath
        // Milliseconds to whole seconds with integer division, e.g. 2500 gives 2.
        dataExt.seconds = videoLength / 1000
        data.content = AppUtil.toJsonCustom(dataExt)
        data.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        // Status 2 is set only here, before the upload starts; the callbacks later change it to 0
        // or 1.
        data.messageStatus = 2
        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(data), "环信")

        notifyDataSetChanged()
        if (mAdapter != null) {
            // Uses the adapter's count, not mList.size, to scroll to the last row the adapter
            // shows.
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        uploadVod(videoPath, position, videoLength)
        // Runs as soon as the upload starts, not after the server confirms the message.
        sendMsgSuccess()

    }

    /**
     * 上传视频
     */
    private fun uploadVod(imageUrl: String, position: Int, videoLength: Int) {
        if (imageUrl.isEmpty()) {
            requestSendVod(imageUrl, position, videoLength)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendVod(imageUrl, position, videoLength)
            return
        }
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_VOD, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize=====", this@ChatActivityCustom)

            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath=====", this@ChatActivityCustom)
                requestSendVod(fileName, position, videoLength)
            }

            override fun onFail() {
                showToast("上传视频失败")
            }

        })
    }

    /**
     * 发送视频
     * @param uploadVodUrl String
     * @param videoLength Int
     */
    private fun requestSendVod(uploadVodUrl: String, position: Int, videoLength: Int) {
        if (uploadVodUrl.isEmpty()) {
            return
        }
        val dataExt = ChatInfoExtBean()
        dataExt.content = uploadVodUrl
        // Must match the seconds stored in the local item, so it uses the same
        // millisecond-to-second division.
        dataExt.seconds = videoLength / 1000
        val content = AppUtil.toJsonCustom(dataExt)
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = "3"
        info.content = content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info),
                mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }

            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }

                if (position >= 0 && position <= mList.size - 1) {
                    // Keeps the JSON that holds the uploaded name in place of the one built from
                    // the local path.
                    mList[position].content = content
                }
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }

        })

    }

    /**
     * 发送语音消息
     * @param voicePath String
     * @param voiceSeconds Int
     */
    private fun requestSendVoice(voicePath: String, voiceSeconds: Int) {
        if (!isAllowSendMessage()) {
            return
        }
        showEmptyContentView()
        val position = mList.size
        val data = ChatInfoBean()
        data.msgType = 4 //语音
        data.sendUserId = mContext.getUserId()
        data.sendUserHeadIcon = getUrl()
        data.sendUserNickname = getName()
        val dataExt = ChatInfoExtBean()
        dataExt.content = voicePath
        // Unlike video, the length is already in seconds and is stored unchanged.
        dataExt.seconds = voiceSeconds
        data.content = AppUtil.toJsonCustom(dataExt)
        data.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(data), "环信")
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        // Calls the three-argument requestSendVoice overload through uploadVoice, not this method
        // again.
        uploadVoice(voicePath, position, voiceSeconds)
        sendMsgSuccess()
    }

    /**
     * 上传音频
     */
    private fun uploadVoice(imageUrl: String, position: Int, voiceSeconds: Int) {
        if (imageUrl.isEmpty()) {
            // Resolves to the three-argument overload, which returns at once when given an empty
            // path.
            requestSendVoice(imageUrl, position, voiceSeconds)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendVoice(imageUrl, position, voiceSeconds)
            return
        }
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_AUDIO, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize=====", this@ChatActivityCustom)

            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath=====", this@ChatActivityCustom)
                requestSendVoice(fileName, position, voiceSeconds)
            }

            override fun onFail() {
                showToast("上传语音失败")
            }

        })
    }

    /**
     * 发送语音
     * @param uploadVoiceUrl String
     * @param voiceSeconds Int
     */
    private fun requestSendVoice(uploadVoiceUrl: String, position: Int, voiceSeconds: Int) {
        // Reached when the path is empty or an upload returns an empty name; nothing is sent and
        // the list is left as it was.
        if (uploadVoiceUrl.isEmpty()) {
            return
        }
        val dataExt = ChatInfoExtBean()
        dataExt.content = uploadVoiceUrl
        dataExt.seconds = voiceSeconds
        val content = AppUtil.toJsonCustom(dataExt)

        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = "4"
        info.content = content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info),
                mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }

            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }

                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].content = content
                }
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }

        })
    }

    /**
     * EventBus回调
     * @param event SearchAddressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        val addressName = event.addressName
        val latitude = event.latitude
        val longitude = event.longitude
        val address = event.address
        val province = event.addressProvince
        // A null city is stored as "" so the field is never null.
        city = event.addressCity ?: ""
        val area = event.addressArea
        // The whole event is passed on as well as the coordinates.
        requestSendLocation(latitude, longitude, event)
    }

}
