/*
 * Keeps at most one MediaPlayer. playSound replaces any current player, and the new one starts
 * itself once asynchronous preparation finishes. Buffering, prepared and error callbacks read
 * mediaListener at the moment they fire.
 */
package hzy.app.chatlibrary.record

import android.media.MediaPlayer

/**
 * 语音播放：同一时间只播放一段，播放完回调onCompletionListener
 */
class MediaManager(private val onCompletionListener: MediaPlayer.OnCompletionListener?) {

    /**
     * 准备、缓冲、出错回调
     */
    interface MediaListener {
        fun onError(mp: MediaPlayer?, what: Int, extra: Int)
        fun onBufferingUpdateListener(percent: Int)
        fun onPrepared()
    }

    private var mediaPlayer: MediaPlayer? = null
    private var mediaListener: MediaListener? = null

    fun setOnPreparedListener(listener: MediaListener?) {
        mediaListener = listener
    }

    /**
     * 播放网络地址或本地文件，准备好后开始
     */
    fun playSound(url: String) {
        // Releasing first keeps a single player, so an earlier sound stops as soon as a new one is
        // requested.
        release()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnCompletionListener(onCompletionListener)
        player.setOnBufferingUpdateListener { _, percent -> mediaListener?.onBufferingUpdateListener(percent) }
        player.setOnErrorListener { mp, what, extra ->
            mediaListener?.onError(mp, what, extra)
            release()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        player.setOnPreparedListener {
            it.start()
            mediaListener?.onPrepared()
        }
        try {
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaListener?.onError(player, 0, 0)
            release()
        }
    }

    fun isPlaying(): Boolean = try {
        mediaPlayer?.isPlaying == true
    } catch (e: IllegalStateException) {
        // isPlaying can throw IllegalStateException in some player states, and that case counts as
        // not playing.
        false
    }

    fun pause() {
        if (isPlaying()) {
            mediaPlayer?.pause()
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
