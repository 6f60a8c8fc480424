/*
 * Mutable address record that extends BaseDataBean, so it also carries the binding id and ban
 * fields. Every accessor reads or writes one field with no conversion. String fields stay null
 * until they are set.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :收货地址bean
 */
public class AddressListBean extends BaseDataBean {
    private String address;
    private String area;
    private String city;
    private int id;
    private int isDefault;
    /**
     * lat and lon are 0.0 until set, so by value alone an unset coordinate cannot be told apart
     * from a real zero.
     */
    private double lat;
    private String linkman;
    private double lon;
    private String mobile;
    private String province;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
