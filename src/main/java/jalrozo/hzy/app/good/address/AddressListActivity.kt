/*
 * Shows the shipping address list screen, reached through newInstance, which starts it only when
 * isNoLoginToLogin returns true. newInstance passes the entry type, event type and title as intent
 * extras. onCreate copies those extras into fields. initView then builds the page: it sets the
 * header title and wires the add-address button to AddressUpdateActivity. It also creates one
 * AddressListFragment from the entry type and event type, and hosts that fragment in a
 * NoSlideViewPager through FragmentAdapter.
 */
package jalrozo.hzy.app.good.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.NoSlideViewPager
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.util.isNoLoginToLogin

/**
 * 收货地址的列表
 */
class AddressListActivity: AppBaseActivity() {

    companion object {
        /**
         * entryType ：地址页面的入口类型
         */
        fun newInstance(mContext: BaseActivity, entryType: Int, eventType: String,title: String = "收货地址") {
            // Nothing is started when isNoLoginToLogin returns false. The title defaults to "收货地址"
            // when the caller leaves it out.
            if (mContext.isNoLoginToLogin()) {
                val mIntent = Intent(mContext, AddressListActivity::class.java)
                    .putExtra("entryType", entryType)
                    .putExtra("eventType", eventType)
                    .putExtra("title", title)

                mContext.startActivity(mIntent)
            }
        }
    }

    private var entryType = 0
    private var title = ""
    private var eventType = ""
    private val mList: MutableList<AddressListFragment> = ArrayList()
    private lateinit var mFragment: AddressListFragment
    private lateinit var mAdapter: FragmentAdapter

    override fun getLayoutId(): Int = R.layout.good_activity_address_list

    override fun getEmptyLayout(): View? = findViewById<View>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so the fields already hold them if anything
        // inside super.onCreate reads them. A missing title or eventType becomes an empty string,
        // and a missing entryType keeps 0.
        title = intent.getStringExtra("title")?:""
        eventType = intent.getStringExtra("eventType")?:""
        entryType = intent.getIntExtra("entryType", entryType)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_common), true, true)
        initData()
        initViewpager()
    }

    private fun initViewpager() {
        // The list is cleared first, so calling this again replaces the single fragment instead of
        // adding a second page.
        mList.clear()
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(title)
        findViewById<LinearLayout>(R.id.add_address_text).setOnClickListener {
            // Rapid repeated taps are ignored, so a double tap does not open two edit screens.
            if (AppUtil.isFastClick())
                return@setOnClickListener
            AddressUpdateActivity.newInstance(mContext, 0, null)
        }
        mFragment = AddressListFragment.newInstance(entryType, eventType)
        mList.add(mFragment)

        // The offscreen limit equals the page count, here 1, so the ViewPager retains every page
        // it holds.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    private fun initData() {
    }
}
