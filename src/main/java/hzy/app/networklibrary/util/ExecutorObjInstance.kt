/*
 * Per-owner delayed runner. Each instance lazily creates one scheduled single-thread executor, and
 * delayInvoke posts the callback to the activity's UI thread after the delay, unless the activity
 * is finishing by then. destroy stops that executor and drops pending tasks, and a later
 * delayInvoke starts a new one.
 */
package hzy.app.networklibrary.util

import hzy.app.networklibrary.base.BaseActivity
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 每个使用者自己的线程池：延时后在主线程回调，destroy后不再回调
 */
class ExecutorObjInstance {

    private var mService: ScheduledExecutorService? = null

    fun delayInvoke(activity: BaseActivity, delayMs: Int, callback: Runnable) {
        val service = mService ?: Executors.newSingleThreadScheduledExecutor().also { mService = it }
        service.schedule({
            // Finishing is checked when the delay ends, not when the task is scheduled, so a page
            // closed in the meantime gets no callback.
            if (!activity.isFinishing) {
                activity.runOnUiThread(callback)
            }
        }, delayMs.toLong(), TimeUnit.MILLISECONDS)
    }

    fun destroy() {
        // shutdownNow cancels delayed tasks that have not fired yet; clearing the field lets the
        // next delayInvoke create a fresh executor.
        mService?.shutdownNow()
        mService = null
    }
}
