/*
 * View extensions that set the width and height or the margins. Each reuses the view's current
 * layout params where they fit and assigns them back so the change takes effect. The Plain
 * functions give Java callers the same calls.
 */
package hzy.app.networklibrary.util

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

//设置宽高（可用MATCH_PARENT、WRAP_CONTENT）
fun View.viewSetLayoutParamsWh(w: Int, h: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(w, h)
    params.width = w
    params.height = h
    layoutParams = params
}

/**
 * The JvmName is needed because the extension already compiles to a static method with the same
 * (View, Int, Int) signature.
 */
@JvmName("viewSetLayoutParamsWhPlain")
fun viewSetLayoutParamsWh(view: View, w: Int, h: Int) = view.viewSetLayoutParamsWh(w, h)

//LinearLayout里的View设置外边距
fun View.viewSetLayoutParamsMarginLinear(left: Int, top: Int, right: Int, bottom: Int) {
    // Existing LinearLayout params keep their other fields. Otherwise the current width and height
    // are copied, or MATCH_PARENT by WRAP_CONTENT is used when the view has no params yet.
    val params = layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(layoutParams ?: ViewGroup.LayoutParams(-1, -2))
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

@JvmName("viewSetLayoutParamsMarginLinearPlain")
fun viewSetLayoutParamsMarginLinear(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.viewSetLayoutParamsMarginLinear(left, top, right, bottom)

//FrameLayout里的View设置外边距
fun View.viewSetLayoutParamsMarginFrame(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(layoutParams ?: ViewGroup.LayoutParams(-1, -2))
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}
