/*
 * Stand-in for the LitePal library, written for this project (LitePal is not served by any
 * registry). The query that DataSupport.where(...) starts: order and limit, then find, findFirst,
 * findLast, count or sum over the model's table. Rows come back in id order unless ordered.
 */
package org.litepal.crud;

import android.database.Cursor;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String order;
    private String limit;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL order clause such as "id desc". */
    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalBase.query(modelClass, conditions, order == null ? "id" : order, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalBase.query(modelClass, conditions, order == null ? "id" : order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        Cursor cursor = LitePalBase.db(modelClass).rawQuery("select count(*) from " + LitePalBase.table(modelClass)
                + clause(), LitePalBase.args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Sum of a column over the matching rows, as columnType (int, long, float, double or String; 0 when no row matches). */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor cursor = LitePalBase.db(modelClass).rawQuery("select total(" + columnName + ") from "
                + LitePalBase.table(modelClass) + clause(), LitePalBase.args(conditions));
        try {
            double total = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
            Object value;
            if (columnType == int.class || columnType == Integer.class) {
                value = (int) total;
            } else if (columnType == long.class || columnType == Long.class) {
                value = (long) total;
            } else if (columnType == float.class || columnType == Float.class) {
                value = (float) total;
            } else if (columnType == String.class) {
                // a whole total reads as "5", not "5.0"
                value = total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total);
            } else {
                value = total;
            }
            return (T) value;
        } finally {
            cursor.close();
        }
    }

    private String clause() {
        String where = LitePalBase.where(conditions);
        return where == null ? "" : " where " + where;
    }
}
