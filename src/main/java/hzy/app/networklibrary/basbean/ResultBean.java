/*
 * Wraps a single collectNum count on top of BaseDataBean; it reads 0 until set.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :操作结果bean
 */
public class ResultBean extends BaseDataBean {
    private int collectNum;

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
