/*
 * Shows a two-page ViewPager of PinglunDianzanListFragment lists with an XTabLayout of custom text
 * tabs, choosing list types 2 and 3 when entryType is 0 and 4 and 5 for any other value. It defers
 * initRootLayout the same way as PinglunDianzanTabFragment: at creation only if visible, otherwise
 * from the visibility callbacks once the view exists and the root is not yet initialized.
 * initViewpager fills mList and mTitlesTemp, and setPageTitle depends on both to relabel a tab
 * with a count.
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
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import jalrozo.hzy.app.R

class PinglunDianzanTabItemFragment : BaseFragment() {

    companion object {


        /**
         * entryType has no default here; 0 selects the received pair of lists and any other value
         * the other pair.
         */
        fun newInstance(entryType: Int, isSearch: Boolean = false): PinglunDianzanTabItemFragment {
            val fragment = PinglunDianzanTabItemFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var isSearch = false
    private lateinit var mAdapter: FragmentAdapter
    private var isFirstResume = true
    private val mList = ArrayList<BaseFragment>()
    private val mTitlesTemp = ArrayList<String>()

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout_item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dianzan_pinglun_tab_item

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // When not yet visible, the visibility callbacks below build the root later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isInitView guard skips calls before the view exists, and isInitRoot stops a second
        // initialization.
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

    }

    override fun initData() {
        initViewpager()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return
        isFirstResume = false
    }

    // Appends the item count to the tab title at the given position
    fun setPageTitle(position: Int, total: Int) {
        // Out-of-range positions are ignored, including any call made while mList is still empty.
        if (position < 0 || position > mList.size - 1)
            return
        val tabAt = mView.findViewById<XTabLayout>(R.id.tab_layout_item).getTabAt(position) ?: return
        tabAt.customView?.findViewById<TextViewApp>(R.id.tab_text_item)?.let {
            // The base title comes from mTitlesTemp rather than the current text, so repeated
            // calls replace the count; total 12 gives the stored title followed by (12).
            it.text = mTitlesTemp[position] + "($total)"
        }
    }


    private fun initViewpager() {
        mList.clear()
        val mDataTemp = ArrayList<String>()
        // Titles and fragments are added in the same order so tab i labels page i.
        if (entryType == 0) {
            mDataTemp.add("收到点赞")
            mDataTemp.add("收到评论")
            // Kept in a field so setPageTitle can rebuild labels from the plain titles.
            mTitlesTemp.addAll(mDataTemp)
            mList.add(PinglunDianzanListFragment.newInstance(2))
            mList.add(PinglunDianzanListFragment.newInstance(3))
        } else {
            mDataTemp.add("我点赞的")
            mDataTemp.add("我评论的")
            mTitlesTemp.addAll(mDataTemp)
            mList.add(PinglunDianzanListFragment.newInstance(4))
            mList.add(PinglunDianzanListFragment.newInstance(5))
        }


        // A limit equal to the page count, here 2, keeps both pages alive while switching.
        mView.findViewById<ViewPager>(R.id.viewpager_item).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, mDataTemp)
        mView.findViewById<ViewPager>(R.id.viewpager_item).adapter = mAdapter
        // Runs before the loop, since the loop looks tabs up by index on the bound tab layout.
        mView.findViewById<XTabLayout>(R.id.tab_layout_item).setupWithViewPager(mView.findViewById(R.id.viewpager_item))
        for (i in 0 until mList.size) {
            // A missing tab stops the loop through return, so any later tabs keep no custom view.
            val tabAt = mView.findViewById<XTabLayout>(R.id.tab_layout_item).getTabAt(i) ?: return
            val view = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_pinglun_dianzan_tab_text, null)
            tabAt.customView = view
            view.findViewById<TextViewApp>(R.id.tab_text_item).text = mDataTemp[i]
            // Only the first tab starts selected, matching the pager's initial page.
            view.isSelected = i == 0
        }

    }


}
