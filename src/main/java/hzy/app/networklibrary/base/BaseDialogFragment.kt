/*
 * Base dialog fragment that keeps one inflated view for its whole life, sends loading states to
 * the host activity or a BaseEmptyHelper, and offers a window setup helper. The host must be a
 * BaseActivity, which onAttach captures. Setup runs through initRootLayout(): it calls initView
 * once and, if getData is overridden, loads on a worker thread and returns to dealData or
 * dealError on the UI thread. Results leave through OnDismissListener, whose onDestroy is fired
 * from this fragment's onDestroy.
 */
package hzy.app.networklibrary.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj

/**
 * 对话框基类：onCreateView只加载一次布局到mView；initRootLayout()只执行一次 initView(mView)，
 * 数据由子类自己加载
 */
abstract class BaseDialogFragment : DialogFragment(), BaseView {

    /**
     * The getter gets another JVM name so the explicit getMContext() below does not clash with the
     * property's generated one.
     */
    lateinit var mContext: BaseActivity
        @JvmName("mContextField") get

    fun getMContext(): BaseActivity = mContext

    lateinit var mView: View
        @JvmName("mViewField") get

    fun getMView(): View = mView

    @JvmField
    var isInitView = false

    fun isInitView(): Boolean = isInitView

    @JvmField
    var isInitRoot = false

    fun isInitRoot(): Boolean = isInitRoot

    //分页：当前页（从1开始）、是否最后一页
    @JvmField
    var pageNum = 1

    fun getPageNum(): Int = pageNum

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    @JvmField
    var isLastPage = false

    fun isLastPage(): Boolean = isLastPage

    fun setLastPage(isLastPage: Boolean) {
        this.isLastPage = isLastPage
    }

    //搜索关键字
    @JvmField
    var keyWord = ""

