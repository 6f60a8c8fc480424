/*
 * Shared setup for SmartRefreshLayout pages. Each method switches pull-to-refresh and load-more on
 * or off and turns off the over-scroll glow of the inner scrolling view.
 */
package hzy.app.networklibrary.util

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

object ViewUtil {

    //下拉刷新、上拉加载的列表
    fun initSrlRecycler(srl: SmartRefreshLayout, rv: RecyclerView, isEnableRefresh: Boolean, isEnableLoadmore: Boolean = true) {
        srl.setEnableRefresh(isEnableRefresh)
        srl.setEnableLoadmore(isEnableLoadmore)
        rv.overScrollMode = View.OVER_SCROLL_NEVER
    }

    //下拉刷新、上拉加载的滚动页面
    fun initSrlNestScroll(srl: SmartRefreshLayout, nestedScrollView: NestedScrollView, isEnableRefresh: Boolean, isEnableLoadmore: Boolean = false) {
        srl.setEnableRefresh(isEnableRefresh)
        srl.setEnableLoadmore(isEnableLoadmore)
        nestedScrollView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    //可折叠头部的页面：头部完全展开时才能下拉刷新
    fun initCoordinatorRecycler(srl: SmartRefreshLayout, appBar: AppBarLayout, isEnableRefresh: Boolean, isEnableLoadmore: Boolean) {
        srl.setEnableRefresh(isEnableRefresh)
        srl.setEnableLoadmore(isEnableLoadmore)
        // Without refresh no listener is added, so refresh stays off. With refresh, it is enabled
        // only while the AppBarLayout offset is 0, meaning fully expanded, and it turns off as
        // soon as the header collapses even slightly.
        if (isEnableRefresh) {
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                srl.setEnableRefresh(verticalOffset == 0)
            })
        }
    }
}
