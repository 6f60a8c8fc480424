package jalrozo.hzy.app.custom

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType
import cn.luck.picture.lib.entity.LocalMedia
import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import hyz.app.gaodemaplibrary.SearchAddressActivity
import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.chatlibrary.chat.PublishEvent
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.TakePhotoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.basbean.VideoEventBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getCity
import hzy.app.networklibrary.util.getLianxifangshi
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getPingbiLiwuTip
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getVipStatus
import hzy.app.networklibrary.util.getWxCode
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import jalrozo.hzy.app.BuildConfig
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.App
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.chatcall.ChatCallInfoFragment
import jalrozo.hzy.app.chatroom.ChatRoomActivity
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ViewPagerListActivity
import jalrozo.hzy.app.faxian.DongtaiInfoActivity
import jalrozo.hzy.app.mine.UpdateUserInfoActivity
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.util.ModuleUtil
import jalrozo.hzy.app.util.RefreshCareInfoEvent
import jalrozo.hzy.app.util.isNoLoginToLogin
import jalrozo.hzy.app.video.VideoPlayFragmentActivity
import jalrozo.hzy.app.websocket.WebSocketEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.android.synthetic.main.custom_chat_activity_chat.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as the KeyboardHeightObserver of the provider created in initView, so keyboard show
 * and hide events reach onKeyboardHeightChanged. Because initView sets SOFT_INPUT_ADJUST_NOTHING,
 * those events are the only way the bottom panel learns how much room the keyboard takes.
 */
class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    companion object {
        /**
         * Values for the entryType field, which onCreate and onNewIntent read from the intent and
         * isFromWenziliao and isFromSongliwu compare against. With 2, initView posts
         * sendGiftDialog so the gift dialog opens on arrival. The default 0 from newInstance
         * matches neither constant.
         */
        const val ENTRY_TYPE_WENZILIAO = 1  //入口类型 文字聊
        const val ENTRY_TYPE_SONGLIWU = 2   //入口类型 送礼物


        /**
         * This is a static copy of the conversation being opened, readable without an activity
         * instance. newInstance and onNewIntent write it. Inside the activity, the bare name conversationId
         * refers to the instance property, not to this one.
         */
        var conversationId = ""
            private set

