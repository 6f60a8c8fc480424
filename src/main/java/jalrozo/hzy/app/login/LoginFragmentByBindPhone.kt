/*
 * Binds a phone number, using the shared phone-and-code form, to the account given by the bindId
 * argument. On success the returned login info is stored and processed, and the host activity
 * closes.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

/**
 * 绑定手机号（第三方登录后或接口返回505时）
 */
class LoginFragmentByBindPhone : LoginFragmentByPhoneCode() {

    override fun getSmsType(): String = BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_BIND_PHONE

    override fun requestConfirm(phone: String, code: String, password: String) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.BindPhoneBody()
        body.phone = phone
        body.code = code
        // bindId is sent as a string; a missing key gives "0".
        body.bindId = arguments?.getInt("bindId", 0).toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.bindPhone(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                // The shared success handling runs before the data check, so it happens even when
                // data is null.
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByBindPhone, null, 1)
                val data = t.data ?: return
                LoginUtil.setLoginInfo(mContext, data)
                LoginUtil.dealLoginData(mContext, data)
                // Finishes the whole activity, not only this fragment.
                mContext.finish()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByBindPhone, errorInfo, null, 1)
            }
        })
    }

    companion object {
        fun newInstance(entryType: Int, bindId: Int): LoginFragmentByBindPhone {
            return LoginFragmentByBindPhone().apply {
                // The values go into arguments so the fragment can read them again after it is
                // recreated.
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("bindId", bindId)
                }
            }
        }
    }
}
