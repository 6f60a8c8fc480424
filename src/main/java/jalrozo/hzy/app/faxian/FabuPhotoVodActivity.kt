/*
 * Lets a user compose and publish a community post made of text plus either up to nine images or
 * one video, with an optional place and an optional topic. initView wires every control; the image
 * and video buttons first configure the shared LayoutPhotoSelect (limit, video flag, request code)
 * and then open the picker, and onActivityResult turns the picked media into PhotoListBean lists
 * and hands them back to that layout. Confirm validates the text and asks the layout to upload,
 * but the post itself is built and sent only when a matching PhotoSelectEvent arrives, after which
 * a PublishSucessEvent is posted and the screen closes. Place state lives in the
 * province/city/county/lat/lng fields and the three option indexes, filled either by a
 * SearchAddressEvent or by the city picker.
 */
package jalrozo.hzy.app.faxian

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.luck.picture.lib.PictureSelector

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.chat.PublishEvent
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.API
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.getCity
import hzy.app.networklibrary.util.getDistrictLocation
import hzy.app.networklibrary.util.getVipStatus
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.pickerview.PickerDialogUtil

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.util.isNoLoginToLogin
import jalrozo.hzy.app.video.VideoPlayFragmentActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 发布图片或视频动态
 */
class FabuPhotoVodActivity : AppBaseActivity() {

    /**
     * Request code for image picks; onActivityResult and the PhotoSelectEvent filter accept it
     * alongside the literal 188 used for video picks.
     */
    private val requestCodePhoto: Int = 90

    /**
     * Place fields are sent with the post only when the address label is non-empty; they are set
     * by SearchAddressEvent and, except for addressName, lat and lng, by the city picker.
     */
    private var province = ""
    private var city = ""
    private var county = ""
    private var addressName: String = ""
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    /**
     * Province, city and district indexes used to preselect the picker; filled by
     * initAddressOption's background search or by a picker confirm, and 0 when neither has set
     * them.
     */
    private var option1: Int = 0
    private var option2: Int = 0
    private var option3: Int = 0
    /**
     * 0 means no topic: requestFabuPhoto sends topicId only when it is non-zero. Set from the
     * intent and from the topic dialog.
     */
    var topicId = 0
    var topicName = ""
    /**
     * Holds the duration of the last video entry read in onActivityResult.
     */
    private var duration = 0

