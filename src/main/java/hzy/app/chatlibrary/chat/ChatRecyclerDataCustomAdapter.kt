/*
 * Turns a list of ChatInfoBean chat messages into RecyclerView rows, picking one of many layouts
 * for each message and filling it in. getItemViewType chooses the layout from the sender id and
 * msgType. For msgType 5 it also uses the ChatInfoExtBean parsed from the message content, and it
 * stores that parsed bean back on the message. initView then calls getItemViewType again and binds
 * the chosen layout. Taps become BaseParams objects carrying a numeric code and a payload, which
 * are handed to the ChatDataListener. Voice playback state, long-press handling, send-status
 * display and the adapter refreshed after measuring a picture all live on the shared
 * ChatRecyclerDataCustom.
 */
package hzy.app.chatlibrary.chat

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toSumTime2
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.clickSinglePhoto
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setHideZhenrenTipMsg
import hzy.app.networklibrary.util.image.GifCallBack
import hzy.app.networklibrary.util.image.getIsGifWH
import hzy.app.networklibrary.util.image.getProxyUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * Adapter for one conversation. The message list goes to the superclass together with the
 * twenty-nine layout ids, and this class reads it by position, so callers must keep it in step
 * with the notifications they send. isGroup switches nickname and read-tip visibility. dp64 and
 * radius size the room and dongtai card, while maxWidth, maxHeight, defaultWidth and dp6 size
 * image and video bubbles. mediaManager may be null; then a voice tap only calls
 * dataCustom.stopPlay() and returns.
 */
