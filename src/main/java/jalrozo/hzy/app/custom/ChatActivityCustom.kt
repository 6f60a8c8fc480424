package jalrozo.hzy.app.custom

import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getPingbiLiwuTip
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.App
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.util.ModuleUtil
import jalrozo.hzy.app.util.RefreshCareInfoEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    companion object {
        /**
         * Values of the "entryType" extra; any other value, including the default 0, matches
         * neither entry.
         */
        const val ENTRY_TYPE_WENZILIAO = 1  //入口类型 文字聊
        const val ENTRY_TYPE_SONGLIWU = 2   //入口类型 送礼物

        private var conversationId_obj = ""
    }

    private lateinit var mFragment: EmojiFragment
    private lateinit var mFragmentHongbaoTip: HongbaoTipDialogFragment
    private lateinit var mFragmentHongbaoTip2: HongbaoTipDialogFragment2
    private lateinit var mFragmentChongzhiTip: ChongzhiTipDialogFragment
    private lateinit var mAdapterChangyongyu: BaseRecyclerAdapter<KindInfoBean>

    private var entryType = 0

    private var manager: MediaManager? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    lateinit var mAdapter: ChatRecyclerAdapterCustom
    private lateinit var chatRecyclerData: ChatRecyclerDataCustom

    //视频通话
    private var videoMinutesGold = 0.0

    //语音通话
    private var voiceMinutesGold = 0.0

    private var isShowKeyBoard = false
    private var widthText = 0
    private var isFirstResume = true

    //公共属性
    var toUserHeadIcon = ""
    var toUserName = ""
    var conversationId = ""
    val mList = ArrayList<ChatInfoBean>()

    var isFriend = 0
    var isShield = 0
    private var isLimitChat = 0
    lateinit var toUserInfo: PersonInfoBean

    private var city = ""
    private val requestCodeHeader = 48
    private val mListChangyongyu = ArrayList<KindInfoBean>()

    /**
     * 软键盘高度变化监听器
     */
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show(
            "=====onKeyboardHeightChanged===height=======" + height + "=isShow==" + isShow,
            "height"
        )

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
        findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.VISIBLE

        // An empty input leaves the send button as it is.
        if (!findViewById<MsgEditText>(R.id.chat_edit).text.isNullOrEmpty()) {
            // The check stops repeated calls from replaying the animation.
            if (findViewById<TextViewApp>(R.id.fasong_text).visibility != View.VISIBLE) {
                findViewById<TextViewApp>(R.id.fasong_text).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.GONE

                // Fades the add button out while the send text grows from 0 to widthText px over
                // 200 ms.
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
    private fun setHeightEmoji(customHeight: Int = 0) {
        var keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            if (findViewById<FrameLayout>(R.id.flAction).visibility == View.GONE) {
                // INVISIBLE, not GONE, keeps the panel's space in the layout at keyboard height,
                // so the input bar stays in place while the keyboard and panel swap.
                findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            }
            var layoutParams = findViewById<FrameLayout>(R.id.flAction).layoutParams
            // A customHeight of 0 means "use the stored keyboard height"; with no stored height
            // (0) the panel is left untouched.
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
        var keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            // Unlike setHeightEmoji, this always hides the panel fully while still sizing it to
            // the stored keyboard height.
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            var layoutParams = findViewById<FrameLayout>(R.id.flAction).layoutParams
            layoutParams.height = keyBoardHeight
            findViewById<FrameLayout>(R.id.flAction).layoutParams = layoutParams
        }
    }

    override fun onPause() {
        super.onPause()
        AppUtil.hideInput(this)
        // Same collapse as on keyboard hide, since the input is hidden when the screen pauses.
        if (findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE

            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        manager?.pause()

        cancelNotify()
        destroyActOnPause()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        LogUtil.show("onNewIntent", "onNewIntent")

        if (intent != null) {
            if (intent.hasExtra("conversationId") && intent.hasExtra("nameTitle") && intent.hasExtra(
                    "entryType"
                )
            ) {
                // The extras are checked with hasExtra, but a null string value still falls back
                // to "0" so the comparison below never sees null.
                var newConversationId = intent.getStringExtra("conversationId") ?: "0"
                var nameTitle = intent.getStringExtra("nameTitle") ?: ""
                entryType = intent.getIntExtra("entryType", entryType)

                // Only a different conversation resets the screen; re-delivering the current id
                // keeps the loaded list, though entryType is still updated above.
                if (newConversationId != conversationId) {
                    // The companion copy is shared by every instance of this activity and is kept
                    // equal to the instance field.
                    conversationId_obj = newConversationId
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

        // After 300 ms the panel is made invisible, keeping its space, and the soft keyboard is
        // raised over it.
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
        // When getPingbiLiwuTip returns true, no gift animation is played at all.
        if (!getPingbiLiwuTip(mContext)) {
            // The mp4 animation is preferred; the gif is used only when mp4Url is null or empty.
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
        // conversationId must parse as an Int here; a non-numeric id throws NumberFormatException.
        var fragment = SendGiftDialogFragment.newInstance(0,0,conversationId.toInt())
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {

            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {
                    var bean: GiftListInfoBean.GiftListBean = info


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

                    // The claim dialog is shown in addition to the animation below, not instead of
                    // it.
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
                fragment.setClearAlpha(false)
                // Called when sending a gift needs more coins, opening the recharge dialog over
                // the gift dialog.
                openChongzhiJinbiDialog()
            }


        }
        var manager: FragmentManager? = null
        manager = mContext.supportFragmentManager
        fragment.show(manager, SendGiftDialogFragment::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        cancelNotify()

        // The first resume skips this refresh; later resumes, such as returning from another
        // screen, reload the conversation info.
        if (!isFirstResume) {
            requestConversationInfo(false, false)
        }
        isFirstResume = false

        startWebSocketService()
    }

    private fun startWebSocketService() {
        setCloseWebSocketFromMainAct(this, false)
        val myApplication = this.application
        // The service is started only when the application is App; otherwise only the close flag
        // above is set.
        if (myApplication is App) {
            myApplication.startWebSocketService()
        }
    }

    /**
     * Delivered on the main thread, since the refresh it starts ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        requestConversationInfo(false, false)
    }

}
