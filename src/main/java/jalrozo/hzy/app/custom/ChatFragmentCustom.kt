/*
 * Shows the user's conversation list page by page, with pull-to-refresh and load-more; in search
 * mode (entryType -10) it shows the same list filtered by keyWord. requestData is the single
 * loader. It checks login, resets pageNum on a first load and asks chatList for that page. It then
 * replaces or appends to mList, and keeps load-more on until the list reaches the server total.
 * Outside search mode the list reloads from page one on resume, when shown again, on a matching
 * websocket push and after a gift message is sent. Long press deletes a conversation on the server
 * and drops its rows locally.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime2
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.SearchActivity
import jalrozo.hzy.app.websocket.WebSocketEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息：会话列表（对方、最后一条消息、未读数），点击进入聊天。
 * entryType -10 为搜索页里的会话搜索，只在requestSearchData时按keyWord加载
 */
class ChatFragmentCustom : BaseFragment() {

    /**
     * Backing list shared by the adapter, the click listeners, the delete callback and
     * requestData; each change to it is followed by notifyDataSetChanged.
     */
    private val mList = ArrayList<ChatInfoBean>()
    /**
     * Read once from arguments in onCreateView, and 0 when absent; only ENTRY_TYPE_SEARCH changes
     * behaviour.
     */
    private var entryType = 0

    override fun getLayoutId(): Int = R.layout.custom_fragment_chat_list

