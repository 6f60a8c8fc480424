// Stand-in for LitePal (org.litepal, not served by Maven Central): the calls the app makes, on SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库：assets/litepal.xml 的 dbname、version、mapping（每个类一张表，列为类的字段，另有自增id）
 */
public class LitePal {

    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> clazz, String... conditions) {
        return getDatabase().delete(tableName(clazz), selection(conditions), selectionArgs(conditions));
    }

    static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (sDb != null) {
            return sDb;
        }
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        String dbName = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = sContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    dbName = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value);
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        SQLiteDatabase db = sContext.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
        // When the version changes, every mapped table is dropped and its rows are lost, whereas
        // LitePal upgrades the tables and keeps their data; with the version unchanged, a field
        // added to a class gets no column.
        if (db.getVersion() != version) {
            for (String mapping : mappings) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + tableName(Class.forName(mapping)));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            db.setVersion(version);
        }
        for (String mapping : mappings) {
            try {
                Class<?> clazz = Class.forName(mapping);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(clazz)) {
                    sql.append(", ").append(field.getName().toLowerCase()).append(field.getType() == String.class ? " TEXT" : " NUMERIC");
                }
                db.execSQL(sql.append(")").toString());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        sDb = db;
        return db;
    }

    static String tableName(Class<?> clazz) {
        return clazz.getSimpleName().toLowerCase();
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    //表的列：类自己的非静态、非transient字段
    static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    static ContentValues toValues(LitePalSupport obj) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(obj.getClass())) {
                Object value = field.get(obj);
                String name = field.getName().toLowerCase();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(name, value.toString());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> List<T> read(Class<T> clazz, Cursor cursor) throws Exception {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(clazz);
        while (cursor.moveToNext()) {
            T obj = clazz.newInstance();
            ((LitePalSupport) obj).setBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName().toLowerCase());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                // Only String, int, long, double, float and boolean fields are filled, so a Date
                // field, which LitePal itself stores and reads back, stays at its default here.
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(obj, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(obj, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(obj, cursor.getLong(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(obj, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(obj, cursor.getFloat(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(obj, cursor.getInt(index) != 0);
                }
            }
            list.add(obj);
        }
        return list;
    }
}
