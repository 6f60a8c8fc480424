/*
 * Shows the "我参加的活动" screen as two tabs, each an XianxiaHuodongListFragment, in a ViewPager linked
 * to a TabLayout. Setup follows a deferred pattern: the root layout is built from onCreateView,
 * setUserVisibleHint or onHiddenChanged only after the view exists and the fragment is visible,
 * and initData then builds the pager. The title list and mList share the same index order, so the
 * adapter, the tabs and the custom tab views all pair title i with page i.
 */
package jalrozo.hzy.app.huodong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear

import kotlinx.android.synthetic.main.faxian_item_tab_main_text.view.*
import kotlinx.android.synthetic.main.huodong_fragment_huodong_mine.view.*

import jalrozo.hzy.app.R

/**
 * 活动-我的
 */
class HuodongMineFragment : BaseFragment() {

    /**
     * Read from the arguments; it is 0 when the key is absent.
     */
    private var entryType: Int = 0
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Holds the page fragments in tab order; initViewpager rebuilds it.
     */
    private val mList: MutableList<BaseFragment> = ArrayList()

    //只有第一次 onResume 之前为 true
    private var isFirstResume = true

    companion object {
        fun newInstance(entryType: Int = 0): HuodongMineFragment {
            val fragment = HuodongMineFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun getEmptyLayout(): View {
        return mView.root_layout_main_tab
    }

    override fun getLayoutId(): Int = R.layout.huodong_fragment_huodong_mine


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root layout now only if the fragment is already visible; otherwise a later
        // visibility callback does it.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility events are ignored until the view exists, and isInitRoot keeps initRootLayout
        // to a single call.
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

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
        // Moves the header container down by the status bar height so the title is not drawn under
        // the status bar.
        mView.view_temp_main_tab_huodong.viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        mView.layout_header.setTitle("我参加的活动")
    }

    override fun initData() {
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }

        // Cleared on the first resume after root setup; nothing in this class reads it afterwards.
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
    }

    private fun initViewpager() {
        // Clearing first means a second call replaces the two pages instead of adding two more.
        mList.clear()
        val mTitleList: MutableList<String?> = ArrayList()
        mTitleList.add("已报名")
        mTitleList.add("历史")

        // The argument is 1 for the "已报名" page and 2 for "历史", matching the order of the titles.
        var fragment: BaseFragment = XianxiaHuodongListFragment.newInstance(1)
        mList.add(fragment)
        fragment = XianxiaHuodongListFragment.newInstance(2)
        mList.add(fragment)

        // The limit equals the page count (2), so both list pages stay alive when the user
        // switches tabs.
        mView.viewpager_main_tab_huodong.offscreenPageLimit = mList.size
        // childFragmentManager ties the page fragments to this fragment, not to the activity.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitleList)
        mView.viewpager_main_tab_huodong.adapter = mAdapter

        // setupWithViewPager creates the tabs from the adapter, so getTabAt below finds one tab
        // per page.
        mView.tab_layout_main_tab_parent.setupWithViewPager(mView.viewpager_main_tab_huodong)
        val tabCount: Int = mList.size
        for (index in 0 until tabCount) {
            // A missing tab ends the loop, and any later tabs keep their default views.
            val tab = mView.tab_layout_main_tab_parent.getTabAt(index) ?: return
            //每个标签使用自定义视图，第一个标签默认选中
            val viewTemp = LayoutInflater.from(mContext)
                .inflate(R.layout.faxian_item_tab_main_text, null)
            tab.customView = viewTemp
            viewTemp.tab_img.setVisibilityBySelected(true)
            // The starting state matches tab 0 as selected: tab_img and tab_text2 are shown and
            // tab_text is hidden, and every other tab is the reverse.
            viewTemp.tab_img.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
            viewTemp.tab_text.setVisibilityBySelected(true)
            viewTemp.tab_text.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
            viewTemp.tab_text.setBoldBySelected(true)
            viewTemp.tab_text.text = mTitleList[index]
            // The minimum width grows with title length; "已报名" has 3 characters, so minWidth is
            // dp2px(18f)*3 + dp2px(6f). The !! holds because only non-null titles were added.
            viewTemp.tab_text.minWidth = AppUtil.dp2px(18f) * mTitleList[index]!!.length + AppUtil.dp2px(6f)
            viewTemp.tab_text2.setVisibilityBySelected2(true)
            viewTemp.tab_text2.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
            viewTemp.tab_text2.setBoldBySelected(true)
            viewTemp.tab_text2.text = mTitleList[index]
            viewTemp.tab_text2.minWidth = AppUtil.dp2px(18f) * mTitleList[index]!!.length + AppUtil.dp2px(6f)
            // Marks only the first tab's custom view as selected, in line with the pager starting
            // on page 0.
            viewTemp.isSelected = (index == 0)
        }
    }

}
