/*
 * Host fragment for the user's own posts. initView pushes the content below the status bar, sets
 * the header title and wires the notification entry. initData embeds a DongtaiListFragment for the
 * current user's id in content_layout_dongtai_mine.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerActivity

/**
 * 我的动态；右上角进入动态通知(点赞、评论)
 */
class DongtaiMineFragment : BaseFragment() {

    companion object {
        fun newInstance(): DongtaiMineFragment {
            return DongtaiMineFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dongtai_mine

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // The spacer's top margin is set to the status bar height, so the header starts below it.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_dongtai_mine), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的动态")
        mView.findViewById<TextViewApp>(R.id.tongzhi_text_dongtai_mine).setOnClickListener {
            // A fast repeat tap is dropped, so the notification page opens only once.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_DONGTAI_TONGZHI)
        }
    }

    override fun initData() {
        // The list is added only when the container is empty. After a restore the FragmentManager
        // already holds the child, and adding again would stack a second list.
        if (childFragmentManager.findFragmentById(R.id.content_layout_dongtai_mine) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.content_layout_dongtai_mine, DongtaiListFragment.newInstance(DongtaiListFragment.ENTRY_TYPE_FROM_MINE, getUserId(mContext), false))
                .commit()
        }
    }
}
