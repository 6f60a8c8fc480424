/*
 * Carries the file path string of a taken photo; null until set.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :拍照事件
 */
public class TakePhotoEvent {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
