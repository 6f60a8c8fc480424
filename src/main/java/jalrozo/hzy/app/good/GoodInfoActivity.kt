/*
 * Shows one goods item's detail page, fetched by the id passed in the intent, with an image
 * carousel, price in points, HTML description and an exchange button. Loading starts from
 * initView, which sizes the carousel and then calls initData; retry repeats the same
 * loading-then-request step. A successful response flows into initViewData, which fills the
 * carousel through initViewBannerData and binds the text and the button. The carousel's
 * auto-scroll runnable is cancelled in onPause and onDestroy and restarted on every resume after
 * the first.
 */
package jalrozo.hzy.app.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.LayoutBanner
import kotlinx.android.synthetic.main.good_activity_good_info.*
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.html.HtmlUtil

// 商品详情
class GoodInfoActivity : AppBaseActivity() {
    private var widthBanner = 0 // banner轮播宽度
    private var heightBanner = 0 // banner轮播高度
    private val mListBanner = ArrayList<KindInfoBean>()

    /**
     * Only the first onResume skips restarting the carousel; later resumes restart the runnable
     * that onPause cancelled.
     */
    private var isFirstResume = true

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    private var entryType = ENTRY_TYPE_NORMAL
    private var objectId = 0 // 详情Id

    companion object {
        const val ENTRY_TYPE_NORMAL = 0 // 正常进入

        fun newInstance(mContext: Context, objectId: Int, entryType: Int = ENTRY_TYPE_NORMAL) {
            mContext.startActivity(Intent(mContext, GoodInfoActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("entryType", entryType))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so objectId is already set if the base
        // class's onCreate runs initView and starts the request.
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)

        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)

        layout_header.setTitle("")
        layout_header.backImg.setImageResource(R.drawable.fanhui_1)

        widthBanner = AppUtil.getDisplayW()
        // Dividing by 1.0f makes the carousel square, e.g. a 1080 px wide screen gives a 1080 px
        // high banner.
        heightBanner = (widthBanner / 1.0f).toInt()
        layout_banner.viewSetLayoutParamsWh(widthBanner, heightBanner)

        // The content starts 12 dp above the banner's bottom edge, so it overlaps the carousel by
        // that amount.
        content_info_layout.viewSetLayoutParamsMarginFrame(0, heightBanner - AppUtil.dp2px(12f), 0, 0)

        initData()
    }

    override fun onResume() {
        super.onResume()

        if (!isFirstResume) {
            layout_banner.postRunnable()
        }

        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()

        layout_banner.cancelRunnable()
    }

    override fun onDestroy() {
        super.onDestroy()

        layout_banner.cancelRunnable()
    }

    // 初始化轮播图
    private fun initViewBannerData(list: List<KindInfoBean>) {
        if (list.isNotEmpty()) {
            layout_banner.visibility = View.VISIBLE
        } else {
            layout_banner.visibility = View.GONE
        }

        mListBanner.clear()
        mListBanner.addAll(list)

        // The page indicator is moved to the bottom-right corner, 12 dp from the sides and 24 dp
        // from the bottom.
        val params = layout_banner.pointText.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        layout_banner.pointText.layoutParams = params
        layout_banner.pointText.viewSetLayoutParamsMarginFrame(AppUtil.dp2px(12f), 0
                , AppUtil.dp2px(12f), AppUtil.dp2px(24f))

        layout_banner.initViewTop(mContext, mListBanner, widthBanner, heightBanner
                , object : LayoutBanner.BannerClickListener {
            override fun bannerClick(info: KindInfoBean, position: Int, view: View) {
                val list = ArrayList<Any>()
                var listIndex = 0
                // 轮播首尾为循环用的重复项，预览时跳过
                for ((mIndex, photoUrl) in mListBanner.withIndex()) {
                    // With a single entry it is kept; otherwise only the inner entries are kept,
                    // e.g. 5 entries give indices 1 to 3, so 3 images.
                    if (mListBanner.size <= 1 || mIndex != 0 && mIndex != mListBanner.size - 1) {
                        list.add(photoUrl.url.getImageInfo(mContext, view))
                    }
                }

                // Maps a carousel position to a preview index: with 5 entries, position 0 goes to
                // 2 (the last real image), position 4 goes to 0, and position 2 goes to 1.
                if (position == 0) {
                    listIndex = list.size - 1
                } else if (position == mListBanner.size - 1) {
                    listIndex = 0
                } else {
                    listIndex = position - 1
                }

                LogUtil.show("=====点击position:$position=====实际position:$listIndex", "position")
                list.startPreviewImageActivity(mContext, listIndex)
            }
        }, true, 0, false
                , true, true, true, false)
    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Retry shows the loading state again and repeats the whole request, as in initData.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    // 具体接口网络请求
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().goodInfo(objectId), mContext, this
                , object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(base: BaseResponse<DataInfoBean>) {
                // The shared success handler runs first, before the page is filled.
                BaseRequestUtil.nextInfoCommon(mContext, this@GoodInfoActivity, null)

                val info = base.data

                // A response without data leaves the page unfilled.
                if (info != null) {
                    initViewData(info)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@GoodInfoActivity, errorInfo, null)
            }
        })
    }

    private fun initViewData(info: DataInfoBean) {
        bot_tip_layout.visibility = View.VISIBLE

        // 处理图片数据
        val listPhoto = ArrayList<KindInfoBean>()
        // masterImg is turned into a list of photo URLs, each wrapped in a KindInfoBean, so an
        // empty result hides the carousel.
        for (url in AppUtil.getPhotoRealList(info.masterImg)) {
            val bean = KindInfoBean().apply {
                this.url = url
            }

            listPhoto.add(bean)
        }
        initViewBannerData(listPhoto)

        // A null description is treated as an empty string before being rendered as HTML with
        // clickable links.
        val tempDetailsContent = info.detailsContent ?: ""

        price_text.text = "${AppUtil.formatPrice(info.points)}积分"
        title_text_chanpin.text = info.goodsName
        content_text_chanpin.text = HtmlUtil.setTextLinkOpenByWebView(mContext, tempDetailsContent, content_text_chanpin, true, true)

        // The not-enough-points tip is set but always hidden here, so only the exchange button
        // shows.
        jifenbuzu_tip_text.text = "积分不足"
        jifenbuzu_tip_text.visibility = View.GONE

        // 正常显示的提示
        lijiduihuan_tip_text.visibility = View.VISIBLE
        lijiduihuan_tip_text.text = "${AppUtil.formatPrice(info.points)}积分      立即兑换"
        lijiduihuan_tip_text.setOnClickListener {
            // Taps that come too quickly after the previous one are dropped, so a double tap does
            // not open the order page twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            requestOrderSure(info)
        }
    }

    // 立即下单
    private fun requestOrderSure(info: DataInfoBean) {
        // Ordering only opens the order confirmation screen with the full goods info; no request
        // is sent here.
        OrderSureActivity.newInstance(mContext, info)
    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_good_info
    }
}
