/*
 * Singleton state for room music: the playing id and its info, the panel flag, and a lazily
 * created TRTCCloud engine.
 */
package jalrozo.hzy.app.chatroom

import com.tencent.trtc.TRTCCloud
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity

/**
 * 当前聊天室：房间里播放的音乐和音频引擎。应用里没有进入聊天室的页面，退出时只停止音乐、清空状态
 */
object ChatRoomInstance {

    //音乐面板是否显示
    var musicFragmentIsShowing = false

    //正在播放的音乐
    var currentMusicId = 0
    var currentMusicInfo: DataInfoBean? = null

    /**
     * Created on first access from TRTCCloud's shared instance for the application.
     */
    val tRTCCloud: TRTCCloud by lazy { TRTCCloud.sharedInstance(App.instance()) }

    fun exitRoom(mContext: BaseActivity) {
        // Accessing the engine here creates it even if no music was ever played. currentMusicId is
        // read before it is reset to 0.
        tRTCCloud.audioEffectManager.stopPlayMusic(currentMusicId)
        currentMusicId = 0
        currentMusicInfo = null
        musicFragmentIsShowing = false
    }
}
