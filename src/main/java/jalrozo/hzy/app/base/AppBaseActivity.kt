/*
 * Base activity that turns WebSocket pushes into floating banners and dialogs, shows account
 * notices, and tears down the session when the token becomes invalid. The EventBus handler
 * eventInfo reads each push and acts only in the instance that is both in the foreground and the
 * top activity. Gift and laba banners share one display slot: each has a list, a position index
 * and a one-second TimerUtil that feeds items when neither banner is showing. Each tip dialog has
 * an open flag and a fragment reference that are set when it opens and cleared in its onDestroy
 * callback, so at most one copy of each is shown. A separate stay timer counts seconds on the top
 * activity and logs the stay length once it reaches tingliuPersonSeconds.
 */
package jalrozo.hzy.app.base

import android.os.Bundle

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.getFirstAnzhuangApp
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.setFirstAnzhuangApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.chatcall.ChatCallInstance
import jalrozo.hzy.app.chatcall.FloatChatCallUtil
import jalrozo.hzy.app.chatroom.ChatRoomInstance
import jalrozo.hzy.app.chatroom.FloatBaoxiangUtil
import jalrozo.hzy.app.chatroom.FloatDengjiTipUtil
import jalrozo.hzy.app.chatroom.FloatFudaiTipUtil
import jalrozo.hzy.app.chatroom.FloatGiftMsgUtil
import jalrozo.hzy.app.chatroom.FloatGuizuKaitongUtil
import jalrozo.hzy.app.chatroom.FloatHechengTipUtil
import jalrozo.hzy.app.chatroom.FloatJieyuanUtil
import jalrozo.hzy.app.chatroom.FloatLabaMsgUtil
import jalrozo.hzy.app.chatroom.FloatXingjichuanyueUtil
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.custom.FloatMsgUtil
import jalrozo.hzy.app.custom.FloatOnlineTipUtil
import jalrozo.hzy.app.float_.FloatUtil
import jalrozo.hzy.app.login.LoginDealActivity
import jalrozo.hzy.app.login.LoginLayoutTaskActivity
import jalrozo.hzy.app.login.LoginUtil
import jalrozo.hzy.app.main.LocationTipDialogFragment
import jalrozo.hzy.app.main.TuijianPersonDialogFragment
import jalrozo.hzy.app.mine.GuanxiYaoqingInfoDialogFragment
import jalrozo.hzy.app.mine.UploadInfoActivity
import jalrozo.hzy.app.video.TxVideoPlayFragment
import jalrozo.hzy.app.websocket.WebSocketAllEvent
import jalrozo.hzy.app.websocket.WebSocketChatRoomUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description 基类activity
 */
abstract class AppBaseActivity : BaseActivity() {

    /**
     * 绑定手机号提醒对话框
     */
    private var isOpenBindPhoneTipDialog = false
    private var mFragmentBindPhoneTip: AppTipDialogFragment? = null

    /**
     * 实名认证提醒对话框
     */
    private var isOpenRenzhengTipDialog = false
    /**
     * The flag is set when the verification dialog opens and cleared by its onDestroy callback;
     * the reference also lets openRenzhengTipDialog see whether the dialog is still showing.
     */
    private var mFragmentRenzhengTip: AppTipDialogFragment? = null

    /**
     * 封禁提醒对话框
     */
    private var isOpenFengjinTipDialog = false
    /**
     * Works with isOpenFengjinTipDialog in the same way as the verification pair. It is reached
     * from push type 999 in eventInfo.
     */
    private var mFragmentFengjinTip: AppTipDialogFragment? = null
    private var isOpenJubaoTipDialog = false
    /**
     * Uses LocationTipDialogFragment rather than AppTipDialogFragment, because the report notice
     * also carries a ban end time and a cause.
     */
    private var mFragmentJubaoTip: LocationTipDialogFragment? = null

    /**
     * 完善用户信息
     */
    private var isOpenUpdateUserInfoTipDialog = false
    /**
     * Guards openTuijianPersonTipDiaolog. Unlike the other dialogs, no fragment reference is kept,
     * so this flag is the only check against duplicates.
     */
    private var isOpenTuijianPersonDialog = false
    private var mFragmentUpdateUserInfoTip: AppTipDialogFragment? = null

    /**
     * 异地登录提示对话框是否已弹出
     */
    private var isOpenLoginTip = false

    /**
     * Index into mListGiftData of the next queued gift banner. It moves forward as items are shown
     * and resets to 0 only when the list is empty.
     */
    private var mGiftPosition = 0
    /**
     * Index into mListLabaData of the next queued laba banner. It follows the same rules as
     * mGiftPosition.
     */
    private var mLabaPosition = 0

