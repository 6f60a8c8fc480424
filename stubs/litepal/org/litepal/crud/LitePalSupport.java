// Stand-in for LitePal's LitePalSupport (org.litepal.crud): a row of the class's table.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePalRow;

/**
 * Only saveOrUpdate and isSaved exist here; LitePal's save, delete and getBaseObjId do not.
 */
public class LitePalSupport {

    private transient long baseObjId;

    public void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    //已保存的按id更新，否则新增
    public boolean saveOrUpdate(String... conditions) {
        ContentValues values = LitePalRow.values(this);
        if (conditions != null && conditions.length > 0) {
            if (LitePalRow.update(getClass(), values, conditions) > 0) {
                return true;
            }
        } else if (isSaved()) {
            return LitePalRow.update(getClass(), values, new String[]{"id=?", String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePalRow.insert(getClass(), values);
        return baseObjId > 0;
    }
}
