package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's DataSupport (org.litepal.crud.DataSupport), the base of the app's local
 * records. Each record class has its own table (named after the class, created on first use) with
 * an "id" key and one column per declared, non-static field. Conditions are a WHERE clause with
 * "?" placeholders followed by its values, e.g. ("loginName = ?", name). Rows come back in the
 * order they were saved.
 */
public class DataSupport {

    private static final Set<Class<?>> createdTables = new HashSet<>();
    private static SQLiteDatabase createdIn;

    /** 新增一行，保存本对象各字段的值 */
    public boolean save() {
        // The id of the inserted row is not written back into the record here, whereas LitePal's
        // save gives the saved record its id.
        return db(getClass()).insert(table(getClass()), null, values(this, false)) != -1;
    }

    /** 把满足条件的各行改为本对象的值（值为 null 的字段不改），返回改动的行数 */
    public int updateAll(String... conditions) {
        // Only null fields are left out here, so an int, long or boolean field still at 0 or false
        // is written to every matching row. LitePal also leaves out fields that hold their type's
        // default value, unless setToDefault named them.
        return db(getClass()).update(table(getClass()), values(this, true),
                clause(conditions), args(conditions));
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = find(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    /** where(...) 的查询条件，find 时执行 */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return DataSupport.find(modelClass, clause(conditions), args(conditions), null);
        }
    }

    private static <T> List<T> find(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db(modelClass).query(table(modelClass), null, where, args, null, null, "id", limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T record = constructor.newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(record, read(cursor, index, field.getType()));
                    }
                }
                list.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (createdTables) {
            if (db != createdIn) { // a new database (a new application, as in each test) has no tables yet
                createdTables.clear();
                createdIn = db;
            }
            if (!createdTables.contains(modelClass)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(table(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : fields(modelClass)) {
                    sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
                createdTables.add(modelClass);
            }
        }
        return db;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        return "INTEGER";
    }

    private static ContentValues values(DataSupport record, boolean skipNull) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(record.getClass())) {
                Object value = field.get(record);
                if (value == null) {
                    if (!skipNull) values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