    /**
     * All three timers are cancelled here so that no periodTime callback runs against a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimeUtilLabaData()
        cancelTimeUtilGiftData()
        cancelTimeUtilTingliu()
    }

    /**
     * The first tick waits this long only when a gift banner is already on screen; otherwise
     * startTimeUtilGiftData starts with no delay.
     */
    private val requestTimeDelayDurationGiftData: Long = 1000

    /**
     * One second between ticks: each tick shows at most one queued gift banner, and only once both
     * banner slots are free.
     */
    private val requestTimePeriodDurationGiftData: Long = 1000

    /**
     * 定时系统工具 是否取消
     */
    private var isCanceledGiftData = true

    /**
     * 定时器工具类 礼物
     */
    private var timerUtilTimeGiftData: TimerUtil? = null

    /**
     * Gift details waiting for the banner slot. Items are only appended; progress is tracked by
     * mGiftPosition instead of by removing shown items.
     */
    private val mListGiftData = arrayListOf<ChatInfoBean>()

    /**
     * Built lazily on the first type-14 push, so activities that never receive gifts create no
     * timer.
     */
    private fun initTimeUtilGiftData() {
        timerUtilTimeGiftData =
            TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    // An empty queue leaves nothing to show, so the index goes back to 0 and the
                    // timer stops until the next push restarts it.
                    if (mListGiftData.isEmpty()) {
                        mGiftPosition = 0
                        cancelTimeUtilGiftData()
                        return
                    }
                    // The gift and laba banners never overlap: a tick does nothing while either is
                    // visible and tries again one period later. The range check guards the list
                    // access below.
                    if (!FloatLabaMsgUtil.isShowFloatLabaView &&
                        !FloatGiftMsgUtil.isShowFloatGiftView &&
                        (mGiftPosition >= 0 && mGiftPosition <= mListGiftData.size - 1)) {
                        FloatGiftMsgUtil.chatInfo = mListGiftData[mGiftPosition]
                        FloatGiftMsgUtil.startFloatView(this@AppBaseActivity)
                        mGiftPosition++
                        if (mGiftPosition > mListGiftData.size - 1) {
                            cancelTimeUtilGiftData()
                        }
                    }
                }
            })
    }

    /**
     * 封装开启定时工具类
     */
    private fun startTimeUtilGiftData() {
        // isCanceledGiftData works as a "not running" flag. A push that arrives while the timer
        // runs only adds to the list, and the running timer picks the item up.
        if (isCanceledGiftData) {
            // Clears any earlier schedule before starting, so two schedules never run at once.
            cancelTimeUtilGiftData()
            timerUtilTimeGiftData?.startTimer(
                this,
                if (FloatGiftMsgUtil.isShowFloatGiftView) {
                    requestTimeDelayDurationGiftData
                } else {
                    0
                }, requestTimePeriodDurationGiftData
            )
            isCanceledGiftData = false
        }
    }

    /**
     * Sets the flag before cancelling, so the next startTimeUtilGiftData call will start the timer
     * again.
     */
    private fun cancelTimeUtilGiftData() {
        isCanceledGiftData = true
        timerUtilTimeGiftData?.cancelTime()
    }

    /**
     * 喇叭消息
     */
    private var timerUtilTimeLabaData: TimerUtil? = null

    /**
     * Laba details waiting for the banner slot. The list is handled like mListGiftData, with
     * mLabaPosition as its cursor.
     */
    private val mListLabaData = arrayListOf<ChatInfoBean>()

    /**
     * Mirrors initTimeUtilGiftData and checks the same two visibility flags, so laba and gift
     * banners take turns on one slot.
     */
    private fun initTimeUtilLabaData() {
        timerUtilTimeLabaData =
            TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    if (mListLabaData.isEmpty()) {
                        mLabaPosition = 0
                        cancelTimeUtilLabaData()
                        return
                    }
                    if (!FloatLabaMsgUtil.isShowFloatLabaView && !FloatGiftMsgUtil.isShowFloatGiftView &&
                        (mLabaPosition >= 0 && mLabaPosition <= mListLabaData.size - 1)) {
                        FloatLabaMsgUtil.chatInfo = mListLabaData[mLabaPosition]
                        FloatLabaMsgUtil.startFloatView(this@AppBaseActivity)
                        mLabaPosition++
                        if (mLabaPosition > mListLabaData.size - 1) {
                            cancelTimeUtilLabaData()
                        }
                    }
                }
            })
    }

    /**
     * The delay applies only when a laba banner is already visible; otherwise the first tick fires
     * at once.
     */
    private val requestTimeDelayLabaData: Long = 1000
    private val requestTimePeriodLabaData: Long = 1000

    /**
     * True while the laba timer is stopped. startTimeUtilLabaData sets it to false and
     * cancelTimeUtilLabaData sets it to true.
     */
    private var isCanceledLabaData = true

    private fun startTimeUtilLabaData() {
        if (isCanceledLabaData) {
            cancelTimeUtilLabaData()
            timerUtilTimeLabaData?.startTimer(
                this,
                if (FloatLabaMsgUtil.isShowFloatLabaView) {
                    requestTimeDelayLabaData
                } else {
                    0
                }, requestTimePeriodLabaData
            )
            isCanceledLabaData = false
        }
    }

    private fun cancelTimeUtilLabaData() {
        isCanceledLabaData = true
        timerUtilTimeLabaData?.cancelTime()
    }

    /**
     * Delivered on the main thread, so the float utilities and fragment transactions below run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketAllEvent) {
        // Every live AppBaseActivity is subscribed, so a push reaches each of them. This check and
        // the top-activity checks below let only the visible instance react.
        if (!AppManager.isForeground(this, javaClass.name)) {
            return
        }
        // Pushes that fail to parse, or that have no data, are ignored.
        val webSocketBean = AppUtil.getWebSocketBean(event.message)
        webSocketBean?.data?.also { data ->
            when (data.pushType) {
                // Gift push. The envelope's chat-room fields are copied onto details and isFromAll
                // is set to 1 before display.
                14 -> {
                    if (data.details.isPush != 0) {
                        data.details.chatRoomId = data.chatRoomId
                        data.details.chatRoomType = data.chatRoomType
                        data.details.chatRoomName = data.chatRoomName
                        data.details.isFromAll = 1
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                if (timerUtilTimeGiftData == null) {
                                    initTimeUtilGiftData()
                                }
                                // Shows the banner at once when the slot is free and the queue
                                // index has not run past the list. Example: position 2 with a list
                                // of size 2 fails both tests, so the item is queued and the timer
                                // shows it. Items shown at once are not added to mListGiftData.
                                if (!FloatLabaMsgUtil.isShowFloatLabaView &&
                                    !FloatGiftMsgUtil.isShowFloatGiftView &&
                                    (mGiftPosition <= 0 || mGiftPosition <= mListGiftData.size - 1)) {
                                    FloatGiftMsgUtil.chatInfo = data.details
                                    FloatGiftMsgUtil.startFloatView(this)
                                } else {
                                    mListGiftData.add(data.details)
                                    startTimeUtilGiftData()
                                }
                            }
                        }
                    }
                }
                //宝箱开宝箱
                15 -> {
                    if (data.details.isPush != 0) {
                        FloatBaoxiangUtil.chatInfo = data.details
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                FloatBaoxiangUtil.startFloatView(this)
                            }
                        }
                    }
                }
                20 -> {
                    // Needs both isPush and a non-zero relationTypeId before the banner is shown.
                    if (data.details.isPush != 0 && data.details.relationTypeId != 0) {
                        FloatJieyuanUtil.chatInfo = data.details
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                FloatJieyuanUtil.startFloatView(this)
                            }
                        }
                    }
                }
                //邀请用户加入关系
                106 -> {
                    // Loads the relation invite through requestGuanxiInfo using details.id. No
                    // banner is shown until that request succeeds.
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            requestGuanxiInfo(data.details.id)
                        }
                    }
                }
                // This branch handles type 334 the same way as the list of types below it: copy
                // the envelope fields, then show FloatHechengTipUtil.
                334 -> {
                    data.details.pushType = data.pushType
                    data.details.chatRoomId = data.chatRoomId
                    data.details.chatRoomType = data.chatRoomType
                    data.details.chatRoomName = data.chatRoomName
                    data.details.content = data.content
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            FloatHechengTipUtil.chatInfo = data.details
                            FloatHechengTipUtil.startFloatView(this)
                        }
                    }
                }
                //合成提示
                303, 304, 305, 308, 309, 312, 313, 314, 315, 318, 319 -> {
                    data.details.pushType = data.pushType
                    data.details.chatRoomId = data.chatRoomId
                    data.details.chatRoomType = data.chatRoomType
                    data.details.chatRoomName = data.chatRoomName
                    data.details.content = data.content
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            FloatHechengTipUtil.chatInfo = data.details
                            FloatHechengTipUtil.startFloatView(this)
                        }
                    }
                }
                //聊天室福袋
                306 -> {
                    // Lucky-bag push from a chat room. Unlike types 310 and 311 below, it requires
                    // isPush, and it does not copy content.
                    if (data.details.isPush != 0) {
                        data.details.pushType = data.pushType
                        data.details.chatRoomId = data.chatRoomId
                        data.details.chatRoomType = data.chatRoomType
                        data.details.chatRoomName = data.chatRoomName
                        data.details.isFromAll = 1
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                FloatFudaiTipUtil.chatInfo = data.details
                                FloatFudaiTipUtil.startFloatView(this)
                            }
                        }
                    }
                }
                //福袋
                310, 311 -> {
                    data.details.pushType = data.pushType
                    data.details.chatRoomId = data.chatRoomId
                    data.details.chatRoomType = data.chatRoomType
                    data.details.chatRoomName = data.chatRoomName
                    data.details.isFromAll = 1
                    data.details.content = data.content
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            FloatFudaiTipUtil.chatInfo = data.details
                            FloatFudaiTipUtil.startFloatView(this)
                        }
                    }
                }
                //贵族开通
                301 -> {
                    if (data.details.isPush != 0) {
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                data.details.content = data.content
                                FloatGuizuKaitongUtil.chatInfo = data.details
                                FloatGuizuKaitongUtil.startFloatView(this)
                            }
                        }
                    }
                }
                /**
                 * 等级相关通知
                 */
                202, 203 -> {
                    // Level notices keep pushType on details so that FloatDengjiTipUtil can tell
                    // the two types apart.
                    if (data.details.isPush != 0) {
                        data.details.pushType = data.pushType
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                FloatDengjiTipUtil.chatInfo = data.details
                                FloatDengjiTipUtil.startFloatView(this)
                            }
                        }
                    }
                }
                //喇叭消息
                302 -> {
                    if (data.details.isPush != 0) {
                        data.details.chatRoomId = data.chatRoomId
                        data.details.chatRoomType = data.chatRoomType
                        data.details.chatRoomName = data.chatRoomName
                        data.details.isFromAll = 1
                        AppManager.findTopActivity()?.apply {
                            if (this is BaseActivity && this == this@AppBaseActivity) {
                                if (timerUtilTimeLabaData == null) {
                                    initTimeUtilLabaData()
                                }
                                // Same free-slot test as the gift branch, with the two visibility
                                // checks in the other order. Items that cannot be shown now go to
                                // mListLabaData and the laba timer.
                                if (!FloatGiftMsgUtil.isShowFloatGiftView &&
                                    !FloatLabaMsgUtil.isShowFloatLabaView &&
                                    (mLabaPosition <= 0 || mLabaPosition <= mListLabaData.size - 1)) {
                                    FloatLabaMsgUtil.chatInfo = data.details
                                    FloatLabaMsgUtil.startFloatView(this)
                                } else {
                                    mListLabaData.add(data.details)
                                    startTimeUtilLabaData()
                                }
                            }
                        }
                    }
                }
                1002 -> {
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            data.details.content = data.content
                            FloatOnlineTipUtil.chatInfo = data.details
                            FloatOnlineTipUtil.startFloatView(this)
                        }
                    }
                }
                1005 -> {
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            // The recommendation dialog opens only when the push has userInfo.
                            data.userInfo?.let {
                                openTuijianPersonTipDiaolog(it)
                            }
                        }
                    }
                }
                // Ban notice. Because apply is inline, the return statements here leave eventInfo
                // itself. An empty content means no dialog.
                999 -> {
                    AppManager.findTopActivity()?.apply {
                        if (this is BaseActivity && this == this@AppBaseActivity) {
                            if (data.content.isNullOrEmpty()) {
                                return
                            }
                            openFengjinTipDialog(data.content ?: "")
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Fetches relation details for gxId. A non-null body opens the invite dialog with the same id.
     * A null body or an error shows nothing.
     */
    private fun requestGuanxiInfo(gxId: Int) = BaseRequestUtil.requestApiEntity(
        BaseRequestUtil.httpApi.getGuanxiInfo(gxId), this, this, object : HttpObserver<PersonInfoBean>(this) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                t.data?.let {
                    val fragment = GuanxiYaoqingInfoDialogFragment.newInstance(gxId, it)
                    fragment.show(supportFragmentManager, GuanxiYaoqingInfoDialogFragment::class.java.name)
                }
            }

            override fun error(errorInfo: String) {
            }
        }
    )

    /**
     * Opens at most once per activity instance, because isOpenLoginTip is never set back to false
     * here. It also opens only for messages with the remote-login marker that tokenInvalid checks
     * as well.
     */
    private fun openLoginTipDialog(loginTipMsg: String) {
        if (!isOpenLoginTip && loginTipMsg.contains(("异地"))) {
            isOpenLoginTip = true
            AppTipDialogFragment.newInstance(
                msg = "你的账号在另一台设备登录，如非你本人操作，请修改密码或忽略",
                title = "登录提示",
                colorTitle = R.color.gray_3,
                isShowCancel = true,
                isShowIcon = false,
                textConfirm = "修改密码",
                textCancel = "忽略",
                colorCancel = R.color.main_color,
                colorConfirm = R.color.gray_6,
                bgConfirm = R.drawable.maincolor_big_bg_selector,
                bgCancel = R.drawable.corner_big_gray_ec_gradient,
                isCancelable = false,
                0,
                16
            ).apply {
                // Both buttons go to the login screen. Only confirm passes loginTipMsg on as
                // tishiMsg.
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        LoginLayoutTaskActivity.newInstance(
                            this@AppBaseActivity,
                            1, 2, true, isAnzhuangTokenInvalid = true, tishiMsg = loginTipMsg
                        )
                    }

                    override fun onDismissClick() {
                        LoginLayoutTaskActivity.newInstance(
                            this@AppBaseActivity,
                            1, 2, true, isAnzhuangTokenInvalid = true
                        )
                    }
                }
            }.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    /**
     * Sends the logout request without waiting. Both the result and any error are ignored, and
     * nothing is sent unless isLoginOnly() holds.
     */
    override fun requestTuichuDenglu() {
        if (!isLoginOnly()) {
            return
        }
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.tuichudenglu(), this, this,
            object : HttpObserver<String>(this) {
                override fun error(errorInfo: String) {
                }

                override fun next(t: BaseResponse<String>) {
                }
            }
        )
    }

    /**
     * 执行清除数据 并退出到登录页面
     */
    override fun tokenInvalid(msg: String?) {
        // The logout request is issued before LoginUtil.clearLoginInfo clears the stored login
        // data. The cleanup after it closes the connections, the room, music, the call and every
        // floating view.
        requestTuichuDenglu()
        LoginUtil.clearLoginInfo(this)
        //关闭websocket连接
        application.apply {
            // The main WebSocket is closed only when the application object is App, because
            // webSocketUtil is read from it.
            if (this !is App) {
                return@apply
            }
            // The close flag is set before closeConnect is called, so the connection closes under
            // that flag.
            setCloseWebSocketFromMainAct(this@AppBaseActivity, true)
            webSocketUtil?.closeConnect()
        }
        //停止音乐
        ChatRoomInstance.musicFragmentIsShowing = false
        // Stops the current track on the shared TRTC instance before its id and info are cleared,
        // because the id is needed to stop it.
        ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
        ChatRoomInstance.currentMusicId = 0
        ChatRoomInstance.currentMusicInfo = null
        //退出聊天室
        ChatRoomInstance.exitRoom(this)
        setCloseWebSocketChatRoomFromMainAct(this@AppBaseActivity, true)
        WebSocketChatRoomUtil.getInstance()?.closeConnect()
        //退出浮窗聊天室
        FloatUtil.requestTuichuRoom(this)
        // ExecutorObj.destroy runs after the floating room is asked to quit and before the room
        // info is cleared and the floating view stopped.
        ExecutorObj.destroy()
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        //退出聊天电话
        ChatCallInstance.exitRoom(this)
        // For each floating view, the data is set to null and the view is stopped, so a later
        // startFloatView cannot show data from the old session.
        FloatChatCallUtil.callPersonInfo = null
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.chatInfo = null
        FloatMsgUtil.stopFloatView()
        FloatOnlineTipUtil.chatInfo = null
        FloatOnlineTipUtil.stopFloatView()
        FloatGiftMsgUtil.chatInfo = null
        FloatGiftMsgUtil.stopFloatView()
        FloatLabaMsgUtil.chatInfo = null
        FloatLabaMsgUtil.stopFloatView()
        FloatDengjiTipUtil.chatInfo = null
        FloatDengjiTipUtil.stopFloatView()
        FloatHechengTipUtil.chatInfo = null
        FloatHechengTipUtil.stopFloatView()
        FloatFudaiTipUtil.chatInfo = null
        FloatFudaiTipUtil.stopFloatView()
        FloatGuizuKaitongUtil.chatInfo = null
        FloatGuizuKaitongUtil.stopFloatView()
        FloatBaoxiangUtil.chatInfo = null
        FloatBaoxiangUtil.stopFloatView()
        FloatXingjichuanyueUtil.chatInfo = null
        FloatXingjichuanyueUtil.stopFloatView()
        FloatJieyuanUtil.chatInfo = null
        FloatJieyuanUtil.stopFloatView()
        // With the remote-login marker, the user first sees the explanatory dialog, and its
        // buttons open the login screen. Any other message, or null, opens the login screen at
        // once.
        if (msg != null && msg.isNotEmpty() && msg.contains("异地")) {
            openLoginTipDialog(msg)
        } else {
            LoginLayoutTaskActivity.newInstance(
                this,
                1, 2, true, isAnzhuangTokenInvalid = true
            )
        }
    }

    /**
     * Routes the report/ban callback to the guarded dialog.
     */
    override fun jubaoFenghao(msg: String?, bannedEndTime: String?, bannedCause: String?) {
        openJubaoTipDialog(msg, bannedEndTime, bannedCause)
    }

    private fun openJubaoTipDialog(msg: String?, bannedEndTime: String?, bannedCause: String?) {
        // Three guards: the activity must be in the foreground, the open flag must be false, and
        // no earlier instance may still be showing. The flag covers the time between show() and
        // the dialog actually appearing.
        if (!AppManager.isForeground(this@AppBaseActivity, javaClass.name)) {
            return
        }
        if (isOpenJubaoTipDialog) {
            return
        }
        if (((mFragmentJubaoTip?.dialog)?.isShowing) == true) {
            return
        }
        isOpenJubaoTipDialog = true
        // tipType 3 selects the ban layout. bannedEndTime and bannedCause are passed as time and
        // context.
        mFragmentJubaoTip = LocationTipDialogFragment.newInstance(tipType = 3, tip = null, isKickOut = false, time = bannedEndTime, context = bannedCause)
        mFragmentJubaoTip?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // Confirming the ban notice runs the full tokenInvalid teardown with the original
                // message. If that message has the remote-login marker, the login tip dialog
                // follows.
                tokenInvalid(msg)
            }

            // Clearing both the flag and the reference here lets the next notice open a new
            // dialog.
            override fun onDestroy() {
                isOpenJubaoTipDialog = false
                mFragmentJubaoTip = null
            }
        }
        mFragmentJubaoTip?.show(supportFragmentManager, LocationTipDialogFragment::class.java.name)
    }

    override fun renzhengTipDialog(msg: String?) {
        openRenzhengTipDialog(msg)
    }

    private fun openRenzhengTipDialog(msg: String?) {
        if (!AppManager.isForeground(this@AppBaseActivity, javaClass.name)) {
            return
        }
        if (isOpenRenzhengTipDialog) {
            return
        }
        if (((mFragmentRenzhengTip?.dialog)?.isShowing) == true) {
            return
        }
        isOpenRenzhengTipDialog = true
        // A null or empty msg is replaced with the default verification prompt.
        mFragmentRenzhengTip = AppTipDialogFragment.newInstance(
            msg = if (msg.isNullOrEmpty()) "请先完成实名认证" else msg,
            title = "温馨提示",
            colorTitle = R.color.gray_3,
            isShowCancel = true,
            isShowIcon = true,
            textConfirm = "去认证",
            textCancel = "稍后认证"
        )
        mFragmentRenzhengTip?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // Confirm opens UploadInfoActivity for verification. Cancel only closes the
                // dialog.
                UploadInfoActivity.newInstance(this@AppBaseActivity, "实名认证")
            }

            override fun onDestroy() {
                isOpenRenzhengTipDialog = false
                mFragmentRenzhengTip = null
            }

            override fun onDismissClick() {}
        }
        mFragmentRenzhengTip?.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * 封禁提醒
     */
    private fun openFengjinTipDialog(msg: String) {
        if (!AppManager.isForeground(this@AppBaseActivity, javaClass.name)) {
            return
        }
        if (isOpenFengjinTipDialog) {
            return
        }
        if (((mFragmentFengjinTip?.dialog)?.isShowing) == true) {
            return
        }
        isOpenFengjinTipDialog = true
        // Zero colours and backgrounds are passed; how AppTipDialogFragment treats them is decided
        // inside that class. isCancelable is true, so the notice can be dismissed.
        mFragmentFengjinTip = AppTipDialogFragment.newInstance(
            msg = msg,
            title = "提醒",
            colorTitle = R.color.gray_3,
            isShowCancel = true,
            isShowIcon = true,
            textConfirm = "我知道了",
            textCancel = "取消",
            colorCancel = 0,
            colorConfirm = 0,
            bgConfirm = 0,
            bgCancel = 0,
            isCancelable = true
        )
        mFragmentFengjinTip?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            // Confirm and cancel both only close the dialog. The flag and reference are reset in
            // onDestroy.
            override fun onConfirmClick() {
            }

            override fun onDestroy() {
                isOpenFengjinTipDialog = false
                mFragmentFengjinTip = null
            }

            override fun onDismissClick() {}
        }
        mFragmentFengjinTip?.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    override fun updateUserInfoTipDialog(msg: String?) {
        openUpdateUserInfoTipDialog(msg)
    }

    private fun openUpdateUserInfoTipDialog(msg: String?) {
        if (!AppManager.isForeground(this@AppBaseActivity, javaClass.name)) {
            return
        }
        if (isOpenUpdateUserInfoTipDialog) {
            return
        }
        if (((mFragmentUpdateUserInfoTip?.dialog)?.isShowing) == true) {
            return
        }
        isOpenUpdateUserInfoTipDialog = true
        // The fragment is stored inside apply before show(), so the isShowing check at the top of
        // this method sees it on later calls.
        AppTipDialogFragment.newInstance(
            msg = if (msg.isNullOrEmpty()) "请完善基本资料" else msg,
            title = "温馨提示",
            colorTitle = R.color.gray_3,
            isShowCancel = true,
            isShowIcon = true,
            textConfirm = "去完善",
            textCancel = "稍后完善"
        ).apply {
            mFragmentUpdateUserInfoTip = this
            mFragmentUpdateUserInfoTip?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // Confirm opens LoginDealActivity on the profile-completion screen.
                    LoginDealActivity.newInstance(this@AppBaseActivity, "完善资料", 7, 1)
                }

                override fun onDismissClick() {}

                override fun onDestroy() {
                    isOpenUpdateUserInfoTipDialog = false
                    mFragmentUpdateUserInfoTip = null
                }
            }
            mFragmentUpdateUserInfoTip?.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    /**
     * 跳转绑定手机号页面
     */
    override fun bindPhoneTipDialog(msg: String?, bindId: Int) {
        openBindPhoneTipDialog(msg, bindId)
    }

    /**
     * No dialog is opened here. After the foreground check, the method goes straight to
     * LoginDealActivity with the bind-phone title and bindId. There is no open flag, so each call
     * starts the activity again.
     */
    private fun openBindPhoneTipDialog(msg: String?, bindId: Int) {
        if (!AppManager.isForeground(this@AppBaseActivity, javaClass.name)) {
            return
        }
        val title = getString(R.string.bind_phone_str)
        LoginDealActivity.newInstance(this@AppBaseActivity, title, 5, 1, "", 0, bindId)
    }

    /**
     * Each resume retries the install callback, restores the room and call floating views when
     * startFloatView() allows it, and calls AppUtilJava.memoryData.
     */
    override fun onResume() {
        super.onResume()
        anzhuangCallBack()
        if (startFloatView()) {
            FloatUtil.startFloatView(this)
            FloatChatCallUtil.startFloatView(this)
        }
        AppUtilJava.memoryData()
    }

    override fun onPause() {
        super.onPause()
        // isDestroyActOnPause returns true in this class, so unless a subclass overrides it,
        // destroyActOnPause runs on every pause.
        if (isDestroyActOnPause()) {
            //销毁activity
            destroyActOnPause()
        }
    }

    override fun isDestroyActOnPause() = true

    /**
     * 分享回调后台
     */
    override fun shareResult(vodId: Int?, userId: Int?, shareType: Int?, shareChannel: String?) {
        // A null or zero vodId means there is nothing to report, so no request is sent.
        if (vodId == null || vodId == 0) {
            return
        }
        val body = BaseRequestBody.ChatRoomInfo()
        body.objectId = vodId.toString()
        body.shareChannel = shareChannel
        // shareType is sent only when present, as its string form. objectId always carries vodId.
        shareType?.let {
            body.shareType = shareType.toString()
        }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.fenxiangCallback(body), this, this, object : HttpObserver<Any>(this) {
            // On success, FenxiangNumEvent is posted with the same vodId for its subscribers.
            // Errors are ignored.
            override fun next(t: BaseResponse<Any>) {
                EventBusUtil.post(TxVideoPlayFragment.FenxiangNumEvent().apply {
                    this.vodId = vodId
                })
            }

            override fun error(errorInfo: String) {
            }
        })
    }

    /**
     * Returns false for every subclass unless a subclass overrides it.
     */
    override fun restartAllAct(): Boolean {
        return false
    }

    /**
     * 安装首次回调接口
     */
    private fun anzhuangCallBack() {
        // Runs only while getFirstAnzhuangApp reports the first-install state and a channel value
        // is present. setFirstAnzhuangApp is called only after a successful request, so a failed
        // request is tried again on a later onResume.
        if (getFirstAnzhuangApp(this)) {
            if (AppUtil.apkChannelInfo.isNullOrEmpty()) {
                return
            }
            BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.anzhuangCallBack(), this, this, object : HttpObserver<Any>(this) {
                override fun next(t: BaseResponse<Any>) {
                    setFirstAnzhuangApp(this@AppBaseActivity)
                }

                override fun error(errorInfo: String) {
                }
            }, isShowLoading = false)
        }
    }

    /**
     * 弹出推荐人
     */
    fun openTuijianPersonTipDiaolog(info: PersonInfoBean) {
        // Skipped while the activity is paused, so the dialog is not attached to a paused
        // activity.
        if (isPauseBase()) {
            return
        }
        if (isOpenTuijianPersonDialog) {
            return
        }
        isOpenTuijianPersonDialog = true
        TuijianPersonDialogFragment.newInstance(info).apply {
            // Only onDestroy is overridden, so closing the dialog in any way clears the flag and
            // lets the next 1005 push open a new dialog.
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onDestroy() {
                    isOpenTuijianPersonDialog = false
                }
            }
            show(supportFragmentManager, TuijianPersonDialogFragment::class.java.name)
        }
    }

    /**
     * 停留数据
     */
    private var timerUtilTimeTingliu: TimerUtil? = null
    /**
     * Number of counted ticks, about one per second. Cancelling the stay timer resets it to 0.
     */
    private var totalTimeTingliu = 0
    /**
     * Threshold in ticks: at the default 10, the stay is logged at about ten seconds after a
     * one-second start delay.
     */
    private var tingliuPersonSeconds = 10 //停留时长
    private var isRequestTingliuing = false
    /**
     * Set once the threshold has been reached. The next tick sees it and stops the timer, so each
     * start of the timer logs at most once.
     */
    private var isOpenTuijianPerson = false

    /**
     * The stay timer is created here but not started; startTimeUtilTingliu starts it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTimeUtilTingliu()
    }

    /**
     * 停留
     */
    private fun initTimeUtilTingliu() {
        timerUtilTimeTingliu = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // The count stops and resets as soon as another activity is on top.
                if (AppManager.findTopActivity() != this@AppBaseActivity) {
                    cancelTimeUtilTingliu()
                    return
                }
                // Ticks during a pause are skipped without counting, so paused time does not add
                // to the stay.
                if (isPauseBase()) {
                    return
                }
                if (isOpenTuijianPerson) {
                    cancelTimeUtilTingliu()
                    return
                }
                // Example: started with threshold 10, ticks at 1s through 10s bring the count to
                // 10. At that point the stay is logged and the flag is set, and the tick at 11s
                // cancels the timer.
                totalTimeTingliu++
                if (totalTimeTingliu >= tingliuPersonSeconds && !isOpenTuijianPerson) {
                    requestUploadTingliu()
                    isOpenTuijianPerson = true
                }
            }
        })
    }

    private val requestTimeDelayDurationTingliu: Long = 1000

    private val requestTimePeriodDurationTingliu: Long = 1000

    /**
     * Cancelling first also resets totalTimeTingliu, so every start counts from zero.
     */
    private fun startTimeUtilTingliu() {
        cancelTimeUtilTingliu()
        timerUtilTimeTingliu?.startTimer(this, requestTimeDelayDurationTingliu, requestTimePeriodDurationTingliu)
    }

    private fun cancelTimeUtilTingliu() {
        totalTimeTingliu = 0
        timerUtilTimeTingliu?.cancelTime()
    }

    /**
     * 重置停留时长并重新开始计时
     */
    private fun requestTingliuInfo(isRefreshInfo: Boolean = false) {
        // Always restores the threshold to 10. A refresh only does that; otherwise the flag is
        // cleared and counting restarts.
        tingliuPersonSeconds = 10
        if (!isRefreshInfo) {
            isOpenTuijianPerson = false
            startTimeUtilTingliu()
        }
    }

    /**
     * 打印停留时长
     */
    private fun requestUploadTingliu() {
        // The stay is only written to the log under the stay tag; nothing is sent.
        LogUtil.show("停留${totalTimeTingliu}秒 ", "停留")
    }

}
