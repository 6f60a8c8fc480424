/*
 * Opens a single page chosen by an integer entry type. Callers go through the companion
 * newInstance, which packs the entry type and a fixed set of int and string arguments into Intent
 * extras. onCreate copies those extras into fields before the base class's onCreate runs. initView
 * then sets the status-bar mode from isBlackFont, runs initData and builds the pager.
 * initViewpager maps the entry type to exactly one fragment, passes along whichever copied fields
 * that page needs, and hands the one-item list to a FragmentAdapter on a NoSlideViewPager.
 */
package jalrozo.hzy.app.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.NoSlideViewPager

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.chatroom.ChatRoomButieFragment
import jalrozo.hzy.app.chatroom.ChatRoomFinishFragment
import jalrozo.hzy.app.chatroom.ChatRoomListMingxiFragment
import jalrozo.hzy.app.chatroom.ChatRoomListMingxiZcrFragment
import jalrozo.hzy.app.chatroom.ChatRoomMineTabFragment
import jalrozo.hzy.app.chatroom.DadishuInfoFragment
import jalrozo.hzy.app.chatroom.DadishuShuomingFragment
import jalrozo.hzy.app.chatroom.DarenDuihuanListFragment
import jalrozo.hzy.app.chatroom.DarenShuomingFragment
import jalrozo.hzy.app.chatroom.GuofengInfoFragment
import jalrozo.hzy.app.chatroom.GuofengShuomingFragment
import jalrozo.hzy.app.chatroom.GuofengZhanguanListFragment
import jalrozo.hzy.app.chatroom.PaihangbangTabChatRoomFragmentAllNew
import jalrozo.hzy.app.chatroom.PaipaibangTabFragment
import jalrozo.hzy.app.chatroom.PiaoliupingInfoFragment
import jalrozo.hzy.app.chatroom.PiaoliupingShuomingFragment
import jalrozo.hzy.app.faxian.DongtaiMineFragment
import jalrozo.hzy.app.faxian.DongtaiTabFragment
import jalrozo.hzy.app.faxian.GengduoHuatiListFragment
import jalrozo.hzy.app.faxian.PinglunDianzanTabFragment
import jalrozo.hzy.app.gonghui.GonghuiChengyTongjiTabFragment
import jalrozo.hzy.app.gonghui.GonghuiChengyuanTabFragment
import jalrozo.hzy.app.gonghui.GonghuiInfoJieshaoFragment
import jalrozo.hzy.app.gonghui.GonghuiInfoParentFragment
import jalrozo.hzy.app.gonghui.GonghuiShenpiTabFragment
import jalrozo.hzy.app.gonghui.GonghuiTabFragment
import jalrozo.hzy.app.good.OrderTabFragment
import jalrozo.hzy.app.huodong.BaomingInfoFragment
import jalrozo.hzy.app.huodong.CanyuInfoFragment
import jalrozo.hzy.app.huodong.HuodongBaoguangFragment
import jalrozo.hzy.app.huodong.HuodongBaomingFragment
import jalrozo.hzy.app.huodong.HuodongMineFragment
import jalrozo.hzy.app.main.KaiheiTabFragment
import jalrozo.hzy.app.main.MainRoomTabFragment
import jalrozo.hzy.app.main.PaipaiTabFragment
import jalrozo.hzy.app.main.QiandaoListFragment
import jalrozo.hzy.app.main.YouxiTabFragment
import jalrozo.hzy.app.mine.ChenghaoAllTabFragment
import jalrozo.hzy.app.mine.DengjiTabFragment
import jalrozo.hzy.app.mine.DengpaiListFragment
import jalrozo.hzy.app.mine.FenxiangFragment2
import jalrozo.hzy.app.mine.GonghuiLiushuiJiluListFragment
import jalrozo.hzy.app.mine.GuanzhuFensiTabFragment
import jalrozo.hzy.app.mine.JifenMingxiTabFragment
import jalrozo.hzy.app.mine.JifenTabFragment
import jalrozo.hzy.app.mine.JinengListFragment
import jalrozo.hzy.app.mine.LianghaoShangchengFragment
import jalrozo.hzy.app.mine.MingpianInfoFragment
import jalrozo.hzy.app.mine.NeirongGuanliListFragment
import jalrozo.hzy.app.mine.NewJiazuPersonListFragment
import jalrozo.hzy.app.mine.RoomLiushuiJiluListFragment
import jalrozo.hzy.app.mine.ShangchengListFragment
import jalrozo.hzy.app.mine.ShenqingQianyueFragment
import jalrozo.hzy.app.mine.ShituListFragment
import jalrozo.hzy.app.mine.ShouhuTabFragment
import jalrozo.hzy.app.mine.TuanduiPersonTabFragment
import jalrozo.hzy.app.mine.UserMoreInfoFragment
import jalrozo.hzy.app.mine.UserPhotoListFragment
import jalrozo.hzy.app.mine.VipTequanTabFragment
import jalrozo.hzy.app.mine.WodeTeamInfoFragment
import jalrozo.hzy.app.mine.YingxiangliInfoFragment
import jalrozo.hzy.app.mine.ZhangdanTabFragment
import jalrozo.hzy.app.renmai.HangyeXinwenListFragment
import jalrozo.hzy.app.renmai.ShenglPhbTabFragment
import jalrozo.hzy.app.xiaoxi.DazhaohuListFragment
import jalrozo.hzy.app.xiaoxi.KanguowoListFragment
import jalrozo.hzy.app.xiaoxi.NewFriendListFragment
import jalrozo.hzy.app.xiaoxi.XitongxiaoxiListFragment

