/*
 * Extension payload attached to a chat message. It holds optional nested beans typed as
 * SearchAddressEvent, DataInfoBean, GiftListBean and RedPacketInfo, plus its own content, message
 * type and seconds. It can contain a full ChatInfoBean and two more ChatInfoExtBean values, so
 * nesting goes as deep as the data does. Every getter returns the raw field, so absent parts are
 * null.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :聊天消息扩展内容bean
 */
public class ChatInfoExtBean {
    /**
     * The address field is typed as SearchAddressEvent, so that event class also serves as payload
     * here.
     */
    private SearchAddressEvent addressInfo;
    /**
     * baoxiangInfo, chatRoomInfo and dongtaiInfo all share the DataInfoBean type and differ only
     * by field.
     */
    private DataInfoBean baoxiangInfo;
    /**
     * Nested message; the nesting ends only where a field is null.
     */
    private ChatInfoBean chatInfo;
    private DataInfoBean chatRoomInfo;
    private String content;
    private DataInfoBean dongtaiInfo;
    private GiftListInfoBean.GiftListBean giftInfo;
    /**
     * jiaohuanDhInfo and jiaohuanWxInfo nest this same class, each with its own jiaohuanStatus and
     * values.
     */
    private ChatInfoExtBean jiaohuanDhInfo;
    /**
     * jiaohuanStatus is an int code that defaults to 0. jiaohuanValue and jiaohuanValueFachu are
     * separate strings that nothing here keeps in step.
     */
    private int jiaohuanStatus;
    private String jiaohuanValue;
    private String jiaohuanValueFachu;
    private ChatInfoExtBean jiaohuanWxInfo;
    /**
     * This msgType is independent of ChatInfoBean.msgType, and nothing in this class copies one to
     * the other.
     */
    private int msgType;
    /**
     * redPacketInfo and transferInfo share the RedPacketInfo type.
     */
    private RedPacketInfo redPacketInfo;
    /**
     * seconds is an int that defaults to 0, so a fractional value cannot be stored.
     */
    private int seconds;
    private RedPacketInfo transferInfo;

    public SearchAddressEvent getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(SearchAddressEvent addressInfo) {
        this.addressInfo = addressInfo;
    }

    public DataInfoBean getBaoxiangInfo() {
        return baoxiangInfo;
    }

    public void setBaoxiangInfo(DataInfoBean baoxiangInfo) {
        this.baoxiangInfo = baoxiangInfo;
    }

    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
    }

    public DataInfoBean getChatRoomInfo() {
        return chatRoomInfo;
    }

    public void setChatRoomInfo(DataInfoBean chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DataInfoBean getDongtaiInfo() {
        return dongtaiInfo;
    }

    public void setDongtaiInfo(DataInfoBean dongtaiInfo) {
        this.dongtaiInfo = dongtaiInfo;
    }

    public GiftListInfoBean.GiftListBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftListInfoBean.GiftListBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public ChatInfoExtBean getJiaohuanDhInfo() {
        return jiaohuanDhInfo;
    }

    public void setJiaohuanDhInfo(ChatInfoExtBean jiaohuanDhInfo) {
        this.jiaohuanDhInfo = jiaohuanDhInfo;
    }

    public int getJiaohuanStatus() {
        return jiaohuanStatus;
    }

    public void setJiaohuanStatus(int jiaohuanStatus) {
        this.jiaohuanStatus = jiaohuanStatus;
    }

    public String getJiaohuanValue() {
        return jiaohuanValue;
    }

    public void setJiaohuanValue(String jiaohuanValue) {
        this.jiaohuanValue = jiaohuanValue;
    }

    public String getJiaohuanValueFachu() {
        return jiaohuanValueFachu;
    }

    public void setJiaohuanValueFachu(String jiaohuanValueFachu) {
        this.jiaohuanValueFachu = jiaohuanValueFachu;
    }

    public ChatInfoExtBean getJiaohuanWxInfo() {
        return jiaohuanWxInfo;
    }

    public void setJiaohuanWxInfo(ChatInfoExtBean jiaohuanWxInfo) {
        this.jiaohuanWxInfo = jiaohuanWxInfo;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public RedPacketInfo getTransferInfo() {
        return transferInfo;
    }

    public void setTransferInfo(RedPacketInfo transferInfo) {
        this.transferInfo = transferInfo;
    }
}
