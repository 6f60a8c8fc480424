/*
 * Measures the straight-line distance between the saved own coordinates and an address with
 * Location.distanceBetween, and formats it in kilometres with one decimal.
 */
package jalrozo.hzy.app.huodong

import android.location.Location
import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.getLatitude
import hzy.app.networklibrary.util.getLongitude

/**
 * 活动地点到自己所在位置的距离，如 "8.5km"；活动地点或自己的位置未知时为空
 */
fun getHuodongJuli(mContext: BaseActivity, info: AddressListBean?): String {
    val lat = getLatitude(mContext)
    val lng = getLongitude(mContext)
    // A point at exactly 0.0, 0.0 counts as unknown.
    if (info == null || (info.lat == 0.0 && info.lon == 0.0) || (lat == 0.0 && lng == 0.0)) return ""
    val juli = FloatArray(1)
    Location.distanceBetween(lat, lng, info.lat, info.lon, juli)
    // juli[0] is in metres, so 8523 m prints as 8.5km.
    return String.format("%.1fkm", juli[0] / 1000)
}
