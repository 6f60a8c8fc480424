// Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloud): no audio engine here, so its calls do nothing.
package com.tencent.trtc;

public class TRTCCloud {

    private final AudioEffectManager audioEffectManager = new AudioEffectManager();

    public AudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public static class AudioEffectManager {

        public void stopPlayMusic(int id) {
        }
    }
}