        /**
         * Starts this screen for one peer. The cast means mContext must be a BaseActivity, or a
         * ClassCastException is thrown. When isNoLoginToLogin() returns false nothing happens, and
         * the static conversationId keeps its earlier value. A null toUserName or conversationId
         * is stored and sent as an empty string. The static copy is set before startActivity, so
         * it already holds the new id when the intent is delivered.
         */
        fun newInstance(
            mContext: Activity,
            toUserName: String?,
            conversationId: String?,
            entryType: Int = 0,
        ) {
            if (!(mContext as BaseActivity).isNoLoginToLogin()) {
                return
            }
            this.conversationId = conversationId ?: ""
            mContext.startActivity(
                Intent(mContext, ChatActivityCustom::class.java)
                    .putExtra("nameTitle", toUserName ?: "")
                    .putExtra("conversationId", conversationId ?: "")
                    .putExtra("entryType", entryType)
            )
        }
    }

    /**
     * Panel fragment placed into chat_fl at the end of initView. Its OnEmojiClick callbacks insert
     * or delete emoji, send a tapped phrase and route the taps on the panel's items.
     */
    private var mFragment: EmojiFragment? = null
    /**
     * These three dialog fields let openHongbaoJinbiDialog, openHongbaoJinbiDialog2 and
     * openChongzhiJinbiDialog return early while their dialog is still showing. Each dialog's
     * onDestroy callback sets its field back to null, so the next call builds a fresh instance.
     */
    private var mFragmentHongbaoTip: HongbaoTipDialogFragment? = null
    private var mFragmentHongbaoTip2: HongbaoTipDialogFragment2? = null
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null
    /**
     * Adapter of the horizontal phrase row recycler_view_changyongyu_top. It wraps
     * mListChangyongyu, so refilling that list and notifying this adapter is enough to redraw the
     * row.
     */
    private var mAdapterChangyongyu: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * 进入类型
     */
    private var entryType = 0

    /**
     * Voice clip player created in initView with a CompletionListener, and also handed to
     * ChatRecyclerDataCustom.initData. onPause pauses it and onDestroyAct releases it.
     */
    private var manager: MediaManager? = null
    /**
     * Started in initView right after setHeightEmojiInit has sized the panel, and closed in
     * onDestroyAct. It reports to this activity through onKeyboardHeightChanged.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Returned by ChatRecyclerDataCustom.initData over mList. Every local change to mList is
     * followed by a notify call on it, and scrolling to the newest message uses itemCount - 1.
     */
    var mAdapter: ChatRecyclerAdapterCustom? = null
    private var chatRecyclerData: ChatRecyclerDataCustom? = null

    //视频通话
    private var videoMinutesGold = 0.0

    //语音通话
    private var voiceMinutesGold = 0.0

    private var isShowKeyBoard = false
    /**
     * End width of both send-button animations. initView measures it once with
     * fasong_text.measure(0, 0) before the button has ever been laid out, so it is 0 until
     * initView has run.
     */
    private var widthText = 0
    /**
     * True only until the first onResume. That first resume skips requestConversationInfo because
     * initData in initView has just made the same request.
     */
    private var isFirstResume = true

    //公共属性
    var toUserHeadIcon = ""
    var toUserName = ""

    /**
     * Peer user id, kept as a string. The userInfo request and SendGiftDialogFragment parse it
     * with toInt(), so a non-numeric id throws NumberFormatException there. onCreate and
     * onNewIntent fall back to "0" when the extra is absent. Its hashCode is also the notification
     * id that cancelNotify removes.
     */
    var conversationId = "" //会话id

    /**
     * Messages shown by mAdapter, with new ones appended at the end. Each send method records
     * position = mList.size just before appending, and its network callback updates
     * mList[position]. The list must therefore not be reordered or shortened in front of a pending
     * message, or the callback marks a different row.
     */
    val mList = ArrayList<ChatInfoBean>()

    /**
     * The more_img menu reads these flags: 0 shows the adding label and the tap calls the adding
     * request; any other value shows the removing label and calls the removing request.
     */
    var isFriend = 0
    var isShield = 0
    private var isLimitChat = 0

    /**
     * Null until userInfo answers; the call dialogs opened before then receive null.
     */
    var toUserInfo: PersonInfoBean? = null

    /**
     * Cached city for the location search. initView fills it from getCity when it is empty, and
     * each handled SearchAddressEvent overwrites it, with an empty string when the event has no
     * city.
     */
    private var city = ""

    /**
     * 上传头像 code
     */
    private val requestCodeHeader = 1001
    /**
     * Holds the three fixed phrases that initView writes and mAdapterChangyongyu shows. A tap on a
     * row sends that item's name as a text message.
     */
    private val mListChangyongyu = ArrayList<KindInfoBean>()


    /**
     * 软键盘高度变化监听器
     */
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show(
            "=====onKeyboardHeightChanged===height=======" + height + "=isShow==" + isShow,
            "height"
        )

        // When the keyboard shows, its height is stored through StringUtil.setKeyboardHeight and
        // copied to flAction by setHeightEmoji, so the panel takes the space the keyboard did. The
        // three toolbar toggles also lose their selected state, and the row returns to text mode.
        // When the keyboard hides, an INVISIBLE placeholder collapses to GONE, while a VISIBLE
        // emoji or add panel stays open. Example: a keyboard 830 px tall gives flAction a height
        // of 830.
        isShowKeyBoard = isShow
        if (isShow) {
            /**
             * 如果软键盘弹出，则需要设置键盘的高度给底部的功能布局
             */
            StringUtil.setKeyboardHeight(height)
            setHeightEmoji()

            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
            findViewById<ImageButton>(R.id.yuyin_img).isSelected = false

            isShowFasongText()

        } else {
            /**
             * 软键盘收回，不可见
             */
            if (findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
                findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE

                findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
                findViewById<ImageButton>(R.id.add_img).isSelected = false
            }
        }

    }

    /**
     * 展示发送文字
     */
    fun isShowFasongText() {
        // Puts the input row into text mode by hiding the record button and showing the edit box.
        // Only when the box already holds text and the send button is hidden does it swap the
        // phrase label for the send button: add_img fades from alpha 1 to 0 while the send button
        // grows from 0 to widthText over 200 ms. With empty text the phrase label stays in place.
        // afterTextChanged runs the same animation when typing starts.
        findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.VISIBLE

        if (!findViewById<MsgEditText>(R.id.chat_edit).text.isNullOrEmpty()) {
            if (findViewById<TextViewApp>(R.id.fasong_text).visibility != View.VISIBLE) {
                findViewById<TextViewApp>(R.id.fasong_text).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.GONE

                ViewAnimator
                    .animate(findViewById<ImageButton>(R.id.add_img))
                    .alpha(1f, 0f)
                    .andAnimate(findViewById<TextViewApp>(R.id.fasong_text))
                    .width(0f, widthText.toFloat())
                    .interpolator(LinearInterpolator())
                    .duration(200)
                    .start()
            }
        }
    }

    /**
     * 设置键盘高度
     */
    fun setHeightEmoji(customHeight: Int = 0) {
        // Sizes flAction to customHeight when that is non-zero, otherwise to the stored keyboard
        // height. While no keyboard height has been stored (0), the call does nothing, even with a
        // customHeight. A GONE panel first becomes INVISIBLE so it reserves space without drawing.
        // Example: a stored 830 with customHeight 0 gives 830; customHeight = AppUtil.dp2px(110f)
        // gives that value instead.
        var keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            if (findViewById<FrameLayout>(R.id.flAction).visibility == View.GONE) {
                findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            }
            var layoutParams = findViewById<FrameLayout>(R.id.flAction).layoutParams
            if (customHeight != 0) {
                layoutParams.height = customHeight
            } else {
                layoutParams.height = keyBoardHeight
            }
            findViewById<FrameLayout>(R.id.flAction).layoutParams = layoutParams
        }
    }

    /**
     * 设置键盘高度
     */
    private fun setHeightEmojiInit() {
        // Same sizing as setHeightEmoji, but it always sets flAction to GONE. On entry, a known
        // keyboard height is applied without the panel taking any room. It does nothing while the
        // stored height is 0.
        var keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            var layoutParams = findViewById<FrameLayout>(R.id.flAction).layoutParams
            layoutParams.height = keyBoardHeight
            findViewById<FrameLayout>(R.id.flAction).layoutParams = layoutParams
        }
    }

    /**
     * Closes the keyboard and collapses an INVISIBLE placeholder, while a VISIBLE panel is left
     * open. It then pauses voice playback and removes this conversation's notification before
     * calling destroyActOnPause.
     */
    override fun onPause() {
        super.onPause()
        AppUtil.hideInput(this)
        if (findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE

            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        manager?.pause()

        cancelNotify()
        destroyActOnPause()
    }

    /**
     * Acts only when the intent carries all three extras. entryType is taken even when the
     * conversation does not change. A different id replaces both the static and the instance
     * conversationId plus the title, shows the loading view, and reloads the profile and the first
     * history page; requestChatList(true) resets pageNum to 1. The same id leaves the screen as it
     * is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        LogUtil.show("onNewIntent", "onNewIntent")

        if (intent != null) {
            if (intent.hasExtra("conversationId") && intent.hasExtra("nameTitle") && intent.hasExtra(
                    "entryType"
                )
            ) {
                var newConversationId = intent.getStringExtra("conversationId") ?: "0"
                var nameTitle = intent.getStringExtra("nameTitle") ?: ""
                entryType = intent.getIntExtra("entryType", entryType)

                if (newConversationId != conversationId) {
                    ChatActivityCustom.conversationId = newConversationId
                    conversationId = newConversationId
                    toUserName = nameTitle

                    showEmptyLoading()
                    requestConversationInfo(false, false)
                    requestChatList(true)
                }
            }
        }

    }

    /**
     * 是否通过文字聊卡片进入
     */
    private fun isFromWenziliao(): Boolean {
        return entryType == ENTRY_TYPE_WENZILIAO
    }

    private fun isFromSongliwu(): Boolean {
        return entryType == ENTRY_TYPE_SONGLIWU
    }

    /**
     * 首次通过文字聊卡片进入，加载界面
     */
    private fun initWenziliaoView() {

        findViewById<ImageButton>(R.id.yuyin_img).isSelected = false

        findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
        findViewById<ImageButton>(R.id.add_img).isSelected = false

        findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.GONE
        findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.GONE

        findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.VISIBLE
        findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.VISIBLE

        setHeightEmoji()

        findViewById<FrameLayout>(R.id.flAction).postDelayed({
            //隐藏笑脸
            findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            EditTextUtil.showSoft(mContext, findViewById<MsgEditText>(R.id.chat_edit))
        }, 300)

        isShowFasongText()

    }

    /**
     * 加载礼物动画
     */
    private fun loadGiftAnim(info: GiftListInfoBean.GiftListBean) {
        // Plays a gift animation over root_layout_parent unless getPingbiLiwuTip returns true. An
        // mp4Url that is neither null nor empty wins; otherwise gifUrl is used as it is.
        if (!getPingbiLiwuTip(mContext)) {
            if (!info.mp4Url.isNullOrEmpty()) {
                ModuleUtil.loadGiftAnimationMp4(
                    mContext,
                    info.mp4Url,
                    "",
                    null,
                    findViewById<FrameLayout>(R.id.root_layout_parent)
                )
            } else {
                ModuleUtil.loadGiftAnimation(
                    mContext,
                    info.gifUrl,
                    "",
                    null,
                    findViewById<FrameLayout>(R.id.root_layout_parent)
                )
            }
        }
    }

    /**
     * 送礼物
     */
    private fun sendGiftDialog() {
        // Opens SendGiftDialogFragment for this peer with conversationId.toInt(), which throws for
        // a non-numeric id. Its listener answers three callbacks: a gift chosen for sending, a
        // gift result that may carry items to collect, and a request to open
        // openChongzhiJinbiDialog.
        var fragment = SendGiftDialogFragment.newInstance(0,0,conversationId.toInt())
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {

            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {
                    var bean: GiftListInfoBean.GiftListBean = info


                    // The gift message is queued before any animation. Then exactly one of three
                    // animation paths runs: openGift when it is present, else one loadGiftAnim per
                    // entry of giftList, else the chosen gift itself. A giftList of three entries
                    // plays three animations.
                    requestSendGiftInfo(bean)

                    //打开礼物展示动画
                    if (bean.openGift != null) {
                        loadGiftAnim(bean.openGift)
                    } else if (!bean.giftList.isNullOrEmpty()) {
                        //连击礼物动画
                        for (itemInfo in bean.giftList) {
                            loadGiftAnim(itemInfo)
                        }
                    } else {
                        loadGiftAnim(info)
                    }
                }

            }

            override fun onConfirmClick(type: Int, info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {
                    var bean: GiftListInfoBean.GiftListBean = info

                    // This callback sends no message. A non-empty openGiftList opens
                    // HuodongLingquDialogFragment with the whole bean, and the openGift or the
                    // gift itself is animated either way.
                    if (!bean.openGiftList.isNullOrEmpty()) {
                        //打开背包领取界面
                        val fragment = HuodongLingquDialogFragment.newInstance(bean)
                        var manager: FragmentManager? = null
                        manager = mContext.supportFragmentManager
                        fragment.show(manager, HuodongLingquDialogFragment::class.java.name)

                    }

                    //打开礼物展示动画
                    if (bean.openGift != null) {
                        loadGiftAnim(bean.openGift)
                    } else {
                        loadGiftAnim(info)
                    }

                }

            }

            override fun onConfirmClick() {
                // setClearAlpha(false) is applied to the gift dialog before
                // openChongzhiJinbiDialog opens on top of it. The gift dialog itself is not
                // dismissed here.
                fragment.setClearAlpha(false)
                openChongzhiJinbiDialog()
            }


        }
        var manager: FragmentManager? = null
        manager = mContext.supportFragmentManager
        fragment.show(manager, SendGiftDialogFragment::class.java.name)
    }

    /**
     * Each resume removes this conversation's notification and restarts the web socket. Every
     * resume except the first also re-requests the peer's profile, because the first resume
     * directly follows initData in initView.
     */
    override fun onResume() {
        super.onResume()
        cancelNotify()

        if (!isFirstResume) {
            requestConversationInfo(false, false)
        }
        isFirstResume = false

        startWebSocketService()
    }

    /**
     * setCloseWebSocketFromMainAct is called with false before the start request. The start
     * happens only when the application object is an App; another Application class leaves the
     * socket untouched.
     */
    private fun startWebSocketService() {
        setCloseWebSocketFromMainAct(this, false)
        val myApplication = this.application
        if (myApplication is App) {
            myApplication.startWebSocketService()
        }
    }

    /**
     * Reloads the title, the profile and the notification state whenever RefreshCareInfoEvent is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        requestConversationInfo(false, false)
    }

    /**
     * True when the open conversation is with FROM_KEFU_ID. initView uses it to hide
     * guanzhu_more_layout and, together with isKefuSelf, to choose the EmojiFragment variant.
     */
    fun isKefu() = conversationId == ChatRecyclerDataCustom.FROM_KEFU_ID
    /**
     * Compares the logged-in user's id, turned into a string, with the same FROM_KEFU_ID.
     */
    private fun isKefuSelf() = "${getUserId(mContext)}" == ChatRecyclerDataCustom.FROM_KEFU_ID


    // Stops playback when a voice clip ends; holds the activity only weakly
    private class CompletionListener(activity: ChatActivityCustom) : MediaPlayer.OnCompletionListener {
        private val weakReference: WeakReference<ChatActivityCustom> = WeakReference(activity)

        override fun onCompletion(mp: MediaPlayer?) {
            // get() is null once the activity has been collected, and the finished clip is then
            // ignored.
            weakReference.get()?.stopPlay()
        }
    }

    /**
     * Tear-down runs in this order: ExecutorObj, which runs the delayed read marking in the
     * WebSocketEvent handler; the voice player; the keyboard height provider; then the
     * last-activity reference in AppUtil.
     */
    override fun onDestroyAct() {
        ExecutorObj.destroy()
        manager?.release()
        keyboardHeightProvider?.close()
        AppUtil.setLastActNull()
    }

    override fun getEmptyLayout(): View = srl


    /**
     * Builds the screen in a fixed order. First it clears the floating message view, fills the
     * phrase row and creates the voice player. Next it applies the status bar and
     * SOFT_INPUT_ADJUST_NOTHING, sizes the panel and starts the keyboard provider. Then it wires
     * all listeners and creates the message adapter and EmojiFragment. initData comes last, so the
     * adapter and the fragment exist before any history arrives.
     */
    override fun initView() {
        // Clears the chat info of FloatMsgUtil and stops its floating view before this screen is
        // set up.
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()

        if (city.isEmpty()) {
            city = getCity(mContext)
        }
        // The adapter is built on mListChangyongyu first and the list is filled afterwards.
        // repeat(3) runs with it = 0, 1, 2 and picks the phrase at that index of the array;
        // notifyDataSetChanged then shows all three.
        mAdapterChangyongyu = initMainChangyongyuRecyclerAdapter(recycler_view_changyongyu_top, mListChangyongyu)
        mListChangyongyu.clear()
        repeat(3) {
            val item = KindInfoBean()
            item.name = arrayOf("你好🌹", "很高兴认识你", "交个朋友吧")[it]
            mListChangyongyu.add(item)
        }
        mAdapterChangyongyu?.notifyDataSetChanged()
        // CompletionListener holds this activity weakly, so a clip that ends after the screen is
        // gone does nothing.
        manager = MediaManager(CompletionListener(this))
        // With a transparent status bar and fitsSystemWindows(false), content starts at the very
        // top of the screen. view_temp gets a top margin equal to the status bar height to push
        // the layout below it.
        viewSetLayoutParamsMarginLinear(view_temp, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        immersionBar()?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(false, 50)?.fitsSystemWindows(false)
                ?.transparentStatusBar()
                ?.init()
        // ADJUST_NOTHING stops the window from resizing for the keyboard. That space is handled
        // instead by sizing flAction from the heights KeyboardHeightProvider reports.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        setHeightEmojiInit()
        keyboardHeightProvider = KeyboardHeightProvider(mContext as Activity, this).apply {
            start()
        }

        add_img.post {
        }

        // Clears the edit box and shows the text row. It then closes tuoye_fl one step per tap:
        // fully open goes to half, and half goes to normal. Only when tuoye_fl is in neither state
        // does the tap hide the keyboard.
        add_img.setOnClickListener {

            chat_edit.text.clear()
            pinglun_text_layout.visibility = View.VISIBLE
            if (tuoye_fl.isThisOpen()) {
                tuoye_fl.closeTohalf(true)
                return@setOnClickListener
            }
            if (tuoye_fl.isThisOpenHalf()) {
                tuoye_fl.closeToNormal(true)
                return@setOnClickListener
            }

            operateSoftInput(false)
        }

        jianpan_emoji_img.setOnClickListener {
            // Opens tuoye_fl to half when isThisOpen() is false, and closes it to half when it is
            // true.
            val viewOpen = tuoye_fl.isThisOpen()
            if (!viewOpen) {
                tuoye_fl.openToHalf(true)
                return@setOnClickListener
            }
            tuoye_fl.closeTohalf(true)
        }

        // Voice mode replaces the text box and panel with the hold-to-record button. A denied
        // permission leaves the screen unchanged.
        // Voice mode replaces the text box with the hold-to-record button; a second tap goes back
        // to the text box. A denied permission shows the permission tip.
        yuyin_img.setOnClickListener {
            // requestVoicePermission stops when isNeedRenzheng() is true. Otherwise it requests
            // RECORD_AUDIO with a ChatPermissionListener for this activity and the tip text shown
            // to the user.
            requestVoicePermission(this, it)
        }

        voice_text.setAudioRecorderFinishListener(object : AudioRecorderButton.AudioRecorderFinishListener {
            // Only a non-null file path is sent. The float length is cut with toInt(), so 3.9 s
            // goes out as 3 and anything under 1 s goes out as 0.
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {

                LogUtil.show("===============录音完成====$audioSeconds========${audioSeconds.toInt()}=======$audioFilePath", "record")

                if (audioFilePath != null) {
                    requestSendVoice(audioFilePath, audioSeconds.toInt())
                }
            }
        })
        // Initial state: the phrase panel, the contact tip and the overflow menu are hidden, and
        // the text row is visible.
        changyongyu_parent_layout.visibility = View.GONE
        lianxi_kefu_tip_text.visibility = View.GONE
        pinglun_text_layout.visibility = View.VISIBLE
        action_info_layout.visibility = View.GONE
        lianxi_kefu_tip_text.setOnClickListener {
            // Tapping the tip hands the bottom area to the phrase panel: the keyboard is shown,
            // the text row hidden and tuoye_fl opened to half. chat_edit gets focus again 200 ms
            // later on the main looper.
            operateSoftInput(true)
            pinglun_text_layout.visibility = View.GONE
            tuoye_fl.openToHalf(true)
            lianxi_kefu_tip_text.visibility = View.GONE
            changyongyu_parent_layout.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                chat_edit.isFocusable = true
                chat_edit.isFocusableInTouchMode = true
                chat_edit.requestFocus()
            }, 200)
        }

        guanzhu_more_layout.visibility = if (isKefu()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        more_img.setOnClickListener {

            // 菜单文字跟随当前的拉黑、好友状态
            lahei_text_chat.text = if (isShield == 0) "加入黑名单" else "解除黑名单"
            haoyou_text_chat.text = if (isFriend == 0) "添加好友" else "删除好友"
            // Each tap toggles the menu, so a second tap on more_img hides it again.
            action_info_layout.visibility = if (action_info_layout.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        lahei_text_chat.setOnClickListener {
            action_info_layout.visibility = View.GONE
            // The menu closes before the request. Both shield branches and friend removal ask for
            // confirmation first, while adding a friend is sent at once.
            if (isShield == 0) requestJiaruheimingdan() else requestJiechuheimingdan()
        }
        haoyou_text_chat.setOnClickListener {
            action_info_layout.visibility = View.GONE
            if (isFriend == 0) requestTianjiaHaoyou() else requestShanchuHaoyou()
        }


        // initData receives the conversationId held at this moment, mList and the voice player.
        // The returned adapter is the one every send path notifies.
        chatRecyclerData = ChatRecyclerDataCustom()

        mAdapter = chatRecyclerData!!.initData(mContext, recycler_view, mList, conversationId, object : ChatRecyclerDataCustom.ChatDataListener {
            override fun clickItem(params: BaseParams) {
                // The requestType values come from ChatRecyclerDataCustom. Every branch first
                // checks that valueDataList has a first element of the expected class, so an empty
                // list or a different type is ignored. Values without a branch here, such as 8 or
                // 9, do nothing.
                when (params.requestType) {


                    1 -> {//点击头像，查看用户信息
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            val info = params.valueDataList[0] as ChatInfoBean
                            UserInfoActivity.newInstance(mContext, info.sendUserId)
                        }
                    }

                    2 -> {//查看地址
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            val item = params.valueDataList[0] as ChatInfoBean
                            ShowMapAddressActivity.newInstance(mContext, item.chatInfoExtBean.addressInfo.latitude, item.chatInfoExtBean.addressInfo.longitude, item.chatInfoExtBean.addressInfo)
                        }
                    }
                    3 -> {//查看视频
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is DataInfoBean) {
                            val item = params.valueDataList[0] as DataInfoBean

                            // The single video becomes a one-item list, and the request is flagged
                            // as local playback before VideoPlayFragmentActivity opens with -1.
                            val ttt = ArrayList<Any>()
                            ttt.add(item)

                            val event = VideoPlayFragmentActivity.VodRequestParamsEvent()
                            event.setListInfo(ttt)
                            event.setLocalVod(true)

                            VideoPlayFragmentActivity.newInstance(mContext, -1, event)
                        }
                    }

                    4 -> {//发送信息失败，重新发送
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            val item = params.valueDataList[0] as ChatInfoBean
                            // Retries with the stored item; requestRetrySendChat finds it again
                            // with indexOf when the answer comes back.
                            requestRetrySendChat(item)
                        }
                    }

                    5 -> {//语音、视频通话
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            // The call dialog gets the gold values and toUserInfo as they are
                            // right now. On dismiss, type 3 starts a call with mode 1 and type 4
                            // starts one with mode 0; any other type does nothing. Both need a
                            // getVipStatus other than 0; otherwise a tip dialog offers
                            // VipJingWebActivity instead.
                            ChatYuyinshipinDialogFragment.newInstance(videoMinutesGold, voiceMinutesGold, toUserInfo).also {
                                it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                    override fun onDismiss(isSelectedAction: Boolean, type: Int) {

                                        if (type == 3) {

                                            if (getVipStatus(mContext) == 0) {
                                                AppTipDialogFragment.newInstance("您尚未开通高级会员，开通后方可使用是否前往开通？", textConfirm = "确认", textCancel = "取消").also {
                                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                                        // Only the confirm button leads to the VIP page.
                                                        override fun onConfirmClick() {
                                                            VipJingWebActivity.newInstance(mContext)
                                                        }
                                                    }
                                                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                                // Returns from onDismiss, so without VIP no call
                                                // screen opens, even if the tip is confirmed.
                                                return
                                            }

                                            // BuildConfig.USE_DQX picks the call screen. The
                                            // VideoPhoneActivity2 path sets its static fromChat
                                            // flag before starting.
                                            if (!BuildConfig.USE_DQX) {
                                                VideoPhoneMainActivity.newInstance(mContext, 1, toUserInfo)
                                            } else {
                                                VideoPhoneActivity2.fromChat = true
                                                VideoPhoneActivity2.newInstance(mContext, 1, toUserInfo)
                                            }

                                        } else if (type == 4) {
                                            if (getVipStatus(mContext) == 0) {
                                                AppTipDialogFragment.newInstance("您尚未开通高级会员，开通后方可使用是否前往开通？", textConfirm = "确认", textCancel = "取消").also {
                                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                                        override fun onConfirmClick() {
                                                            VipJingWebActivity.newInstance(mContext)
                                                        }
                                                    }
                                                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                                return
                                            }
                                            if (!BuildConfig.USE_DQX) {
                                                VideoPhoneMainActivity.newInstance(mContext, 0, toUserInfo)
                                            } else {
                                                VideoPhoneActivity2.fromChat = true
                                                VideoPhoneActivity2.newInstance(mContext, 0, toUserInfo)
                                            }

                                        }
                                    }
                                }
                            }.show(mContext.supportFragmentManager, ChatYuyinshipinDialogFragment::class.java.name)
                        }
                    }

                    6 -> {//查看红包
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            val item = params.valueDataList[0] as ChatInfoBean
                            if (item.chatInfoExtBean != null && item.chatInfoExtBean.redPacketInfo != null) {
                                // The red packet item (code 6) and the coin item (code 7) open the
                                // same dialog with the packet's money; only the second argument
                                // differs, 2 here and 3 below. Items without chatInfoExtBean or
                                // redPacketInfo are ignored.
                                openHongbaoJinbiDialog2(item.chatInfoExtBean.redPacketInfo.money, 2)
                            }
                        }
                    }

                    7 -> {//查看金币
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            val item = params.valueDataList[0] as ChatInfoBean
                            if (item.chatInfoExtBean != null && item.chatInfoExtBean.redPacketInfo != null) {
                                openHongbaoJinbiDialog2(item.chatInfoExtBean.redPacketInfo.money, 3)
                            }
                        }
                    }


                    10 -> {//更新头像/信息
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            // Only the presence of a ChatInfoBean is checked; its content is not
                            // passed on.
                            UpdateUserInfoActivity.newInstance(mContext)
                        }
                    }
                    11 -> {//查看内容前检查是否需要密码
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is DataInfoBean) {
                            val dataInfoBean = params.valueDataList[0] as DataInfoBean

                            // requestIsNeedPassword opens ChatRoomActivity directly with
                            // chatRoomId, 0 and chatRoomType.
                            requestIsNeedPassword(dataInfoBean)
                        }
                    }

                    12 -> {//查看帖子详情
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is DataInfoBean) {
                            val info = params.valueDataList[0] as DataInfoBean
                            DongtaiInfoActivity.newInstance(mContext, info.postId)
                        }
                    }
                    13 -> {//交换微信
                        // The tapped request (a ChatInfoExtBean) is answered with its own
                        // jiaohuanValueFachu and the value typed in the dialog.
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoExtBean) {

                            // Without VIP (status 0), a tip dialog offers VipJingWebActivity and
                            // the exchange dialog is not shown.
                            if (getVipStatus(mContext) == 0) {
                                AppTipDialogFragment.newInstance("交换微信，请先开通高级会员").also {
                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                        override fun onConfirmClick() {
                                            VipJingWebActivity.newInstance(mContext)
                                        }
                                    }
                                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                return
                            }

                            // Mode 1 is used for an item tapped in the list, and mode 0 for the
                            // panel action. The input is prefilled from getWxCode(mContext).
                            JiaohuanWxDhDialogFragment.newInstance(1, "交换微信", "请输入微信号", getWxCode(mContext)).also {
                                // 同意时带上输入的微信号，拒绝时只回复状态
                                it.mOnDismissListener = ExchangeWxDismissListener(params.valueDataList[0], this@ChatActivityCustom)
                            }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                        }
                    }
                    14 -> {//交换电话
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoExtBean) {

                            if (getVipStatus(mContext)==0) {
                                AppTipDialogFragment.newInstance("交换电话，请先开通高级会员").also {
                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                        override fun onConfirmClick() {
                                            VipJingWebActivity.newInstance(mContext)
                                        }
                                    }
                                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                return
                            }


                            // Same flow as code 13, with the input prefilled from
                            // getLianxifangshi(mContext). JiaohuanDialogListener gets the tapped
                            // item and this activity.
                            JiaohuanWxDhDialogFragment.newInstance(1, "交换电话", "请输入电话", getLianxifangshi(mContext)).also {
                                it.mOnDismissListener = JiaohuanDialogListener(params.valueDataList[0], this@ChatActivityCustom)
                            }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                        }
                    }
                }
            }

        }, manager)


        // initSrlRecycler ties srl to recycler_view before the refresh and load-more listeners
        // below are set.
        ViewUtil.initSrlRecycler(srl, recycler_view, true, false)

        // Pulling down loads the next older page; ChatListObserver advances pageNum.
        srl.setOnRefreshListener {
            requestChatList(false)
        }

        // Load-more issues the same request as pull-down, using the current pageNum unchanged.
        srl.setOnLoadmoreListener { refreshLayout ->
            requestChatList(false)
        }

        // Requests focus on touch and returns false, so the edit box still handles the touch
        // itself, placing the cursor and opening the keyboard.
        chat_edit.setOnTouchListener { v, event ->
            chat_edit.isFocusable = true
            chat_edit.isFocusableInTouchMode = true
            chat_edit.requestFocus()
            false
        }

        changyongyu_tip_layuot.setOnClickListener {

            if (isNeedRenzheng()) {
                return@setOnClickListener
            }

            // Tapping the collapsed phrase tip expands the phrase panel: the tip is hidden, the
            // panel shown, tuoye_fl opened to half and the keyboard raised.
            changyongyu_tip_layuot.visibility = View.GONE
            changyongyu_parent_layout.visibility = View.VISIBLE
            tuoye_fl.openToHalf(true)
            operateSoftInput(true)
        }

        changyuyu_text.setOnClickListener {

            // Clears the draft before the phrases show. It then focuses the box, shows the
            // keyboard, hides the text row and opens tuoye_fl to half.
            chat_edit.text.clear()
            chat_edit.isFocusable = true
            chat_edit.isFocusableInTouchMode = true
            chat_edit.requestFocus()
            operateSoftInput(true)
            pinglun_text_layout.visibility = View.GONE

            changyongyu_parent_layout.visibility = View.VISIBLE
            tuoye_fl.openToHalf(true)
        }

        fasong_text.setOnClickListener {
            if (isNeedRenzheng()) {
                return@setOnClickListener
            }

            // Whitespace is trimmed before the check and before sending, so "  hi  " goes out as
            // "hi", and a text made only of spaces shows the toast.
            if (chat_edit.text.trim().isEmpty()) {
                showToast(this, "输入内容不能为空")
                return@setOnClickListener
            }
            requestSendText(chat_edit.text.trim().toString())
        }
        changyongyu_tip_img.setOnClickListener {
            // Reverses the changyongyu_tip_layuot tap: the text row comes back, tuoye_fl goes to
            // normal, the collapsed tip is shown, the panel hidden and the keyboard raised.
            operateSoftInput(true)
            pinglun_text_layout.visibility = View.VISIBLE
            tuoye_fl.closeToNormal(true)
            changyongyu_tip_layuot.visibility = View.VISIBLE
            changyongyu_parent_layout.visibility = View.GONE

        }

        // Starting state of the right side of the input row: the send button is gone and the
        // phrase label is visible with its text set.
        fasong_text.visibility = View.GONE
        changyongyu_tip_img.visibility = View.GONE
        changyuyu_text.visibility = View.VISIBLE
        changyuyu_text.text="常用语"

        // measure(0, 0) passes MeasureSpec 0 on both axes, which is UNSPECIFIED, so measuredWidth
        // is the width the button wants for its text. This runs before the first layout, and the
        // value becomes the target width of both send animations.
        fasong_text.measure(0,0)
        widthText = fasong_text.measuredWidth

        LogUtil.show("widthText："+widthText,"widthText")

        chat_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including setText("") after a send. Empty text shrinks the
            // send button from widthText to 0 over 200 ms; when the animation stops, it hides the
            // button, shows the phrase label and sets add_img back to alpha 1. Non-empty text runs
            // the reverse animation if the send button is hidden.
            override fun afterTextChanged(s: Editable?) {
                LogUtil.show("afterTextChanged正则匹配  chat_edit.text："+chat_edit.text)
                if (s == null) {
                    return
                }
                if (s.isEmpty()) {
                    // Shrink the send button away and bring back the common phrases entry
                    if (fasong_text.visibility == View.VISIBLE) {
                        ViewAnimator.animate(fasong_text).width(widthText.toFloat(), 0f).interpolator(LinearInterpolator()).onStop {
                            fasong_text.visibility = View.GONE

                            changyuyu_text.visibility = View.VISIBLE
                            add_img.alpha=1f

                        }.duration(200).start()
                    }
                    return
                }
                if (fasong_text.visibility != View.VISIBLE) {
                    fasong_text.visibility = View.VISIBLE
                    changyuyu_text.visibility = View.GONE
                    ViewAnimator.animate(add_img).alpha(1f, 0f).andAnimate(fasong_text).width(0f, widthText.toFloat()).interpolator(LinearInterpolator()).duration(200).start()
                }

                // From 500 characters on, every further change shows the toast again; the watcher
                // does not shorten the text.
                if (s.length < 500) {
                    return
                }
                showToast(this@ChatActivityCustom, "最多输入500字")

            }
        })

        // Opens the gallery through initBothSelector; the picks come back in onActivityResult with
        // request code 188.
        tupian_select_img.setOnClickListener {
            if (isNeedRenzheng()) {
                return@setOnClickListener
            }
            initBothSelector()
        }
        jinbi_select_img.setOnClickListener {
            if (isNeedRenzheng()) {
                return@setOnClickListener
            }
            JinliRedPacketDialogFragment().show(supportFragmentManager, JinliRedPacketDialogFragment::class.java.name)
        }
        gengduo_select_img.setOnClickListener {
        }

        shipin_select_img.setOnClickListener {
            if (isNeedRenzheng()) {
                return@setOnClickListener
            }
            VodCameraActivity.newInstance(mContext)
        }


        // With ENTRY_TYPE_SONGLIWU, the dialog is posted to liwu_select_img. It opens after the
        // view is attached and initView has finished, not in the middle of setup.
        if (isFromSongliwu()) {
            liwu_select_img.post {
                sendGiftDialog()
            }
        } else if (isFromWenziliao()) {
        }
        liwu_select_img.setOnClickListener {
            if (isNeedRenzheng()) {
                return@setOnClickListener
            }
            sendGiftDialog()
        }


        // The fragment variant depends on whether either side of the chat is FROM_KEFU_ID.
        mFragment = EmojiFragment.newInstance(isKefu() || isKefuSelf())
        mFragment?.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
            override fun emojiClick(emoji: String) {

                // Inserts the emoji at the cursor, then sets the cursor again from selectionStart.
                chat_edit.editableText.insert(chat_edit.selectionStart, emoji)
                chat_edit.setSelection(chat_edit.selectionStart)
            }

            override fun emojiDelete() {
                // Deletes by feeding KEYCODE_DEL key events to the edit box's onKeyUp and
                // onKeyDown. It removes whatever the delete key would remove before the cursor.
                val eventDown = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                val eventUp = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                chat_edit.onKeyUp(KeyEvent.KEYCODE_DEL, eventDown)
                chat_edit.onKeyDown(KeyEvent.KEYCODE_DEL, eventUp)
            }

            override fun clickChangyongyu(info: KindInfoBean) {
                // A tapped phrase is sent as a text message straight away; nothing is put into the
                // edit box.
                if (isNeedRenzheng()) {
                    return
                }
                requestSendText(info.name)
            }

            override fun clickItem(type: Int) {

                // Panel taps are matched one type at a time, and each handled type returns. The
                // add and edit phrase types return without doing anything.
                if (type == EmojiFragment.TYPE_TUPIAN) {

                    if (isNeedRenzheng()) {
                        return
                    }
                    initBothSelector()
                    return
                }
                if (type == EmojiFragment.TYPE_PAIZHAO) {
                    if (isNeedRenzheng()) {
                        return
                    }
                    VodCameraActivity.newInstance(mContext)
                    return
                }
                if (type == EmojiFragment.TYPE_WEIZHI) {
                    if (isNeedRenzheng()) {
                        return
                    }
                    // The search starts from the cached city, or else getCity(mContext); the value
                    // 全国 is replaced by 北京市. mContext.hashCode() as a string tags the request, and
                    // eventInfo(SearchAddressEvent) drops any result that carries another tag.
                    SearchAddressActivity.newInstance(mContext, city.ifEmpty {
                        getCity(mContext)
                    }.let { if (it == "全国") "北京市" else it }, mContext.hashCode().toString())
                    return
                }
                if (type == EmojiFragment.TYPE_CHANGYONGYU_TIANJIA || type == EmojiFragment.TYPE_CHANGYONGYU_XIUGAI) {
                    return
                }
                if (type == EmojiFragment.TYPE_JIAOHUANWX) {

                    if (getVipStatus(mContext)==0){
                        AppTipDialogFragment.newInstance("交换微信，请先开通高级会员").also {
                            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                override fun onConfirmClick() {
                                    VipJingWebActivity.newInstance(mContext)
                                }
                            }
                        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        return
                    }


                    // Mode 0 is the dialog that starts an exchange, prefilled from
                    // getWxCode(mContext). JiaohuanWxConfirmListener receives this activity.
                    JiaohuanWxDhDialogFragment.newInstance(0, "交换微信", "请输入微信号", getWxCode(mContext)).also {
                        // 发出交换申请，带上输入的微信号
                        it.mOnDismissListener = JiaohuanWxConfirmListener(this@ChatActivityCustom)
                    }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                    return
                }
                if (type == EmojiFragment.TYPE_JIAOHUANDH) {

                    if (getVipStatus(mContext)==0){
                        AppTipDialogFragment.newInstance("交换电话，请先开通高级会员").also {
                            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                override fun onConfirmClick() {
                                    VipJingWebActivity.newInstance(mContext)
                                }
                            }
                        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        return
                    }

                    JiaohuanWxDhDialogFragment.newInstance(0, "交换电话", "请输入电话", getLianxifangshi(mContext)).also {
                        // Phone counterpart of the block above, prefilled from
                        // getLianxifangshi(mContext).
                        it.mOnDismissListener = ExchangeDhConfirmListener(this@ChatActivityCustom)
                    }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                    return
                }
                if (type == EmojiFragment.TYPE_SONGLIWU) {
                    // The gift item opens the same dialog as the gift button.
                    sendGiftDialog()
                }


            }
        })

        // commitNowAllowingStateLoss attaches the fragment synchronously, so it is in chat_fl
        // before initData runs. It also does not throw if the state was already saved.
        supportFragmentManager.beginTransaction().add(R.id.chat_fl, mFragment!!, EmojiFragment::class.java.name).commitNowAllowingStateLoss()

        // While tuoye_fl is open or half open, a touch on the list closes it, restores the
        // collapsed phrase tip and returns true. That consumes the touch, so the list does not
        // scroll. Otherwise it returns false and the list handles the touch.
        recycler_view.setOnTouchListener { v, event ->
            if (tuoye_fl.isThisOpen() || tuoye_fl.isThisOpenHalf()) {
                tuoye_fl.closeToNormal(true)
                changyongyu_tip_layuot.visibility = View.VISIBLE
                changyongyu_parent_layout.visibility = View.GONE
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        initData()
    }

    fun requestConversationInfo(isFromChatList: Boolean = false, isShowUserInfo: Boolean = false) {
        // Sets the title from toUserName, calls requestTonghuaConfig, cancels the notification,
        // then requests userInfo for conversationId.toInt(); ConversationInfoObserver handles the
        // answer. Called from initData, retry, every onResume after the first, onNewIntent, and
        // the RefreshCareInfoEvent and MessageEvent handlers.
        name_text.text = toUserName
        requestTonghuaConfig()
        cancelNotify()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(conversationId.toInt()), mContext, this, ConversationInfoObserver(this, mContext))

    }

    private fun cancelNotify() {
        // The notification id comes from the conversation id string, so the same conversation
        // always maps to the same id. For the fallback id "0" the value is "0".hashCode() = 48.
        val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(conversationId.hashCode())
    }

    /**
     * 弹出或收起输入框的软键盘
     */
    private fun operateSoftInput(isShow: Boolean) {
        // Only shows or hides the keyboard for chat_edit; the callers handle the panel visibility.
        if (isShow) {
            EditTextUtil.showSoft(mContext, chat_edit)
        } else {
            EditTextUtil.hideSoft(mContext, chat_edit)
        }
    }

    private fun openGiftDialog(activity: ChatActivityCustom) {
        activity.sendGiftDialog()
    }

    private fun showAddPanel(activity: ChatActivityCustom) {
        activity.findViewById<ImageButton>(R.id.add_img).isSelected = true
        activity.setHeightEmoji(AppUtil.dp2px(110f))
        activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
        AppUtil.hideInput(activity)
        if (activity.mFragment == null || activity.mFragment?.getShipinVisibility() != View.VISIBLE) {
            activity.mFragment?.setShiPinLayoutVisible()
        }
    }

    private fun toggleAddPanel(custom: ChatActivityCustom, view: View) {
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
        custom.isShowFasongText()

        if (custom.findViewById<ImageButton>(R.id.add_img).isSelected) {
            custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
            custom.setHeightEmoji(AppUtil.dp2px(110f))
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
            EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        } else {
            custom.findViewById<ImageButton>(R.id.add_img).isSelected = true
            custom.setHeightEmoji(AppUtil.dp2px(110f))
            custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(custom)

            if (custom.mFragment == null || custom.mFragment?.getShipinVisibility() != View.VISIBLE) {
                custom.mFragment?.setShiPinLayoutVisible()
            }
        }
    }

    private fun toggleEmojiPanel(custom: ChatActivityCustom, view: View) {
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.isShowFasongText()
        custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
        if (custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected) {
            custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            custom.setHeightEmoji()
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
            EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        } else {
            custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = true
            custom.setHeightEmoji()
            custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            EditTextUtil.hideSoft(custom.mContext, custom.findViewById<MsgEditText>(R.id.chat_edit))
            AppUtil.hideInput(custom)
            custom.mFragment?.setShipinLayoutGone()
        }
    }

    private fun requestVoicePermission(activity: ChatActivityCustom, view: View) {
        if (activity.isNeedRenzheng()) {
            return
        }
        ModuleUtil.requestPermissions(activity.mContext, ChatPermissionListener(activity), "发送语音，需要访问 \"麦克风权限\"", Manifest.permission.RECORD_AUDIO)
    }

    private fun showTextInput(custom: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        custom.findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.VISIBLE
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        custom.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        custom.findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.VISIBLE
        custom.setHeightEmoji()
        custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
        EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        custom.isShowFasongText()
    }

    private fun openUserInfo(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        AppUtil.hideInput(activity)
        if (activity.findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        UserInfoActivity.newInstance(activity.mContext, activity.conversationId.toInt())
    }

    private fun onRefresh(activity: ChatActivityCustom, layout: RefreshLayout) {
        activity.requestChatList(false)
    }

    private fun onLoadMore(activity: ChatActivityCustom, layout: RefreshLayout) {
        activity.requestChatList(false)
    }

    private fun onMessageListTouch(custom: ChatActivityCustom, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            custom.mContext.window.decorView.clearFocus()
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
            EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        }
        return false
    }

    private fun showCommonPhrases(activity: ChatActivityCustom, view: View) {
        activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        activity.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.VISIBLE
        activity.setHeightEmoji()
        activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
        AppUtil.hideInput(activity)
        activity.mFragment?.setChangyongyuLayoutVisible()
    }

    private fun sendOrTogglePhrase(activity: ChatActivityCustom, view: View) {
        if (activity.findViewById<TextViewApp>(R.id.changyuyu_text).text.toString() == "常用语") {
            activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
            activity.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.VISIBLE
            activity.setHeightEmoji()
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(activity)
            activity.mFragment?.setChangyongyuLayoutVisible()
        } else {
            if (AppUtil.isFastClick()) {
                return
            }
            if (activity.isNeedRenzheng()) {
                return
            }
            if (TextUtils.isEmpty(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())) {
                activity.showToast(activity.getString(R.string.chat_fasong_tip_text))
                return
            }
            activity.requestSendText(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())
        }
    }

    private fun sendTextMessage(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        if (activity.isNeedRenzheng()) {
            return
        }
        if (TextUtils.isEmpty(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())) {
            activity.showToast(activity.getString(R.string.chat_fasong_tip_text))
            return
        }
        activity.requestSendText(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())
    }

    private fun showCommonPhraseList(custom: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
        custom.setHeightEmoji()
        custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
        EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        custom.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.VISIBLE
        custom.findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.GONE
    }

    private fun onBothSelectorClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        activity.initBothSelector()
    }

    /**
     * 红包
     */
    private fun onRedPacketClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        FahongbaoActivity.newInstance(activity.mContext, activity.conversationId, activity.mContext.hashCode().toString())
    }


    private fun onEmptyClick(view: View) {   //空处理
        if (AppUtil.isFastClick()) {
            return
        }
    }

    private fun onYuyinshipinClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The dialog receives the gold values as they are at tap time, and ChatCallListener is
        // attached before show().
        val fragment = ChatYuyinshipinDialogFragment.newInstance(activity.videoMinutesGold, activity.voiceMinutesGold, activity.toUserInfo)
        fragment.setMOnDismissListener(ChatCallListener(activity))
        val supportFragmentManager = activity.mContext.supportFragmentManager
        fragment.show(supportFragmentManager, ChatYuyinshipinDialogFragment::class.java.name)
    }

    private fun onGiftClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        activity.sendGiftDialog()
    }

    private fun onListTouch(activity: ChatActivityCustom, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            activity.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            AppUtil.hideInput(activity)
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        return false
    }

    private fun requestIsNeedPassword(info: DataInfoBean) {
        ChatRoomActivity.newInstance(mContext, info.chatRoomId, 0, info.chatRoomType)
    }


    private fun requestJiaruheimingdan() {
        // Asks first; only the confirm button shows the loading dialog and posts laheiPerson with
        // toUserId = conversationId. JoinBlacklistObserver receives the result.
        val dialog = AppTipDialogFragment.newInstance("确定加入黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = conversationId
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.laheiPerson(chatRoomInfo), mContext, this@ChatActivityCustom,
                    JoinBlacklistObserver(this@ChatActivityCustom, mContext))

            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    private fun requestJiechuheimingdan() {
        // Mirror of requestJiaruheimingdan for jiechuLahei;
        // ChatActivityCustomJiechuheimingdanObserver handles the answer.
        val dialog = AppTipDialogFragment.newInstance("确定解除黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = conversationId
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiechuLahei(chatRoomInfo), mContext, this@ChatActivityCustom,
                    ChatActivityCustomJiechuheimingdanObserver(this@ChatActivityCustom, mContext))

            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestTianjiaHaoyou() {
        // Sends addHaoyou with no confirm dialog. On success the server's msg is shown centred;
        // this method does not change isFriend.
        mContext.showDialogLoading(true)
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        chatRoomInfo.toUserId = conversationId
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.addHaoyou(chatRoomInfo), mContext, this@ChatActivityCustom,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                }

            })
    }

    private fun requestShanchuHaoyou() {
        // Asks first, then sends deleteHaoyou with toUserId = conversationId.
        // ChatActivityCustomShanchuHaoyouObserver handles the result.
        val dialog = AppTipDialogFragment.newInstance("确定删除好友吗？", "好友", R.color.gray_3, true, true, "确定", "取消")
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = conversationId
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.deleteHaoyou(chatRoomInfo), mContext, this@ChatActivityCustom,
                    ChatActivityCustomShanchuHaoyouObserver(this@ChatActivityCustom, mContext))

            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    private fun requestRetrySendChat(info: ChatInfoBean){
        // Sends the failed item's msgType and content again as a new message. The row is looked up
        // with indexOf(info) when the answer arrives, not by a saved index, so items added in the
        // meantime do not shift it. If the item is gone from mList, indexOf gives -1 and no row is
        // touched. Success sets status 0 and copies the server id; failure sets status 1 and calls
        // openChongzhiJinbiDialog when the error mentions 不足.
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = info.msgType.toString()
        params.content = info.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatContent(params), mContext, this, object: HttpObserver<ChatInfoBean>(mContext){
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                val index = mList.indexOf(info)

                if(index >= 0 && index <= mList.size - 1){
                    mList[index].messageStatus = 0
                    if(data != null){
                        mList[index].id = data.id
                    }
                    mAdapter?.notifyItemChanged(index)
                }

            }

            override fun error(errorInfo: String?) {

                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)

                val index = mList.indexOf(info)
                if(index >= 0 && index <= mList.size - 1){
                    mList[index].messageStatus = 1
                    mAdapter?.notifyItemChanged(index)
                }
                if(errorInfo?.isNotEmpty() == true && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        if (event.type == 6) {
            // Type 6 adds an @ span from the event to chat_edit. The layout listener removes
            // itself on its first call, so its body runs once after that layout: flAction becomes
            // INVISIBLE after 300 ms and the keyboard opens after 100 ms.
            findViewById<MsgEditText>(R.id.chat_edit).addAtSpan(event.ateValue, event.ateName,event.ateId.toString())
            findViewById<MsgEditText>(R.id.chat_edit).viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<MsgEditText>(R.id.chat_edit).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    findViewById<FrameLayout>(R.id.flAction).postDelayed({
                        findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
                    }, 300)
                    findViewById<MsgEditText>(R.id.chat_edit).postDelayed({
                        EditTextUtil.showSoft(mContext, findViewById<MsgEditText>(R.id.chat_edit))
                    }, 100)
                }
            })
        }
    }

    private fun stopPlay() {
        // Called from CompletionListener when a clip ends; it stops playback through
        // ChatRecyclerDataCustom.
        chatRecyclerData?.stopPlay()
    }



    override fun onBackPressed() {
        // Back first closes any panel, whether VISIBLE or INVISIBLE. Only when flAction is already
        // GONE does Back leave the screen.
        if (findViewById<FrameLayout>(R.id.flAction).visibility != View.GONE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so any setup the base class runs inside
        // onCreate already sees the id, title and entry type. A missing id becomes "0".
        conversationId = intent.getStringExtra("conversationId") ?: "0"
        toUserName = intent.getStringExtra("nameTitle") ?: ""
        entryType = intent.getIntExtra("entryType", entryType)

        super.onCreate(savedInstanceState)
    }

    private fun notifyDataSetChanged() {
        // runOnUiThread runs at once on the main thread and posts otherwise, so this method works
        // from any thread.
        mContext.runOnUiThread { mAdapter?.notifyDataSetChanged() }
    }

    private fun markUploadFailed(position: Int) {
        // Called from the OSS onFail callbacks. The range check skips an index that is no longer
        // inside mList, for example position 12 after the list was reloaded with 10 items.
        mContext.runOnUiThread {
            if (position >= 0 && position <= mList.size - 1) {
                mList[position].messageStatus = 1
                mAdapter?.notifyItemChanged(position)
            }
        }
    }


    private fun initData() {
        // The loading view comes first, then the profile and the first history page.
        showEmptyLoading()
        requestConversationInfo()
        requestChatList(true)
    }

    override fun retry() {
        // Makes the same two requests as initData, after the base retry.
        super.retry()
        requestConversationInfo()
        requestChatList(true)
    }

    /**
     * 获取聊天记录
     */
    private fun requestChatList(isRefresh: Boolean) {
        // A refresh restarts at page 1; otherwise the current pageNum is requested as it is. Pages
        // hold 10 items, and ChatListObserver is told whether this was a refresh.
        if (isRefresh) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.chatJiluList(conversationId,pageNum,10), mContext, this, ChatListObserver(this,isRefresh,mContext))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoEventBean) {
        LogUtil.show("===event.path, event.thumbPath, event.duration====" + event.path + "=====" + event.thumbPath + "=========" + event.duration + "=","chat")
        // duration is taken as milliseconds: requestSendVideo stores duration / 1000, so 15300
        // becomes 15 seconds. No cover path is passed.
        requestSendVideo(event.path, null, event.duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TakePhotoEvent) {
        // A photo from the event goes through the same upload-and-send path as a gallery image.
        requestSendImg(event.path)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent){
        // Redraws only the first message whose sendUserId prints as "-888", and break stops the
        // loop there. runOnUiThread runs at once, because the subscriber is already on the main
        // thread.
        run {
            for (index in 0 until mList.size) {
                if(mList[index].sendUserId.toString() == "-888"){
                    mContext.runOnUiThread {
                        mAdapter?.notifyItemChanged(index)
                    }
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        // A delete event closes the screen; any other MessageEvent reloads the peer's profile.
        if (event.isDelete) {
            finish()
            return
        }
        requestConversationInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        val bean = AppUtil.getWebSocketBean(event.message)
        // A message that does not parse, or that has no data, is ignored.
        bean?.data?.let { data ->
            LogUtil.show("WebSocketEvent ChatFragmentCustom  推送data.type:${data.pushType}   data.content:${data.content}   data.title:${data.title}","WebSocketUtil")
            // Type 2 carries read receipts. A pool thread waits 500 ms, then on the UI thread sets
            // isRead = 1 on every message whose id is in data.list and redraws the list. The wait
            // runs off the main thread, so the screen stays responsive.
            if (data.pushType == 2) {

                //做已读操作
                ExecutorObj.newExecutorService().execute {
                    Thread.sleep(500)
                    mContext.runOnUiThread {
                        mList.forEach {
                            data.list.forEach { id ->
                                if (id != null && it.id == id) {
                                    it.isRead = 1
                                }
                            }
                        }
                        notifyDataSetChanged()
                    }
                }
                requestZaixianLixian()

            } else if (data.pushType == 1 || data.pushType == 1004) {
                //只处理当前会话的消息
                if(data.pushType == 1 && data.details.sendUserId.toString() != conversationId){
                    return
                }
                // Type 1 counts only when the peer is the sender, and type 1004 only when the peer
                // is the receiver. Messages of other conversations return before anything is added
                // or marked read.
                if(data.pushType == 1004 && data.details.receiveUserId.toString() != conversationId){
                    return
                }
                data.details.run {
                    val bean = this
                    bean.id = data.details.id
                    bean.msgType = data.details.msgType
                    bean.sendUserId = data.details.sendUserId
                    bean.sendUserHeadIcon = data.details.sendUserHeadIcon
                    bean.sendUserNickname = data.details.sendUserNickname
                    bean.content = data.details.content
                    bean.sendTime = data.details.sendTime


                    // The content is parsed as the ext JSON. If that yields an ext with msgType 2,
                    // 3 or 6, the message is not added; any other ext, or content that does not
                    // parse, is appended and scrolled to.
                    bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                    if (bean.chatInfoExtBean != null) {
                        if (bean.chatInfoExtBean!!.msgType != 2 && bean.chatInfoExtBean!!.msgType != 3 && bean.chatInfoExtBean!!.msgType != 6) {
                            mList.add(bean)
                            notifyDataSetChanged()
                            if (mAdapter != null) {
                                findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
                            }
                        }
                    } else {
                        mList.add(bean)
                        notifyDataSetChanged()
                        if (mAdapter != null) {
                            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
                        }
                    }

                    if(bean.msgType == 5){
                        //红包消息
                        val chatExtBean = AppUtil.getChatExtBean(bean.content)
                        chatExtBean?.let {
                            if(it.redPacketInfo != null && it.msgType != 8){
                                requestUpdateHongbaoStatus(it.redPacketInfo!!,it.chatInfo ?: bean)
                            }
                        }
                    }


                    // Gift animations play only while this activity is in the foreground, and only
                    // for msgType 5 content with gift info. return@run leaves just the run block,
                    // so the read call after it still happens.
                    if (AppManager.isForeground(this@ChatActivityCustom, this@ChatActivityCustom.javaClass.name)) {
                        if (!bean.content.isNullOrEmpty() && bean.msgType == 5) {
                            bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                            if (bean.chatInfoExtBean == null) return@run
                            if (bean.chatInfoExtBean!!.giftInfo == null) return@run
                            if (bean.chatInfoExtBean!!.giftInfo.openGift != null) {
                                loadGiftAnim(bean.chatInfoExtBean!!.giftInfo.openGift)
                            } else loadGiftAnim(bean.chatInfoExtBean!!.giftInfo)
                        }
                    }
                }
                //如果在二级聊天页面收到一条信息，好友会马上显示为已读
                requestSetChatYidu(data.details.id)
            }
        }
    }

    /**
     * 设置消息已读
     */
    private fun requestSetChatYidu(id: Int) {
        // Ids of 0 or less are not sent. For valid ids setChatYidu is called, and
        // ChatActivityCustomSetChatYiduObserver handles the answer.
        if (id <= 0) {
            return
        }
        val info = BaseRequestBody.DeleteChatInfo()
        info.id = id.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.setChatYidu(info), mContext, this, ChatActivityCustomSetChatYiduObserver(mContext))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SendGiftInfoEvent) {
        // Only chatInfo is read from the event; a null chatInfo does nothing.
        event.chatInfo?.apply {
            requestSendGiftInfo(this)
        }
    }

    private fun requestSendGiftInfo(data: ChatInfoBean) {

        // Appends the ready-made bean and scrolls to it. This overload sends no request, so the
        // bean is shown exactly as it arrived.
        if (!isAllowSendMessage()) {
            return
        }

        showEmptyContentView()

        mList.add(data)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        sendMsgSuccess()
    }

    fun requestSendJiaohuanWxInfo(info: ChatInfoExtBean, text:String = "[交换微信]") {

        // position is the index the new message will get; with 12 messages it is 12. The callbacks
        // update mList[12] only while that index is still inside the list.
        val position = mList.size

        showEmptyContentView()

        val temp = ChatInfoBean()
        // msgType 5 with the exchange data in ext.jiaohuanWxInfo. text becomes the ext's display
        // content, "[交换微信]" unless the caller passes another.
        temp.msgType = 5
        temp.sendUserId = getUserId(getMContext())
        temp.sendUserHeadIcon = getUrl(this)
        temp.sendUserNickname = getName(this)

        val ext = ChatInfoExtBean()
        ext.content = text
        ext.jiaohuanWxInfo = info
        temp.content = AppUtil.toJsonCustom(ext)
        temp.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        mList.add(temp)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        // The draft is cleared once the message has been queued.
        findViewById<MsgEditText>(R.id.chat_edit).setText("")

        ///2发送给服务器保存
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = temp.msgType.toString()
        params.content = temp.content

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(params),
            getMContext(), this, object : HttpObserver<ChatInfoBean>(getMContext()){
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@ChatActivityCustom, errorInfo, null, 1)

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }

                    // A null or empty error message only sets the failed status. An error that
                    // mentions 不足 also opens openChongzhiJinbiDialog.
                    if (errorInfo.isNullOrEmpty()) {
                        return
                    }

                    if (errorInfo.contains("不足")) {
                        /// 金币不足
                        openChongzhiJinbiDialog()
                    }
                }

                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@ChatActivityCustom, null, 1)

                    val data = t.data

                    // Success sets status 0 and copies the server id onto the local message, if
                    // the row is still in range.
                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 0

                        if (data!=null) {
                            mList[position].id = data.id
                        }

                        mAdapter?.notifyItemChanged(position)
                    }
                }

            }
        )

        sendMsgSuccess()
    }

    fun requestSendJiaohuanDhInfo(info: ChatInfoExtBean, text:String = "[交换电话]") {

        // Same flow as requestSendJiaohuanWxInfo, with the data in ext.jiaohuanDhInfo and "[交换电话]"
        // as the default text.
        val position = mList.size

        showEmptyContentView()

        val temp = ChatInfoBean()
        temp.msgType = 5
        temp.sendUserId = getUserId(getMContext())
        temp.sendUserHeadIcon = getUrl(this)
        temp.sendUserNickname = getName(this)

        val ext = ChatInfoExtBean()
        ext.content = text
        ext.jiaohuanDhInfo = info
        temp.content = AppUtil.toJsonCustom(ext)
        temp.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        mList.add(temp)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        findViewById<MsgEditText>(R.id.chat_edit).setText("")

        ///2发送给服务器保存
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = temp.msgType.toString()
        params.content = temp.content

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(params),
            getMContext(), this, object : HttpObserver<ChatInfoBean>(getMContext()){
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@ChatActivityCustom, errorInfo, null, 1)

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }

                    if (errorInfo.isNullOrEmpty()) {
                        return
                    }

                    if (errorInfo.contains("不足")) {
                        /// 金币不足
                        openChongzhiJinbiDialog()
                    }
                }

                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@ChatActivityCustom, null, 1)

                    val data = t.data

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 0

                        if (data!=null) {
                            mList[position].id = data.id
                        }

                        mAdapter?.notifyItemChanged(position)
                    }
                }

            }
        )

        sendMsgSuccess()
    }

    private fun requestSendGiftInfo(info: GiftListInfoBean.GiftListBean, text:String = "[礼物消息]") {

        // Gift message carrying ext.giftInfo; the gift dialog calls it before the animation plays.
        // The position, send and status rules match the exchange messages above.
        val position = mList.size

        showEmptyContentView()

        val temp = ChatInfoBean()
        temp.msgType = 5
        temp.sendUserId = getUserId(getMContext())
        temp.sendUserHeadIcon = getUrl(this)
        temp.sendUserNickname = getName(this)

        val ext = ChatInfoExtBean()
        ext.content = text
        ext.giftInfo = info
        temp.content = AppUtil.toJsonCustom(ext)
        temp.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        mList.add(temp)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        findViewById<MsgEditText>(R.id.chat_edit).setText("")

        ///2发送给服务器保存
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = conversationId
        params.msgType = temp.msgType.toString()
        params.content = temp.content

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(params),
            getMContext(), this, object : HttpObserver<ChatInfoBean>(getMContext()){
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@ChatActivityCustom, errorInfo, null, 1)

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }

                    if (errorInfo.isNullOrEmpty()) {
                        return
                    }

                    if (errorInfo.contains("不足")) {
                        /// 金币不足
                        openChongzhiJinbiDialog()
                    }
                }

                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@ChatActivityCustom, null, 1)

                    val data = t.data

                    if (position >= 0 && position <= mList.size - 1) {
                        mList[position].messageStatus = 0

                        if (data!=null) {
                            mList[position].id = data.id
                        }

                        mAdapter?.notifyItemChanged(position)
                    }
                }

            }
        )

        sendMsgSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatCallInfoFragment.SendChatInfoEvent) {
        val data = event.data
        // A null data in the event is ignored.
        if (data != null) {
            requestSendYinshipin(data)
        }
    }

    private fun requestSendYinshipin(data: ChatInfoBean) {

        // Appends the call record bean and scrolls to it; no request is sent here.
        if (!isAllowSendMessage()) {
            return
        }

        showEmptyContentView()

        mList.add(data)
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }

        sendMsgSuccess()
    }

    class SendHongbaoEvent {
        /**
         * Payload posted back to this screen. Only type 0 with a non-null info is handled, and
         * evenType must equal this screen's mContext.hashCode() as a string.
         */
        var info:RedPacketInfo? = null
        var type:Int = 0
        var evenType:String=""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SendHongbaoEvent) {
        // Screens whose hash does not match evenType ignore the event. Type 0 goes out as ext
        // msgType 8 with the text [红包消息].
        if (event.evenType == getMContext().hashCode().toString()) {
            val rp = event.info
            val type = event.type
            if (rp !=null ) {
                if (type == 0) {
                    requestSendHongbao(rp, 8, "[红包消息]", null)
                }
            }
        }
    }


    private fun requestSendHongbao(info: RedPacketInfo?, msgType: Int, text: String?, chatInfo: ChatInfoBean?) {
        if(!isAllowSendMessage())
            return
        //红包
        val position: Int = mList.size//插入item的位置
        // Builds a msgType 5 bean whose ext carries the packet, its own msgType and text, plus
        // chatInfo when given. Only ext msgType 8 or 9 is shown locally; the request is sent for
        // every msgType.
        showEmptyContentView()
        val chat = ChatInfoBean()
        chat.msgType = 5 //红包
        chat.sendUserId = getUserId(mContext)
        chat.sendUserHeadIcon = this.getUrl()
        chat.sendUserNickname = this.getName()
        val ext = ChatInfoExtBean()
        ext.redPacketInfo = info
        if(chatInfo != null){
            ext.chatInfo = chatInfo
        }
        ext.msgType = msgType //消息类型
        ext.content = text //文本消息内容
        chat.content = AppUtil.toJsonCustom(ext)
        chat.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        //显示本地
        if (msgType == 8 || msgType == 9) {
            mList.add(chat)
            notifyDataSetChanged()
            if(mAdapter != null) {
                findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
            }
        }
        val info2 = BaseRequestBody.DeleteChatInfo()
        info2.receiveUserId = conversationId
        info2.msgType = chat.msgType.toString()
        info2.content = chat.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatContent(info2), mContext, this, object: HttpObserver<ChatInfoBean>(mContext){
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom,null,1)
                val data = t.data
                // This range check equals position >= 0 && position <= mList.size - 1; with an
                // empty list the range 0..-1 is empty and nothing is touched.
                if (position in 0..(mList.size - 1)) {
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom,errorInfo,null,1)
                if (position in 0..(mList.size - 1)) {
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }
        })
    }

    private fun requestGetHongbao(info: RedPacketInfo?, chatInfo: ChatInfoBean?) {
        openHongbaoJinbiDialog()
    }

    private fun openChongzhiJinbiDialog() {
        // Returns early while an earlier instance is showing. Confirm opens ViewPagerListActivity
        // with 17 and the title 我的钱包. onDestroy clears the field, so the next call can create a
        // new dialog.
        if (mFragmentChongzhiTip != null && mFragmentChongzhiTip?.dialog != null && mFragmentChongzhiTip?.dialog!!.isShowing) return
        LogUtil.show("openChongzhiJinbiDialog","openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance().apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    ViewPagerListActivity.newInstance(this@ChatActivityCustom.mContext, 17,"我的钱包")
                }

                override fun onDestroy() {
                    mFragmentChongzhiTip = null
                }
            }
        }
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }

    private fun openHongbaoJinbiDialog() {
        if (mFragmentHongbaoTip != null && mFragmentHongbaoTip?.dialog != null && mFragmentHongbaoTip?.dialog!!.isShowing) return
        if (mFragmentHongbaoTip2 != null && mFragmentHongbaoTip2?.dialog != null && mFragmentHongbaoTip2?.dialog!!.isShowing) return
        mFragmentHongbaoTip = HongbaoTipDialogFragment.newInstance().apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    mFragmentHongbaoTip?.isClearAlpha = false
                    openHongbaoJinbiDialog2(10.0,0)
                }

                override fun onDestroy() {
                    mFragmentHongbaoTip = null
                }
            }
        }
        mFragmentHongbaoTip?.show(mContext.supportFragmentManager, HongbaoTipDialogFragment::class.java.name)
    }


    private fun openHongbaoJinbiDialog2(jifenNum: Double, entryType: Int) {
        // Only one instance is shown at a time. The entryType parameter is the dialog's own
        // argument and hides the activity field of the same name. Confirm has no action, and
        // onDestroy clears the field.
        if (this.mFragmentHongbaoTip2?.dialog != null && this.mFragmentHongbaoTip2?.dialog!!.isShowing) {
            return
        }
        mFragmentHongbaoTip2 = HongbaoTipDialogFragment2.newInstance(jifenNum, entryType)
        this.mFragmentHongbaoTip2?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {

            }

            override fun onDestroy() {
                this@ChatActivityCustom.mFragmentHongbaoTip2 = null
            }

        }
        this.mFragmentHongbaoTip2?.show(this.mContext.supportFragmentManager, HongbaoTipDialogFragment2::class.java.name)
    }

    private fun requestUpdateChatContent(transferInfo: RedPacketInfo?, redPacketInfo: RedPacketInfo?, chatInfo: ChatInfoBean?) {
        if ((transferInfo != null || redPacketInfo != null) && chatInfo != null) {
            val chatExtBean = AppUtil.getChatExtBean(chatInfo.content)
            chatExtBean?.let {
                redPacketInfo?.let {
                    chatExtBean.redPacketInfo = redPacketInfo
                }
                transferInfo?.let {
                    chatExtBean.transferInfo = transferInfo
                }
            }
            val info = BaseRequestBody.DeleteChatInfo()
            info.id = chatInfo.id.toString()
            info.content = AppUtil.toJsonCustom(chatExtBean)
            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().updateChatContent(info), this.mContext, (this as BaseView?)!!,
                    ChatActivityCustomUpdateChatContentObserver(this.mContext)
            )
        }
    }

    private fun requestSendText(str: String) {
        // Text send path. A message containing a word flagged by MinganciUtil is refused with a
        // toast, and nothing is added. Otherwise a msgType 1 bean with the raw text is appended at
        // position = old size, the draft is cleared and sendChatContent is posted. The callbacks
        // set status 0 and the server id, or set 1 and possibly open openChongzhiJinbiDialog.
        if (!isAllowSendMessage()) return
        if (MinganciUtil.isContainMinganci(this.mContext as Context, str)) {
            (this.mContext as Activity).showToast("含违禁内容请重新输入")
            return
        }
        val position = mList.size
        showEmptyContentView()
        val bean = ChatInfoBean()
        bean.msgType = 1
        bean.sendUserId = getUserId(this.mContext)
        bean.sendUserHeadIcon = (this as Context).getUrl()
        bean.sendUserNickname = (this as Context).getName()
        bean.content = str
        bean.sendTime = (System.currentTimeMillis()).toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        mList.add(bean)
        notifyDataSetChanged()
        if (mAdapter != null)
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        findViewById<MsgEditText>(R.id.chat_edit).setText("")
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = bean.msgType.toString()
        info.content = bean.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), this.mContext, (this as BaseView?)!!,
                object : HttpObserver<ChatInfoBean>(this.mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                        val data = t.data
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 0
                            data?.let { it2 ->
                                mList[position].id = it2.id
                            }
                            mAdapter?.notifyItemChanged(position)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 1
                            mAdapter?.notifyItemChanged(position)
                        }
                        if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                            this@ChatActivityCustom.openChongzhiJinbiDialog()
                        }
                    }
                }
        )
        this.sendMsgSuccess()
    }

    private fun requestSendLocation(latitude: Double, longitude: Double, addressInfo: SearchAddressEvent) {
        // A location message is msgType 5, with the SearchAddressEvent stored as addressInfo and
        // [位置消息] as its text. Unlike a text send, it does not clear the edit box.
        if (!isAllowSendMessage()) return
        val position = mList.size
        showEmptyContentView()
        val bean = ChatInfoBean()
        bean.msgType = 5
        bean.sendUserId = getUserId(this.mContext)
        bean.sendUserHeadIcon = (this as Context).getUrl()
        bean.sendUserNickname = (this as Context).getName()
        val ext = ChatInfoExtBean()
        ext.addressInfo = addressInfo
        ext.content = "[位置消息]"
        bean.content = AppUtil.toJsonCustom(ext)
        bean.sendTime = (System.currentTimeMillis()).toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        mList.add(bean)
        notifyDataSetChanged()
        if (mAdapter != null)
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = bean.msgType.toString()
        info.content = bean.content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), this.mContext, (this as BaseView?)!!,
                object : HttpObserver<ChatInfoBean>(this.mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                        val data = t.data
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 0
                            data?.let { it2 ->
                                mList[position].id = it2.id
                            }
                            mAdapter?.notifyItemChanged(position)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                        if (position in 0..mList.size - 1) {
                            mList[position].messageStatus = 1
                            mAdapter?.notifyItemChanged(position)
                        }
                        if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                            this@ChatActivityCustom.openChongzhiJinbiDialog()
                        }
                    }
                }
        )
        this.sendMsgSuccess()
    }

    private fun requestSendImg(imgPath: String, isYuantu: Boolean = true) {
        // Image send path: the bean starts with messageStatus 2 and the local path as its content.
        // uploadPhotoChat then uploads the file and sends the uploaded name; the recorded position
        // links the upload callbacks to this row.
        if (!this.isAllowSendMessage()) return
        if (!this.isAllowSendImgVod()) return
        showEmptyContentView()
        val position = mList.size
        val bean = ChatInfoBean()
        bean.msgType = 2
        bean.sendUserId = getUserId(this.mContext)
        bean.sendUserHeadIcon = (this as Context).getUrl()
        bean.sendUserNickname = (this as Context).getName()
        bean.content = imgPath
        bean.sendTime = (System.currentTimeMillis()).toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        bean.messageStatus = 2
        mList.add(bean)
        notifyDataSetChanged()
        if (mAdapter != null)
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        uploadPhotoChat(imgPath, position)
        this.sendMsgSuccess()
    }



    /**
     * 上传图片
     */
    private fun uploadPhotoChat(imageUrl: String, position: Int) {
        // An empty path, or one starting with http in any case, skips the upload and goes straight
        // to requestSendPhoto, which returns on an empty name. Any other path is uploaded to
        // DIR_IMG, and the returned fileName is what gets sent.
        if (imageUrl.isEmpty()) {
            requestSendPhoto(imageUrl, position)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendPhoto(imageUrl, position)
            return
        }
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize=====", this@ChatActivityCustom)

            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath=====", this@ChatActivityCustom)
                requestSendPhoto(fileName, position)
            }

            // A toast is shown and the message in mList is marked as failed.
            override fun onFail() {
                showToast("上传图片失败")
                markUploadFailed(position)
            }

        })
    }

    /**
     * 发送照片消息
     * @param uploadImgUrl String
     */
    private fun requestSendPhoto(uploadImgUrl: String, position: Int) {
        // Empty names are dropped; the server receives msgType "2" with the uploaded name as
        // content.
        if (uploadImgUrl.isEmpty()) {
            return
        }
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = "2"
        info.content = uploadImgUrl
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info),
                mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }

                if (position >= 0 && position <= mList.size - 1) {
                    // On failure the row's content becomes the uploaded name instead of the local
                    // path. A retry through requestRetrySendChat, which resends content, then
                    // sends the uploaded file without a second upload.
                    mList[position].content = uploadImgUrl
                }
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }

            }


        })
    }

    /**
     * 发送视频消息
     * @param videoPath String
     * @param videoLength Int
     */
    private fun requestSendVideo(videoPath: String, imgPath: String?, videoLength: Int) {
        if (!isAllowSendMessage()) {
            return
        }
        if (!isAllowSendImgVod()) {
            return
        }
        showEmptyContentView()
        val position = mList.size
        val data = ChatInfoBean()
        data.msgType = 3 //视频
        data.sendUserId = getUserId(mContext)
        data.sendUserHeadIcon = getUrl()
        data.sendUserNickname = getName()
        val dataExt = ChatInfoExtBean()
        dataExt.content = videoPath
        // Video content is ext JSON holding the local path and seconds = videoLength / 1000, using
        // integer division: 15300 ms gives 15. The row keeps messageStatus 2 until the upload and
        // send finish.
        dataExt.seconds = videoLength / 1000
        data.content = AppUtil.toJsonCustom(dataExt)
        data.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        data.messageStatus = 2
        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(data), "环信")

        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        uploadVod(videoPath, position, videoLength)
        sendMsgSuccess()

    }

    /**
     * 上传视频
     */
    private fun uploadVod(imageUrl: String, position: Int, videoLength: Int) {
        // Same branch rule as uploadPhotoChat, but the upload goes into DIR_VOD.
        if (imageUrl.isEmpty()) {
            requestSendVod(imageUrl, position, videoLength)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendVod(imageUrl, position, videoLength)
            return
        }
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_VOD, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize=====", this@ChatActivityCustom)

            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath=====", this@ChatActivityCustom)
                requestSendVod(fileName, position, videoLength)
            }

            override fun onFail() {
                showToast("上传视频失败")
                markUploadFailed(position)
            }

        })
    }

    /**
     * 发送视频
     * @param uploadVodUrl String
     * @param videoLength Int
     */
    private fun requestSendVod(uploadVodUrl: String, position: Int, videoLength: Int) {
        if (uploadVodUrl.isEmpty()) {
            return
        }
        // The sent ext is rebuilt with the uploaded name in place of the local path. On failure
        // this JSON replaces the row's content, so a retry sends the uploaded file.
        val dataExt = ChatInfoExtBean()
        dataExt.content = uploadVodUrl
        dataExt.seconds = videoLength / 1000
        val content = AppUtil.toJsonCustom(dataExt)
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = "3"
        info.content = content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info),
                mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }

            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }

                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].content = content
                }
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }

        })

    }

    /**
     * 发送语音消息
     * @param voicePath String
     * @param voiceSeconds Int
     */
    private fun requestSendVoice(voicePath: String, voiceSeconds: Int) {
        if (!isAllowSendMessage()) {
            return
        }
        showEmptyContentView()
        // Voice content is ext JSON holding the local path and the whole seconds from the
        // recorder. position ties the upload and send callbacks to this row.
        val position = mList.size
        val data = ChatInfoBean()
        data.msgType = 4 //语音
        data.sendUserId = getUserId(mContext)
        data.sendUserHeadIcon = getUrl()
        data.sendUserNickname = getName()
        val dataExt = ChatInfoExtBean()
        dataExt.content = voicePath
        dataExt.seconds = voiceSeconds
        data.content = AppUtil.toJsonCustom(dataExt)
        data.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(data), "环信")
        notifyDataSetChanged()
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        uploadVoice(voicePath, position, voiceSeconds)
        sendMsgSuccess()
    }

    /**
     * 上传音频
     */
    private fun uploadVoice(imageUrl: String, position: Int, voiceSeconds: Int) {
        // Same branch rule as uploadPhotoChat, but the upload goes into DIR_AUDIO. These calls
        // resolve to the three-argument requestSendVoice, which sends; the two-argument one builds
        // the row.
        if (imageUrl.isEmpty()) {
            requestSendVoice(imageUrl, position, voiceSeconds)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendVoice(imageUrl, position, voiceSeconds)
            return
        }
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_AUDIO, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize=====", this@ChatActivityCustom)

            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath=====", this@ChatActivityCustom)
                requestSendVoice(fileName, position, voiceSeconds)
            }

            override fun onFail() {
                showToast("上传语音失败")
                markUploadFailed(position)
            }

        })
    }

    /**
     * 发送语音
     * @param uploadVoiceUrl String
     * @param voiceSeconds Int
     */
    private fun requestSendVoice(uploadVoiceUrl: String, position: Int, voiceSeconds: Int) {
        // Empty names are dropped. It sends msgType "4" with the uploaded name and the seconds; on
        // failure this JSON is stored in the row for a retry.
        if (uploadVoiceUrl.isEmpty()) {
            return
        }
        val dataExt = ChatInfoExtBean()
        dataExt.content = uploadVoiceUrl
        dataExt.seconds = voiceSeconds
        val content = AppUtil.toJsonCustom(dataExt)

        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        info.msgType = "4"
        info.content = content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info),
                mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data = t.data
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 0
                    if (data != null) {
                        mList[position].id = data.id
                    }
                    mAdapter?.notifyItemChanged(position)
                }

            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].messageStatus = 1
                    mAdapter?.notifyItemChanged(position)
                }

                if (position >= 0 && position <= mList.size - 1) {
                    mList[position].content = content
                }
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("不足")) {
                    openChongzhiJinbiDialog()
                }
            }

        })
    }

    /**
     * EventBus回调
     * @param event SearchAddressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only the address search opened from this screen (tagged with its hash) sends a location.
        if (event.eventType != mContext.hashCode().toString()) {
            return
        }
        val latitude = event.latitude
        val longitude = event.longitude
        // The chosen address's city replaces the cached one for the next search, and becomes empty
        // when the event has none.
        city = event.addressCity ?: ""
        requestSendLocation(latitude, longitude, event)
    }


    override fun getLayoutId(): Int {
        return jalrozo.hzy.app.R.layout.custom_chat_activity_chat
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with data continues. Code 188 comes from the gallery selector: each
        // picked item is routed by pictureType, so images go to requestSendImg and videos to
        // requestSendVideo, with the compressed path preferred when isCompressed. Items that are
        // neither image nor video are skipped.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 188) {
            val imgList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            imgList.forEach {
                if (it.pictureType.contains("image", true)) {
                    requestSendImg(if (it.isCompressed) it.compressPath else it.path)
                } else if (it.pictureType.contains("video", true)) {
                    var videoPath = ""
                    if (it.isCompressed) {
                        videoPath = it.compressPath
                    } else {
                        videoPath = it.path
                    }
                    // getLocalVideoDuration supplies the length that requestSendVideo divides by
                    // 1000.
                    requestSendVideo(
                        videoPath,
                        null,
                        AppUtil.getLocalVideoDuration(videoPath)
                    )
                }
            }
        } else if (requestCode == requestCodeHeader) {
            // requestCodeHeader results are taken for images only; the cut path is used when
            // isCut, and the file goes to uploadPhoto.
            val imgList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            imgList.forEach {
                if (it.pictureType.contains("image", true)) {
                    uploadPhoto(if (it.isCut) it.cutPath else it.path)
                }
            }
        }
    }


    /**
     * 上传头像
     */
    private fun uploadPhoto(imageUrl: String) {
        // Shows the loading dialog first, then uses a path starting with http as it is, or uploads
        // the file to DIR_IMG and passes the uploaded name on. A failed upload hides the loading
        // dialog and shows a toast.
        showDialogLoading(true)
        if (imageUrl.startsWith("http", true)) {
            requestUpdateHeadIcon(imageUrl)
        } else {
            OSSUploadUtil.uploadOss(
                mContext,
                imageUrl,
                Constant.DIR_IMG,
                object : OSSUploadProgressCallback {
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                        LogUtil.show(
                            "=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name,
                            this@ChatActivityCustom
                        )
                    }

                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show(
                            "====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name,
                            this@ChatActivityCustom
                        )
                        requestUpdateHeadIcon(fileName)
                    }

                    override fun onFail() {
                        LogUtil.show(
                            "========" + Thread.currentThread().name,
                            this@ChatActivityCustom
                        )
                        showDialogLoading(false)
                        showToast("上传图片失败")
                    }
                })
        }
    }


    /**
     * 上传小视频
     */
    private fun initVodSelector() {
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission {
                override fun grantPermission(name: String) {
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)    // 图片是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送视频，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 发送图片 (相册选择）
     */
    private fun initPictureSelector() {
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission {
                override fun grantPermission(name: String) {
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)    // 图片是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送图片，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


    /**
     * 发送图片(无压缩）
     */
    private fun initPictureSelectorHeader(requestCode: Int) {
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission {
                override fun grantPermission(name: String) {
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .imageSpanCount(3)// 每行显示个数 int
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(true)    // 图片是否裁剪 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(requestCode)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送图片，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


    /**
     * 发送图片、视频 (相册选择）
     */
    private fun initBothSelector() {
        // Asks for both storage permissions with its own tip text. When granted, it opens the
        // gallery for images and videos with 1 to 9 items, no camera tile, no crop and no
        // compression, returning with code 188. Either kind of denial shows the same permission
        // dialog.
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission {
                override fun grantPermission(name: String) {
                    PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofAll())
                        .theme(R.style.picture_QQ_style)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)    // 图片是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            "发送图片和视频，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun requestUpdateHeadIcon(headIcon: String) {}

    /**
     * 常用语列表
     */
    private fun initMainChangyongyuRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.setClipToPadding(false) //是否在设置的内【但是上下左右】边界留有空白
        val adapter = ChangyongyuTipAdapter(list)
        adapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps are ignored when isNeedRenzheng() is true or AppUtil.isFastClick() reports
                // a quick repeat; otherwise the phrase name is sent as text.
                if (isNeedRenzheng()) {
                    return
                }
                //防止连续点击
                if (AppUtil.isFastClick()) {
                    return
                }
                //发送选择的常用语直接为文本消息
                val kindInfo: KindInfoBean = list[position]
                requestSendText(kindInfo.getName())
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext as Context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A change duration of 0 makes item updates redraw without the default change fade; the
        // row scrolls horizontally.
        recyclerView.itemAnimator?.setChangeDuration(0)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun isAllowSendImgVod(): Boolean {
        return true
    }

    /**
     * 是否允许发送消息
     */
    private fun isAllowSendMessage(): Boolean {
        return true
    }

    /**
     * 是否需要认证
     */
    private fun isNeedRenzheng(): Boolean {
        return false
    }

    /**
     * 在线、离线
     */
    private fun requestZaixianLixian() {

    }


    private fun requestTonghuaConfig() {}

    private fun sendMsgSuccess() {}

    /**
     * This is a plain carrier for gift-sending data. Every field is nullable and starts as null,
     * so readers must handle unset values. The setters serve the callers that use the setter form.
     */
    class SendGiftInfoEvent {
        @JvmField
        var chatInfo: ChatInfoBean? = null
        @JvmField
        var conversationId: String? = null
        @JvmField
        var giftInfo: GiftListInfoBean.GiftListBean? = null

        fun setConversationId(conversationId: String?) {
            this.conversationId = conversationId
        }

        fun setGiftInfo(giftInfo: GiftListInfoBean.GiftListBean?) {
            this.giftInfo = giftInfo
        }
    }

    private fun requestUpdateHongbaoStatus(
        redPacketInfo: RedPacketInfo? = null,
        chatInfo: ChatInfoBean? = null,
        isFromGetHongbao: Boolean = false
    ) {}

}
