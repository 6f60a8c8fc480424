/*
 * Sets up the chat message list and supplies the per-row behaviour that the row adapter calls back
 * into: send-status icons, the long-press copy and delete menu, and resetting voice animations.
 * initData builds the adapter with the layout order that view types 1 to 29 index into, installs
 * it on the RecyclerView and keeps it in mAdapter. removeChat and the adapter's image-size refresh
 * both notify through that field. The three mLastAnimView fields are shared state that the adapter
 * writes when a voice bubble starts, and that resetAnimView reads.
 */
package hzy.app.chatlibrary.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.clickSinglePhoto
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView

/**
 * 聊天列表：创建适配器，处理发送状态、长按菜单和语音播放动画
 */
class ChatRecyclerDataCustom {

    companion object {
        //客服账号id
        const val FROM_KEFU_ID = "-1"
    }

    /**
     * 消息里的点击，requestType见ChatRecyclerDataCustomAdapter：1头像 2位置 3视频 4重发 5通话记录 ...
     */
    interface ChatDataListener {
        fun clickItem(params: BaseParams)
    }

    /**
     * This is null until initData runs. Before then, removeChat still removes from the list but
     * notifies no adapter.
     */
    var mAdapter: ChatRecyclerAdapterCustom? = null

    //正在播放动画的语音：左边、右边、资料卡
    var mLastAnimViewLeft: View? = null
    var mLastAnimViewRight: View? = null
    var mLastAnimViewUser: View? = null

    fun initData(
        activity: BaseActivity,
        recyclerView: HeaderRecyclerView,
        list: ArrayList<ChatInfoBean>,
        conversationId: String,
        listener: ChatDataListener,
        mediaManager: MediaManager?
    ): ChatRecyclerAdapterCustom {
        // Image and video rows use this same 150dp cap as both maxWidth and maxHeight.
        val maxSize = AppUtil.dp2px(150f)
        // The 29 layout ids are positional. Type 1 is the tip, and types 2 to 11 are text, photo,
        // voice, video and location as left/right pairs, matching the even-left, odd-right
        // numbering in getItemViewType. isGroup is false, so the adapter hides the nickname rows
        // and shows the read label on the user's own messages.
        val adapter = ChatRecyclerDataCustomAdapter(
            list, activity, false, this, listener, activity.hashCode().toString(), conversationId,
            AppUtil.dp2px(64f), AppUtil.dp2px(4f), maxSize, maxSize, AppUtil.dp2px(6f), mediaManager, AppUtil.dp2px(80f),
            R.layout.chat_item_tip,
            R.layout.chat_item_text_left, R.layout.chat_item_text_right,
            R.layout.chat_item_photo_left, R.layout.chat_item_photo_right,
            R.layout.chat_item_voice_left, R.layout.chat_item_voice_right,
            R.layout.chat_item_vod_left, R.layout.chat_item_vod_right,
            R.layout.chat_item_location_left, R.layout.chat_item_location_right,
            //12-17、20、24、25 不会出现（没有简单礼物、资料卡、转账消息）
            R.layout.chat_item_empty, R.layout.chat_item_empty, R.layout.chat_item_empty,
            R.layout.chat_item_empty, R.layout.chat_item_empty, R.layout.chat_item_empty,
            R.layout.chat_item_gift_left, R.layout.chat_item_gift_right,
            R.layout.chat_item_empty,
            R.layout.chat_item_hongbao_left, R.layout.chat_item_hongbao_right,
            R.layout.chat_item_hongbao_tip,
            R.layout.chat_item_empty, R.layout.chat_item_empty,
            R.layout.chat_item_share_left, R.layout.chat_item_share_right,
            R.layout.chat_item_jiaohuan_left, R.layout.chat_item_jiaohuan_right
        )
        mAdapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 语音图标恢复为静止状态（不清除记录的view，点击时用来判断是否点的同一条）
     */
    fun resetAnimView() {
        mLastAnimViewLeft?.setBackgroundResource(R.drawable.v_anim3_left)
        mLastAnimViewRight?.setBackgroundResource(R.drawable.v_anim3)
        mLastAnimViewUser?.setBackgroundResource(R.drawable.yuyin_anim_4)
    }

    /**
     * 播放结束：停止语音动画
     */
    fun stopPlay() {
        // Only the animation is reset here. The adapter's tap handlers pause the MediaManager
        // themselves.
        resetAnimView()
    }

    /**
     * 发送状态：imgResources为0隐藏；失败图标点击重发（requestType 4）；发送中播放动画
     */
    fun dealMessageStatus(activity: BaseActivity, btn: ImageButton?, info: ChatInfoBean, position: Int, listener: ChatDataListener) {
        // A layout without the status button passes null, and the bean is left as it is.
        if (btn == null) {
            return
        }
        if (info.imgResources == 0) {
            // The listener is cleared as well, so a recycled button that last showed a failure
            // cannot resend another message.
            btn.visibility = View.GONE
            btn.setOnClickListener(null)
            return
        }
        btn.visibility = View.VISIBLE
        btn.setImageResource(info.imgResources)
        // Only the failure icon is tappable. The listener captures this bind's bean, so a resend
        // request carries the message currently shown.
        if (info.imgResources == R.drawable.ic_chat_fail) {
            btn.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                val baseParams = BaseParams(4)
                baseParams.valueDataList.add(info)
                listener.clickItem(baseParams)
            }
        } else {
            // Any other non-zero icon, such as the loading animation, gets no click. It is started
            // only when its drawable is an AnimationDrawable, and the as? cast skips any other
            // drawable.
            btn.setOnClickListener(null)
            (btn.drawable as? AnimationDrawable)?.start()
        }
    }

