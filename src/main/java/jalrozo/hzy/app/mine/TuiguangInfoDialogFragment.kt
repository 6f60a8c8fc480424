/*
 * Shows a dialog anchored to the bottom of the screen, holding a ViewPager with one
 * TuiguangInfoFragment for objectId. onCreate reads isCancel, entryType and objectId from the
 * arguments that newInstance sets. onCreateView then builds the root layout and the pager at once,
 * and setUserVisibleHint repeats that only when the root is not yet built. isCancel decides
 * whether a touch outside the dialog, a touch on view_temp_comment_list or the back key can close
 * it. close_img closes it in every case.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import kotlinx.android.synthetic.main.mine_fragment_dialog_tuiguang_info.view.*
import jalrozo.hzy.app.R
import kotlin.math.min

class TuiguangInfoDialogFragment : BaseDialogFragment() {
    override fun getEmptyLayout(): View {
        return mView.content_info_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            entryType = requireArguments().getInt("entryType")
            objectId = requireArguments().getInt("objectId")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    private var isCancel = true
    private var entryType = 0
    private var objectId = 0
    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        // When isCancel is false, the back key is consumed by returning true, so the dialog stays
        // open. When it is true, the key falls through to default handling.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // The content height is 330dp, capped at the screen's full content height, so the smaller
        // of the two values wins.
        viewSetLayoutParamsWh(mView.content_tip_layout_height, MATCH_PARENT, min(AppUtil.dp2px(330f), AppUtil.getRealFullScreenContentHeight()))

        // Returning false leaves the touch unconsumed, so the view still handles it after a
        // possible dismiss.
        mView.view_temp_comment_list.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                if (isCancel)
                    dismiss()
            }
            false
        }
        mView.close_img.setOnClickListener {
            // isFastClick filters out rapid repeat taps.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    /**
     * The dialog first takes the full content height. Once layout has run, it is resized to the
     * measured height of root_layout. The post is needed because that height is not known before
     * layout.
     */
    override fun onStart() {
        super.onStart()
        setDialogHeight(AppUtil.getRealFullScreenContentHeight(), Gravity.BOTTOM, MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        mView.root_layout.post {
            setDialogHeight(mView.root_layout.height, Gravity.BOTTOM, MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        }
    }

    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    private fun initData() {
        initViewpager()
    }

    private fun initViewpager() {
        mList.clear()

        val mFragment1 = TuiguangInfoFragment.newInstance(objectId)
        mList.add(mFragment1)

        mView.viewpager_info.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView.viewpager_info.setAdapter(mAdapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_tuiguang_info
    }

    companion object {
        /**
         * By default the dialog can be cancelled and entryType is 0.
         */
        fun newInstance(objectId: Int, entryType: Int = 0, isCancel: Boolean = true): TuiguangInfoDialogFragment {
            val fragment = TuiguangInfoDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
