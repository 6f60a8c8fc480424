/*
 * Contract that pages implement so the shared request handlers can switch the loading dialog and
 * placeholder states.
 */
package hzy.app.networklibrary.base

/**
 * 页面的加载、空数据、失败占位和加载框，由BaseRequestUtil的公共处理调用
 */
interface BaseView {
    fun showDialogLoading(isShow: Boolean)
    fun showEmptyLoading()
    fun showEmptyContentView()
    fun showEmptyNoDataView(msg: String? = null)
    fun showEmptyFailView(msg: String?)
}
