/*
 * Binds each post row in a RecyclerView feed to one DataInfoBean and turns taps on the row into
 * navigation, dialogs or network requests. A full bind through initView sets every view from the
 * bean: badges, the photo grid, the expandable text with @ mentions, the counters and the click
 * listeners. A partial bind with the "refreshCommentNum" payload rewrites only the comment and
 * share counters. Each click handler first ignores the tap when AppUtil.isFastClick() reports
 * true. It then delegates to the owning DongtaiListFragment, which supplies the context
 * (mContext), the photo grid adapter, and the follow, blacklist and delete flows.
 */
package jalrozo.hzy.app.faxian

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

import jalrozo.hzy.app.R
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.custom.ChatMoreDialogFragment
import jalrozo.hzy.app.mine.JubaoActivity
import jalrozo.hzy.app.mine.TuiguangInfoDialogFragment
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.util.requestCareUser
import jalrozo.hzy.app.util.requestLike
import jalrozo.hzy.app.video.comment.CommentListDialogFragment

/**
 * The list is shared with BaseRecyclerAdapter, so both read the same items. fragment is the source
 * of the context and of every callback. dp12 is used as the side margin when the text width is
 * measured. eventType is passed on to the comment, like, @-mention and expand handlers.
 */
class DongtaiListAdapter(val list: ArrayList<DataInfoBean>, val fragment: DongtaiListFragment, val dp12: Int, val eventType: String) :
    BaseRecyclerAdapter<DataInfoBean>(R.layout.faxian_item_dongtai_list, list) {
    /**
     * initView binds only holders that are MainViewHolder, so this must keep returning one.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Payload-aware bind. Calling notifyItemChanged with a payload lets the counters refresh
     * without reloading images or rebuilding the text.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        LogUtil.show(
            "payloads:" + payloads.size + "  position:" + position + " ",
            "onBindViewHolder"
        )
        // No payload means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The index comes from the holder, not from the position passed in. Any index outside
            // 0..list.size-1 ends the bind silently.
            val newPosition = getRealPosition(holder)
            if (newPosition < 0 || newPosition > list.size - 1) {
                return
            }

            val itemView = holder.itemView
            val data = list.get(newPosition)
            for (payloadsItem in payloads) {
                LogUtil.show(
                    "payloadsItem:" + payloadsItem,
                    "onBindViewHolder"
                )

                // Only this payload is handled and any other is ignored. Its counter formatting
                // must stay the same as the full bind further down.
                if (payloadsItem == "refreshCommentNum") {
                    //刷新评论数量
                    itemView.findViewById<TextViewApp>(R.id.pinglun_text).text =
                        if (data.commentNum <= 0) {
                            "评论"
                        } else {
                            "" + data.commentNum
                        }

                    //刷新转发数量
                    itemView.findViewById<TextViewApp>(R.id.fenxiang_text_dongtai).text =
                        if (data.forwardNum <= 0) {
                            "分享"
                        } else {
                            "" + data.forwardNum
                        }
                }

            }
        }

    }

    /**
     * Every view is set on each bind, including the hidden and empty cases. A recycled row would
     * otherwise keep the previous post's state.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val data = list.get(position)
            val itemView = holder.itemView
            // itemContext is the fragment, not a Context. Android contexts are taken from
            // itemContext.mContext.
            val itemContext = fragment
            // Despite the name, this holds the dp12 margin. It is subtracted twice from the
            // display width when the content text is measured.
            val screenWidth = dp12
            val eventType = eventType


            // Any nonzero isTop gets the highlighted frame. Resource 0 clears it again for
            // recycled rows.
            if (data.isTop != 0) {
                itemView.findViewById<LinearLayout>(R.id.content_info_layout_dongtai)
                    .setBackgroundResource(R.drawable.dongtai_jiare_kuang)
            } else {
                itemView.findViewById<LinearLayout>(R.id.content_info_layout_dongtai)
                    .setBackgroundResource(0)
            }

            //用户头像
            val headIconView: CircleImageView =
                itemView.findViewById<CircleImageView>(R.id.header_icon_img)
            setCircleImageUrl(headIconView, data.headIcon)
            itemView.findViewById<CircleImageView>(R.id.header_icon_img).setOnClickListener {
                openUserInfo(itemContext, data, it)
            }
            //昵称
            itemView.findViewById<TextViewApp>(R.id.name_text).text = data.nickname

            //vip图标
            itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img)
                .visibility = if (data.vipIcoUrl.isNullOrEmpty()) {
                View.GONE
            } else View.VISIBLE
            val huiyuan_leixing_tip_img = itemView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img)
            // Called even when vipIcoUrl is null or empty; the icon is hidden in that case anyway.
            setImageURL(huiyuan_leixing_tip_img, data.vipIcoUrl, 0)

            //查看详情
            itemView.findViewById<LinearLayout>(R.id.content_tip_layout_dongtai)
                .setOnClickListener {
                    openDongtaiInfo(itemContext, data, it)
                }

            //所属行业
            itemView.findViewById<TextViewApp>(R.id.hangye_tip_text_dongtai).visibility =
                if (data.industry.isNullOrEmpty()) {
                    View.GONE
                } else View.VISIBLE
            itemView.findViewById<TextViewApp>(R.id.hangye_tip_text_dongtai).text =
                data.industry ?: ""
            //时间
            itemView.findViewById<TextViewApp>(R.id.time_text_bot).visibility =
                View.GONE
            // The time text is still filled in, although the view was just set to GONE.
            itemView.findViewById<TextViewApp>(R.id.time_text_bot).text =
                toSumTime(timToLong(data.createTime))
            //定位
            itemView.findViewById<TextViewApp>(R.id.city_text).text =
                data.userLocation ?: ""
            itemView.findViewById<TextViewApp>(R.id.city_text).visibility =
                if (data.userLocation.isNullOrEmpty()) {
                    View.GONE
                } else View.VISIBLE


            //是否实名
            itemView.findViewById<ImageView>(R.id.shiming_tip_img).setImageResource(R.drawable.shiming_41_1)
            itemView.findViewById<ImageView>(R.id.shiming_tip_img).visibility =
                if (data.isRealName != 0) {
                    View.VISIBLE
                } else View.GONE

            //是否官方认证  1黄v认证  2蓝v认证
            itemView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text)
                .setCompoundDrawablesWithIntrinsicBounds(
                    if (data.companyAuthStatus == 1) {
                        R.drawable.rz_gfrz
                    } else if (data.companyAuthStatus == 2) {
                        R.drawable.rz_gfrz_l
                    } else 0, 0, 0, 0)
            itemView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).text =
                if (data.companyAuthStatus == 1) {
                    "黄V认证"
                } else if (data.companyAuthStatus == 2) {
                    "蓝V认证"
                } else "非官方认证"
            // Visibility checks only for nonzero, so a status of 0 hides the badge whatever the
            // text says.
            itemView.findViewById<TextViewApp>(R.id.guanfang_renzheng_text).visibility =
                if (data.companyAuthStatus != 0) {
                    View.VISIBLE
                } else View.GONE
            //推广特权
            itemView.findViewById<TextViewApp>(R.id.tuiguang_tip_text_dongtai).text =
                if (data.isTop != 0) {
                    "推广中"
                } else "去推广"
            // The promote button shows only when the post's userId matches the signed-in user from
            // getUserId. Its text follows isTop.
            itemView.findViewById<TextViewApp>(R.id.tuiguang_tip_text_dongtai).visibility =
                if (data.userId == getUserId(itemContext.mContext)) {
                    View.VISIBLE
                } else View.GONE
            itemView.findViewById<TextViewApp>(R.id.tuiguang_tip_text_dongtai)
                .setOnClickListener {
                    showTuiguang(data, itemContext, it)
                }

            //关注
            itemView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).visibility =
                if (data.isCare == 0 && getUserId(itemContext.mContext) != data.userId && data.isPresentUser == 0) {
                    View.VISIBLE
                } else View.GONE
            // The text still follows isCare, because requestCareUser is given this same view to
            // update.
            itemView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).text =
                if (data.isCare != 0) {
                    "取关"
                } else "关注"

            itemView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai)
                .setOnClickListener {
                    careUser(itemContext, data, itemView, it)
                }
            //删除
            itemView.findViewById<ImageView>(R.id.delete_tip_img).visibility =
                View.GONE
            itemView.findViewById<ImageView>(R.id.delete_tip_img)
                .setOnClickListener {
                    deleteDongtai(itemContext, data, position, it)
                }
            //九宫图图片
            val photo = if (data.isVideo != 0) {
                data.url
            } else data.photo
            // This local list shadows the adapter's list property for the rest of initView.
            val list = AppUtil.getPhotoRealList(photo)
            // An empty parsed list hides the grid. Otherwise the fragment builds the grid adapter
            // for this RecyclerView and post.
            if (list.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_photo).visibility =
                    View.GONE
            } else {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_photo).visibility =
                    View.VISIBLE
                itemContext.initMainPhotoRecyclerAdapter(
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_photo),
                    list,
                    data
                )
            }

            //内容
            var content = data.content ?: ""
            // content is never null here. A null content becomes "" and hides the view.
            itemView.findViewById<ExpandTextView>(R.id.content_text).visibility =
                if (content.isEmpty()) {
                    View.GONE
                } else View.VISIBLE
            // Width for line measuring. For example, with a 1080 px display and dp12 = 36 px the
            // width is 1080 - 72 = 1008 px.
            itemView.findViewById<ExpandTextView>(R.id.content_text)
                .initWidth(AppUtil.getDisplayW() - screenWidth * 2)
            itemView.findViewById<ExpandTextView>(R.id.content_text)
                .setMaxLines(Int.MAX_VALUE)
            // data.isExpand holds the expanded or collapsed state on the bean, so the state
            // survives recycling. The listener below receives the same bean.
            if (data.isExpand) {
                itemView.findViewById<ExpandTextView>(R.id.content_text)
                    .setExpandText(content)
            } else {
                itemView.findViewById<ExpandTextView>(R.id.content_text)
                    .setCloseText(content)
            }
            itemView.findViewById<ExpandTextView>(R.id.content_text)
                .setmButtonClickListener(
                    DongtaiButtonClickListener(
                        data, itemView,
                        itemContext, eventType
                    )
                )

            //标记人
            if (data.atInfo.isNotEmpty()) {
                val keys = ArrayList<String>()
                val ids = ArrayList<Int>()
                for (at in data.atInfo) {
                    keys.add("@" + at.userInfo.realNickname)
                    ids.add(at.userInfo.userId)
                }
                itemView.findViewById<ExpandTextView>(R.id.content_text).text =
                    AppUtil.putStrMultiAte(
                        itemView.findViewById<ExpandTextView>(R.id.content_text),
                        itemContext.mContext,
                        keys.toTypedArray(),
                        ids.toTypedArray(),
                        itemView.findViewById<ExpandTextView>(R.id.content_text).text,
                        eventType, R.color.main_color
                    )
            }

            //底部数据
            itemView.findViewById<TextViewApp>(R.id.pinglun_text).text =
                if (data.commentNum <= 0) {
                    "评论"
                } else {
                    "" + data.commentNum
                }
            itemView.findViewById<TextViewApp>(R.id.dianzan_text).text =
                if (data.praiseNum <= 0) {
                    "点赞"
                } else {
                    "" + data.praiseNum
                }
            // The gift label is fixed, with no counter behind it.
            itemView.findViewById<TextViewApp>(R.id.songliwu_text_dongtai).text = "送礼"
            itemView.findViewById<TextViewApp>(R.id.fenxiang_text_dongtai).text =
                if (data.forwardNum <= 0) {
                    "分享"
                } else {
                    "" + data.forwardNum
                }
            //话题
            itemView.findViewById<TextViewApp>(R.id.huati_tip_text_dongtai).visibility =
                if (data.topicId == 0 || data.topicName.isNullOrEmpty()) {
                    View.GONE
                } else View.VISIBLE
            itemView.findViewById<TextViewApp>(R.id.huati_tip_text_dongtai).text =
                data.topicName
            itemView.findViewById<TextViewApp>(R.id.huati_tip_text_dongtai)
                .setOnClickListener {
                    openHuati(itemContext, data, it)
                }

            //是否点赞
            itemView.findViewById<LinearLayout>(R.id.dianzan_layout).isSelected =
                data.isPraise != 0
            //点击事件
            itemView.findViewById<LinearLayout>(R.id.pinglun_layout)
                .setOnClickListener { showComments(data, eventType, itemContext, it) }
            itemView.findViewById<LinearLayout>(R.id.dianzan_layout)
                .setOnClickListener { likePost(itemContext, data, itemView, eventType, it) }
            itemView.findViewById<LinearLayout>(R.id.songliwu_layout_dongtai)
                .setOnClickListener { openChat(itemContext, data, it) }
            itemView.findViewById<LinearLayout>(R.id.fenxiang_layout)
                .setOnClickListener { shareDongtai(itemView, data, itemContext, it) }
            //更多
            itemView.findViewById<LinearLayout>(R.id.more_layout).visibility =
                View.VISIBLE
            // position is captured at bind time and passed to the blacklist and delete flows in
            // the fragment.
            itemView.findViewById<LinearLayout>(R.id.more_layout)
                .setOnClickListener { showMoreMenu(itemView, itemContext, data, position, it) }

        }
    }

    /**
     * 打开用户资料
     */
    private fun openUserInfo(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        view: View
    ) {
        // Repeated taps within the window reported by AppUtil.isFastClick() are dropped. Every
        // handler below starts with this same guard.
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(
            itemContext.mContext,
            data.userId
        )
    }

    /**
     * 打开动态详情
     */
    private fun openDongtaiInfo(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        view: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Opens the post's detail by postId.
        DongtaiInfoActivity.newInstance(itemContext.mContext, data.postId)

    }

    /**
     * 点击推广
     */
    private fun showTuiguang(data: DataInfoBean, itemContext: DongtaiListFragment, it: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The dialog is keyed by postId and shown with its class name as the fragment tag.
        val dialog = TuiguangInfoDialogFragment.newInstance(data.postId)
        dialog.show(
            itemContext.mContext
                .supportFragmentManager, TuiguangInfoDialogFragment::class.java.name
        )
    }

    /**
     * 关注
     */
    private fun careUser(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        itemView: View,
        view: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Besides the bean and userId, the follow button view is passed so requestCareUser can
        // change it.
        requestCareUser(
            itemContext.mContext, itemContext,
            data, 0, data.userId,
            itemView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai), "", false, false,
            object : HttpObserver<ResultBean>(itemContext.mContext) {
                // Success and failure both call refreshCare, so the fragment resyncs the follow
                // state either way.
                override fun next(t: BaseResponse<ResultBean>) {
                    itemContext.refreshCare(data)
                }

                override fun error(errorInfo: String?) {
                    itemContext.refreshCare(data)
                }
            }
        )
    }

    /**
     * 删除朋友圈
     */
    private fun deleteDongtai(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        position: Int,
        view: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Confirmation and removal are left to the fragment, which receives the bean and the bound
        // position.
        itemContext.deleteTipDialog(
            data,
            position
        )
    }

    /**
     * 点击内容话题
     */
    private fun openHuati(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        it: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Opens the topic page by topicId. The chip can only be tapped when topicId is nonzero,
        // because it is hidden otherwise.
        HuatiInfoActivity.newInstance(itemContext.mContext, data.topicId)
    }

    /**
     * 查看评论
     */
    private fun showComments(
        data: DataInfoBean,
        eventType: String,
        itemContext: DongtaiListFragment,
        view: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The current commentNum and eventType are handed to the comment list.
        val dialog = CommentListDialogFragment.newInstance(
            data.postId, data.userId, data.commentNum, eventType, 0
        )
        dialog.show(
            itemContext.mContext
                .supportFragmentManager, CommentListDialogFragment::class.java.name
        )
    }

    /**
     * 点赞
     */
    private fun likePost(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        itemView: View,
        eventType: String,
        view: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // mContext is cast to BaseView, so it must implement BaseView. The text, layout and icon
        // passed in are the views that requestLike updates.
        requestLike(
            itemContext.mContext, itemContext.mContext as BaseView,
            data, 0, data.postId, itemView.findViewById<TextViewApp>(R.id.dianzan_text),
            eventType, itemView.findViewById<LinearLayout>(R.id.dianzan_layout),
            itemView.findViewById<ImageView>(R.id.dianzan_tip_img), false, "点赞"
        )

    }

    /**
     * 找好友聊天
     */
    private fun openChat(
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        view: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // mContext must be an Activity. userId is passed as a String.
        ChatActivityCustom.newInstance(
            itemContext.mContext as Activity,
            data.nickname, data.userId.toString(), 2
        )
    }

    /**
     * 分享动态
     */
    private fun shareDongtai(itemView: View, data: DataInfoBean, itemContext: DongtaiListFragment, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        //在这里先转为图片 分享出去
        itemView.findViewById<LinearLayout>(R.id.dongtai_gengduo_layout_top)
            .visibility = View.GONE
        val bitmap =
            AppUtil.loadBitmapFromViewNolayout(itemView.findViewById<LinearLayout>(R.id.content_info_layout_share))
        itemView.findViewById<LinearLayout>(R.id.dongtai_gengduo_layout_top)
            .visibility = View.VISIBLE
        // A null bitmap ends the share silently and no dialog appears.
        bitmap?.let { it ->
            val event = DongtaiFxTipDialogFragment.DongtaiBitmapEvent()
            event.bitmap = it
            event.info = data
            // The bitmap and bean travel as a sticky event posted before the dialog is shown. A
            // subscriber that registers afterwards can still receive it.
            EventBusUtil.postSticky(event)

            val dialog = DongtaiFxTipDialogFragment.newInstance(data.postId)
            dialog.show(
                itemContext.mContext
                    .supportFragmentManager, DongtaiFxTipDialogFragment::class.java.name
            )
        }

    }

    /**
     * 更多菜单：举报、加入黑名单、删除
     */
    private fun showMoreMenu(
        itemView: View,
        itemContext: DongtaiListFragment,
        data: DataInfoBean,
        position: Int,
        it: View
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Screen coordinates of the more button, used to anchor the popup.
        val location = IntArray(2)
        itemView.findViewById<LinearLayout>(R.id.more_layout).getLocationOnScreen(location)
        val padding8 = AppUtil.dp2px(8f)

        // Example at 3x density, where dp2px(80) = 240 and padding8 = 24. With the button at (900,
        // 600), size 120×90 and a 75 px status bar: x = 900 - 240 + 120 - 48 = 732 and y = 600 -
        // 75 + 90 - 24 = 591.
        val moreDialog =
            ChatMoreDialogFragment.newInstance(
                location[0] - AppUtil.dp2px(80f) + itemView.findViewById<LinearLayout>(
                    R.id.more_layout
                ).width - padding8 * 2,
                location[1] - AppUtil.getStatusBarReal(itemContext.mContext)
                        + itemView.findViewById<LinearLayout>(R.id.more_layout).height - padding8,
                if (data.isPresentUser == 0) {
                    0
                } else 1
            )
        // This listener is attached before show() is called. Only types 2, 3 and 4 are handled;
        // any other type does nothing.
        moreDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                when (type) {
                    3 -> {
                        //加入黑名单
                        moreDialog.clearAlpha = false
                        itemContext.requestJiaruheimingdan(
                            data, position
                        )
                    }
                    2 -> {
                        //举报
                        JubaoActivity.newInstance(
                            itemContext.mContext,
                            data.userId, 0, "举报"
                        )
                    }
                    4 -> {
                        //删除
                        moreDialog.clearAlpha = false
                        itemContext.deleteTipDialog(data, position)
                    }
                }
            }
        }

        moreDialog.show(
            itemContext.mContext
                .supportFragmentManager, ChatMoreDialogFragment::class.java.name
        )

    }

}