    fun getKeyWord(): String = keyWord

    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
    }

    //对话框的确定、取消、销毁回调
    @JvmField
    var mOnDismissListener: OnDismissListener? = null

    fun getMOnDismissListener(): OnDismissListener? = mOnDismissListener

    fun setMOnDismissListener(listener: OnDismissListener?) {
        mOnDismissListener = listener
    }

    //关闭时是否马上去掉背景变暗（接着要打开别的对话框时设为false，背景一直保持变暗）
    @JvmField
    var isClearAlpha = true

    fun setClearAlpha(isClearAlpha: Boolean) {
        this.isClearAlpha = isClearAlpha
    }

    /**
     * A plain Kotlin property would generate setClearAlpha(Boolean), which already exists, so its
     * accessors get other JVM names; both read and write isClearAlpha.
     */
    var clearAlpha: Boolean
        @JvmName("getClearAlphaValue") get() = isClearAlpha
        @JvmName("setClearAlphaValue") set(value) {
            isClearAlpha = value
        }

    override fun dismiss() {
        // With no dialog or window, the flag clear is skipped, but super.dismiss() still runs.
        if (isClearAlpha) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        super.dismiss()
    }

    /**
     * Lambdas, so getEmptyLayout() is not called while the fragment is constructed, before any
     * view exists.
     */
    private val mEmptyHelper = BaseEmptyHelper({ getEmptyLayout() }, { retry() })

    abstract fun getLayoutId(): Int

    abstract fun initView(mView: View)

    //加载、空数据、失败占位显示在这个布局的位置上
    abstract fun getEmptyLayout(): View?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting context is not a BaseActivity.
        mContext = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must come before the dialog's content view is set, which DialogFragment does later in
        // its lifecycle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!isInitView) {
            mView = inflater.inflate(getLayoutId(), container, false)
            isInitView = true
        }
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        // Fired on every onDestroy, even if no confirm or dismiss callback happened before.
        mOnDismissListener?.onDestroy()
    }

    fun initRootLayout() {
        if (isInitRoot) {
            return
        }
        isInitRoot = true
        // Reads mView, so this must be called after onCreateView; calling it earlier throws
        // UninitializedPropertyAccessException.
        initView(mView)
        // The declaring class differs from BaseDialogFragment only when a subclass overrides
        // getData(Boolean).
        if (javaClass.getMethod("getData", Boolean::class.java).declaringClass != BaseDialogFragment::class.java) {
            startGetData(true)
        }
    }

    //子类重写了getData时，initView之后在子线程执行getData，再在主线程执行dealData（出异常时dealError）
    private fun startGetData(isFirst: Boolean) {
        // Captured before the worker starts, so the UI callback posts through this activity even
        // if the fragment is detached meanwhile.
        val activity = mContext
        ExecutorObj.newExecutorService().execute {
            val isSuccess = try {
                getData(isFirst)
                true
            } catch (e: Exception) {
                false
            }
            activity.runOnUiThread {
                // Skips dealData and dealError when the fragment is no longer added, so a
                // dismissed dialog is not updated.
                if (isAdded) {
                    if (isSuccess) dealData(isFirst) else dealError(isFirst)
                }
            }
        }
    }

    //子线程里准备数据
    open fun getData(isFirst: Boolean) {
    }

    //getData完成后在主线程显示
    open fun dealData(isFirst: Boolean) {
    }

    //getData出错
    open fun dealError(isFirst: Boolean) {
    }

    //newInstance时传入的参数，没有时抛出异常
    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    //当前是否对用户可见
    fun isUserVisible(): Boolean = userVisibleHint

    /**
     * 设置对话框窗口：高、位置、宽、动画、偏移；isFullScreen为true时窗口可以占满整个屏幕（含状态栏区域）
     */
    fun setDialogHeight(
        height: Int,
        gravity: Int = Gravity.BOTTOM,
        w: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        anim: Int = R.style.AnimToUp,
        x: Int = 0,
        y: Int = 0,
        isFullScreen: Boolean = false
    ) {
        // Does nothing if called before the dialog exists, for example before onCreateDialog has
        // run.
        val window = dialog?.window ?: return
        // A transparent background and zero decor padding let the layout reach the window edges;
        // for example, setDialogHeight(600) gives a full-width, 600-pixel-high window at the
        // bottom that opens with AnimToUp.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(anim)
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val params = window.attributes
        params.width = w
        params.height = height
        params.gravity = gravity
        // x and y shift the window relative to the edge chosen by gravity.
        params.x = x
        params.y = y
        window.attributes = params
    }

    //点击失败占位时重新请求
    open fun retry() {
    }

    //按keyWord重新搜索
    open fun requestSearchData(isFirst: Boolean) {
    }

    override fun showDialogLoading(isShow: Boolean) {
        // Goes to the host activity, so the loading dialog belongs to it, while the placeholder
        // states below use this fragment's own helper.
        mContext.showDialogLoading(isShow)
    }

    override fun showEmptyLoading() {
        mEmptyHelper.showEmptyLoading()
    }

    override fun showEmptyContentView() {
        mEmptyHelper.showEmptyContentView()
    }

    override fun showEmptyNoDataView(msg: String?) {
        mEmptyHelper.showEmptyNoDataView(msg)
    }

    override fun showEmptyFailView(msg: String?) {
        mEmptyHelper.showEmptyFailView(msg)
    }

    /**
     * 对话框回调，实现需要的方法即可
     */
    interface OnDismissListener {
        /**
         * Every method has an empty default body, and the overloads differ only in their
         * parameters, so an implementer overrides just the one matching the dialog's call.
         */
        fun onConfirmClick() {
        }

        fun onConfirmClick(type: Int) {
        }

        fun onConfirmClick(info: BaseDataBean) {
        }

        fun onConfirmClick(content: String) {
        }

        fun onConfirmClick(type: Int, info: BaseDataBean) {
        }

        fun onConfirmClick(type: Int, content: String) {
        }

        fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
        }

        //评论：对象id、回复的评论id、内容、@的用户id、对象类型、@的用户
        fun onConfirmClick(objId: Int, replayId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {
        }

        fun onDismiss(isSelectedAction: Boolean, type: Int) {
        }

        fun onDismissClick() {
        }

        fun onDestroy() {
        }
    }
}
