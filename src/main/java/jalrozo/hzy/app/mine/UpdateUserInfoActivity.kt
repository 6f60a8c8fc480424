/*
 * Lets a logged-in user view and edit their profile: it loads the current profile from the server,
 * fills the form, lets fields be changed through pickers, dialogs and photo selectors, and then
 * saves. Saving is a chain of steps: the confirm button checks required fields and starts the
 * upload on the first photo selector. PhotoSelectEvent callbacks, matched by this activity's hash
 * code, start the second selector's upload, then hand off to uploadPhoto and requestUpdateData.
 * Picker lists and their selected indices live in fields, so each picker reopens on the last
 * choice. EventBus events for voice recordings, career entries and profile updates refresh parts
 * of the screen.
 */
package jalrozo.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureConfig
import cn.luck.picture.lib.config.PictureMimeType

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.chatlibrary.chat.RecordDialogFragment
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.basbean.ZhiyeJingliInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toYearMonthDayVip
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getCityLocation
import hzy.app.networklibrary.util.setUrl
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.TimePickerView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.math.min

import kotlinx.android.synthetic.main.mine_activity_userinfo_update.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.login.BaseInfoFragment
import jalrozo.hzy.app.login.LoginDealActivity
import jalrozo.hzy.app.login.SelectHangyeListDialogFragment
import jalrozo.hzy.app.util.isNoLoginToLogin
import jalrozo.hzy.app.util.ModuleUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人信息修改
 */
class UpdateUserInfoActivity : AppBaseActivity() {

    /**
     * Created in initView with a null argument. onPause pauses it and onDestroyAct releases it.
     * openRecordDialog checks isPlaying to decide whether a tap stops playback or starts a new
     * recording.
     */
    private var mMediaManager: MediaManager? = null

    /**
     * Built once by initTimerVoiceUtil during initView. Its tick callback counts voiceDurationTemp
     * down on the voice label. playVoice's onPrepared starts it and cancelTimerVoiceUtil stops it.
     */
    private var timerVoiceUtil: TimerUtil? = null

    /**
     * Full length of the current voice sign in seconds. A value of zero or less means there is no
     * recording, and both the timer tick and cancelTimerVoiceUtil then show the empty prompt
     * instead of a duration.
     */
    internal var voiceDurationReal = 0

    /**
     * Countdown copy of voiceDurationReal, decremented once per timer tick while playback runs.
     * cancelTimerVoiceUtil does not reset it; only playVoice and RecordEvent do.
     */
    internal var voiceDurationTemp = 0

    /**
     * Seconds of the last recording, set from RecordEvent together with the other two duration
     * fields.
     */
    internal var voiceSignDuration = 0

    /**
     * 是否第一次显示
     */
    private var isFirstResume = true

    /**
     * Local file path from the latest RecordEvent. uploadVoice replaces it with the uploaded file
     * name when the OSS upload succeeds.
     */
    internal var voiceSign = ""

    /**
     * Passed to startTimer as its first timing argument, in milliseconds.
     */
    private val requestVoiceDelayDuration = 1000L

    /**
     * Passed to startTimer as its second timing argument, in milliseconds. One second per tick
     * matches the one-second steps of voiceDurationTemp.
     */
    private val requestVoiceDuration = 1000L

    /**
     * Tags drawn as chips by initBiaoqianData. A chip's delete badge removes the matching entry
     * here, so this list and the chip views must change together.
     */
    internal val mTagList = ArrayList<KindInfoBean>()

    /**
     * Hands root_layout to the base activity as the layout used by the empty and loading states
     * that initData and retry show.
     */
    override fun getEmptyLayout(): View? {
        return root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_userinfo_update
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()

        isFirstResume = false
    }

    /**
     * Every instance gets every RecordEvent, so eventType is compared with this activity's hash
     * code string to accept only recordings it asked for. All three duration fields get the same
     * seconds, any running countdown is reset, and the labels switch between the empty prompt
     * (zero or less) and "N″" with the delete button shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RecordDialogFragment.RecordEvent) {
        val hashCode = mContext.hashCode().toString()
        if (hashCode == event.eventType) {
            voiceSign = event.audioFilePath
            voiceSignDuration = event.audioSeconds
            voiceDurationTemp = event.audioSeconds
            voiceDurationReal = event.audioSeconds
            cancelTimerVoiceUtil()
            if (event.audioSeconds <= 0) {
                yuyin_text.text = ""
                yuyin_tip_text.text = "添加语音签名，让你更受关注"
                delete_tip_text.visibility = View.GONE
            } else {
                yuyin_text.text = "${event.audioSeconds}″"
                yuyin_tip_text.text = "语音签名，点击试听"
                delete_tip_text.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The tick has two cases. With no recording (voiceDurationReal is 0) it redraws the empty
     * prompt. Otherwise it counts voiceDurationTemp down and shows the remaining seconds.
     */
    private fun initTimerVoiceUtil() {
        timerVoiceUtil = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (voiceDurationReal == 0) {
                    yuyin_text.text = ""
                    delete_tip_text.visibility = View.GONE
                    yuyin_tip_text.text = "添加语音签名，让你更受关注"
                } else {
                    // Worked trace for a 5-second sign: the ticks show 4″, 3″, 2″, 1″, then 0 is
                    // reached and the label is reset to 5″ in the same tick. Later ticks keep
                    // showing 5″ until the timer is cancelled.
                    voiceDurationTemp--
                    yuyin_text.text = "${voiceDurationTemp}″"
                    if (voiceDurationTemp <= 0) {
                        yuyin_text.text = "${voiceDurationReal}″"
                    }
                    delete_tip_text.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Does nothing if initTimerVoiceUtil has not run yet, because of the null-safe call. Only
     * playVoice's onPrepared callback calls it.
     */
    private fun startTimerVoiceUtil() {
        timerVoiceUtil?.startTimer(
            mContext,
            requestVoiceDelayDuration,
            requestVoiceDuration
        )
    }

    /**
     * Puts the voice labels back in their resting state for voiceDurationReal before stopping the
     * timer. Zero or less gives the empty prompt with the delete button hidden; otherwise it shows
     * the full "N″" and the delete button. Called from onPause, onDestroyAct, RecordEvent,
     * openRecordDialog and playVoice.
     */
    internal fun cancelTimerVoiceUtil() {
        if (voiceDurationReal <= 0) {
            yuyin_text.text = ""
            yuyin_tip_text.text = "添加语音签名，让你更受关注"
            delete_tip_text.visibility = View.GONE
        } else {
            yuyin_text.text = "${voiceDurationReal}″"
            yuyin_tip_text.text = "语音签名，点击试听"
            delete_tip_text.visibility = View.VISIBLE
        }
        timerVoiceUtil?.cancelTime()
    }

    /**
     * A duration of zero or less returns without touching any state. Otherwise it resets any
     * running countdown, loads the duration into both counters, and registers a listener so the
     * countdown begins only once the media manager reports it is prepared. Playback errors show a
     * toast and leave the timer stopped.
     */
    private fun playVoice(duration: Int) {
        if (duration <= 0) {
            return
        }
        cancelTimerVoiceUtil()
        voiceDurationReal = duration
        voiceDurationTemp = duration
        mMediaManager?.setOnPreparedListener(object : MediaManager.MediaListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                showToast(mContext, "播放语音发生错误")
            }

            override fun onBufferingUpdateListener(percent: Int) {

            }

            override fun onPrepared() {
                startTimerVoiceUtil()
            }
        })
    }