/**
 * One activity class serves every constant below. Adding a page means adding a constant, a branch
 * in initViewpager, and any new extra in both newInstance and onCreate.
 */
class ViewPagerActivity : AppBaseActivity() {

    //类型定义entryType
    companion object {

        /**
         * Entry types are plain Int keys matched by the when in initViewpager. Each value must
         * stay unique, because when takes the first matching branch and a repeated value would
         * make the later page unreachable.
         */
        const val ENTRY_TYPE_XITONGXIAOXI = 1//系统消息
        const val ENTRY_TYPE_KANGUOWO = 2

        const val ENTRY_TYPE_DAZHAOHU_LIST = 3
        const val ENTRY_TYPE_NEW_FRIEND = 4
        const val ENTRY_TYPE_ZHANGDAN_LIST = 5
        const val ENTRY_TYPE_SHITU_LIST = 6
        const val ENTRY_TYPE_JINENG_LIST = 7

        const val ENTRY_TYPE_SHANGCHENG_LIST = 8//商城列表
        const val ENTRY_TYPE_CHENGHAO_ALL_LIST = 9//所有称号列表
        const val ENTRY_TYPE_JUEWEI_LIST = 10//所有爵位列表
        const val ENTRY_TYPE_YAOQINGHAOYOU_LIST = 11//邀请好友列表
        const val ENTRY_TYPE_QIANDAO_LIST = 12//签到列表
        const val ENTRY_TYPE_DONGTAI_TAB = 13
        const val ENTRY_TYPE_DONGTAI_TAB_FROM_USER_INFO = 14//传过来用户信息
        const val ENTRY_TYPE_SHOUHU_TAB = 15//守护TAB
        const val ENTRY_TYPE_FENSI_GUANZHU_TAB = 16//关注粉丝tab
        const val ENTRY_TYPE_HAOYOU_LIST = 17//好友列表
        const val ENTRY_TYPE_KANGUOWO_TAB_LIST = 18//看过我的列表
        const val ENTRY_TYPE_HEIMINGDAN_LIST = 19//黑名单列表
        const val ENTRY_TYPE_JIFEN_TAB = 20//积分
        const val ENTRY_TYPE_JIFEN_MINGXI_TAB = 21//明细列表
        const val ENTRY_TYPE_JIAZU_NEW_PERSON_LIST = 22//新人列表
        const val ENTRY_TYPE_JIFEN_DUIHUAN_TAB = 23//兑换列表
        const val ENTRY_TYPE_PAIHANGBANG_TAB = 24//排行榜
        const val ENTRY_TYPE_LIANGHAO_SHANGCHENG = 25//靓号商城
        const val ENTRY_TYPE_GONGHUI_GUANGCHANG = 26//公会广场列表
        const val ENTRY_TYPE_GONGHUI_INFO = 27//公会简介
        const val ENTRY_TYPE_GONGHUI_INFO_JIESHAO = 28//公会简介TAB
        const val ENTRY_TYPE_GONGHUI_SHENPI_TAB = 29//公会审批tab
        /**
         * 290 sits outside the running sequence 1 to 85, but it only needs to differ from every
         * other constant, and it still selects its own branch.
         */
        const val ENTRY_TYPE_GONGHUI_SHENPI_ZHUBO_TAB = 290//公会审主播批tab
        const val ENTRY_TYPE_GONGHUI_TUIHUI_TAB = 30//公会退会tab
        const val ENTRY_TYPE_GONGHUI_CHENGYUAN_TAB = 31//公会成员tab
        const val ENTRY_TYPE_GONGHUI_CHENGYUAN_TONGJI_TAB = 32//公会成员tab 统计
        const val ENTRY_TYPE_GONGHUI_FANGJIAN_TONGJI_TAB = 33//公会房间 统计
        const val ENTRY_TYPE_GONGHUI_MEILI_LIST_TAB = 34//公会魅力列表
        const val ENTRY_TYPE_GONGHUI_YINGSHOU_TONGJI_TAB = 35//公会营收统计
        const val ENTRY_TYPE_GONGHUI_FANGJIANGUANLI_TAB = 36//公会房间 管理
        const val ENTRY_TYPE_WODE_FANGJIAN_TAB = 37//公会房间-管理界面>我的房间
        const val ENTRY_TYPE_FAGNJIAN_MINGXI_LIST = 38//房间-房间明细
        const val ENTRY_TYPE_FAGNJIAN_MINGXI_LIST_ZHUCHIREN = 39//房间-房间明细-主持人
        const val ENTRY_TYPE_FAGNJIAN_BUTIE = 40//房间-补贴
        const val ENTRY_TYPE_GONGHUI_BUTIE = 41//公会-补贴
        const val ENTRY_TYPE_GONGHUI_CHENGYUAN_ALL_LIST = 42//公会-成员-全部
        const val ENTRY_TYPE_FAGNJIAN_MINGXI_LIST_ZHUCHI_CHAKAN = 43//房间-房间明细-主持人下的房间 查看模式
        const val ENTRY_TYPE_DENGPAI_LIST = 44//灯牌列表
        const val ENTRY_TYPE_GUIZU_INFO = 45//贵族
        const val ENTRY_TYPE_GONGHUI_ADD_GUANLI_LIST = 46//添加公会管理
        const val ENTRY_TYPE_ROOM_LIUSHUI_JILU_LIST = 47//房间流水记录
        const val ENTRY_TYPE_TIJIAO_QIANYUE = 48//提交签约
        const val ENTRY_TYPE_KAIHEI = 49//开黑
        const val ENTRY_TYPE_GONGHUI_LIUSHUI_JILU_LIST = 50//公会流水记录
        const val ENTRY_TYPE_PAIPAIBANG_TAB = 51//拍拍榜
        const val ENTRY_TYPE_PAIPAITING = 52//拍拍厅
        const val ENTRY_TYPE_MAIN_ROOM_TAB = 53
        const val ENTRY_TYPE_YOUXI = 54//游戏
        const val ENTRY_TYPE_DAREN_DUIHUAN = 55//达人兑换
        const val ENTRY_TYPE_DAREN_SHUOMING = 56//达人说明
        const val ENTRY_TYPE_CHATROOM_FINISH = 57//厅结束
        const val ENTRY_TYPE_DADISHU_INFO = 58//打地鼠
        const val ENTRY_TYPE_DADISHU_SHUOMING = 59//打地鼠 说明
        const val ENTRY_TYPE_PIAOLIUPING_INFO = 60//漂流瓶
        const val ENTRY_TYPE_PIAOLIUPING_SHUOMING = 61//漂流瓶 说明
        const val ENTRY_TYPE_ZHANGUAN_INFO = 62//展馆
        const val ENTRY_TYPE_ZHANGUAN_SHUOMING = 63//展馆 说明
        const val ENTRY_TYPE_ZHANGUAN_LIST = 64//展馆列表
        const val ENTRY_TYPE_DONGTAI_MINE = 65//我的动态 点赞评论
        const val ENTRY_TYPE_DONGTAI_TONGZHI = 66//动态通知
        const val ENTRY_TYPE_XIANGCE_MINE = 67//我的相册
        const val ENTRY_TYPE_FENSI_LIST = 68//粉丝列表
        const val ENTRY_TYPE_GUANZHU_LIST = 69//关注列表
        const val ENTRY_TYPE_YONGHU_GENGDUO_INFO = 70//用户 用户详情
        const val ENTRY_TYPE_GENGDUO_HUATI_LIST = 71//更多话题
        const val ENTRY_TYPE_HANGYE_XINWEN_LIST = 72//行业新闻
        const val ENTRY_TYPE_SHENGLIANG_PHB_LIST = 73//声量排行榜
        const val ENTRY_TYPE_HUODONG_BAOMING_SHURU = 74//活动 报名输入
        const val ENTRY_TYPE_HUODONG_BAOMING_INFO = 75//活动 报名主页信息
        const val ENTRY_TYPE_YINGXIANGLI_INFO = 76//活动 影响力 主页信息
        const val ENTRY_TYPE_WODE_HUODONG = 77//活动 我的活动
        const val ENTRY_TYPE_GUANZHU_HUATI_WODE = 78//关注话题 我的话题
        const val ENTRY_TYPE_WODE_MINGPIAN = 79//我的名片
        const val ENTRY_TYPE_NEIRONG_GUANLI_LIST = 80//内容管理
        const val ENTRY_TYPE_HUODONG_BAOGUANG = 81//活动曝光
        const val ENTRY_TYPE_WODE_TUANDUI = 82//我的团队
        const val ENTRY_TYPE_TUANDUI_PERSON_TAB = 83//我的团队-所有成员
        const val ENTRY_TYPE_HUODONG_CANYU_INFO = 84//我的参与活动
        /**
         * This is the highest value of the running sequence. A new constant should take an unused
         * value, for example 86, and get its own branch, or it falls through to the else page.
         */
        const val ENTRY_TYPE_DINGDAN_TAB = 85//全部订单



        /**
         * Every argument except the context and entry type defaults to 0, or to an empty nickName.
         * All of them are written to the intent whether or not the chosen page reads them. The
         * extra keys are the same strings onCreate reads back, so renaming one on either side
         * silently leaves that field at its default. For example, newInstance(ctx,
         * ENTRY_TYPE_GONGHUI_INFO, objectId = 12) starts the activity with objectId 12 and every
         * other value at 0.
         */
        fun newInstance(mContext: Context,
                        entryType: Int,
                        objectId: Int = 0,
                        userId: Int = 0,
                        nickName: String? = "",
                        position: Int = 0,
                        isAdmin: Int = 0,
                        guizuType: Int = 0,
                        zhanguanType: Int = 0,
                        zhituiNum: Int = 0,//直推数
                        jiantuiNum: Int = 0,//间推数
                        tuanduiNum: Int = 0,//团队数
                        fuwusNum: Int = 0 //服务数

        ): Unit {
                // A null nickName is stored as a null string extra, and onCreate turns it back
                // into an empty string.
                mContext.startActivity(
                        Intent(mContext, ViewPagerActivity::class.java)
                                .putExtra("entryType", entryType)
                                .putExtra("objectId", objectId)
                                .putExtra("position", position)
                                .putExtra("nickName", nickName)
                                .putExtra("userId", userId)
                                .putExtra("isAdmin", isAdmin)
                                .putExtra("guizuType", guizuType)
                                .putExtra("zhanguanType", zhanguanType)
                                .putExtra("zhituiNum", zhituiNum)
                                .putExtra("jiantuiNum", jiantuiNum)
                                .putExtra("tuanduiNum", tuanduiNum)
                                .putExtra("fuwusNum", fuwusNum)
                )
        }


    }

