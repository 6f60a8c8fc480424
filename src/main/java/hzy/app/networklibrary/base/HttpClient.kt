/*
 * Builds the app's Retrofit API and the URLs and headers its requests need. Each call to create()
 * builds a new Gson, OkHttpClient and Retrofit, so callers decide whether to reuse the proxy. An
 * interceptor attaches token, version, app-info, device and push-registration headers to every
 * request, computing each value at send time. The build flags LogUtil.TEST_APP and LogUtil.DEBUG
 * choose between the fixed addresses and the local address, which is read from the system property
 * app.server.url. The WebSocket helpers build their URLs by appending the current token.
 */
package hzy.app.networklibrary.base

import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import hzy.app.networklibrary.basbean.AppInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getAppOAID
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.getHttpUrlLocal
import hzy.app.networklibrary.util.getToken

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

import rx.schedulers.Schedulers

/**
 * Holds no mutable state. The local address is a getter, so each use re-reads app.server.url. The
 * local socket addresses come from it by replacing the first "http" with "ws", which turns an
 * https base into a wss one with the socket path added.
 */
object HttpClient {

    //连接超时时间
    const val CONNECT_TIME_OUT = 20L

    //阅读超时时间
    const val READ_TIME_OUT = 20L

    //外网构建版本号
    const val VERSION_KEY = "android_version"
    //App信息（新+旧版本号、手机信息（品牌、型号））
    const val APP_INFO_KEY = "appInfo"
    //极光推送注册ID标识
    const val JPUSH_REGISTRATION_KEY = "registrationId"

    //请求设备类型标识
    const val DEVICE_TYPE_KEY = "equipment_type"
    //请求设备名称标识
    const val DEVICE_NAME_KEY = "equipmentName"
    //请求TOKEN标识
    const val TOKEY_KEY = "mobile_dream_factory_token"
    //请求的语言
    const val LANGUAGE_KEY = "Accept-Language"

    //外网baseUrl
    private const val baseURLNetWork = "https://api.service.example/"


    //local测试baseUrl，系统属性app.server.url可指向本机的后端
    private val baseURLLocal get() = System.getProperty("app.server.url", "https://api.service.example/")

    //local测试baseUrl  测试地址
    private const val baseURLLocalTest = "https://api.service.example/"

    //外网地址
    private const val URLWebSocket = "wss://api.service.example/privateLetterWebSocket/"
    //本地测试地址
    private val URLWebSocketLocal get() = baseURLLocal.replaceFirst("http", "ws") + "privateLetterWebSocket/"
    //本地测试地址
    private const val URLWebSocketLocalTest = "wss://api.service.example/privateLetterWebSocket/"


    //外网地址  聊天房间
    private const val URLWebSocketChatRoom = "wss://api.service.example/chatRoomWebSocket/"
    //本地测试地址 聊天房间
    private val URLWebSocketChatRoomLocal get() = baseURLLocal.replaceFirst("http", "ws") + "chatRoomWebSocket/"
    //本地测试地址 聊天房间
    private const val URLWebSocketChatRoomLocalTest = "wss://api.service.example/chatRoomWebSocket/"

    //外网构建版本号
    fun getVersionKey(): String {
        return VERSION_KEY
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionValue(): String {
        // Looks up this package's versionCode on every call. It can throw NameNotFoundException,
        // and because the interceptor calls it, that exception would escape from the request.
        return App.instance().packageManager.getPackageInfo(App.instance().packageName, 0).versionCode.toString()
    }

    //App信息（新+旧版本号、手机信息（品牌、型号））
    fun getAppInfoKey(): String {
        return APP_INFO_KEY
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfoValue(): String {
        val bean = AppInfoBean()
        // Package info is fetched once for buildId and again for versionName. Each fetch calls the
        // PackageManager separately.
        bean.buildId = App.instance().packageManager.getPackageInfo(App.instance().packageName, 0).versionCode.toString()
        bean.versions = App.instance().packageManager.getPackageInfo(App.instance().packageName, 0).versionName
        bean.info = Build.BRAND + " " + Build.MODEL
        bean.type = 1
        // The OAID is read once to test and again to store. When it is empty, oaId keeps the
        // bean's default value.
        if (getAppOAID(App.instance()).isNotEmpty()) {
            bean.oaId = getAppOAID(App.instance())
        }


        bean.channelInfoStr = AppUtil.getApkChannelInfo()

        // The whole bean is sent as one JSON string, used as the value of the appInfo header.
        return Gson().toJson(bean)
    }




    /**
     * 是否允许调用SDK
     */
    fun isAllowLoadSdk(): Boolean {
        // Returns true only when getFirstResumeApp returns false.
        val first = getFirstResumeApp(App.instance()).not()

        return first
    }


    //极光
    fun getJpushKey(): String {
        return JPUSH_REGISTRATION_KEY
    }

    fun getJpushValue(): String {
        return if (isAllowLoadSdk()) {
            ""
        } else {
            ""
        }

    }


    //设备类型
    fun getDeviceTypeKey(): String {
        return DEVICE_TYPE_KEY
    }

    fun getDeviceTypeValue(): String {
        return "1"
    }

    //设备名称
    fun getDeviceNameKey(): String {
        return DEVICE_NAME_KEY
    }

    fun getDeviceNameValue(): String {
        // For brand B, model M and release 13 this gives "B M Android 13".
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
    }

    //请求TOKEN标识
    fun getTokenKey(): String {
        return TOKEY_KEY
    }

    /**
     * TEST_APP takes precedence over DEBUG. DEBUG builds use baseURLLocal whichever way
     * getHttpUrlLocal answers, and release builds use the network address. The value is read only
     * when get() runs, so a flag change affects later create() calls only.
     */
    fun getBaseUrl(): String {
        val baseUrl = if (LogUtil.TEST_APP) {
            baseURLLocalTest
        } else if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                baseURLLocal
            } else {
                baseURLLocal
            }
        } else {
            baseURLNetWork
        }
        return baseUrl
    }

