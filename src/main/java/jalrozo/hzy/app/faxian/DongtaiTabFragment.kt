/*
 * Builds the dynamics tab screen in one of two modes chosen by entryType. In mode 1 it shows a
 * titled header and one page of a single user's posts; in any other mode it hides the header and
 * shows a tab bar over three pages: recommended, friends and topics. newInstance packs the
 * arguments into a Bundle, and onCreate copies them into fields before the view is built, so
 * initView and initData can read them. initViewpager fills mList and a parallel titles list in the
 * same order, gives both to FragmentAdapter, and only in tab mode binds the tab bar and replaces
 * each tab's view with a custom one.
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

/**
 * 动态tab
 * entryType 0: 推荐 / 好友 / 话题   1: 某个用户的动态(从用户资料进来)
 */
class DongtaiTabFragment : BaseFragment() {

    companion object {
        /**
         * Every argument has a default, so newInstance() with no arguments gives the three-tab
         * mode; values go through the arguments Bundle so they come back when the fragment is
         * recreated.
         */
        fun newInstance(entryType: Int = 0, nickName: String = "", userId: Int = 0): DongtaiTabFragment {
            val fragment = DongtaiTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("nickName", nickName)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var nickName = ""
    private var userId = 0
    /**
     * Child page fragments in tab order; mList[i] always pairs with titles[i] in initViewpager.
     */
    private val mList = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dongtai_tab

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
            // A missing nickName becomes "", which initView treats as "no name".
            nickName = getString("nickName") ?: ""
            userId = getInt("userId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Pushes the spacer view down by the status bar height, using its top margin, so content
        // starts below the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_dongtai_tab), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        val header = mView.findViewById<LayoutHeader>(R.id.layout_header)
        val tabLayout = mView.findViewById<XTabLayout>(R.id.tab_layout_dongtai_tab)
        if (entryType == 1) {
            header.visibility = View.VISIBLE
            // For example, nickName "Amy" gives the title "Amy的动态", while an empty nickName gives
            // just "动态".
            header.setTitle(if (nickName.isEmpty()) "动态" else "${nickName}的动态")
            tabLayout.visibility = View.GONE
        } else {
            header.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        initViewpager()
    }

    private fun initViewpager() {
        // Cleared first so that running this again does not add a second set of pages.
        mList.clear()
        val titles = ArrayList<String>()
        if (entryType == 1) {
            titles.add("动态")
            mList.add(DongtaiListFragment.newInstance(DongtaiListFragment.ENTRY_TYPE_FROM_USER_INFO, userId))
        } else {
            titles.add("推荐")
            titles.add("好友")
            titles.add("话题")
            mList.add(DongtaiListFragment.newInstance(DongtaiListFragment.ENTRY_TYPE_TUIJIAN))
            mList.add(DongtaiListFragment.newInstance(DongtaiListFragment.ENTRY_TYPE_GUANZHU))
            mList.add(RebangListFragment.newInstance())
        }
        val viewPager = mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab)
        // The limit equals the page count (3 in tab mode, 1 in user mode), so every page stays
        // alive and switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = mList.size
        viewPager.adapter = FragmentAdapter(childFragmentManager, mList, titles)
        // The tab bar is hidden in single-user mode, so tab setup is skipped.
        if (entryType == 1) {
            return
        }
        val tabLayout = mView.findViewById<XTabLayout>(R.id.tab_layout_dongtai_tab)
        tabLayout.setupWithViewPager(viewPager)
        // 选中的tab显示下划线图片和加粗文字
        for (i in 0 until mList.size) {
            // A missing tab ends the whole method, not just this pass, so later tabs keep their
            // default views.
            val tabAt = tabLayout.getTabAt(i) ?: return
            val view = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
            tabAt.customView = view
            view.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
            // These starting values match tab 0 being the selected tab: on tab 0 the image and
            // tab_text2 show and tab_text is hidden, and on every other tab this is reversed.
            view.findViewById<ImageViewApp>(R.id.tab_img).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text).setVisibilityBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text).visibility = if (i == 0) View.INVISIBLE else View.VISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text).text = titles[i]
            view.findViewById<TextViewApp>(R.id.tab_text2).setVisibilityBySelected2(true)
            view.findViewById<TextViewApp>(R.id.tab_text2).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text2).text = titles[i]
            // Marks only the first tab's view as selected, in line with the pager opening on page
            // 0.
            view.isSelected = i == 0
        }
    }

}