    override fun getEmptyLayout(): View? = mView.findViewById<RecyclerView>(R.id.recycler_view_chat_list)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Set before initRootLayout, so isSearch already reflects the argument while the root
        // layout is set up.
        entryType = arguments?.getInt("entryType") ?: 0
        initRootLayout()
        return mView
    }

    private fun isSearch() = entryType == ENTRY_TYPE_SEARCH

    override fun initView(mView: View) {
        // Search mode hides the title bar; the search text still gets its click listener either
        // way.
        mView.findViewById<View>(R.id.title_layout_chat_list).visibility = if (isSearch()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.search_text_chat_list).setOnClickListener {
            SearchActivity.newInstance(mContext, SearchActivity.SHOW_TYPE_SEARCH_CHAT_LIST, searchHint = "搜索聊天")
        }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl_chat_list)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_chat_list)
        ViewUtil.initSrlRecycler(srl, recyclerView, true, true)
        // Refresh reloads page one; load-more fetches the current pageNum, which the last success
        // already advanced.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadmoreListener { requestData(false) }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = object : BaseRecyclerAdapter<ChatInfoBean>(R.layout.custom_item_chat_list, mList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                // Rows use the morentouxiang drawable as the default avatar, and missing userInfo
                // gives an empty name.
                holder.itemView.findViewById<CircleImageView>(R.id.header_icon_chat_item).setCircleImageUrl(info.userInfo?.headIcon, R.drawable.morentouxiang)
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_item).text = info.userInfo?.nickname ?: ""
                holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_item).text = getContentText(info)
                holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_item).text = toSumTime2(timToLong(info.sendTime))
                val unread = holder.itemView.findViewById<TextViewApp>(R.id.unread_text_chat_item)
                unread.visibility = if (info.unreadNum > 0) View.VISIBLE else View.GONE
                // The badge is hidden at 0 or below, and counts above 99 are capped, so 120 shows
                // 99+ and 7 shows 7.
                unread.text = if (info.unreadNum > 99) "99+" else info.unreadNum.toString()
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // Fast repeat taps, and positions no longer inside mList, are ignored.
                    if (AppUtil.isFastClick() || position !in mList.indices) {
                        return
                    }
                    val info = mList[position]
                    // The nickname and the userId string may both be null when userInfo is
                    // missing.
                    ChatActivityCustom.newInstance(mContext, info.userInfo?.nickname, info.userInfo?.userId?.toString())
                }

                override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    if (position in mList.indices) showDeleteDialog(mList[position], holder.itemView)
                }
            })
        }
    }

    /**
     * 长按会话：在该行弹出删除，删除后移除该行并通知聊天页面
     */
    private fun showDeleteDialog(info: ChatInfoBean, row: View) {
        val locations = IntArray(2)
        row.getLocationOnScreen(locations)
        // x centres an 80dp-wide box on the row and y is the row's vertical middle measured below
        // the status bar. For example, a 1080px row at x 0, with 80dp equal to 240px, gives x =
        // (1080 - 240) / 2 = 420.
        val dialog = ChatDeleteDialogFragment.newInstance(locations[0] + (row.width - AppUtil.dp2px(80f)) / 2,
                locations[1] - AppUtil.getStatusBarReal(mContext) + row.height / 2)
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            // Only the confirm path deletes, and the type argument is not used.
            override fun onConfirmClick(type: Int) {
                val params = BaseRequestBody.DeleteChatInfo()
                params.targetId = info.userInfo?.userId?.toString()
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().deleteChatByTargetId(params), mContext, this@ChatFragmentCustom,
                        object : HttpObserver<String>(mContext) {
                            override fun next(t: BaseResponse<String>) {
                                // Every row with the same userId is removed, not only the pressed
                                // one. When the pressed row has no userInfo, the id is null and
                                // every row without userInfo matches too.
                                mList.removeAll { it.userInfo?.userId == info.userInfo?.userId }
                                mView.findViewById<RecyclerView>(R.id.recycler_view_chat_list).adapter?.notifyDataSetChanged()
                                if (mList.isEmpty()) {
                                    showEmptyNoDataView("暂无消息")
                                }
                                // Posted after the local removal, so subscribers are told only
                                // after the server confirmed the delete.
                                EventBus.getDefault().post(MessageEvent(true))
                            }

                            override fun error(errorInfo: String?) {
                                BaseRequestUtil.errorInfoCommon(mContext, this@ChatFragmentCustom, errorInfo, null, 1)
                            }
                        })
            }
        })
        dialog.show(mContext.supportFragmentManager, ChatDeleteDialogFragment::class.java.name)
    }

    /**
     * 最后一条消息的文字：图片、视频、语音显示类型，扩展消息显示它的content
     */
    private fun getContentText(info: ChatInfoBean): String {
        return when (info.msgType) {
            2 -> "[图片]"
            3 -> "[视频]"
            4 -> "[语音]"
            // Type 5 content is the JSON form that the gift path writes with toJsonCustom; when
            // getChatExtBean returns null, the preview is empty.
            5 -> AppUtil.getChatExtBean(info.content)?.content ?: ""
            else -> info.content ?: ""
        }
    }

    override fun initData() {
        // Search mode waits for requestSearchData, so nothing loads before a keyword is given.
        if (!isSearch()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // 从聊天页面回来时刷新未读数和最后一条消息
        if (isInitRoot && !isHidden && !isSearch()) {
            requestData(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Switching between fragments calls onHiddenChanged rather than onResume. Both paths
        // reload only once isInitRoot is set, and never in search mode.
        if (!hidden && isInitRoot && !isSearch()) {
            requestData(true)
        }
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun clickBottomRefresh() {
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // A search always shows the loading state first; with isFirst true it restarts at page one
        // using the current keyWord.
        showEmptyLoading()
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean) {
        // 未登录时不请求（请求会因登录失效跳到登录页）
        if (!mContext.isLoginOnly()) {
            showEmptyNoDataView("登录后查看消息")
            return
        }
        if (isFirst) {
            // Only a first load resets paging; load-more keeps the pageNum left by the last
            // success.
            pageNum = 1
        }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl_chat_list)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().chatList(null, keyWord, pageNum), mContext, this,
                object : HttpObserver<ArrayList<ChatInfoBean>>(mContext, true, this) {
                    override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatFragmentCustom, srl)
                        if (isFirst) {
                            // The list is cleared when the response arrives, not before the
                            // request, so the old rows stay visible while page one loads.
                            mList.clear()
                        }
                        mList.addAll(t.data ?: ArrayList())
                        // pageNum advances only on success, so a failed load-more asks for the
                        // same page again.
                        pageNum++
                        isLastPage = mList.size >= t.total
                        srl.setEnableLoadmore(!isLastPage)
                        mView.findViewById<RecyclerView>(R.id.recycler_view_chat_list).adapter?.notifyDataSetChanged()
                        if (mList.isEmpty()) {
                            showEmptyNoDataView("暂无消息")
                        }
                    }

                    override fun error(errorInfo: String?) {
                        // On error, mList and pageNum are left as they were.
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatFragmentCustom, errorInfo, srl)
                    }
                })
    }

    /**
     * 收到新私信时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        // A message whose data cannot be read is ignored.
        val data = AppUtil.getWebSocketBean(event.message)?.data ?: return
        // Push types 1 and 1004 reload from page one; other types, search mode, or a root not yet
        // set up, do nothing.
        if ((data.pushType == 1 || data.pushType == 1004) && isInitRoot && !isSearch()) {
            requestData(true)
        }
    }

    /**
     * 在聊天页面以外送出的礼物（人脉、动态、推荐的人）：以礼物消息发给收礼人。聊天页面里送的礼物由聊天页面自己发送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatActivityCustom.SendGiftInfoEvent) {
        val giftInfo = event.giftInfo ?: return
        // Nothing is sent when the event carries a chatInfo, when the receiver id is null or
        // empty, or in search mode.
        if (event.chatInfo != null || isSearch() || event.conversationId.isNullOrEmpty()) {
            return
        }
        val ext = ChatInfoExtBean()
        ext.content = "[礼物消息]"
        ext.giftInfo = giftInfo
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = event.conversationId
        // msgType 5 with this JSON content is the form getContentText shows through its content
        // field, here [礼物消息].
        params.msgType = "5"
        params.content = AppUtil.toJsonCustom(ext)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(params), mContext, this,
                object : HttpObserver<ChatInfoBean>(mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        // Reloading from page one brings the new gift message to the top as that
                        // conversation's last message.
                        requestData(true)
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatFragmentCustom, errorInfo, null, 1)
                    }
                })
    }

    companion object {
        const val ENTRY_TYPE_SEARCH = -10

        fun newInstance(entryType: Int): ChatFragmentCustom {
            return ChatFragmentCustom().apply {
                arguments = Bundle().apply { putInt("entryType", entryType) }
            }
        }
    }
}