    fun getTokenValue(): String {
        // The token is read on every call, so each request carries the token stored at the moment
        // it is sent.
        return getToken(App.instance())
    }

    /**
     * The token goes straight after the path's trailing slash. Test and release builds share the
     * same network socket address. The logged line leaves the token out.
     */
    fun getWebSocketUrl(): String {
        val baseUrl = if (LogUtil.TEST_APP) {
            LogUtil.show("URLWebSocket:" + URLWebSocket, "WebSocketUtil")
            URLWebSocket + getToken(App.instance())
        } else if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                LogUtil.show("URLWebSocket:" + URLWebSocketLocal, "WebSocketUtil")
                URLWebSocketLocal + getToken(App.instance())
            } else {
                LogUtil.show("URLWebSocket:" + URLWebSocketLocal, "WebSocketUtil")
                URLWebSocketLocal + getToken(App.instance())
            }
        } else {
            LogUtil.show("URLWebSocket:" + URLWebSocket, "WebSocketUtil")
            URLWebSocket + getToken(App.instance())
        }
        return baseUrl
    }




    /**
     * For chatRoomId "42" and token "t", the URL ends in "chatRoomWebSocket/42/t". The log shows
     * everything up to "42/" without the token.
     */
    fun getWebSocketChatRoomUrl(chatRoomId: String): String {
        val baseUrl = if (LogUtil.TEST_APP) {
            LogUtil.show("URLWebSocket:" + URLWebSocketChatRoom + chatRoomId + "/", "WebSocketUtil")
            URLWebSocketChatRoom + chatRoomId + "/" + getToken(App.instance())
        } else if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                LogUtil.show("URLWebSocket:" + URLWebSocketChatRoomLocal + chatRoomId + "/", "WebSocketUtil")
                URLWebSocketChatRoomLocal + chatRoomId + "/" + getToken(App.instance())
            } else {
                LogUtil.show("URLWebSocket:" + URLWebSocketChatRoomLocal + chatRoomId + "/", "WebSocketUtil")
                URLWebSocketChatRoomLocal + chatRoomId + "/" + getToken(App.instance())
            }
        } else {
            LogUtil.show("URLWebSocket:" + URLWebSocketChatRoom + chatRoomId + "/", "WebSocketUtil")
            URLWebSocketChatRoom + chatRoomId + "/" + getToken(App.instance())
        }
        return baseUrl
    }






    /**
     * Gson maps null strings to empty ones through NullStringToEmptyAdapterFactory. Responses
     * decode through CustomGsonConverterFactory, and calls run on the RxJava io scheduler.
     */
    private fun get(): API {
        /**
         * 声明过程类工厂类
         */
        val gson = GsonBuilder()
                .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())  //自定义Gson转换器工厂
                .create()

        //声明转换工厂
        val secretGSONConverterFactory = CustomGsonConverterFactory.create(gson)
        //声明适配工厂
        val rxJavaFactory = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())

        val okHttpClientBuild = OkHttpClient.Builder()
                .connectionPool(ConnectionPool(5, 20, TimeUnit.SECONDS))
                //添加请求拦截者
                .addInterceptor(object : Interceptor {
                    // Added before the logging interceptor, so the logged request already carries
                    // these headers. addHeader appends rather than replaces, so a header set by
                    // the caller with the same name would be sent twice.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // 为每个请求附加公共请求头
                        val request = chain.request().newBuilder()
                                .addHeader(getTokenKey(), getTokenValue())
                                .addHeader(getVersionKey(), getVersionValue())
                                .addHeader(getAppInfoKey(), getAppInfoValue())
                                .addHeader(getDeviceTypeKey(), getDeviceTypeValue())
                                .addHeader(getDeviceNameKey(), getDeviceNameValue())
                                .addHeader(getJpushKey(), getJpushValue())
                                .build()
                        return chain.proceed(request)
                    }
                })
                //日志拦截
                .addInterceptor(BaseHttpLoggingInterceptor { message: String ->
                    val loggingInfo = AppUtil.decode(message)
                    // Only non-empty results from AppUtil.decode are logged. BODY level includes
                    // request and response bodies.
                    if (loggingInfo.isNotEmpty()) {
                        LogUtil.show(loggingInfo, "请求日志")
                    }
                }.setLevel(BaseHttpLoggingInterceptor.Level.BODY))


        // Both timeouts are 20 seconds, set on the builder just before build(). Retrofit rejects a
        // base URL that does not end in "/".
        val retrofitBuilder = Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(
                        okHttpClientBuild
                                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                                .build()
                )
                .addConverterFactory(secretGSONConverterFactory)
                .addCallAdapterFactory(rxJavaFactory)
                .build()

        // Returns a dynamic proxy that turns API interface calls into HTTP calls through the
        // client above.
        return retrofitBuilder.create(API::class.java)
    }

    //调用类获取封装好的retrofit对象 - 动态代理

    fun create(): API {
        // Each call builds a fresh client and connection pool, so frequent calls do not share
        // connections.
        return get()
    }
}
