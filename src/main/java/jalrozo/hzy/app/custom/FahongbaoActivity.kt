/*
 * Red-packet placeholder page. newInstance starts it with the label text plus conversationId and
 * evenType extras, but the inherited initView uses only the text extra.
 */
package jalrozo.hzy.app.custom

import android.app.Activity
import android.content.Intent

/**
 * 发红包页面：应用里没有打开它的入口（聊天页面用JinliRedPacketDialogFragment），只显示占位页面
 */
class FahongbaoActivity : ChatTempActivity() {

    companion object {
        fun newInstance(mContext: Activity, conversationId: String, evenType: String) {
            mContext.startActivity(Intent(mContext, FahongbaoActivity::class.java)
                    .putExtra("text", "发红包")
                    .putExtra("conversationId", conversationId)
                    .putExtra("evenType", evenType))
        }
    }
}
