/*
 * Shows a two-page ViewPager of PinglunDianzanListFragment lists, types 0 and 1, under a titled
 * header with a status-bar-height spacer, and an XTabLayout whose tabs get custom views. Building
 * the root is deferred: onCreateView calls initRootLayout only when the fragment is already
 * visible, and setUserVisibleHint and onHiddenChanged call it later once the view exists, the
 * fragment is visible and the root is not yet initialized. initData builds the pager, adapter and
 * tab views from one title list, so tab i, title i and page i line up by index.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import jalrozo.hzy.app.R

class PinglunDianzanTabFragment : BaseFragment() {

    companion object {
        const val ENTRY_TYPE_NORMAL = 0


        /**
         * Both values go into the arguments bundle under the same keys onCreate reads back, so
         * they survive the system re-creating the fragment.
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_NORMAL, isSearch: Boolean = false): PinglunDianzanTabFragment {
            val fragment = PinglunDianzanTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = ENTRY_TYPE_NORMAL
    private var isSearch = false
    private lateinit var mAdapter: FragmentAdapter
    private var isFirstResume = true
    private val mList = ArrayList<BaseFragment>()

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the field defaults stay, ENTRY_TYPE_NORMAL and false.
        arguments?.let {
            entryType = it.getInt("entryType")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dianzan_pinglun_tab

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // When not yet visible, building is left to the visibility callbacks below.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Nothing can be built before the view exists; the isInitRoot check keeps repeated
        // visibility changes from initializing the root twice.
        if (!isInitView())
            return
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView())
            return
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val viewTemp = mView.findViewById<View>(R.id.view_temp_dongtai_tab)
        // Gives the spacer a top margin equal to the status bar height so the header sits below
        // it; the !! throws if no context is attached.
        viewSetLayoutParamsMarginLinear(viewTemp, 0, AppUtil.getStatusHeight(mContext!!), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("动态通知")
    }

    override fun initData() {
        requestUnreadNum()
        initViewpager()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return
        isFirstResume = false
    }

    private fun initViewpager() {
        // Clearing first keeps a repeated call from appending a second pair of pages.
        mList.clear()
        val mDataTemp = ArrayList<String>()
        mDataTemp.add("我收到的")
        mDataTemp.add("我互动过")
        mList.add(PinglunDianzanListFragment.newInstance(0))
        mList.add(PinglunDianzanListFragment.newInstance(1))


        // With 2 pages, a limit of 2 keeps both pages alive when switching instead of destroying
        // the off-screen one.
        mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, mDataTemp)
        mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).adapter = mAdapter
        // Runs before the loop, which fetches tabs by index from the layout bound to the pager
        // here.
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_tab_parent).setupWithViewPager(mView.findViewById(R.id.viewpager_dongtai_tab))
        // Each tab shows either the image or the text depending on its selected state
        for (i in 0 until mList.size) {
            // A missing tab ends the whole loop through return, so any later tabs keep no custom
            // view.
            val tabAt = mView.findViewById<XTabLayout>(R.id.tab_layout_main_tab_parent).getTabAt(i) ?: return
            val view = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
            tabAt.customView = view
            view.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
            // The initial state matches page 0 being current: tab 0 shows tab_img and tab_text2
            // and hides tab_text, while other tabs do the reverse.
            view.findViewById<ImageViewApp>(R.id.tab_img).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text).setVisibilityBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text).visibility = if (i == 0) View.INVISIBLE else View.VISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text).text = mDataTemp[i]
            // Minimum width grows with title length; a four-character title gets 18dp times 4 plus
            // 6dp, that is 78dp converted to pixels.
            view.findViewById<TextViewApp>(R.id.tab_text).minWidth = AppUtil.dp2px(18f) * mDataTemp[i].length + AppUtil.dp2px(6f).toInt()
            view.findViewById<TextViewApp>(R.id.tab_text2).setVisibilityBySelected2(true)
            view.findViewById<TextViewApp>(R.id.tab_text2).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text2).text = mDataTemp[i]
            view.findViewById<TextViewApp>(R.id.tab_text2).minWidth = AppUtil.dp2px(18f) * mDataTemp[i].length + AppUtil.dp2px(6f).toInt()
            // Only the first tab's view starts selected, in step with the pager's starting page.
            view.isSelected = i == 0
        }

    }


    fun requestUnreadNum() {
    }

    private fun setUnreadNumComment(unReadNum: Int) {
    }

    private fun setUnreadNumDianzan(unReadNum: Int) {
    }


}
