/*
 * Holds one product specification row: its names, image, unit price, quantity, a stored total and
 * a selection flag, each with a plain getter and setter. It extends no class and runs no logic, so
 * a new instance starts with null strings, zero numbers and a false selection flag.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :商品规格bean
 */
public class GuigeInfo {
    private String goodsName;
    private boolean isSelectBase;
    private int num;
    private double price;
    private String specificationImg;
    private String specificationName;
    /**
     * Stored as given: nothing here derives it from price and num, so it stays unchanged when
     * either of those is set.
     */
    private double sumPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public boolean isSelectBase() {
        return isSelectBase;
    }

    public void setSelectBase(boolean isSelectBase) {
        this.isSelectBase = isSelectBase;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSpecificationImg() {
        return specificationImg;
    }

    public void setSpecificationImg(String specificationImg) {
        this.specificationImg = specificationImg;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }
}