    /**
     * Wires every view of the form, creates the career list adapter, the voice timer, the media
     * manager and the two photo selectors, and then starts the profile load. The header's save
     * text is hidden, so confirm_text is the only save trigger.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)

        layout_header.setTitle("完善资料")
        layout_header.fabiaoTextBg.visibility = View.GONE
        layout_header.fabiaoTextBg.text = "保存"
        layout_header.fabiaoTextBg.setTextColor(resources.getColor(R.color.main_tip_text_color))

        // The stored location name is looked up among second-level area names, so the city picker
        // can open on it. initAddressOption does nothing when the name is empty.
        val areaString1 = getCityLocation(mContext)
        initAddressOption(areaString1)

        delete_tip_text.visibility = View.GONE

        delete_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Deleting the voice sign always goes through a confirm dialog. DeleteConfirmListener
            // is given this activity as its argument.
            val appTipDialogFragment = AppTipDialogFragment.newInstance("确定删除语音签名吗？")
            appTipDialogFragment.setMOnDismissListener(DeleteConfirmListener(this))
            appTipDialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
        }

        tianjia_zhiye_jingli_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Career entries added on that screen are not added here directly. The list is
            // reloaded when a ZhiyeJingliEvent or UpdateUserInfoEvent reaches this activity.
            LoginDealActivity.newInstance(mContext, "添加职业经历", 12, 1, "", 1)
        }

        // The adapter shares mList, so initViewData and requestRefreshInfo change the shown rows
        // by replacing mList's contents and calling notifyDataSetChanged.
        mAdapter = initMainRecyclerAdapter(recycler_view_zhiyejingli, mList)

        hangye_xuanze_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val dialogFragment = SelectHangyeListDialogFragment.newInstance()
            // The dialog returns two beans that must both be KindInfoBean, or the casts throw. The
            // first gives the industry label. The second's name goes into the company field, and a
            // null name becomes an empty string.
            dialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
                    hangye_xuanze_text.text = (info as KindInfoBean).name
                    gongsi_edit.setText((info2 as KindInfoBean).name ?: "")
                }
            })
            dialogFragment.show(mContext.supportFragmentManager, SelectHangyeListDialogFragment::class.java.name)
        }

        initTimerVoiceUtil()

        mMediaManager = MediaManager(null)

        // The first selector's item width is the full display width, the same value the second
        // selector gets as w.
        val w = AppUtil.displayW
        val itemWidth = w

        photo_num_tip_text.text = "我的背景墙（0/9）"

        // The background-wall selector uses request code 188, the same literal checked in
        // onActivityResult and in the PhotoSelectEvent handler, so all three must change together.
        // It allows up to 9 photos, 3 per row, and updates photo_num_tip_text.
        layout_photo_select.initData(mContext, 9, 188, photo_num_tip_text, itemWidth, 3, R.drawable.fabu_img, null,
            false, false, false, false, false, true)

        // The second selector uses requestTypePhotoZiwojs as its code and has no counter view. Its
        // upload is the second link of the save chain.
        layout_photo_select_ziwojs.initData(mContext, 9, requestTypePhotoZiwojs, null, w, 3,
            R.drawable.fabu_img, null, false, false, false, false, false, false)

        initClickPhoto()
        initBiaoqianData()

        shengri_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeDate(shengri)
        }

        xingzuo.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The wrapper views pass their current contentText to the picker methods. Each picker
            // then writes the chosen label back through the same view.
            changeXingzuo(xingzuo.contentText)
        }

        shengao.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeHeight(shengao.contentText)
        }

        tizhong.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeTizhong(tizhong.contentText)
        }

        xingbie_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeSex(xingbie)
        }

        xingquaihao_xuanze_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            LoginDealActivity.newInstance(mContext, "兴趣爱好", 11, 1)
        }

        suozaichengshi_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // One picker method serves two fields. Here it writes "province-city" into
            // suozaichengshi; the native-place call below passes true and writes only a province
            // name.
            showChoose(suozaichengshi, "选择城市", false)
        }

        xueli_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeXueli(xueli)
        }

        jiguan_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showChoose(xuanze_jiguan_text, "选择籍贯", true)
        }

        nianshouru.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeNsr(nianshouru.contentText)
        }

        goufangqingkuang.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeGoufang(goufangqingkuang.contentText)
        }

        goucheqingkuang.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            changeGouche(goucheqingkuang.contentText)
        }

        ziwojieshao_num_tip_text.text = "0/500"
        // The counter starts at 0/500. ZiwoJieshaoWatcher is given this activity and the edit
        // field.
        ziwojieshao_edit.addTextChangedListener(ZiwoJieshaoWatcher(this, ziwojieshao_edit))

        // Checks run in a fixed order, and the first empty field shows its toast and stops the
        // save. Required are avatar, nickname, sex, birthday, city, industry, phone, WeChat,
        // education and native place; company, position, real name and performance may stay empty.
        // headIcon passes when it holds any non-empty text, either a server value or a local path.
        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (headIcon.isEmpty()) {
                showToast(this, "请上传头像")
                return@setOnClickListener
            }
            if (xingming.text.isNullOrEmpty()) {
                showToast(mContext, "请输入昵称")
                return@setOnClickListener
            }

            if (xingbie.text.isNullOrEmpty()) {
                showToast(mContext, "请选择性别")
                return@setOnClickListener
            }
            if (shengri.text.isNullOrEmpty()) {
                showToast(mContext, "请选择生日")
                return@setOnClickListener
            }
            if (suozaichengshi.text.isNullOrEmpty()) {
                showToast(mContext, "请选择所在城市")
                return@setOnClickListener
            }
            if (hangye_xuanze_text.text.isNullOrEmpty()) {
                showToast(mContext, "请选择你的行业")
                return@setOnClickListener
            }
            if (lianxi_fangshi_edit.text.isNullOrEmpty()) {
                showToast(mContext, "请输入手机号")
                return@setOnClickListener
            }
            if (weixinhao_edit.text.isNullOrEmpty()) {
                showToast(mContext, "请输入微信号")
                return@setOnClickListener
            }
            if (xueli.text.isNullOrEmpty()) {
                showToast(mContext, "请选择学历")
                return@setOnClickListener
            }
            if (xuanze_jiguan_text.text.isNullOrEmpty()) {
                showToast(mContext, "请选择籍贯")
                return@setOnClickListener
            }
            AppUtil.hideInput(this)
            // Starts the save chain. The photo selectors upload first, then uploadPhoto uploads a
            // local avatar if needed and calls requestUpdateData.
            layout_photo_select.requestUploadPhoto(mContext)
        }

        // Called last so that listeners, the adapter and both selectors exist before the profile
        // response fills the views.
        initData()
    }

    /**
     * Pausing the media and resetting the countdown keeps timer ticks from rewriting the voice
     * labels while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        mMediaManager?.pause()
        cancelTimerVoiceUtil()
        destroyActOnPause()
    }

    /**
     * Answered to the base activity. This activity's own media and timer cleanup is in
     * onDestroyAct.
     */
    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    /**
     * Releases the media manager, then resets the voice labels and stops the timer, so no tick
     * runs after release.
     */
    override fun onDestroyAct() {
        mMediaManager?.release()
        cancelTimerVoiceUtil()
    }

