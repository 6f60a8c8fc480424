/*
 * Panel whose only logic is a three-value state mirrored into visibility. openToHalf, closeTohalf
 * and closeToNormal all go through setState, which hides the view at 0 and shows it for any other
 * value.
 */
package jalrozo.hzy.app.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 聊天输入框下方的面板（表情、功能）：收起、半开、全开三种状态，收起时不占位置
 */
class TuoyeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    //0 收起，1 半开，2 全开
    private var state = 0

    fun isThisOpen(): Boolean = state == 2

    fun isThisOpenHalf(): Boolean = state == 1

    /**
     * isAnim has no effect here, and both half methods end in state 1.
     */
    fun openToHalf(isAnim: Boolean) {
        setState(1)
    }

    fun closeTohalf(isAnim: Boolean) {
        setState(1)
    }

    fun closeToNormal(isAnim: Boolean) {
        setState(0)
    }

    private fun setState(state: Int) {
        this.state = state
        visibility = if (state == 0) GONE else VISIBLE
    }
}
