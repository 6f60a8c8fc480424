package hzy.app.networklibrary.util

import android.view.View
import android.view.ViewGroup

//设置宽高（可用MATCH_PARENT、WRAP_CONTENT）
fun View.viewSetLayoutParamsWh(w: Int, h: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(w, h)
    params.width = w
    params.height = h
    layoutParams = params
}
