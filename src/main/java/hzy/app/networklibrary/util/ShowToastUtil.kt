@file:JvmName("ShowToastUtil")

package hzy.app.networklibrary.util

import android.app.Activity

//showToast的普通函数写法：showToast(mContext, msg)
fun showToast(activity: Activity, msg: String?) {
    activity.showToast(msg)
}
