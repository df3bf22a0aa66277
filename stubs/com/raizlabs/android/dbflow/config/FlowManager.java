// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves and whose table classes its annotation processor writes. This small
// replacement stores models in one SQLite database: a model class is a table named after it,
// each of its fields of a plain type (String, int, long, boolean, float, double and their boxes)
// is a column, and the fields marked @PrimaryKey are the key.
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the database and reads and writes models in it. init must run first, once, with the
 * application's context.
 */
public class FlowManager {
    private static final String DATABASE_NAME = "dbflow.db";

    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private FlowManager() {
    }

    public static synchronized void init(Context context) {
        if (database == null) {
            database = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
    }

    private static synchronized SQLiteDatabase tableOf(Class<?> modelClass) {
        if (database == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        // Each model class gets its table lazily, the first time this process uses it, through
        // CREATE TABLE IF NOT EXISTS, and createdTables then skips the statement for that class;
        // DBFlow instead creates the tables of every registered model when the database itself is
        // first created.
        if (createdTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(modelClass.getSimpleName()).append("` (");
            StringBuilder key = new StringBuilder();
            for (Field field : columns(modelClass)) {
                sql.append('`').append(field.getName()).append("` ").append(sqlType(field.getType())).append(", ");
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key.append(key.length() > 0 ? ", `" : "`").append(field.getName()).append('`');
                }
            }
            if (key.length() == 0) {
                createdTables.remove(modelClass);
                throw new IllegalStateException(modelClass.getName() + " has no @PrimaryKey field");
            }
            sql.append("PRIMARY KEY (").append(key).append("))");
            database.execSQL(sql.toString());
        }
        return database;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * A value as it is bound in SQL: booleans as 1 and 0, anything else as its text.
     */
    public static String toSqlArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private static ContentValues valuesOf(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Stores the model, replacing the stored one with the same key. True when it was stored.
     */
    public static boolean save(Object model) {
        SQLiteDatabase db = tableOf(model.getClass());
        return db.insertWithOnConflict("`" + model.getClass().getSimpleName() + "`", null, valuesOf(model),
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * Overwrites the stored model with the same key. False when none is stored.
     */
    public static boolean update(Object model) {
        SQLiteDatabase db = tableOf(model.getClass());
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        try {
            for (Field field : columns(model.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    where.append(where.length() > 0 ? " AND `" : "`").append(field.getName()).append("` = ?");
                    args.add(toSqlArg(field.get(model)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.update("`" + model.getClass().getSimpleName() + "`", valuesOf(model), where.toString(),
                args.toArray(new String[0])) > 0;
    }

    /**
     * The first stored model that matches the where clause, or null.
     */
    public static <T> T querySingle(Class<T> modelClass, String where, String[] args) {
        SQLiteDatabase db = tableOf(modelClass);
        Cursor cursor = db.query("`" + modelClass.getSimpleName() + "`", null, where, args, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(model, read(cursor, index, field.getType()));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
