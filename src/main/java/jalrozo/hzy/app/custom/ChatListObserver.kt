/*
 * Handles one page of chat history. A worker thread parses each message's extension data and drops
 * some types. The UI thread then merges the page into the activity's list, advances paging state
 * and scrolls. A first load replaces the list and jumps to the bottom, while later loads put rows
 * at the top.
 */
package jalrozo.hzy.app.custom

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView

import java.util.Collections

import jalrozo.hzy.app.R

//聊天信息数据返回
class ChatListObserver(val chatActivity: ChatActivityCustom,val isFirst:Boolean,activity: BaseActivity): HttpObserver<ArrayList<ChatInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
        // A null payload ends handling without touching the list, the page number or the refresh
        // layout.
        val data = t.data?:return
        ExecutorObj.newExecutorService().execute {
            // Reversing before the insert at index 0 places the page, in reversed server order,
            // above the rows already shown.
            Collections.reverse(data)
            // Walking indices backwards lets removeAt drop items without shifting entries not yet
            // visited.
            for (i in data.indices.reversed()) {
                val bean = data[i]
                bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                // Messages whose extension has msgType 2, 3 or 6 are left out, and messages with
                // no parsed extension stay.
                if (bean.chatInfoExtBean!=null&&(bean.chatInfoExtBean!!.msgType == 2||
                        bean.chatInfoExtBean!!.msgType==3||bean.chatInfoExtBean!!.msgType==6))
                    data.removeAt(i)
            }
            mContext.runOnUiThread {
                // mList changes on the UI thread, where the adapter reads it.
                chatActivity.pageNum++
                if (isFirst) chatActivity.mList.clear()
                chatActivity.mList.addAll(0, data)
                BaseRequestUtil.nextInfoCommon(mContext, chatActivity, chatActivity.findViewById<SmartRefreshLayout>(R.id.srl))
                if (isFirst) {
                    chatActivity.mAdapter?.notifyDataSetChanged()
                    if(chatActivity.mAdapter!=null) chatActivity.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(chatActivity.mAdapter!!.itemCount-1)
                } else {
                    // For example, five kept messages fill positions 0 to 4 and the view scrolls
                    // to position 4, the last of them.
                    chatActivity.mAdapter?.notifyItemRangeInserted(0, data.size)
                    chatActivity.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(data.size - 1)
                }
                if (isFirst&&chatActivity.isKefu()) chatActivity.requestConversationInfo(true)//是客服并且是第一次进入时请求会话信息
                if (isFirst&&chatActivity.mList.isEmpty()||isFirst) chatActivity.requestConversationInfo(false,true)
                // Paging stops when the list is empty, when it holds at least total rows, or when
                // this page added nothing.
                chatActivity.isLastPage = chatActivity.mList.isEmpty()||chatActivity.mList.size >= t.total || data.isEmpty()
                chatActivity.findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(!chatActivity.isLastPage)
            }
        }
    }

    /**
     * The shared helper takes the error text and the same refresh layout, so the list is left as
     * it was.
     */
    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext,chatActivity,errorInfo,chatActivity.findViewById<SmartRefreshLayout>(R.id.srl))
    }

}
