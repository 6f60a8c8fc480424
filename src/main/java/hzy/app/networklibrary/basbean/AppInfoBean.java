/*
 * Mutable record of app and build descriptors, with plain getters and setters and no defaults
 * beyond null strings and a zero type.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :请求头app信息bean
 */
public class AppInfoBean {
    private String buildId;
    private String channelInfoStr;
    private String info;
    private String oaId;
    /**
     * type is a plain int with no range check; any value set is returned unchanged.
     */
    private int type;
    /**
     * versions is stored as text, so no numeric comparison happens here.
     */
    private String versions;

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getChannelInfoStr() {
        return channelInfoStr;
    }

    public void setChannelInfoStr(String channelInfoStr) {
        this.channelInfoStr = channelInfoStr;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
