/*
 * Binds each topic from the fragment's list into a swipeable row showing title, heat, an intro
 * with a styled label, post and discussion counts, and an avatar strip. The fragment shapes how
 * each row behaves. Its isFromGuanzhu flag turns the swipe menu on or off. A tap on the row closes
 * the menu and opens HuatiInfoActivity with the topic id. The unfollow button passes the topic id
 * and the row position back to fragment.requestCareTopic. The adapter only reads the dataList it
 * shares with its base class and never changes it.
 */
package jalrozo.hzy.app.faxian

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 更多话题列表
 */
class HuatiListAdapter(
        private val dataList: ArrayList<DataInfoBean>,
        private val fragment: GengduoHuatiListFragment,
) : BaseRecyclerAdapter<DataInfoBean>(R.layout.faxian_item_gengduo_huati_list, dataList) {


    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound, so only holders made by getViewHolder get
        // filled.
        if (holder !is MainViewHolder) return

        val itemView = holder.itemView

        // position indexes dataList directly, so it must lie within the list handed to the base
        // adapter.
        val bean = dataList[position]


        // 仅在关注列表中允许侧滑取消关注
        itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_huati)
                .setSwipeEnable(fragment.isFromGuanzhu)


        itemView.findViewById<TextViewApp>(R.id.title_text_huodong).text = bean.topicName

        itemView.findViewById<TextViewApp>(R.id.redu_text_huati).setText(AppUtil.formatPrice(bean.heat))

        // The label is prefixed to topicContent and also passed on its own, along with gray_3, a
        // 16dp size and two true flags, to AppUtil.putStrSearch.
        itemView.findViewById<TextViewApp>(R.id.content_text_huati).text = AppUtil.putStrSearch(
                fragment.mContext,
                "简介：",
                "简介：${bean.topicContent}",
                R.color.gray_3,
                true,
                true,
                AppUtil.dp2px(16f),
        )

        itemView.findViewById<TextViewApp>(R.id.neirong_num_text).text = "${bean.postCount}篇内容"

        // Null or empty avatar data hides the nested list; otherwise the fragment fills it for
        // this bean.
        if (bean.discussUserAvatar.isNullOrEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.recycler_view_person)
                    .visibility = View.GONE

        } else {

            itemView.findViewById<RecyclerView>(R.id.recycler_view_person)
                    .visibility = View.VISIBLE


            fragment.initMainPersonRecyclerAdapter(
                    itemView.findViewById(R.id.recycler_view_person),
                    bean.discussUserAvatar,
                    bean
            )
        }


        itemView.findViewById<TextViewApp>(R.id.zhengzai_taolun_num_text).text = "${bean.discussCount}人正在讨论"


        itemView.findViewById<LinearLayout>(R.id.root_layout_huati)
                .setOnClickListener {

                    // Taps that AppUtil.isFastClick flags are dropped before any menu or
                    // navigation work.
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }

                    // The open swipe menu is closed before leaving, so the row is not left showing
                    // the unfollow button.
                    itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_huati) .smoothClose()

                    HuatiInfoActivity.newInstance(
                            fragment.mContext,
                            bean.topicId
                    )

                }


        itemView.findViewById<TextViewApp>(R.id.quxiao_guanzhu_huati).text = "取消关注"


        itemView.findViewById<TextViewApp>(R.id.quxiao_guanzhu_huati)
                .setOnClickListener {


                    itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_huati) .smoothClose()

                    // The position is the one captured when this row was bound, not looked up at
                    // click time.
                    fragment.requestCareTopic(bean.topicId, position)

                }


    }

}
