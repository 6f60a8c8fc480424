/*
 * Mutable chat message record that extends BaseDataBean. It holds sender, receiver and room ids,
 * room type, text, send time, int status flags and size fields. It also nests beans for extended
 * content, the sender's user info and a colored nickname item. ChatInfoExtBean can hold another
 * ChatInfoBean, so messages can nest through that field.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :聊天消息bean
 */
public class ChatInfoBean extends BaseDataBean {
    /**
     * Null until set, and the getter does not create it, so callers must check it before reading
     * its fields.
     */
    private ChatInfoExtBean chatInfoExtBean;
    private int chatRoomId;
    private String chatRoomName;
    private int chatRoomType;
    private String content;
    private int id;
    private int imgResources;
    /**
     * isFromAll, isPush and isRead are int flags, not booleans; each defaults to 0 and no range is
     * enforced.
     */
    private int isFromAll;
    private int isPush;
    private int isRead;
    /**
     * itemHeight, itemWidth and widthImg are plain ints that default to 0, and nothing here
     * derives one from another.
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * messageStatus, msgType and pushType are int codes, and this class stores whatever values are
     * set.
     */
    private int messageStatus;
    private int msgType;
    private int pushType;
    /**
     * User and room ids are ints that default to 0 when absent.
     */
    private int receiveUserId;
    private int relationTypeId;
    /**
     * sendTime is kept as text, and no parsing or ordering happens in this class.
     */
    private String sendTime;
    private String sendUserHeadIcon;
    private int sendUserId;
    private String sendUserNickname;
    /**
     * The colored nickname reuses the gift item type from GiftListInfoBean.
     */
    private GiftListInfoBean.GiftListBean useInColorNickName;
    private PersonInfoBean userInfo;
    /**
     * unreadNum defaults to 0 and is set apart from isRead; nothing here keeps the two consistent.
     */
    private int unreadNum;
    private int widthImg;

    public ChatInfoExtBean getChatInfoExtBean() {
        return chatInfoExtBean;
    }

    public void setChatInfoExtBean(ChatInfoExtBean chatInfoExtBean) {
        this.chatInfoExtBean = chatInfoExtBean;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * id is a separate field from chatRoomId, sendUserId and receiveUserId, and setting one never
     * changes another.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    public int getIsFromAll() {
        return isFromAll;
    }

    public void setIsFromAll(int isFromAll) {
        this.isFromAll = isFromAll;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public int getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(int relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendUserHeadIcon() {
        return sendUserHeadIcon;
    }

    public void setSendUserHeadIcon(String sendUserHeadIcon) {
        this.sendUserHeadIcon = sendUserHeadIcon;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserNickname() {
        return sendUserNickname;
    }

    public void setSendUserNickname(String sendUserNickname) {
        this.sendUserNickname = sendUserNickname;
    }

    public GiftListInfoBean.GiftListBean getUseInColorNickName() {
        // Returns null when no colored nickname was set.
        return useInColorNickName;
    }

    public void setUseInColorNickName(GiftListInfoBean.GiftListBean useInColorNickName) {
        this.useInColorNickName = useInColorNickName;
    }

    public PersonInfoBean getUserInfo() {
        // Unlike DataInfoBean.getUserInfo, this getter does not create a PersonInfoBean, so it
        // returns null when the field is unset.
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getWidthImg() {
        return widthImg;
    }

    public void setWidthImg(int widthImg) {
        this.widthImg = widthImg;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
