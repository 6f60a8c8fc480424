/*
 * Shows a header above a tab strip and a ViewPager of TuanduiPersonListFragment pages, set up from
 * the arguments Bundle that newInstance builds. onCreate copies those arguments into fields. The
 * root layout is set up lazily through initRootLayout, at most once, when the fragment is first
 * visible: at view creation, on a visibility hint, or on being unhidden. initView sets the header
 * title and initData builds the pager. entryType picks one of two families of pages, one with
 * counts in its titles and one with fixed titles, and position picks both the starting tab and the
 * header text.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.getFuwushangStatus
import hzy.app.networklibrary.view.LayoutHeader
import kotlinx.android.synthetic.main.mine_fragment_tuandui_person_tab.view.*
import kotlinx.android.synthetic.main.mine_item_tab_qianbao_text.view.*
import jalrozo.hzy.app.R

class TuanduiPersonTabFragment : BaseFragment() {

    /**
     * Values 1 to 4 select the page family with counts in its titles, through isFromPerson. Every
     * other value, including the default 0, selects the fixed-title family.
     */
    private var entryType = 0
    /**
     * Index of the tab to open and of the title the header shows. initViewpager resets it to 0
     * when no page exists at that index, for example 3 when only three pages are built.
     */
    private var position = 0
    /**
     * These counts appear only in the titles of the counted family. getInt gives 0 for a key that
     * is absent.
     */
    private var zhituiNum = 0
    private var jiantuiNum = 0
    private var tuanduiNum = 0
    private var fuwusNum = 0
    private var title = ""
    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    private fun isFromPerson(): Boolean {
        return entryType == 1 || entryType == 2 || entryType == 3 || entryType == 4
    }

    /**
     * With no arguments every field keeps its default, which gives the fixed-title family opened
     * at position 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = requireArguments().getInt("entryType")
            position = requireArguments().getInt("position")
            zhituiNum = requireArguments().getInt("zhituiNum")
            jiantuiNum = requireArguments().getInt("jiantuiNum")
            tuanduiNum = requireArguments().getInt("tuanduiNum")
            fuwusNum = requireArguments().getInt("fuwusNum")
            title = requireArguments().getString("title")?:""
        }
    }

    /**
     * The root layout is built here only if the fragment is already visible. Otherwise
     * setUserVisibleHint or onHiddenChanged builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Does nothing until the view exists, because initRootLayout works on mView. The isInitRoot
     * check stops a repeated visibility change from building the pager a second time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    /**
     * Uses the same guard as setUserVisibleHint, for fragments that are shown and hidden by a
     * transaction instead of by a pager.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        // Moves the header down by the status bar height so that it sits below the status bar.
        viewSetLayoutParamsMarginLinear(mView.layout_header, 0, AppUtil.getStatusHeight(mContext!!), 0, 0)
        // Any position other than 0, 1 or 2 falls through to the fourth title. If that page is
        // never built, initViewpager later overwrites the header with the first title.
        if (isFromPerson()) {
            if (position == 0) {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的直推 " + zhituiNum + "人")
            } else if (position == 1) {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的间推 " + jiantuiNum + "人")
            } else if (position == 2) {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("团队人数 " + tuanduiNum + "人")
            } else {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("服务商团队 " + fuwusNum + "人")
            }
        } else {
            if (position == 0) {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("直推收益")
            } else if (position == 1) {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("间推收益")
            } else if (position == 2) {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("团队收益")
            } else {
                mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("服务商收益")
            }
        }
    }

    override fun initData() {
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    /**
     * destroyActOnPause runs only after the root layout has been built.
     */
    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
        destroyActOnPause()
    }

    private var isFirstResume: Boolean = true
    override fun isDestroyActOnPause(): Boolean {
        return false
    }


    /**
     * Pages of the pager, rebuilt on every initViewpager call. Its size also sets
     * offscreenPageLimit.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Copy of the tab titles. The adapter and the tab views use titleList directly.
     */
    private val mTitlesTemp = ArrayList<String>()

    /**
     * Builds the titles and pages for the chosen family, attaches the adapter and the tab strip,
     * keeps the header in step with page changes, and then selects position and replaces each tab
     * with a custom view.
     */
    private fun initViewpager() {
        // Clearing first means a repeated call starts from empty lists instead of adding a second
        // set of pages.
        mList.clear()
        mTitlesTemp.clear()
        val titleList = ArrayList<String>()
        if (isFromPerson()) {
            titleList.add("我的直推 " + zhituiNum + "人")
            titleList.add("我的间推 " + jiantuiNum + "人")
            titleList.add("团队人数 " + tuanduiNum + "人")
            // The fourth title and the fourth page are both added under the same
            // getFuwushangStatus check. Titles and pages therefore stay the same length: 4 when
            // the status is non-zero, 3 when it is 0.
            if (getFuwushangStatus(mContext!!) != 0) {
                titleList.add("服务商团队 " + fuwusNum + "人")
            }
            // The counted family passes list types 1 to 4 and the fixed family passes 5 to 8, in
            // the same tab order.
            val mFragment1 = TuanduiPersonListFragment.newInstance(1)
            mList.add(mFragment1)
            val mFragment2 = TuanduiPersonListFragment.newInstance(2)
            mList.add(mFragment2)
            val mFragment3 = TuanduiPersonListFragment.newInstance(3)
            mList.add(mFragment3)
            if (getFuwushangStatus(mContext!!) != 0) {
                val mFragment4 = TuanduiPersonListFragment.newInstance(4)
                mList.add(mFragment4)
            }
        } else {
            titleList.add("直推收益")
            titleList.add("间推收益")
            titleList.add("团队收益")
            if (getFuwushangStatus(mContext!!) != 0) {
                titleList.add("服务商收益")
            }
            val mFragment1 = TuanduiPersonListFragment.newInstance(5)
            mList.add(mFragment1)
            val mFragment2 = TuanduiPersonListFragment.newInstance(6)
            mList.add(mFragment2)
            val mFragment3 = TuanduiPersonListFragment.newInstance(7)
            mList.add(mFragment3)
            if (getFuwushangStatus(mContext!!) != 0) {
                val mFragment4 = TuanduiPersonListFragment.newInstance(8)
                mList.add(mFragment4)
            }
        }

        mTitlesTemp.addAll(titleList)
        // The limit equals the number of pages, so no page is destroyed while swiping between
        // them.
        mView.viewpager_main_tab_parent.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titleList)
        mView.viewpager_main_tab_parent.setAdapter(mAdapter)
        // setupWithViewPager creates one tab per adapter page. The loop below replaces each of
        // those tabs with a custom view.
        mView.tab_layout_main_tab_parent.setupWithViewPager(mView.viewpager_main_tab_parent)
        mView.viewpager_main_tab_parent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Uses the same position-to-title mapping as initView. Index 3 can be selected only
            // when the fourth page was added.
            override fun onPageSelected(position: Int) {
                if (isFromPerson()) {
                    if (position == 0) {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的直推 " + zhituiNum + "人")
                    } else if (position == 1) {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的间推 " + jiantuiNum + "人")
                    } else if (position == 2) {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("团队人数 " + tuanduiNum + "人")
                    } else {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("服务商团队 " + fuwusNum + "人")
                    }
                } else {
                    if (position == 0) {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("直推收益")
                    } else if (position == 1) {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("间推收益")
                    } else if (position == 2) {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("团队收益")
                    } else {
                        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("服务商收益")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Example: position 3 with getFuwushangStatus 0 gives three pages. position then becomes 0
        // and the header gets titleList[0], replacing the title initView chose.
        if (position !in 0 until mList.size) {
            position = 0
            mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(titleList[0])
        }
        // Index 0 is already the pager's first item, so only indexes 1 and above call
        // setCurrentItem. Passing false jumps straight to the page without scrolling through the
        // others.
        if (position in 1..mList.size - 1) {
            mView.viewpager_main_tab_parent.setCurrentItem(position, false)
        }

        // The break stops the loop early if the tab strip has fewer tabs than there are pages.
        for (i in 0 until mList.size) {
            var pageTabLayout = mView.tab_layout_main_tab_parent.getTabAt(i) ?: break
            val pageTabView = LayoutInflater.from(mContext!!).inflate(R.layout.mine_item_tab_qianbao_text, null)
            pageTabLayout?.customView = pageTabView

            // The starting visibility is set by hand from position. On the selected tab, tab_img
            // and tab_text2 are shown and tab_text is hidden. Every other tab gets the reverse.
            pageTabView.tab_img.setVisibilityBySelected(true)
            pageTabView.tab_img.visibility = if (i == position) View.VISIBLE else View.INVISIBLE
            pageTabView.tab_text.setVisibilityBySelected(true)
            pageTabView.tab_text.visibility = if (i == position) View.INVISIBLE else View.VISIBLE
            pageTabView.tab_text.setBoldBySelected(true)
            pageTabView.tab_text.setText(titleList[i])
            pageTabView.tab_text2.setVisibilityBySelected2(true)
            pageTabView.tab_text2.visibility = if (i == position) View.VISIBLE else View.INVISIBLE
            pageTabView.tab_text2.setBoldBySelected(true)
            pageTabView.tab_text2.setText(titleList[i])

            // Only the tab at position is marked selected, matching the page chosen above.
            pageTabView.isSelected = i == position
        }
    }

    fun setPageTitle(position: Int, total: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_tuandui_person_tab
    }

    companion object {
        /**
         * A null title is stored as an empty string. onCreate reads every value back under the
         * same key.
         */
        fun newInstance(title: String?, entryType: Int, position: Int, zhituiNum: Int, jiantuiNum: Int, tuanduiNum: Int, fuwusNum: Int): TuanduiPersonTabFragment {
            val fragment = TuanduiPersonTabFragment()
            val bundle = Bundle()
            bundle.putString("title", title?:"")
            bundle.putInt("entryType", entryType)
            bundle.putInt("position", position)
            bundle.putInt("zhituiNum", zhituiNum)
            bundle.putInt("jiantuiNum", jiantuiNum)
            bundle.putInt("tuanduiNum", tuanduiNum)
            bundle.putInt("fuwusNum", fuwusNum)
            fragment.arguments = bundle
            return fragment
        }
    }
}