    /**
     * Handles only events with type 6: inserts an at-span built from the event's value, name and
     * id into the content box, then shows the keyboard after the next layout pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//此注解表示 在主线程中接收通知时间
    fun updateInfo(event: PublishEvent) {
        when {
            event.type == 6 -> {
                findViewById<MsgEditText>(R.id.content_edit).addAtSpan(
                    event.ateValue,
                    event.ateName,
                    event.ateId.toString()
                )
                //弹出键盘
                findViewById<MsgEditText>(R.id.content_edit).viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        // The listener removes itself first so the keyboard is requested once, not
                        // on every later layout pass.
                        override fun onGlobalLayout() {
                            findViewById<MsgEditText>(R.id.content_edit).viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                            // The extra 100 ms delay lets the layout settle before the soft
                            // keyboard is asked for.
                            findViewById<MsgEditText>(R.id.content_edit).postDelayed({
                                EditTextUtil.showSoft(
                                    mContext,
                                    findViewById<MsgEditText>(R.id.content_edit)
                                )
                            }, 100)
                        }
                    })
            }
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_activity_fabu_photo_vod
    }

    /**
     * Extras are read before super.onCreate so they are already set for anything the base class
     * runs from there; a missing topicName becomes "" and a missing topicId becomes 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        topicId = intent.getIntExtra("topicId", 0)
        topicName = intent.getStringExtra("topicName") ?: ""
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此注解表示 在主线程中接收通知时间
    fun eventInfo(event: SearchAddressEvent) {
        // Stores the searched place; the label shows the four parts joined with no separator, e.g.
        // "A", "B", "C", "D" give "ABCD", and that non-empty label later makes requestFabuPhoto
        // attach the position.
        addressName = event.addressName
        lat = event.latitude
        lng = event.longitude
        province = event.addressProvince
        city = event.addressCity
        county = event.addressArea
        findViewById<TextViewApp>(R.id.address_text).text = "$province$city$county$addressName"
    }

    /**
     * Re-evaluates the non-member tip on every resume so it reflects a membership change made on
     * another screen: a VIP status of 0 shows the tip, any other value hides it.
     */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.feihuiyuan_xianzhi_tip_view).setVisibility(
            if (mContext.getVipStatus() != 0) View.GONE else View.VISIBLE
        )
        findViewById<LinearLayout>(R.id.feihuiyuan_xianzhi_tip_layout).setVisibility(
            if (mContext.getVipStatus() == 0) View.VISIBLE else View.GONE
        )
    }

    override fun initView() {
        // Starts a background search for the stored district name so the city picker opens
        // preselected at that district.
        initAddressOption(mContext.getDistrictLocation())
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.view_temp_fabu),
            true, true
        )
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        // Falls back to the stored city only when no place has filled it yet.
        if (city.length == 0) {
            city = mContext.getCity()
        }
        findViewById<MsgEditText>(R.id.content_edit).hint = "来吧，想聊点什么~"
        // The counter starts at 0/9, matching the nine-image limit set on the photo layout below.
        findViewById<TextViewApp>(R.id.photo_num_tip_text).setText("0/9")
        // Tapping anywhere in the text area clears the window's focus and then opens the keyboard
        // on the content box.
        findViewById<FrameLayout>(R.id.content_edit_layout).setOnClickListener {
            mContext.window.decorView.clearFocus()
            EditTextUtil.showSoft(mContext, findViewById<MsgEditText>(R.id.content_edit))
        }

        findViewById<LayoutTextWithContent>(R.id.ate_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }

        findViewById<LinearLayout>(R.id.address_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showChoose(findViewById<TextViewApp>(R.id.address_text), "选择位置")
        }
        // Opens the topic dialog; on confirm only a DataInfoBean is accepted, its topic is stored
        // (null name becomes ""), shown, and the topic row is marked selected.
        findViewById<LinearLayout>(R.id.tianjia_huati_layout_parent).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val fragment = SelectHuatiListDialogFragment.newInstance()
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(info: BaseDataBean) {
                    if (info is DataInfoBean) {
                        topicName = info.topicName ?: ""
                        topicId = info.topicId
                        findViewById<TextViewApp>(R.id.tianjia_huati_text).text = topicName
                        findViewById<LinearLayout>(R.id.tianjia_huati_layout).setSelected(true)
                    }
                }
            })
            fragment.show(mContext.supportFragmentManager, SelectHuatiListDialogFragment::class.java.name)
        }
        // Shows a topic passed in through the intent; with no topic the row is left unselected.
        if (topicName.length > 0) {
            findViewById<TextViewApp>(R.id.tianjia_huati_text).text = topicName
            findViewById<LinearLayout>(R.id.tianjia_huati_layout).setSelected(true)
        } else {
            findViewById<LinearLayout>(R.id.tianjia_huati_layout).setSelected(false)
        }

        // Same topic dialog as the parent row above, reachable by tapping the topic row itself.
        findViewById<LinearLayout>(R.id.tianjia_huati_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val fragment = SelectHuatiListDialogFragment.newInstance()
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(info: BaseDataBean) {
                    if (info is DataInfoBean) {
                        topicName = info.topicName ?: ""
                        topicId = info.topicId
                        findViewById<TextViewApp>(R.id.tianjia_huati_text).text = topicName
                        findViewById<LinearLayout>(R.id.tianjia_huati_layout).setSelected(true)
                    }
                }
            })
            fragment.show(mContext.supportFragmentManager, SelectHuatiListDialogFragment::class.java.name)
        }
        // Same VIP rule as onResume: status 0 shows the non-member limit tip.
        findViewById<View>(R.id.feihuiyuan_xianzhi_tip_view).setVisibility(
            if (mContext.getVipStatus() != 0) View.GONE else View.VISIBLE
        )
        findViewById<LinearLayout>(R.id.feihuiyuan_xianzhi_tip_layout).setVisibility(
            if (mContext.getVipStatus() != 0) View.GONE else View.VISIBLE
        )
        // The image and the text both open ViewPagerActivity at ENTRY_TYPE_GUIZU_INFO.
        findViewById<ImageView>(R.id.jiechu_xianzhi_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
        }
        findViewById<TextViewApp>(R.id.jiechu_xianzhi_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
        }

        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setFromFabu(true)
        // Configures the photo grid with a maximum of nine items, the image request code and the
        // counter view, sized to the display width minus two 4 dp margins.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(
            mContext,
            9,
            requestCodePhoto,
            findViewById<TextView>(R.id.photo_num_tip_text),
            AppUtil.getDisplayW() - AppUtil.dp2px(4f) * 2, 3,
            R.drawable.fabu_img, null, false, true
        )

        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setClickListener(object : LayoutPhotoSelect.ClickListener {
            // Tapping a picked video plays it: a one-item list holding the local path, flagged as
            // a local video, is passed to VideoPlayFragmentActivity with index -1.
            override fun clickOpenVideoAct(photo: String, url: String) {
                val listInfo = ArrayList<DataInfoBean>()
                val dataInfoBean = DataInfoBean()
                dataInfoBean.photo = photo
                dataInfoBean.url = url
                listInfo.add(dataInfoBean)
                val event = VideoPlayFragmentActivity.VodRequestParamsEvent()
                event.setListInfo(listInfo)
                event.isLocalVod = true
                VideoPlayFragmentActivity.newInstance(mContext, -1, event)
            }
        })

        // Caps the text at 500 characters; the watcher below shows a toast after every edit that
        // leaves the text at that cap.
        AppUtil.setLengthInputFilter(findViewById<MsgEditText>(R.id.content_edit), 500)
        findViewById<MsgEditText>(R.id.content_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (null != s) {
                    if (s.length >= 500) {
                        mContext.showToast("最多输入500字")
                    }
                }
            }
        })

        // Checks run in order: banned words first, then emptiness. A post is refused only when
        // both the text is empty and no media is picked, so text alone or media alone passes.
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content =
                findViewById<MsgEditText>(R.id.content_edit).text.toString()
            if (MinganciUtil.isContainMinganci(mContext, content)) {
                mContext.showToast("含违禁内容请重新输入")
                return@setOnClickListener
            }
            if (content.length == 0 && findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() <= 0) {
                this@FabuPhotoVodActivity.showToast("发布内容不能为空")
                return@setOnClickListener
            }
            // Only starts the media upload; the post request itself is sent from the
            // PhotoSelectEvent handler.
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(
                mContext
            )
        }

        // Hides the keyboard and opens the emoji panel; a picked emoji is inserted at the cursor
        // of the content box.
        findViewById<ImageButton>(R.id.fabu_biaoqing).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(this)
            val fragment = PublishEmojiFragment.newInstance()
            fragment.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
                override fun emojiClick(emoji: String) {
                    val editText = findViewById<MsgEditText>(R.id.content_edit)
                    editText.editableText.insert(editText.selectionStart, emoji)
                    editText.setSelection(editText.selectionStart)
                }

                // Deletion is done by handing a pair of DEL key events to the edit text, so it
                // follows the edit text's own delete handling, including at-spans.
                override fun emojiDelete() {
                    val eventDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                    val eventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                    val editText = findViewById<MsgEditText>(R.id.content_edit)
                    //模拟按下及抬起删除键的动作
                    editText.onKeyUp(KeyEvent.KEYCODE_DEL, eventUp)
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, eventDown)
                }

                override fun clickItem(type: Int) {
                }
            })
            fragment.show(supportFragmentManager, PublishEmojiFragment::class.java.name)
        }

        // Both branches configure the grid the same way for images (limit 9, not video, image
        // request code); the non-empty branch first refuses when the current pick is a video, so
        // images can only be added to images.
        findViewById<ImageButton>(R.id.fabu_tupian).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() <= 0) {
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setSELECT_LIMIT_NUM(
                    9
                )
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setVod(false)
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setRequestCode(
                    requestCodePhoto
                )
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photoClick(
                    mContext,
                    null,
                    false
                )
            } else {
                if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).isSelectVideo()) {
                    mContext.showToast("图片和视频不能同时发布")
                    return@setOnClickListener
                }
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setSELECT_LIMIT_NUM(
                    9
                )
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setVod(false)
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setRequestCode(
                    requestCodePhoto
                )
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photoClick(
                    mContext,
                    null,
                    false
                )
            }
        }

        // A video can be picked only into an empty grid, with a limit of one and request code 188;
        // any existing pick leads to a toast and nothing else.
        findViewById<ImageButton>(R.id.fabu_shipin).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() <= 0) {
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setSELECT_LIMIT_NUM(
                    1
                )
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setVod(true)
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setRequestCode(188)
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photoClick(
                    mContext,
                    null,
                    true
                )
            } else {
                if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).isSelectVideo()) {
                    mContext.showToast("最多发布一个视频")
                } else {
                    mContext.showToast("图片和视频不能同时发布")
                }
                return@setOnClickListener
            }
        }

        initData()
    }

    private fun initData() {
        requestAppConfig()
    }

    /**
     * Loads the app config to fill the non-member tip with the daily post limit; errors are
     * ignored and a response with no data leaves the tip text unchanged.
     */
    private fun requestAppConfig() {
        val observable = BaseRequestUtil.getHttpApi().getAppConfig()
        BaseRequestUtil.requestApiEntity(observable, mContext,
            this,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun error(errorInfo: String) {
                }

                override fun next(t: BaseResponse<KindInfoBean>) {
                    val info = t.data
                    if (null != info) {
                        findViewById<TextViewApp>(R.id.feihuiyuan_xianzhi_tip_text).text =
                            "非会员用户，限制每天发布${info.releaseDynamicNum}条动态"
                    }
                }
            })
    }

    /**
     * Only successful picks that carry data are processed; a cancelled pick leaves the grid as it
     * was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            // Video picks keep only entries whose type contains "video", ignoring case; other
            // entries are dropped, and each video switches the grid to video mode with a limit of
            // one.
            if (requestCode == 188) {
                val result = PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<PhotoListBean>()
                for (localMedia in result) {
                    val pictureType = localMedia.getPictureType()
                    if (pictureType.contains("video", true)) {
                        val path = localMedia.getPath()
                        val photoBean = PhotoListBean()
                        photoBean.photoPath = path
                        photoBean.videoPath = path
                        photoBean.isVideo = true
                        photoBean.duration = AppUtil.getLocalVideoDuration(path)
                        duration = photoBean.duration
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).isVod = true
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).SELECT_LIMIT_NUM =
                            1
                        list.add(photoBean)
                    }
                }
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                    mContext,
                    list,
                    findViewById<TextView>(R.id.photo_num_tip_text)
                )
            } else if (requestCode == requestCodePhoto) {
                val result = PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<PhotoListBean>()
                for (localMedia in result) {
                    val pictureType = localMedia.getPictureType()
                    if (pictureType.contains("video", true)) {
                        val path = localMedia.getPath()
                        val photoBean = PhotoListBean()
                        photoBean.photoPath = path
                        photoBean.videoPath = path
                        photoBean.isVideo = true
                        photoBean.duration = AppUtil.getLocalVideoDuration(path)
                        duration = photoBean.duration
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).isVod = true
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).SELECT_LIMIT_NUM =
                            1
                        list.add(photoBean)
                        continue
                    } else {
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).isVod = false
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).SELECT_LIMIT_NUM =
                            9
                        val photoBean = PhotoListBean()
                        photoBean.photoPath = localMedia.path
                        list.add(photoBean)
                    }
                }
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                    mContext,
                    list,
                    findViewById<TextView>(R.id.photo_num_tip_text)
                )
            }
        }
    }

    /**
     * Accepts the event only when its eventType equals this activity's hashCode as a string and
     * its request code is one of the two used here, so events for other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//此注解表示 在主线程中接收通知时间
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType
            && (event.requestCode == requestCodePhoto || event.requestCode == 188)
        ) {
            requestFabuPhoto()
        }
    }

    /**
     * Builds the post from the current screen state after the upload: media goes to videoUrl with
     * isVideo "1" when a video is picked, otherwise to pictureUrl, both through
     * AppUtil.getPhotoRealList.
     */
    private fun requestFabuPhoto() {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.FabuShequInfo()
        info.content = findViewById<MsgEditText>(R.id.content_edit).text.toString()
        if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() > 0) {
            if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).isSelectVideo()) {
                info.videoUrl =
                    AppUtil.getPhotoRealList(findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getPhoto())
                info.isVideo = "1"
            } else {
                info.pictureUrl =
                    AppUtil.getPhotoRealList(findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getPhoto())
            }
        }
        // Position is attached only when the address label has text; lat and lng are formatted
        // with API.formatLatLon.
        if (findViewById<TextViewApp>(R.id.address_text).text != null && findViewById<TextViewApp>(R.id.address_text).text.length != 0) {
            info.isSelectPosition = "1"
            info.latitude = API.formatLatLon.format(lat)
            info.longitude = API.formatLatLon.format(lng)
            info.province = province
            info.city = city
            info.area = county
            // The picker does not set addressName, so a place chosen only through the picker is
            // sent with the county as its address.
            info.address = addressName.ifEmpty { county }
        }
        if (topicId != 0) {
            info.topicId = topicId.toString()
        }

        val observable = BaseRequestUtil.getHttpApi().fabuShequ(info)
        BaseRequestUtil.requestApiEntity(observable, mContext,
            this, object : HttpObserver<DataInfoBean>(mContext) {
                // Failures are handed to the shared error handler; the screen stays open.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FabuPhotoVodActivity, errorInfo, null, 1)
                }

                // On success shows the server message, posts a PublishSucessEvent with type 0 and
                // the returned points (0.0 when no data came back), then closes the screen.
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FabuPhotoVodActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    val event = PublishSucessEvent()
                    event.type = 0
                    if (null != t.data) {
                        event.points = t.data!!.points
                    }
                    EventBusUtil.post(event)
                    finish()
                }
            })
    }

    /**
     * Clears all sticky events before the base class's onStart runs, on every start.
     */
    override fun onStart() {
        EventBusUtil.removeAllSticky()
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard before handing over to the base pause handling.
        AppUtil.hideInput(this)
        destroyActOnPause()
    }


    /**
     * Does nothing for an empty name. The area lists are loaded on the calling thread, then a
     * background task walks province, city and district lists for the first district whose name
     * equals the given one exactly, e.g. a match at province 2, city 0, district 5 stores options
     * 2, 0, 5; with no match the indexes stay as they were.
     */
    private fun initAddressOption(addressName: String) {
        if (addressName.length > 0) {
            OptionData.getAreaList(mContext)
            ExecutorObj.newExecutorService().execute(Runnable {
                var find = false
                run {
                    var i = 0
                    val len = OptionData.getAreaList1().size
                    while (i < len && !find) {
                        val list1 = OptionData.getAreaList1().get(i)
                        var ii = 0
                        val len2 = list1.child.size
                        while (ii < len2 && !find) {
                            val list2 = list1.child[ii]
                            var iii = 0
                            val len3 = list2.child.size
                            while (iii < len3) {
                                if (list2.child[iii].name == addressName) {
                                    option1 = i
                                    option2 = ii
                                    option3 = iii
                                    find = true
                                    // break leaves the district loop; the find flag then stops the
                                    // city and province loops at their next check.
                                    break
                                }
                                iii++
                            }
                            ii++
                        }
                        i++
                    }
                }
            })
        }
    }

    /**
     * Hides the keyboard, makes sure the area lists are loaded and opens a three-level picker
     * preselected at the stored indexes.
     */
    private fun showChoose(textView: TextView, title: String) {
        AppUtil.hideInput(mContext)
        OptionData.getAreaList(mContext)

        PickerDialogUtil.initCityPickView(
            mContext,
            option1,
            option2,
            option3,
            OptionData.getAreaList1(),
            OptionData.getAreaList2(),
            OptionData.getAreaList3(),
            { options1, options2, options3, _, _ ->
                val name = OptionData.getAreaList3()[options1].get(options2).get(options3).name
                // The three indexes read matching entries from the three lists; province, city and
                // county are updated but lat, lng and addressName are not.
                province = OptionData.getAreaList1()[options1].getName()
                city = OptionData.getAreaList2()[options1].get(options2).getName()
                county = OptionData.getAreaList3()[options1].get(options2).get(options3)
                    .getName()
                // The label shows only the district name, and its non-empty text later makes
                // requestFabuPhoto attach the position.
                textView.setText(name)
                // Remembering the indexes makes the next picker open at this choice.
                option1 = options1
                option2 = options2
                option3 = options3
            }, title,
            R.color.gray_3
        ).show()
    }

    /**
     * Posted after a successful publish; this screen always sets type 0 and points from the
     * response.
     */
    class PublishSucessEvent {
        var type = 0
        var points = 0.0
    }

    companion object {

        /**
         * Opens the screen only when isNoLoginToLogin returns true; a null topicName is sent as ""
         * and the default topicId 0 means no topic.
         */
        fun newInstance(mContext: BaseActivity, topicId: Int = 0, topicName: String? = null) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(
                    Intent(mContext, FabuPhotoVodActivity::class.java).putExtra("topicId", topicId).putExtra(
                        "topicName", topicName ?: ""
                    )
                )
            }
        }
    }
}
