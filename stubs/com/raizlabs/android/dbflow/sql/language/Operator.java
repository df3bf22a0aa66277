// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: a comparison of a column with a value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The condition that a column equals a value.
 */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public String getSql() {
        return "`" + columnName + "` = ?";
    }

    @Override
    public String getArg() {
        return FlowManager.toSqlArg(value);
    }
}
