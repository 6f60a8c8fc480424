/*
 * Hands out new single-thread executors and keeps them in a shared list, so that destroy can shut
 * all of them down together and empty the list.
 */
package hzy.app.networklibrary.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorObj {
    private val mList = ArrayList<ExecutorService>()

    //每次新建一个线程池
    fun newExecutorService(): ExecutorService {
        val service = Executors.newSingleThreadExecutor()
        // The list is locked on itself because executors may be created on any thread while
        // destroy runs.
        synchronized(mList) {
            mList.add(service)
        }
        return service
    }

    //关闭已发出的线程池（执行完已提交的任务），之后仍可新建
    fun destroy() {
        synchronized(mList) {
            mList.forEach { it.shutdown() }
            mList.clear()
        }
    }
}
