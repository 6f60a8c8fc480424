package hzy.app.networklibrary.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import hzy.app.networklibrary.R

abstract class BaseActivity : AppCompatActivity(), BaseView {

    @JvmField
    val mContext: BaseActivity = this

    fun getMContext(): BaseActivity = this

    private var mLoadingDialog: Dialog? = null
    private var mEmptyView: LinearLayout? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    //加载、空数据、失败占位显示在这个布局的位置上
    abstract fun getEmptyLayout(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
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
        if (isShow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = Dialog(this).apply {
                    setContentView(ProgressBar(mContext))
                    setCancelable(false)
                }
            }
            if (!isFinishing) mLoadingDialog?.show()
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    override fun showEmptyLoading() {
        showEmptyView(getString(R.string.jiazaizhong_text), true, false)
    }

    override fun showEmptyContentView() {
        mEmptyView?.visibility = View.GONE
        getEmptyLayout()?.visibility = View.VISIBLE
    }

    override fun showEmptyNoDataView(msg: String?) {
        showEmptyView(if (msg.isNullOrEmpty()) getString(R.string.zanwu_shuju_text) else msg, false, false)
    }

    override fun showEmptyFailView(msg: String?) {
        showEmptyView(msg ?: "", false, true)
    }

    //占位放在getEmptyLayout()所在的位置，内容布局隐藏
    private fun showEmptyView(msg: String, isLoading: Boolean, isRetry: Boolean) {
        val layout = getEmptyLayout() ?: return
        val parent = layout.parent as? ViewGroup ?: return
        val emptyView = mEmptyView ?: LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(mContext))
            addView(TextView(mContext).apply { gravity = Gravity.CENTER })
            parent.addView(this, parent.indexOfChild(layout), layout.layoutParams)
            mEmptyView = this
        }
        emptyView.getChildAt(0).visibility = if (isLoading) View.VISIBLE else View.GONE
        (emptyView.getChildAt(1) as TextView).text = msg
        emptyView.setOnClickListener(if (isRetry) View.OnClickListener { retry() } else null)
        emptyView.isClickable = isRetry
        emptyView.visibility = View.VISIBLE
        layout.visibility = View.GONE
    }
}
