/*
 * Shows the details of one offline activity and lets the user sign up for it. newInstance passes
 * the activity id as the "objectId" extra, and onCreate reads it into objectId. initView sets up
 * the header, shows the loading state and calls requestData, whose success result is drawn by
 * initViewData. The bottom button either sends the sign-up through requestUpdateData, which then
 * reloads the details, or opens the user's existing sign-up info.
 */
package jalrozo.hzy.app.huodong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound

import kotlinx.android.synthetic.main.huodong_activity_xianxia_huodong_info.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.html.HtmlUtil

class XianxiaHuodongInfoActivity :AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, objectId:Int){
            mContext.startActivity(Intent(mContext,XianxiaHuodongInfoActivity::class.java)
                .putExtra("objectId",objectId))
        }
    }

    private var objectId = 0

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is read before super.onCreate, so it is already set when base-class setup runs;
        // if the extra is missing it stays 0.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.huodong_activity_xianxia_huodong_info

    override fun initView() {
        layout_header.setTitle("活动详情")
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(),mContext,layout_header_view_temp,true,true)
        initData()
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    /**
     * retry calls this too, so a failed load shows the loading state again and repeats the same
     * request.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        initData()
    }

    private fun requestData(){
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.huodongInfo(objectId),
            mContext, this,
            object : HttpObserver<DataInfoBean>(mContext){
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@XianxiaHuodongInfoActivity,null)
                    // A response with null data leaves the views as they were.
                    t.data?.let { initViewData(it) }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@XianxiaHuodongInfoActivity,
                        errorInfo,null)
                }
            })
    }

    private fun initViewData(data: DataInfoBean){
        // If activityInfo is null, nothing is drawn and the button gets no click listener.
        data.activityInfo?.let {info->
            val corners = AppUtil.dp2px(4f)
            // A null or empty image URL hides the image.
            image_huodong.visibility = if(info.activityImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            image_huodong.setImageURLRound(info.activityImg,corners)
            title_text_huodong.text = info.activityTitle
            huodong_shijian_text.text = AppUtil.putStrSearch(mContext,"活动时间","活动时间 ${info.activityTime}",
                R.color.gray_9,false,true)
            huodong_renshu_text.text = AppUtil.putStrSearch(mContext,"活动人数","活动人数 ${info.activityNum}",
                R.color.gray_9,false,true)
            // If the address cannot be parsed into an address bean, the location text keeps its
            // layout value.
            AppUtil.getAddressListBean(info.activityAddress)?.let {
                huodong_weizhi_text.text = AppUtil.putStrSearch(mContext,"位置信息","位置信息 ${it.address}",
                    R.color.gray_9,false,true)
            }
            huodong_juli_text.text = getHuodongJuli(mContext, AppUtil.getAddressListBean(info.activityAddress))
            mianze_shengming_text.text = info.disclaimer ?: ""

            // The HTML width is the screen width minus two 12dp margins and two 8dp paddings; for
            // example, a 1080px screen at density 3 gives 1080 - 72 - 48 = 960px.
            content_text_huodong.text = HtmlUtil.setTextLinkOpenByWebView(mContext,info.activityContent,
            content_text_huodong,true,true,AppUtil.displayW - AppUtil.dp2px(12f) * 2 - AppUtil.dp2px(8f) * 2)

            // An isApply of 0 means the user has not signed up yet; any other value is treated as
            // signed up.
            lijicanjia_huodong_text.text = if(info.isApply == 0) "立即参加" else "我的报名信息"
            lijicanjia_huodong_text.setOnClickListener {
                // Fast repeated taps are dropped, so one tap sends only one sign-up request.
                if (AppUtil.isFastClick())return@setOnClickListener
                if(info.isApply == 0){
                    requestUpdateData()
                }else{
                    // already signed up: open the user's own sign-up info page
                    ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_HUODONG_CANYU_INFO, objectId)
                }
            }
        }
    }

    private fun requestUpdateData(){
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.UpdateUserInfo()
        // The sign-up request reuses the UpdateUserInfo body and fills only activityId, as a
        // string.
        body.activityId = objectId.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.canyuHuodong(body), mContext, this,
            object : HttpObserver<Any>(mContext){
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@XianxiaHuodongInfoActivity,null,1)
                    mContext.showToastCenterText(t.msg)
                    // The details are reloaded so that isApply, and with it the button label and
                    // its action, reflect the new sign-up. The sign-up info page is then opened.
                    requestData()
                    ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_HUODONG_BAOMING_INFO, objectId)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@XianxiaHuodongInfoActivity,
                        errorInfo,null,1)
                }
            })
    }



}
