/*
 * Describes one media item with a picture path, a video path, a duration and an isVideo flag. The
 * flag and the two paths are independent fields; nothing here ties them together or checks that
 * the matching path is set.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :图片视频bean
 */
public class PhotoListBean {
    private int duration;
    private boolean isVideo;
    private String photoPath;
    private String videoPath;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
