/*
 * Declares the app's server API as a Retrofit service interface: each abstract method maps to one
 * server endpoint, with the HTTP verb and a path relative to the base URL. Each method returns an
 * RxJava 1 Observable that produces the decoded reply. Inputs travel in four ways: query
 * parameters on GETs, request objects from BaseRequestBody sent with @Body, form fields in
 * likeComment and collectVod, and a path segment in userInfoOnlyJson and getOrderStatus. Every
 * reply is wrapped in BaseResponse<T>, except userInfoOnlyJson, which hands back the raw
 * ResponseBody. Paged lists pass a page together with a size, and the size defaults to a constant
 * from the companion object, which also holds a shared six-decimal coordinate formatter. Some
 * paths are declared by more than one method, for example getConfigInfo, getCommentList,
 * giveGifts, taskAddress/update, creatBusinessRoom and getMallGoodsByCategoryId, so changing the
 * path on one method leaves the others still pointing at the old one.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.WuliuInfoBean
import hzy.app.networklibrary.base.BaseRequestBody.AddressInfo
import hzy.app.networklibrary.base.BaseRequestBody.BindPhoneBody
import hzy.app.networklibrary.base.BaseRequestBody.ChatRoomInfo
import hzy.app.networklibrary.base.BaseRequestBody.ChongzhiVipInfo
import hzy.app.networklibrary.base.BaseRequestBody.ChoujiangInfo
import hzy.app.networklibrary.base.BaseRequestBody.DeleteChatInfo
import hzy.app.networklibrary.base.BaseRequestBody.ErrorInfo
import hzy.app.networklibrary.base.BaseRequestBody.FabuShequInfo
import hzy.app.networklibrary.base.BaseRequestBody.GuanzhuInfo
import hzy.app.networklibrary.base.BaseRequestBody.JiazuInfo
import hzy.app.networklibrary.base.BaseRequestBody.JubaoBody
import hzy.app.networklibrary.base.BaseRequestBody.LoginBody
import hzy.app.networklibrary.base.BaseRequestBody.RegisterBody
import hzy.app.networklibrary.base.BaseRequestBody.SendCodeBody
import hzy.app.networklibrary.base.BaseRequestBody.ShopInfo
import hzy.app.networklibrary.base.BaseRequestBody.TixianInfo
import hzy.app.networklibrary.base.BaseRequestBody.UpdateUserInfo
import hzy.app.networklibrary.bean.CardInfoBean

import java.text.DecimalFormat
import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface API {
    /**
     * Everything in the companion is visible inside the interface without qualification. That is
     * how the default arguments can write PAGE_SIZE directly, while chuanyueJiluList spells out
     * API.PAGE_SIZE for the same value. Code outside the interface reaches these members through
     * API, for example API.PAGE_SIZE.
     */
    companion object {
        /**
         * This is the default size for nearly every paged list here; callers that pass an explicit
         * size are not affected by it. For example, roomList(khId = null, queryType = 1, keyWord =
         * "x", page = 2) sends queryType=1&keyWord=x&page=2&size=10. khId, isHot and ids are left
         * out because they are null. Because this is a const val, its value is copied into each
         * call site at compile time, so code that uses it must be recompiled to see a new value.
         */
        const val PAGE_SIZE = 10
        /**
         * None of the constants from here through PAGE_SIZE_TWO is used as a default anywhere in
         * this interface. They only take effect when a caller passes one of them as size, as in
         * guanzhuList(page, API.PAGE_SIZE_15).
         */
        const val PAGE_SIZE_15 = 15
        const val PAGE_SIZE_21 = 21
        const val PAGE_SIZE_30 = 30
        const val PAGE_SIZE_FIVE = 5
        const val PAGE_SIZE_FOUR = 4
        const val PAGE_SIZE_HUNDRED = 100
        const val PAGE_SIZE_ONE = 1
        /**
         * vodReplyList and vodReplyListXinwen use the literal 7 as their default size rather than
         * this constant, so changing PAGE_SIZE_SEVEN does not change what those two send.
         * Likewise, getLianghaoList and getLianghaoListDuihuan default to a literal 50, which has
         * no matching constant here.
         */
        const val PAGE_SIZE_SEVEN = 7
        const val PAGE_SIZE_SIX = 6
        const val PAGE_SIZE_THREE = 3
        const val PAGE_SIZE_TWO = 2
        /**
         * The explicit getFormatLatLon() below has the same JVM signature that Kotlin would
         * generate for this property's getter. Renaming the getter to formatLatLonValue avoids
         * that clash, which would otherwise stop the file from compiling. The pattern always
         * prints exactly six fraction digits and at least one integer digit. For example,
         * format(31.2304) gives "31.230400", format(0.5) gives "0.500000", and
         * format(121.47370123) is rounded to "121.473701". The result is a String, matching the
         * String-typed latitude and longitude parameters that renmaiFujinList takes.
         */
        @get:JvmName("formatLatLonValue")
        val formatLatLon = DecimalFormat("0.000000")

        /**
         * This returns the same object held in formatLatLon, not a new formatter. Any change made
         * through either accessor, such as applyPattern or setRoundingMode, therefore affects
         * every other user of this formatter.
         */
        fun getFormatLatLon(): DecimalFormat = formatLatLon
        /**
         * Nothing in this interface reads this constant. Like the page sizes, it is a const val,
         * so its value is inlined into callers and they need recompiling after it changes.
         */
        const val DURATION = 100
    }


    /**
     * 登录
     */
    @POST("app/auth/toLogin/v1_0_0")
    fun login(@Body login: LoginBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 注册
     */
    @POST("app/auth/toRegister/v1_0_0")
    fun register(@Body register: RegisterBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 忘记密码
     */
    @POST("app/auth/toUpdPassword/v1_0_0")
    fun updatePwd(@Body vo: RegisterBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 修改绑定手机号
     */
    @POST("app/api/user/updBindingPhone/v1_0_0")
    fun updateBindPhone(@Body body: BindPhoneBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 发送原手机验证码
     */
    @POST("app/api/user/toOldPhoneSendUpdPhoneCheckCode/v1_0_0")
    fun sendCodeYuanshouji(): Observable<BaseResponse<String>>

    /**
     * 获取验证码
     */
    @POST("app/api/common/sendSmsCode/v1_0_0")
    fun sendCode(@Body body: SendCodeBody): Observable<BaseResponse<String>>

    /**
     * 升级
     */
    @GET("app/api/common/getAPPNewVersions")
    fun getUpgradeInfo(@Query("type") type: Int? = 1): Observable<BaseResponse<UpgradeInfoBean>>

    /**
     * 获取已联系人列表
     */
    @GET("app/api/message/getPrivateLetterList/v1_0_0")
    fun chatList(
        @Query("queryType") queryType: Int?,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * 获取已联系人列表(临时的)
     */
    @GET("app/api/message/getTemporarilyPrivateLetterList/v1_0_0")
    fun chatListLinshi(
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * 搜索用户
     */
    @GET("app/api/user/searchUser/v1_0_0")
    fun searchPersonList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE,
        @Query("keyword") keyword: String? = null,
        @Query("sex") sex: String? = null,
        @Query("location") location: String? = null,
        @Query("isRealName") isRealName: String? = null,
        @Query("companyAuthStatus") companyAuthStatus: String? = null,
        @Query("minAge") minAge: String? = null,
        @Query("maxAge") maxAge: String? = null,
        @Query("industry") industry: String? = null,
        @Query("nativePlace") nativePlace: String? = null
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取星际穿越配置信息
     */
    @GET("app/api/interstellar/getConfigInfo/v1_0_0")
    fun getXingjiChuanyueChuiziConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取星球配置信息
     */
    @GET("app/api/interstellar/getPlanetConfig/v1_0_0")
    fun getXingjiChuanyueConfig(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取星球倒计时信息
     */
    @GET("app/api/interstellar/getPlanetCountdown/v1_0_0")
    fun getXingjiChuanyueTimeConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取房间步骤信息
     */
    @GET("app/api/chatRoom/getLoveChatRoomTurnInfo/v1_0_0")
    fun getXingqiuBuzhou(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取星际穿越是否显示的配置
     */
    @GET("app/api/interstellar/getConfigInfo/v1_0_0")
    fun getShowXingjichuanyueConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取历史星球列表
     */
    @GET("app/api/interstellar/getHistoryPlanetList/v1_0_0")
    fun chuanyueJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int=API.PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 星际穿越投入
     */
    @POST("app/api/interstellar/toExplore/v1_0_0")
    fun xingjiChuanyueTouru(@Body body: ChoujiangInfo): Observable<BaseResponse<Any>>

    /**
     * 创建群组
     */
    @POST("app/api/guild/createGuild/v1_0_0")
    fun createGonghui(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 修改群组信息
     */
    @POST("app/api/guild/updateGuildInfo/v1_0_0")
    fun updateGonghui(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 获取群组详情
     */
    @GET("app/api/guild/getGuildInfo/v1_0_0")
    fun gonghuiInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取群组列表(搜索)
     */
    @GET("app/api/guild/getGuildList/v1_0_0")
    fun gonghuiList(
        @Query("guildType") guildType: Int?,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取优质房间列表
     */
    @GET("app/api/guild/getGuildGoodChatRoomList/v1_0_0")
    fun gonghuiYouzhiRoomList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我所在群组详情
     */
    @GET("app/api/guild/getMyGuildInfo/v1_0_0")
    fun gonghuiInfoMine(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 申请加入群组
     */
    @POST("app/api/guild/applyJoin/v1_0_0")
    fun jiaruGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 清除谁看过我的记录
     */
    @POST("app/api/message/clearUserBeViewRecords/v1_0_0")
    fun clearKanguowoList(): Observable<BaseResponse<String>>

    /**
     * 获取谁看过我的列表
     */
    @GET("app/api/user/getUserVisitorRecordList/v1_0_0")
    fun shuikanguowoList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取我的亲密度列表
     */
    @GET("app/api/user/getUserIntimacyList/v1_0_0")
    fun qinmiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取我的礼物收益列表
     */
    @GET("app/api/invite/getUserInviteGiftEarningsList/v1_0_0")
    fun liwuShouyiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取我的邀请记录列表
     */
    @GET("app/api/invite/getUserRecordsUserList/v1_0_0")
    fun wodeyaoqingList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取守护神列表
     */
    @GET("app/api/user/getUserProtectionResultList/v1_0_0")
    fun shouhushenList(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取邀请配置
     */
    @GET("app/api/invite/getInviteConfigInfo/v1_0_0")
    fun yaoqingConfig(@Query("chatRoomId") chatRoomId: Int?=null,@Query("postId") postId: Int?=null): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取房间分享地址
     */
    @GET("app/api/share/getWebUrl/v1_0_0")
    fun yaoqingConfigRoom(@Query("chatRoomId") chatRoomId: Int?=null): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取动态分享地址
     */
    @GET("app/api/share/getCommunityH5Url/v1_0_0")
    fun yaoqingConfigDongtai(@Query("postId") postId: Int?=null): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取动态分享小程序信息
     */
    @GET("app/api/share/getCommunityWxMinInfo/v1_0_0")
    fun yaoqingConfigDongtaiWxMin(@Query("postId") postId: Int?=null): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取邀请分享小程序信息
     */
    @GET("app/api/share/getInvitationWxMinInfo/v1_0_0")
    fun yaoqingConfigYaoqing(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取名片分享小程序信息
     */
    @GET("app/api/share/getUserInfoWxMinInfo/v1_0_0")
    fun yaoqingConfigMingpian(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取新闻分享小程序信息
     */
    @GET("app/api/share/getTradeNewsWxMinInfo/v1_0_0")
    fun yaoqingConfigXinwen(@Query("newsId") newsId: Int?=null): Observable<BaseResponse<KindInfoBean>>

    /**
     * 签到
     */
    @POST("app/api/user/toSignIn/v1_0_0")
    fun qiandao(): Observable<BaseResponse<Int>>

    /**
     * 获取用户签到信息
     */
    @GET("app/api/user/getSignInWeeklyCalendarList/v1_0_0")
    fun renwuQiandaoList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取任务中心
     */
    @GET("app/api/user/getTaskCentreList/v1_0_0")
    fun renwuList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取团队信息
     */
    @GET("app/api/team/getInfo/v1_0_0")
    fun teamInfo(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取我推荐人的信息
     */
    @GET("app/api/team/getMyReUserInfo/v1_0_0")
    fun tuijianrenInfo(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取我团队间推用户列表
     */
    @GET("app/api/team/getMyBetweenUserList/v1_0_0")
    fun teamJiantuiPersonList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取我所有推广产生的业绩
     */
    @GET("app/api/team/getMyAllPromotionAmountList/v1_0_0")
    fun teamTuiguangList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我直推产生的业绩列表
     */
    @GET("app/api/team/getMyDirectAmountList/v1_0_0")
    fun teamZhituiList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我服务商产生的业绩列表
     */
    @GET("app/api/team/getServiceProviderAmountList/v1_0_0")
    fun fuwushangList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我团队产生的业绩列表
     */
    @GET("app/api/team/getMyTeamAmountList/v1_0_0")
    fun teamTuanduiList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我直推用户列表
     */
    @GET("app/api/team/getMyDirectUserList/v1_0_0")
    fun teamZhituiPersonList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取服务商用户列表
     */
    @GET("app/api/team/getServiceProviderUserList/v1_0_0")
    fun fuwushangPersonList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取我间推产生的业绩列表
     */
    @GET("app/api/team/getMyBetweenAmountList/v1_0_0")
    fun teamJiantuiList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我团队用户列表
     */
    @GET("app/api/team/getMyTeamUserList/v1_0_0")
    fun teamTuanduiPersonList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 绑定邀请码
     */
    @POST("app/api/team/bindReCode/v1_0_0")
    fun bindYaoqingma(@Body body: GuanzhuInfo): Observable<BaseResponse<Any>>

    /**
     * 获取我的人脉关系列表
     */
    @GET("app/api/user/getConnectionsUserList/v1_0_0")
    fun renmaiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取同行人脉列表
     */
    @GET("app/api/user/getPeerUserList/v1_0_0")
    fun renmaiTonghangList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取附近人脉列表
     */
    @GET("app/api/user/getNearUserList/v1_0_0")
    fun renmaiFujinList(
        @Query("page") page: Int,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取行业影响力列表信息
     */
    @GET("app/api/user/getIndustryInfluenceStatistics/v1_0_0")
    fun hangyeYxlList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取星座礼物配置
     */
    @GET("app/api/gitf/getXzGiftConfigInfo/v1_0_0")
    fun getXingzuoConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取天星礼物配置
     */
    @GET("app/api/gitf/getTxGiftConfigInfo/v1_0_0")
    fun getTianxingConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 分享成功回调
     */
    @POST("app/api/share/shareSuccessCallback/v1_0_0")
    fun fenxiangCallback(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 提交活动曝光
     */
    @POST("app/api/common/submitActivityExposure/v1_0_0")
    fun huodongbaoguang(@Body vo: JubaoBody): Observable<BaseResponse<Any>>

    /**
     * 获取动态列表
     */
    @GET("app/api/community/getCommunityPostList/v1_0_0")
    fun shequList(
        @Query("page") page: Int?,
        @Query("keyword") keyword: String?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取关注用户的动态列表
     */
    @GET("app/api/community/getFollowUserPostList/v1_0_0")
    fun shequListByCare(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取好友的动态列表
     */
    @GET("app/api/community/getFriendUserPostList/v1_0_0")
    fun shequListByFirend(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取某用户动态列表
     */
    @GET("app/api/community/getUserReleasePostList/v1_0_0")
    fun shequListByUserId(
        @Query("viewUserId") viewUserId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE,
        @Query("keyword") keyword: String? = null
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取某用户最新动态图片
     */
    @GET("app/api/community/getUserNewCommunityPostImgList/v1_0_0")
    fun dongtaiInfoByUserId(
        @Query("viewUserId") viewUserId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取动态详情
     */
    @GET("app/api/community/getCommunityPostDetails/v1_0_0")
    fun shequInfo(@Query("postId") postId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取话题信息
     */
    @GET("app/api/community/getTopicInfoInfo/v1_0_0")
    fun topicInfo(@Query("topicId") topicId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取话题列表
     */
    @GET("app/api/community/getTopicList/v1_0_0")
    fun topicList(
        @Query("page") page: Int?,
        @Query("keyword") keyword: String?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取关注的话题列表
     */
    @GET("app/api/community/getUserFollowTopicList/v1_0_0")
    fun topicListByCare(
        @Query("page") page: Int?,
        @Query("keyword") keyword: String?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取动态列表
     */
    @GET("app/api/community/getCommunityPostListByTopicId/v1_0_0")
    fun dongtaiListByTopicId(
        @Query("page") page: Int?,
        @Query("topicId") topicId: Int?,
        @Query("queryType") queryType: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * 获取收到的互动消息列表
     */
    @GET("app/api/community/getReceivedDynamicMsgList/v1_0_0")
    fun hudongListShoudao(
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    /**
     * 获取发出的互动消息列表
     */
    @GET("app/api/community/getSendOutDynamicMsgList/v1_0_0")
    fun hudongListFachu(
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    /**
     * 获取新闻详情
     */
    @GET("app/api/tradeNews/getTradeNewsDetails/v1_0_0")
    fun xinwenInfo(@Query("newsId") newsId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取新闻列表
     */
    @GET("app/api/tradeNews/getTradeNewsList/v1_0_0")
    fun xinwenList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取新闻评论
     */
    @GET("app/api/tradeNews/getCommentList/v1_0_0")
    fun vodCommentListXinwen(
        @Query("fatherCommentId") fatherCommentId: Int?,
        @Query("newsId") newsId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取评论回复列表
     */
    @GET("app/api/tradeNews/getCommentList/v1_0_0")
    fun vodReplyListXinwen(
        @Query("newsId") newsId: Int,
        @Query("fatherCommentId") fatherCommentId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = 7
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 发布评论
     */
    @POST("app/api/tradeNews/submitComment/v1_0_0")
    fun addCommentXinwen(@Body vo: FabuShequInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 删除评论
     */
    @POST("app/api/tradeNews/delComment/v1_0_0")
    fun deleteCommentXinwen(@Body body: FabuShequInfo): Observable<BaseResponse<String>>

    /**
     * 点赞
     */
    @POST("app/api/tradeNews/giveLike/v1_0_0")
    fun likeVodXinwen(@Body body: FabuShequInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 获取动态评论
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodCommentList(
        @Query("fatherCommentId") fatherCommentId: Int?,
        @Query("postId") postId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取评论回复列表
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodReplyList(
        @Query("postId") postId: Int,
        @Query("fatherCommentId") fatherCommentId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = 7
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("praise/praiseComment")
    fun likeComment(@Field("commentId") commentId: Int): Observable<BaseResponse<ResultBean>>

    /**
     * 获取某用户信息
     */
    @GET("app/api/user/viewUserInformation/v1_0_0")
    fun userInfo(@Query("viewUserId") viewUserId: Int,@Query("isAddViewRecords") isAddViewRecords: Int?=0): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取某用户信息(房间用户信息)
     */
    @GET("app/api/chatRoom/getChatRoomUserDetails/v1_0_0")
    fun userInfoByChatRoom(@Query("chatRoomId") chatRoomId: Int,@Query("toUserId") toUserId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取用户信息，不用返回实体类的数据
     */
    @GET("openapi/getUserInfo/{userId}")
    fun userInfoOnlyJson(@Path("userId") userId: Int,@Query("gameRoomId") gameRoomId: Int=0): Observable<ResponseBody>

    /**
     * 获取本人信息
     */
    @GET("app/api/user/getPresentUserInfo/v1_0_0")
    fun userInfoMine(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * The UpdateUserInfo object is sent as the request body and turned into the wire format by
     * whatever converter Retrofit is configured with, so only the fields that object fills in
     * reach the server. The Any payload gives the caller no typed result, so only the BaseResponse
     * wrapper itself can be inspected after the call.
     */
    @POST("app/api/user/setUserRemark/v1_0_0")
    fun shezhiBeizhu(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 关注/取关话题
     */
    @POST("app/api/community/followOrCancelFollowTopic/v1_0_0")
    fun careTopic(@Body body: GuanzhuInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 关注/取关房间
     */
    @POST("app/api/chatRoom/followOrCancelFollow/v1_0_0")
    fun careRoom(@Body body: GuanzhuInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 获取我的关注列表
     */
    @GET("app/api/user/getUserFollowList/v1_0_0")
    fun guanzhuList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取我的粉丝列表
     */
    @GET("app/api/user/getUserVermicelliList/v1_0_0")
    fun fensiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 移除粉丝
     */
    @POST("app/api/user/delVermicelli/v1_0_0")
    fun yichufensi(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 关注/取关用户
     */
    @POST("app/api/user/followOrCancelFollow/v1_0_0")
    fun careUser(@Body body: GuanzhuInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 屏蔽/解除屏蔽用户
     */
    @POST("app/api/user/shieldUser/v1_0_0")
    fun laheiPerson(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 获取拉黑列表
     */
    @GET("app/api/user/getUserBlackList/v1_0_0")
    fun laheiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 举报用户
     */
    @POST("app/api/common/submitReport/v1_0_0")
    fun jubao(@Body vo: JubaoBody): Observable<BaseResponse<Any>>

    /**
     * 获取举报列表
     */
    @GET("app/api/common/getReportCategoryNameList/v1_0_0")
    fun getJubaoList(): Observable<BaseResponse<ArrayList<String>>>

    /**
     * 发布动态
     */
    @POST("app/api/community/releasePost/v1_0_0")
    fun fabuShequ(@Body vo: FabuShequInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 发布评论
     */
    @POST("app/api/community/submitPostComment/v1_0_0")
    fun addComment(@Body vo: FabuShequInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 删除评论
     */
    @POST("app/api/community/delPostComment/v1_0_0")
    fun deleteComment(@Body body: FabuShequInfo): Observable<BaseResponse<String>>

    /**
     * 点赞
     */
    @POST("app/api/community/giveLikePost/v1_0_0")
    fun likeVod(@Body body: FabuShequInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("collect/collectVideo")
    fun collectVod(@Field("userId") userId: Int,
                   @Field("objectId") objectId: Int,
                   @Field("objectType") objectType: Int
    ): Observable<BaseResponse<ResultBean>>

    /**
     * 删除动态
     */
    @POST("app/api/community/delCircle/v1_0_0")
    fun deleteShequ(@Body body: FabuShequInfo): Observable<BaseResponse<String>>

    /**
     * 获取排行榜
     */
    @GET("app/api/leaderboard/getLeaderboardList/v1_0_0")
    fun bangdanList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("dateQueryType") dateQueryType: Int?,
        @Query("queryType") queryType: Int?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取声量排行榜
     */
    @GET("app/api/user/getVolumeRankingList/v1_0_0")
    fun shengliangPhbList(@Query("dateType") dateType: Int?, @Query("queryType") queryType: Int?, @Query("page") page: Int, @Query("size") size: Int = PAGE_SIZE): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取勋章列表
     */
    @GET("app/api/user/getUserXzList/v1_0_0")
    fun xunzhangListByUserId(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取用户战馆列表
     */
    @GET("app/api/gitf/getUserGiftZgList/v1_0_0")
    fun zhanguanList(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取用户拍拍卡列表
     */
    @GET("app/api/user/getUserPpkList/v1_0_0")
    fun paipaikaListByUserId(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取地址列表
     */
    @GET("app/api/taskAddress/list/v1_0_0")
    fun addressList(): Observable<BaseResponse<ArrayList<AddressListBean>>>

    /**
     * 添加地址
     */
    @POST("app/api/taskAddress/add/v1_0_0")
    fun addAddress(@Body body: AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 修改地址
     */
    @POST("app/api/taskAddress/update/v1_0_0")
    fun updateAddress(@Body body: AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 设置默认地址
     */
    @POST("app/api/taskAddress/update/v1_0_0")
    fun updateAddressDefault(@Body body: AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 删除地址
     */
    @POST("app/api/taskAddress/delete/v1_0_0")
    fun deleteAddress(@Body body: AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 获取通用详情
     */
    @GET("app/api/common/getHtmlContentByType/v1_0_0")
    fun getXieyi(@Query("type") type: Int): Observable<BaseResponse<String>>

    /**
     * 获取房间列表
     */
    @GET("app/api/chatRoom/getChatRoomList/v1_0_0")
    fun roomList(
        @Query("khId") khId: Int?,
        @Query("queryType") queryType: Int?,
        @Query("keyWord") keyWord: String,
        @Query("page") page: Int,
        @Query("isHot") isHot: Int?=null,
        @Query("size") size: Int = PAGE_SIZE,
        @Query("ids") ids: String? = null
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取我主持的房间列表
     */
    @GET("app/api/chatRoom/getMyDirectChatRoomList/v1_0_0")
    fun roomListZhuchi(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取关注的房间
     */
    @GET("app/api/chatRoom/getUserFollowChatRoomList/v1_0_0")
    fun roomListGuanzhu(
        @Query("queryType") queryType: Int?,
        @Query("keyWord") keyWord: String,
        @Query("page") page: Int,
        @Query("isHot") isHot: Int?=null,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取房间背景
     */
    @GET("app/api/chatRoom/getChatRoomBackgroundList/v1_0_0")
    fun roomBgList(): Observable<BaseResponse<ArrayList<String>>>

    /**
     * 获取房间详情
     */
    @GET("app/api/chatRoom/getChatRoomDetails/v1_0_0")
    fun roomInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取我主持的房间信息
     */
    @GET("app/api/chatRoom/getMyDirectChatRoom/v1_0_0")
    fun roomInfoWozhuchide(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取用户最后一次进入的房间
     */
    @GET("app/api/chatRoom/getUserChatRoomInfo/v1_0_0")
    fun roomInfoLast(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取房间密码
     */
    @GET("app/api/chatRoom/getChatRoomPassword/v1_0_0")
    fun roomInfoGetPassword(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<String>>

    /**
     * 修改房间信息
     */
    @POST("app/api/chatRoom/updateChatRoomInfo/v1_0_0")
    fun updateRoom(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 修改房间密码
     */
    @POST("app/api/chatRoom/updateChatRoomPassWord/v1_0_0")
    fun updateRoomPassword(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 公告
     */
    @POST("app/api/chatRoom/updNotice/v1_0_0")
    fun updateRoomGonggao(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 修改房间礼物值是否显示
     */
    @POST("app/api/chatRoom/updateGiftValueStatus/v1_0_0")
    fun updateRoomLiwuzhi(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 修改房间公屏
     */
    @POST("app/api/chatRoom/clearScreen/v1_0_0")
    fun updateRoomQingping(@Body body: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 申请上麦
     */
    @POST("app/api/chatRoom/oneselfWheatServing/v1_0_0")
    fun shenqingShangmai(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 下麦
     */
    @POST("app/api/chatRoom/oneselfThreshing/v1_0_0")
    fun xiamai(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 提交音乐
     */
    @POST("app/api/chatRoom/uploadMusic/v1_0_0")
    fun uploadMusic(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加表情
     */
    @POST("app/api/emote/addEmote/v1_0_0")
    fun addBiaoqing(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 删除表情
     */
    @POST("app/api/emote/delEmote/v1_0_0")
    fun deleteBiaoqing(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取系统表情列表
     */
    @GET("app/api/chatRoom/getSysEmoteList/v1_0_0")
    fun getBiaoqingListXitong(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取用户表情列表
     */
    @GET("app/api/emote/getUserEmoteList/v1_0_0")
    fun getBiaoqingListUser(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取房间背景音乐列表
     */
    @GET("app/api/chatRoom/getChatRoomMusicList/v1_0_0")
    fun roomMusicList(@Query("keywod") keywod: String?=null, @Query("type") type: Int?=null): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取礼物和分类列表
     */
    @GET("app/api/gift/getGiftList")
    fun getGiftListAndKindListMessage(@Query("chatRoomId") chatRoomId: Int?=null): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取礼物和分类列表
     */
    @GET("app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListChatRoom(): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    /**
     * 送礼物
     */
    @POST("app/api/gift/giveGifts/v1_0_0")
    fun sendGiftChatRoom(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 送礼物
     */
    @POST("app/api/gift/giveGifts/v1_0_0")
    fun sendGiftMessage(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>


    /**
     * 宝箱开箱
     */
    @POST("app/api/gitf/openChest/v1_0_0")
    fun sendGiftMessageByBaoxiang(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 宝箱连续开箱
     */
    @POST("app/api/gitf/openChestByContinuous/v1_0_0")
    fun kaiBaoxiangNum(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>


    /**
     * 送背包礼物
     */
    @POST("app/api/gitf/giveGiftsByBackpack/v1_0_0")
    fun sendGiftMessageByBeibao(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>


    /**
     * 获取房间用户列表
     */
    @GET("app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0")
    fun userListByRoomId(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("queryType") queryType: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取VIP列表
     */
    @GET("app/api/buy/getVipConfigInfo/v1_0_0")
    fun vipList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 购买VIP
     */
    @POST("app/api/buy/buyVip/v1_0_0")
    fun buyGaojiVip(@Body vo: ChongzhiVipInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 获取贵族配置列表
     */
    @GET("app/api/buy/getNoblemanConfigList/v1_0_0")
    fun guizuList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取动态推广套餐列表
     */
    @GET("app/api/buy/getDynamicHeatingConfigList/v1_0_0")
    fun tuiguangTaocanList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 购买动态推荐
     */
    @POST("app/api/buy/buyDynamicHeating/v1_0_0")
    fun buyTuiguangDongtai(@Body vo: ChongzhiVipInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 获取动态未读消息个数
     */
    @GET("app/api/community/getUnreadCount/v1_0_0")
    fun dongtaiUnreadNum(): Observable<BaseResponse<Int>>

    /**
     * 获取消息未读总数
     */
    @GET("app/api/message/getMsgUnreadCount/v1_0_0")
    fun xitongxiaoxiUnreadNum(): Observable<BaseResponse<NotifyListInfoBean>>

    /**
     * 获取系统消息信息列表
     */
    @GET("app/api/message/getAppSysMsgList/v1_0_0")
    fun xitongxiaoxiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    /**
     * 获取系统消息详情
     */
    @GET("app/api/message/getAppSysMsgDetails/v1_0_0")
    fun xitongxiaoxiInfo(@Query("msgId") msgId: Int): Observable<BaseResponse<NotifyListInfoBean>>

    /**
     * 获取好友申请列表
     */
    @GET("app/api/message/getFriendApplyList/v1_0_0")
    fun newFriendList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 发送聊天内容
     */
    @POST("app/api/message/sendMsg/v1_0_0")
    fun sendChatContent(@Body vo: DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 撤回聊天内容
     */
    @POST("privateLetter/updateChattingRecords")
    fun updateChatContent(@Body vo: DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 设置聊天已读
     */
    @POST("app/api/message/setMsgRead")
    fun setChatYidu(@Body body: DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * 设置聊天已读
     */
    @POST("privateLetter/setAllMsgRead")
    fun setChatYiduAll(): Observable<BaseResponse<String>>

    /**
     * 连麦，计算连麦费用
     */
    @POST("app/api/chatRoom/calculationPrice/v1_0_0")
    fun jisuanLianmaiPrice(@Body body: ChatRoomInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 预约连麦
     */
    @POST("app/api/chatRoom/makeOneselfWheatServing/v1_0_0")
    fun yuyuelianmai(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 解除拍拍卡
     */
    @POST("app/api/user/jcppk/v1_0_0")
    fun deletePaipaika(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 删除好友
     */
    @POST("app/api/message/delFriend/v1_0_0")
    fun deleteHaoyou(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 删除单聊聊天记录
     */
    @POST("app/api/message/deletePrivateLetter/v1_0_0")
    fun deleteChat(@Body body: DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * 删除单聊聊天记录
     */
    @POST("app/api/message/deletePrivateLetterByTargetId/v1_0_0")
    fun deleteChatByTargetId(@Body body: DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * 删除单聊消息记录
     */
    @POST("app/api/message/deleteChattingRecords/v1_0_0")
    fun deleteChatRecords(@Body body: DeleteChatInfo): Observable<BaseResponse<Any>>

    /**
     * 获取爵位信息
     */
    @GET("app/api/titleNobility/getUserTitleNobilityInfo/v1_0_0")
    fun jueweiList(@Query("queryType") queryType: Int): Observable<BaseResponse<JueweiInfoBean>>

    /**
     * 是否显示乐园
     */
    @GET("app/api/Turntable/getIsShow/v1_0_0")
    fun getShowLeyuanConfig(): Observable<BaseResponse<Int>>

    /**
     * 获取抽奖配置信息
     */
    @GET("app/api/Turntable/getTurntableConfigInfo/v1_0_0")
    fun getChoujiangConfig(): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * 抽奖
     */
    @POST("app/api/Turntable/toPrizeDraw/v1_0_0")
    fun choujiang(@Body body: ChoujiangInfo): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * 抽奖记录
     */
    @GET("app/api/Turntable/getUserWinningRecord/v1_0_0")
    fun choujiangJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 是否显示恋爱城堡
     */
    @GET("app/api/dreamCastle/getIsShow/v1_0_0")
    fun getShowLianaichengbaoConfig(): Observable<BaseResponse<Int>>

    /**
     * 获取配置信息
     */
    @GET("app/api/dreamCastle/getTurntableConfigInfo/v1_0_0")
    fun getLianaiConfig(): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * 抽奖
     */
    @POST("app/api/dreamCastle/toPrizeDraw/v1_0_0")
    fun choujiangLianai(@Body body: ChoujiangInfo): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * 抽奖记录
     */
    @GET("app/api/dreamCastle/getUserWinningRecord/v1_0_0")
    fun choujiangJiluListLianai(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取用户个人装扮（除了个性化以外）礼物列表
     */
    @GET("app/api/personalDressing/getUserPersonalDressingList/v1_0_0")
    fun getGexinghuaListByCategoryId(
        @Query("categoryId") categoryId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>


    /**
     * 获取个人装扮分类列表
     */
    @GET("app/api/personalDressing/getPersonalDressingCategoryList/v1_0_0")
    fun getGexinghuaListKind(): Observable<BaseResponse<ArrayList<KindInfoBean>>>
    /**
     * 使用个性化
     */
    @POST("app/api/personalDressing/usePersonalDressing/v1_0_0")
    fun shiyongGexinghua(@Body body: ChatRoomInfo): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * 取消使用个性化
     */
    @POST("app/api/personalDressing/notUsePersonalDressing/v1_0_0")
    fun bushiyongDaoju(@Body body: ChatRoomInfo): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * 赠送钻石
     */
    @POST("app/api/user/giveDiamond/v1_0_0")
    fun zengsongZuanshi(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取自定义钻石价格
     */
    @GET("app/api/buy/getCustomZsPrice/v1_0_0")
    fun getZuanshiNum(@Query("num") num: String): Observable<BaseResponse<Double>>

    /**
     * 获取粉丝团等级列表
     */
    @GET("app/api/chatRoom/getVermicelliGradeList/v1_0_0")
    fun fensituanConfigList(): Observable<BaseResponse<ArrayList<JueweiInfoBean>>>

    /**
     * 获取粉丝团礼物信息
     */
    @GET("app/api/gitf/getFspGift/v1_0_0")
    fun fensituanGiftInfo(): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * 获取粉丝团用户列表
     */
    @GET("app/api/chatRoom/getVermicelliGroupList/v1_0_0")
    fun fensituanPersonListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取房间粉丝列表
     */
    @GET("app/api/chatRoom/getVermicelliList/v1_0_0")
    fun fensiPersonListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 普通用户/房间禁言
     */
    @POST("app/api/chatRoom/bannedToPostUser/v1_0_0")
    fun jinyanYonghu(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 获取禁言列表
     */
    @GET("app/api/chatRoom/getChatRoomBannedList/v1_0_0")
    fun jinyanListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * 获取驱逐房间用户列表
     */
    @GET("app/api/chatRoom/getChatRoomKickOutList/v1_0_0")
    fun tichuListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取用户在线/离线状态
     */
    @GET("app/api/user/getUserOnlineStatus/v1_0_0")
    fun getUserIsOnLine(
        @Query("viewUserId") viewUserId: Int
    ): Observable<BaseResponse<Int>>

    /**
     * 获取订单列表
     */
    @GET("app/api/pointsMall/getOrderList/v1_0_0")
    fun orderList(
        @Query("page") page: Int?,
        @Query("orderStatus") orderStatus: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取订单详情
     */
    @GET("app/api/pointsMall/getOrderInfo/v1_0_0")
    fun orderInfo(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 物流信息
     */
    @GET("app/api/pointsMall/queryLogistics/v1_0_0")
    fun orderWuliuInfo(@Query("orderId") orderId: Int?): Observable<BaseResponse<WuliuInfoBean>>

    /**
     * 修改订单地址
     */
    @POST("app/api/pointsMall/updateOrderAddress/v1_0_0")
    fun orderUpdateAddress(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 确认收货
     */
    @POST("app/api/pointsMall/receiveGoods/v1_0_0")
    fun orderQuerenshouhuo(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 删除订单
     */
    @POST("app/api/pointsMall/deleteOrder/v1_0_0")
    fun orderDeleteOrder(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 取消订单
     */
    @POST("app/api/pointsMall/cancelOrder/v1_0_0")
    fun orderCancelOrder(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 获取商城商品分类列表
     */
    @GET("app/api/mall/getMallGoodsCategoryList/v1_0_0")
    fun getCategoryListGood(@Query("queryGoods") queryGoods: Boolean): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 根据分类获取商品列表
     */
    @GET("app/api/mall/getMallGoodsByCategoryId/v1_0_0")
    fun getGoodListByCategoryId(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取积分商品列表
     */
    @GET("app/api/pointsMall/getPointsGoodsList/v1_0_0")
    fun getGoodList(
        @Query("page") page: Int?,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取靓号列表
     */
    @GET("app/api/mall/getGoodNumberListByNew/v1_0_0")
    fun getLianghaoList(
        @Query("page") page: Int,
        @Query("size") size: Int = 50
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取字卡配置
     */
    @GET("app/api/gitf/getYrZkConfig/v1_0_0")
    fun getZikaConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取字卡可兑换的靓号列表
     */
    @GET("app/api/gitf/getYrZkGoodNumberList/v1_0_0")
    fun getLianghaoListDuihuan(
        @Query("page") page: Int,
        @Query("size") size: Int = 50
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 字卡兑换靓号
     */
    @POST("app/api/gitf/toExchangeGoodNumberByYrZk/v1_0_0")
    fun duihuanLianghao(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 放弃兑换靓号
     */
    @POST("app/api/gitf/toNoExchangeGoodNumberByYrZk/v1_0_0")
    fun fangqiduihuanLianghao(): Observable<BaseResponse<Any>>

    /**
     * 字卡兑换座驾
     */
    @POST("app/api/gitf/toExchangeZjByYrZk/v1_0_0")
    fun duihuanzuojia(@Body body: ChatRoomInfo): Observable<BaseResponse<KindInfoBean>>

    /**
     * 兑换积分金币
     */
    @POST("app/api/pointsWithdraw/toPointsBuyGold/v1_0_0")
    fun jifenDuihuanJinbi(@Body body: TixianInfo): Observable<BaseResponse<Int>>

    /**
     * 获取积分兑换金币列表
     */
    @GET("app/api/pointsWithdraw/getPointsBuyGoldConfigList/v1_0_0")
    fun jifenDuihuanJinbiList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取启动页列表
     */
    @GET("app/api/common/getAppActivateList/v1_0_0")
    fun getShanpingList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取积分任务列表
     */
    @GET("app/api/task/getTaskCentreList/v1_0_0")
    fun jifenRenwuList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取余额账单列表
     */
    @GET("app/api/user/getBalanceBillList/v1_0_0")
    fun ketixianzhangdanList(
        @Query("billType") billType: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取金币账单列表
     */
    @GET("app/api/user/getUserRechargeBalanceBillList/v1_0_0")
    fun jinbizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取积分账单列表
     */
    @GET("app/api/user/getUserPointsBillList/v1_0_0")
    fun jifenzhangdanList(
        @Query("queryType") queryType: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 积分提现
     */
    @POST("app/api/withdraw/toWithdraw/v1_0_0")
    fun jifentixian(@Body body: TixianInfo): Observable<BaseResponse<Any>>

    /**
     * 积分提现配置
     */
    @GET("app/api/withdraw/getConfigInfo/v1_0_0")
    fun jifentixianConfig(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 积分提现手续费
     */
    @GET("app/api/withdraw/getWithdrawExpenseInfo/v1_0_0")
    fun jifentixianInfo(
        @Query("withdrawPoints") withdrawPoints: String
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * 积分提现配置
     */
    @GET("app/api/withdrawBankCard/getConfigInfo/v1_0_0")
    fun jifentixianConfigYhk(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 积分提现手续费
     */
    @GET("app/api/withdrawBankCard/getWithdrawExpenseInfo/v1_0_0")
    fun jifentixianInfoYhk(
        @Query("withdrawPoints") withdrawPoints: String
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * 积分提现
     */
    @POST("app/api/withdrawBankCard/toWithdraw/v1_0_0")
    fun jifentixianYhk(@Body body: TixianInfo): Observable<BaseResponse<Any>>

    /**
     * 提交充值订单
     */
    @POST("app/api/buy/submitOrder/v1_0_0")
    fun chongzhiVip(@Body vo: ChongzhiVipInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 获取打地鼠配置
     */
    @GET("app/api/gitf/getDdsConfig/v1_0_0")
    fun getDadishuConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 兑换打地鼠锤子
     */
    @POST("app/api/gitf/buyDdsCz/v1_0_0")
    fun duihuanChuiziDadishu(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 打地鼠
     */
    @POST("app/api/gitf/playDs/v1_0_0")
    fun dadishu(@Body body: ChatRoomInfo): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取打地鼠中奖记录列表
     */
    @GET("app/api/gitf/getDdsZjjlList/v1_0_0")
    fun dadishuJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取PLP配置
     */
    @GET("app/api/gitf/getPlpConfig/v1_0_0")
    fun getPlpConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 兑换PLP捞网
     */
    @POST("app/api/gitf/buyPlpLw/v1_0_0")
    fun duihuanLaowangPlp(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 投放PLP
     */
    @POST("app/api/gitf/plpTf/v1_0_0")
    fun toufangPlp(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 兑换达人礼包
     */
    @POST("app/api/chatRoom/duihuanLiBao/v1_0_0")
    fun duihuanDarenLibao(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 捞PLP
     */
    @POST("app/api/gitf/plpLao/v1_0_0")
    fun laoPlpChuji(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取PLP中奖记录列表
     */
    @GET("app/api/gitf/getPlpZjjlList/v1_0_0")
    fun plpJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取礼物兑换列表
     */
    @GET("app/api/interstellar/getGiftExchangeList/v1_0_0")
    fun liwuDuihuanList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取达人配置
     */
    @GET("app/api/chatRoom/getPeakTalentConfig/v1_0_0")
    fun getDarenConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 兑换购买锤子
     */
    @POST("app/api/interstellar/buyHammer/v1_0_0")
    fun goumaiChuizi(@Body body: ChoujiangInfo): Observable<BaseResponse<Any>>

    /**
     * 获取购买记录列表
     */
    @GET("app/api/interstellar/getBuyRecordsList/v1_0_0")
    fun goumaiJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取商品信息
     */
    @GET("app/api/pointsMall/getGoodsInfo/v1_0_0")
    fun goodInfo(@Query("goodsId") goodsId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 开始结算（来此已选）
     */
    @GET("app/api/pointsMall/getBuyOneGoodsInfo/v1_0_0")
    fun getOrderSureInfo(
        @Query("specificationId") specificationId: Int?,
        @Query("num") num: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * 提交订单
     */
    @POST("app/api/pointsMall/payOrder/v1_0_0")
    fun payOrder(@Body body: ShopInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 提交退货物流信息
     */
    @POST("app/api/pointsMall/uploadReturnLogistics/v1_0_0")
    fun uploadTuihuoWuliu(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 申请售后
     */
    @POST("app/api/pointsMall/applyAfterSale/v1_0_0")
    fun shenqingTuikuan(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 取消申请退款
     */
    @POST("app/api/pointsMall/cancelApplyAfterSale/v1_0_0")
    fun cancelShenqingTuikuan(@Body body: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 获取爱意礼物规则
     */
    @GET("app/api/gitf/getLoveGiftRule/v1_0_0")
    fun getAiyiConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取头条配置
     */
    @GET("app/api/chatRoom/getFrontPageConfig/v1_0_0")
    fun getToutiaoConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取最新头条信息
     */
    @GET("app/api/chatRoom/getNewFrontPageInfo/v1_0_0")
    fun getToutiaoInfo(): Observable<BaseResponse<JPushBean>>

    /**
     * 获取喇叭配置
     */
    @GET("app/api/chatRoom/getMegaphoneConfig/v1_0_0")
    fun getLabaConfig(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取广播列表
     */
    @GET("app/api/chatRoom/getBroadcastList/v1_0_0")
    fun getGuangboList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<JPushBean>>>

    /**
     * 发送广播消息
     */
    @POST("app/api/chatRoom/sendBroadcast/v1_0_0")
    fun sendGuangboMsg(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 获取专属客服地址
     */
    @GET("app/api/common/getCustomerServiceUrl/v1_0_0")
    fun getZhuanshuKefuInfo(): Observable<BaseResponse<String>>

    /**
     * 连麦价格配置
     */
    @GET("app/api/chatRoom/getPriceConfig/v1_0_0")
    fun getLianmaiPriceConfig(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("type") type: Int
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * 查询关系申请信息
     */
    @GET("app/api/gitf/getSqgxInfo/v1_0_0")
    fun getGuanxiInfo(@Query("id") id: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 查询用户绑定关系列表
     */
    @GET("app/api/user/getUserRelationList/v1_0_0")
    fun getGuanxiInfoList(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * 申请关系
     */
    @POST("app/api/gitf/sqgx/v1_0_0")
    fun shenqingGuanxi(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 关系列表
     */
    @GET("app/api/user/getUserRelationInfo/v1_0_0")
    fun guanxiListPersonNew(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * This takes no parameters, so every call requests the same path and gets back the whole list
     * of KindInfoBean entries. To ask for a single configuration, use guanxiConfigListNewById
     * below instead.
     */
    @GET("app/api/user/getRelationConfig/v1_0_0")
    fun guanxiConfigListNew(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * When id is left at its null default, Retrofit sends no id parameter, and the request goes to
     * getRelationConfigById/v1_0_0 with no query string. guanxiConfigListNewById(5) sends ?id=5.
     * Both forms still expect a list of KindInfoBean in return, even when an id is given.
     */
    @GET("app/api/user/getRelationConfigById/v1_0_0")
    fun guanxiConfigListNewById(@Query("id") id: Int? = null): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取待处理关系用户列表
     */
    @GET("app/api/gitf/getUserDclGxIds/v1_0_0")
    fun guanxiDaichuliList(): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 处理关系申请
     */
    @POST("app/api/gitf/clgxsq/v1_0_0")
    fun chuliGuanxiShenqing(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 修改开播提醒状态
     */
    @POST("app/api/user/updateKbStatus/v1_0_0")
    fun updateKaibotixingStatus(@Body vo: UpdateUserInfo): Observable<BaseResponse<String>>

    /***
     * 解绑第三方账号
     */
    @POST("app/api/user/delThird/v1_0_0")
    fun jiebangWx(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /***
     * 添加职业经历
     */
    @POST("app/api/user/addProfessionalExperience/v1_0_0")
    fun addZhiyeJingli(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /***
     * 删除职业经历
     */
    @POST("app/api/user/delProfessionalExperience/v1_0_0")
    fun deleteZhiyeJingli(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /***
     * 绑定第三方账号
     */
    @POST("app/api/user/bindThird/v1_0_0")
    fun bindWx(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /***
     * 获取第三方账号绑定信息
     */
    @GET("app/api/user/getThirdBindInfo/v1_0_0")
    fun getBindWxInfo(@Query("thirdType") thirdType: String="4"): Observable<BaseResponse<PersonInfoBean>>

    /***
     * 获取邀请收益列表
     */
    @GET("app/api/invite/getUserInviteEarningsList/v1_0_0")
    fun yaoqingShouyiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /***
     * 注销账号
     */
    @POST("app/api/user/cancelAccount/v1_0_0")
    fun zhuxiaoAccount(@Body body: BindPhoneBody): Observable<BaseResponse<String>>

    /**
     * 获取标签列表
     */
    @GET("app/api/common/getHobbiesList/v1_0_0")
    fun xingqubiaoqianList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 修改喜欢的标签
     */
    @POST("app/api/user/updateHobbiesList/v1_0_0")
    fun updateBiaoqian(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /***
     * 解除拉黑
     */
    @POST("app/api/user/relieveShield/v1_0_0")
    fun jiechuLahei(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /***
     * 更新通话设置
     */
    @POST("app/api/user/updUserCommunicateTelephoneConfig/v1_0_0")
    fun updateTonghuaConfig(@Body vo: UpdateUserInfo): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 修改隐身进房状态
     */
    @POST("app/api/user/updateYsJfStatus/v1_0_0")
    fun updateYinshenjinfang(@Body vo: UpdateUserInfo): Observable<BaseResponse<String>>

    /**
     * 提交真人认证请求
     */
    @POST("app/api/user/realPersonAuth/v1_0_0")
    fun getZhenrenRenzheng(@Body body: UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    /**
     * 获取人脸识别认证ID
     */
    @GET("app/api/user/getCertifyId")
    fun getRenlianshibieToken(@Query("cretName") cretName: String, @Query("cretNo") cretNo: String, @Query("metaInfo") metaInfo: String): Observable<BaseResponse<CardInfoBean>>

    /**
     * 实名认证回调接口
     */
    @POST("app/api/user/realNameAuthCallback/v1_0_0")
    fun getRenlianResult(@Body body: UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    /**
     * 获取活动列表
     */
    @GET("app/api/activity/getActivityList/v1_0_0")
    fun huodongList(@Query("page") page: Int?, @Query("size") size: Int? = PAGE_SIZE): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取活动详情
     */
    @GET("app/api/activity/getActivityDetails/v1_0_0")
    fun huodongInfo(@Query("activityId") activityId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取我的活动列表
     */
    @GET("app/api/activity/getUserActivityList/v1_0_0")
    fun huodongListMine(@Query("type") type: Int?, @Query("page") page: Int?, @Query("size") size: Int? = PAGE_SIZE): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /***
     * 参与活动
     */
    @POST("app/api/activity/joinActivity/v1_0_0")
    fun canyuHuodong(@Body body: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 添加房间管理员
     */
    @POST("app/api/chatRoom/addAdmin/v1_0_0")
    fun addGuanliyuan(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加公会管理员
     */
    @POST("app/api/guild/addAdmin/v1_0_0")
    fun addGuanliyuanGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 申请添加好友
     */
    @POST("app/api/message/applyAddFriend/v1_0_0")
    fun addHaoyou(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 增加连麦时长
     */
    @POST("app/api/chatRoom/addWheatServingMinute/v1_0_0")
    fun addLianmaiShijian(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 增加拍拍时间
     */
    @POST("app/api/chatRoom/addPpTime/v1_0_0")
    fun addPaipaiTime(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 增加PK时间
     */
    @POST("app/api/chatRoom/addPkTime/v1_0_0")
    fun addPkTime(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 增加游戏步骤时间
     */
    @POST("app/api/chatRoom/addTurnTime/v1_0_0")
    fun addYouxiTime(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加主持人
     */
    @POST("app/api/chatRoom/addEmcee/v1_0_0")
    fun addZhuchiren(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 渠道安装回调
     */
    @POST("app/api/common/agencyChannelInstallCallback/")
    fun anzhuangCallBack(): Observable<BaseResponse<Any>>

    /**
     * 绑定关系
     */
    @POST("app/api/chatRoom/bindRelation/v1_0_0")
    fun bindGuanxi(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 绑定手机号
     */
    @POST("app/auth/bindingPhone/v1_0_0")
    fun bindPhone(@Body body: BindPhoneBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 取消上麦申请
     */
    @POST("app/api/chatRoom/cancelWheatServing/v1_0_0")
    fun cancelShangmai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 参与战馆活动
     */
    @POST("app/api/gitf/playZgHd/v1_0_0")
    fun canyuZhanguan(@Body body: ChatRoomInfo): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取单聊聊天记录
     */
    @GET("app/api/message/getChattingRecordsList/v1_0_0")
    fun chatJiluList(
        @Query("receiveUserId") receiveUserId: String,
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * 获取家族聊天记录
     */
    @GET("app/api/message/getFamilyChattingRecordsList/v1_0_0")
    fun chatJiluListByFamilyId(
        @Query("familyId") familyId: String,
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * 获取邀请充值收益列表
     */
    @GET("app/api/invite/getUserInviteTopUpEarningsList/v1_0_0")
    fun chongzhiShouyiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 处理拍拍上拍申请
     */
    @POST("app/api/chatRoom/clspsq/v1_0_0")
    fun chuliPaipaiShenqing(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 处理PLP
     */
    @POST("app/api/gitf/clplp/v1_0_0")
    fun chuliPlp(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 处理通话邀请
     */
    @POST("app/api/message/handleCommunicateTelephoneInvite/v1_0_0")
    fun chuliTonghuaStatus(@Body body: DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 清除礼物值
     */
    @POST("app/api/chatRoom/clearGiftValue/v1_0_0")
    fun clearGiftValue(@Body body: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 创建家族
     */
    @POST("app/api/family/createFamily/v1_0_0")
    fun createJiazu(@Body vo: JiazuInfo): Observable<BaseResponse<Int>>

    /**
     * 创建房间
     */
    @POST("app/api/chatRoom/creatRoom/v1_0_0")
    fun createRoom(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 创建商业房间
     */
    @POST("app/api/chatRoom/creatBusinessRoom/v1_0_0")
    fun createRoomShangye(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 获取大师列表
     */
    @GET("app/api/user/getMastersList/v1_0_0")
    fun dashiList(
        @Query("mastersCategoryId") mastersCategoryId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 随机获取三个打招呼用户
     */
    @GET("app/api/user/randomGetThreeUserList/v1_0_0")
    fun dazhaohuListRandom(): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 删除灯牌
     */
    @POST("app/api/chatRoom/delUserVermicelliLightBoard/v1_0_0")
    fun deleteDengpai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 删除公会管理员
     */
    @POST("app/api/guild/delAdmin/v1_0_0")
    fun deleteGuanliyuanGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 删除主持人
     */
    @POST("app/api/chatRoom/delEmcee/v1_0_0")
    fun deleteZhuchiren(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取佩戴中的灯牌
     */
    @GET("app/api/chatRoom/getUserVermicelliLightBoardByUse/v1_0_0")
    fun dengpaiInfoPeidaiz(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取灯牌列表
     */
    @GET("app/api/chatRoom/getUserVermicelliLightBoardList/v1_0_0")
    fun dengpaiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 兑换礼物
     */
    @POST("app/api/interstellar/exchangeGift/v1_0_0")
    fun duihuanLiwu(@Body body: ChoujiangInfo): Observable<BaseResponse<Any>>

    /**
     * 兑换商品
     */
    @POST("app/api/pointsMall/exchangeGoods/v1_0_0")
    fun duihuanShangpin(@Body body: ShopInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取房间补贴信息
     */
    @GET("app/api/chatRoom/getChatRoomSubsidyInfo/v1_0_0")
    fun fangjianButieInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取房间收益明细列表
     */
    @GET("app/api/chatRoom/getChatRoomEarningsDetailList/v1_0_0")
    fun fangjianMingxiList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("queryDate") queryDate: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取房间流水列表
     */
    @GET("app/api/chatRoom/getChatRoomRunningWaterList/v1_0_0")
    fun fangjianiLiushuiList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取访客列表
     */
    @GET("app/api/user/getUserVisitorRecordList/v1_0_0")
    fun fangkeList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取房间访客列表
     */
    @GET("app/api/chatRoom/getViewRoomRecords/v1_0_0")
    fun fangkeListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 提交问题反馈
     */
    @POST("app/api/common/submitProblemFeedback/v1_0_0")
    fun fankui(@Body vo: JubaoBody): Observable<BaseResponse<String>>

    /**
     * 按类型获取问题列表
     */
    @GET("app/api/common/getProblemList/v1_0_0")
    fun fankuiListByType(@Query("type") type: Int? = null): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 发起通话
     */
    @POST("app/api/message/initiateCommunicateTelephone/v1_0_0")
    fun faqitonghua(@Body body: DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 获取好友列表
     */
    @GET("app/api/user/getUserFriendList/v1_0_0")
    fun friendList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取App配置
     */
    @GET("app/api/common/getAppConfigInfo/v1_0_0")
    fun getAppConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取轮播图列表
     */
    @GET("app/api/common/getBannerList/v1_0_0")
    fun getBannerList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取房间在线人数
     */
    @GET("app/api/chatRoom/getChatRoomOnlineUserCount/v1_0_0")
    fun getChatRoomZaixianPersonNum(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<String>>

    /**
     * 获取大师分类列表
     */
    @GET("app/api/common/getMastersCategoryList/v1_0_0")
    fun getDashiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取当前用户创建的家族ID
     */
    @GET("app/api/family/getPresentUserCreateFamilyId/v1_0_0")
    fun getFamilyIdCreate(): Observable<BaseResponse<Int>>

    /**
     * 获取问题类型列表
     */
    @GET("app/api/common/getProblemTypeList/v1_0_0")
    fun getFankuiTypeList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取福袋信息
     */
    @GET("app/api/chatRoom/getFdInfo/v1_0_0")
    fun getFudaiInfo(@Query("fdId") fdId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取行业列表
     */
    @GET("app/api/common/getIndustryList/v1_0_0")
    fun getHangyeList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取房间红包详情
     */
    @GET("app/api/chatRoom/getRedPacketDetails/v1_0_0")
    fun getHongbaoInfo(@Query("redPacketId") redPacketId: Int): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取私聊红包详情
     */
    @GET("app/api/message/getRedPacketDetails/v1_0_0")
    fun getHongbaoInfoMsg(@Query("redPacketId") redPacketId: Int): Observable<BaseResponse<RedPacketInfo>>

    /**
     * 获取红包配置列表
     */
    @GET("app/api/chatRoom/getRedPacketConfigList/v1_0_0")
    fun getHongbaoListAndKindList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取房间红包列表
     */
    @GET("app/api/chatRoom/getChatRoomRedPacketList/v1_0_0")
    fun getHongbaoListByChatRoomId(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取房间红包雨列表
     */
    @GET("app/api/chatRoom/getChatRoomRedPacketRainList/v1_0_0")
    fun getHongbaoYuByChatRoomId(@Query("chatRoomId") chatRoomId: Int?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取回赠盲盒列表
     */
    @GET("app/api/chatRoom/getHzmlList/v1_0_0")
    fun getHuizengMhListPaipai(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取公会本周活跃成员列表
     */
    @GET("app/api/guild/getWeekDynamicMemberList/v1_0_0")
    fun getHuoyuePersonListBenzhou(
        @Query("guildId") guildId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取结缘关系类型列表
     */
    @GET("app/api/chatRoom/getRelationTypeList/v1_0_0")
    fun getJieyuanGuanxiList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取开黑分类列表
     */
    @GET("app/api/chatRoom/getKhFlList/v1_0_0")
    fun getKaiheiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取客服用户ID
     */
    @GET("app/api/message/getServiceUserId/v1_0_0")
    fun getKefuPersonId(): Observable<BaseResponse<String>>

    /**
     * 获取订单支付状态
     */
    @GET("app/api/buy/getOrderPayStatus/{orderId}")
    fun getOrderStatus(@Path("orderId") orderId: String): Observable<BaseResponse<Int>>

    /**
     * 获取跨房PK结果
     */
    @GET("app/api/chatRoom/getKfPkResult/v1_0_0")
    fun getPKResultOuter(@Query("pkId") pkId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取拍拍内容列表
     */
    @GET("app/api/chatRoom/getPpContentList/v1_0_0")
    fun getPaipaiContentList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取拍拍房间流水信息
     */
    @GET("app/api/chatRoom/getPpFjLsInfo/v1_0_0")
    fun getPaipaiLiushuiInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取我的上拍申请记录
     */
    @GET("app/api/chatRoom/getUserSqSpJl/v1_0_0")
    fun getPaipaiShenqingInfoWode(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取上拍申请列表
     */
    @GET("app/api/chatRoom/getSpSqList/v1_0_0")
    fun getPaipaiShenqingList(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取拍拍信物列表
     */
    @GET("app/api/chatRoom/getPpXwList/v1_0_0")
    fun getPaipaiXinwuList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 随机获取PK对象
     */
    @GET("app/api/chatRoom/getRandomPkInfo/v1_0_0")
    fun getPkPersonInfoRandom(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取商城分类下的商品列表
     */
    @GET("app/api/mall/getMallGoodsByCategoryId/v1_0_0")
    fun getShangchengTabListByCategoryId(
        @Query("categoryId") categoryId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取公会待处理申请数
     */
    @GET("app/api/guild/getGuildApplyUntreatedCount/v1_0_0")
    fun getShenpiDaichuliUnread(
        @Query("guildId") guildId: Int,
        @Query("isSignAnchor") isSignAnchor: Int
    ): Observable<BaseResponse<Int>>

    /**
     * 获取首充奖励配置
     */
    @GET("app/api/buy/getOneTopUpRewardsConfig/v1_0_0")
    fun getShouchongConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取首充奖励配置(新)
     */
    @GET("app/api/buy/getOneTopUpRewardsConfigNew/v1_0_0")
    fun getShouchongConfigNew(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 随机获取在线用户
     */
    @GET("app/api/user/getRandomOnlineUserList")
    fun getSuijiPersonList(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取天星盲盒礼品列表
     */
    @GET("app/api/gitf/getTxMhList/v1_0_0")
    fun getTianxingLipinList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取用户通话设置
     */
    @GET("app/api/message/getUserCommunicateTelephoneConfig/v1_0_0")
    fun getTonghuaConfig(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取公会待处理退会数
     */
    @GET("app/api/guild/getGuildReturnUntreatedCount/v1_0_0")
    fun getTuihuiDaichuliUnread(@Query("guildId") guildId: Int): Observable<BaseResponse<Int>>

    /**
     * 获取IM用户签名
     */
    @POST("app/api/message/createTencentCloudImUserSig/v1_0_0")
    fun getUserSig(): Observable<BaseResponse<String>>

    /**
     * 获取公会本周新增成员列表
     */
    @GET("app/api/guild/getWeekNewAddMemberList/v1_0_0")
    fun getXinzengPersonListBenzhou(
        @Query("guildId") guildId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取银行卡绑定协议
     */
    @GET("app/api/withdrawBankCard/getContract/v1_0_0")
    fun getYhkBangdingXieyi(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取银行卡信息
     */
    @GET("app/api/withdrawBankCard/getBankCardInfo/v1_0_0")
    fun getYhkInfo(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 获取战馆配置
     */
    @GET("app/api/gitf/getZgConfig/v1_0_0")
    fun getZhanguanConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取支付渠道列表
     */
    @GET("app/api/buy/getPayChannelList/v1_0_0")
    fun getZhifuqudaoList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取周星配置
     */
    @GET("app/api/gitf/getZxConfig/v1_0_0")
    fun getZhouxingConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 获取房间上麦申请列表
     */
    @GET("app/api/chatRoom/getChatRoomWheatServingApply/v1_0_0")
    fun getshenqingShangmaiList(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<JPushBean>>>

    /**
     * 获取公会补贴信息
     */
    @GET("app/api/guild/getGuildSubsidyInfo/v1_0_0")
    fun gonghuiButieInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取公会申请列表
     */
    @GET("app/api/guild/getGuildApplyList/v1_0_0")
    fun gonghuiDaishenhePersonList(
        @Query("guildId") guildId: Int?,
        @Query("queryHistory") queryHistory: Int?,
        @Query("isSignAnchor") isSignAnchor: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取公会管理员列表
     */
    @GET("app/api/guild/getGuildAdminList/v1_0_0")
    fun gonghuiGuanliyuanList(
        @Query("guildId") guildId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取优质公会列表
     */
    @GET("app/api/guild/getGoodsGuildList/v1_0_0")
    fun gonghuiListTop10(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取房间上周魅力榜
     */
    @GET("app/api/guild/getChatRoomLastWeekCharmLeaderboard/v1_0_0")
    fun gonghuiMeiliListShangzhou(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取公会非管理员成员列表
     */
    @GET("app/api/guild/getGuildNotAdminMemberList/v1_0_0")
    fun gonghuiNoGuanliList(
        @Query("guildId") guildId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取公会成员列表
     */
    @GET("app/api/guild/getGuildMemberList/v1_0_0")
    fun gonghuiPersonList(
        @Query("guildId") guildId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取公会房主成员列表
     */
    @GET("app/api/guild/getGuildHostMemberList/v1_0_0")
    fun gonghuiPersonListFangzhu(
        @Query("guildId") guildId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取公会房间列表
     */
    @GET("app/api/guild/getGuildChatRoomList/v1_0_0")
    fun gonghuiRoomList(
        @Query("guildId") guildId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取公会全部房间列表
     */
    @GET("app/api/guild/getGuildAllChatRoomList/v1_0_0")
    fun gonghuiRoomListAll(
        @Query("guildId") guildId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取公会审核中房间列表
     */
    @GET("app/api/guild/getGuildAuditChatRoomList/v1_0_0")
    fun gonghuiRoomListShenhezhong(
        @Query("guildId") guildId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取公会成员统计信息
     */
    @GET("app/api/guild/getGuildMemberStatisticsInfo/v1_0_0")
    fun gonghuiTongjiPersonInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取公会房间统计信息
     */
    @GET("app/api/guild/getGuildChatRoomStatisticsInfo/v1_0_0")
    fun gonghuiTongjiRoomInfo(
        @Query("guildId") guildId: Int,
        @Query("chatRoomId") chatRoomId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取公会房间统计列表
     */
    @GET("app/api/guild/getGuildChatRoomStatisticsList/v1_0_0")
    fun gonghuiTongjiRoomList(
        @Query("guildId") guildId: Int,
        @Query("code") code: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取公会营收统计信息
     */
    @GET("app/api/guild/getGuildRevenueStatisticsInfo/v1_0_0")
    fun gonghuiTongjiYingshouInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取公会签约主播列表
     */
    @GET("app/api/guild/getGuildSignAnchorList/v1_0_0")
    fun gonghuiZhuboList(
        @Query("guildId") guildId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 关闭房间内PK
     */
    @POST("app/api/chatRoom/closePk/v1_0_0")
    fun guanbiPkInner(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 关闭跨房PK
     */
    @POST("app/api/chatRoom/closeKfPk/v1_0_0")
    fun guanbiPkOuter(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 关闭2V2 PK
     */
    @POST("app/api/chatRoom/closePkByNew/v1_0_0")
    fun guanbiPkOuter2V2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 关闭房间
     */
    @POST("app/api/chatRoom/closeChatRoom/v1_0_0")
    fun guanbiRoom(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 关闭公会房间
     */
    @POST("app/api/guild/closeRoom/v1_0_0")
    fun guanbifangjianGonghui(@Body vo: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 提交官方认证
     */
    @POST("app/api/user/submitAuth/v1_0_0")
    fun guanfangRenzheng(@Body vo: JubaoBody): Observable<BaseResponse<Any>>

    /**
     * 获取房间管理员列表
     */
    @GET("app/api/chatRoom/getChatRoomAdminList/v1_0_0")
    fun guanliyuanList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 合成天星礼物
     */
    @POST("app/api/gitf/hcTxGift/v1_0_0")
    fun hechengTianxing(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 合成星座礼物
     */
    @POST("app/api/gitf/hcXzGift/v1_0_0")
    fun hechengXingzuo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 申请加入家族
     */
    @POST("app/api/family/applyJoinFamily/v1_0_0")
    fun jiaruJiazu(@Body body: JiazuInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取家族加入申请列表
     */
    @GET("app/api/family/getFamilyJoinApplyList/v1_0_0")
    fun jiazuDaishenhePersonList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取家族详情
     */
    @GET("app/api/family/getFamilyDetails/v1_0_0")
    fun jiazuInfo(@Query("familyId") familyId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取家族成员列表
     */
    @GET("app/api/family/getFamilyMemberList/v1_0_0")
    fun jiazuPersonList(
        @Query("familyId") familyId: Int?,
        @Query("keyword") keyword: String
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 解绑银行卡
     */
    @POST("app/api/withdrawBankCard/delBankCard/v1_0_0")
    fun jiebangYhk(): Observable<BaseResponse<Any>>

    /**
     * 解除关系
     */
    @POST("app/api/user/jcgx/v1_0_0")
    fun jiechuGuanxi(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 解除踢出房间
     */
    @POST("app/api/chatRoom/delKickOutChatRoom/v1_0_0")
    fun jiechuTichufangjian(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 解除禁言
     */
    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechujinyan(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 解散公会
     */
    @POST("app/api/guild/jiesan/v1_0_0")
    fun jiesanGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 结束拍拍
     */
    @POST("app/api/chatRoom/endPp/v1_0_0")
    fun jieshuPaipai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 结束房间内PK
     */
    @POST("app/api/chatRoom/endPk/v1_0_0")
    fun jieshuPkInner(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 结束跨房PK
     */
    @POST("app/api/chatRoom/endKfPk/v1_0_0")
    fun jieshuPkOuter(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 结束2V2 PK
     */
    @POST("app/api/chatRoom/endPkByNew/v1_0_0")
    fun jieshuPkOuter2v2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 结束通话
     */
    @POST("app/api/message/finishCommunicateTelephone/v1_0_0")
    fun jieshuTonghua(@Body body: DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 结束游戏
     */
    @POST("app/api/chatRoom/finishGame/v1_0_0")
    fun jieshuYouxi(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取金币充值配置列表
     */
    @GET("app/api/buy/getGoldTopupConfigList/v1_0_0")
    fun jinbiChongzhiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 自己开麦/闭麦
     */
    @POST("app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0")
    fun kaimaibimai(@Body body: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 修改麦位开麦/闭麦状态
     */
    @POST("app/api/chatRoom/updMwStatus/v1_0_0")
    fun kaimaibimaiMaiwei(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 开盲盒
     */
    @POST("app/api/gitf/cqmh/v1_0_0")
    fun kaimanghe(): Observable<BaseResponse<KindInfoBean>>

    /**
     * 发起房间内PK
     */
    @POST("app/api/chatRoom/initiatePk/v1_0_0")
    fun kaiqiPkInner(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 发起跨房PK
     */
    @POST("app/api/chatRoom/initiateKfPk/v1_0_0")
    fun kaiqiPkOuter(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 邀请2V2 PK
     */
    @POST("app/api/chatRoom/inviteNewPk/v1_0_0")
    fun kaiqiPkOuter2v2(@Body body: ChatRoomInfo): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 开始拍拍
     */
    @POST("app/api/chatRoom/ksPp/v1_0_0")
    fun kaishiPaipai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 开始房间内PK
     */
    @POST("app/api/chatRoom/kaishiPk/v1_0_0")
    fun kaishiPkInner(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 开始跨房PK
     */
    @POST("app/api/chatRoom/kaishiKfPk/v1_0_0")
    fun kaishiPkOuter(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 开始2V2 PK
     */
    @POST("app/api/chatRoom/kaishiPkByNew/v1_0_0")
    fun kaishiPkOuter2V2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 用捞网捞PLP
     */
    @POST("app/api/gitf/plpLw/v1_0_0")
    fun laoPlp(@Body body: ChatRoomInfo): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 领取房间福袋
     */
    @POST("app/api/gitf/drawDownFd/v1_0_0")
    fun lingquFudaiChatRoom(@Body body: ChatRoomInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 领取私聊红包
     */
    @POST("app/api/message/drawDownRedPacket/v1_0_0")
    fun lingquHongbaoChatMsg(@Body body: ChatRoomInfo): Observable<BaseResponse<RedPacketInfo>>

    /**
     * 获取拍拍卡榜单
     */
    @GET("app/api/chatRoom/getppkbd/v1_0_0")
    fun paipaiBangdanList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("queryType") queryType: Int?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 佩戴灯牌
     */
    @POST("app/api/chatRoom/useVermicelliLightBoard/v1_0_0")
    fun peidaiDengpai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取房间内PK贡献榜
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboard/v1_0_0")
    fun pkGongxianListInner(
        @Query("pkId") pkId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取跨房PK贡献榜
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboardByKf/v1_0_0")
    fun pkGongxianListOuter(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("pkId") pkId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取2V2 PK贡献榜
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboardByNew/v1_0_0")
    fun pkGongxianListOuter2v2(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("pkId") pkId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取推荐PK好友列表
     */
    @GET("app/api/chatRoom/getRecommendedPkFriendList/v1_0_0")
    fun pkHaoyouListTuijian(
        @Query("keyWord") keyWord: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取推荐PK用户列表
     */
    @GET("app/api/chatRoom/getRecommendedPkUserList/v1_0_0")
    fun pkPersonListTuijian(
        @Query("keyWord") keyWord: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 切换步骤
     */
    @POST("app/api/chatRoom/switchoverTurn/v1_0_0")
    fun qiehuanBuzhou(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 切换麦位
     */
    @POST("app/api/chatRoom/switchoverWheatBit/v1_0_0")
    fun qiehuanmaiwei(@Body body: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 取消灯牌
     */
    @POST("app/api/chatRoom/delVermicelliLightBoard/v1_0_0")
    fun quxiaoDengpai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 开启公会房间
     */
    @POST("app/api/guild/openChatRoom/v1_0_0")
    fun quxiaoJiesanRoomGonghui(@Body vo: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 取消上拍申请
     */
    @POST("app/api/chatRoom/qxsmsq/v1_0_0")
    fun quxiaoShangpaiShenqingPaipai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 取消通话
     */
    @POST("app/api/message/cancelInitiateCommunicateTelephone/v1_0_0")
    fun quxiaoTonghua(@Body body: DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 获取热门家族列表
     */
    @GET("app/api/family/getHotFamilyList/v1_0_0")
    fun remenJiazuList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 移除房间管理员
     */
    @POST("app/api/chatRoom/delAdmin/v1_0_0")
    fun removeGuanliyuan(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 发送房间消息
     */
    @POST("app/api/chatRoom/chatRoomSendMsg/v1_0_0")
    fun sendChatRoomMsg(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 发送私聊红包
     */
    @POST("app/api/message/sendRedPacket")
    fun sendHongbaoChatMsg(@Body body: ChatRoomInfo): Observable<BaseResponse<RedPacketInfo>>

    /**
     * 发送房间红包
     */
    @POST("app/api/chatRoom/sendRedPacket/v1_0_0")
    fun sendHongbaoChatRoom(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 发送喇叭
     */
    @POST("app/api/chatRoom/sendMegaphone/v1_0_0")
    fun sendLaba(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 发送头条
     */
    @POST("app/api/chatRoom/sendFrontPage/v1_0_0")
    fun sendToutiaoMsg(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 删除公会房间
     */
    @POST("app/api/guild/delRoom/v1_0_0")
    fun shanchufangjianGonghui(@Body vo: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 同意/拒绝用户上麦申请
     */
    @POST("app/api/chatRoom/agreeOrRefuseUserWheatServingApply/v1_0_0")
    fun shangmaiShenhe(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 用户同意/拒绝上麦邀请
     */
    @POST("app/api/chatRoom/userAgreeOrRefuseWheatServing/v1_0_0")
    fun shangmaiTongyiJujue(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 上线回调
     */
    @POST("app/api/common/onlineCallback/v1_0_0")
    fun shangxianCallback(): Observable<BaseResponse<Any>>

    /**
     * 处理好友申请
     */
    @POST("app/api/message/handleFriendApply/v1_0_0")
    fun shenheHaoyou(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 处理加入公会申请
     */
    @POST("app/api/guild/handleJoinApply/v1_0_0")
    fun shenheJiaruGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 审核公会房间
     */
    @POST("app/api/guild/auditChatRoom/v1_0_0")
    fun shenheJiaruGonghuiFangjian(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 处理加入家族申请
     */
    @POST("app/api/family/handleFriendApply/v1_0_0")
    fun shenheJiarujiazu(@Body body: JiazuInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 处理跨房PK邀请
     */
    @POST("app/api/chatRoom/handleKfPkInitiate/v1_0_0")
    fun shenhePkOuter(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 处理2V2 PK邀请
     */
    @POST("app/api/chatRoom/handleNewPkInitiate/v1_0_0")
    fun shenhePkOuter2v2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 处理再来一局邀请
     */
    @POST("app/api/chatRoom/handlePkZlyj/v1_0_0")
    fun shenhePkZailaiyiju2v2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 处理退出公会申请
     */
    @POST("app/api/guild/handleReturnApply/v1_0_0")
    fun shenheTuichuGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 申请上拍
     */
    @POST("app/api/chatRoom/sqsp/v1_0_0")
    fun shenqingShangpaiPaipai(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取收到的礼物列表
     */
    @GET("app/api/gitf/getUserReceiveGiftList/v1_0_0")
    fun shoudaoGiftList(
        @Query("viewUserId") viewUserId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 锁麦/解锁麦位
     */
    @POST("app/api/chatRoom/updMwIsForbiddenStatus/v1_0_0")
    fun suomaiMaiwei(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 填写收货地址
     */
    @POST("app/api/gitf/txshdz/v1_0_0")
    fun tianxieAddress(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 填写收货地址
     */
    @POST("app/api/common/txshdz/v1_0_0")
    fun tianxieAddressCjdzz(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 踢出房间
     */
    @POST("app/api/chatRoom/kickOutChatRoom/v1_0_0")
    fun tichuFangjian(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 踢出公会
     */
    @POST("app/api/guild/delMember/v1_0_0")
    fun tichuGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 获取通话详情
     */
    @GET("app/api/message/getCommunicateTelephoneDetails/v1_0_0")
    fun tonghuaInfo(@Query("communicateTelephoneId") communicateTelephoneId: Int): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 退出公会
     */
    @POST("app/api/guild/quitGuild/v1_0_0")
    fun tuichuGonghui(@Body body: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 退出/解散家族
     */
    @POST("app/api/family/quitFamily/v1_0_0")
    fun tuichuJiesanJiazu(@Body body: JiazuInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 退出2V2 PK
     */
    @POST("app/api/chatRoom/tuichuPk/v1_0_0")
    fun tuichuPkOuter2V2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 退出房间
     */
    @POST("app/api/chatRoom/quitChatRoom/v1_0_0")
    fun tuichuRoom(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 退出登录
     */
    @POST("app/api/logout/toLogout/v1_0_0")
    fun tuichudenglu(): Observable<BaseResponse<String>>

    /**
     * 获取公会退会记录列表
     */
    @GET("app/api/guild/getGuildReturnRecordsList/v1_0_0")
    fun tuihuiList(
        @Query("guildId") guildId: Int,
        @Query("queryType") queryType: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 修改房间拍拍类型
     */
    @POST("app/api/chatRoom/creatBusinessRoom/v1_0_0")
    fun updateChatRoomPaipaiType(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改城市
     */
    @POST("app/api/user/updLocation/v1_0_0")
    fun updateChengshi(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改公屏状态
     */
    @POST("app/api/chatRoom/updatePublicScreenStatus/v1_0_0")
    fun updateGongpingStatus(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改行业成绩
     */
    @POST("app/api/user/updIndustryPerformance/v1_0_0")
    fun updateHangyeChengji(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改家族信息
     */
    @POST("app/api/family/updFamilyInfo/v1_0_0")
    fun updateJiazu(@Body vo: JiazuInfo): Observable<BaseResponse<Int>>

    /**
     * 修改PK音频状态
     */
    @POST("app/api/chatRoom/updPkAudioStatus/v1_0_0")
    fun updatePkAudioOuter(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改排麦顺序
     */
    @POST("app/api/chatRoom/updatePaiMaiSort/v1_0_0")
    fun updateShangmaiMaixu(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改上麦模式
     */
    @POST("app/api/chatRoom/updWheatServingType/v1_0_0")
    fun updateShangmaiMoshi(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 修改用户信息
     */
    @POST("app/api/user/updUserInfo/v1_0_0")
    fun updateUserInfo(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改用户位置
     */
    @POST("app/api/user/updUserLocation/v1_0_0")
    fun updateUserInfoLocation(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改用户相册
     */
    @POST("app/api/user/updUserAlbum/v1_0_0")
    fun updateUserInfoPhoto(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改青少年模式状态
     */
    @POST("app/api/user/updateTeenagerStatus/v1_0_0")
    fun updateUserInfoQingshaonian(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改银行卡信息
     */
    @POST("app/api/withdrawBankCard/editBankCardInfo/v1_0_0")
    fun updateYhk(@Body body: TixianInfo): Observable<BaseResponse<Any>>

    /**
     * 修改好友置顶状态
     */
    @POST("app/api/user/updateTopStatus/v1_0_0")
    fun updateZhidingHaoyou(@Body body: GuanzhuInfo): Observable<BaseResponse<Any>>

    /**
     * 上传错误日志
     */
    @POST("app/api/common/submitLog/v1_0_0")
    fun uploadError(@Body clientLog: ErrorInfo): Observable<BaseResponse<String>>

    /**
     * 心动选择
     */
    @POST("app/api/chatRoom/heartbeatSelect/v1_0_0")
    fun xingdongXuanze(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改主持人分成比例
     */
    @POST("app/api/chatRoom/updateEmceeScale/v1_0_0")
    fun xiugaiZhuchirenBili(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 邀请上麦
     */
    @POST("app/api/chatRoom/inviteWheatServing/v1_0_0")
    fun yaoqingShangmai(@Body body: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 再来一局
     */
    @POST("app/api/chatRoom/zlyj/v1_0_0")
    fun zailaiyiju2v2(@Body body: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 战馆合成礼物
     */
    @POST("app/api/gitf/zgHcGift/v1_0_0")
    fun zhanguanHecheng(@Body body: ChatRoomInfo): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取战馆中奖记录列表
     */
    @GET("app/api/gitf/getZgZjJlList/v1_0_0")
    fun zhanguanJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * 获取房间主持人列表
     */
    @GET("app/api/chatRoom/getChatRoomDirectUserList/v1_0_0")
    fun zhuchirenList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 获取主持人收益明细列表
     */
    @GET("app/api/chatRoom/getDirectEarningsDetail/v1_0_0")
    fun zhuchirenMingxiList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("toUserId") toUserId: Int,
        @Query("queryDate") queryDate: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 获取钻石账单列表
     */
    @GET("app/api/user/getUserMasonryBillList/v1_0_0")
    fun zuanshizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>
}
