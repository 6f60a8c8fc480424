/*
 * Manages the stored session around login and logout. setLoginInfo stops each floating overlay
 * helper, then writes only the token and two profile flags from a LoginInfoBean. dealLoginData
 * stores nothing and just picks the next screen from isPerfectInfo. clearLoginInfo runs the same
 * overlay teardown and then resets each stored user field to 0, an empty string or 0.0. The two
 * teardown sequences list the same helpers, so adding an overlay means adding it to both to keep
 * it from surviving a change of account.
 */
package jalrozo.hzy.app.login

import android.content.Context
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.setBanlance
import hzy.app.networklibrary.util.setBanlanceJifen
import hzy.app.networklibrary.util.setDongtaiPermission
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.util.setFuwushangStatus
import hzy.app.networklibrary.util.setHasBaseInfo
import hzy.app.networklibrary.util.setHasSetPassword
import hzy.app.networklibrary.util.setLianxifangshi
import hzy.app.networklibrary.util.setName
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setQsnMoshiKaiqizhong
import hzy.app.networklibrary.util.setRoomPermission
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUrl
import hzy.app.networklibrary.util.setUserId
import hzy.app.networklibrary.util.setUserInfoJsonStr
import hzy.app.networklibrary.util.setUserPaipaiqx
import hzy.app.networklibrary.util.setUserSex
import hzy.app.networklibrary.util.setAllowZhuanzeng
import hzy.app.networklibrary.util.setVipStatus
import hzy.app.networklibrary.util.setWxCode
import hzy.app.networklibrary.util.setYaoqingmaMine
import hzy.app.networklibrary.util.setZhenrenrenzheng
import hzy.app.networklibrary.util.setshimingrenzheng
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.chatcall.FloatChatCallUtil
import jalrozo.hzy.app.chatroom.FloatBaoxiangUtil
import jalrozo.hzy.app.chatroom.FloatDengjiTipUtil
import jalrozo.hzy.app.chatroom.FloatFudaiTipUtil
import jalrozo.hzy.app.chatroom.FloatGiftMsgUtil
import jalrozo.hzy.app.chatroom.FloatGuizuKaitongUtil
import jalrozo.hzy.app.chatroom.FloatHechengTipUtil
import jalrozo.hzy.app.chatroom.FloatJieyuanUtil
import jalrozo.hzy.app.chatroom.FloatLabaMsgUtil
import jalrozo.hzy.app.chatroom.FloatXingjichuanyueUtil
import jalrozo.hzy.app.custom.FloatMsgUtil
import jalrozo.hzy.app.custom.FloatOnlineTipUtil
import jalrozo.hzy.app.float_.FloatUtil

object LoginUtil {

    /**
     * Routing only: it writes no preferences, so saving the session is left to setLoginInfo.
     */
    public fun dealLoginData(mContext: BaseActivity,info: LoginInfoBean) {

        // Only an isPerfectInfo of exactly 0 opens LoginDealActivity; any other value, for example
        // 1, goes straight to MainActivity.
        if (info.isPerfectInfo == 0) LoginDealActivity.newInstance(mContext, "完善资料", 7, 1)
        else  MainActivity.newInstance(mContext)
    }

    public fun setLoginInfo(mContext: BaseActivity,info: LoginInfoBean)    {
        // Each helper has its info set to null before stopFloatView, so no overlay keeps data from
        // a previous session; clearLoginInfo repeats these pairs in the same order.
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        FloatChatCallUtil.setCallPersonInfo(null)
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatOnlineTipUtil.setChatInfo(null)
        FloatOnlineTipUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()
        FloatLabaMsgUtil.setChatInfo(null)
        FloatLabaMsgUtil.stopFloatView()
        FloatDengjiTipUtil.setChatInfo(null)
        FloatDengjiTipUtil.stopFloatView()
        FloatHechengTipUtil.setChatInfo(null)
        FloatHechengTipUtil.stopFloatView()
        FloatFudaiTipUtil.setChatInfo(null)
        FloatFudaiTipUtil.stopFloatView()
        FloatGuizuKaitongUtil.setChatInfo(null)
        FloatGuizuKaitongUtil.stopFloatView()
        FloatBaoxiangUtil.setChatInfo(null)
        FloatBaoxiangUtil.stopFloatView()
        FloatXingjichuanyueUtil.setChatInfo(null)
        FloatXingjichuanyueUtil.stopFloatView()
        FloatJieyuanUtil.setChatInfo(null)
        FloatJieyuanUtil.stopFloatView()
        // A null token is stored as an empty string, the same value clearLoginInfo writes, so a
        // response without a token leaves the stored token identical to the logged-out value.
        setToken(mContext, info.token?:"")
        // Only the token and these two flags are written; phone, user id, balances and the other
        // fields keep whatever was stored before, so they still hold an earlier account's values
        // unless clearLoginInfo ran first.
        setHasBaseInfo(mContext, info.isPerfectInfo)
        setHasSetPassword(mContext, info.isSetPassword)


    }

    /**
     * Takes any Context rather than a BaseActivity, so it can be called without an activity of
     * that type.
     */
    public fun clearLoginInfo(mContext: Context) {
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        FloatChatCallUtil.setCallPersonInfo(null)
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatOnlineTipUtil.setChatInfo(null)
        FloatOnlineTipUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()
        FloatLabaMsgUtil.setChatInfo(null)
        FloatLabaMsgUtil.stopFloatView()
        FloatDengjiTipUtil.setChatInfo(null)
        FloatDengjiTipUtil.stopFloatView()
        FloatHechengTipUtil.setChatInfo(null)
        FloatHechengTipUtil.stopFloatView()
        FloatFudaiTipUtil.setChatInfo(null)
        FloatFudaiTipUtil.stopFloatView()
        FloatGuizuKaitongUtil.setChatInfo(null)
        FloatGuizuKaitongUtil.stopFloatView()
        FloatBaoxiangUtil.setChatInfo(null)
        FloatBaoxiangUtil.stopFloatView()
        FloatXingjichuanyueUtil.setChatInfo(null)
        FloatXingjichuanyueUtil.stopFloatView()
        FloatJieyuanUtil.setChatInfo(null)
        FloatJieyuanUtil.stopFloatView()
        // Numeric status flags and ids reset to 0, text fields to empty strings.
        setZhenrenrenzheng(mContext, 0)
        setshimingrenzheng(mContext, 0)
        setFuwushangStatus(mContext, 0)
        setVipStatus(mContext, 0)
        setToken(mContext, "")
        setPhone(mContext, "")
        setLianxifangshi(mContext, "")
        setWxCode(mContext, "")
        setUserId(mContext, 0)
        setRoomPermission(mContext, 0)
        setDongtaiPermission(mContext, 0)
        setQsnMoshiKaiqizhong(mContext, 0)
        setAllowZhuanzeng(mContext, 0)
        setUserSex(mContext, 0)
        setUserPaipaiqx(mContext, 0)
        setFamilyId(mContext, 0)
        setUrl(mContext, "")
        // The two flags setLoginInfo writes are reset here too, so each field setLoginInfo sets is
        // also cleared by this method.
        setHasBaseInfo(mContext, 0)
        setHasSetPassword(mContext, 0)
        setName(mContext, "")
        setYaoqingmaMine(mContext, "")
        // Both balances are Double values and reset to 0.0 rather than 0.
        setBanlance(mContext, 0.0)
        setBanlanceJifen(mContext, 0.0)
        // The cached user info JSON is emptied along with the other fields, so no profile data
        // from the previous account stays stored.
        setUserInfoJsonStr(mContext, "")

    }

}
