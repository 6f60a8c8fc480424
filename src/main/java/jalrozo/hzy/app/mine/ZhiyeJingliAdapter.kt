/*
 * Binds each career-experience entry to one row, filling labelled text fields from the bean. A
 * long press on a row opens a confirm dialog. Confirming passes the entry to the activity's
 * requestDeleteData, so removal and refresh happen in the activity, not in this adapter.
 */
package jalrozo.hzy.app.mine

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ZhiyeJingliInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment

/**
 * 完善个人信息-里面添加职业经历页面填写列表内容列表适配器类
 */
class ZhiyeJingliAdapter : BaseRecyclerAdapter<ZhiyeJingliInfoBean> {
    /**
     * This is the same list object given to super, so positions from the base adapter index it
     * directly.
     */
    private val list: ArrayList<ZhiyeJingliInfoBean>
    private val activity: UpdateUserInfoActivity

    constructor(list: ArrayList<ZhiyeJingliInfoBean>, activity: UpdateUserInfoActivity):super(R.layout.login_item_zhiye_jingli_list, list){
        this.list = list
        this.activity = activity
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are bound only for a MainViewHolder, which getViewHolder always creates.
        if (holder is MainViewHolder){
            val itemView = holder.itemView
            val bean = list[position]
            val activity = this.activity
            itemView.findViewById<TextViewApp>(R.id.hangye_tip_text).text = bean.industry + "  " + bean.company
            itemView.findViewById<TextViewApp>(R.id.shijian_tip_text).text = "在职时间：" + bean.yearContent
            itemView.findViewById<TextViewApp>(R.id.gongsizhiwei_tip_text).text = "公司职位：" + bean.companyPosition
            itemView.findViewById<TextViewApp>(R.id.xiaoshou_yeji_tip_text).text = "销售业绩：" + bean.salesPerformance
            itemView.findViewById<TextViewApp>(R.id.hangye_jibie_tip_text).text = "行业级别：" + bean.administrativeLevel
            // Units follow the raw values; for example, teamSize 20 shows "打造多少人团队：20人".
            itemView.findViewById<TextViewApp>(R.id.dazao_tdrs_tip_text).text = "打造多少人团队：" + bean.teamSize + "人"
            itemView.findViewById<TextViewApp>(R.id.yueshouru_tip_text).text = "月收入：" + bean.monthlyIncome + "元"
            itemView.findViewById<TextViewApp>(R.id.gerenjieshao_tip_text).text = "个人介绍：" + bean.introduction
            // The listener is set again on every bind, so a recycled row always captures the bean
            // for its current position.
            itemView.findViewById<LinearLayout>(R.id.zhiye_jingli_layout).setOnLongClickListener {
                    view ->
                        showDeleteConfirm(activity, bean, view)
            }
        }
    }
    /**
     * 显示删除职位经历提示的对话框
     */
    private fun showDeleteConfirm(activity: UpdateUserInfoActivity, info: ZhiyeJingliInfoBean, view: View): Boolean {
        val tipDialog = AppTipDialogFragment.newInstance("确定删除数据吗？")
        tipDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick() {
                // Only confirm is overridden, so the entry reaches requestDeleteData only when the
                // user confirms.
                activity.requestDeleteData(info)
            }
        }
        val applicationManager = activity.mContext.supportFragmentManager
        tipDialog.show(applicationManager, AppTipDialogFragment::class.java.name)

        // Returning true consumes the long press.
        return true
    }
}
