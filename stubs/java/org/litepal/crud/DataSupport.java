/*
 * Stand-in for the LitePal library, written for this project (LitePal is not served by any
 * registry). Base class of the app's stored models, over Android's SQLite (see LitePalBase for
 * the table mapping). Only the members the app calls.
 * - save() inserts the object (all its columns) or, once saved, rewrites its row; its id field
 *   and base id are then set. Saving an object that holds a List of models links them to it
 *   through their "<owner>_id" column (see LitePalBase.link), whichever of the two is saved first.
 * - update(id), updateAll(conditions) write only the fields that differ from their type's default
 *   (null, 0, false), plus the ones named by setToDefault.
 * - conditions are {"where clause with ?", arg, arg, ...}; an empty or missing clause means all
 *   rows.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataSupport {

    /** Id of this object's row; 0 while it is not stored. */
    private transient long baseObjId;
    /** Columns that update/updateAll write with their default value. */
    private transient List<String> fieldsToSetToDefault;
    /** "<owner>_id" columns set by saving an owner whose List holds this object. */
    private transient Map<String, Long> associatedIds;

    protected long getBaseObjId() {
        return baseObjId;
    }

    void assignBaseObjId(long id) {
        baseObjId = id;
    }

    void associate(String column, long ownerId) {
        if (associatedIds == null) {
            associatedIds = new HashMap<>();
        }
        associatedIds.put(column, ownerId);
    }

    Map<String, Long> associations() {
        return associatedIds == null ? Collections.<String, Long>emptyMap() : associatedIds;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            SQLiteDatabase db = LitePalBase.db(getClass());
            String table = LitePalBase.table(getClass());
            ContentValues cv = LitePalBase.values(this, true, null);
            if (isSaved() && db.update(table, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                LitePalBase.link(db, this);
                return true;
            }
            long id = db.insertOrThrow(table, null, cv);
            baseObjId = id;
            LitePalBase.setColumn(this, "id", id);
            LitePalBase.link(db, this);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the matching rows with this object's values, or saves it when none matches. An empty
     * clause ("") matches every row; no conditions at all just saves.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> rows = LitePalBase.query(getClass(), conditions, null, null);
        if (rows.isEmpty()) {
            return save();
        }
        updateAll(conditions);
        baseObjId = rows.get(0).getBaseObjId();
        LitePalBase.setColumn(this, "id", baseObjId);
        return true;
    }

    public int update(long id) {
        int n = LitePalBase.db(getClass()).update(LitePalBase.table(getClass()),
                LitePalBase.values(this, false, fieldsToSetToDefault), "id = ?", new String[]{String.valueOf(id)});
        fieldsToSetToDefault = null;
        return n;
    }

    public int updateAll(String... conditions) {
        int n = LitePalBase.db(getClass()).update(LitePalBase.table(getClass()),
                LitePalBase.values(this, false, fieldsToSetToDefault), LitePalBase.where(conditions), LitePalBase.args(conditions));
        fieldsToSetToDefault = null;
        return n;
    }

    /** The next update or updateAll writes this field's default value. */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        fieldsToSetToDefault.add(fieldName.toLowerCase(Locale.ROOT));
    }

    /** Deletes this object's row; it counts as unsaved afterwards. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int n = delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePalBase.db(modelClass).delete(LitePalBase.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalBase.db(modelClass).delete(LitePalBase.table(modelClass),
                LitePalBase.where(conditions), LitePalBase.args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalBase.db(modelClass).update(LitePalBase.table(modelClass), values,
                LitePalBase.where(conditions), LitePalBase.args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = LitePalBase.db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return where().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return where().findLast(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return where().count(modelClass);
    }

    public static <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return where().sum(modelClass, columnName, columnType);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Runs the SQL {sql, arg, arg, ...} on the store's database; the caller closes the cursor. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return LitePalBase.db().rawQuery(sql[0], LitePalBase.args(sql));
    }
}
