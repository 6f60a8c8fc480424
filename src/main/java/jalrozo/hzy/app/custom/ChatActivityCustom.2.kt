package jalrozo.hzy.app.custom

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import hyz.app.gaodemaplibrary.SearchAddressActivity
import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getCity
import hzy.app.networklibrary.util.getLianxifangshi
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getVipStatus
import hzy.app.networklibrary.util.getWxCode
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_chat_custom.*
import jalrozo.hzy.app.BuildConfig
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.faxian.DongtaiInfoActivity
import jalrozo.hzy.app.mine.UpdateUserInfoActivity
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.video.VideoPlayFragmentActivity

class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    internal var toUserName = ""
    internal var conversationId = ""
    private var chatRecyclerData: ChatRecyclerDataCustom? = null
    private var toUserInfo: PersonInfoBean? = null
    internal lateinit var mAdapter: ChatRecyclerAdapterCustom
    internal val mList = ArrayList<ChatInfoBean>()
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var mFragment: EmojiFragment? = null
    private var manager: MediaManager? = null
    private var city = ""

    private var videoMinutesGold = 0.0
    private var voiceMinutesGold = 0.0


    /**
     * True when the other side of this conversation is the customer-service account. isKefuSelf is
     * true when the signed-in user is.
     */
    fun isKefu() = conversationId == ChatRecyclerDataCustom.FROM_KEFU_ID
    private fun isKefuSelf() = "${getUserId(mContext)}" == ChatRecyclerDataCustom.FROM_KEFU_ID


    // Stops playback when a voice clip ends; holds the activity only weakly
    private class CompletionListener(activity: ChatActivityCustom) : MediaPlayer.OnCompletionListener {
        private val weakReference: WeakReference<ChatActivityCustom> = WeakReference(activity)

        override fun onCompletion(mp: MediaPlayer?) {
            weakReference.get()?.stopPlay()
        }
    }

    /**
     * Releases the player and closes the keyboard height provider, both created in initView.
     */
    override fun onDestroyAct() {
        ExecutorObj.destroy()
        manager?.release()
        keyboardHeightProvider?.close()
        AppUtil.setLastActNull()
    }

    override fun getEmptyLayout(): View = srl


    override fun initView() {
        // No floating message view stays up while this chat screen is shown.
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()

        // A city already set is kept; otherwise it is filled from getCity.
        if (city.isEmpty()) {
            city = getCity(mContext)
        }
        mAdapterChangyongyu = initMainChangyongyuRecyclerAdapter(recycler_view_changyongyu_top, mListChangyongyu)
        mListChangyongyu.clear()
        // One default phrase per index 0, 1 and 2.
        repeat(3) {
            val item = KindInfoBean()
            item.name = arrayOf("你好🌹", "很高兴认识你", "交个朋友吧")[it]
            mListChangyongyu.add(item)
        }
        mAdapterChangyongyu?.notifyDataSetChanged()
        // The completion listener holds the activity weakly, so the media manager does not keep a
        // destroyed activity alive.
        manager = MediaManager(CompletionListener(this))
        // With a transparent status bar and fitsSystemWindows(false), content would sit under the
        // status bar. This top margin of the status bar height pushes it below.
        viewSetLayoutParamsMarginLinear(view_temp, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        immersionBar()?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(false, 50)?.fitsSystemWindows(false)
                ?.transparentStatusBar()
                ?.init()
        // The window neither resizes nor pans for the soft keyboard. Layout changes for the
        // keyboard come only through the KeyboardHeightProvider observer started below.
        // keyboardEnable(false) above keeps immersionBar from adjusting for it as well.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        setHeightEmojiInit()
        keyboardHeightProvider = KeyboardHeightProvider(mContext as Activity, this).apply {
            start()
        }

        add_img.post {
        }

        // Each tap clears the input and steps the panel down one level: fully open to half, then
        // half open to closed. Only when it is already closed does the tap reach
        // operateSoftInput(false).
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
            val viewOpen = tuoye_fl.isThisOpen()
            if (!viewOpen) {
                tuoye_fl.openToHalf(true)
                return@setOnClickListener
            }
            tuoye_fl.closeTohalf(true)
        }

        // Voice mode replaces the text box and panel with the hold-to-record button. A denied
        // permission leaves the screen unchanged.
        yuyin_img.setOnClickListener {
            PermissionUtil.requestRecordingPermission({
                jianpan_img3.visibility = View.VISIBLE
                yuyin_img.visibility = View.GONE
                chat_fl.visibility = View.GONE
                voice_text.visibility = View.VISIBLE
                operateSoftInputByImg(false)

                tuoye_fl.requestDisallowInterceptTouchEvent(true)
            }, {

            })
        }

        // audioSeconds is truncated, not rounded, so 2.9 s is sent as 2. A null file path sends
        // nothing.
        voice_text.setAudioRecorderFinishListener(object : AudioRecorderButton.AudioRecorderFinishListener {
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {

                LogUtil.show("===============录音完成====$audioSeconds========${audioSeconds.toInt()}=======$audioFilePath", "record")

                if (audioFilePath != null) {
                    requestSendVoice(audioFilePath, audioSeconds.toInt())
                }
            }
        })
        changyongyu_parent_layout.visibility = View.GONE
        lianxi_kefu_tip_text.visibility = View.GONE
        pinglun_text_layout.visibility = View.VISIBLE
        action_info_layout.visibility = View.GONE
        lianxi_kefu_tip_text.setOnClickListener {
            operateSoftInput(true)
            pinglun_text_layout.visibility = View.GONE
            tuoye_fl.openToHalf(true)
            lianxi_kefu_tip_text.visibility = View.GONE
            changyongyu_parent_layout.visibility = View.VISIBLE
            // Focus is requested 200 ms after the panel starts opening, on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                chat_edit.isFocusable = true
                chat_edit.isFocusableInTouchMode = true
                chat_edit.requestFocus()
            }, 200)
        }

        // Hidden in a customer-service conversation.
        guanzhu_more_layout.visibility = if (isKefu()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        more_img.setOnClickListener {

            action_info_layout.visibility = if (action_info_layout.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }


        chatRecyclerData = ChatRecyclerDataCustom()

        // Every branch checks that valueDataList[0] has the expected type before casting. An empty
        // list or another type does nothing, and requestType values not listed here are ignored.
        mAdapter = chatRecyclerData!!.initData(mContext, recycler_view, mList, conversationId, object : ChatRecyclerDataCustom.ChatDataListener {
            override fun clickItem(params: BaseParams) {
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
                            requestRetrySendChat(item)
                        }
                    }

                    5 -> {//语音、视频通话
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoBean) {
                            // In the dismiss handler, type 3 launches the call screen with 1 and
                            // type 4 with 0, each only when the VIP status is not 0. With
                            // BuildConfig.USE_DQX, the VideoPhoneActivity2 path is used and its
                            // fromChat flag is set first.
                            ChatYuyinshipinDialogFragment.newInstance(videoMinutesGold, voiceMinutesGold, toUserInfo).also {
                                it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                    override fun onDismiss(isSelectedAction: Boolean, type: Int) {

                                        if (type == 3) {

                                            if (getVipStatus(mContext) == 0) {
                                                AppTipDialogFragment.newInstance("您尚未开通高级会员，开通后方可使用是否前往开通？", "确认", "取消").also {
                                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                                        override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                                            // Only a dismiss with type -1 leads to the VIP page;
                                                            // any other dismissal does nothing further.
                                                            if (type == -1) {
                                                                VipJingWebActivity.newInstance(mContext)
                                                            }
                                                        }
                                                    }
                                                }.showOfActivity()
                                                // This return leaves onDismiss only, so no call
                                                // screen opens when the VIP status is 0.
                                                return
                                            }

                                            if (!BuildConfig.USE_DQX) {
                                                VideoPhoneMainActivity.newInstance(mContext, 1, toUserInfo)
                                            } else {
                                                VideoPhoneActivity2.fromChat = true
                                                VideoPhoneActivity2.newInstance(mContext, 1, toUserInfo)
                                            }

                                        } else if (type == 4) {
                                            if (getVipStatus(mContext) == 0) {
                                                AppTipDialogFragment.newInstance("您尚未开通高级会员，开通后方可使用是否前往开通？", "确认", "取消").also {
                                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                                        override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                                            if (type == -1) {
                                                                VipJingWebActivity.newInstance(mContext)
                                                            }
                                                        }
                                                    }
                                                }.showOfActivity()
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
                                // Red packets (2) and gold (3) both read redPacketInfo.money. If
                                // either bean is null, nothing opens.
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
                            UpdateUserInfoActivity.newInstance(mContext)
                        }
                    }
                    11 -> {//查看内容前检查是否需要密码
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is DataInfoBean) {
                            val dataInfoBean = params.valueDataList[0] as DataInfoBean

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
                        // The ChatInfoExtBean is only type-checked. The text sent reads the user's
                        // own stored WeChat id when the dialog is dismissed, not when it opens.
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoExtBean) {

                            if (getVipStatus(mContext) == 0) {
                                AppTipDialogFragment.newInstance("交换微信，请先开通高级会员").also {
                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                        override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                            if (type == -1) {
                                                VipJingWebActivity.newInstance(mContext)
                                            }
                                        }
                                    }
                                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                // A plain return here exits clickItem and skips the exchange
                                // dialog.
                                return
                            }

                            JiaohuanWxDhDialogFragment.newInstance(1, "交换微信", "请输入微信号", getWxCode(mContext)).also {
                                it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                    override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                        if (type == -1) {
                                            requestSendText("我的微信号是：${getWxCode(mContext)}")
                                        }
                                    }
                                }
                            }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                        }
                    }
                    14 -> {//交换电话
                        if (!params.valueDataList.isEmpty() && params.valueDataList[0] is ChatInfoExtBean) {

                            if (getVipStatus(mContext)==0) {
                                AppTipDialogFragment.newInstance("交换电话，请先开通高级会员").also {
                                    it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                        override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                            if (type == -1) {
                                                VipJingWebActivity.newInstance(mContext)
                                            }
                                        }
                                    }
                                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                return
                            }


                            JiaohuanWxDhDialogFragment.newInstance(1, "交换电话", "请输入电话", getLianxifangshi(mContext)).also {
                                it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                    override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                        if (type == -1) {
                                            requestSendText("我的电话是：${getLianxifangshi(mContext)}")
                                        }
                                    }
                                }
                            }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                        }
                    }
                }
            }

        }, manager)


        ViewUtil.initSrlRecycler(srl, recycler_view, true, false)

        // Pull-to-refresh restarts at page 1; load-more advances adapterPage by one.
        srl.setOnRefreshListener {
            adapterPage = 1
            requestConversationInfo(true, true)
        }

        srl.setOnLoadmoreListener { refreshLayout ->
            adapterPage++
            requestConversationInfo(false, true)
        }

        // Returning false leaves the touch to the EditText, so cursor placement and the keyboard
        // still work after focus is forced on.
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

            changyongyu_tip_layuot.visibility = View.GONE
            changyongyu_parent_layout.visibility = View.VISIBLE
            tuoye_fl.openToHalf(true)
            operateSoftInput(true)
        }

        changyuyu_text.setOnClickListener {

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

            // Whitespace-only input is rejected, and the sent text is trimmed at both ends.
            if (chat_edit.text.trim().isEmpty()) {
                showToast(this, "输入内容不能为空")
                return@setOnClickListener
            }
            requestSendText(chat_edit.text.trim().toString())
        }
        changyongyu_tip_img.setOnClickListener {
            operateSoftInput(true)
            pinglun_text_layout.visibility = View.VISIBLE
            tuoye_fl.closeToNormal(true)
            changyongyu_tip_layuot.visibility = View.VISIBLE
            changyongyu_parent_layout.visibility = View.GONE

        }

        fasong_text.visibility = View.GONE
        changyongyu_tip_img.visibility = View.GONE
        changyuyu_text.visibility = View.VISIBLE
        changyuyu_text.text="常用语"

        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the button's natural width
        // even while it is GONE. The send button animates between 0 and this width.
        fasong_text.measure(0,0)
        widthText = fasong_text.measuredWidth

        LogUtil.show("widthText："+widthText,"widthText")

        chat_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                LogUtil.show("afterTextChanged正则匹配  chat_edit.text："+chat_edit.text)
                if (s == null) {
                    return
                }
                if (s.isEmpty()) {
                    // Shrink the send button away and bring back the common phrases entry
                    if (fasong_text.visibility == View.VISIBLE) {
                        // This runs only while the button is showing, so clearing an already empty
                        // box does not replay it. Visibility switches to GONE in onStop, after the
                        // width has reached 0.
                        ViewAnimator.animate(fasong_text).width(widthText.toFloat(), 0f).interpolator(LinearInterpolator()).onStop {
                            fasong_text.visibility = View.GONE

                            changyuyu_text.visibility = View.VISIBLE
                            add_img.alpha=1f

                        }.duration(200).start()
                    }
                    return
                }
                // The show animation runs only on the hidden-to-visible change, not on every
                // keystroke. Width goes from 0 to widthText over 200 ms while add_img fades from 1
                // to 0.
                if (fasong_text.visibility != View.VISIBLE) {
                    fasong_text.visibility = View.VISIBLE
                    changyuyu_text.visibility = View.GONE
                    ViewAnimator.animate(add_img).alpha(1f, 0f).andAnimate(fasong_text).width(0f, widthText.toFloat()).interpolator(LinearInterpolator()).duration(200).start()
                }

                // Texts under 500 characters stop here. From 500 on, every change shows the toast,
                // and the text is kept as typed.
                if (s.length < 500) {
                    return
                }
                showToast(this@ChatActivityCustom, "最多输入500字")

            }
        })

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


        // post defers the gift dialog until the view is attached and the current layout pass has
        // run.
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


        // The emoji panel is built for customer service when either side of the chat is the
        // customer-service account.
        mFragment = EmojiFragment.newInstance(isKefu() || isKefuSelf())
        mFragment?.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
            override fun emojiClick(emoji: String) {

                // Inserting at the cursor moves the cursor past the emoji, and setSelection keeps
                // it there.
                chat_edit.editableText.insert(chat_edit.selectionStart, emoji)
                chat_edit.setSelection(chat_edit.selectionStart)
            }

            override fun emojiDelete() {
                // These events stand in for the keyboard's delete key. The one passed to onKeyDown
                // carries ACTION_DOWN and does the deleting. The variable names are the reverse of
                // the actions they hold.
                val eventDown = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                val eventUp = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                chat_edit.onKeyUp(KeyEvent.KEYCODE_DEL, eventDown)
                chat_edit.onKeyDown(KeyEvent.KEYCODE_DEL, eventUp)
            }

            override fun clickChangyongyu(info: KindInfoBean) {
                if (isNeedRenzheng()) {
                    return
                }
                requestSendText(info.name)
            }

            override fun clickItem(type: Int) {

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
                    // When no city is cached, it is read again. "全国" is replaced by "北京市", so the
                    // address search always gets a single city.
                    SearchAddressActivity.newInstance(mContext, city.ifEmpty {
                        val city = getCity(mContext)
                        if (city == "全国") "北京市" else city
                    }, mContext.hashCode().toString())
                    return
                }
                // Adding or editing common phrases does nothing from this screen.
                if (type == EmojiFragment.TYPE_CHANGYONGYU_TIANJIA || type == EmojiFragment.TYPE_CHANGYONGYU_XIUGAI) {
                    return
                }
                if (type == EmojiFragment.TYPE_JIAOHUANWX) {

                    if (getVipStatus(mContext)==0){
                        AppTipDialogFragment.newInstance("交换微信，请先开通高级会员").also {
                            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                    if (type == -1) {
                                        VipJingWebActivity.newInstance(mContext)
                                    }
                                }
                            }
                        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        return
                    }


                    JiaohuanWxDhDialogFragment.newInstance(0, "交换微信", "请输入微信号", getWxCode(mContext)).also {
                        it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                if (type == -1) {
                                    requestSendText("我的微信号是：${getWxCode(mContext)}")
                                }
                            }
                        }
                    }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                    return
                }
                if (type == EmojiFragment.TYPE_JIAOHUANDH) {

                    if (getVipStatus(mContext)==0){
                        AppTipDialogFragment.newInstance("交换电话，请先开通高级会员").also {
                            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                    if (type == -1) {
                                        VipJingWebActivity.newInstance(mContext)
                                    }
                                }
                            }
                        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        return
                    }

                    JiaohuanWxDhDialogFragment.newInstance(0, "交换电话", "请输入电话", getLianxifangshi(mContext)).also {
                        it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onDismiss(isSelectedAction: Boolean, type: Int) {
                                if (type == -1) {
                                    requestSendText("我的电话是：${getLianxifangshi(mContext)}")
                                }
                            }
                        }
                    }.show(mContext.supportFragmentManager, JiaohuanWxDhDialogFragment::class.java.name)
                    return
                }
                if (type == EmojiFragment.TYPE_SONGLIWU) {
                    sendGiftDialog()
                }


            }
        })

        // commitNow attaches the emoji fragment synchronously, before initData runs. The
        // state-loss variant does not throw if the activity state was already saved.
        supportFragmentManager.beginTransaction().add(R.id.chat_fl, mFragment!!, EmojiFragment::class.java.name).commitNowAllowingStateLoss()

        // While the panel is open or half open, a touch on the list only collapses it and is
        // consumed, so it neither scrolls nor clicks items. With the panel closed, the list
        // handles touches as usual.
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

    /**
     * These initializers run at construction, before initView, even though they are declared below
     * it.
     */
    private var mAdapterChangyongyu: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mListChangyongyu = ArrayList<KindInfoBean>()

    private var widthText=0

    fun requestConversationInfo(isFromChatList: Boolean, isShowUserInfo: Boolean) {
        name_text.text = toUserName
        requestTonghuaConfig()
        // conversationId must be a decimal Int string. toInt() throws NumberFormatException on
        // anything else, including an empty id.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(conversationId.toInt()), mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {

            // Until this succeeds, toUserInfo is null, and the call dialogs opened from type 5
            // receive null.
            override fun httpSuccess(value: PersonInfoBean) {
                cancelNotify()
                toUserInfo = value
            }
        })

    }

    /**
     * cancel removes only a notification posted with no tag and the id conversationId.hashCode().
     * The posting side has to use that same id.
     */
    private fun cancelNotify() {
        val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(conversationId.hashCode())
    }
}
