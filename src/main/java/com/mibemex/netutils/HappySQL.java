/*
 * Turns the rows of a database Cursor into new objects of a class by reflection. Each column name
 * is matched, ignoring case, to a non-static, non-final field of the class or one of its
 * superclasses. Fields are looked up once per column before the rows are read, and each row
 * becomes one object made with the no-arg constructor.
 */
package com.mibemex.netutils;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果转对象列表：按列名（不区分大小写）填入同名字段
 */
public class HappySQL {

    /**
     * 每行一个 clazz 对象（无参构造）；没有同名字段的列不用。NULL 值在 String 字段中为 ""，
     * 其他类型字段保持默认值。读完关闭 cursor。
     */
    public static <T> List<T> cursor2VOList(Cursor cursor, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            String[] columns = cursor.getColumnNames();
            // fields[i] stays null for a column with no matching field, and that column is skipped
            // on every row.
            Field[] fields = new Field[columns.length];
            for (int i = 0; i < columns.length; i++) {
                fields[i] = findField(clazz, columns[i]);
            }
            while (cursor.moveToNext()) {
                // Needs an accessible no-arg constructor; otherwise the exception is rethrown
                // unchecked after the cursor is closed.
                T t = clazz.newInstance();
                for (int i = 0; i < columns.length; i++) {
                    if (fields[i] != null) {
                        setValue(t, fields[i], cursor, i);
                    }
                }
                list.add(t);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            // Closes the cursor even when mapping throws, so callers must not reuse it.
            cursor.close();
        }
        return list;
    }

    private static Field findField(Class<?> clazz, String column) {
        // Searches the class first and then each superclass, so a subclass field wins over a
        // parent field of the same name.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Ignores case: column "NAME" fills a field named "Name" or "name".
                if (!Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getName().equalsIgnoreCase(column)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static void setValue(Object t, Field f, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> type = f.getType();
        boolean isNull = cursor.isNull(i);
        if (type == String.class) {
            // NULL becomes "" only for String fields; numeric and boolean fields keep their
            // constructor values, and fields of other types are left unset.
            f.set(t, isNull ? "" : cursor.getString(i));
        } else if (isNull) {
            return;
        } else if (type == int.class || type == Integer.class) {
            f.set(t, cursor.getInt(i));
        } else if (type == long.class || type == Long.class) {
            f.set(t, cursor.getLong(i));
        } else if (type == float.class || type == Float.class) {
            f.set(t, cursor.getFloat(i));
        } else if (type == double.class || type == Double.class) {
            f.set(t, cursor.getDouble(i));
        } else if (type == boolean.class || type == Boolean.class) {
            // Read as text: "1" or "true" in any case is true, and anything else, such as "0" or
            // "yes", is false.
            String s = cursor.getString(i);
            f.set(t, "1".equals(s) || "true".equalsIgnoreCase(s));
        }
    }
}
