/*
 * Wraps OkHttp's HttpLoggingInterceptor behind its own Level enum and a plain Kotlin logging
 * function, and hands each request straight to the wrapped interceptor.
 */
package hzy.app.networklibrary.base

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 请求日志拦截器，交给OkHttp的HttpLoggingInterceptor打印
 */
class BaseHttpLoggingInterceptor(logger: (String) -> Unit) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { logger(it) })

    fun setLevel(level: Level): BaseHttpLoggingInterceptor {
        // The level is matched by name, so each constant here must equal an OkHttp level name; a
        // constant with no match throws IllegalArgumentException.
        interceptor.level = HttpLoggingInterceptor.Level.valueOf(level.name)
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return interceptor.intercept(chain)
    }
}
