/*
 * Base activity that registers each screen with AppManager and the event bus, inflates
 * getLayoutId(), runs initView(), and, when a subclass overrides getData, runs it on a worker
 * thread and reports back through dealData or dealError on the main thread. Loading, empty and
 * failure placeholders go through a BaseEmptyHelper. onDestroyAct is guarded so it runs once,
 * whether onPause or onDestroy triggers it.
 */
package hzy.app.networklibrary.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.PermissionUtil

abstract class BaseActivity : AppCompatActivity(), BaseView {

    @JvmField
    val mContext: BaseActivity = this

    fun getMContext(): BaseActivity = this

    //分页：当前页（从1开始）、是否最后一页
    var pageNum = 1
    var isLastPage = false

    /**
     * Lambdas rather than values, so getEmptyLayout() and retry() are not called while this
     * initializer runs, which is before onCreate and setContentView.
     */
    private val mEmptyHelper = BaseEmptyHelper({ getEmptyLayout() }, { retry() })

    private var isPause = false
    /**
     * Shared by onDestroy and destroyActOnPause; whichever runs first sets it and blocks the
     * other.
     */
    private var isDestroyAct = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    //加载、空数据、失败占位显示在这个布局的位置上
    abstract fun getEmptyLayout(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before the restore check, so an instance that finishes at once is still removed in
        // onDestroy.
        AppManager.addActivity(this)
        //进程被回收后恢复的页面，从启动页重新进入
        if (savedInstanceState != null && restartAllAct()) {
            // getLaunchIntentForPackage returns null when the package has no launcher entry; the
            // activity then still finishes, without starting anything.
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it.putExtra("isRecreate", true)) }
            finish()
            // Returning here skips setContentView, event bus registration, initView and getData.
            return
        }
        setContentView(getLayoutId())
        EventBusUtil.register(this)
        initView()
        // getMethod returns the most-derived public override, so its declaring class differs from
        // BaseActivity only when some subclass overrides getData(Boolean).
        if (javaClass.getMethod("getData", Boolean::class.java).declaringClass != BaseActivity::class.java) {
            startGetData(true)
        }
    }

    //子类重写了getData时，initView之后在子线程执行getData，再在主线程执行dealData（出异常时dealError）
    private fun startGetData(isFirst: Boolean) {
        ExecutorObj.newExecutorService().execute {
            val isSuccess = try {
                getData(isFirst)
                true
            } catch (e: Exception) {
                false
            }
            runOnUiThread {
                // Results that arrive after the activity began finishing are dropped, so dealData
                // never touches a closing screen.
                if (!isFinishing) {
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

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        AppManager.removeActivity(this)
        if (!isDestroyAct) {
            isDestroyAct = true
            onDestroyAct()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions)
    }

    //状态栏
    fun immersionBar(): ImmersionBar? = ImmersionBar.with(this)

    //已登录（有token）
    fun isLoginOnly(): Boolean = hzy.app.networklibrary.util.getToken(this).isNotEmpty()

    //onPause之后、onResume之前为true
    fun isPauseBase(): Boolean = isPause

    //页面结束时释放资源，只执行一次（onDestroy或destroyActOnPause）
    open fun onDestroyAct() {
    }

    //onPause时是否调用destroyActOnPause，由子类在onPause里判断
    open fun isDestroyActOnPause(): Boolean = false

    //正在结束的页面在onPause时提前执行onDestroyAct
    fun destroyActOnPause() {
        // Runs only when the activity is really finishing; a plain pause, such as moving to the
        // background, leaves resources alone.
        if (isFinishing && !isDestroyAct) {
            isDestroyAct = true
            onDestroyAct()
        }
    }

    //进程被回收后恢复时是否从启动页重新进入
    open fun restartAllAct(): Boolean = true

    //onResume时是否显示浮窗
    open fun startFloatView(): Boolean = true

    //是否统计友盟页面
    open fun isInitUmeng(): Boolean = true

    //阿里云点播初始化（本应用没有点播SDK）
    open fun initAlivcVod(activity: Activity) {
    }

    //点击失败占位时重新请求
    open fun retry() {
    }

    //输入框清除按钮清空内容后
    open fun clearTextContent() {
    }

    open fun shareResult(vodId: Int?, userId: Int?, shareType: Int?, shareChannel: String?) {
    }

    open fun requestWxLogin(platformAccount: String, name: String, url: String) {
    }

    //退出登录请求
    open fun requestTuichuDenglu() {
    }

    //401 登录失效
    open fun tokenInvalid(msg: String?) {
    }

    //504 实名认证
    open fun renzhengTipDialog(msg: String?) {
    }

    //505 绑定手机号
    open fun bindPhoneTipDialog(msg: String?, bindId: Int) {
    }

    //506 完善资料
    open fun updateUserInfoTipDialog(msg: String?) {
    }

    //998 账号封禁
    open fun jubaoFenghao(msg: String?, bannedEndTime: String?, bannedCause: String?) {
    }

    override fun showDialogLoading(isShow: Boolean) {
        mEmptyHelper.showDialogLoading(this, isShow)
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
}
