/*
 * Stand-in for the LitePal library, written for this project (LitePal is not served by any
 * registry). The store behind DataSupport: it reads assets/litepal.xml (dbname, version, the
 * <list> of model classes), opens that SQLite database and maps a model class to its table.
 * Table = simple class name in lower case; one column per field (name in lower case) of the class
 * and its superclasses up to DataSupport, plus an auto "id" key. Fields that are static, transient,
 * synthetic, @Column(ignore = true) or of a type with no column are left out. A field holding a
 * model gives a "<model>_id" column; a List of models gives that column in the listed model's table.
 * Tables are created, and missing columns added, the first time a class is used and when the
 * database opens (so a new version only ever adds).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * db() opens the database once and keeps the helper; after that it creates the tables of the
 * classes listed in litepal.xml, and db(Class) and query() create the table of any other class the
 * first time it is used. columns() builds and caches the field map of each class. values(), fill()
 * and setColumn() use that shared map to copy values between model objects and rows. link() writes
 * an owner's id into the models held in its Lists.
 */
final class LitePalBase {

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, Map<String, List<Field>>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();

    private LitePalBase() {
    }

    /** The database, opened on first use; the tables of the classes used so far exist. */
    static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context ctx = LitePalApplication.getContext();
            if (ctx == null) {
                throw new IllegalStateException("LitePal: no application context");
            }
            String name = "litepal";
            int version = 1;
            List<String> classes = new ArrayList<>();
            try {
                InputStream in = ctx.getAssets().open("litepal.xml");
                try {
                    XmlPullParser p = Xml.newPullParser();
                    p.setInput(in, "UTF-8");
                    for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                        if (e != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if ("dbname".equals(p.getName())) {
                            name = p.getAttributeValue(null, "value").trim();
                        } else if ("version".equals(p.getName())) {
                            version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                        } else if ("mapping".equals(p.getName())) {
                            classes.add(p.getAttributeValue(null, "class").trim());
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
            }
            if (!name.endsWith(".db")) {
                name = name + ".db";
            }
            helper = new SQLiteOpenHelper(ctx, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // Both callbacks do nothing in this stub, and a change of version only reopens the
                // database, so ensure() makes all the tables and columns. In LitePal, the
                // library's own open helper builds the mapped tables in onCreate and migrates them
                // in onUpgrade.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String c : classes) {
                try {
                    ensure(db, Class.forName(c));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("LitePal: no class " + c, e);
                }
            }
        }
        return helper.getWritableDatabase();
    }

    /** The database with the table of this model class in place. */
    static synchronized SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = db();
        ensure(db, c);
        return db;
    }

