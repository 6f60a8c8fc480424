/*
 * Shows a person card as a dialog and wires its buttons to follow, gift, chat and profile actions.
 * newInstance hands the person over twice: as a sticky EventBus event and as Gson JSON in the
 * arguments, which onCreate reads back. onCreateView and setUserVisibleHint both run
 * initRootLayout and initData, and initView fills the views from the info field. onStart clears
 * sticky events and sizes the dialog to the root layout's measured height. The gift button opens
 * SendGiftDialogFragment, whose callbacks either post a gift event for the chat screen or open a
 * single recharge tip dialog.
 */
package jalrozo.hzy.app.main

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.gson.Gson

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerListActivity
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.custom.ChongzhiTipDialogFragment
import jalrozo.hzy.app.custom.SendGiftDialogFragment
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.util.requestCareUser

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows one person's card. The person arrives through a sticky event and is also kept in the
 * arguments bundle, so a recreated card still has it. All views are bound once, in initView.
 */
class TuijianPersonDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * A null info posts no event and goes into no bundle, so the card is left unbound.
         */
        fun newInstance(info: PersonInfoBean?, isCancel: Boolean = true): TuijianPersonDialogFragment {
            if (info != null) {
                val event = TuijianPersonInfoEvent()
                event.info = info
                // Because the event is sticky, eventInfo still receives it if this fragment
                // subscribes after the post; onStart later removes all sticky events from the bus.
                EventBusUtil.postSticky(event)
            }
            val tuijianPersonDialogFragment = TuijianPersonDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            // When info is null this stores a null string, and onCreate's ?.let then leaves the
            // info field untouched.
            bundle.putString("info", info?.let { Gson().toJson(it) })
            tuijianPersonDialogFragment.arguments = bundle
            return tuijianPersonDialogFragment
        }
    }

    /**
     * Set from the bundle in onCreate or by eventInfo, whichever runs later; initView reads it
     * once to bind the card.
     */
    private var info: PersonInfoBean? = null

    /**
     * Read from the arguments; it controls both touch-outside cancelling and whether the back key
     * is consumed.
     */
    private var isCancel = true

    /**
     * Kept so openChongzhiJinbiDialog can skip opening a second tip while one is showing; the
     * tip's onDestroy callback resets it to null.
     */
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null

    /**
     * Looks up root_layout in mView, so it works only after the layout has been inflated into
     * mView.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<FrameLayout>(R.id.root_layout)
    }

    /**
     * Delivered on the main thread; with sticky = true an event posted before registration is
     * delivered on registration and overwrites any info taken from the bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public fun eventInfo(event: TuijianPersonInfoEvent) {
        info = event.info
    }

    /**
     * Carries the person from newInstance to eventInfo; newInstance posts it only with a non-null
     * info.
     */
    class TuijianPersonInfoEvent {
        var info: PersonInfoBean? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getBoolean falls back to false if the key is absent, but newInstance always writes
            // it.
            isCancel = bundle.getBoolean("isCancel")
            // Gson builds a new PersonInfoBean from the JSON, so this instance is separate from
            // the object passed to newInstance.
            bundle.getString("info")?.let { info = Gson().fromJson(it, PersonInfoBean::class.java) }
        }

    }

    /**
     * Does nothing until isInitView is true, then initializes the root layout and data only when
     * the fragment is visible and isInitRoot is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The value returned by super is discarded; mView is what this method returns after the
        // root layout and data are initialized.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Swallow the back key while the dialog is not cancelable
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        // Every handler below first returns when AppUtil.isFastClick() is true, and only then runs
        // its action.
        mView.findViewById<ImageView>(R.id.close_img)
            .setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                dismiss()
            }
        // A local copy lets the click lambdas use a non-null smart-cast value; reassigning
        // this.info later does not change what they capture.
        val info = this.info
        if (info != null) {
            val px4 = AppUtil.dp2px(4f)

            // The VIP action bar is shown and the plain one is hidden, so the _vip buttons are the
            // visible set, though both sets get listeners.
            mView.findViewById<HorizontalScrollView>(R.id.action_tip_layout_renmai_parent_vip)
                .visibility = View.VISIBLE
            mView.findViewById<HorizontalScrollView>(R.id.action_tip_layout_renmai_parent)
                .visibility = View.GONE

            mView.findViewById<ImageView>(R.id.header_icon_img_renmai)
                .setImageURLRound(info.getHeadIcon(), px4)
            mView.findViewById<TextViewApp>(R.id.name_text_renmai).text = info.getNickname()
            // The VIP badge is hidden when the icon URL is null or empty, and setImageURL is still
            // called with that URL.
            mView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).visibility =
                if (info.getVipIcoUrl()
                        .isNullOrEmpty()
                ) View.GONE else View.VISIBLE
            mView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img)
                .setImageURL(info.getVipIcoUrl(), 0)
            // The sex/age label is selected for any non-zero sex, e.g. 1 selects it and 0 leaves
            // it unselected, and its text is the age as a number.
            mView.findViewById<TextViewApp>(R.id.sex_age_text)
                .setSelected(info.getSex() != 0)
            mView.findViewById<TextViewApp>(R.id.sex_age_text)
                .setText(info.getAge().toString())
            mView.findViewById<ImageView>(R.id.shiming_tip_img)
                .setImageResource(R.drawable.shiming_41_1)
            // The real-name badge is shown only when getIsRealName() is non-zero.
            mView.findViewById<ImageView>(R.id.shiming_tip_img).visibility =
                if (info.getIsRealName() != 0) View.VISIBLE else
                    View.GONE

            mView.findViewById<TextViewApp>(R.id.city_text).text = info.getLocation()
            mView.findViewById<TextViewApp>(R.id.city_text).visibility =
                if (info.getLocation()
                        .isNullOrEmpty()
                ) View.GONE else View.VISIBLE
            // Status 1 gives the rz_gfrz icon and the yellow-V label, status 2 gives rz_gfrz_l and
            // the blue-V label, and any other value clears the icon (0) and shows the non-official
            // label; status 0 hides the view, so e.g. 3 shows that label with no icon.
            mView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text)
                .setCompoundDrawablesWithIntrinsicBounds(
                    if (info.getCompanyAuthStatus() == 1) R.drawable.rz_gfrz else if (info.getCompanyAuthStatus() == 2) R.drawable.rz_gfrz_l else 0,
                    0, 0, 0
                )
            mView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).text =
                if (info.getCompanyAuthStatus() == 1) "黄V认证" else if (info.getCompanyAuthStatus() == 2) "蓝V认证" else
                    "非官方认证"
            mView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).visibility =
                if (info.getCompanyAuthStatus() == 0) View.GONE else View.VISIBLE

            mView.findViewById<TextViewApp>(R.id.hangye_tip_text_renmai).text =
                info.getIndustry()
            mView.findViewById<TextViewApp>(R.id.hangye_tip_text_renmai).visibility =
                if (info.getIndustry()
                        .isNullOrEmpty()
                ) View.GONE else View.VISIBLE
            // The current-company label and company line are filled, with the same auth icon rule
            // as above, but both are set to GONE.
            mView.findViewById<TextViewApp>(R.id.muqianzai_tip_text).text = "目前在："
            mView.findViewById<TextViewApp>(R.id.muqianzai_tip_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text)
                .setCompoundDrawablesWithIntrinsicBounds(
                    if (info.getCompanyAuthStatus() == 1) R.drawable.rz_gfrz else if (info.getCompanyAuthStatus() == 2) R.drawable.rz_gfrz_l else 0,
                    0, 0, 0
                )
            mView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text).text = info.getCompany()
            mView.findViewById<TextViewApp>(R.id.muqianzai_gongsi_text).visibility = View.GONE

            // Label rule: isCare and isFollowMy both non-zero gives 互关, only isCare non-zero gives
            // 取关, otherwise 关注; e.g. isCare=1, isFollowMy=0 shows 取关.
            mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm)
                .setText(
                    if (info.getIsCare() != 0 && info.getIsFollowMy() != 0) "互关" else if (info.getIsCare() != 0) "取关" else
                        "关注"
                )
            mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                // Passes the person, 0, the user id, the tapped button and an empty string; the
                // label is then recomputed from info's current flags with the same rule as above.
                requestCareUser(
                    mContext, this,
                    info, 0, info.getUserId(),
                    mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm), ""
                )

                mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm)
                    .setText(
                        if (info.getIsCare() != 0 && info.getIsFollowMy() != 0) "互关" else if (info.getIsCare() != 0) "取关" else
                            "关注"
                    )
            }
            // VIP copy of the follow button, using the same label rule and the same
            // requestCareUser call against its own view.
            mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip)
                .setText(
                    if (info.getIsCare() != 0 && info.getIsFollowMy() != 0) "互关" else if (info.getIsCare() != 0) "取关" else
                        "关注"
                )
            mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                requestCareUser(
                    mContext, this,
                    info, 0, info.getUserId(),
                    mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip), ""
                )

                mView.findViewById<TextViewApp>(R.id.guanzhu_text_rm_vip)
                    .setText(
                        if (info.getIsCare() != 0 && info.getIsFollowMy() != 0) "互关" else if (info.getIsCare() != 0) "取关" else
                            "关注"
                    )
            }

            // Both gift buttons open sendGiftDialog for the same person.
            mView.findViewById<TextViewApp>(R.id.songli_text_rm)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    sendGiftDialog(info)
                }
            mView.findViewById<TextViewApp>(R.id.songli_text_rm_vip)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    sendGiftDialog(info)
                }
            mView.findViewById<TextViewApp>(R.id.jiahaoyou_text_rm_vip).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
            }
            mView.findViewById<LinearLayout>(R.id.jiahaoyou_layout_rm).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
            }

            // Both chat entries cast mContext to Activity, open a chat using the nickname and the
            // user id as a string, then dismiss this card.
            mView.findViewById<TextViewApp>(R.id.sixin_text_rm_vip).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                ChatActivityCustom.newInstance(
                    mContext as Activity,
                    info.getNickname(),
                    info.getUserId().toString()
                )
                dismiss()
            }
            mView.findViewById<LinearLayout>(R.id.sixin_layout_rm).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                ChatActivityCustom.newInstance(
                    mContext as Activity,
                    info.getNickname(),
                    info.getUserId().toString()
                )
                dismiss()
            }
            // The name, city, content and user info areas all open UserInfoActivity for this user
            // id and dismiss the card.
            mView.findViewById<LinearLayout>(R.id.name_tip_layout_renmai)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    UserInfoActivity.newInstance(mContext, info.getUserId())
                    dismiss()
                }
            mView.findViewById<LinearLayout>(R.id.city_tip_text_layout)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    UserInfoActivity.newInstance(mContext, info.getUserId())
                    dismiss()
                }
            mView.findViewById<LinearLayout>(R.id.content_tip_layout_renmai)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    UserInfoActivity.newInstance(mContext, info.getUserId())
                    dismiss()
                }
            mView.findViewById<LinearLayout>(R.id.user_info_layout)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    UserInfoActivity.newInstance(mContext, info.getUserId())
                    dismiss()
                }

        }
    }

    /**
     * Opens the gift picker with 0, 0 and the person's user id and reacts to its callbacks; the
     * two-argument callback is left empty.
     */
    private fun sendGiftDialog(info: PersonInfoBean) {
        val dialogFragment =
            SendGiftDialogFragment.newInstance(0, 0, info.getUserId())
        dialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            // Inside this callback the parameter info shadows the person, so conversationId comes
            // from the gift bean's own getUserId(); only a GiftListBean posts the event and shows
            // the toast.
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {
                    val send = ChatActivityCustom.SendGiftInfoEvent()
                    send.conversationId = info.getUserId().toString()
                    send.giftInfo = info
                    EventBusUtil.post(send)
                    (mContext as Activity).showToastCenterText("礼物已送出")
                }
            }

            override fun onConfirmClick(type: Int, info: BaseDataBean) {

            }

            // The no-argument confirm calls setClearAlpha(false) on the gift dialog first, then
            // opens the recharge tip.
            override fun onConfirmClick() {
                dialogFragment.setClearAlpha(false)
                openChongzhiJinbiDialog()
            }

        })
        val manager = mContext.supportFragmentManager
        dialogFragment.show(manager, SendGiftDialogFragment::class.java.name)
    }

    /**
     * Returns only when a previous tip exists, has a dialog, and that dialog is showing; in every
     * other case a new tip is built and shown.
     */
    private fun openChongzhiJinbiDialog() {
        if (mFragmentChongzhiTip != null) {
            if (mFragmentChongzhiTip!!.dialog != null) {
                if (mFragmentChongzhiTip!!.dialog!!.isShowing) {
                    return
                }
            }
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        mFragmentChongzhiTip?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // Confirming the tip opens ViewPagerListActivity with 17 and the title 我的钱包.
                ViewPagerListActivity.newInstance(mContext, 17, "我的钱包")
            }

            override fun onDestroy() {
                mFragmentChongzhiTip = null
            }
        })
        if (mFragmentChongzhiTip != null) {
            val manager = mContext.supportFragmentManager
            mFragmentChongzhiTip!!.show(manager, ChongzhiTipDialogFragment::class.java.name)
        }

    }

    override fun onStart() {
        super.onStart()
        // Removes every sticky event on the bus, not only this card's event, so a person posted
        // earlier is not replayed to later subscribers.
        EventBusUtil.removeAllSticky()
        mView.findViewById<FrameLayout>(R.id.root_layout)
            .measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )//计算root_layout根View的measure信息
        // Uses the root's natural height from the UNSPECIFIED measure above as the dialog height,
        // with Animation_Dialog as the window animation.
        setDialogHeight(
            mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
            48,
            -1,
            android.R.style.Animation_Dialog,
            0,
            0,
            false
        )

    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.main_dialog_tuijian_person_tip
    }

    private fun initData() {
    }

    override fun retry() {
        super.retry()
    }

}
