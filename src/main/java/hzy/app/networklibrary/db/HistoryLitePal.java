/*
 * Search-history row stored through LitePalSupport, which maps these private fields to table
 * columns. The getters and setters are plain accessors.
 */
package hzy.app.networklibrary.db;

import org.litepal.crud.LitePalSupport;

/**
 * Description :搜索历史：关键字、搜索类型、保存时间（毫秒字符串，也用来删除）
 */
public class HistoryLitePal extends LitePalSupport {
    private String keyword;
    private int type;
    private String time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
