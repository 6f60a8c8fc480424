/*
 * Holds one entry of a notification list: who acted (avatar and nickname), the kind of action and
 * its text, when it happened, and which post it concerns. It is a plain getter/setter holder on
 * top of BaseDataBean, with no logic of its own.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :通知列表bean
 */
public class NotifyListInfoBean extends BaseDataBean {
    //通知的用户
    private String headIcon;
    private String nickname;
    //1点赞，其它为评论
    private int type;
    private String content;
    /**
     * Kept as the raw string it was given; nothing here parses or formats it.
     */
    private String createTime;
    //被点赞、评论的动态
    private int postId;
    private String postContent;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }
}
