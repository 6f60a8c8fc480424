/*
 * Serves a fixed list of fragments to a ViewPager. The optional titles are copied into a list
 * owned by the adapter, so they can be changed later, and a position without a title yields null.
 */
package hzy.app.networklibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager的页面适配器
 */
class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, titles: List<String?>? = null) : FragmentPagerAdapter(fm) {

    private val mTitles = ArrayList<String?>(titles ?: emptyList())

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = mTitles.getOrNull(position)

    //修改标题并刷新
    fun setPageTitle(position: Int, title: String) {
        // Pads the list with nulls first, so asking for position 3 on a list with one title grows
        // it to 4 entries.
        while (mTitles.size <= position) {
            mTitles.add(null)
        }
        mTitles[position] = title
        notifyDataSetChanged()
    }
}
