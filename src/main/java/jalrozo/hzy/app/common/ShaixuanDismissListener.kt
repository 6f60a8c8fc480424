/*
 * Receives the confirmed filter from the dialog; any bean that is not a KindInfoBean is ignored.
 */
package jalrozo.hzy.app.common

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * 人物搜索的筛选结果：保存条件，按条件文字重建筛选标签，再用搜索框文字重新搜索
 */
class ShaixuanDismissListener(private val activity: SearchActivity) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(info: BaseDataBean) {
        if (info !is KindInfoBean) return
        activity.selectShaixuanInfo = info
        activity.mListShaixuan.clear()
        // Only non-empty condition texts become tags, in this fixed order; for example, with only
        // ageStr and hujiStr set, the list gets two tags, age first.
        for (str in arrayOf(info.xingbieStr, info.ageStr, info.hujiStr, info.chengShiStr, info.shimingStr, info.renzhengStr)) {
            if (!str.isNullOrEmpty()) {
                activity.mListShaixuan.add(KindInfoBean().apply { name = str })
            }
        }
        // initShaixuanData runs after the list is rebuilt, so it sees the new tags.
        activity.initShaixuanData(true)
    }
}
