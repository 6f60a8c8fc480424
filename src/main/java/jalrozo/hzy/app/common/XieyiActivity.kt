/*
 * Loads agreement text from the server by the type extra, which defaults to 1, and shows it in
 * content_text. initView and retry both show the loading state on content_scroll, the empty
 * layout, and then call requestData. On success, nextInfoCommon clears that state and the HTML
 * body is rendered through HtmlUtil. On failure, the error goes to errorInfoCommon without a
 * refresh layout.
 */
package jalrozo.hzy.app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.html.HtmlUtil

/**
 * 协议内容：type 1 用户协议，4 影响力说明，6 会员服务协议
 */
class XieyiActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.common_activity_xieyi

    override fun getEmptyLayout(): View? = findViewById(R.id.content_scroll)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(intent.getStringExtra("title") ?: "")
        showEmptyLoading()
        requestData()
    }

    /**
     * retry repeats the same request from the start; nothing is kept between attempts.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.getXieyi(intent.getIntExtra("type", 1)), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        // null is passed for the refresh layout because this page has none.
                        BaseRequestUtil.nextInfoCommon(mContext, this@XieyiActivity, null)
                        val contentText = findViewById<TextViewApp>(R.id.content_text)
                        // t.data is passed with isNeedHtml = true, and the text HtmlUtil returns
                        // replaces whatever content_text held before.
                        contentText.text = HtmlUtil.setTextLinkOpenByWebView(mContext, t.data, contentText, isNeedHtml = true)
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@XieyiActivity, errorInfo, null)
                    }
                })
    }

    companion object {
        fun newInstance(mContext: Context, type: Int, title: String) {
            mContext.startActivity(Intent(mContext, XieyiActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("title", title)
                    .apply { if (mContext !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
