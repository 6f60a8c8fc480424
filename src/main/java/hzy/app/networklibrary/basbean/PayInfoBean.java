/*
 * Models the reply for starting a payment: an order id, a nested parameter set for the payment
 * SDK, and an optional payment URL. The nested PayInfo carries both fastjson and Gson annotations,
 * so the same class maps correctly with either parser. Field names such as noncestr, partnerid and
 * prepayid stay exactly as they are because parsers match them by name.
 */
package hzy.app.networklibrary.basbean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Description :支付信息bean
 */
public class PayInfoBean extends BaseDataBean {
    private int orderId;
    private PayInfo payInfo;
    private String payUrl;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * 支付参数: key为支付宝订单串，其余为微信支付参数
     */
    public static class PayInfo {
        private String key;
        private String noncestr;
        /**
         * The JSON key package is a Java keyword, so the field is named packageValue; fastjson
         * (alternateNames) and Gson (alternate) both accept package or packageValue on input and
         * write packageValue on output.
         */
        @JSONField(alternateNames = "package", name = "packageValue")
        @SerializedName(value = "packageValue", alternate = "package")
        private String packageValue;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * Kept as a String, like every other PayInfo field, so no numeric conversion happens here.
         */
        private String timestamp;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
