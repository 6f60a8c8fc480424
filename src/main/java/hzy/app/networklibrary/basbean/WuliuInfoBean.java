/*
 * Describes tracking data with context text, a time string and shipper name and number. The type
 * refers to itself through dataList, so one record can hold further records of the same shape.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Description :物流信息bean
 */
public class WuliuInfoBean extends BaseDataBean {
    private String context;
    private ArrayList<WuliuInfoBean> dataList;
    private String ftime;
    private String shipperName;
    private String shipperSn;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public ArrayList<WuliuInfoBean> getDataList() {
        // Replaces null with an empty list and keeps it, so callers can iterate or add without a
        // null check; the first call on an unset bean allocates once, and later calls return that
        // same list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(ArrayList<WuliuInfoBean> dataList) {
        this.dataList = dataList;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperSn() {
        return shipperSn;
    }

    public void setShipperSn(String shipperSn) {
        this.shipperSn = shipperSn;
    }
}
