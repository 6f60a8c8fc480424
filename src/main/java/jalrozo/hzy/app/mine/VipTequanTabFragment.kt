/*
 * Hosts a three-page ViewPager of child fragments under a header and builds its root view either
 * at creation or later once the fragment is initialised and visible to the user. newInstance packs
 * a start position into the arguments, and onCreate reads it back. When the base class triggers
 * initData or retry, requestData runs the shared success handler and then fills the pager. The
 * position selects the first page shown, and goToGaojiVip can later jump to the second page once
 * the root is built.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader

import jalrozo.hzy.app.R

class VipTequanTabFragment : BaseFragment(){

    companion object {
        /**
         * Both values travel in the arguments Bundle so they survive fragment re-creation;
         * onCreate reads them back under the same keys.
         */
        fun newInstance(position: Int, isSearch: Boolean = false): VipTequanTabFragment {
            val activity = VipTequanTabFragment()
            var bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putBoolean("isSearch", isSearch)
            activity.arguments = bundle
            return activity
        }
    }

    override fun getEmptyLayout(): View {
        return getMView().findViewById(R.id.root_layout)
    }

    private var position: Int = 0
    private var isSearch: Boolean = false
    private lateinit var mAdapter: FragmentAdapter

    private val mList: ArrayList<BaseFragment> = ArrayList()

    private var isFirstResume: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Without arguments the fields keep their defaults, position 0 and isSearch false, so the
        // first page is shown.
        if (arguments != null) {
            position = arguments.getInt("position")
            isSearch = arguments.getBoolean("isSearch")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root layout is built right away here; the visibility callbacks below only build it
        // if it is still missing.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return getMView()

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both callbacks share one rule: do nothing until the view exists, then build the root the
        // first time the fragment becomes visible.
        if (!isInitView()) {
            //还没有初始化view 就直接返回
            return
        }
        if (!isUserVisible()) {
            //用户不可见就返回
        } else {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            //还没有初始化view 就直接返回
            return
        }
        if (!isUserVisible()) {
            //用户不可见就返回
        } else {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_vip_tequan_tab
    }

    override fun initView(mView: View) {
        // Adds a top margin equal to the status bar height so the content starts below the status
        // bar.
        mView.findViewById<View>(R.id.view_temp_dongtai_tab).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext!!), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("会员中心")
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // No network call is made here; the shared success handler gets this fragment, then the
        // pager is built locally.
        BaseRequestUtil.nextInfoCommon(mContext, this, null)

        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }


        // The first resume after the root is built only clears the flag, so later resumes can be
        // told apart from it.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
    }


//-------------------初始化viewpager---------------------------------------------------------------------
    private fun initViewpager() {
        // Clearing first keeps retry from stacking a second set of pages onto the list.
        mList.clear()
        mList.add(VipTequanInfoFragment.newInstance())
        mList.add(VipTequanInfoGaojiFragment.newInstance())
        mList.add(VipTequanInfoFuwusFragment.newInstance())

        // Setting the limit to the page count, 3, keeps every child page alive instead of
        // destroying pages out of range.
        mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).offscreenPageLimit = mList.size

        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).adapter = mAdapter
        // Only positions 1 and 2 cause a jump; 0 is already the default page, and out-of-range
        // values such as 5 or -1 are ignored.
        if (position > 0 && position <= mList.size - 1) {
            mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab)
                .setCurrentItem(position, false)
        }
    }

    /**
     * 前往高级会员界面
     */
    fun goToGaojiVip() {
        // Before the root is built the pager may not exist yet, so the call is ignored.
        if (!isInitRoot()) {
            return
        }

        // Index 1 is the second page, VipTequanInfoGaojiFragment, and it is selected without the
        // scroll animation.
        mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab)
            .setCurrentItem(1, false)
    }
}
