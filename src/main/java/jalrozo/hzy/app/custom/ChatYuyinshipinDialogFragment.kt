/*
 * Call-type chooser. newInstance stores both per-minute gold prices and the callee id. initView
 * formats the prices into the two option labels. Each option dismisses the dialog and then reports
 * its choice through both onConfirmClick and onDismiss, while cancel only closes the dialog.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 选择视频通话或语音通话，显示每分钟的金币。
 * 回调：视频 onConfirmClick(1)、onDismiss(true, 3)；语音 onConfirmClick(2)、onDismiss(true, 4)
 */
class ChatYuyinshipinDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_yuyinshipin

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // With an empty fallback bundle, a missing price reads as 0.0 from getDouble, so the label
        // still shows a number.
        val args = arguments ?: Bundle()
        // The number inside the label is exactly what AppUtil.formatPrice returns for the stored
        // double.
        mView.findViewById<TextViewApp>(R.id.shipin_text_call).text = "视频通话（${AppUtil.formatPrice(args.getDouble("videoMinutesGold"))}金币/分钟）"
        mView.findViewById<TextViewApp>(R.id.yuyin_text_call).text = "语音通话（${AppUtil.formatPrice(args.getDouble("voiceMinutesGold"))}金币/分钟）"
        mView.findViewById<TextViewApp>(R.id.shipin_text_call).setOnClickListener {
            // Dismiss comes first, then both callbacks fire, so a listener that handles either one
            // sees the choice: video sends 1 and then (true, 3).
            dismiss()
            mOnDismissListener?.onConfirmClick(1)
            mOnDismissListener?.onDismiss(true, 3)
        }
        mView.findViewById<TextViewApp>(R.id.yuyin_text_call).setOnClickListener {
            // Voice follows the same order with codes 2 and then (true, 4).
            dismiss()
            mOnDismissListener?.onConfirmClick(2)
            mOnDismissListener?.onDismiss(true, 4)
        }
        // Cancel closes the dialog without calling any callback.
        mView.findViewById<TextViewApp>(R.id.cancel_text_call).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the height is set, wrapping the content.
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun newInstance(videoMinutesGold: Double, voiceMinutesGold: Double, toUserInfo: PersonInfoBean?): ChatYuyinshipinDialogFragment {
            return ChatYuyinshipinDialogFragment().apply {
                arguments = Bundle().apply {
                    putDouble("videoMinutesGold", videoMinutesGold)
                    putDouble("voiceMinutesGold", voiceMinutesGold)
                    // A null user stores toUserId 0.
                    putInt("toUserId", toUserInfo?.userId ?: 0)
                }
            }
        }
    }
}
