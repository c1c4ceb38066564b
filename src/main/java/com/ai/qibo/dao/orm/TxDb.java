/*
 * Callers get an instance through create, which builds it from a DaoConfig and caches it per
 * database name; the constructor opens the writable database and keeps it for the instance's life.
 * Each read and write first turns the class into a table name and asks SQLite for that table's
 * columns, returning an empty list, -1 or 0 at once when there are none. Reads copy each row into
 * a new instance by matching lower-cased column names to fields found by reflection; writes build
 * ContentValues from the fields that have a column.
 */
package com.ai.qibo.dao.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small ORM over SQLiteOpenHelper. A class maps to the table named after its simple name without
 * a trailing "Do" (UserDo → user, TxLocationDo → TxLocation); its declared non-static fields map to
 * the table's columns of the same name (fields without a column are left out). booleans are stored
 * as the text "true"/"false". The tables themselves are created by the callers' SQL; a class whose
 * table does not exist yet reads as empty. One instance per database name (and application).
 */
public class TxDb {
    private static final String TAG = "TxDb";
    /**
     * Keyed by dbName alone; read and written only inside the synchronized create.
     */
    private static final Map<String, TxDb> instances = new HashMap<String, TxDb>();

    private final Context appContext;
    private final SQLiteDatabase db;
    private final boolean debug;

    /**
     * Keeps the application context, which lives with the process, so the static instances map
     * holds no shorter-lived Context.
     */
    private TxDb(final DaoConfig config) {
        this.debug = config.debug;
        this.appContext = config.context.getApplicationContext();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, config.dbName, null, config.dbVersion) {
            // Empty: a new database has no tables until callers run execSql, and until then every
            // read is empty and insert returns -1.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Runs when dbVersion is higher than the stored version; with no listener nothing
            // migrates, and a field with no matching column is just skipped.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.dbUpdateListener != null) {
                    config.dbUpdateListener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        // Opens or creates the file now, so any onUpgrade runs before the constructor returns; a
        // dbVersion lower than the stored one makes SQLiteOpenHelper's default onDowngrade throw
        // here.
        db = helper.getWritableDatabase();
    }

    public static synchronized TxDb create(DaoConfig config) {
        TxDb txDb = instances.get(config.dbName);
        // Application contexts are compared by reference; a different one replaces the cached
        // instance under the same name.
        if (txDb == null || txDb.appContext != config.context.getApplicationContext()) {
            txDb = new TxDb(config);
            instances.put(config.dbName, txDb);
        }
        return txDb;
    }

    public SQLiteDatabase getOriginDb() {
        return db;
    }

    public void execSql(String sql) {
        log(sql);
        db.execSQL(sql);
    }

    public <T> List<T> findForList(Class<T> clazz, String where, String[] args) {
        return query(clazz, where, args, null);
    }

    public <T> T findForObject(Class<T> clazz, String where, String[] args) {
        List<T> list = query(clazz, where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAllForList(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    public long insert(Object entity) {
        String table = tableName(entity.getClass());
        List<String> columns = columns(table);
        // With no columns the table does not exist, so -1 is returned without touching SQLite, the
        // same value SQLiteDatabase.insert gives on failure.
        if (columns.isEmpty()) {
            return -1;
        }
        log("insert " + table);
        return db.insert(table, null, values(entity, columns));
    }

    /** Writes the entity's non-null fields into the rows that match. */
    public int update(Object entity, String where, String[] args) {
        // A blank where turns into null through blankToNull, and SQLite then updates every row.
        String table = tableName(entity.getClass());
        List<String> columns = columns(table);
        if (columns.isEmpty()) {
            return 0;
        }
        log("update " + table + " where " + where);
        return db.update(table, values(entity, columns), blankToNull(where), args);
    }

    /** A blank where deletes every row. */
    public int delete(Class<?> clazz, String where, String[] args) {
        String table = tableName(clazz);
        if (columns(table).isEmpty()) {
            return 0;
        }
        log("delete " + table + " where " + where);
        where = blankToNull(where);
        return db.delete(table, where, where == null ? null : args);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String limit) {
        List<T> list = new ArrayList<T>();
        String table = tableName(clazz);
        if (columns(table).isEmpty()) {
            return list;
        }
        where = blankToNull(where);
        log("select " + table + " where " + where);
        // args are passed only with a non-blank where and at least one element; a null limit reads
        // all rows.
        Cursor cursor = db.query(table, null, where, where == null || args == null || args.length == 0 ? null : args,
                null, null, null, limit);
        try {
            Map<String, Field> fields = fields(clazz);
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor reachable by reflection; failing that, the
                // ReflectiveOperationException becomes the IllegalStateException below.
                T entity = clazz.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Lower-cased to match the keys from fields; a column with no field is
                    // ignored.
                    Field field = fields.get(cursor.getColumnName(i).toLowerCase());
                    // NULL cells are skipped, so the field keeps its initial value, e.g. a Long
                    // stays null and an int stays 0.
                    if (field != null && !cursor.isNull(i)) {
                        field.set(entity, read(cursor, i, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot map " + clazz.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Converts by the field's declared type; a type not listed here reads as null.
     */
    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) return cursor.getString(i);
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == short.class || type == Short.class) return cursor.getShort(i);
        // The narrowing cast keeps the low eight bits: a stored 300 reads as 44.
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == boolean.class || type == Boolean.class) {
            String s = cursor.getString(i);
            // Accepts "true" in any case or "1"; any other text, e.g. "false" or "0", gives false.
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        return null;
    }

    private ContentValues values(Object entity, List<String> columns) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : fields(entity.getClass()).entrySet()) {
                Field field = e.getValue();
                Object value = field.get(entity);
                if (value == null || !columns.contains(e.getKey())) {
                    continue;
                }
                String name = field.getName();
                // Float and Double are stored as double, other Numbers (int, short, byte, long) as
                // long, and values matched by none of the branches, such as a Character, are not
                // written.
                if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Boolean) values.put(name, value.toString());
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Column names of the table, lower-cased; empty when it does not exist. */
    private List<String> columns(String table) {
        List<String> columns = new ArrayList<String>();
        // table_info yields one row per column and none for a missing table.
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /** Stored fields by lower-cased name, the class's own first, then its superclasses'. */
    private static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = new HashMap<String, Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                String key = field.getName().toLowerCase();
                // containsKey keeps the first field seen per lower-cased name, so a subclass field
                // hides a superclass field of the same name.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || fields.containsKey(key)) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(key, field);
            }
        }
        return fields;
    }

    private static String tableName(Class<?> clazz) {
        String name = clazz.getSimpleName();
        // Case-sensitive suffix check: UserDo gives User, but EvaContentDO keeps its full name.
        return name.endsWith("Do") ? name.substring(0, name.length() - 2) : name;
    }

    private static String blankToNull(String where) {
        return where == null || where.trim().length() == 0 ? null : where;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static class DaoConfig {
        private Context context;
        private String dbName = "tx.db";
        private int dbVersion = 1;
        private boolean debug;
        private DbUpdateListener dbUpdateListener;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }
    }

    /**
     * Receives the open database inside SQLiteOpenHelper's upgrade, so it can run the ALTER or
     * CREATE statements a version change needs.
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