class ChatRecyclerDataCustomAdapter (

    private val list: ArrayList<ChatInfoBean>,
    private val activity: BaseActivity,

    private val isGroup: Boolean,
    private val  dataCustom: ChatRecyclerDataCustom,
    private val listener: ChatRecyclerDataCustom.ChatDataListener,
    private val  eventType: String,
    private val conversationId: String,

    private val dp64: Int,
    private val radius: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val dp6: Int,
    private val mediaManager: MediaManager?,
    private val  defaultWidth: Int,
    //各消息类型对应的布局
    layoutType1:Int,
    layoutType2:Int,
    layoutType3:Int,
    layoutType4:Int,
    layoutType5:Int,
    layoutType6:Int,
    layoutType7:Int,
    layoutType8:Int,
    layoutType9:Int,
    layoutType10:Int,
    layoutType11:Int,
    layoutType12:Int,
    layoutType13:Int,
    layoutType14:Int,
    layoutType15:Int,
    layoutType16:Int,
    layoutType17:Int,
    layoutType18:Int,
    layoutType19:Int,
    layoutType20:Int,
    layoutType21:Int,
    layoutType22:Int,
    layoutType23:Int,
    layoutType24:Int,
    layoutType25:Int,
    layoutType26:Int,
    layoutType27:Int,
    layoutType28:Int,
    layoutType29:Int


):ChatRecyclerAdapterCustom(layoutType1,
   layoutType2, layoutType3, layoutType4,
   layoutType5, layoutType6, layoutType7,
   layoutType8, layoutType9, layoutType10,
   layoutType11, layoutType12, layoutType13,
   layoutType14, layoutType15, layoutType16,
   layoutType17, layoutType18, layoutType19,
   layoutType20, layoutType21, layoutType22,
   layoutType23, layoutType24, layoutType25,
   layoutType26, layoutType27, layoutType28,
   layoutType29, list) {
   
   
   
    // Maps a message to a layout number. It checks, in order: the two special sender ids, whether
    // the sender is the current user, msgType, and for msgType 5 the fields of the parsed
    // ChatInfoExtBean. Own messages return 1, 3, 5, 7, 9, 11, 19, 22, 23, 25, 27 or 29, and others
    // return 1, 2, 4, 6, 8, 10, 18, 21, 23, 24, 26 or 28. As a side effect, non-empty msgType 5
    // content is re-parsed into bean.chatInfoExtBean on every call, and initView reads that value
    // later.
    override fun getItemViewType(position: Int): Int {
        val bean = list[position]

        // These two sender ids are checked before anything else, so such a message gets layout 1
        // or 20 whatever its msgType or content. The comparison uses the text form of sendUserId.
        if(bean.sendUserId.toString() == "-999") {
            return 1
        }else if(bean.sendUserId.toString() == "-888") {
            return 20
        }
        // Own messages are found by comparing the text forms of sendUserId and
        // getUserId(activity), so a numeric 42 and a text "42" match. Everything in this branch
        // returns the right-hand variant of a layout.
        if(bean.sendUserId.toString() ==  getUserId(activity).toString()) {

            // Every media check needs non-empty content first. A voice, video or image message
            // with null or empty content therefore drops through to text layout 3 instead of a
            // media bubble. msgType 6 and msgType 7 both become tip layout 1.
            if(!bean.content.isNullOrEmpty() && bean.msgType == 4) {
                //语音
                return 7
            }else if(!bean.content.isNullOrEmpty() && bean.msgType == 3) {
                //视频
                return 9
            }else if(!bean.content.isNullOrEmpty() && bean.msgType == 2) {
                //图片
                return 5
            }else if(!bean.content.isNullOrEmpty() && (bean.msgType == 6 || bean.msgType == 7)) {
                //提示
                return 1
            }else if(!bean.content.isNullOrEmpty() && bean.msgType == 5) {
                // Parses the content and keeps the result on the bean even when it is null. A null
                // result skips the whole sub-chain and ends at text layout 3, so a msgType 5
                // payload that cannot be parsed is shown as raw text.
                bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                if(bean.chatInfoExtBean !=  null) {
                    // The ext fields are tested in a fixed order, and the first non-null one wins:
                    // addressInfo, giftInfo, baoxiangInfo, the two jiaohuan infos, chatRoomInfo,
                    // dongtaiInfo, redPacketInfo, transferInfo. A payload with both chatRoomInfo
                    // and dongtaiInfo gets layout 27, and initView also tests chatRoomInfo first
                    // for it.
                    if(bean.chatInfoExtBean.addressInfo !=  null) {
                        //位置
                        return 11
                    }else if(bean.chatInfoExtBean.giftInfo !=  null) {
                        //礼物
                        return 19
                    }else if(bean.chatInfoExtBean.baoxiangInfo !=  null) {
                        //宝箱
                        return 19
                    }else if(bean.chatInfoExtBean.jiaohuanWxInfo !=  null|| bean.chatInfoExtBean.jiaohuanDhInfo !=  null) {
                        //交换微信、电话
                        return 29
                    }else if(bean.chatInfoExtBean.chatRoomInfo !=  null) {
                        //房间
                        return 27
                    }else if(bean.chatInfoExtBean.dongtaiInfo !=  null) {
                        //动态
                        return 27
                    }else if(bean.chatInfoExtBean.redPacketInfo !=  null) {
                        //红包
                        return if(bean.chatInfoExtBean.msgType == 9 || bean.chatInfoExtBean.msgType == 10) {
                            // A redPacketInfo whose ext msgType is 9 or 10 uses layout 23, the
                            // same number the other-sender branch returns, so both sides share one
                            // layout. Example: an own message with redPacketInfo gets 23 for ext
                            // msgType 10 and 22 for ext msgType 0.
                            23
                        }else {
                            22
                        }
                    }else if(bean.chatInfoExtBean.transferInfo !=  null) {
                        //转账
                        return 25
                    }else if(bean.chatInfoExtBean.msgType == 9 || bean.chatInfoExtBean.msgType == 10) {
                        // Ext msgType 9 or 10 without a redPacketInfo also lands on the shared
                        // layout 23. Its binding in initView only shows chatInfoExtBean.content.
                        return 23
                    }else if(bean.chatInfoExtBean.msgType == 1) {
                        //提示文
                        return 1
                    }else {
                        // A parsed payload that matches none of the known fields, with an ext
                        // msgType other than 1, 9 or 10, is shown as own text. The type-3 binding
                        // then decides between the ext content and the raw content.
                        return 3
                    }
                }
            }
            //3:文字
            return 3
        }else {

            // Mirror of the own-message chain for everyone else's messages. It returns the
            // left-hand layout numbers, with the same order of checks and the same fall-through on
            // empty content.
            if(!bean.content.isNullOrEmpty() && bean.msgType == 4) {
                //语音
                return 6
            }else if(!bean.content.isNullOrEmpty() && bean.msgType == 3) {
                //视频
                return 8
            }else if(!bean.content.isNullOrEmpty() && bean.msgType == 2) {
                //图片
                return 4
            }else if(!bean.content.isNullOrEmpty() && (bean.msgType == 6 || bean.msgType == 7)) {
                //提示
                return 1
            }else if(!bean.content.isNullOrEmpty() && bean.msgType == 5) {
                // Same parse-and-store as for own messages. A null result ends at text layout 2.
                bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                if(bean.chatInfoExtBean !=  null) {
                    if(bean.chatInfoExtBean.addressInfo !=  null) {
                        //位置
                        return 10
                    }else if(bean.chatInfoExtBean.giftInfo !=  null) {
                        //礼物
                        return 18
                    }else if(bean.chatInfoExtBean.baoxiangInfo !=  null) {
                        //宝箱
                        return 18
                    }else if(bean.chatInfoExtBean.jiaohuanWxInfo !=  null || bean.chatInfoExtBean.jiaohuanDhInfo !=  null) {
                        //交换微信、电话
                        return 28
                    }else if(bean.chatInfoExtBean.chatRoomInfo !=  null) {
                        //房间
                        return 26
                    }else if(bean.chatInfoExtBean.dongtaiInfo !=  null) {
                        //动态
                        return 26
                    }else if(bean.chatInfoExtBean.redPacketInfo !=  null) {
                        //红包
                        return if(bean.chatInfoExtBean.msgType == 9 || bean.chatInfoExtBean.msgType == 10) {
                            // As on the own side, ext msgType 9 or 10 turns a redPacketInfo
                            // message into shared layout 23. Otherwise the left red-packet layout
                            // 21 is used.
                            23
                        }else {
                            21
                        }
                    }else if(bean.chatInfoExtBean.transferInfo !=  null) {
                        //转账
                        return 24
                    }else if(bean.chatInfoExtBean.msgType == 9 || bean.chatInfoExtBean.msgType == 10) {
                        return 23
                    }else if(bean.chatInfoExtBean.msgType == 1) {
                        //提示文
                        return 1
                    }else {
                        // Unrecognised parsed payloads become left text. The type-2 binding shows
                        // the ext content when the outer msgType is 5 and that content is
                        // non-empty.
                        return 2
                    }
                }
            }
            //2:文字
            return 2
        }
    }
    
    // Wraps every inflated row in a MainViewHolder. initView only binds holders of that class, so
    // this wrapper is what lets binding happen at all.
    override fun getViewHolder(view: View): RecyclerView.ViewHolder{
        return MainViewHolder(view)
    }
    
     override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder){

        if(holder is MainViewHolder) {
            val adapterPosition = holder.adapterPosition
            LogUtil.show("holder.adapterPosition:" + adapterPosition, "onViewAttachedToWindow")
            // adapterPosition is negative (RecyclerView.NO_POSITION) when the holder has no
            // current position. It may also be past the end if the list shrank. Both cases return
            // before list is indexed.
            if(adapterPosition < 0 || adapterPosition >= list.size) {
                return
            }
            val outInfo = list[adapterPosition]
        }
    }
    
    
    // Binds one row in a fixed order. It resets container visibility first, then the parts shared
    // by several layouts (avatar, both nickname bars, time, read tip, send status), then the part
    // specific to the view type. Each shared step checks that its view exists, because
    // findViewById returns null for ids the inflated layout lacks. position indexes list directly,
    // so the list must not change between notification and binding. Each listener captures outInfo
    // from this bind, and the next bind of the holder replaces it.
    override fun initView(holder: RecyclerView.ViewHolder, position: Int){
            if(holder is MainViewHolder) {
            val outInfo = list[position]
            run {
                // Puts the outer container of every possible layout back to VISIBLE. Only ids
                // present in this row's layout are found; the rest return null and ?.let skips
                // them. Doing this at the start of each bind means a recycled holder always starts
                // from visible containers.
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_tip_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_chat_user)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_photo_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_photo_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_voice_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_voice_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_vod_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_vod_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_location_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_location_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_zixun_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_zixun_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_right_final_baoxiang)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_left_final_baoxiang)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_hongbao_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_hongbao_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_zhuanzhang_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_zhuanzhang_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_hongbao_tip_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_yaoqing_room_left_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.root_layout_yaoqing_room_right_final)?.let { it.visibility = View.VISIBLE }
                holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout)?.let { it.visibility = View.VISIBLE }
            }

            // 头像
            run {
                // An empty sendUserHeadIcon loads the morentouxiang drawable directly. Otherwise
                // the URL is loaded with that same drawable passed as the fallback.
                if(holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat) !=  null) {
                    val sendUserHeadIcon = outInfo.sendUserHeadIcon
                    if(sendUserHeadIcon.isNullOrEmpty()) {
                        holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(R.drawable.morentouxiang)
                    }else {
                        holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(outInfo.sendUserHeadIcon, R.drawable.morentouxiang)
                    }
                    // Avatar taps are throttled by AppUtil.isFastClick(). They are reported as
                    // BaseParams code 1 carrying the whole message, so the listener decides what a
                    // tap does.
                    holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat).setOnClickListener(object :View.OnClickListener {
                        override fun onClick(v: View){
                            if(AppUtil.isFastClick()) {
                                return
                            }
                            val baseParams = BaseParams(1)
                            baseParams.valueDataList.add(outInfo)
                            listener.clickItem(baseParams)
                        }
                    })
                }
            }

            // 昵称
            run {
                if(holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left) !=  null) {
                    val sendUserNickname = outInfo.sendUserNickname
                    // An empty nickname falls back to the app_name string resource.
                    holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left).setText(if(sendUserNickname.isNullOrEmpty()) activity.getResources().getString(R.string.app_name) else outInfo.sendUserNickname)

                    // When useInColorNickName is set, its colorValue goes to
                    // AppUtil.setNichengYanse with white as the fallback colour resource;
                    // otherwise the text is set to white directly. Setting the colour on every
                    // bind stops a recycled row from keeping the previous sender's colour.
                    if(outInfo.useInColorNickName !=  null) {
                        AppUtil.setNichengYanse(activity, outInfo.useInColorNickName.colorValue, holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left), R.color.white)
                    }else {
                        holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left).setTextColor(holder.itemView.getResources().getColor(R.color.white))
                    }
                    // The left name bar shows only for other people's messages in group chats. An
                    // own message gives GONE, another sender with isGroup false gives GONE, and
                    // another sender with isGroup true gives VISIBLE.
                    if(outInfo.sendUserId.toString() ==  getUserId(activity).toString()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_left).setVisibility(View.GONE)
                    }else {
                        holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_left).setVisibility(if(isGroup) View.VISIBLE else View.GONE)
                    }
                }
            }

            // 昵称
            run {
                if(holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right) !=  null) {
                    val sendUserNickname = outInfo.sendUserNickname
                    holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right).setText(if(sendUserNickname.isNullOrEmpty()) activity.getResources().getString(R.string.app_name) else outInfo.sendUserNickname)

                    if(outInfo.useInColorNickName !=  null) {
                        AppUtil.setNichengYanse(activity, outInfo.useInColorNickName.colorValue, holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right), R.color.white)
                    }else {
                        holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right).setTextColor(holder.itemView.getResources().getColor(R.color.white))
                    }
                    // The right name bar is the opposite case. It shows only for own messages in
                    // group chats and is hidden for every message from others.
                    if(outInfo.sendUserId.toString() ==  getUserId(activity).toString()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_right).setVisibility(if(isGroup) View.VISIBLE else View.GONE)
                    }else {
                        holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_right).setVisibility(View.GONE)
                    }
                }
            }

            // 时间
            run {
                if(holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat) !=  null) {
                    // The label shows sendTime converted by timToLong and formatted by toSumTime2.
                    // Whether the label is shown is decided in the next steps.
                    holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).setText(toSumTime2(timToLong(outInfo.sendTime)))

                    // The first row always shows its time. A later row hides it when the
                    // getTimeLong values of this message and the previous one differ by at most
                    // 1000 * 60 * 3 = 180,000. Example: 1,000,000 and 1,150,000 differ by 150,000,
                    // so the label is hidden, while 1,000,000 and 1,200,000 differ by 200,000 and
                    // show it. Math.abs makes the order of the two values irrelevant.
                    if(position == 0) {
                        holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).setVisibility(View.VISIBLE)
                    }else {
                        val info = list[position - 1]
                        if(Math.abs(AppUtilJava.getTimeLong(outInfo.sendTime) - AppUtilJava.getTimeLong(info.sendTime)) <= 1000 * 60 * 3) {
                            holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).setVisibility(View.GONE)
                        }else {
                            holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).setVisibility(View.VISIBLE)
                        }
                    }

                    // This runs after the gap check and overrides it. A send time that getTimeLong
                    // turns into zero or less never shows a label, even on the first row.
                    if(AppUtilJava.getTimeLong(outInfo.sendTime) <= 0) {
                        holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).setVisibility(View.GONE)
                    }
                }
            }

            // 已读、未读
            run {
                // The left read tip is always INVISIBLE but still gets its text. The right read
                // tip is visible only for own messages outside group chats. A non-zero isRead
                // selects chat_yidu, and zero selects chat_weidu.
                if(holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_left) !=  null) {
                    holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_left).setVisibility(View.INVISIBLE)
                    holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_left).setText(activity.getString(if(outInfo.isRead !=  0) R.string.chat_yidu else R.string.chat_weidu))
                }
                if(holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_right) !=  null) {
                    holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_right).setVisibility(if(outInfo.sendUserId.toString() ==  getUserId(activity).toString() && !isGroup) View.VISIBLE else View.INVISIBLE)
                    holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_right).setText(activity.getString(if(outInfo.isRead !=  0) R.string.chat_yidu else R.string.chat_weidu))
                }
            }

            // 发送状态
            run {
                // messageStatus 1 maps to ic_chat_fail and 2 maps to anim_chat_loading. Any other
                // value, unknown ones included, stores 0 in imgResources. The drawable is stored
                // on the message rather than set on a view. dealMessageStatus receives the message
                // and the fail_tip_imgbtn_chat_right button, which is null in layouts that do not
                // contain it.
                if(outInfo.messageStatus == 1) {
                    //发送失败
                    outInfo.imgResources = R.drawable.ic_chat_fail
                }else if(outInfo.messageStatus == 2) {
                    //发送中
                    outInfo.imgResources = R.drawable.anim_chat_loading
                }else {
                    //发送成功
                    outInfo.imgResources = 0
                }
                dataCustom.dealMessageStatus(activity,holder.itemView.findViewById<ImageButton>(R.id.fail_tip_imgbtn_chat_right), outInfo, position,listener)
            }

            // view
            run {
                // getItemViewType runs again here, so for msgType 5 messages chatInfoExtBean is
                // re-parsed from content just before the type branches read it.
                val itemViewType = getItemViewType(position)
                when(itemViewType) {
                    1 -> {
                        // Tip rows show the ext content only when the ext msgType is 1 and the ext
                        // content is non-empty. Otherwise they show the raw content, with null
                        // shown as empty text. Rows from the -999 sender always come here as
                        // layout 1.
                        if(holder.itemView.findViewById<TextViewApp>(R.id.tip_text_chat) !=  null) {
                            if(outInfo.chatInfoExtBean == null || outInfo.chatInfoExtBean.msgType !=  1 || outInfo.chatInfoExtBean.content.isNullOrEmpty()) {
                                holder.itemView.findViewById<TextViewApp>(R.id.tip_text_chat).setText(outInfo.content?:"")
                            }else {
                                holder.itemView.findViewById<TextViewApp>(R.id.tip_text_chat).setText(outInfo.chatInfoExtBean.content?:"")
                            }
                        }
                    }
                    2 -> /*文本*/{
                        // Clearing the movement method, clickability and click listener first
                        // undoes link handling or tap actions left by the previous message bound
                        // to this recycled view.
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left).setMovementMethod(null)
                        var content = outInfo.content?:""

                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left).setClickable(false)
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left).setOnClickListener(object :View.OnClickListener {
                            override fun onClick(v: View){
                            }
                        })
                        // For messages whose msgType is not 5, chatInfoExtBean holds whatever was
                        // stored on the bean earlier, because getItemViewType only parses msgType
                        // 5. The ext content replaces the raw content, and taps report BaseParams
                        // code 5, when the outer msgType is 5 with non-empty ext content or when
                        // the ext msgType is 2 through 7. Example: msgType 5 with ext msgType 8
                        // and ext content "hi" shows "hi".
                        if(outInfo.chatInfoExtBean !=  null) {
                            if((!outInfo.chatInfoExtBean.content.isNullOrEmpty() && outInfo.msgType == 5) || outInfo.chatInfoExtBean.msgType == 2 || outInfo.chatInfoExtBean.msgType == 3 || outInfo.chatInfoExtBean.msgType == 4 || outInfo.chatInfoExtBean.msgType == 5 || outInfo.chatInfoExtBean.msgType == 6 || outInfo.chatInfoExtBean.msgType == 7) {
                                content = outInfo.chatInfoExtBean.content?:""
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(5)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                            }
                        }
                        // The shown text comes from AppUtil.putUrlClick, called with the view, the
                        // url_color resource and eventType. dealLongClickListener then receives
                        // the list, the holder and true for the left side, so long-press handling
                        // on text lives in ChatRecyclerDataCustom.
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left).setText(AppUtil.putUrlClick(holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left), activity, content, R.color.url_color, eventType))
                        dataCustom.dealLongClickListener(activity, conversationId,holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_left), outInfo, list, holder, true)
                    }
                    3 -> /*文本_右边*/{
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right).setMovementMethod(null)
                        var content = outInfo.content?:""

                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right).setClickable(false)
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right).setOnClickListener(object :View.OnClickListener {
                            override fun onClick(v: View){
                            }
                        })
                        if(outInfo.chatInfoExtBean !=  null) {
                            // Own text uses the ext content and tap code 5 only when the ext
                            // msgType is 2 through 7. Unlike the left side, an outer msgType 5
                            // with non-empty ext content is not enough on its own.
                            if(outInfo.chatInfoExtBean.msgType == 2 || outInfo.chatInfoExtBean.msgType == 3 || outInfo.chatInfoExtBean.msgType == 3 || outInfo.chatInfoExtBean.msgType == 4 || outInfo.chatInfoExtBean.msgType == 5 || outInfo.chatInfoExtBean.msgType == 6 || outInfo.chatInfoExtBean.msgType == 7) {
                                content = outInfo.chatInfoExtBean.content?:""
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(5)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })

                            }
                        }
                        // Own text colours its links with white instead of url_color, and the
                        // long-press handler is told this is the right side.
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right).setText(AppUtil.putUrlClick(holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right), activity, content, R.color.white, eventType))

                        dataCustom.dealLongClickListener(activity, conversationId,holder.itemView.findViewById<TextViewApp>(R.id.content_text_chat_right), outInfo, list, holder, false)
                    }
                    4 /*左边*/,5 -> /*右边*/{
                        //单图
                        val imgMain = holder.itemView.findViewById<ImageView>(R.id.photo_chat)
                        // Layouts 4 and 5 share this branch, so the side is worked out again from
                        // the sender id and passed to the long-press handler.
                        val isLeft = !(outInfo.sendUserId.toString() ==  getUserId(activity).toString())
                        dataCustom.dealLongClickListener(activity, conversationId,imgMain, outInfo, list, holder, isLeft)

                        // The width starts as widthImg capped at maxWidth, and the height is
                        // always maxHeight. A widthImg of 0 means the size is not known yet. In
                        // that case itemWidth is 0, the image is not loaded below, and a
                        // measurement is started.
                        val imgWidth = outInfo.widthImg
                        outInfo.itemWidth = Math.min(maxWidth, imgWidth)
                        outInfo.itemHeight = maxHeight

                        run {
                            // Measurement runs getIsGifWH on an executor thread and uses
                            // runOnUiThread before touching the bean. The new width scales the
                            // real aspect ratio to the fixed height, caps it at maxWidth, then
                            // raises it to at least defaultWidth; an unknown size uses
                            // defaultWidth. Example with maxHeight 400, maxWidth 500 and
                            // defaultWidth 200: 300x600 gives 300*400/600 = 200, 800x600 gives 533
                            // capped to 500, and 100x1000 gives 40 raised to 200.
                            if(outInfo.widthImg == 0) {
                                ExecutorObj.newExecutorService().execute(Runnable {
                                    getIsGifWH(activity, outInfo.content, object : GifCallBack{
                                        override fun gifCallback(isGif: Boolean, width: Int, height: Int){
                                            activity.runOnUiThread (Runnable {
                                                LogUtil.show("isGif:" + isGif + "===width:" + width + "====height:" + height, "gifCallback")
                                                val temp = outInfo.widthImg
                                                if(width > 0 && height > 0) {
                                                    outInfo.itemWidth = Math.max(Math.min(((width * outInfo.itemHeight).toFloat() / height).toInt(), maxWidth), defaultWidth)
                                                }else {
                                                    outInfo.itemWidth = defaultWidth
                                                }
                                                // The result is written back to widthImg, so the
                                                // next bind of this message skips measurement.
                                                // dataCustom.mAdapter is refreshed only when the
                                                // stored width changed. The refresh is posted to the
                                                // photo view so it runs later on the UI thread, and
                                                // exceptions it throws are caught and printed.
                                                outInfo.widthImg = outInfo.itemWidth
                                                if(outInfo.widthImg != temp) {
                                                    LogUtil.show("outInfo.imgWidth:" + outInfo.widthImg + "===temp:" + temp + "==itemHeight:" + outInfo.itemHeight + "=mAdapter:" + dataCustom?.mAdapter + "=notifyDataSetChanged", "gifCallback")
                                                    holder.itemView.findViewById<ImageView>(R.id.photo_chat).post {
                                                        try {
                                                            dataCustom.mAdapter?.notifyDataSetChanged()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            })
                                        }
                                    })
                                })
                            }
                        }

                        // The view is sized before loading, so an image not yet measured takes
                        // zero width until the refresh after measurement rebinds the row.
                        viewSetLayoutParamsWh(holder.itemView.findViewById<ImageView>(R.id.photo_chat), outInfo.itemWidth, outInfo.itemHeight)


                        if(outInfo.itemWidth > 0) {
                            // Loading goes through setImageURLGif with default_placeholder, and
                            // only once a positive width is known.
                            setImageURLGif(holder.itemView.findViewById<ImageView>(R.id.photo_chat), outInfo.content,false,R.drawable.default_placeholder)
                        }

                        // Throttled taps pass the row's photo view and the message content to
                        // clickSinglePhoto.
                        holder.itemView.findViewById<ImageView>(R.id.photo_chat).setOnClickListener(object :View.OnClickListener {
                            override fun onClick(v: View){
                                if(AppUtil.isFastClick()) {
                                    return
                                }

                                clickSinglePhoto(activity, holder.itemView.findViewById<ImageView>(R.id.photo_chat), outInfo.content)
                            }
                        })
                    }
                    6 /*左边*/,7 -> /*右边*/{
                        // Voice payloads are parsed from content on every bind. If parsing fails,
                        // a fresh ChatInfoExtBean holding the raw content is used instead.
                        // chatInfoExtBean is therefore non-null below, and in that fallback the
                        // raw content is what gets played.
                        val info = AppUtil.getChatExtBean(outInfo.content)
                        outInfo.chatInfoExtBean = info
                        if(info == null) {
                            val infoTemp = ChatInfoExtBean()
                            infoTemp.content = outInfo.content
                            outInfo.chatInfoExtBean =  infoTemp
                        }

                        if(itemViewType == 6) {
                            // The left bubble shows the seconds with a ″ suffix and resets the
                            // wave to its static v_anim3_left frame, so a recycled row does not
                            // keep a running animation; the unread dot stays invisible. measure(0,
                            // 0) uses UNSPECIFIED specs to get the natural width.
                            // StringUtil.getRecorderViewWidth combines that width with the seconds
                            // to size the bubble, and the height stays WRAP_CONTENT.
                            holder.itemView.findViewById<TextViewApp>(R.id.voice_time_text_chat_left).setText(outInfo.chatInfoExtBean.seconds.toString() + "″")
                            holder.itemView.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.v_anim3_left)
                            holder.itemView.findViewById<View>(R.id.voice_unread_tip_chat_left).setVisibility(View.INVISIBLE)
                            holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measure(0, 0)
                            viewSetLayoutParamsWh(holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left), StringUtil.getRecorderViewWidth(activity, holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measuredWidth, outInfo.chatInfoExtBean.seconds), LinearLayout.LayoutParams.WRAP_CONTENT)
                            val isLeft = true
                            dataCustom.dealLongClickListener(activity, conversationId,holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left), outInfo, list, holder, isLeft)
                        }else {
                            // The right bubble follows the same steps with the v_anim3 frame and
                            // no unread dot, and it tells the long-press handler it is the right
                            // side.
                            holder.itemView.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.v_anim3)
                            holder.itemView.findViewById<TextViewApp>(R.id.voice_time_text_chat_right).setText(outInfo.chatInfoExtBean.seconds.toString() + "″")
                            holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measure(0, 0)
                            viewSetLayoutParamsWh(holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right), StringUtil.getRecorderViewWidth(activity, holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measuredWidth, outInfo.chatInfoExtBean.seconds), LinearLayout.LayoutParams.WRAP_CONTENT)
                            val isLeft = false
                            dataCustom.dealLongClickListener(activity, conversationId,holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right), outInfo, list, holder, isLeft)
                        }

                        // A tap toggles play and stop. dataCustom.stopPlay() runs on every tap,
                        // and with no mediaManager nothing else happens. If something is playing
                        // it is paused; if this row's wave is the one remembered as playing, the
                        // animation is reset and the tap ends there. Otherwise the reset clears
                        // the previous row and this wave gets the animated drawable. The sound
                        // then plays through getProxyUrl, and this view is remembered with the URL
                        // as its tag.
                        if(itemViewType == 6) {
                            holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left).setOnClickListener(object :View.OnClickListener {
                                override fun onClick(v: View){
                                    if(AppUtil.isFastClick()) {
                                        return
                                    }

                                    dataCustom.stopPlay()
                                    if(mediaManager ==  null) {
                                        return
                                    }

                                    if(mediaManager.isPlaying()) {
                                        mediaManager.pause()
                                        if(holder.itemView.findViewById<View>(R.id.voice_view_chat_left) == dataCustom.mLastAnimViewLeft) {
                                            dataCustom.resetAnimView()
                                            return
                                        }
                                    }

                                    dataCustom.resetAnimView()
                                    holder.itemView.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.anim_chat_voice_left)
                                    // The cast assumes anim_chat_voice_left is an
                                    // AnimationDrawable. Any other drawable there would throw
                                    // ClassCastException on tap.
                                    val animationDrawable = holder.itemView.findViewById<View>(R.id.voice_view_chat_left).getBackground() as AnimationDrawable
                                    animationDrawable.start()
                                    mediaManager.playSound(getProxyUrl(activity,outInfo.chatInfoExtBean.content,true))
                                    dataCustom.mLastAnimViewLeft = holder.itemView.findViewById<View>(R.id.voice_view_chat_left)
                                    dataCustom.mLastAnimViewLeft?.setTag(outInfo.chatInfoExtBean.content)
                                }
                            })
                        }else {
                            // Right-side counterpart that remembers its view in
                            // mLastAnimViewRight, so left and right playback are tracked
                            // separately.
                            holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right).setOnClickListener(object :View.OnClickListener {
                                override fun onClick(v: View){
                                    if(AppUtil.isFastClick()) {
                                        return
                                    }

                                    dataCustom.stopPlay()
                                    if(mediaManager ==  null) {
                                        return
                                    }

                                    if(mediaManager.isPlaying()) {
                                        mediaManager.pause()
                                        if(holder.itemView.findViewById<View>(R.id.voice_view_chat_right) == dataCustom.mLastAnimViewRight) {
                                            dataCustom.resetAnimView()
                                            return
                                        }
                                    }

                                    dataCustom.resetAnimView()
                                    holder.itemView.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.anim_chat_voice_right)
                                    val animationDrawable = holder.itemView.findViewById<View>(R.id.voice_view_chat_right).getBackground() as AnimationDrawable
                                    animationDrawable.start()
                                    mediaManager.playSound(getProxyUrl(activity,outInfo.chatInfoExtBean.content,true))
                                    dataCustom.mLastAnimViewRight = holder.itemView.findViewById<View>(R.id.voice_view_chat_right)
                                    dataCustom.mLastAnimViewRight?.setTag(outInfo.chatInfoExtBean.content)
                                }
                            })
                        }
                    }
                    12,13,14,15 -> {

                    }
                    10,11 -> {
                        // A location row without parsed addressInfo shows chat_weizhi_weizhi in
                        // both the name and the address field. Otherwise it shows addressName and
                        // address.
                        if(outInfo.chatInfoExtBean ==  null || outInfo.chatInfoExtBean.addressInfo ==  null) {
                            holder.itemView.findViewById<TextViewApp>(R.id.location_chat_name).setText(activity.getString(R.string.chat_weizhi_weizhi))
                            holder.itemView.findViewById<TextViewApp>(R.id.location_chat_address).setText(activity.getString(R.string.chat_weizhi_weizhi))
                        } else {
                            holder.itemView.findViewById<TextViewApp>(R.id.location_chat_name).setText(outInfo.chatInfoExtBean.addressInfo.addressName)
                            holder.itemView.findViewById<TextViewApp>(R.id.location_chat_address).setText(outInfo.chatInfoExtBean.addressInfo.address)
                        }
                        // The address check is repeated when tapped. Missing addressInfo shows the
                        // same string through showToastCenterText; otherwise BaseParams code 2
                        // sends the whole message to the listener.
                        holder.itemView.findViewById<LinearLayout>(R.id.location_chat_root_layout).setOnClickListener(object :View.OnClickListener {
                            override fun onClick(v: View){
                                if(AppUtil.isFastClick()) {
                                    return
                                }
                                if(outInfo.chatInfoExtBean ==  null || outInfo.chatInfoExtBean.addressInfo ==  null) {
                                    activity.showToastCenterText(activity.getString(R.string.chat_weizhi_weizhi))
                                    return
                                }

                                val baseParams = BaseParams(2)
                                baseParams.valueDataList.add(outInfo)
                                listener.clickItem(baseParams)
                            }
                        })
                    }
                    16,17 -> {
                        val isLeft = (itemViewType == 16)

                        holder.itemView.findViewById<LinearLayout>(R.id.gift_chat_root_layout).setGravity(if(isLeft) Gravity.LEFT else Gravity.RIGHT)

                        setImageURL(holder.itemView.findViewById<ImageView>(R.id.img_photo_chat_gift), outInfo.chatInfoExtBean.giftInfo.url, 0)
                        holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_gift).setText("送了 " + outInfo.chatInfoExtBean.giftInfo.name + (if(isLeft) " 给你" else ""))
                        holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift).setText(AppUtil.formatPrice(outInfo.chatInfoExtBean.giftInfo.price) + "金币")

                        holder.itemView.findViewById<TextViewApp>(R.id.chat_gift_tip_text).setText("礼物")
                    }
                    // Layouts 18 and 19 read only giftInfo. With openGift set, the image and
                    // description come from that single gift with count 1; otherwise the list
                    // branch or the plain branch below is used. Every branch writes the quantity
                    // and price texts and keeps them hidden.
                    18,19-> {
                        if(outInfo.chatInfoExtBean.giftInfo.openGift !=  null) {
                            //开宝箱只有一个礼物
                            setImageURL(holder.itemView.findViewById<ImageView>(R.id.img_photo_chat_gift_baoxiang), outInfo.chatInfoExtBean.giftInfo.openGift.url, 0)
                            holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).setText("x" + 1)
                            holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).setVisibility(View.GONE)

                            holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_gift_baoxiang).setText(outInfo.chatInfoExtBean.giftInfo.name + " 获得" + outInfo.chatInfoExtBean.giftInfo.openGift.name + "x" + 1)
                            holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setVisibility(View.GONE)
                            holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setText(AppUtil.formatPrice(outInfo.chatInfoExtBean.giftInfo.openGift.price * 1) + "")
                        }else {
                            if(outInfo.chatInfoExtBean.giftInfo.giftList !=  null && !outInfo.chatInfoExtBean.giftInfo.giftList.isEmpty()) {
                                // Builds one string from giftList: each entry is its name plus "X"
                                // and its num floored at 1, joined by single spaces, with a null
                                // name written as empty. Example: entries (A, 0) and (B, 3) give
                                // "AX1 BX3".
                                var obtainGiftName = ""
                                for (i in 0 until outInfo.chatInfoExtBean.giftInfo.giftList.size) {
                                    val bean = outInfo.chatInfoExtBean.giftInfo.giftList[i]
                                    val giftName = bean.name ?: ""
                                    val quantity = "X" + Math.max(1, bean.num)
                                    if(obtainGiftName.isEmpty()) {
                                        obtainGiftName = giftName + quantity
                                    }else {
                                        obtainGiftName = obtainGiftName + " " + giftName + quantity
                                    }
                                }

                                setImageURL(holder.itemView.findViewById<ImageView>(R.id.img_photo_chat_gift_baoxiang), outInfo.chatInfoExtBean.giftInfo.url, 0)
                                // The box count is giftInfo.num floored at 1. It appears in the
                                // description as name, "x" and count, followed by the obtained
                                // list if there is one, and it also multiplies the price. Example:
                                // name "Box" with num 2 starts the text with "Boxx2" and prices
                                // the row at price*2.
                                val shuliang = Math.max(1, outInfo.chatInfoExtBean.giftInfo.num)
                                holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).setText("x" + shuliang)
                                holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).setVisibility(View.GONE)


                                holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_gift_baoxiang).setText(outInfo.chatInfoExtBean.giftInfo.name + "x" + shuliang + (if(obtainGiftName.isNotEmpty()) " 获得：" else "") + obtainGiftName)
                                holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setVisibility(View.GONE)
                                holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setText(AppUtil.formatPrice(outInfo.chatInfoExtBean.giftInfo.price * shuliang) + "")
                            }else {

                                // With no openGift and a null or empty giftList, only the name and
                                // the floored count are shown.
                                setImageURL(holder.itemView.findViewById<ImageView>(R.id.img_photo_chat_gift_baoxiang), outInfo.chatInfoExtBean.giftInfo.url, 0)
                                val shuliang = Math.max(1, outInfo.chatInfoExtBean.giftInfo.num)
                                holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).setText("x" + shuliang)
                                holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).setVisibility(View.GONE)


                                holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_gift_baoxiang).setText(outInfo.chatInfoExtBean.giftInfo.name + "x" + shuliang)
                                holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setVisibility(View.GONE)
                                holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setText(AppUtil.formatPrice(outInfo.chatInfoExtBean.giftInfo.price * shuliang) + "")
                            }
                        }

                        holder.itemView.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).setText("魅力+580 经验+45")
                        holder.itemView.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).setVisibility(View.GONE)
                    }
                    20-> {
                        // Layout 20 comes only from the -888 sender and is a user card built from
                        // outInfo.userInfo. It is bound only when the header icon view exists in
                        // the row.
                        if(holder.itemView.findViewById<CircleImageView>(R.id.header_icon_layout_chat_user) !=  null) {
                            //完善资料提示始终不显示
                            holder.itemView.findViewById<LinearLayout>(R.id.wanshan_info_layout).setVisibility(View.GONE)
                            // The close icon sets userInfo.isView to true and calls
                            // setHideZhenrenTipMsg(activity, 1). It then sets the panel's
                            // visibility from isView, which is GONE at that point.
                            holder.itemView.findViewById<ImageView>(R.id.close_tip_img).setOnClickListener(object :View.OnClickListener {
                                override fun onClick(v: View){
                                    outInfo.userInfo.isView = true
                                    setHideZhenrenTipMsg(activity, 1)
                                    holder.itemView.findViewById<LinearLayout>(R.id.wanshan_info_layout).setVisibility(if(outInfo.userInfo.isView) View.GONE else View.VISIBLE)
                                }
                            })
                            // A throttled tap on lingqu_tip_text reports BaseParams code 10 with
                            // the whole message.
                            holder.itemView.findViewById<TextViewApp>(R.id.lingqu_tip_text).setOnClickListener(object :View.OnClickListener {
                                override fun onClick(v: View){
                                    if(AppUtil.isFastClick()) {
                                        return
                                    }

                                    //领取
                                    val baseParams = BaseParams(10)
                                    baseParams.valueDataList.add(outInfo)
                                    listener.clickItem(baseParams)
                                }
                            })

                            holder.itemView.findViewById<LinearLayout>(R.id.zaixian_tip_layout_chat_user).setVisibility(View.GONE)

                            // The avatar uses setImageURLRound with a corner of AppUtil.dp2px(8f)
                            // and morentouxiang as the fallback.
                            holder.itemView.findViewById<CircleImageView>(R.id.header_icon_layout_chat_user).setImageURLRound(outInfo.userInfo.headIcon, AppUtil.dp2px(8f),true,0,0,R.drawable.morentouxiang)
                            holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_user).setText(outInfo.userInfo.nickname)

                            holder.itemView.findViewById<TextViewApp>(R.id.renzheng_tip_text_chat_user).setVisibility(View.GONE)
                            holder.itemView.findViewById<TextViewApp>(R.id.renzheng_tip_text_chat_user).setText("真人")

                            // Age always shows, with a suffix. City, education and annualIncome
                            // are hidden when empty, so their slots collapse.
                            holder.itemView.findViewById<TextViewApp>(R.id.age_text_chat_user).setText(outInfo.userInfo.age.toString() + "岁")
                            holder.itemView.findViewById<TextViewApp>(R.id.age_text_chat_user).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<TextViewApp>(R.id.city_text_chat_user).setText(outInfo.userInfo.location)
                            holder.itemView.findViewById<TextViewApp>(R.id.city_text_chat_user).setVisibility(if(outInfo.userInfo.location.isNullOrEmpty()) View.GONE else View.VISIBLE)
                            holder.itemView.findViewById<TextViewApp>(R.id.xueli_text_chat_user).setText(outInfo.userInfo.educationalBackground)
                            holder.itemView.findViewById<TextViewApp>(R.id.xueli_text_chat_user).setVisibility(if(outInfo.userInfo.educationalBackground.isNullOrEmpty()) View.GONE else View.VISIBLE)
                            holder.itemView.findViewById<TextViewApp>(R.id.gongzuo_text_chat_user).setText(outInfo.userInfo.annualIncome.toString())
                            holder.itemView.findViewById<TextViewApp>(R.id.gongzuo_text_chat_user).setVisibility(if(outInfo.userInfo.annualIncome.isNullOrEmpty()) View.GONE else View.VISIBLE)

                            //语音
                            val updateInfoBean = AppUtil.getUpdateInfoBean(outInfo.userInfo.voiceSignature)
                            // The voice signature is read through AppUtil.getUpdateInfoBean. If
                            // that returns null, the URL stays empty and the duration stays 0, and
                            // an empty URL hides the voice layout. The wave is reset to the static
                            // yuyin_anim_4 frame on each bind.
                            var voiceUrl = ""
                            var voiceDuration = 0
                            if(updateInfoBean !=  null) {
                                voiceUrl = updateInfoBean.voiceSignature
                                voiceDuration = updateInfoBean.voiceSignatureDuration.toInt()
                            }
                            holder.itemView.findViewById<LinearLayout>(R.id.voice_view_layout_chat_user).setVisibility(if(voiceUrl.isEmpty()) View.GONE else View.VISIBLE)
                            holder.itemView.findViewById<View>(R.id.voice_view_chat_user).setBackgroundResource(R.drawable.yuyin_anim_4)
                            holder.itemView.findViewById<TextViewApp>(R.id.voice_time_text_chat_user).setText(voiceDuration.toString() + "″")

                            // Same toggle as the message voice bubbles, but remembered in
                            // mLastAnimViewUser and playing the voiceUrl captured at bind time.
                            holder.itemView.findViewById<LinearLayout>(R.id.voice_view_layout_chat_user).setOnClickListener(object :View.OnClickListener {
                                override fun onClick(v: View){
                                    if(AppUtil.isFastClick()) {
                                        return
                                    }

                                    dataCustom.stopPlay()
                                    if(mediaManager ==  null) {
                                        return
                                    }

                                    if(mediaManager.isPlaying()) {
                                        mediaManager.pause()
                                        if(holder.itemView.findViewById<View>(R.id.voice_view_chat_user) == dataCustom.mLastAnimViewUser) {
                                            dataCustom.resetAnimView()
                                            return
                                        }
                                    }

                                    dataCustom.resetAnimView()
                                    holder.itemView.findViewById<View>(R.id.voice_view_chat_user).setBackgroundResource(R.drawable.anim_chat_voice_yuyin_user)
                                    val animationDrawable = holder.itemView.findViewById<View>(R.id.voice_view_chat_user).getBackground() as AnimationDrawable
                                    animationDrawable.start()
                                    mediaManager.playSound(getProxyUrl(activity,voiceUrl,true))
                                    dataCustom.mLastAnimViewUser = holder.itemView.findViewById<View>(R.id.voice_view_chat_user)
                                    dataCustom.mLastAnimViewUser?.setTag(voiceUrl)
                                }
                            })

                            //相册
                            val photoAlbum = outInfo.userInfo.photoAlbum
                            // The photo divider and list are made visible on every bind. The list
                            // and the userInfo photoAlbum go to
                            // dataCustom.initMainPhotoRecyclerAdapter.
                            holder.itemView.findViewById<View>(R.id.view_tip_photo_chat_user).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_chat_user).setVisibility(View.VISIBLE)
                            dataCustom.initMainPhotoRecyclerAdapter(activity, holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_chat_user), photoAlbum)

                            //认证
                            holder.itemView.findViewById<AutoLineLayout>(R.id.auto_layout_renzheng).removeAllViews()
                            // The tag container is emptied just before this, so tags are rebuilt
                            // from nothing on each bind instead of piling up on a recycled card.
                            // The label, colour, background and icon arrays are parallel, and
                            // index i of each describes the same tag.
                            val renzhengTextList = arrayOf("已真人认证", "已实名认证", "已手机认证", "已学历认证", "已车辆认证", "已房产认证")
                            val renzhengTextColorList = arrayOf(R.color.color_zhenren, R.color.color_shiming, R.color.color_shouji, R.color.color_xueli, R.color.color_cheliang, R.color.color_fangchan)
                            val renzhengTextBgList = arrayOf(R.drawable.corner_big_color_white80, R.drawable.corner_big_color_white80, R.drawable.corner_big_color_white80, R.drawable.corner_big_color_white80, R.drawable.corner_big_color_white80, R.drawable.corner_big_color_white80)
                            val renzhengTipImgList = arrayOf(R.drawable.xx_rz_zr, R.drawable.xx_rz_sm, R.drawable.xx_rz_sj, R.drawable.xx_rz_xl, R.drawable.xx_rz_cl, R.drawable.xx_rz_fc)
                            // Only the first three flags come from userInfo, where any non-zero
                            // value counts as true. The last three are always false, so at most
                            // three tags are added. Example: isRealPersonAuth 1, isRealNameAuth 0
                            // and isPhoneAuth 2 add the tags at indexes 0 and 2.
                            val renzhengList = arrayOf(
                                if(outInfo.userInfo.isRealPersonAuth !=  0) true else false
                                , if(outInfo.userInfo.isRealNameAuth !=  0) true else false
                                , if(outInfo.userInfo.isPhoneAuth !=  0) true else false
                                , false
                                , false
                                , false
                            )
                            // Each tag is a new RenzhengTipLayout filled from the arrays at the
                            // same index. Tags are appended to the AutoLineLayout in array order,
                            // and an empty label is skipped as well.
                            for (i in 0 until renzhengTextList.size) {
                                if(renzhengTextList[i].length > 0 && renzhengList[i]) {
                                    val itemView  = RenzhengTipLayout(activity)
                                    itemView.findViewById<TextViewApp>(R.id.renzheng_tip_text_item).setText(renzhengTextList[i])
                                    itemView.findViewById<TextViewApp>(R.id.renzheng_tip_text_item).setBackgroundResource(renzhengTextBgList[i])
                                    itemView.findViewById<TextViewApp>(R.id.renzheng_tip_text_item).setTextColor(holder.itemView.getResources().getColor(renzhengTextColorList[i]))
                                    itemView.findViewById<TextViewApp>(R.id.renzheng_tip_text_item).setCompoundDrawablesWithIntrinsicBounds(renzhengTipImgList[i], 0, 0, 0)
                                    holder.itemView.findViewById<AutoLineLayout>(R.id.auto_layout_renzheng).addView(itemView)
                                }
                            }
                        }
                    }
                    21-> {
                        // When no ext bean was parsed, an empty ChatInfoExtBean is created, so the
                        // reads below never hit a null bean. Without redPacketInfo, only the
                        // container is shown.
                        if(outInfo.chatInfoExtBean ==  null) {
                            outInfo.chatInfoExtBean = ChatInfoExtBean()
                        }
                        if(holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_hongbao_left) !=  null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_hongbao_left).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setVisibility(View.GONE)
                            val redPacketInfo = outInfo.chatInfoExtBean.redPacketInfo
                            if(redPacketInfo !=  null) {
                                // The packet counts as taken when status is 1, or when a receive
                                // record exists whose userId equals the current user. && binds
                                // tighter than ||, so the record check forms one group. The
                                // selected state is copied to the icon and the amount text and
                                // shows the taken label.
                                holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_left_layout).setSelected(redPacketInfo.status == 1 || redPacketInfo.receiveRecordInfo !=  null && redPacketInfo.receiveRecordInfo.userId == getUserId(activity))
                                holder.itemView.findViewById<ImageView>(R.id.hongbao_tip_img).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_left_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_text).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_left_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_text).setText(AppUtil.formatPrice(redPacketInfo.money) + "金币")
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_yilingqu_text).setText("已领取")
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_yilingqu_text).setVisibility(if(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_left_layout).isSelected()) View.VISIBLE else View.GONE)

                                // Both the bubble and hongbao_money_root_layout2 report the same
                                // code with the whole message: 6 for this left layout and 7 in
                                // layout 22.
                                holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_left_layout).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(6)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                                holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(6)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })

                                // When the packet is taken, the secondary layout uses jbhb_bg_2
                                // and shows formatPrice(money, true). Otherwise it uses jbhb_bg_1
                                // with the amount views hidden. The layout itself was set GONE
                                // above.
                                if(redPacketInfo.status == 1 || redPacketInfo.receiveRecordInfo !=  null && redPacketInfo.receiveRecordInfo.userId == getUserId(activity)) {
                                    //已领取：显示金额
                                    holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setBackgroundResource(R.drawable.jbhb_bg_2)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_tip_text2).setVisibility(View.VISIBLE)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_danwei_tip_text2).setVisibility(View.VISIBLE)

                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_tip_text2).setText(AppUtil.formatPrice(redPacketInfo.money,true))
                                }else {
                                    holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setBackgroundResource(R.drawable.jbhb_bg_1)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_tip_text2).setVisibility(View.GONE)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_danwei_tip_text2).setVisibility(View.GONE)
                                }
                            }
                        }
                    }
                    22-> {
                        if(outInfo.chatInfoExtBean ==  null) {
                            outInfo.chatInfoExtBean = ChatInfoExtBean()
                        }
                        // This guard checks hongbao_bg_tip_right_layout but makes
                        // root_layout_text_hongbao_right visible. The state and labels follow the
                        // left case, with a different taken label.
                        if(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_right_layout) !=  null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_hongbao_right).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setVisibility(View.GONE)
                            val redPacketInfo = outInfo.chatInfoExtBean.redPacketInfo
                            if(redPacketInfo !=  null) {
                                holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_right_layout).setSelected(redPacketInfo.status == 1 || redPacketInfo.receiveRecordInfo !=  null && redPacketInfo.receiveRecordInfo.userId == getUserId(activity))
                                holder.itemView.findViewById<ImageView>(R.id.hongbao_tip_img).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_right_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_text).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_right_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_text).setText(AppUtil.formatPrice(redPacketInfo.money) + "金币")
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_yilingqu_text).setText("已被领取")
                                holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_yilingqu_text).setVisibility(if(holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_right_layout).isSelected()) View.VISIBLE else View.GONE)

                                holder.itemView.findViewById<LinearLayout>(R.id.hongbao_bg_tip_right_layout).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(7)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                                holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(7)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })

                                if(redPacketInfo.status == 1 || redPacketInfo.receiveRecordInfo !=  null && redPacketInfo.receiveRecordInfo.userId == getUserId(activity)) {
                                    //已领取：显示金额
                                    holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setBackgroundResource(R.drawable.jbhb_bg_2)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_tip_text2).setVisibility(View.VISIBLE)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_danwei_tip_text2).setVisibility(View.VISIBLE)

                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_tip_text2).setText(AppUtil.formatPrice(redPacketInfo.money,true))
                                }else {
                                    holder.itemView.findViewById<LinearLayout>(R.id.hongbao_money_root_layout2).setBackgroundResource(R.drawable.jbhb_bg_1)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_tip_text2).setVisibility(View.GONE)
                                    holder.itemView.findViewById<TextViewApp>(R.id.hongbao_money_danwei_tip_text2).setVisibility(View.GONE)
                                }
                            }
                        }
                    }
                    23-> {
                        if(outInfo.chatInfoExtBean ==  null) {
                            outInfo.chatInfoExtBean = ChatInfoExtBean()
                        }
                        // Layout 23 shows only chatInfoExtBean.content, or empty text when it is
                        // null.
                        if(holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_text_chat) !=  null) {
                            holder.itemView.findViewById<TextViewApp>(R.id.hongbao_tip_text_chat).setText(outInfo.chatInfoExtBean.content?:"")
                        }
                    }
                    24-> {
                        if(outInfo.chatInfoExtBean ==  null) {
                            outInfo.chatInfoExtBean = ChatInfoExtBean()
                        }
                        // A transfer row is selected only when status is 1. The status label picks
                        // one of three strings: status 1, status 2, or anything else. The amount
                        // uses formatPriceWithRmb, and taps report BaseParams code 8 here and 9 in
                        // layout 25.
                        if(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_left_layout) !=  null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_left_layout).setVisibility(View.VISIBLE)
                            val transferInfo = outInfo.chatInfoExtBean.transferInfo
                            if(transferInfo !=  null) {
                                holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_left_layout).setSelected(transferInfo.status == 1)
                                holder.itemView.findViewById<ImageView>(R.id.zhuangzhang_tip_img).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_left_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_tip_text).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_left_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_tip_text).setText(AppUtil.formatPriceWithRmb(transferInfo.money) + "")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_status_tip_text).setText(when(transferInfo.status) {
                                    1 -> "已收款"
                                    2 -> "已退还"
                                    else -> "等待收款"
                                })

                                holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_left_layout).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(8)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                            }
                        }
                        // The secondary transfer layout is hidden but still filled with the
                        // formatPrice amount, fixed labels and the status string. Its
                        // zhuangzhang_tip_img2 tap reports the same code as the main bubble.
                        if(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_root_layout2) !=  null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_root_layout2).setVisibility(View.GONE)
                            val transferInfo = outInfo.chatInfoExtBean.transferInfo
                            if(transferInfo !=  null) {
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_tip_text2).setText(AppUtil.formatPrice(transferInfo.money) + "")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_danwei_tip_text2).setText("元")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_tip_text_bot2).setText("转账")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_status_tip_text2).setVisibility(View.GONE)
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_status_tip_text2).setText(when(transferInfo.status) {
                                    1 -> "已收款"
                                    2 -> "已退还"
                                    else -> "等待收款"
                                })

                                holder.itemView.findViewById<LinearLayout>(R.id.zhuangzhang_tip_img2).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(8)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                            }
                        }
                    }
                    25-> {
                        if(outInfo.chatInfoExtBean ==  null) {
                            outInfo.chatInfoExtBean = ChatInfoExtBean()
                        }
                        // Right-hand transfer with the same rules as layout 24, reporting code 9.
                        if(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_right_layout) !=  null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_right_layout).setVisibility(View.VISIBLE)
                            val transferInfo = outInfo.chatInfoExtBean.transferInfo
                            if(transferInfo !=  null) {
                                holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_right_layout).setSelected(transferInfo.status == 1)
                                holder.itemView.findViewById<ImageView>(R.id.zhuangzhang_tip_img).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_right_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_tip_text).setSelected(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_right_layout).isSelected())
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_tip_text).setText(AppUtil.formatPriceWithRmb(transferInfo.money) + "")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_status_tip_text).setText(when(transferInfo.status) {
                                    1 -> "已收款"
                                    2 -> "已退还"
                                    else -> "等待收款"
                                })

                                holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_bg_tip_right_layout).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(9)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                            }
                        }
                        if(holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_root_layout2) !=  null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.zhuanzhang_root_layout2).setVisibility(View.GONE)
                            val transferInfo = outInfo.chatInfoExtBean.transferInfo
                            if(transferInfo !=  null) {
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_tip_text2).setText(AppUtil.formatPrice(transferInfo.money) + "")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_money_danwei_tip_text2).setText("元")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_tip_text_bot2).setText("转账")
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_status_tip_text2).setVisibility(View.GONE)
                                holder.itemView.findViewById<TextViewApp>(R.id.zhuanzhang_status_tip_text2).setText(when(transferInfo.status) {
                                    1 -> "已收款"
                                    2 -> "已退还"
                                    else -> "等待收款"
                                })

                                holder.itemView.findViewById<LinearLayout>(R.id.zhuangzhang_tip_img2).setOnClickListener(object :View.OnClickListener {
                                    override fun onClick(v: View){
                                        if(AppUtil.isFastClick()) {
                                            return
                                        }
                                        val baseParams = BaseParams(9)
                                        baseParams.valueDataList.add(outInfo)
                                        listener.clickItem(baseParams)
                                    }
                                })
                            }
                        }
                    }
                    26,27 -> /*房间，动态*/{
                        //房间外层
                        if(holder.itemView.findViewById<LinearLayout>(R.id.yaoqing_room_root_layout) !=  null) {
                            // Room shares take precedence over dongtai shares, matching
                            // getItemViewType. The text wraps chatRoomDetails.name, the video mark
                            // is hidden, and the dp64 right padding leaves room for the rounded
                            // avatar drawn with radius.
                            if(outInfo.chatInfoExtBean !=  null) {
                                if(outInfo.chatInfoExtBean.chatRoomInfo !=  null) {
                                    //房间
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_yaoqing_room).setText("分享直播间【" + outInfo.chatInfoExtBean.chatRoomInfo.chatRoomDetails.name + "】")
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_yaoqing_room).setText("点击进入直播间")
                                    holder.itemView.findViewById<ImageView>(R.id.yaoqing_room_tip_img_vod).setVisibility(View.GONE)
                                    holder.itemView.findViewById<LinearLayout>(R.id.content_tip_yaoqing_room_layout).setPadding(0, 0, dp64, 0)

                                    holder.itemView.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setVisibility(View.VISIBLE)
                                    holder.itemView.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setImageURLRound(outInfo.chatInfoExtBean.chatRoomInfo.chatRoomDetails.avatarUrl, radius)

                                    // Each enter view that exists in this layout reports
                                    // BaseParams code 11 carrying chatRoomDetails, not the whole
                                    // message.
                                    if(holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_left) !=  null) {
                                        holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_left).setOnClickListener(object :View.OnClickListener {
                                            override fun onClick(v: View){
                                                if(AppUtil.isFastClick()) {
                                                    return
                                                }
                                                // 跳转到房间
                                                val baseParams = BaseParams(11)
                                                baseParams.valueDataList.add(outInfo.chatInfoExtBean.chatRoomInfo.chatRoomDetails)
                                                listener.clickItem(baseParams)
                                            }
                                        })
                                    }

                                    if(holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_right) !=  null) {
                                        holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_right).setOnClickListener(object :View.OnClickListener {
                                            override fun onClick(v: View){
                                                if(AppUtil.isFastClick()) {
                                                    return
                                                }
                                                // 跳转到房间
                                                val baseParams = BaseParams(11)
                                                baseParams.valueDataList.add(outInfo.chatInfoExtBean.chatRoomInfo.chatRoomDetails)
                                                listener.clickItem(baseParams)
                                            }
                                        })
                                    }
                                } else if (outInfo.chatInfoExtBean.dongtaiInfo !=  null) {
                                    //动态
                                    var content = outInfo.chatInfoExtBean.dongtaiInfo.content?:""

                                    // Non-empty dongtai text gets a video or normal share wrapper,
                                    // chosen by isVideo. Empty text gets a fixed label below
                                    // instead; for example, isVideo 1 with empty content gets the
                                    // fixed video label.
                                    if((content.length) > 0) {
                                        if(outInfo.chatInfoExtBean.dongtaiInfo.isVideo !=  0) {
                                            //视频
                                            content = "分享视频动态【" + content + "】"
                                        } else {
                                            //图文
                                            content = "分享动态【" + content + "】"
                                        }
                                    }
                                    // The thumbnail for a video is the first entry of
                                    // getPhotoRealList(url) with the getOssVodThumb() suffix
                                    // added. For other posts it is the first entry of
                                    // getPhotoRealList(photo). An empty list leaves the thumbnail
                                    // empty.
                                    var thumbNail = ""
                                    if(outInfo.chatInfoExtBean.dongtaiInfo.isVideo !=  0) {
                                        if(content.isEmpty()) {
                                            content = "分享【视频动态】"
                                        }
                                        //视频
                                        val infoList2 = AppUtil.getPhotoRealList(outInfo.chatInfoExtBean.dongtaiInfo.url)
                                        thumbNail = if(infoList2.isNotEmpty()) infoList2[0].toString() + getOssVodThumb() else ""

                                    }else {
                                        if(content.isEmpty()) {
                                            content = "分享动态"
                                        }

                                        val photoRealList = AppUtil.getPhotoRealList(outInfo.chatInfoExtBean.dongtaiInfo.photo)
                                        thumbNail = if(photoRealList.isNotEmpty()) photoRealList[0] else ""
                                    }
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_yaoqing_room).setText(content)
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_yaoqing_room).setText("点击查看动态")
                                    // Without a thumbnail, both images are hidden and the padding
                                    // is removed, so the text uses the full width. With one, the
                                    // dp64 padding is set again because a recycled row may have
                                    // lost it, and the video mark follows isVideo.
                                    if(thumbNail.isEmpty()) {
                                        holder.itemView.findViewById<ImageView>(R.id.yaoqing_room_tip_img_vod).setVisibility(View.GONE)
                                        holder.itemView.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setVisibility(View.GONE)
                                        holder.itemView.findViewById<LinearLayout>(R.id.content_tip_yaoqing_room_layout).setPadding(0, 0, 0, 0)
                                    }else {
                                        holder.itemView.findViewById<LinearLayout>(R.id.content_tip_yaoqing_room_layout).setPadding(0, 0, dp64, 0)
                                        holder.itemView.findViewById<ImageView>(R.id.yaoqing_room_tip_img_vod).setVisibility(if(outInfo.chatInfoExtBean.dongtaiInfo.isVideo !=  0) View.VISIBLE else View.GONE)
                                        holder.itemView.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setVisibility(View.VISIBLE)
                                        holder.itemView.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setImageURLRound(thumbNail, radius)
                                    }

                                    // Dongtai taps on either enter view report BaseParams code 12
                                    // with dongtaiInfo.
                                    if(holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_left) !=  null) {
                                        holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_left).setOnClickListener(object :View.OnClickListener {
                                            override fun onClick(v: View){
                                                if(AppUtil.isFastClick()) {
                                                    return
                                                }
                                                // 查看动态
                                                val baseParams = BaseParams(12)
                                                baseParams.valueDataList.add(outInfo.chatInfoExtBean.dongtaiInfo)
                                                listener.clickItem(baseParams)
                                            }
                                        })
                                    }

                                    if(holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_right) !=  null) {
                                        holder.itemView.findViewById<View>(R.id.jinru_room_yaoqing_right).setOnClickListener(object :View.OnClickListener {
                                            override fun onClick(v: View){
                                                if(AppUtil.isFastClick()) {
                                                    return
                                                }
                                                // 查看动态
                                                val baseParams = BaseParams(12)
                                                baseParams.valueDataList.add(outInfo.chatInfoExtBean.dongtaiInfo)
                                                listener.clickItem(baseParams)
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                    28 -> /*交换-对方*/{
                        //微信手机
                        if(holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout) !=  null) {
                            if(outInfo.chatInfoExtBean !=  null) {
                                // jiaohuanWxInfo is checked before jiaohuanDhInfo and also sets
                                // the icon. Status 1 with a non-empty jiaohuanValue shows that
                                // value, and status 2 shows the refusal text. Every other case
                                // shows the waiting text, including status 1 with an empty value.
                                if(outInfo.chatInfoExtBean.jiaohuanWxInfo !=  null) {
                                    //微信
                                    holder.itemView.findViewById<ImageView>(R.id.jiaohuan_tip_img).setImageResource(R.drawable.jiaohuan_weixin_30)
                                    if(outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanStatus == 1 && !outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanValue.isNullOrEmpty()) {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("对方已同意交换微信申请\n对方微信号:" + outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanValue)
                                    }else if(outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanStatus == 2) {
                                        //拒绝
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("对方已拒绝交换微信申请")
                                    }else {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("收到交换微信申请，等待同意")
                                    }

                                    // The status is read when tapped, and taps act only while it
                                    // is 0, reporting BaseParams code 13 with jiaohuanWxInfo.
                                    holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout).setOnClickListener(object :View.OnClickListener {
                                        override fun onClick(v: View){
                                            if(AppUtil.isFastClick()) {
                                                return
                                            }
                                            if(outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanStatus == 0) {
                                                val baseParams = BaseParams(13)
                                                baseParams.valueDataList.add(outInfo.chatInfoExtBean.jiaohuanWxInfo)
                                                listener.clickItem(baseParams)
                                            }
                                        }
                                    })

                                }else if(outInfo.chatInfoExtBean.jiaohuanDhInfo !=  null) {
                                    //电话
                                    holder.itemView.findViewById<ImageView>(R.id.jiaohuan_tip_img).setImageResource(R.drawable.jiaohuan_dianhua_30)
                                    // Phone variant with the same three states taken from
                                    // jiaohuanDhInfo; taps at status 0 report code 14.
                                    if(outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanStatus == 1 && !outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanValue.isNullOrEmpty()) {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("对方已同意交换电话申请\n对方电话:" + outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanValue)
                                    }else if(outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanStatus == 2) {
                                        //拒绝
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("对方已拒绝交换电话申请")
                                    }else {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("收到交换电话申请，等待同意")
                                    }

                                    holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout).setOnClickListener(object :View.OnClickListener {
                                        override fun onClick(v: View){
                                            if(AppUtil.isFastClick()) {
                                                return
                                            }
                                            if(outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanStatus == 0) {
                                                val baseParams = BaseParams(14)
                                                baseParams.valueDataList.add(outInfo.chatInfoExtBean.jiaohuanDhInfo)
                                                listener.clickItem(baseParams)
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    }
                    29-> /*交换-自己*/{
                        //微信手机
                        if(holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout) !=  null) {
                            if(outInfo.chatInfoExtBean !=  null) {
                                // Own requests read jiaohuanValueFachu instead of jiaohuanValue
                                // and use the same three-way status rule.
                                if(outInfo.chatInfoExtBean.jiaohuanWxInfo !=  null) {
                                    //微信
                                    holder.itemView.findViewById<ImageView>(R.id.jiaohuan_tip_img).setImageResource(R.drawable.jiaohuan_weixin_30)
                                    if(outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanStatus == 1 && !outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanValueFachu.isNullOrEmpty()) {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("已同意交换微信申请\n对方微信号:" + outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanValueFachu)
                                    }else if(outInfo.chatInfoExtBean.jiaohuanWxInfo.jiaohuanStatus == 2) {
                                        //拒绝
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("已拒绝交换微信申请")
                                    }else {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("已发出交换微信申请，请等待对方同意")
                                    }

                                    // An empty listener replaces any handler left by a previous
                                    // bind of this recycled view, so taps on own requests do
                                    // nothing.
                                    holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout).setOnClickListener(object :View.OnClickListener {
                                        override fun onClick(v: View){
                                        }
                                    })

                                }else if(outInfo.chatInfoExtBean.jiaohuanDhInfo !=  null) {
                                    //电话
                                    holder.itemView.findViewById<ImageView>(R.id.jiaohuan_tip_img).setImageResource(R.drawable.jiaohuan_dianhua_30)
                                    if(outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanStatus == 1 && !outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanValueFachu.isNullOrEmpty()) {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("已同意交换电话申请\n对方电话:" + outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanValueFachu)
                                    }else if(outInfo.chatInfoExtBean.jiaohuanDhInfo.jiaohuanStatus == 2) {
                                        //拒绝
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("已拒绝交换电话申请")
                                    }else {
                                        holder.itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiaohuan).setText("已发出交换电话申请，请等待对方同意")
                                    }

                                    holder.itemView.findViewById<LinearLayout>(R.id.jiaohuan_root_layout).setOnClickListener(object :View.OnClickListener {
                                        override fun onClick(v: View){
                                        }
                                    })
                                }
                            }
                        }
                    }
                    else /*视频*/-> {
                        // The remaining layouts, video 8 and 9 included, parse content with the
                        // same raw-content fallback as voice. The ext content is then the address
                        // used for the thumbnail and for the tap.
                        val info = AppUtil.getChatExtBean(outInfo.content)
                        outInfo.chatInfoExtBean = info
                        if(info == null) {
                            val infoTemp = ChatInfoExtBean()
                            infoTemp.content = outInfo.content
                            outInfo.chatInfoExtBean =  infoTemp
                        }
                        // The long-press side comes from the sender id, as for images.
                        dataCustom.dealLongClickListener(activity, conversationId,holder.itemView.findViewById<FrameLayout>(R.id.vod_layout_chat), outInfo, list, holder, !(outInfo.sendUserId.toString() ==  getUserId(activity).toString()))

                        // The duration shows only when seconds is positive and is formatted by
                        // FormatTimeUtil.formatTimeMinuteAndSecond.
                        holder.itemView.findViewById<TextViewApp>(R.id.vod_time_chat_text).setVisibility(if(outInfo.chatInfoExtBean.seconds > 0) View.VISIBLE else View.GONE)
                        holder.itemView.findViewById<TextViewApp>(R.id.vod_time_chat_text).setText(FormatTimeUtil.formatTimeMinuteAndSecond(outInfo.chatInfoExtBean.seconds.toLong()))

                        // Sizing follows the image rule: width capped at maxWidth and height
                        // maxHeight. A zero widthImg starts the same background measurement, run
                        // here on the ext content.
                        outInfo.itemWidth = Math.min(maxWidth, outInfo.widthImg)
                        outInfo.itemHeight = maxHeight

                        run {
                            if(outInfo.widthImg == 0) {
                                ExecutorObj.newExecutorService().execute(Runnable {
                                    getIsGifWH(activity, outInfo.chatInfoExtBean.content, object : GifCallBack{
                                        override fun gifCallback(isGif: Boolean, width: Int, height: Int){
                                            activity.runOnUiThread (Runnable {
                                                LogUtil.show("isGif:" + isGif + "===width:" + width + "====height:" + height, "gifCallback")
                                                val temp = outInfo.widthImg
                                                if(width > 0 && height > 0) {
                                                    outInfo.itemWidth = Math.max(Math.min(((width * outInfo.itemHeight).toFloat() / height).toInt(), maxWidth), defaultWidth)
                                                }else {
                                                    outInfo.itemWidth = defaultWidth
                                                }
                                                outInfo.widthImg = outInfo.itemWidth
                                                // Same write-back and refresh rule as for images,
                                                // posted through vod_chat_img.
                                                if(outInfo.widthImg != temp) {
                                                    LogUtil.show("outInfo.imgWidth:" + outInfo.widthImg + "===temp:" + temp + "==itemHeight:" + outInfo.itemHeight + "=mAdapter:" + dataCustom.mAdapter + "=notifyDataSetChanged", "gifCallback")
                                                    holder.itemView.findViewById<ImageView>(R.id.vod_chat_img).post {
                                                        try {
                                                            dataCustom.mAdapter?.notifyDataSetChanged()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            })
                                        }
                                    })
                                })
                            }
                        }

                        // The container and the thumbnail both get the computed size. The
                        // dp6-cornered thumbnail is requested at exactly that size, and only once
                        // the width is positive.
                        viewSetLayoutParamsWh(holder.itemView.findViewById<FrameLayout>(R.id.vod_layout_chat), outInfo.itemWidth, outInfo.itemHeight)
                        viewSetLayoutParamsWh(holder.itemView.findViewById<ImageView>(R.id.vod_chat_img), outInfo.itemWidth, outInfo.itemHeight)


                        if(outInfo.itemWidth > 0) {
                            holder.itemView.findViewById<ImageView>(R.id.vod_chat_img).setImageURLRound(outInfo.chatInfoExtBean.content, dp6, true, outInfo.itemWidth, outInfo.itemHeight,R.drawable.default_placeholder)
                        }

                        holder.itemView.findViewById<FrameLayout>(R.id.vod_layout_chat).setOnClickListener(object :View.OnClickListener {
                            override fun onClick(v: View){
                                if(AppUtil.isFastClick()) {
                                    return
                                }

                                // A tap with empty ext content does nothing. Otherwise a
                                // DataInfoBean with photo and url both set to that content is sent
                                // as BaseParams code 3.
                                if(outInfo.chatInfoExtBean.content.isNullOrEmpty()) {
                                    return
                                }

                                val info = DataInfoBean()
                                info.photo = outInfo.chatInfoExtBean.content
                                info.url = outInfo.chatInfoExtBean.content
                                val baseParams = BaseParams(3)
                                baseParams.valueDataList.add(info)
                                listener.clickItem(baseParams)
                            }
                        })
                    }
                }
            }
        }

        
    }
   
}