    private fun initData() {
        showEmptyLoading()

        requestData()
    }

    /**
     * Called by the base activity to reload after a failed load. It uses the same path as
     * initData: show the loading state, then fetch the profile.
     */
    override fun retry() {
        showEmptyLoading()

        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        requestRefreshInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BaseInfoFragment.ZhiyeJingliEvent) {
        requestRefreshInfo()
    }

    /**
     * Fills every form field from a fresh profile, turning null strings into empty ones. It also
     * rebuilds the career list and hobby chips. requestData is its only caller.
     */
    private fun initViewData(info: PersonInfoBean) {
        mList.clear()
        mList.addAll(info.professionalExperienceList)
        mAdapter?.notifyDataSetChanged()

        // Here headIcon holds the server value. When that value begins with http, uploadPhoto
        // skips the upload and saves it unchanged.
        headIcon = info.headIcon ?: ""
        if (headIcon.isEmpty()) {
            header_icon.setCircleImageUrl(R.drawable.morentouxiang, R.drawable.morentouxiang)
        } else {
            header_icon.setCircleImageUrl(headIcon, R.drawable.morentouxiang)
        }

        xingming.setText(info.nickname ?: "")

        // Maps the server value to a picker index: -1 becomes 0, and min caps the result at 1. For
        // example, -1 gives 0, 0 gives 0, 1 gives 1 and 2 gives 1.
        optionSex = if (info.sex == -1) 0 else info.sex
        optionSex = min(1, optionSex)

        // The label depends only on sex being exactly 1; any other value shows the first sex
        // label.
        xingbie.text = if (info.sex == 1) "女" else "男"
        val birthday = info.birthday ?: ""
        if (birthday.isNotEmpty()) {
            shengri.text = birthday
        } else {
            shengri.text = ""
        }
        suozaichengshi.text = info.location ?: ""

        hangye_xuanze_text.text = info.industry ?: ""

        gongsi_edit.setText(info.company ?: "")
        gongsi_zhiwei_edit.setText(info.companyPosition ?: "")
        xingming_edit.setText(info.compellation ?: "")
        lianxi_fangshi_edit.setText(info.contactInformation ?: "")
        weixinhao_edit.setText(info.wxCode ?: "")
        xueli.text = info.educationalBackground ?: ""
        xuanze_jiguan_text.text = info.nativePlace ?: ""
        hangye_yeji_edit.setText(info.industryPerformance ?: "")

        // Rebuilds the hobby chips, skipping null or blank entries, and hides the container when
        // no chip was added. requestRefreshInfo repeats this block, so changes must be made in
        // both places.
        auto_layout_xingquaihao.removeAllViews()
        info.hobbiesList.forEach {
            if (it.isNullOrEmpty()) {
                return@forEach
            }
            val itemXingquaihaoLayout = UserInfoZiliaoLayout(mContext)
            itemXingquaihaoLayout.findViewById<TextViewApp>(R.id.text_item_userinfo).text = it
            auto_layout_xingquaihao.addView(itemXingquaihaoLayout)
        }
        auto_layout_xingquaihao.visibility = if (auto_layout_xingquaihao.childCount <= 0) View.GONE else View.VISIBLE

    }

