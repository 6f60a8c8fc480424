/*
 * Shows a detail screen for one topic whose id arrives as the "objectId" intent extra. It loads
 * the topic's info from the server into the header views and hosts two DongtaiListFragment pages,
 * built with modes 3 and 4, under a tabbed ViewPager. initView sets up the app-bar offset listener
 * and the pager, then shows a loading state and requests the info. A successful response calls
 * initViewData, which binds texts and click handlers. Following the topic posts careTopic and then
 * reloads the info, so the follow label is redrawn from the server's isFollow.
 */
package jalrozo.hzy.app.faxian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.faxian_activity_huati_info.*

import kotlin.math.abs

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

class HuatiInfoActivity :AppBaseActivity(){
    /**
     * Stays 0 if the intent carries no "objectId" extra, because the field's own value is the
     * default passed to getIntExtra.
     */
    private var objectId=0
    /**
     * Flips only when the app bar crosses the collapse threshold, so each state change is logged
     * once rather than on every scroll offset.
     */
    private var isExpand=true
    /**
     * Starts true and becomes false once the first onResume has run.
     */
    private var isFirstResume=true

    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter
    companion object{
        /**
         * Starts the activity rather than returning an instance; the topic id is the only extra
         * passed.
         */
        fun newInstance(mContext: Context,objectId:Int){
            mContext.startActivity(Intent(mContext,HuatiInfoActivity::class.java)
                .putExtra("objectId",objectId))
            }
        }

    override fun getEmptyLayout(): View {
        return root_layout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the id is already set for anything the base class's
        // onCreate runs.
        objectId=intent.getIntExtra("objectId",objectId)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_activity_huati_info
    }
    override fun initView() {
        layout_header.setTitle("")
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext,layout_header_view_temp, true, true)
        toolbar.setTouchEnable(false)

