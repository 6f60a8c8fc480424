/*
 * When the tag dialog is confirmed, wraps the entered text in a new KindInfoBean, appends it to
 * the activity's tag list and rebuilds the tag layout.
 */
package jalrozo.hzy.app.mine

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

import java.util.Random

/**
 * 完善个人信息UpdateUserInfoActivity标签布局的点击事件辅助类
 */
class TagDismissListener(private val activity: UpdateUserInfoActivity) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        val tag = KindInfoBean()
        // Two draws in 0..999 are summed and negated, so ids fall in -1998..0; for example, 300
        // and 450 give -750.
        val randomId = -(Random().nextInt(1000)+Random().nextInt(1000))
        tag.id = randomId
        tag.name = content
        activity.mTagList.add(tag)
        activity.initBiaoqianData()
    }
}
