/*
 * Builds a header and a pager of list pages chosen by entryType. For 0 it makes two
 * GuanzhuFensiListFragment pages with a tab bar, and for any other value it makes one page and
 * hides the tab bar. newInstance packs the values into the arguments and onCreate reads entryType
 * and position back. onCreate runs before onCreateView in the fragment lifecycle, so both are set
 * before initView picks the title and initData builds the pages. mList is the page list both for
 * the adapter and for the tab count.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader

import jalrozo.hzy.app.R

/**
 * 关注粉丝tab(0)、好友(1)、谁看过我(2)、黑名单(3)、粉丝(4)、关注(5)
 */
class GuanzhuFensiTabFragment : BaseFragment() {

    companion object {
        fun newInstance(entryType: Int, userId: Int, position: Int): GuanzhuFensiTabFragment {
            val fragment = GuanzhuFensiTabFragment()
            fragment.arguments = Bundle().apply {
                putInt("entryType", entryType)
                putInt("userId", userId)
                putInt("position", position)
            }
            return fragment
        }
    }

    /**
     * Stays 0 when no arguments are given, which gives the two-tab layout and the default title.
     */
    private var entryType = 0
    /**
     * Starting tab index, honoured only on the two-tab layout and only inside 1 until the page
     * count.
     */
    private var position = 0
    /**
     * Handed by reference to FragmentAdapter and cleared at the start of initData, so a repeated
     * initData does not stack duplicate pages.
     */
    private val mList = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = R.layout.mine_fragment_guanzhu_fensi_tab

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            position = it.getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Offsets the header's top margin by the status bar height taken from
        // AppUtil.getStatusHeight.
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        // Values 1 to 5 each get their own title, and 0 or any unlisted value falls to the
        // default.
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(
            when (entryType) {
                1 -> "我的好友"
                2 -> "谁看过我"
                3 -> "黑名单"
                4 -> "我的粉丝"
                5 -> "我的关注"
                else -> "关注和粉丝"
            }
        )
    }

    override fun initData() {
        mList.clear()
        val titles = arrayListOf<String>()
        // Only entryType 0 fills titles. Any other value is passed straight on as the list's entry
        // type, and titles stays empty, which hides the tab bar below.
        if (entryType == 0) {
            titles.add("关注")
            titles.add("粉丝")
            mList.add(GuanzhuFensiListFragment.newInstance(GuanzhuFensiListFragment.ENTRY_TYPE_GUANZHU))
            mList.add(GuanzhuFensiListFragment.newInstance(GuanzhuFensiListFragment.ENTRY_TYPE_FENSI))
        } else {
            mList.add(GuanzhuFensiListFragment.newInstance(entryType))
        }
        val viewPager = mView.findViewById<ViewPager>(R.id.viewpager_guanzhu_fensi)
        // A limit equal to the page count keeps every page alive while swiping. For example, 2
        // pages give a limit of 2.
        viewPager.offscreenPageLimit = mList.size
        viewPager.adapter = FragmentAdapter(childFragmentManager, mList)
        val tabLayout = mView.findViewById<TabLayout>(R.id.tab_layout_guanzhu_fensi)
        tabLayout.visibility = if (titles.isEmpty()) View.GONE else View.VISIBLE
        if (titles.isNotEmpty()) {
            // setupWithViewPager creates one tab per adapter page, so the titles can only be set
            // after it; getTabAt returning null is skipped by ?.
            tabLayout.setupWithViewPager(viewPager)
            titles.forEachIndexed { i, title -> tabLayout.getTabAt(i)?.text = title }
            // Page 0 is already current, so only later pages need selecting. With 2 pages,
            // position 1 jumps to the second tab without animation, while 2 or a negative value is
            // ignored.
            if (position in 1 until mList.size) {
                viewPager.setCurrentItem(position, false)
            }
        }
    }
}
