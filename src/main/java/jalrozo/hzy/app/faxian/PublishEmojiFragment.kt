/*
 * Shows a dialog at the bottom of the screen with an 8-column grid of emoji strings taken from a
 * string array. A tap on an emoji passes its string to the OnEmojiClick set through
 * setOnEmojiClick, and the delete button calls emojiDelete on the same listener. The listener is
 * read at click time, so it can be set at any point before the user taps. While it is unset, taps
 * do nothing.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 发布动态的表情面板：点表情插入，点删除键删除
 */
class PublishEmojiFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): PublishEmojiFragment {
            return PublishEmojiFragment()
        }
    }

    /**
     * Null until setOnEmojiClick is called; every call through it is null-safe.
     */
    private var onEmojiClick: EmojiFragment.OnEmojiClick? = null

    fun setOnEmojiClick(onEmojiClick: EmojiFragment.OnEmojiClick) {
        this.onEmojiClick = onEmojiClick
    }

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dialog_publish_emoji

    /**
     * Returns null, so there is no empty or loading view for this panel.
     */
    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the height and the bottom gravity are applied
        // here each time the dialog starts.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }

    override fun initView(mView: View) {
        // Grid order follows the string array order, and the same list backs both binding and
        // clicks.
        val emojiList = resources.getStringArray(R.array.fabu_emoji_list).toList()
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_emoji)
        val adapter = object : BaseRecyclerAdapter<String>(R.layout.faxian_item_emoji, emojiList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.findViewById<TextViewApp>(R.id.emoji_text).text = emojiList[position]
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // A position outside the list is dropped rather than passed on.
                if (position in emojiList.indices) {
                    onEmojiClick?.emojiClick(emojiList[position])
                }
            }
        })
        // Eight columns, so for example 20 emoji fill three rows of 8, 8 and 4.
        recyclerView.layoutManager = GridLayoutManager(mContext, 8)
        recyclerView.adapter = adapter
        mView.findViewById<ImageView>(R.id.delete_img_emoji).setOnClickListener {
            onEmojiClick?.emojiDelete()
        }
    }
}
