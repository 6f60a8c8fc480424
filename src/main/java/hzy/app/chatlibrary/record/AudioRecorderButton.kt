/*
 * Text view that records from the microphone while pressed. A down touch starts a MediaRecorder
 * that writes an AMR file in the cache directory, and an up or cancel touch stops it. The
 * recorder, the file path and the start time are shared between startRecord and stopRecord.
 * stopRecord nulls the recorder first, so a second stop does nothing. Only an up touch inside the
 * bounds, after a stop that succeeds, reports anything to the listener.
 */
package hzy.app.chatlibrary.record

import android.content.Context
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import java.io.File

/**
 * 按住说话：按下开始录音，松开结束并回调时长（秒）和文件路径，手指移出按钮再松开则取消
 */
class AudioRecorderButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * 录音结束
     */
    interface AudioRecorderFinishListener {
        fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?)
    }

    private var listener: AudioRecorderFinishListener? = null
    private var recorder: MediaRecorder? = null
    private var filePath: String? = null
    private var startTime = 0L

    init {
        text = "按住 说话"
    }

    fun setAudioRecorderFinishListener(listener: AudioRecorderFinishListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startRecord()
                text = "松开 结束"
            }
            MotionEvent.ACTION_UP -> {
                // Touch coordinates are relative to this view, so an x of -5, or an x beyond
                // width, means the finger has left the button and the recording is discarded.
                val isInside = event.x >= 0 && event.y >= 0 && event.x <= width && event.y <= height
                stopRecord(isInside)
                text = "按住 说话"
            }
            MotionEvent.ACTION_CANCEL -> {
                stopRecord(false)
                text = "按住 说话"
            }
        }
        // Returning true for every event keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true
    }

    private fun startRecord() {
        val file = File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".amr")
        filePath = file.absolutePath
        startTime = System.currentTimeMillis()
        try {
            recorder = MediaRecorder()
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // On any setup failure the recorder is released and nulled, so the next stopRecord
            // returns at once and reports nothing.
            e.printStackTrace()
            recorder?.release()
            recorder = null
        }
    }

    private fun stopRecord(isFinish: Boolean) {
        val r = recorder ?: return
        recorder = null
        try {
            r.stop()
        } catch (e: Exception) {
            // stop throws when it is called too soon after start for any audio to be captured; the
            // file is then deleted and the listener is skipped.
            e.printStackTrace()
            r.release()
            filePath?.let { File(it).delete() }
            return
        }
        r.release()
        // Elapsed wall-clock time as a float, so 2500 ms gives 2.5.
        val seconds = (System.currentTimeMillis() - startTime) / 1000f
        if (isFinish) {
            listener?.onFinishRecorder(seconds, filePath)
        } else {
            filePath?.let { File(it).delete() }
        }
    }
}