    static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Column name to the fields stored in it, subclass fields first; "id" holds the id fields. */
    static synchronized Map<String, List<Field>> columns(Class<?> c) {
        Map<String, List<Field>> map = COLUMNS.get(c);
        if (map == null) {
            map = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (sqlType(f.getType()) == null || skipped(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    String col = f.getName().toLowerCase(Locale.ROOT);
                    List<Field> list = map.get(col);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(col, list);
                    }
                    list.add(f);
                }
            }
            COLUMNS.put(c, map);
        }
        return map;
    }

    /** Fields holding another model (many-to-one) or a collection of models (one-to-many). */
    static List<Field> links(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!skipped(f) && (DataSupport.class.isAssignableFrom(f.getType()) || element(f) != null)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The model class a collection field holds, or null. */
    static Class<?> element(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType()) || !(f.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) f.getGenericType()).getActualTypeArguments();
        if (args.length == 1 && args[0] instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) args[0])) {
            return (Class<?>) args[0];
        }
        return null;
    }

    private static boolean skipped(Field f) {
        int m = f.getModifiers();
        Column column = f.getAnnotation(Column.class);
        return Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                || (column != null && column.ignore());
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    private static void ensure(SQLiteDatabase db, Class<?> c) {
        if (READY.contains(c)) {
            return;
        }
        READY.add(c);
        String table = table(c);
        Map<String, String> wanted = new LinkedHashMap<>();
        for (Map.Entry<String, List<Field>> e : columns(c).entrySet()) {
            if (!"id".equals(e.getKey())) {
                wanted.put(e.getKey(), sqlType(e.getValue().get(0).getType()));
            }
        }
        for (Field f : links(c)) {
            if (element(f) == null) {
                wanted.put(table(f.getType()) + "_id", "integer");
            }
        }
        db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
        addColumns(db, table, wanted);
        for (Field f : links(c)) {
            Class<?> other = element(f);
            if (other != null) {
                ensure(db, other);
                Map<String, String> fk = new HashMap<>();
                fk.put(table + "_id", "integer");
                addColumns(db, table(other), fk);
            }
        }
    }

    private static void addColumns(SQLiteDatabase db, String table, Map<String, String> wanted) {
        Set<String> have = new HashSet<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                have.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, String> e : wanted.entrySet()) {
            if (!have.contains(e.getKey())) {
                db.execSQL("alter table " + table + " add column " + e.getKey() + " " + e.getValue());
            }
        }
    }

    /** A model's field value as stored; only non-default values unless all is set. */
    static ContentValues values(DataSupport model, boolean all, Collection<String> toDefault) {
        ContentValues cv = new ContentValues();
        try {
            for (Map.Entry<String, List<Field>> e : columns(model.getClass()).entrySet()) {
                if ("id".equals(e.getKey())) {
                    continue;
                }
                Field f = e.getValue().get(0);
                Object v = f.get(model);
                if (all || !isDefault(v)) {
                    put(cv, e.getKey(), v);
                } else if (toDefault != null && toDefault.contains(e.getKey())) {
                    put(cv, e.getKey(), f.getType().isPrimitive() ? v : null);
                }
            }
            for (Field f : links(model.getClass())) {
                Object v = f.get(model);
                if (element(f) == null && v != null && ((DataSupport) v).isSaved()) {
                    cv.put(table(f.getType()) + "_id", ((DataSupport) v).getBaseObjId());
                }
            }
            for (Map.Entry<String, Long> e : model.associations().entrySet()) {
                cv.put(e.getKey(), e.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static boolean isDefault(Object v) {
        return v == null || Boolean.FALSE.equals(v)
                || (v instanceof Number && ((Number) v).doubleValue() == 0)
                || (v instanceof Character && (Character) v == 0);
    }

    private static void put(ContentValues cv, String col, Object v) {
        if (v == null) {
            cv.putNull(col);
        } else if (v instanceof Boolean) {
            cv.put(col, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            cv.put(col, ((Date) v).getTime());
        } else if (v instanceof Float) {
            // kept as the decimal the float prints as, not its binary widening
            cv.put(col, Double.parseDouble(v.toString()));
        } else if (v instanceof Double) {
            cv.put(col, (Double) v);
        } else if (v instanceof Number) {
            cv.put(col, ((Number) v).longValue());
        } else {
            cv.put(col, v.toString());
        }
    }

    /**
     * Links the models in the owner's Lists to it: their "<owner>_id" column (and a field of that
     * name) gets the owner's id, in the table at once for saved ones and when they are saved for
     * the others.
     */
    static void link(SQLiteDatabase db, DataSupport owner) {
        try {
            for (Field f : links(owner.getClass())) {
                Class<?> other = element(f);
                Object v = f.get(owner);
                if (other == null || v == null) {
                    continue;
                }
                String col = table(owner.getClass()) + "_id";
                ContentValues cv = new ContentValues();
                cv.put(col, owner.getBaseObjId());
                for (Object o : (Collection<?>) v) {
                    if (o == null) {
                        continue;
                    }
                    DataSupport model = (DataSupport) o;
                    model.associate(col, owner.getBaseObjId());
                    setColumn(model, col, owner.getBaseObjId());
                    if (model.isSaved()) {
                        db.update(table(other), cv, "id = ?", new String[]{String.valueOf(model.getBaseObjId())});
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows of the model's table as objects. */
    static <T> List<T> query(Class<T> c, String[] conditions, String order, String limit) {
        SQLiteDatabase db = db(c);
        Cursor cursor = db.query(table(c), null, where(conditions), args(conditions), null, null, order, limit);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T o = newInstance(c);
                fill(o, cursor);
                list.add(o);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static String where(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static <T> T newInstance(Class<T> c) {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        try {
            best.setAccessible(true);
            Class<?>[] types = best.getParameterTypes();
            Object[] a = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                a[i] = zero(types[i]);
            }
            return c.cast(best.newInstance(a));
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot create " + c.getName(), e);
        }
    }

    private static Object zero(Class<?> t) {
        if (t == boolean.class) {
            return false;
        } else if (t == char.class) {
            return (char) 0;
        } else if (t == byte.class) {
            return (byte) 0;
        } else if (t == short.class) {
            return (short) 0;
        } else if (t == int.class) {
            return 0;
        } else if (t == long.class) {
            return 0L;
        } else if (t == float.class) {
            return 0f;
        } else if (t == double.class) {
            return 0d;
        }
        return null;
    }

    private static void fill(Object o, Cursor cursor) {
        Map<String, List<Field>> map = columns(o.getClass());
        try {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String col = cursor.getColumnName(i).toLowerCase(Locale.ROOT);
                if ("id".equals(col)) {
                    ((DataSupport) o).assignBaseObjId(cursor.getLong(i));
                }
                List<Field> fields = map.get(col);
                if (fields != null) {
                    for (Field f : fields) {
                        set(o, f, cursor, i);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the int, long or String fields stored in this column (such as "id") to the id. */
    static void setColumn(DataSupport model, String col, long id) {
        List<Field> fields = columns(model.getClass()).get(col);
        if (fields == null) {
            return;
        }
        try {
            for (Field f : fields) {
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(model, (int) id);
                } else if (t == long.class || t == Long.class) {
                    f.set(model, id);
                } else if (t == String.class) {
                    f.set(model, String.valueOf(id));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, Field f, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(o, null);
            }
        } else if (t == int.class || t == Integer.class) {
            f.set(o, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(o, cursor.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(o, cursor.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(o, (byte) cursor.getInt(i));
        } else if (t == float.class || t == Float.class) {
            f.set(o, cursor.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(o, cursor.getDouble(i));
        } else if (t == boolean.class || t == Boolean.class) {
            String s = cursor.getString(i);
            f.set(o, "1".equals(s) || "true".equalsIgnoreCase(s));
        } else if (t == Date.class) {
            f.set(o, new Date(cursor.getLong(i)));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            f.set(o, s.isEmpty() ? (char) 0 : s.charAt(0));
        } else {
            f.set(o, cursor.getString(i));
        }
    }
}
