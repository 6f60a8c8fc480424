/*
 * Builds a chat input panel with three sections: a row of action buttons, an emoji grid and a list
 * of common phrases. Every tap goes to one OnEmojiClick listener that the host sets. The host
 * creates the panel through newInstance, and its isKefu flag is read in onCreateView before
 * initRootLayout, so the exchange and gift buttons can be hidden during setup. Action buttons
 * report an Int constant from the companion object, while emoji and phrase taps pass the text or
 * the bean itself. The three visibility setters use mView, so they only work once the view exists.
 */
package hzy.app.chatlibrary.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * 聊天输入面板：功能栏（图片、拍照、位置、交换微信、交换电话、送礼物）、表情、常用语。
 * 客服会话没有交换和送礼物
 */
class EmojiFragment : BaseFragment() {

    /**
     * 面板点击回调
     */
    interface OnEmojiClick {
        /**
         * emojiClick and emojiDelete have no default body, so every listener must implement them;
         * the two methods below default to doing nothing.
         */
        fun emojiClick(emoji: String)
        fun emojiDelete()
        fun clickChangyongyu(info: KindInfoBean) {
        }

        /**
         * Receives one of the TYPE_ constants, either from an action button or from a long press
         * on a phrase.
         */
        fun clickItem(type: Int) {
        }
    }

    /**
     * True for a customer-service conversation, where the exchange and gift buttons are hidden.
     */
    private var isKefu = false
    /**
     * Null until setOnEmojiClick is called; every callback uses a safe call, so taps before then
     * are dropped.
     */
    private var onEmojiClick: OnEmojiClick? = null
    /**
     * The grid shows 8 per row, so these 24 entries fill exactly 3 rows.
     */
    private val mListEmoji = arrayListOf(
        "😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "🤔", "😴", "😭", "😡",
        "👍", "👏", "🙏", "💪", "🤝", "👌", "🌹", "❤️", "🎉", "☕", "🍻", "🔥"
    )
    /**
     * The defaults below are added only when this list is empty, so it keeps its contents each
     * time the view is rebuilt for the same fragment instance.
     */
    private val mListChangyongyu = ArrayList<KindInfoBean>()

    fun setOnEmojiClick(onEmojiClick: OnEmojiClick) {
        this.onEmojiClick = onEmojiClick
    }

    override fun getLayoutId(): Int = R.layout.chat_fragment_emoji

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Missing arguments or a missing key both give false.
        isKefu = arguments?.getBoolean("isKefu") ?: false
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Maps each action view id to the constant sent through clickItem; the add-phrase button
        // shares this path with TYPE_CHANGYONGYU_TIANJIA.
        val items = mapOf(
            R.id.tupian_text_emoji to TYPE_TUPIAN,
            R.id.paizhao_text_emoji to TYPE_PAIZHAO,
            R.id.weizhi_text_emoji to TYPE_WEIZHI,
            R.id.jiaohuanwx_text_emoji to TYPE_JIAOHUANWX,
            R.id.jiaohuandh_text_emoji to TYPE_JIAOHUANDH,
            R.id.songliwu_text_emoji to TYPE_SONGLIWU,
            R.id.tianjia_text_emoji to TYPE_CHANGYONGYU_TIANJIA
        )
        items.forEach { (id, type) ->
            mView.findViewById<TextViewApp>(id).setOnClickListener {
                // Drops the tap when AppUtil.isFastClick returns true, so one quick double tap
                // does not fire the action twice.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                onEmojiClick?.clickItem(type)
            }
        }
        // Hiding happens after the listeners are attached, so the hidden views keep their click
        // handlers.
        if (isKefu) {
            mView.findViewById<TextViewApp>(R.id.jiaohuanwx_text_emoji).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.jiaohuandh_text_emoji).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.songliwu_text_emoji).visibility = View.GONE
        }
        // Not passed through isFastClick, so each rapid tap reaches emojiDelete.
        mView.findViewById<TextViewApp>(R.id.delete_text_emoji).setOnClickListener {
            onEmojiClick?.emojiDelete()
        }

        val recyclerEmoji = mView.findViewById<RecyclerView>(R.id.recycler_view_emoji)
        recyclerEmoji.layoutManager = GridLayoutManager(mContext, 8)
        recyclerEmoji.adapter = object : BaseRecyclerAdapter<String>(R.layout.chat_item_emoji, mListEmoji) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextViewApp>(R.id.emoji_text_item).text = mListEmoji[position]
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // The position indexes mListEmoji, the same list the adapter was given, so it
                    // matches the cell that was tapped.
                    onEmojiClick?.emojiClick(mListEmoji[position])
                }
            })
        }

        if (mListChangyongyu.isEmpty()) {
            arrayOf("你好🌹", "很高兴认识你", "交个朋友吧").forEach {
                mListChangyongyu.add(KindInfoBean().apply { name = it })
            }
        }
        val recyclerChangyongyu = mView.findViewById<RecyclerView>(R.id.recycler_view_changyongyu_emoji)
        recyclerChangyongyu.layoutManager = LinearLayoutManager(mContext)
        recyclerChangyongyu.adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chat_item_emoji_changyongyu, mListChangyongyu) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextViewApp>(R.id.changyongyu_text_item).text = mListChangyongyu[position].name ?: ""
                // 长按修改常用语
                holder.itemView.setOnLongClickListener {
                    onEmojiClick?.clickItem(TYPE_CHANGYONGYU_XIUGAI)
                    true
                }
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // Throttled the same way as the action buttons before the phrase bean is
                    // passed on.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    onEmojiClick?.clickChangyongyu(mListChangyongyu[position])
                }
            })
        }
    }

    override fun initData() {
    }

    /**
     * Gives the action row's current visibility, so the host can tell which of the modes below is
     * showing.
     */
    fun getShipinVisibility(): Int = mView.findViewById<LinearLayout>(R.id.shipin_layout_emoji).visibility

    /**
     * 显示功能栏和表情
     */
    fun setShiPinLayoutVisible() {
        // Each setter writes all three sections, so the panel's state depends only on the last
        // setter called.
        mView.findViewById<LinearLayout>(R.id.shipin_layout_emoji).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.emoji_layout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.changyongyu_layout_emoji).visibility = View.GONE
    }

    /**
     * 只显示表情
     */
    fun setShipinLayoutGone() {
        mView.findViewById<LinearLayout>(R.id.shipin_layout_emoji).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.emoji_layout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.changyongyu_layout_emoji).visibility = View.GONE
    }

    /**
     * 只显示常用语
     */
    fun setChangyongyuLayoutVisible() {
        mView.findViewById<LinearLayout>(R.id.shipin_layout_emoji).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.emoji_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.changyongyu_layout_emoji).visibility = View.VISIBLE
    }

    companion object {
        /**
         * Values passed to clickItem; 4 and 5 are the add-phrase and edit-phrase actions.
         */
        const val TYPE_TUPIAN = 1
        const val TYPE_PAIZHAO = 2
        const val TYPE_WEIZHI = 3
        const val TYPE_CHANGYONGYU_TIANJIA = 4
        const val TYPE_CHANGYONGYU_XIUGAI = 5
        const val TYPE_JIAOHUANWX = 6
        const val TYPE_JIAOHUANDH = 7
        const val TYPE_SONGLIWU = 8

        /**
         * Passing isKefu through arguments rather than a field means it is restored when the
         * system re-creates the fragment.
         */
        fun newInstance(isKefu: Boolean): EmojiFragment {
            return EmojiFragment().apply {
                arguments = Bundle().apply { putBoolean("isKefu", isKefu) }
            }
        }
    }
}
