/*
 * Carries a recorded video's file path, its thumbnail path and an integer duration; plain fields
 * only.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :录制视频事件
 */
public class VideoEventBean {
    /**
     * An int, unlike the double duration in UpdateInfoBean, so fractions cannot be stored.
     */
    private int duration;
    private String path;
    private String thumbPath;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
