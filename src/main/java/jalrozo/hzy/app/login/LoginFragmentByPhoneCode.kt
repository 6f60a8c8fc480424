/*
 * Base form for phone-code screens: subclasses choose the SMS type, whether the password fields
 * appear, and what submit does. The send button hands the phone to YanzhengmaUtil. The confirm
 * button stops at the first missing or mismatched field, and otherwise calls requestConfirm with
 * trimmed values. The countdown helper is released in onDestroy.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 手机号+短信验证码表单（绑定手机号、重设密码共用）
 */
abstract class LoginFragmentByPhoneCode : BaseFragment() {

    private var yanzhengmaUtil: YanzhengmaUtil? = null

    //发送验证码的类型 BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_*
    abstract fun getSmsType(): String

    //输入齐全后提交
    abstract fun requestConfirm(phone: String, code: String, password: String)

    /**
     * The default of false hides the password block and skips both password checks.
     */
    open fun isShowPassword(): Boolean = false

    override fun getLayoutId(): Int = R.layout.login_fragment_phone_code

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is built as soon as the view is created, with no visibility check.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<View>(R.id.password_layout).visibility = if (isShowPassword()) View.VISIBLE else View.GONE
        yanzhengmaUtil = YanzhengmaUtil(mContext, this, mView.findViewById(R.id.get_code_text))
        mView.findViewById<TextViewApp>(R.id.get_code_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            yanzhengmaUtil?.sendCode(text(R.id.phone_edit), getSmsType())
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The first failure wins: an empty phone reports the phone tip even if the code is
            // also empty, and passwords abc and abd report the mismatch.
            val tip = when {
                text(R.id.phone_edit).isEmpty() -> "请输入手机号"
                text(R.id.code_edit).isEmpty() -> "请输入验证码"
                isShowPassword() && text(R.id.password_edit).isEmpty() -> "请输入新密码"
                isShowPassword() && text(R.id.password_edit) != text(R.id.password_confirm_edit) -> "两次输入的密码不一致"
                else -> ""
            }
            if (tip.isNotEmpty()) {
                mContext.showToast(tip)
                return@setOnClickListener
            }
            // The password argument is passed even when its field is hidden; the bind-phone
            // subclass ignores it.
            requestConfirm(text(R.id.phone_edit), text(R.id.code_edit), text(R.id.password_edit))
        }
    }

    /**
     * Values are trimmed, so input made only of spaces counts as empty.
     */
    private fun text(id: Int) = mView.findViewById<EditTextApp>(id).text.toString().trim()

    override fun initData() {
    }

    override fun onDestroy() {
        // Cancelling the timer first keeps tick callbacks from updating the code button after
        // teardown.
        yanzhengmaUtil?.destroy()
        super.onDestroy()
    }
}
