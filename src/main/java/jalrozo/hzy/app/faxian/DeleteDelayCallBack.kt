/*
 * Runnable that, when run, refreshes the whole adapter of the given DongtaiListFragment, and does
 * nothing if the adapter is null.
 */
package jalrozo.hzy.app.faxian

/**
 * 删除动态的移除动画结束后重新绑定条目，使条目里记下的位置与列表一致
 */
class DeleteDelayCallBack(private val fragment: DongtaiListFragment) : Runnable {
    override fun run() {
        fragment.mAdapter?.notifyDataSetChanged()
    }
}
