/*
 * Stores a single icon URL string beyond whatever BaseDataBean supplies, with a plain getter and
 * setter.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :爵位bean
 */
public class JueweiInfoBean extends BaseDataBean {
    private String currentIcoUrl;

    public String getCurrentIcoUrl() {
        return currentIcoUrl;
    }

    public void setCurrentIcoUrl(String currentIcoUrl) {
        this.currentIcoUrl = currentIcoUrl;
    }
}
