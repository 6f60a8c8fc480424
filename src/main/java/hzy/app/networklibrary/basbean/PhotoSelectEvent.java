/*
 * Carries a string eventType together with an int requestCode; requestCode reads 0 until it is
 * set, and eventType stays null.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :选择图片事件
 */
public class PhotoSelectEvent {
    private String eventType;
    private int requestCode;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