    /**
     * The base class receives the root_layout LinearLayout from the current content view. The id
     * must exist in the layout from getLayoutId; otherwise findViewById yields null, and returning
     * that as a non-null View throws.
     */
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * This layout must contain both root_layout and the viewpager id looked up in initViewpager.
     */
    override fun getLayoutId(): Int = R.layout.common_activity_viewpager_notitle

    /**
     * Holds the pager's pages and is handed to the adapter in initViewpager. initViewpager clears
     * and refills it, so after a build it holds exactly one fragment.
     */
    private val mList = ArrayList<BaseFragment>()
    /**
     * Assigned only in initViewpager; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: FragmentAdapter//适配器

    /**
     * These int fields start at 0 and also serve as the fallback for getIntExtra in onCreate, so
     * an absent extra leaves 0.
     */
    private var objectId: Int = 0
    private var userId: Int = 0
    private var position: Int = 0
    /**
     * These four counts are read only by the TUANDUI_PERSON_TAB branch, which passes them on
     * unchanged.
     */
    private var zhituiNum: Int = 0//直推数
    private var jiantuiNum: Int = 0//间推数
    private var tuanduiNum: Int = 0//团队数
    private var fuwusNum: Int = 0//服务数
    /**
     * Non-null String: a missing extra, or one put as null, keeps the empty string.
     */
    private var nickName = ""
    /**
     * Selects the page in initViewpager and the status-bar flag in isBlackFont. 0 matches no
     * constant and leads to the else branch.
     */
    private var entryType = 0
    /**
     * Forwarded unchanged to GonghuiChengyuanTabFragment and PaipaibangTabFragment.
     */
    private var isAdmin = 0
    private var guizuType = 0//贵族类型
    /**
     * Forwarded to the three Guofeng fragments used by the ZHANGUAN entry types.
     */
    private var zhanguanType = 0


