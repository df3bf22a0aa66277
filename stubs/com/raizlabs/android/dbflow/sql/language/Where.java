// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: a query with its conditions, ready to run.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A query on one table whose rows must meet all the conditions.
 */
public class Where<T> {
    private final Class<T> table;
    private final SQLOperator[] conditions;

    Where(Class<T> table, SQLOperator[] conditions) {
        this.table = table;
        this.conditions = conditions;
    }

    /**
     * The first stored model that meets the conditions, or null.
     */
    public T querySingle() {
        StringBuilder where = new StringBuilder();
        String[] args = new String[conditions.length];
        for (int i = 0; i < conditions.length; i++) {
            where.append(i > 0 ? " AND " : "").append(conditions[i].getSql());
            args[i] = conditions[i].getArg();
        }
        return FlowManager.querySingle(table, conditions.length > 0 ? where.toString() : null, args);
    }
}
