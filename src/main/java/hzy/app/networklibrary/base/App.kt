/*
 * Keeps the running Application in a static field set in onCreate, so instance() throws if it is
 * called before that.
 */
package hzy.app.networklibrary.base

import android.app.Application

/**
 * 网络库使用的Application单例
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun instance(): App = app
    }
}
