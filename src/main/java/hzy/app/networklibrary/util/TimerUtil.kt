/*
 * Runs a listener callback on the main thread after a first delay and then every period, and stops
 * on its own at the first tick after the given Activity starts finishing. The runnable field marks
 * which task is current, so a task that is no longer current stops rescheduling itself.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * 主线程定时器：delay后每period回调一次periodTime，页面结束后停止
 */
class TimerUtil(private val listener: TimerListener) {

    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null

    fun startTimer(activity: Activity, delay: Long, period: Long) {
        // Clears the previous task first, so each instance has at most one timer pending.
        cancelTime()
        val task = object : Runnable {
            override fun run() {
                if (activity.isFinishing) {
                    cancelTime()
                    return
                }
                listener.periodTime()
                // periodTime里取消了就不再继续
                if (runnable === this) {
                    handler.postDelayed(this, period)
                }
            }
        }
        runnable = task
        handler.postDelayed(task, delay)
    }

    fun cancelTime() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

    interface TimerListener {
        fun periodTime()
    }
}
