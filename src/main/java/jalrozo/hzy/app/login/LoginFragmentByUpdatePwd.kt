/*
 * Resets the password on the shared form. It shows the password fields, requests codes of the
 * update-password type, and posts the phone, code and new password. On success it shows the server
 * message and closes the activity.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToast

/**
 * 重设密码（账号在其他设备登录时）
 */
class LoginFragmentByUpdatePwd : LoginFragmentByPhoneCode() {

    override fun getSmsType(): String = BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_UPDATE_PWD

    override fun isShowPassword(): Boolean = true

    override fun requestConfirm(phone: String, code: String, password: String) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.RegisterBody()
        body.phone = phone
        body.code = code
        body.password = password
        // Both fields get the same value because the form has already rejected mismatched entries.
        body.confirmPassword = password
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.updatePwd(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByUpdatePwd, null, 1)
                // The server message is shown before finish, so the toast outlives the page.
                mContext.showToast(t.msg)
                mContext.finish()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByUpdatePwd, errorInfo, null, 1)
            }
        })
    }

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByUpdatePwd {
            return LoginFragmentByUpdatePwd().apply {
                // entryType goes into arguments so it can be read again after recreation.
                arguments = Bundle().apply { putInt("entryType", entryType) }
            }
        }
    }
}
