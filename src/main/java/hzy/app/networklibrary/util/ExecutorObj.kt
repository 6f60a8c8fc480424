package hzy.app.networklibrary.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorObj {
    //每次新建一个线程池
    fun newExecutorService(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
