/*
 * Dialog that wraps a single AudioRecorderButton. When the button reports a finished recording
 * with a non-null path, the dialog fills a RecordEvent, posts it through EventBusUtil and
 * dismisses itself. eventType is the hash code of the fragment's mContext turned into a decimal
 * string, so a hash of 12345 is sent as "12345".
 */
package hzy.app.chatlibrary.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.chatlibrary.R
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.EventBusUtil

/**
 * 录一段语音：按住按钮录音，松开后以RecordEvent发出（eventType为打开它的页面的hashCode）并关闭
 */
class RecordDialogFragment : BaseDialogFragment() {

    /**
     * 录音结果
     */
    class RecordEvent {
        /**
         * A RecordEvent starts with an empty type, an empty path and 0 seconds, and initView sets
         * all three before posting.
         */
        var eventType = ""
        var audioFilePath = ""
        var audioSeconds = 0
    }

    override fun getLayoutId(): Int = R.layout.chat_fragment_dialog_record

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<AudioRecorderButton>(R.id.record_btn_dialog).setAudioRecorderFinishListener(object : AudioRecorderButton.AudioRecorderFinishListener {
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
                // Without a path nothing is posted and the dialog stays open, so the button
                // remains usable for another try.
                if (audioFilePath == null) {
                    return
                }
                val event = RecordEvent()
                event.eventType = mContext.hashCode().toString()
                event.audioFilePath = audioFilePath
                // The float duration is truncated toward zero, so 2.9 seconds is sent as 2.
                event.audioSeconds = audioSeconds.toInt()
                EventBusUtil.post(event)
                dismiss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun newInstance(): RecordDialogFragment = RecordDialogFragment()
    }
}
