/*
 * Event that carries only a type string, null until set.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :点击链接文字事件
 */
public class ClickLinkTextViewEvent {
    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
