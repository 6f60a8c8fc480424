/*
 * Hosts an order screen: a search bar above a tab strip whose four pages are order list fragments,
 * each created with its own status code. The starting tab comes from the "position" argument that
 * newInstance stores and onCreate reads back. View setup waits until the fragment is visible,
 * either when its view is created or later through setUserVisibleHint. Each search trigger (the
 * button, the text label, the keyboard search action, or emptying the field) sends the same
 * keyword to all four child lists and asks each to reload.
 */
package jalrozo.hzy.app.good

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.NoSlideViewPager
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import jalrozo.hzy.app.R

class OrderTabFragment : BaseFragment() {

    companion object {
        /**
         * The position is a tab index. Only 1 to 3 switch tabs in initViewpager, and 0 or any
         * other value leaves the first tab showing.
         */
        fun newInstance(position: Int = 0): OrderTabFragment {
            val fragment = OrderTabFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout_main_mine)

    private var position = 0
    private var mAdapter: FragmentAdapter? = null
    private var isFirstResume = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) position = arguments!!.getInt("position")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Root setup is skipped for a hidden fragment. setUserVisibleHint does it later, once the
        // fragment becomes visible.
        if (isUserVisible()) initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to set up. The isInitRoot check keeps the root
        // from being set up twice.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) initRootLayout()
    }

    override fun initData() {}

    override fun initView(mView: View) {
        // Pushes the top spacer down by the status bar height so the header sits below the status
        // bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById<View>(R.id.view_temp_top), 0, AppUtil.getStatusHeight(mContext!!), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("订单管理")
        mView.findViewById<EditTextApp>(R.id.search_edit).hint = "搜索"
        // Blocks emoji input and caps the keyword at 100 characters.
        mView.findViewById<EditTextApp>(R.id.search_edit).filters = arrayOf<InputFilter>(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(100))
        // ========== 订单管理搜索 ==========
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            // Ignores rapid repeat taps so one tap does not trigger several reloads.
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity?)
            insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
        }
        mView.findViewById<TextViewApp>(R.id.search_text).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity?)
            insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
        }
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener { _, motionEvent ->
            mContext.setRect(mView.findViewById<EditTextApp>(R.id.search_edit) as EditText, motionEvent)
            // Returning false lets the EditText still handle the touch normally, such as cursor
            // placement.
            false
        }
        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Runs on every edit to refresh the field's delete icon.
                mContext.setDrawable(mContext, mView.findViewById<EditTextApp>(R.id.search_edit) as EditText, R.drawable.input_delete)
                if (editable == null || editable.isEmpty()) {
                    // Emptying the field reloads every list with an empty keyword, so results no
                    // longer stay filtered by the old text.
                    insertHistory("")
                }
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext as Activity?)
                insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
            }
            // Returning false leaves the keyboard's default action handling in place.
            false
        }
        initViewpager()
    }

    private fun insertHistory(keyword: String) {
        // Pushes the keyword into every child page and calls requestSearchData(true) on each, so
        // all tabs stay filtered by one keyword. Nothing is stored here.
        mList.forEach {
            it?.setKeyWord(keyword)
            it?.requestSearchData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both branches only clear the first-resume flag, so the first resume after creation does
        // no further work.
        if (!isInitRoot) {
            isFirstResume = false
            return
        }
        if (isFirstResume) {
            isFirstResume = false
            return
        }
    }

    override fun clickBottomRefresh() {
        if (!isInitRoot) return
    }

    override fun getLayoutId(): Int = R.layout.good_fragment_order_tab

    private val mList = ArrayList<BaseFragment>()

    private fun initViewpager() {
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).isDisallowSlide = false
        // Clearing first keeps a repeated call from adding a second set of pages to mList.
        mList.clear()
        val titles = ArrayList<String>()
        val positions = ArrayList<Int>()
        titles.add("全部")
        // The status codes passed to the pages differ from tab indexes. Tab 0 gets -10 and tabs 1
        // to 3 get 1 to 3.
        positions.add(-10)
        titles.add("待发货")
        positions.add(1)
        titles.add("待收货")
        positions.add(2)
        titles.add("已完成")
        positions.add(3)
        for (index in titles.indices) {
            val fragment = OrderListFragment.newInstance(positions[index])
            mList.add(fragment)
        }
        // With the limit equal to the page count (4), every page stays alive off screen rather
        // than being rebuilt when the user swipes away.
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_mine).setupWithViewPager(mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine) as ViewPager)
        // With four pages the accepted range is 1 to 3, so position 2 opens the third tab and
        // position 5 is ignored. Switching happens without animation.
        if (position > 0 && position <= mList.size - 1)
            mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).setCurrentItem(position, false)
    }
}
