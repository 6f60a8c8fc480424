/*
 * Carries a payment result as an error code, an extra data string and a type code, with plain
 * getters and setters.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :微信支付结果事件
 */
public class WxPayEvent {
    /**
     * Reads 0 when never set, the same value as a real error code of 0.
     */
    private int errCode;
    private String extData;
    private int type;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
