/*
 * Shows a ranking screen with two list pages under a tab strip, plus a button that picks how the
 * ranking is sorted. Building the views is deferred until the fragment is visible: onCreateView,
 * setUserVisibleHint and onHiddenChanged each call initRootLayout once the user can see the page.
 * initData builds the pager from two ShenglPhbListFragment instances and their custom tab views.
 * Choosing a sort mode in PaixuMoreDialogFragment stores it in queryType, updates the button label
 * and calls refreshData, which forwards the refresh to each child page whose root is already
 * initialized.
 */
package jalrozo.hzy.app.renmai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import jalrozo.hzy.app.R

class ShenglPhbTabFragment : BaseFragment() {

    companion object {

        /**
         * Puts entryType into the arguments bundle, with a default of 0, so that onCreate can read
         * it back after the fragment is recreated.
         */
        fun newInstance(entryType: Int = 0): ShenglPhbTabFragment {
            val fragment = ShenglPhbTabFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout_main_tab_parent)
    }

    /**
     * Filled in from the arguments in onCreate; it stays 0 when no arguments were set.
     */
    private var entryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A fragment created while hidden skips root setup here, and the visibility callbacks
        // below finish it later.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.renmai_fragment_shengl_phb_tab
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Visibility callbacks can arrive before the view exists, and setup at that point would
        // have no mView to work on.
        if (!isInitView()) {
            return
        }

        // The isInitRoot check stops a later show or hide from building the root a second time.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!isInitView()) {
            return
        }

        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        //顶部图片下移状态栏的高度
        mView.findViewById<ImageView>(R.id.top_image).viewSetLayoutParamsMarginFrame(0, AppUtil.getStatusHeight(mContext), 0, 0)
        //占位视图下移状态栏的高度
        mView.findViewById<View>(R.id.view_temp_main_tab_parent).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("声量排行榜")

        mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).setText("发布动态数量")

        // The starting sort mode matches the label set just above, so the first load uses mode 1.
        queryType = 1
        mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).setOnClickListener {
            // Quick repeated taps are ignored, so only one dialog opens per burst of clicks.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //获取按钮位置，作为定位
            val location = IntArray(2)
            mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).getLocationOnScreen(location)

            val paixuMoreBtnTopMargin = AppUtil.dp2px(8f)

            // The dialog is placed near the button's bottom-right corner. Its x is the button's
            // screen x minus 114dp plus the button width. For example, with x = 500, width 100 and
            // 114dp = 342px, x = 258. Its y is the button's screen y minus the status bar, plus
            // the button height, minus 8dp.
            val dialog = PaixuMoreDialogFragment.newInstance(
                location[0] - AppUtil.dp2px(114f) + mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).width,
                location[1] - AppUtil.getStatusBarReal(mContext) + mView.findViewById<TextViewApp>(
                    R.id.paixu_fangshi_text
                ).height - paixuMoreBtnTopMargin)
            dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(type: Int) {
                    // Only types 1 to 4 change the mode, and any other value leaves queryType and
                    // the label as they were.
                    when (type) {
                        1 -> {
                            queryType = 1
                            mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text)
                                .setText("发布动态数量")
                            refreshData()
                        }
                        2 -> {
                            queryType = 2
                            mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).setText("好友数量")
                            refreshData()
                        }
                        3 -> {
                            queryType = 3
                            mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).setText("获得点赞数量")
                            refreshData()
                        }
                        4 -> {
                            queryType = 4
                            mView.findViewById<TextViewApp>(R.id.paixu_fangshi_text).setText("评论数量")
                            refreshData()
                        }
                    }
                }
            })
            dialog.show(mContext.supportFragmentManager, PaixuMoreDialogFragment::class.java.name)
        }
    }

    override fun initData() {

        initViewpager()
    }

    override fun onResume() {
        super.onResume()

        // onResume and onPause can run before lazy setup is done, so both return early until the
        // root is initialized.
        if (!isInitRoot()) {
            return
        }

        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()

        if (!isInitRoot()) {
            return
        }

        destroyActOnPause()
    }

    override fun refreshData() {
        // Pages that have not been built yet are skipped here, so they load with the current
        // queryType when they first initialize.
        mList.forEach {
            if (it.isInitRoot()) {
                it.refreshData()
            }
        }
    }

    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    private fun initViewpager() {
        mList.clear()

        val titles = ArrayList<String> ()
        titles.add("日榜")
        titles.add("月榜")

        mList.add(ShenglPhbListFragment.newInstance(1))
        mList.add(ShenglPhbListFragment.newInstance(2))

        // Setting the limit to the page count keeps both pages alive while the user swipes, so
        // neither one is rebuilt.
        mView.findViewById<ViewPager>(R.id.viewpager_main_tab_parent).offscreenPageLimit = mList.size

        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<ViewPager>(R.id.viewpager_main_tab_parent).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_tab_parent).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_main_tab_parent))

        for (i in 0 until mList.size) {
            // If a tab is missing, the whole method returns, and any later tabs keep their default
            // look.
            val tabAt = mView.findViewById<XTabLayout>(R.id.tab_layout_main_tab_parent).getTabAt(i) ?: return
            val view = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
            tabAt.customView = view
            view.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
            // Only index 0 starts out selected. Its image and tab_text2 are shown and tab_text is
            // hidden, and every other tab gets the opposite.
            view.findViewById<ImageViewApp>(R.id.tab_img).visibility = if(i == 0) View.VISIBLE else View.INVISIBLE

            view.findViewById<TextViewApp>(R.id.tab_text).setVisibilityBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text).visibility = if(i == 0) View.INVISIBLE else View.VISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text).text = titles[i]
            // The minimum width grows with the title length: 18dp per character plus 6dp. A
            // two-character title at 3x density gives 54 × 2 + 18 = 126px.
            view.findViewById<TextViewApp>(R.id.tab_text).minWidth = AppUtil.dp2px(18f) * titles[i].length + AppUtil.dp2px(6f)

            view.findViewById<TextViewApp>(R.id.tab_text2).setVisibilityBySelected2(true)
            view.findViewById<TextViewApp>(R.id.tab_text2).visibility = if(i == 0) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected(true)
            view.findViewById<TextViewApp>(R.id.tab_text2).text = titles[i]
            view.findViewById<TextViewApp>(R.id.tab_text2).minWidth = AppUtil.dp2px(18f) * titles[i].length + AppUtil.dp2px(6f)

            // The selected flag matches the visibility set above, so the selection-driven toggles
            // begin in step with the first tab.
            view.isSelected = i == 0
        }


    }

    private var isFirstResume = true

    /**
     * This is public and is changed only by the sort dialog's confirm callback and by initView.
     */
    var queryType: Int = 1 //排序方式，1:发布动态数量;2:好友数量;3:获得点赞数量;4:评论数量


}
