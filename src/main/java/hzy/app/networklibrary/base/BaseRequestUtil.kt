/*
 * Holds the single API instance made by HttpClient and funnels typed observables into one request
 * path. That path moves delivery to the main thread, optionally wraps the call in the activity's
 * loading dialog, and subscribes the HttpObserver. The object also holds the shared follow-up
 * steps for pages. These close the dialog, end pull-to-refresh and load-more, and either switch
 * the BaseView placeholder or show a toast.
 */
package hzy.app.networklibrary.base

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.networklibrary.util.showToast
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList

object BaseRequestUtil {

    /**
     * Created once, the first time this object is used, and shared by every request.
     */
    @JvmField
    val httpApi: API = HttpClient.create()

    fun getHttpApi(): API = httpApi

    //也有写成 BaseRequestUtil.getHttpApi.x() 的
    val getHttpApi: API
        get() = httpApi

    /**
     * The typed variants only fix the payload type for inference, and all of them go through
     * request. The in-projection lets an observer written for a supertype accept the payload.
     */
    fun <T> requestApiEntity(api: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView, observer: HttpObserver<in T>, isShowLoading: Boolean = false) {
        request(api, mContext, observer, isShowLoading)
    }

    fun <T> requestApiList(api: Observable<BaseResponse<ArrayList<T>>>, mContext: BaseActivity, baseView: BaseView, observer: HttpObserver<in ArrayList<T>>, isShowLoading: Boolean = false) {
        request(api, mContext, observer, isShowLoading)
    }

    fun requestApiAny(api: Observable<BaseResponse<Any>>, mContext: BaseActivity, baseView: BaseView, observer: HttpObserver<in Any>, isShowLoading: Boolean = false) {
        request(api, mContext, observer, isShowLoading)
    }

    fun requestApiString(api: Observable<BaseResponse<String>>, mContext: BaseActivity, baseView: BaseView, observer: HttpObserver<in String>, isShowLoading: Boolean = false) {
        request(api, mContext, observer, isShowLoading)
    }

    fun requestApiInt(api: Observable<BaseResponse<Int>>, mContext: BaseActivity, baseView: BaseView, observer: HttpObserver<in Int>, isShowLoading: Boolean = false) {
        request(api, mContext, observer, isShowLoading)
    }

    //HttpClient已在io线程订阅，这里回到主线程交给HttpObserver
    @Suppress("UNCHECKED_CAST")
    private fun <T> request(api: Observable<BaseResponse<T>>, mContext: BaseActivity, observer: HttpObserver<*>, isShowLoading: Boolean) {
        // The dialog opens before subscribing, so it is already showing while the request runs.
        if (isShowLoading) {
            mContext.showDialogLoading(true)
        }
        // observeOn moves delivery to the main thread. doOnTerminate fires on both completion and
        // error, so the dialog closes either way. The unchecked cast to HttpObserver<T> works
        // because generic types are erased at runtime.
        api.observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { if (isShowLoading) mContext.showDialogLoading(false) }
                .subscribe(observer as HttpObserver<T>)
    }

    /**
     * 请求成功后的公共处理，都关闭加载框 type 0：列表页，结束刷新并显示内容；type 1：操作
     */
    fun nextInfoCommon(mContext: BaseActivity, baseView: BaseView, srl: SmartRefreshLayout?, type: Int = 0) {
        baseView.showDialogLoading(false)
        // Any type other than 0 only closes the dialog.
        if (type == 0) {
            srl?.finishRefresh()
            srl?.finishLoadmore()
            baseView.showEmptyContentView()
        }
    }

    /**
     * 请求失败后的公共处理，都关闭加载框 type 0：结束刷新并显示失败占位（点击重试）；type 1：提示
     */
    fun errorInfoCommon(mContext: BaseActivity, baseView: BaseView, errorInfo: String?, srl: SmartRefreshLayout?, type: Int = 0, b1: Boolean = false, b2: Boolean = false) {
        baseView.showDialogLoading(false)
        // Type 0 shows the failure placeholder, which retries on tap. Every other type shows
        // errorInfo as a toast instead.
        if (type == 0) {
            srl?.finishRefresh()
            srl?.finishLoadmore()
            baseView.showEmptyFailView(errorInfo)
        } else {
            mContext.showToast(errorInfo)
        }
    }
}
