package hzy.app.networklibrary.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

object ViewUtil {

    //下拉刷新、上拉加载的列表
    fun initSrlRecycler(srl: SmartRefreshLayout, rv: RecyclerView, isEnableRefresh: Boolean, isEnableLoadmore: Boolean = true) {
        srl.setEnableRefresh(isEnableRefresh)
        srl.setEnableLoadmore(isEnableLoadmore)
        rv.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
