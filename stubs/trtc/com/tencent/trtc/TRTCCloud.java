// Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloud): no audio engine here, so its calls do nothing.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {

    private static TRTCCloud instance;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    private final AudioEffectManager audioEffectManager = new AudioEffectManager();

    public AudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public static class AudioEffectManager {

        public void stopPlayMusic(int id) {
        }
    }
}
