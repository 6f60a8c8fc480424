/*
 * Collects the filter values of a search: free text, address, sex, several attribute filters, and
 * age, height, income and weight, each given as a min/max pair. Every field is a String, including
 * the numeric bounds, so nothing here parses, orders or checks them. A min larger than its max is
 * stored exactly as given. Fields that are never set stay null.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :搜索筛选bean
 */
public class SearchInfoBean {
    private String address;
    private String car;
    /**
     * Free-text part of the search, kept apart from the structured filters below.
     */
    private String content;
    private String education;
    private String family;
    private String house;
    /**
     * Each bound is independent: setting maxAge leaves minAge untouched, so a range set on one
     * side only keeps null on the other.
     */
    private String maxAge;
    private String maxHeight;
    private String maxIncome;
    private String maxWeight;
    private String minAge;
    private String minHeight;
    private String minIncome;
    private String minWeight;
    private String renzhengZhuangtai;
    /**
     * A String, not a number or enum, so any value passes through unchecked.
     */
    private String sex;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getMaxIncome() {
        return maxIncome;
    }

    public void setMaxIncome(String maxIncome) {
        this.maxIncome = maxIncome;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public String getMinIncome() {
        return minIncome;
    }

    public void setMinIncome(String minIncome) {
        this.minIncome = minIncome;
    }

    public String getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(String minWeight) {
        this.minWeight = minWeight;
    }

    public String getRenzhengZhuangtai() {
        return renzhengZhuangtai;
    }

    public void setRenzhengZhuangtai(String renzhengZhuangtai) {
        this.renzhengZhuangtai = renzhengZhuangtai;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
