package hzy.app.networklibrary.util

/**
 * 每个使用者自己的线程池
 */
class ExecutorObjInstance
