/*
 * Holds a voice signature reference and its duration on top of BaseDataBean, with plain getters
 * and setters.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :语音签名：地址和时长（秒）
 */
public class UpdateInfoBean extends BaseDataBean {
    private String voiceSignature;
    /**
     * A double, so fractional lengths such as 3.5 are kept.
     */
    private double voiceSignatureDuration;

    public String getVoiceSignature() {
        return voiceSignature;
    }

    public void setVoiceSignature(String voiceSignature) {
        this.voiceSignature = voiceSignature;
    }

    public double getVoiceSignatureDuration() {
        return voiceSignatureDuration;
    }

    public void setVoiceSignatureDuration(double voiceSignatureDuration) {
        this.voiceSignatureDuration = voiceSignatureDuration;
    }
}
