/*
 * Base fields inherited by AddressListBean, ChatInfoBean and DataInfoBean: a binding id and two
 * text fields about bans.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :接口返回数据基类
 */
public class BaseDataBean {
    private int bindId;
    /**
     * The end time is kept as an unparsed string.
     */
    private String bannedEndTime;
    private String bannedCause;

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public String getBannedEndTime() {
        return bannedEndTime;
    }

    public void setBannedEndTime(String bannedEndTime) {
        this.bannedEndTime = bannedEndTime;
    }

    public String getBannedCause() {
        return bannedCause;
    }

    public void setBannedCause(String bannedCause) {
        this.bannedCause = bannedCause;
    }
}