    /**
     * Copies every extra into fields first and calls super.onCreate last, so any override the base
     * class calls from its onCreate already sees the launch values. If initView runs from there,
     * calling super first would build the page with entryType 0 and show the else page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        objectId = intent.getIntExtra("objectId", objectId)
        userId = intent.getIntExtra("userId", userId)
        position = intent.getIntExtra("position", position)

        zhituiNum = intent.getIntExtra("zhituiNum", zhituiNum)
        jiantuiNum = intent.getIntExtra("jiantuiNum", jiantuiNum)
        tuanduiNum = intent.getIntExtra("tuanduiNum", tuanduiNum)
        fuwusNum = intent.getIntExtra("fuwusNum", fuwusNum)

        // The elvis keeps the field's empty string when getStringExtra returns null.
        nickName = intent.getStringExtra("nickName") ?: nickName
        entryType = intent.getIntExtra("entryType", entryType)
        isAdmin = intent.getIntExtra("isAdmin", isAdmin)
        guizuType = intent.getIntExtra("guizuType", guizuType)
        zhanguanType = intent.getIntExtra("zhanguanType", zhanguanType)

        super.onCreate(savedInstanceState)
    }

    /**
     * Adds nothing to the base behaviour; the page list is not rebuilt here.
     */
    override fun onResume() {
        super.onResume()

    }