    /**
     * A tap while a recording is playing stops it and resets the countdown instead of recording.
     * Otherwise it asks for RECORD_AUDIO. When the permission is granted it opens
     * RecordDialogFragment, whose result comes back as the RecordEvent handled above. Both denial
     * cases show the same dialog.
     */
    private fun openRecordDialog() {
        if (mMediaManager?.isPlaying() == true) {
            mMediaManager?.pause()
            cancelTimerVoiceUtil()
            return
        }
        var basePermission = object : BasePermission {
            override fun grantPermission(permissionStr: String) {
                val recordDialogFragment = RecordDialogFragment.newInstance()
                recordDialogFragment.show(supportFragmentManager, RecordDialogFragment::class.java.name)
            }

            override fun deniedAskPermission(permissionStr: String) {
                PermissionUtil.showPermissionDialog(
                    mContext,
                    "需要允许请求 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }

            override fun deniedNoAskPermission(permissionStr: String) {
                PermissionUtil.showPermissionDialog(
                    mContext,
                    "需要允许请求 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！"
                )
            }

        }
        val des = "添加语音签名，需要访问 \"麦克风权限\""
        ModuleUtil.requestPermissions(mContext, basePermission, des, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Redraws the tag chips from mTagList and then appends an add chip. Colors cycle in groups of
     * four by index; for example, the sixth tag (i = 5) gets colors[1]. All four background
     * entries name the same drawable.
     */
    internal fun initBiaoqianData() {
        auto_layout_biaoqian.removeAllViews()

        val colors = arrayOf<Int>(
            resources.getColor(R.color.color_3874f6),
            resources.getColor(R.color.color_fec759),
            resources.getColor(R.color.color_f75b0),
            resources.getColor(R.color.color_56efb1)
        )

        val res = arrayOf<Int>(
            R.drawable.corner_big_gray_f5,
            R.drawable.corner_big_gray_f5,
            R.drawable.corner_big_gray_f5,
            R.drawable.corner_big_gray_f5
        )

        for (i in 0 until mTagList.size) {
            val item = mTagList[i]
            val tagLayout = TagLayout(mContext)
            tagLayout.isClickable = true
            tagLayout.findViewById<TextViewApp>(R.id.text_item).text = item.name
            tagLayout.findViewById<TextViewApp>(R.id.text_item).setBackgroundResource(res[i % 4])
            tagLayout.findViewById<TextViewApp>(R.id.text_item).setTextColor(colors[i % 4])
            tagLayout.findViewById<FrameLayout>(R.id.delete_tip_text).visibility = View.GONE
            // A long press toggles the chip's delete badge and returns true, which consumes the
            // event so no click follows.
            tagLayout.setOnLongClickListener {
                val deleteTipView = tagLayout.findViewById<FrameLayout>(R.id.delete_tip_text)
                if (deleteTipView.visibility != View.VISIBLE) {
                    deleteTipView.visibility = View.VISIBLE
                } else {
                    deleteTipView.visibility = View.GONE
                }
                true
            }
            // Removes this chip's view, then removes the last entry in mTagList whose id and name
            // both match the chip's item. Searching from the end means that with duplicate entries
            // only the latest copy is removed.
            tagLayout.findViewById<FrameLayout>(R.id.delete_tip_text).setOnClickListener {
                auto_layout_biaoqian.removeView(tagLayout)
                for (index in mTagList.size - 1 downTo 0) {
                    if (mTagList[index].id == item.id &&
                        mTagList[index].name == item.name) {
                        mTagList.removeAt(index)
                        break
                    }
                }
                if (auto_layout_biaoqian.childCount <= 0) {
                    auto_layout_biaoqian.visibility = View.GONE
                }
            }
            auto_layout_biaoqian.addView(tagLayout)
        }

        // The add chip is always appended after the tags, so it stays last. Its dialog is given a
        // TagDismissListener built with this activity.
        val tagLayout = TagLayout(mContext)
        tagLayout.isClickable = true
        tagLayout.findViewById<TextViewApp>(R.id.text_item).text = "添加+"
        tagLayout.findViewById<TextViewApp>(R.id.text_item).setBackgroundResource(R.drawable.corner_big_gray_f5)
        tagLayout.findViewById<TextViewApp>(R.id.text_item).setTextColor(resources.getColor(R.color.gray_9))
        tagLayout.findViewById<FrameLayout>(R.id.delete_tip_text).visibility = View.GONE
        tagLayout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val inputYaoqingmaDialogFragment = InputYaoqingmaDialogFragment.newInstance("填写标签", "输入标签", "")
            inputYaoqingmaDialogFragment.setMOnDismissListener(TagDismissListener(this))
            inputYaoqingmaDialogFragment.show(mContext.supportFragmentManager, InputYaoqingmaDialogFragment::class.java.name)
        }
        auto_layout_biaoqian.addView(tagLayout)
        auto_layout_biaoqian.visibility = if (auto_layout_biaoqian.childCount <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Loads the signed-in user's profile. On success it runs the common response handling and then
     * initViewData; a response with null data leaves the form unchanged. Errors go to
     * errorInfoCommon.
     */
    private fun requestData() {
        val observable = BaseRequestUtil.getHttpApi().userInfoMine()
        BaseRequestUtil.requestApiEntity(observable, mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null)
                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null)
            }
        })
    }

    /**
     * Final step of the save chain. It builds an UpdateUserInfo body from the current view texts
     * and the avatar value left by uploadPhoto. On success it shows the server message, passes
     * headIcon to setUrl, posts UpdateUserInfoEvent and closes the screen. On error it hands off
     * to errorInfoCommon, and the form stays open.
     */
    private fun requestUpdateData() {
        mContext.showDialogLoading(true)
        val baseRequestBody = BaseRequestBody.UpdateUserInfo()
        // Sends "1" when LogUtil.DEBUG is set and "0" otherwise.
        baseRequestBody.noCheckHeadPortrait = if (LogUtil.DEBUG) "1" else "0"
        baseRequestBody.headPortrait = headIcon
        baseRequestBody.nickName = xingming.text.toString()
        // sex is sent as the picker index (0 or 1) only when a sex label is shown; otherwise the
        // field stays null.
        baseRequestBody.sex = if (!xingbie.text.isNullOrEmpty()) {
            optionSex.toString()
        } else null
        if (!shengri.text.isNullOrEmpty()) {
            // The picker produces yyyy-MM-dd text, and a midnight time is appended, so the date
            // becomes "yyyy-MM-dd 00:00:00".
            baseRequestBody.birthday = "${shengri.text} 00:00:00"
        }
        baseRequestBody.location = suozaichengshi.text.toString()
        baseRequestBody.industry = hangye_xuanze_text.text.toString()
        baseRequestBody.company = gongsi_edit.text.toString()
        baseRequestBody.companyPosition = gongsi_zhiwei_edit.text.toString()
        baseRequestBody.compellation = xingming_edit.text.toString()
        baseRequestBody.contactInformation = lianxi_fangshi_edit.text.toString()
        baseRequestBody.wxCode = weixinhao_edit.text.toString()
        baseRequestBody.educationalBackground = xueli.text.toString()
        baseRequestBody.nativePlace = xuanze_jiguan_text.text.toString()
        baseRequestBody.industryPerformance = hangye_yeji_edit.text.toString()
        val observable = BaseRequestUtil.getHttpApi().updateUserInfo(baseRequestBody)
        BaseRequestUtil.requestApiAny(observable, mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null, 1)
                showToastCenterText(mContext, t.msg)
                mContext.setUrl(headIcon)
                val event = UpdateUserInfoEvent()
                EventBusUtil.post(event)
                finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Opens the birthday picker. It starts on a fixed default, or on the last chosen date if there
     * is one, and allows dates from the start of 1900 up to ten years before today.
     */
    private fun changeDate(textView: TextView) {
        AppUtil.hideInput(mContext)
        val calendar = Calendar.getInstance()
        // Calendar months start at 0, so month index 5 is June. selectDate, when set, replaces
        // this default.
        calendar[1998, 5] = 15
        selectDate?.let {
            calendar.time = it
        }

        val start = Calendar.getInstance()
        start[1900, 0] = 1

        val end = Calendar.getInstance()
        // The latest selectable birthday is today minus ten years, so a birthday within the last
        // ten years cannot be chosen.
        end.add(Calendar.YEAR, -10)

        PickerDialogUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                if (date == null) {
                    return
                }
                // Keeping the Date lets the next opening start on this choice. The label gets the
                // yyyy-MM-dd form that requestUpdateData later extends.
                selectDate = date
                val time = toYearMonthDayVip(date.time, "yyyy-MM-dd")
                LogUtil.show("time：$time", "picker")
                textView.text = time
            }

            // Returns the same yyyy-MM-dd text for whatever date the picker reports, or an empty
            // string for null.
            override fun onCurrentTimeSelect(date: Date?): String {
                if (date == null) {
                    return ""
                }
                val time = toYearMonthDayVip(date.time, "yyyy-MM-dd")
                LogUtil.show("time：$time", "picker")
                return time
            }

        }, calendar, start, end, "选择出生日期").show()

    }

    /**
     * Index into mListSex, either 0 or 1. It is sent as the sex value and is also the picker's
     * starting position.
     */
    private var optionSex = 0

    /**
     * Start positions for the city picker. initAddressOption and showChoose set option1 and
     * option2; option3 only passes through to the picker.
     */
    private var option1 = 0
    /**
     * Start position for the native-place picker, kept apart from option1 so the two pickers
     * remember their own choices.
     */
    private var option1Jiguan = 0

    private var option2 = 0
    private var option2Jiguan = 0

    private var option3 = 0
    private var option3Jiguan = 0

    /**
     * Last date chosen in changeDate, used as that picker's start. It is null until the user picks
     * a date.
     */
    private var selectDate: Date? = null

    /**
     * Built on the first changeSex call and reused afterwards. Every picker list below follows the
     * same lazy-build pattern.
     */
    private val mListSex = ArrayList<String>()

    /**
     * Every changeX method follows this pattern: hide the keyboard, build the list on first use,
     * open a one-column picker at the stored index, then write the chosen label and index back.
     */
    private fun changeSex(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListSex.isEmpty()) {
            mListSex.add("男")
            mListSex.add("女")
        }
        PickerDialogUtil.initStringPickerView(mContext, optionSex, mListSex, { option1, option2, option3, option4, v ->
            textView.text = mListSex[option1]
            optionSex = option1
        }, "选择性别", R.color.black).show()
    }

    /**
     * The default index 40 is set when the list is first built, and points at 170cm (130 + 40).
     */
    private var optionHeight = 0

    private val mListHeight = ArrayList<String>()

    private fun changeHeight(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListHeight.isEmpty()) {
            optionHeight = 40

            // The inclusive range 0..70 gives 71 entries, from 130cm to 200cm.
            for (height in 0..70) {
                mListHeight.add((130 + height).toString() + "cm")
            }
        }
        PickerDialogUtil.initStringPickerView(mContext, optionHeight, mListHeight, { option1, option2, option3, option4, v ->
            textView.text = mListHeight[option1]
            optionHeight = option1
        }, "选择身高", R.color.black).show()
    }

    private var optionTizhong = 0

    private val mListTizhong = ArrayList<String>()

    private fun changeTizhong(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListTizhong.isEmpty()) {
            // The default index 10 points at 45kg (35 + 10).
            optionTizhong = 10

            // The inclusive range 0..165 gives 166 entries, from 35kg to 200kg. Entry i is always
            // (35 + i) followed by kg.
            for (tizhong in 0..165) {
                mListTizhong.add(if (tizhong == 0) (35 + tizhong).toString() + "kg" else if (tizhong == 65) (35 + tizhong).toString() + "kg" else (35 + tizhong).toString() + "kg")
            }
        }
        PickerDialogUtil.initStringPickerView(mContext, optionTizhong, mListTizhong, { option1, option2, option3, option4, v ->
            textView.text = mListTizhong[option1]
            optionTizhong = option1
        }, "选择体重", R.color.black).show()
    }

    private var optionXueli = 0

    private val mListnXueli = ArrayList<String>()

    private fun changeXueli(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListnXueli.isEmpty()) {
            // The default index 4 selects the fifth entry of the education list built below.
            optionXueli = 4

            mListnXueli.add("初中")
            mListnXueli.add("中专")
            mListnXueli.add("高中")
            mListnXueli.add("大专")
            mListnXueli.add("本科")
            mListnXueli.add("硕士")
            mListnXueli.add("博士")
        }
        PickerDialogUtil.initStringPickerView(mContext, optionXueli, mListnXueli, { option1, option2, option3, option4, v ->
            textView.text = if (mListnXueli[option1] == "不选") "" else mListnXueli[option1]
            optionXueli = option1
        }, "选择学历", R.color.black).show()
    }

    /**
     * No default is set for this list, so the first opening starts at index 0, the first sign
     * listed.
     */
    private var optionXingzuo = 0

    private val mListnXingzuo = ArrayList<String>()

    private fun changeXingzuo(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListnXingzuo.isEmpty()) {
            mListnXingzuo.add("摩羯座")
            mListnXingzuo.add("水瓶座")
            mListnXingzuo.add("双鱼座")
            mListnXingzuo.add("白羊座")
            mListnXingzuo.add("金牛座")
            mListnXingzuo.add("双子座")
            mListnXingzuo.add("巨蟹座")
            mListnXingzuo.add("狮子座")
            mListnXingzuo.add("处女座")
            mListnXingzuo.add("天秤座")
            mListnXingzuo.add("天蝎座")
            mListnXingzuo.add("射手座")
        }
        PickerDialogUtil.initStringPickerView(mContext, optionXingzuo, mListnXingzuo,
            { option1, option2, option3, option4, v ->
                textView.text = if (mListnXingzuo[option1] == "不选") "" else mListnXingzuo[option1]
                optionXingzuo = option1
            }, "选择星座", R.color.black).show()
    }

    private var optionNsr = 0

    private val mListNsr = ArrayList<String>()

    private fun changeNsr(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListNsr.isEmpty()) {

            // The default index 2 selects the third income band.
            optionNsr = 2

            mListNsr.add("5万以下")
            mListNsr.add("5万～10万")
            mListNsr.add("10万～20万")
            mListNsr.add("20万～30万")
            mListNsr.add("30万～50万")
            mListNsr.add("50万～100万")
            mListNsr.add("100万以上")
        }
        PickerDialogUtil.initStringPickerView(mContext, optionNsr, mListNsr,
            { option1, option2, option3, option4, v ->
                textView.text = if (mListNsr[option1] == "不选") "" else mListNsr[option1]
                optionNsr = option1
            }, "选择年收入", R.color.black).show()
    }

    /**
     * The car and house pickers have two entries each and start at index 0 until the user picks.
     */
    private var optionGouche = 0

    private val mListGouche = ArrayList<String>()

    private fun changeGouche(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListGouche.isEmpty()) {
            mListGouche.add("未购车")
            mListGouche.add("已购车")
        }
        PickerDialogUtil.initStringPickerView(mContext, optionGouche, mListGouche,
            { option1, option2, option3, option4, v ->
                textView.text = if (mListGouche[option1] == "不选") "" else mListGouche[option1]
                optionGouche = option1
            }, "购车情况", R.color.black).show()
    }

    private var optionGoufang = 0

    private val mListGoufang = ArrayList<String>()

    private fun changeGoufang(textView: TextView) {
        AppUtil.hideInput(mContext)
        if (mListGoufang.isEmpty()) {
            mListGoufang.add("未购房")
            mListGoufang.add("已购房")
        }
        PickerDialogUtil.initStringPickerView(mContext, optionGoufang, mListGoufang,
            { option1, option2, option3, option4, v ->
                textView.text = if (mListGoufang[option1] == "不选") "" else mListGoufang[option1]
                optionGoufang = option1
            }, "购房情况", R.color.black).show()
    }

    /**
     * Only the avatar tap is wired here. It opens a single-image picker with request code
     * requestTypeHeadIcon.
     */
    private fun initClickPhoto() {
        header_icon_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            initPictureSelector(requestTypeHeadIcon)
        }
    }

    /**
     * Holds a server value from initViewData, a local path from onActivityResult, or the uploaded
     * file name set by uploadPhoto. The confirm handler refuses to save while it is empty.
     */
    private var headIcon = ""

    /**
     * Request code for avatar picks, matched in onActivityResult. It must differ from 188 and
     * requestTypePhotoZiwojs.
     */
    private var requestTypeHeadIcon = 32

    /**
     * Ignores cancelled results and null data. For each selector code, a picked item uses its crop
     * path when it was cropped and its original path otherwise. Photo lists go back to their own
     * selector, replacing what it shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 图片选择结果回调
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val mList = ArrayList<PhotoListBean>()
                selectList.forEach {
                    val item = PhotoListBean()
                    item.setPhotoPath(
                        if (it.isCut) {
                            it.cutPath
                        } else {
                            it.path
                        }
                    )
                    mList.add(item)
                }

                layout_photo_select.setData(
                    mContext, mList, null,
                    false, null
                )
            } else if (requestCode == requestTypePhotoZiwojs) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val mList = ArrayList<PhotoListBean>()
                selectList.forEach {
                    val item = PhotoListBean()
                    item.setPhotoPath(
                        if (it.isCut) {
                            it.cutPath
                        } else {
                            it.path
                        }
                    )
                    mList.add(item)
                }

                layout_photo_select_ziwojs.setData(
                    mContext, mList, null,
                    false, null
                )
            } else if (requestCode == requestTypeHeadIcon) {
                // Only items whose pictureType contains "image" (ignoring case) are used. If
                // several come back, the last one becomes headIcon. The avatar is shown from the
                // local path at once; the upload waits for the save chain.
                val selectList = PictureSelector.obtainMultipleResult(data)
                selectList.forEach {
                    val mimeType = it.pictureType
                    val isImage = mimeType.contains("image", true)
                    if (isImage) {
                        val photoPath = if (it.isCut) {
                            it.cutPath
                        } else {
                            it.path
                        }
                        headIcon = photoPath
                        header_icon.setCircleImageUrl(headIcon, R.drawable.morentouxiang)
                    }
                }
            }
        }
    }

    /**
     * 选择图片
     */
    private fun initPictureSelector(requestCode: Int) {
        // Asks for storage read and write permissions. When they are granted it opens the gallery
        // in single-selection mode, with a camera button and free-style cropping and without
        // compression. The result goes to onActivityResult under the given request code. Both
        // denial cases show the same string resource.
        val basePermission: BasePermission = object : BasePermission {
            override fun grantPermission(permissionStr: String) {
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)//风格样式(不设置默认灰色)
                    .selectionMode(PictureConfig.SINGLE)//PictureConfig.MULTIPLE 多选 or 单选
                    .previewImage(true)//是否可预览图片
                    .imageSpanCount(3)//每行显示个数
                    .isCamera(true)//显示拍照按钮
                    .isGif(false)//是否显示gif图片
                    .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .compress(false)//是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .minimumCompressSize(100)//小于多少kb的图片不压缩
                    .forResult(requestCode)
            }

            override fun deniedAskPermission(permissionStr: String) {
                PermissionUtil.showPermissionDialog(
                    mContext,
                    getString(R.string.duxie_quxian_jujue_tip_text)
                )
            }

            override fun deniedNoAskPermission(permissionStr: String) {
                PermissionUtil.showPermissionDialog(
                    mContext,
                    getString(R.string.duxie_quxian_jujue_tip_text)
                )
            }

        }

        val des = "选择图片，上传头像，需要访问 \"手机存储权限\""
        ModuleUtil.requestPermissions(
            mContext, basePermission, des,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Request code of the second photo selector, checked in onActivityResult and in the
     * PhotoSelectEvent handler.
     */
    private var requestTypePhotoZiwojs = 33

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Events for this instance chain the photo steps. When the code-188 selector reports, the
        // second selector starts its upload. When that one reports, the avatar step runs and the
        // profile is saved.
        if (event.eventType == mContext.hashCode().toString()) {
            if (event.requestCode == 188) {
                layout_photo_select_ziwojs.requestUploadPhoto(mContext)
            } else if (event.requestCode == requestTypePhotoZiwojs) {
                // headIcon may still be the server value here, in which case uploadPhoto goes
                // straight to requestUpdateData without an upload.
                uploadPhoto(headIcon)
            }
        }
    }

    /**
     * Follows the same steps as uploadPhoto, but for audio. An empty path, or one beginning with
     * http in any letter case, skips the upload. A successful OSS upload stores the returned file
     * name in voiceSign and continues with uploadPhoto. A failure hides the loading dialog, shows
     * a toast and ends the chain without saving.
     */
    private fun uploadVoice(voiceUrl: String) {
        showDialogLoading(true)
        if (voiceUrl.isEmpty()) {
            uploadPhoto(headIcon)
            return
        }
        if (voiceUrl.startsWith("http", true)) {
            uploadPhoto(headIcon)
        } else {
            OSSUploadUtil.uploadOss(
                mContext,
                voiceUrl,
                Constant.DIR_AUDIO,
                object : OSSUploadProgressCallback {
                    override fun onUploading(
                        current: Int,
                        currentSize: String,
                        totalSize: String
                    ) {
                        LogUtil.show(
                            "=======current=======${current}" +
                                    "===========currentSize======${currentSize}" +
                                    "==========totalSize=======${totalSize}========${Thread.currentThread().name}",
                            this@UpdateUserInfoActivity
                        )
                    }

                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show(
                            "====fileName=====$fileName" +
                                    "=======filePath=======$filePath" +
                                    "========${Thread.currentThread().name}",
                            this@UpdateUserInfoActivity
                        )

                        voiceSign = fileName
                        uploadPhoto(headIcon)
                    }

                    override fun onFail() {
                        LogUtil.show(
                            "========${Thread.currentThread().name}",
                            this@UpdateUserInfoActivity
                        )
                        showDialogLoading(false)
                        showToast(this@UpdateUserInfoActivity, "上传语音失败")
                    }
                })
        }
    }

    /**
     * An empty value, or one beginning with http in any letter case, goes straight to
     * requestUpdateData. Any other value is treated as a local path and uploaded to the image
     * directory. On success, headIcon becomes the returned file name before saving, so the body
     * carries that name instead of the path. On failure the loading dialog is hidden, a toast is
     * shown and nothing is saved.
     */
    private fun uploadPhoto(imageUrl: String) {
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestUpdateData()
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestUpdateData()
        } else {
            OSSUploadUtil.uploadOss(
                mContext,
                imageUrl,
                Constant.DIR_IMG,
                object : OSSUploadProgressCallback {
                    override fun onUploading(
                        current: Int,
                        currentSize: String,
                        totalSize: String
                    ) {
                        LogUtil.show(
                            "=======current=======${current}" +
                                    "===========currentSize======${currentSize}" +
                                    "==========totalSize=======${totalSize}========${Thread.currentThread().name}",
                            this@UpdateUserInfoActivity
                        )
                    }

                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show(
                            "====fileName=====$fileName" +
                                    "=======filePath=======$filePath" +
                                    "========${Thread.currentThread().name}",
                            this@UpdateUserInfoActivity
                        )

                        headIcon = fileName
                        requestUpdateData()
                    }

                    override fun onFail() {
                        LogUtil.show(
                            "========${Thread.currentThread().name}",
                            this@UpdateUserInfoActivity
                        )
                        showDialogLoading(false)
                        showToast(this@UpdateUserInfoActivity, "上传图片失败")
                    }
                })
        }
    }

    /**
     * The area list is loaded on the calling thread, and the search runs on an executor. It checks
     * each province's children in order and stops at the first child whose name equals the given
     * name. For example, a match at areaList1[3].child[7] sets option1 to 3 and option2 to 7. With
     * no match, both keep their earlier values.
     */
    private fun initAddressOption(county: String) {
        if (county.isNotEmpty()) {
            OptionData.getAreaList(mContext)
            ExecutorObj.newExecutorService().execute {
                var find = false
                for (y in 0 until OptionData.areaList1.size) {
                    if (find) {
                        break
                    }
                    val areaListCity = OptionData.areaList1[y]

                    for (i in areaListCity.child.indices) {
                        if (find) {
                            break
                        }
                        if (areaListCity.child[i].name == county) {
                            option1 = y
                            option2 = i
                            find = true
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Names written by showChoose when the city picker confirms, taken from the same lists the
     * picker showed.
     */
    private var province = ""
    private var city = ""

    /**
     * Province name written by showChoose when the native-place picker confirms.
     */
    private var provinceJiguan = ""

    private var county = ""
    private var cityJiguan = ""

    private var countyJiguan = ""

    /**
     * For native place it passes null as the second-level list, so only provinces show, and it
     * stores the province name and option1Jiguan. For city it shows two levels and writes
     * "province-city", e.g. options 3 and 7 give areaList1[3].name + "-" + areaList2[3][7].name.
     * getAreaList runs first so the lists exist even when initAddressOption skipped its lookup.
     */
    private fun showChoose(textView: TextView, title: String, isJiguan: Boolean) {
        AppUtil.hideInput(mContext)
        OptionData.getAreaList(mContext)
        PickerDialogUtil.initCityPickView(
            mContext,
            if (isJiguan) option1Jiguan else option1,
            if (isJiguan) option2Jiguan else option2,
            if (isJiguan) option3Jiguan else option3, OptionData.areaList1,
            if (isJiguan) null else OptionData.areaList2, null,
            { options1, options2, options3, options4, v -> //返回的分别是三个级别的选中位置
                if (isJiguan) {
                    val s = OptionData.areaList1[options1].name

                    provinceJiguan = OptionData.areaList1[options1].name
                    textView.text = s
                    option1Jiguan = options1
                } else {
                    val s = ("" + OptionData.areaList1[options1].name + "-" +
                            OptionData.areaList2[options1][options2].name)

                    province = OptionData.areaList1[options1].name
                    city = OptionData.areaList2[options1][options2].name
                    textView.text = s
                    option1 = options1
                    option2 = options2
                }
            }, title, R.color.gray_3
        ).show()
    }

    private val mList = ArrayList<ZhiyeJingliInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<ZhiyeJingliInfoBean>? = null
    // 初始化 Adapter
    private fun initMainRecyclerAdapter(recycleView: RecyclerView,
                                        list: ArrayList<ZhiyeJingliInfoBean>): BaseRecyclerAdapter<ZhiyeJingliInfoBean> {
        recycleView.setClipToPadding(false)
        recycleView.setNestedScrollingEnabled(false)
        val adapter = ZhiyeJingliAdapter(list, this)

        adapter.setOnItemClickListener(ItemClickListener())
        val linearLayoutManager =  LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycleView.itemAnimator?.changeDuration = 0
        recycleView.layoutManager = linearLayoutManager
        recycleView.adapter = adapter
        return adapter
    }

    /**
     * Fetches the profile again but rebuilds only the career list and hobby chips, leaving the
     * edited form fields alone. Errors are ignored, so a failed fetch keeps the current rows.
     */
    private fun requestRefreshInfo() {
        val observable = BaseRequestUtil.getHttpApi().userInfoMine()
        BaseRequestUtil.requestApiEntity(observable, mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                t.data?.let {
                    mList.clear()
                    mList.addAll(it.professionalExperienceList)
                    mAdapter?.notifyDataSetChanged()

                    auto_layout_xingquaihao.removeAllViews()
                    it.hobbiesList.forEach {
                        if (it.isNullOrEmpty()) {
                            return@forEach
                        }
                        val itemXingquaihaoLayout = UserInfoZiliaoLayout(mContext)
                        itemXingquaihaoLayout.findViewById<TextViewApp>(R.id.text_item_userinfo).text = it
                        auto_layout_xingquaihao.addView(itemXingquaihaoLayout)
                    }
                    auto_layout_xingquaihao.visibility = if (auto_layout_xingquaihao.childCount <= 0) View.GONE else View.VISIBLE

                }
            }

            override fun error(errorInfo: String?) {
            }
        })
    }

    /**
     * Sends only the entry's id in an UpdateUserInfo body to the delete call. On success it shows
     * the server message and reloads the lists from the server instead of removing the row
     * locally.
     */
    internal fun requestDeleteData(infoBean: ZhiyeJingliInfoBean) {
        mContext.showDialogLoading(true)
        val baseRequestBody = BaseRequestBody.UpdateUserInfo()
        baseRequestBody.id = infoBean.id
        val observable = BaseRequestUtil.getHttpApi().deleteZhiyeJingli(baseRequestBody)
        BaseRequestUtil.requestApiAny(observable, mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null, 1)
                showToastCenterText(mContext, t.msg)
                requestRefreshInfo()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null, 1)
            }
        })
    }

    companion object {
        /**
         * Starts the screen only when isNoLoginToLogin returns true for the caller; otherwise it
         * returns without opening anything.
         */
        fun newInstance(mContext: BaseActivity) {
            if (!isNoLoginToLogin(mContext)) {
                return
            }

            mContext.startActivity(Intent(mContext, UpdateUserInfoActivity::class.java))
        }
    }

}
