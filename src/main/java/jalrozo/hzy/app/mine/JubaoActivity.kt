/*
 * Loads report reasons from getJubaoList, lets the user pick one, and posts it through jubao
 * together with the note and the reported user's id. selectCause is the shared state: an item
 * click sets it and redraws the list, row binding marks the row whose text equals it, and the
 * confirm button refuses to submit while it is empty. The target id comes from the objectId extra,
 * read in onCreate. A successful submit shows the server message and closes the page, while a
 * failure leaves it open.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 举报用户：选择举报原因，填写说明后提交
 */
class JubaoActivity : AppBaseActivity() {

    /**
     * Becomes 0 when the extra is missing, and is sent as a string in beReportUserId.
     */
    private var objectId = 0
    /**
     * Empty means no choice yet. Matching is by text, so equal reason strings highlight together.
     */
    private var selectCause = ""
    private val mList = ArrayList<String>()
    private var mAdapter: BaseRecyclerAdapter<String>? = null

    override fun getLayoutId(): Int = R.layout.mine_activity_jubao

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it is already set for any setup the base class
        // triggers from there.
        objectId = intent.getIntExtra("objectId", 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(intent.getStringExtra("title") ?: "")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = object : BaseRecyclerAdapter<String>(R.layout.mine_item_jubao_list, mList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val textView = holder.itemView.findViewById<TextViewApp>(R.id.jubao_text)
                textView.text = mList[position]
                textView.isSelected = mList[position] == selectCause
            }
        }
        mAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                selectCause = mList[position]
                // A full refresh is needed so the previously selected row also loses its
                // highlight.
                mAdapter?.notifyDataSetChanged()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The note is optional; only the reason is required before sending.
            if (selectCause.isEmpty()) {
                showToast("请选择举报原因")
                return@setOnClickListener
            }
            requestJubao()
        }
        // The first load starts from initView, and retry repeats the same loading steps.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getJubaoList(), mContext, this, object : HttpObserver<ArrayList<String>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<String>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@JubaoActivity, null)
                // Replaces the whole list on each success; null data leaves it empty.
                mList.clear()
                mList.addAll(t.data ?: arrayListOf())
                mAdapter?.notifyDataSetChanged()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JubaoActivity, errorInfo, null)
            }
        })
    }

    private fun requestJubao() {
        showDialogLoading(true)
        val body = BaseRequestBody.JubaoBody()
        body.beReportUserId = objectId.toString()
        body.cause = selectCause
        // The note is sent as typed, without trimming, and may be empty.
        body.content = findViewById<EditTextApp>(R.id.jubao_content_edit).text.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().jubao(body), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@JubaoActivity, null, 1)
                showToastCenterText(t.msg)
                // The page closes only on success; on error it stays open with the chosen reason
                // kept.
                finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JubaoActivity, errorInfo, null, 1)
            }
        })
    }

    companion object {
        /**
         * title becomes the header text read in initView.
         */
        fun newInstance(mContext: Context, objectId: Int, type: Int, title: String) {
            mContext.startActivity(
                Intent(mContext, JubaoActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("type", type)
                    .putExtra("title", title)
            )
        }
    }
}