        // Counts as collapsed once the bar is within 100dp of its full scroll range; with a
        // totalScrollRange of 600px and 100dp equal to 300px, the switch happens at verticalOffset
        // -300.
        val distance=AppUtil.dp2px(100F)
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogUtil.show("=======verticalOffset=====$verticalOffset=======appBarLayout.totalScrollRange:" +
                "${appBarLayout.totalScrollRange}","offset")
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange - distance) {
                if (isExpand) {
                    isExpand = false
                    LogUtil.show("完全折叠","expand")
                }
            } else {
                if (!isExpand) {
                    isExpand = true
                    LogUtil.show("展开","expand")
                }
            }
        }
        initViewpager()
        initData()
        }

    override fun onResume() {
        super.onResume()
        isFirstResume=false
    }
    
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }


    /**
     * On success, nextInfoCommon runs first, then the views are bound only when data is non-null,
     * so a null body leaves the screen unchanged. Failures go to errorInfoCommon, which retry()
     * follows with a fresh request.
     */
    private fun requestData(){
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().topicInfo(objectId),
            mContext,this,object : HttpObserver<DataInfoBean>(mContext){
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@HuatiInfoActivity,null)
                    t.data?.run {
                        initViewData(this)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@HuatiInfoActivity,errorInfo,null)
                }
            }
        )
    }

    /**
     * Set while a follow request is in flight, so repeated taps cannot send overlapping careTopic
     * calls.
     */
    private var isRequestCareing=false
    private fun requestCareTopic(){
        if (isRequestCareing){
            return
        }

        isRequestCareing=true
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().careTopic(
            BaseRequestBody.GuanzhuInfo().apply {
                // The request body carries the topic id as a string, not an int.
                topicId=objectId.toString()
            }
        ),
            mContext,this,object : HttpObserver<ResultBean>(mContext){
                override fun next(t: BaseResponse<ResultBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@HuatiInfoActivity,null,1)
                    // Reloads the topic so the follow label reflects the server's new isFollow.
                    // The guard flag is cleared on both the success and the error path.
                    requestData()
                    isRequestCareing=false
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@HuatiInfoActivity,errorInfo,null,1)
                    isRequestCareing=false
                }
            }
        )
    }



    private fun initViewData(info:DataInfoBean){
        canyu_huati_text.visibility=View.VISIBLE
        // Runs again after every reload; setOnClickListener replaces the earlier listener, so
        // handlers do not stack.
        canyu_huati_text.setOnClickListener {
            if (AppUtil.isFastClick()){
                return@setOnClickListener
            }
            FabuPhotoVodActivity.newInstance(mContext,info.topicId,info.topicName)
        }
        // Any non-zero isFollow counts as followed. The click below always calls careTopic
        // whatever the current state.
        guanzhu_huati_text_info.text=if(info.isFollow!=0) "已关注话题" else "关注话题"
        guanzhu_huati_text_info.setOnClickListener {
            if (AppUtil.isFastClick()){
                return@setOnClickListener
            }
            requestCareTopic()
        }

        redu_text_huati.text=AppUtil.formatPrice(info.heat)
        title_text_huodong.text=info.topicName
        // createTime is parsed to a long, formatted with the pattern yyyy年M月d日, and given the "发起"
        // suffix.
        huati_time_text.text=hzy.app.networklibrary.util.toCustomFormat(timToLong(info.createTime),
            getSimpleDateFormat("yyyy年M月d日"))+"发起"
        neirong_num_text.text=info.postCount.toString()+"篇内容"
        // The "简介：" prefix is part of the full string passed in, and is styled bold in gray_3 by
        // putStrSearch.
        content_text_huati.text=AppUtil.putStrSearch(mContext,"简介：","简介："+info.topicContent,
            R.color.gray_3,isBlod = true,isStartRest = true, distance = AppUtil.dp2px(16F))
    }

    private fun initViewpager() {
        mList.clear()
        val group = ArrayList<String>()
        group.add("热门")
        group.add("最新")

        val dongtaiListFragment1 = DongtaiListFragment.newInstance(3,objectId)
        mList.add(dongtaiListFragment1)
        val dongtaiListFragment2 = DongtaiListFragment.newInstance(4,objectId)
        mList.add(dongtaiListFragment2)
        // With two pages, a limit equal to mList.size keeps both fragments alive when switching
        // tabs.
        viewpager.offscreenPageLimit = mList.size
        //初始化Adapter
        mAdapter = FragmentAdapter(supportFragmentManager, mList, group)
        viewpager.adapter=mAdapter
        //绑定数据
        tab_layout_huati.setupWithViewPager(viewpager)
        //设置自定义tab
        for (i in 0 until mList.size) {
            // Stops if the TabLayout has fewer tabs than fragments.
            val tab = tab_layout_huati.getTabAt(i) ?: break
            val customView = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
            tab.customView = customView
            customView.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
            // The first tab starts in its selected look, with tab_img and tab_text2 shown and
            // tab_text hidden; the other tabs start with the reverse.
            customView.findViewById<ImageViewApp>(R.id.tab_img).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE

            customView.findViewById<TextViewApp>(R.id.tab_text).setVisibilityBySelected(true)
            customView.findViewById<TextViewApp>(R.id.tab_text).visibility = if (i == 0) View.INVISIBLE else View.VISIBLE
            customView.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            customView.findViewById<TextViewApp>(R.id.tab_text).text = group[i]
            // The width grows with the title length, at 18dp per character plus 6dp; "热门" has 2
            // characters, giving 42dp.
            customView.findViewById<TextViewApp>(R.id.tab_text).minWidth=AppUtil.dp2px(18F)*group[i].length+AppUtil.dp2px(6F)

            customView.findViewById<TextViewApp>(R.id.tab_text2).setVisibilityBySelected2(true)
            customView.findViewById<TextViewApp>(R.id.tab_text2).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
            customView.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected(true)
            customView.findViewById<TextViewApp>(R.id.tab_text2).text = group[i]
            customView.findViewById<TextViewApp>(R.id.tab_text2).minWidth=AppUtil.dp2px(18F)*group[i].length+AppUtil.dp2px(6F)

            // Sets the initial selected state on the custom view, matching the first tab being the
            // current page.
            customView.isSelected = i == 0
        }
    }

}
