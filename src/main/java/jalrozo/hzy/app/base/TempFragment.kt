/*
 * Fragment that shows one string taken from its arguments under the key "text". The placeholder
 * extension sets that argument on any subclass and returns the subclass with its own type, so each
 * subclass's newInstance fits on one line.
 */
package jalrozo.hzy.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 占位页面：只显示传入的文字
 */
open class TempFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.base_fragment_temp

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is built by initRootLayout after the base call, and that mView is returned.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // With no arguments or no "text" entry, an empty string is shown.
        mView.findViewById<TextViewApp>(R.id.temp_text).text = arguments?.getString("text") ?: ""
    }

    override fun initData() {
    }

    companion object {
        fun newInstance(text: String): BaseFragment = TempFragment().placeholder(text)
    }
}

/**
 * 应用里没有入口的页面用占位页面显示名称
 */
fun <T : TempFragment> T.placeholder(text: String): T = apply { arguments = Bundle().apply { putString("text", text) } }
