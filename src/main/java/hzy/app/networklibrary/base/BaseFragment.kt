/*
 * Base fragment that inflates its layout only once and keeps it in mView, so later onCreateView
 * calls return that same view. initRootLayout then runs initView and initData a single time. The
 * fragment is registered on the event bus from onCreate to onDestroy. onDestroyAct runs at most
 * once, either from onDestroy or earlier from destroyActOnPause. The placeholder calls of BaseView
 * go to a BaseEmptyHelper that covers getEmptyLayout(), and the loading-dialog call goes to the
 * host activity.
 */
package hzy.app.networklibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import hzy.app.networklibrary.util.EventBusUtil

/**
 * 懒加载：onCreateView只加载一次布局到mView；子类在可见时调用initRootLayout()，
 * 它只执行一次 initView(mView) 和 initData()
 */
abstract class BaseFragment : Fragment(), BaseView {

    /**
     * JvmName renames the generated getter so it does not clash with the explicit getMContext()
     * that Java callers use. The same applies to mView and getMView().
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

    /**
     * The helper is built during field initialization, before any view exists. That is why it
     * takes functions and asks for getEmptyLayout() only when a placeholder is actually shown.
     */
    private val mEmptyHelper = BaseEmptyHelper({ getEmptyLayout() }, { retry() })

    abstract fun getLayoutId(): Int

    abstract fun initView(mView: View)

    abstract fun initData()

    //加载、空数据、失败占位显示在这个布局的位置上
    abstract fun getEmptyLayout(): View?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity; any other host fails here with a ClassCastException.
        mContext = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When onCreateView runs again on the same fragment instance, the view inflated the first
        // time is returned. Widgets keep their state, and initRootLayout does not repeat its work.
        if (!isInitView) {
            mView = inflater.inflate(getLayoutId(), container, false)
            isInitView = true
        }
        return mView
    }

    private var isDestroyAct = false

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        // isDestroyAct makes onDestroyAct run once, even when destroyActOnPause has already run
        // it.
        if (!isDestroyAct) {
            isDestroyAct = true
            onDestroyAct()
        }
    }

    //页面结束时释放资源，只执行一次（onDestroy或destroyActOnPause）
    open fun onDestroyAct() {
    }

    //onPause时是否调用destroyActOnPause，由子类在onPause里判断
    open fun isDestroyActOnPause(): Boolean = false

    //所在页面正在结束时，在onPause里提前执行onDestroyAct
    fun destroyActOnPause() {
        // Acts only while the host activity is finishing. A normal pause leaves resources in place
        // until onDestroy.
        if (mContext.isFinishing && !isDestroyAct) {
            isDestroyAct = true
            onDestroyAct()
        }
    }

    fun initRootLayout() {
        if (isInitRoot) {
            return
        }
        // The flag is set before initView and initData run, so a call made from inside them
        // returns at once instead of running them again.
        isInitRoot = true
        // mView is lateinit and set in onCreateView, so calling this before the view exists
        // throws.
        initView(mView)
        initData()
    }

    //newInstance时传入的参数，没有时抛出异常
    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    //当前是否对用户可见（不在ViewPager里时一直为true）
    fun isUserVisible(): Boolean = userVisibleHint

    //点击失败占位时重新请求
    open fun retry() {
    }

    //再次点击底部导航刷新
    open fun clickBottomRefresh() {
    }

    open fun refreshData() {
    }

    //按objectId刷新
    open fun refreshData(objectId: Int) {
    }

    //按keyWord重新搜索
    open fun requestSearchData(isFirst: Boolean) {
    }

    override fun showDialogLoading(isShow: Boolean) {
        // The fragment and its host activity share the activity's loading dialog.
        mContext.showDialogLoading(isShow)
    }

    override fun showEmptyLoading() {
        // Placeholder calls go to this fragment's own helper, so each fragment keeps a separate
        // placeholder over its own getEmptyLayout().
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
}
