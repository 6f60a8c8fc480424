/*
 * Lets the user pick between the weixin_pay_text view (type 1) and the zhifubao_pay_text view
 * (type 2), shows the formatted price, and reports the choice to the listener on confirm. payType
 * is the only state, and the local select function keeps it in step with the selected flags of
 * both views. onStart measures the inflated view and sets the dialog height to that measured
 * height.
 */
package jalrozo.hzy.app.common

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 选择支付方式：1 微信，2 支付宝。确认后回调onConfirmClick(type)和onConfirmClick(type, 金额)
 */
class ZhifuDialogFragment : BaseDialogFragment() {

    /**
     * Starts at 1, is reset to 1 by initView, and changes only through select.
     */
    private var payType = 1

    override fun getLayoutId(): Int = R.layout.common_dialog_zhifu

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // A missing price argument counts as 0.0. The formatted value is both shown and sent in
        // the two-argument callback.
        val price = AppUtil.formatPrice(arguments?.getDouble("price") ?: 0.0)
        mView.findViewById<TextViewApp>(R.id.price_text).text = "¥$price"
        val weixin = mView.findViewById<TextViewApp>(R.id.weixin_pay_text)
        val zhifubao = mView.findViewById<TextViewApp>(R.id.zhifubao_pay_text)
        // For type 1 or 2, exactly one of the two views is selected at a time.
        fun select(type: Int) {
            payType = type
            weixin.isSelected = type == 1
            zhifubao.isSelected = type == 2
        }
        select(1)
        weixin.setOnClickListener { select(1) }
        zhifubao.setOnClickListener { select(2) }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Both callback forms fire one after the other, so a listener can override either. The
            // price passed is the formatted value, not the raw Double.
            mOnDismissListener?.onConfirmClick(payType)
            mOnDismissListener?.onConfirmClick(payType, price)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) passes UNSPECIFIED for both sides, so measuredHeight is the full height
        // the content asks for.
        mView.measure(0, 0)
        setDialogHeight(mView.measuredHeight)
    }

    companion object {
        /**
         * type is stored in arguments, but initView always starts the selection at type 1.
         */
        fun newInstance(price: Double, type: Int): ZhifuDialogFragment {
            return ZhifuDialogFragment().apply {
                arguments = Bundle().apply {
                    putDouble("price", price)
                    putInt("type", type)
                }
            }
        }
    }
}
