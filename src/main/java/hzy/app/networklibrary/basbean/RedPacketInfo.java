/*
 * Holds an amount, a status code and the PersonInfoBean of the receiving record; plain getters and
 * setters only.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :红包转账bean
 */
public class RedPacketInfo extends BaseDataBean {
    /**
     * A double, so amounts carry binary floating-point rounding: 0.1 + 0.2 does not equal 0.3
     * exactly.
     */
    private double money;
    private PersonInfoBean receiveRecordInfo;
    private int status;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public PersonInfoBean getReceiveRecordInfo() {
        return receiveRecordInfo;
    }

    public void setReceiveRecordInfo(PersonInfoBean receiveRecordInfo) {
        this.receiveRecordInfo = receiveRecordInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