    /**
     * 长按消息：文字可复制；删除自己这边的这条记录
     */
    fun dealLongClickListener(activity: BaseActivity, conversationId: String, view: View, info: ChatInfoBean,
                              list: ArrayList<ChatInfoBean>, holder: RecyclerView.ViewHolder, isLeft: Boolean) {
        // The menu is built fresh on each long press. Only msgType 1 gets the copy item (id 1),
        // and any other item id falls through to delete.
        view.setOnLongClickListener {
            val menu = PopupMenu(activity, view)
            if (info.msgType == 1) {
                menu.menu.add(0, 1, 0, "复制")
            }
            menu.menu.add(0, 2, 1, "删除")
            menu.setOnMenuItemClickListener { item ->
                if (item.itemId == 1) {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // A null content is copied as an empty string.
                    clipboard.setPrimaryClip(ClipData.newPlainText("chat", info.content ?: ""))
                    activity.showToastCenterText("已复制")
                } else {
                    requestDeleteChat(activity, info, list)
                }
                true
            }
            menu.show()
            // Returning true consumes the long press, so the view's normal click does not also
            // fire.
            true
        }
    }

    private fun requestDeleteChat(activity: BaseActivity, info: ChatInfoBean, list: ArrayList<ChatInfoBean>) {
        // 还没有发送成功的消息（没有id）只从列表里去掉
        if (info.id <= 0) {
            removeChat(info, list)
            return
        }
        val params = BaseRequestBody.DeleteChatInfo()
        params.id = info.id.toString()
        // The row is removed locally only after the server call succeeds. On failure the error
        // text is shown and the list stays unchanged.
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().deleteChatRecords(params), activity, activity, object : HttpObserver<Any>(activity) {
            override fun next(t: BaseResponse<Any>) {
                removeChat(info, list)
            }

            override fun error(errorInfo: String?) {
                activity.showToastCenterText(errorInfo)
            }
        })
    }

    private fun removeChat(info: ChatInfoBean, list: ArrayList<ChatInfoBean>) {
        // The row is looked up with indexOf when the removal happens, not by the position it was
        // bound at, because the list may have changed since. A bean no longer in the list (index
        // -1) is ignored.
        val index = list.indexOf(info)
        if (index >= 0) {
            list.removeAt(index)
            // notifyItemRemoved with the same index keeps the adapter's positions in step with the
            // list.
            mAdapter?.notifyItemRemoved(index)
        }
    }

    /**
     * 资料卡的相册：横向缩略图，点击查看大图
     */
    fun initMainPhotoRecyclerAdapter(activity: BaseActivity, recyclerView: RecyclerView, photoList: ArrayList<String>?) {
        // A null album becomes an empty list, so the strip shows no items and the adapter still
        // gets a list.
        val list = photoList ?: ArrayList()
        val adapter = object : BaseRecyclerAdapter<String>(R.layout.chat_item_photo_user, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val img = holder.itemView.findViewById<ImageView>(R.id.photo_img_chat_user)
                img.setImageURLRound(list[position], AppUtil.dp2px(4f), true, 0, 0, R.drawable.default_placeholder)
                // The tap passes the tapped image view and its URL to clickSinglePhoto.
                img.setOnClickListener { clickSinglePhoto(activity, img, list[position]) }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }
}
