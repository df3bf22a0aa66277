// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: one condition of a where clause.
package com.raizlabs.android.dbflow.sql.language;

/**
 * A condition on one column, as SQL with one "?" and the value bound to it.
 */
public interface SQLOperator {

    String getSql();

    String getArg();
}
