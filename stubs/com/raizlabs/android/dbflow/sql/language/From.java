// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: a query on one table.
package com.raizlabs.android.dbflow.sql.language;

/**
 * A query on the table of one model class, narrowed by where.
 */
public class From<T> {
    private final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(table, conditions);
    }
}
