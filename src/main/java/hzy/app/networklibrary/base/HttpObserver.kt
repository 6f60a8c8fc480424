/*
 * Turns each API response into either a success callback or an error callback on an Rx Subscriber
 * bound to a BaseActivity. onNext branches on the response status. 0 and 200 go to next(). 401,
 * 504, 505, 506 and 998 show the activity's toast or tip dialog and then call error(). Any other
 * status calls error() followed by errorData(). onError maps the thrown exception to a user-facing
 * message. When isDisAllowFinish is true (the default), most callbacks are dropped once the
 * activity is finishing or destroyed.
 */
package hzy.app.networklibrary.base

import android.util.Log

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.NetworkUtil
import hzy.app.networklibrary.util.showToast

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

import retrofit2.HttpException

import rx.Subscriber

/**
 * 自定义observer
 * 使用时主动完成对错误的处理
 * next为正确请求时的回调
 */

abstract class HttpObserver<T> constructor(
        val mContext: BaseActivity,
        private val isDisAllowFinish: Boolean = true,
        val mFragment: Fragment? = null
) : BaseHttpObserver<T>() {


    /**
     * Called only for statuses outside the handled list, and always after error(). It receives the
     * full response so a subclass can read its data.
     */
    open fun errorData(t: BaseResponse<T>, data:String) {
        // 添加默认实现，子类可以选择性重写
    }


    /**
     * Status drives the branch. When isDisAllowFinish is false, the live-activity check is
     * skipped, so next() or error() can run on a finishing activity.
     */
    override fun onNext(t: BaseResponse<T>) {
        LogUtil.show("====onNext.status:${t.status}=======","BaseResponse")
        //状态码不是0或200代表服务器返回异常
        when (t.status) {
            0,200 -> {
                // With a dead activity, success is dropped when isDisAllowFinish is true and
                // delivered when it is false.
                if (mContext.isFinishing || mContext.isDestroyed) {
                    if (isDisAllowFinish) return
                    next(t)
                } else {
                    if (isDisAllowFinish) {
                        // The fragment check runs only for a live activity with isDisAllowFinish
                        // true. A detached fragment, or one with no activity, suppresses next().
                        if (mFragment!=null) {
                            if (mFragment.activity == null || mFragment.isAdded.not()) {
                                return
                            }
                        }
                    }


                    next(t)
                }

            }



            401 -> {
                // Only this path calls tokenInvalid. With isDisAllowFinish false, a toast and
                // error() still happen, even on a finishing activity.
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed) {
                        return
                    } else {
                        val msg = if (t.msg .isNullOrEmpty() ) {
                            mContext.getString(R.string.token_invalid_text)
                        } else {
                            t.msg
                        }
                        mContext.showToast(msg ?: "")
                        mContext.tokenInvalid(msg ?: "")
                        error(msg ?: "")
                    }
                } else {
                    val msg = if (t.msg .isNullOrEmpty() ) {
                        mContext.getString(R.string.token_invalid_text)
                    } else {
                        t.msg
                    }
                    mContext.showToast(msg ?: "")
                    error(msg ?: "")
                }
            }
            // For 504, 505, 506 and 998 with isDisAllowFinish false, no dialog is shown and only
            // error() is called.
            504 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed) {
                        return
                    } else {
                        val msg = if (t.msg .isNullOrEmpty()) {
                            "请先完成实名认证"
                        } else {
                            t.msg
                        }
                        // Both branches open the same real-name tip dialog with msg, then
                        // error(msg) follows.
                        if (t.data is BaseDataBean) {
                            mContext.renzhengTipDialog(
                                    msg ?: ""
                            )
                        } else {
                            mContext.renzhengTipDialog(msg ?: "")
                        }

                        error(msg ?: "")
                    }
                } else error(t.msg ?: "")
            }
            505 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed) {
                        return
                    } else {
                        val msg = if (t.msg .isNullOrEmpty()) {
                            "请绑定手机号"
                        } else {
                            t.msg
                        }
                        val data = t.data
                        // bindId comes from the data when it is a BaseDataBean and is 0 otherwise.
                        if (data is BaseDataBean) {
                            mContext.bindPhoneTipDialog(
                                    msg ?: "",
                                    bindId = data.bindId
                            )
                        } else {
                            mContext.bindPhoneTipDialog(msg ?: "", bindId = 0)
                        }



                        // Unlike the other dialog statuses, error() gets an empty message here,
                        // since the dialog already shows msg.
                        error("")
                    }
                } else error(t.msg ?: "")
            }
            506 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed) {
                        return
                    } else {
                        val msg = if (t.msg .isNullOrEmpty() ) {
                            "请完善基本资料"
                        } else {
                            t.msg
                        }

                        if (t.data is BaseDataBean) {
                            mContext.updateUserInfoTipDialog(
                                    msg ?: ""
                            )
                        } else {
                            mContext.updateUserInfoTipDialog(msg ?: "")
                        }

                        error(msg ?: "")
                    }
                } else error(t.msg ?: "")
            }
            998 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed) {
                        return
                    } else {
                        val msg = if (t.msg .isNullOrEmpty() ) {
                            mContext.getString(R.string.token_invalid_text)
                        } else {
                            t.msg
                        }
                        // Ban end time and cause are taken from the data when present and default
                        // to empty strings. The message falls back to the token-invalid text.
                        if (t.data is BaseDataBean) {
                            val data = t.data as BaseDataBean?
                            mContext.jubaoFenghao(
                                    msg ?: "",
                                    data?.bannedEndTime ?: "",
                                    data?.bannedCause ?: ""
                            )
                        } else {
                            mContext.jubaoFenghao(
                                    msg ?: "",
                                    "",
                                    "",
                            )
                        }


                        error(msg ?: "")
                    }
                } else error(t.msg ?: "")
            }

            else -> {
                // Other statuses are dropped only when the activity is dead and isDisAllowFinish
                // is true.
                if ((mContext.isFinishing || mContext.isDestroyed) && isDisAllowFinish) return
                val msg = if (t.msg .isNullOrEmpty()) {
                    mContext.getString(R.string.fuwuqi_neibu_yichang_text)
                } else {
                    t.msg
                }

                if (t.msg .isNullOrEmpty()) {
                    error(msg ?: "")
                    errorData(t, msg ?: "")
                } else {
                    // A message containing "not supported" in any case is replaced by a fixed text
                    // for error(). errorData still receives the raw t.msg.
                    if (true == t.msg.contains("not supported", true)) {
                        error("服务器暂不支持")
                    } else {
                        error(msg ?: "")
                    }
                    errorData(t, t.msg ?: "")
                }
            }


        }
    }


    override fun onCompleted() {

    }

    /**
     * Checks run in order, so being offline wins over every exception type. Any failure while
     * handling, such as in getString, falls to the outer catch and reports the unknown-error text.
     */
    override fun onError(e: Throwable) {
        try {
            LogUtil.show("e.message:" + e.message + "==","请求日志")
            if ((mContext.isFinishing || mContext.isDestroyed) && isDisAllowFinish) {
                Log.wtf("HttpObserver", e)
                return
            }

            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                error(mContext.getString(R.string.no_internet_text))
            } else if (e is HttpException) {
                if (e.code() == 404) {
                    error("服务器暂不支持")
                } else {
                    // errorBody().string() consumes the body, so it is read once and the text is
                    // kept for both logging and parsing.
                    val string = e.response()?.errorBody()?.string()
                    LogUtil.show("e.code()："+e.code()+"=====e.message:"+e.message+"==e.response()?.errorBody():="+string,"请求日志")
                    if (string.isNullOrEmpty()) {
                        error(mContext.getString(R.string.fuwuqi_yichang_text))
                    } else {
                        try {
                            // The body is parsed as a generic BaseResponse so the server's msg can
                            // be shown. Malformed JSON falls to the catch below.
                            val baseResponse: BaseResponse<Any> = Gson().fromJson(string, object : TypeToken<BaseResponse<Any>>() {}.type)
                            if (baseResponse.msg .isNullOrEmpty()) {
                                error(mContext.getString(R.string.fuwuqi_yichang_text))
                            } else {
                                if (true == baseResponse.msg.contains("not supported", true)) {
                                    error("服务器暂不支持")
                                } else {
                                    error(baseResponse.msg ?: "")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            error(mContext.getString(R.string.fuwuqi_yichang_text))
                        }


                    }
                }
            } else if (e is JsonParseException) {
                error(mContext.getString(R.string.json_geshi_cuowu_text))
            } else if (e is SocketException) {
                error(mContext.getString(R.string.socket_exception_text))
            } else if (e is SocketTimeoutException) {
                error(mContext.getString(R.string.wangluo_buhao_text))
            } else if (e is IOException) {
                error(mContext.getString(R.string.io_exception_text))
            } else {
                error(mContext.getString(R.string.weizhi_cuowu_text))
                e.printStackTrace()

            }
            // Every handled exception is logged here, whichever message was chosen.
            Log.wtf("HttpObserver", e)
        } catch (e: Exception) {
            error(mContext.getString(R.string.weizhi_cuowu_text))
            e.printStackTrace()
        }
    }

}
