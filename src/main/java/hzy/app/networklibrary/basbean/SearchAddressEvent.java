/*
 * Carries a chosen location: the full address and its province, city and area parts, a name,
 * coordinates and an optional AddressListBean, plus an eventType string and an orderId. All fields
 * are independent, so setting one neither fills nor clears another. The sender must set every part
 * the receiver reads.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :选择地址事件
 */
public class SearchAddressEvent {
    private String address;
    private String addressArea;
    private String addressCity;
    private AddressListBean addressInfo;
    private String addressName;
    private String addressProvince;
    private String eventType;
    /**
     * Coordinates read 0.0 when never set, which is also a valid point, so 0.0 cannot tell an
     * unset coordinate apart from a real one.
     */
    private double latitude;
    private double longitude;
    /**
     * Primitive int, so an event sent without an order still reports 0.
     */
    private int orderId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public AddressListBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressListBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
