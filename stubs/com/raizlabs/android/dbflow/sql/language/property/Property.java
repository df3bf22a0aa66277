// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: a column of a model's table, as its generated _Table classes name it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * One column of the table of a model class, from which conditions are made.
 */
public class Property<T> {
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(columnName, value);
    }
}
