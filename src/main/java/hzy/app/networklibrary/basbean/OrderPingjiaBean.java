/*
 * Pairs a text content with a single photo string; both stay null until set and are only read and
 * written through the getters and setters.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :售后申请内容bean
 */
public class OrderPingjiaBean {
    private String content;
    private String photo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
