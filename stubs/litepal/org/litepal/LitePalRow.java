// Stand-in for LitePal's row writes (org.litepal): insert and update of a LitePalSupport row.
package org.litepal;

import android.content.ContentValues;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal itself has no such class; it reaches package-private LitePal calls.
 */
public class LitePalRow {

    public static ContentValues values(LitePalSupport obj) {
        return LitePal.toValues(obj);
    }

    public static long insert(Class<?> clazz, ContentValues values) {
        return LitePal.getDatabase().insert(LitePal.tableName(clazz), null, values);
    }

    public static int update(Class<?> clazz, ContentValues values, String[] conditions) {
        return LitePal.getDatabase().update(LitePal.tableName(clazz), values, LitePal.selection(conditions), LitePal.selectionArgs(conditions));
    }
}
