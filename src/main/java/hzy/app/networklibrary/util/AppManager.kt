/*
 * Keeps an in-memory list of live activities in creation order, so the last entry is the top page.
 * It can finish every listed page. It can also report whether a named page is on top and, for
 * BaseActivity pages, not paused.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import hzy.app.networklibrary.base.BaseActivity

/**
 * 页面栈：BaseActivity创建时加入，销毁时移除
 */
object AppManager {

    private val mActivityList = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        mActivityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        mActivityList.remove(activity)
    }

    //栈顶页面
    fun findTopActivity(): Activity? = mActivityList.lastOrNull()

    //结束所有页面
    fun finishAllActivity() {
        // Iterates over a copy, so removals made while pages finish cannot disturb the loop.
        ArrayList(mActivityList).forEach { it.finish() }
        mActivityList.clear()
    }

    //className的页面在栈顶并且没有暂停
    fun isForeground(context: Context, className: String): Boolean {
        val top = findTopActivity() ?: return false
        // className is compared with the fully qualified class name. A top page that is not a
        // BaseActivity counts as foreground whenever the name matches.
        return top.javaClass.name == className && !(top is BaseActivity && top.isPauseBase())
    }
}
