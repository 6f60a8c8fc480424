/*
 * Shows a web page. The url and title extras go into a WebView with JavaScript on and a plain
 * WebViewClient, and the back key walks the WebView history before leaving the page.
 */
package jalrozo.hzy.app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import hzy.app.networklibrary.view.LayoutHeader
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 网页
 */
class WebViewActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.common_activity_webview

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(intent.getStringExtra("title") ?: "")
        findViewById<WebView>(R.id.web_view).apply {
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        // Back goes to the previous web page while one exists; only on the first page does it
        // close the activity.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        fun newInstance(mContext: Context, url: String, title: String = "") {
            mContext.startActivity(Intent(mContext, WebViewActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .apply { if (mContext !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