    /**
     * Returns true for every entry type except the six listed, and that result becomes the last
     * argument of AppUtil.setFullScreenImmersion in initView. For example, entryType 45 gives
     * false, entryType 1 gives true, and an unknown value such as 0 also gives true. A new page
     * that needs the other status-bar style must be added to this chain.
     */
    private fun isBlackFont(): Boolean {
        return entryType != ENTRY_TYPE_GUIZU_INFO &&
                entryType != ENTRY_TYPE_PAIPAIBANG_TAB &&
                entryType != ENTRY_TYPE_PIAOLIUPING_INFO &&
                entryType != ENTRY_TYPE_ZHANGUAN_INFO &&
                entryType != ENTRY_TYPE_CHATROOM_FINISH &&
                entryType != ENTRY_TYPE_WODE_TUANDUI
    }

    /**
     * Order matters here: immersion mode first, then initData, then initViewpager, so anything
     * initData prepares is ready before the fragments are created.
     */
    override fun initView() {
        // immersionBar() and mContext come from the base class; the final flag is isBlackFont's
        // result for the current entryType.
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, isBlackFont())

        //初始化数据
        initData()
        //初始化viewpager
        initViewpager()
    }

    /**
     * Builds the pager from entryType. Each branch adds exactly one fragment built from the fields
     * that page takes, so the pager never holds more than one page.
     */
    private fun initViewpager() {
        // Clearing first keeps a repeated call from leaving the previous fragment ahead of the new
        // one.
        mList.clear()
        when (entryType) {
            ENTRY_TYPE_XITONGXIAOXI -> {//系统消息
                mList.add(XitongxiaoxiListFragment.newInstance())
            }
            ENTRY_TYPE_KANGUOWO -> {
                mList.add(KanguowoListFragment.newInstance())
            }
            ENTRY_TYPE_DAZHAOHU_LIST -> {
                mList.add(DazhaohuListFragment.newInstance())
            }
            ENTRY_TYPE_NEW_FRIEND -> {
                mList.add(NewFriendListFragment.newInstance())
            }
            ENTRY_TYPE_ZHANGDAN_LIST -> {
                mList.add(ZhangdanTabFragment.newInstance())
            }
            // userId is the value from the intent, or 0 if the caller did not pass it.
            ENTRY_TYPE_SHITU_LIST -> {
                mList.add(ShituListFragment.newInstance(userId))
            }
            ENTRY_TYPE_JINENG_LIST -> {
                mList.add(JinengListFragment.newInstance(userId))
            }
            ENTRY_TYPE_SHANGCHENG_LIST -> {
                mList.add(ShangchengListFragment.newInstance())
            }
            ENTRY_TYPE_CHENGHAO_ALL_LIST -> {
                mList.add(ChenghaoAllTabFragment.newInstance())
            }
            ENTRY_TYPE_JUEWEI_LIST -> {
                mList.add(DengjiTabFragment.newInstance())
            }
            ENTRY_TYPE_YAOQINGHAOYOU_LIST -> {
                mList.add(FenxiangFragment2.newInstance())
            }
            ENTRY_TYPE_QIANDAO_LIST -> {
                mList.add(QiandaoListFragment.newInstance())
            }
            ENTRY_TYPE_DONGTAI_TAB -> {
                mList.add(DongtaiTabFragment.newInstance())
            }
            // Same fragment as DONGTAI_TAB, but built through the overload taking 1, nickName and
            // userId from the intent.
            ENTRY_TYPE_DONGTAI_TAB_FROM_USER_INFO -> {
                mList.add(DongtaiTabFragment.newInstance(1, nickName, userId))
            }

            ENTRY_TYPE_SHOUHU_TAB -> {
                mList.add(ShouhuTabFragment.newInstance())
            }
            // Six entry types share GuanzhuFensiTabFragment and differ only in the first argument:
            // 0 here, 1 for HAOYOU_LIST, 2 for KANGUOWO_TAB_LIST, 3 for HEIMINGDAN_LIST, 4 for
            // FENSI_LIST and 5 for GUANZHU_LIST. userId and position are forwarded unchanged.
            ENTRY_TYPE_FENSI_GUANZHU_TAB -> {
                mList.add(GuanzhuFensiTabFragment.newInstance(0, userId, position))
            }
            ENTRY_TYPE_HAOYOU_LIST -> {
                mList.add(GuanzhuFensiTabFragment.newInstance(1, userId, position))
            }
            ENTRY_TYPE_KANGUOWO_TAB_LIST -> {
                mList.add(GuanzhuFensiTabFragment.newInstance(2, userId, position))
            }
            ENTRY_TYPE_HEIMINGDAN_LIST -> {
                mList.add(GuanzhuFensiTabFragment.newInstance(3, userId, position))
            }
            ENTRY_TYPE_JIFEN_TAB -> {
                mList.add(JifenTabFragment.newInstance())
            }
            ENTRY_TYPE_JIFEN_MINGXI_TAB -> {
                mList.add(JifenMingxiTabFragment.newInstance())
            }
            ENTRY_TYPE_JIAZU_NEW_PERSON_LIST -> {
                mList.add(NewJiazuPersonListFragment.newInstance(objectId))
            }
            // Builds JifenMingxiTabFragment with the same no-argument call as JIFEN_MINGXI_TAB, so
            // entry types 21 and 23 open the same page.
            ENTRY_TYPE_JIFEN_DUIHUAN_TAB -> {
                mList.add(JifenMingxiTabFragment.newInstance())
            }
            // position from the intent is forwarded, 0 by default.
            ENTRY_TYPE_PAIHANGBANG_TAB -> {
                mList.add(PaihangbangTabChatRoomFragmentAllNew.newInstance(position))
            }
            ENTRY_TYPE_LIANGHAO_SHANGCHENG -> {
                mList.add(LianghaoShangchengFragment.newInstance())
            }
            ENTRY_TYPE_GONGHUI_GUANGCHANG -> {
                mList.add(GonghuiTabFragment.newInstance())
            }
            ENTRY_TYPE_GONGHUI_INFO -> {
                mList.add(GonghuiInfoParentFragment.newInstance(objectId))
            }
            ENTRY_TYPE_GONGHUI_INFO_JIESHAO -> {
                mList.add(GonghuiInfoJieshaoFragment.newInstance(objectId))
            }
            // Seven entry types share GonghuiShenpiTabFragment, passing objectId and a second
            // number: 1 here, 6 for entry type 290, 2 for 30, 3 for 33, 4 for 34, 7 for 35 and 5
            // for 36. For example, newInstance(ctx, ENTRY_TYPE_GONGHUI_YINGSHOU_TONGJI_TAB,
            // objectId = 8) ends in GonghuiShenpiTabFragment.newInstance(8, 7).
            ENTRY_TYPE_GONGHUI_SHENPI_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 1))
            }

            ENTRY_TYPE_GONGHUI_SHENPI_ZHUBO_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 6))
            }
            ENTRY_TYPE_GONGHUI_TUIHUI_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 2))
            }
            // GonghuiChengyuanTabFragment is also used by entry types 42 and 46, with second
            // argument 1 and 2; this branch passes 0. All three forward objectId, userId and
            // isAdmin.
            ENTRY_TYPE_GONGHUI_CHENGYUAN_TAB -> {//isAdmin 0不是管理员 1公会是管理员
                mList.add(GonghuiChengyuanTabFragment.newInstance(objectId, 0, userId, isAdmin))
            }
            ENTRY_TYPE_GONGHUI_CHENGYUAN_TONGJI_TAB -> {
                mList.add(GonghuiChengyTongjiTabFragment.newInstance(objectId))
            }
            ENTRY_TYPE_GONGHUI_FANGJIAN_TONGJI_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 3))
            }
            ENTRY_TYPE_GONGHUI_MEILI_LIST_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 4))
            }
            ENTRY_TYPE_GONGHUI_YINGSHOU_TONGJI_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 7))
            }
            ENTRY_TYPE_GONGHUI_FANGJIANGUANLI_TAB -> {
                mList.add(GonghuiShenpiTabFragment.newInstance(objectId, 5))
            }
            ENTRY_TYPE_WODE_FANGJIAN_TAB -> {
                mList.add(ChatRoomMineTabFragment.newInstance())
            }
            ENTRY_TYPE_FAGNJIAN_MINGXI_LIST -> {
                mList.add(ChatRoomListMingxiFragment.newInstance(objectId))
            }
            ENTRY_TYPE_FAGNJIAN_MINGXI_LIST_ZHUCHIREN -> {
                mList.add(ChatRoomListMingxiZcrFragment.newInstance(objectId, userId))
            }
            // ChatRoomButieFragment takes 2 here and 1 for GONGHUI_BUTIE, with the same objectId
            // and userId.
            ENTRY_TYPE_FAGNJIAN_BUTIE -> {
                mList.add(ChatRoomButieFragment.newInstance(objectId, userId, 2))//房间
            }
            ENTRY_TYPE_GONGHUI_BUTIE -> {
                mList.add(ChatRoomButieFragment.newInstance(objectId, userId, 1))//公会
            }
            ENTRY_TYPE_GONGHUI_CHENGYUAN_ALL_LIST -> {
                mList.add(GonghuiChengyuanTabFragment.newInstance(objectId, 1, userId, isAdmin))//公会全部成员
            }
            // Same fragment as FAGNJIAN_MINGXI_LIST, but built with the two-argument call and 1.
            ENTRY_TYPE_FAGNJIAN_MINGXI_LIST_ZHUCHI_CHAKAN -> {
                mList.add(ChatRoomListMingxiFragment.newInstance(objectId, 1))//查看模式
            }
            ENTRY_TYPE_DENGPAI_LIST -> {
                mList.add(DengpaiListFragment.newInstance())
            }
            // position from the intent is forwarded, and this entry type is one of the six that
            // make isBlackFont return false.
            ENTRY_TYPE_GUIZU_INFO -> {
                mList.add(VipTequanTabFragment.newInstance(position))
            }
            ENTRY_TYPE_GONGHUI_ADD_GUANLI_LIST -> {
                mList.add(GonghuiChengyuanTabFragment.newInstance(objectId, 2, userId, isAdmin))//添加公会管理列表
            }
            ENTRY_TYPE_ROOM_LIUSHUI_JILU_LIST -> {
                mList.add(RoomLiushuiJiluListFragment.newInstance(objectId))
            }
            ENTRY_TYPE_TIJIAO_QIANYUE -> {
                mList.add(ShenqingQianyueFragment.newInstance(objectId))//提交签约
            }
            ENTRY_TYPE_KAIHEI -> {
                mList.add(KaiheiTabFragment.newInstance())//开黑队伍管理
            }
            ENTRY_TYPE_GONGHUI_LIUSHUI_JILU_LIST -> {
                mList.add(GonghuiLiushuiJiluListFragment.newInstance(objectId))
            }
            // Gets isAdmin along with objectId, and this entry type also makes isBlackFont return
            // false.
            ENTRY_TYPE_PAIPAIBANG_TAB -> {
                mList.add(PaipaibangTabFragment.newInstance(objectId, isAdmin))
            }
            ENTRY_TYPE_PAIPAITING -> {
                mList.add(PaipaiTabFragment.newInstance())
            }
            // This and DONGTAI_TAB_FROM_USER_INFO are the only branches that forward both userId
            // and nickName.
            ENTRY_TYPE_MAIN_ROOM_TAB -> {
                mList.add(MainRoomTabFragment.newInstance(userId, nickName))
            }
            ENTRY_TYPE_YOUXI -> {
                mList.add(YouxiTabFragment.newInstance())
            }
            ENTRY_TYPE_DAREN_DUIHUAN -> {
                mList.add(DarenDuihuanListFragment.newInstance())//达人兑换列表
            }
            ENTRY_TYPE_DAREN_SHUOMING -> {
                mList.add(DarenShuomingFragment.newInstance())//达人说明
            }

            ENTRY_TYPE_CHATROOM_FINISH -> {
                mList.add(ChatRoomFinishFragment.newInstance(objectId))//厅结束
            }
            ENTRY_TYPE_DADISHU_INFO -> {
                mList.add(DadishuInfoFragment.newInstance())//打地鼠主页
            }
            ENTRY_TYPE_DADISHU_SHUOMING -> {
                mList.add(DadishuShuomingFragment.newInstance())//打地鼠说明
            }
            ENTRY_TYPE_PIAOLIUPING_INFO -> {
                mList.add(PiaoliupingInfoFragment.newInstance())
            }
            ENTRY_TYPE_PIAOLIUPING_SHUOMING -> {
                mList.add(PiaoliupingShuomingFragment.newInstance())
            }
            // zhanguanType goes to all three Guofeng fragments; the list fragment also receives
            // userId and 1.
            ENTRY_TYPE_ZHANGUAN_INFO -> {
                mList.add(GuofengInfoFragment.newInstance(zhanguanType))
            }
            ENTRY_TYPE_ZHANGUAN_SHUOMING -> {
                mList.add(GuofengShuomingFragment.newInstance(zhanguanType))
            }
            ENTRY_TYPE_ZHANGUAN_LIST -> {
                mList.add(GuofengZhanguanListFragment.newInstance(userId, 1, zhanguanType))
            }
            ENTRY_TYPE_DONGTAI_MINE -> {
                mList.add(DongtaiMineFragment.newInstance())
            }
            ENTRY_TYPE_DONGTAI_TONGZHI -> {
                mList.add(PinglunDianzanTabFragment.newInstance())//动态 评论点赞通知
            }
            // Takes the id from getUserId(mContext) instead of the userId extra, so any userId the
            // caller passed is ignored for this page.
            ENTRY_TYPE_XIANGCE_MINE -> {
                mList.add(UserPhotoListFragment.newInstance(0, getUserId(mContext)))//我的相册
            }
            ENTRY_TYPE_FENSI_LIST -> {
                mList.add(GuanzhuFensiTabFragment.newInstance(4, userId, position))//粉丝列表
            }
            ENTRY_TYPE_GUANZHU_LIST -> {
                mList.add(GuanzhuFensiTabFragment.newInstance(5, userId, position))//关注列表
            }
            ENTRY_TYPE_YONGHU_GENGDUO_INFO -> {
                mList.add(UserMoreInfoFragment.newInstance(userId))
            }
            ENTRY_TYPE_GENGDUO_HUATI_LIST -> {
                mList.add(GengduoHuatiListFragment.newInstance())//更多话题列表
            }
            ENTRY_TYPE_HANGYE_XINWEN_LIST -> {
                mList.add(HangyeXinwenListFragment.newInstance())
            }
            ENTRY_TYPE_SHENGLIANG_PHB_LIST -> {
                mList.add(ShenglPhbTabFragment.newInstance())//声量排行榜
            }
            ENTRY_TYPE_HUODONG_BAOMING_SHURU -> {
                mList.add(HuodongBaomingFragment.newInstance(objectId))
            }
            ENTRY_TYPE_HUODONG_BAOMING_INFO -> {
                mList.add(BaomingInfoFragment.newInstance(objectId))
            }
            ENTRY_TYPE_YINGXIANGLI_INFO -> {
                mList.add(YingxiangliInfoFragment.newInstance())
            }
            ENTRY_TYPE_WODE_HUODONG -> {
                mList.add(HuodongMineFragment.newInstance())
            }
            // Same fragment as GENGDUO_HUATI_LIST, but built through the overload taking 1.
            ENTRY_TYPE_GUANZHU_HUATI_WODE -> {
                mList.add(GengduoHuatiListFragment.newInstance(1))
            }
            ENTRY_TYPE_WODE_MINGPIAN -> {
                mList.add(MingpianInfoFragment.newInstance(objectId))
            }
            ENTRY_TYPE_NEIRONG_GUANLI_LIST -> {
                mList.add(NeirongGuanliListFragment.newInstance())
            }
            ENTRY_TYPE_HUODONG_BAOGUANG -> {
                mList.add(HuodongBaoguangFragment.newInstance())
            }
            ENTRY_TYPE_WODE_TUANDUI -> {
                mList.add(WodeTeamInfoFragment.newInstance())
            }
            // This is the only branch that reads guizuType and the four counts. All seven values
            // come straight from the intent and default to 0 or an empty nickName.
            ENTRY_TYPE_TUANDUI_PERSON_TAB -> {
                mList.add(TuanduiPersonTabFragment.newInstance(nickName, guizuType, position, zhituiNum, jiantuiNum, tuanduiNum, fuwusNum))
            }
            ENTRY_TYPE_HUODONG_CANYU_INFO -> {
                mList.add(CanyuInfoFragment.newInstance(objectId))
            }
            ENTRY_TYPE_DINGDAN_TAB -> {
                mList.add(OrderTabFragment.newInstance(position))
            }

            else -> {
                // Any entryType without a branch, including 0 when the extra is missing, shows
                // this placeholder, so the list is never empty when the adapter is built.
                mList.add(TempFragment.newInstance("页面"))
            }
        }

        // The limit equals the list size, which is 1 after any branch. The NoSlideViewPager is
        // looked up separately here and two lines below, so the viewpager id must exist in the
        // layout.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // The adapter is created after the list is filled, over supportFragmentManager and mList,
        // so its pages are the fragment chosen above.
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        // Until an adapter is set the ViewPager shows no page, so this assignment is what puts the
        // chosen fragment on screen.
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = mAdapter
    }

    /**
     * Runs after immersion setup and before initViewpager. It has no body, so every value the
     * pages use comes from the fields filled in onCreate.
     */
    private fun initData() {
    }


}
