/*
 * Serves as a general-purpose record for categories and configuration items, holding many optional
 * string, int, double and boolean fields with plain accessors. The three list fields hold further
 * instances of the same class, so items can form a tree, for example an item with children, equity
 * entries and price entries. Only those three list getters do work: each replaces a null list with
 * a new empty one before returning it, while every other getter returns the field as stored.
 * Fields such as isOpen and isComplete are kept as raw ints and are not interpreted here.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Description :分类/配置通用bean
 */
public class KindInfoBean extends BaseDataBean {
    private String ageStr;
    private String chengShiStr;
    /**
     * Null until it is set or first read through getChildList. Calling the setter with null puts
     * it back to null, and the next read replaces it again with an empty list.
     */
    private ArrayList<KindInfoBean> childList;
    private String companyAuthStatus;
    /**
     * configId and vipConfigId are separate int fields with no link enforced between them, and
     * both stay zero unless set.
     */
    private int configId;
    private String endTime;
    private ArrayList<KindInfoBean> equityList;
    private int exposureVolume;
    private String h5Url;
    private String heatingDuration;
    private String hujiStr;
    private String icoUrl;
    private int id;
    private int isComplete;
    private int isOpen;
    private String isRealName;
    /**
     * The boolean accessors drop the "is" from the setter name, giving isSelectBase() and
     * setSelectBase(). This is the only boolean field, and it starts false.
     */
    private boolean isSelectBase;
    private int isSupport;
    /**
     * Both bounds are kept as strings with no parsing or ordering check, so min may exceed max or
     * hold non-numeric text.
     */
    private String max;
    private String min;
    private String msg;
    private String name;
    private int points;
    private double price;
    private ArrayList<KindInfoBean> priceConfigList;
    private String recodeCode;
    private int releaseDynamicNum;
    private String renzhengStr;
    private String sex;
    private String shareUrl;
    private String shimingStr;
    private String title;
    private int type;
    private String url;
    private int vipConfigId;
    private int vipType;
    private String wxMinQrCode;
    private String xingbieStr;

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public String getChengShiStr() {
        return chengShiStr;
    }

    public void setChengShiStr(String chengShiStr) {
        this.chengShiStr = chengShiStr;
    }

    public ArrayList<KindInfoBean> getChildList() {
        // Creating the list on first read lets callers iterate or add without a null check. The
        // list returned is the field itself, so an item added through it stays in this bean. For
        // example, a fresh bean gives an empty list here, and after add(x) a second call returns a
        // list of size one.
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    public void setChildList(ArrayList<KindInfoBean> childList) {
        this.childList = childList;
    }

    public String getCompanyAuthStatus() {
        return companyAuthStatus;
    }

    public void setCompanyAuthStatus(String companyAuthStatus) {
        this.companyAuthStatus = companyAuthStatus;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ArrayList<KindInfoBean> getEquityList() {
        // Uses the same lazy creation as getChildList, so a bean whose equity list was never set
        // reports size zero rather than null.
        if (equityList == null) {
            equityList = new ArrayList<>();
        }
        return equityList;
    }

    public void setEquityList(ArrayList<KindInfoBean> equityList) {
        this.equityList = equityList;
    }

    public int getExposureVolume() {
        return exposureVolume;
    }

    public void setExposureVolume(int exposureVolume) {
        this.exposureVolume = exposureVolume;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getHeatingDuration() {
        return heatingDuration;
    }

    public void setHeatingDuration(String heatingDuration) {
        this.heatingDuration = heatingDuration;
    }

    public String getHujiStr() {
        return hujiStr;
    }

    public void setHujiStr(String hujiStr) {
        this.hujiStr = hujiStr;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Unlike isOpen and isComplete, this value is held as a String, so it is compared as text, not
     * as a number.
     */
    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public boolean isSelectBase() {
        return isSelectBase;
    }

    public void setSelectBase(boolean isSelectBase) {
        this.isSelectBase = isSelectBase;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ArrayList<KindInfoBean> getPriceConfigList() {
        // Uses the same lazy creation again. Reading this getter changes the field from null to an
        // empty list, so the object's state differs after the first read.
        if (priceConfigList == null) {
            priceConfigList = new ArrayList<>();
        }
        return priceConfigList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here.
     */
    public void setPriceConfigList(ArrayList<KindInfoBean> priceConfigList) {
        this.priceConfigList = priceConfigList;
    }

    public String getRecodeCode() {
        return recodeCode;
    }

    public void setRecodeCode(String recodeCode) {
        this.recodeCode = recodeCode;
    }

    public int getReleaseDynamicNum() {
        return releaseDynamicNum;
    }

    public void setReleaseDynamicNum(int releaseDynamicNum) {
        this.releaseDynamicNum = releaseDynamicNum;
    }

    public String getRenzhengStr() {
        return renzhengStr;
    }

    public void setRenzhengStr(String renzhengStr) {
        this.renzhengStr = renzhengStr;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShimingStr() {
        return shimingStr;
    }

    public void setShimingStr(String shimingStr) {
        this.shimingStr = shimingStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVipConfigId() {
        return vipConfigId;
    }

    public void setVipConfigId(int vipConfigId) {
        this.vipConfigId = vipConfigId;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getWxMinQrCode() {
        return wxMinQrCode;
    }

    public void setWxMinQrCode(String wxMinQrCode) {
        this.wxMinQrCode = wxMinQrCode;
    }

    public String getXingbieStr() {
        return xingbieStr;
    }

    public void setXingbieStr(String xingbieStr) {
        this.xingbieStr = xingbieStr;
    }
}
